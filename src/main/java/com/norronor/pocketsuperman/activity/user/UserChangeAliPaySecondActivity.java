/*
 * Second step of changing the Alipay account. It takes the real name and the new account, adds the
 * code and mobile passed from UserChangeAliPayFirstActivity, and posts them with the stored user
 * id to updateUserAliPay. Name and account must both be non-empty before anything is sent. A
 * successful answer closes the screen, and a failure shows the server's errMsg.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

import java.util.HashMap;
import java.util.Map;

public class UserChangeAliPaySecondActivity extends BaseNewActivity {

    private EditText user_set_change_alipay_second_name;
    private EditText user_set_change_alipay_second_ma_et;

    private Button user_set_change_alipay_second_ok_btn;

    private static String userName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_alipay_second);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_alipay_second_name = findView(R.id.user_set_change_alipay_second_name);
        user_set_change_alipay_second_ma_et = findView(R.id.user_set_change_alipay_second_ma_et);
        user_set_change_alipay_second_ok_btn = findView(R.id.user_set_change_alipay_second_ok_btn);
        setWhiteToolbar();
        mTitle.setText("修改支付宝");
    }

    @Override
    public void initEvent() {
        //确定,提交修改
        user_set_change_alipay_second_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = user_set_change_alipay_second_name.getText().toString().trim();
                String account = user_set_change_alipay_second_ma_et.getText().toString().trim();
                if (!name.isEmpty() && !account.isEmpty()) {
                    Map<String, String> paraMap = new HashMap<>();
                    paraMap.clear();
                    paraMap.put("aliPay", account);
                    paraMap.put("realName", name);
                    // Read from the intent on every click; the first step always puts both extras,
                    // though mobile may be "".
                    paraMap.put("checkCode", getIntent().getStringExtra("code"));
                    paraMap.put("mobile", getIntent().getStringExtra("mobile"));
                    UpDataByNet(UserChangeAliPaySecondActivity.this, paraMap, NetApiConfig.updateUserAliPay);
                } else {
                    Toast.makeText(UserChangeAliPaySecondActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //提交修改后的支付宝信息
    private void UpDataByNet(final Activity mcontext, Map<String, String> updataMap, String url) {
        String uID = Sp_UserIdUtil.sp_getUserId(mcontext);
        if (!uID.equals("_")) {
            OkGo.<String>post(url)
                    .tag(UserChangeAliPaySecondActivity.this)
                    .params("userId", uID)
                    .params(updataMap)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jb = JSON.parseObject(response.body());
                            boolean bizSucc = jb.getBooleanValue("bizSucc");
                            L.logI("QQ", "修改：" + response.body());
                            if (bizSucc) {
                                Toast.makeText(mcontext, "修改成功！", Toast.LENGTH_SHORT).show();
                                // Closes this activity directly; the click handler passes the same
                                // instance as mcontext.
                                UserChangeAliPaySecondActivity.this.finish();
                            } else {
                                // The server's errMsg is shown and the form stays open so the user
                                // can try again.
                                Toast.makeText(mcontext, jb.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(mcontext, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
