/*
 * Requests an SMS code for a phone number and shows the result as a toast on the stored activity.
 * Requests are tagged with that activity, so OkGo can cancel them by tag along with its other
 * requests.
 */
package com.norronor.pocketsuperman.utils.common;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.config.NetApiConfig;

/**
 * 公用的短信验证码请求。
 */
public class NetApi {

    private final Activity activity;

    public NetApi(Activity activity) {
        this.activity = activity;
    }

    /** 给 phone 发验证码（GET NetApiConfig.getCode，参数 cell）。成功提示“验证码已发送”，失败提示 errMsg。 */
    public void getCodeByGet(String phone) {
        OkGo.<String>get(NetApiConfig.getCode)
                .tag(activity)
                .params("cell", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json = JSON.parseObject(response.body());
                        // Only bizSucc true counts as sent. If parsing yields null, a fixed
                        // failure text is shown. A network failure shows no toast, because only
                        // onSuccess is overridden.
                        if (json != null && json.getBooleanValue("bizSucc")) {
                            ToastUtils.toastShort(activity, "验证码已发送");
                        } else {
                            ToastUtils.toastShort(activity, json == null ? "验证码发送失败" : json.getString("errMsg"));
                        }
                    }
                });
    }
}
