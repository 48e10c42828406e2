/*
 * Provides the screen for changing the account password with a phone number, an SMS code and a new
 * password. The get-code button starts a countdown on itself and asks the server for a code for
 * the typed number. The confirm button checks that all three fields are filled and passes them to
 * UpDataByNet. UpDataByNet adds the stored userId, posts to the password endpoint, and closes the
 * screen only when the reply's bizSucc is true.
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
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

import java.util.HashMap;
import java.util.Map;

public class UserSetPassWdActivity extends BaseNewActivity {

    private EditText user_set_change_passwd_phone;
    private EditText user_set_change_passwd_ma_et;
    private EditText user_set_change_passwd_passwd_et;
    private Button user_set_change_passwd_getma_btn;
    private Button user_set_change_passwd_ok_btn;

    /**
     * Starts as null, but both click handlers overwrite it from the phone field before reading it,
     * so isEmpty never sees null.
     */
    private String userPhone = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_change_passwd);
        // Must follow initView, because the listeners are attached to the button fields that
        // initView fills.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user_set_change_passwd_phone = findView(R.id.user_set_change_passwd_phone);
        user_set_change_passwd_ma_et = findView(R.id.user_set_change_passwd_ma_et);
        user_set_change_passwd_passwd_et = findView(R.id.user_set_change_passwd_passwd_et);
        user_set_change_passwd_getma_btn = findView(R.id.user_set_change_passwd_getma_btn);
        user_set_change_passwd_ok_btn = findView(R.id.user_set_change_passwd_ok_btn);

        setWhiteToolbar();
        mTitle.setText("修改密码");
    }

    @Override
    public void initEvent() {
        user_set_change_passwd_getma_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each click so the code goes to the number currently typed, not an
                // earlier one.
                userPhone = user_set_change_passwd_phone.getText().toString().trim();
                // A code is requested only when a number was entered and the shared static
                // CountDownOfTimeUtils.limitTime reads 60. Any other value falls through to the
                // "do not repeat too often" toast.
                if (!userPhone.isEmpty()&&CountDownOfTimeUtils.limitTime == 60){
                    // The countdown is built before the request, on the same button, and the code
                    // is then requested for the typed number.
                    new CountDownOfTimeUtils(user_set_change_passwd_getma_btn);
                    new NetApi(UserSetPassWdActivity.this).getCodeByGet(userPhone);
                } else if (userPhone.isEmpty()) {
                    Toast.makeText(UserSetPassWdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSetPassWdActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        user_set_change_passwd_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = user_set_change_passwd_phone.getText().toString().trim();
                String ma = user_set_change_passwd_ma_et.getText().toString().trim();
                String passwd = user_set_change_passwd_passwd_et.getText().toString().trim();

                // All three values are trimmed first, so a password of only spaces becomes "" and
                // is rejected here, not by the server.
                if (!userPhone.isEmpty()&&!ma.isEmpty()&&!passwd.isEmpty()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.clear();
                    // These three form keys, plus userId added in UpDataByNet, make up the whole
                    // request body.
                    params.put("cell", userPhone);
                    params.put("checkCode", ma);
                    params.put("passWord", passwd);
                    UpDataByNet(UserSetPassWdActivity.this,params,NetApiConfig.FindBackPassWd);
                } else {
                    Toast.makeText(UserSetPassWdActivity.this, "输入信息有误...！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //修改接口请求
    private void UpDataByNet(final Activity mcontext, Map params, String url) {
        final String userId = Sp_UserIdUtil.sp_getUserId(mcontext);
        // A stored id equal to "_" is handled as not logged in, and only the toast in the else
        // branch is shown.
        if (!userId.equals("_")){
            OkGo.<String>post(url)
                    .tag(this)
                    .params("userId",userId)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject responseObject = JSON.parseObject(response.body());
                            // fastjson's getBooleanValue gives false when the key is missing, so a
                            // reply without bizSucc is handled as a failure.
                            boolean bizSucc = responseObject.getBooleanValue("bizSucc");
                            L.logI("QQ","修改："+response.body());
                            if (bizSucc){
                                Toast.makeText(mcontext, "修改成功！", Toast.LENGTH_SHORT).show();
                                // Runs only after a successful reply, so on failure the user stays
                                // on the screen with the fields still filled.
                                finish();
                            }else {
                                Toast.makeText(mcontext, responseObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }else {
            Toast.makeText(mcontext, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
