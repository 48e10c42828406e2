/*
 * Resets a forgotten password. The user enters a phone number, requests a verification code, types
 * the new password twice and submits. The code button only requests a code when the shared
 * countdown reads idle. The submit button checks that all four fields are filled and both
 * passwords match before posting phone, code and password to FindBackPassWd. On a server success
 * the user is sent to the login screen and this screen closes; on a failure the server's errMsg is
 * shown. An eye button toggles both password fields between masked and plain text, and onDestroy
 * cancels requests tagged with this activity.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.base.MyBaseActivity;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：    找回密码   功能實現
 */
public class UserFindPassWdActivity extends MyBaseActivity {
    private EditText findBackPassWord_userphone_et;//重置密码的注册过的手机号码
    private EditText findBackPassWord_code_et;//验证码
    private EditText findBackPassWord_passw_one_et;//第一次键入的密码
    private EditText findBackPassWord_passw_two_et;//第二次键入的密码
    private Button login_getcode_btn;//【获取验证码】按钮
    private Button findBackPassWord_submit_btn;//【保存】按钮
    private TextView register_bottom_two_tv;//返回登录
    private ImageButton findBackPassWord_showPassWd_ibt;

    private String visiteCode = "100000";
    private String userPhone = null;//输入的手机号
    private String userCode = null;//输入的验证码
    private String userPassWd_one = null;//第一次输入的密码
    private String userPassWd_two = null;//第二次输入的密码
    /**
     * Records whether the password fields currently show plain text; it starts false, matching the
     * masking applied in initData.
     */
    private boolean isShowPassWd =false;

    private static Map RegisterMap = new HashMap();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        // 获取控件
        findBackPassWord_userphone_et = (EditText) findViewById(R.id.findBackPassWord_userphone_et);
        findBackPassWord_code_et = (EditText) findViewById(R.id.findBackPassWord_code_et);
        findBackPassWord_passw_one_et = (EditText) findViewById(R.id.findBackPassWord_passw_one_et);
        findBackPassWord_passw_two_et = (EditText) findViewById(R.id.findBackPassWord_passw_two_et);

        login_getcode_btn = (Button) findViewById(R.id.login_getcode_btn);
        findBackPassWord_submit_btn = (Button) findViewById(R.id.findBackPassWord_submit_btn);
        register_bottom_two_tv = (TextView) findViewById(R.id.register_bottom_two_tv);
        findBackPassWord_showPassWd_ibt=(ImageButton) findView(R.id.findBackPassWord_showPassWd_ibt);
        InitBaseBar(true, true, "找回密码");
    }

    @Override
    protected void initData() {
        // 密码输入框默认隐藏密码（显示为小黑点）
        findBackPassWord_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findBackPassWord_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initListener() {
        login_getcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone = findBackPassWord_userphone_et.getText().toString().trim();
                if (!userPhone.isEmpty()) {
                    // A static limitTime of 60 is taken to mean no countdown is running. Any other
                    // value shows the "don't repeat" toast and sends no request.
                    if (CountDownOfTimeUtils.limitTime == 60) {
                        //开始倒计时并获取验证码
                        CountDownOfTimeUtils countDownOfTimeUtils = new CountDownOfTimeUtils(login_getcode_btn);
                        NetApi getCodeApi = new NetApi(UserFindPassWdActivity.this);
                        // Sends the trimmed phone number to NetApi's code request.
                        getCodeApi.getCodeByGet(userPhone);
                    } else {
                        Toast.makeText(UserFindPassWdActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserFindPassWdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 【保存密码】按钮 监听器
         */
        findBackPassWord_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four values are re-read and trimmed on every tap, so a field containing only
                // spaces counts as empty.
                userPhone = findBackPassWord_userphone_et.getText().toString().trim();
                userCode = findBackPassWord_code_et.getText().toString().trim();
                userPassWd_one = findBackPassWord_passw_one_et.getText().toString().trim();
                userPassWd_two = findBackPassWord_passw_two_et.getText().toString().trim();

                if (!userPhone.isEmpty() && !userCode.isEmpty() && !userPassWd_one.isEmpty() && !userPassWd_two.isEmpty()) {
                    // The passwords are compared after trimming, so "abc " and "abc" count as
                    // equal, and the trimmed value is what gets sent.
                    if (userPassWd_one.equals(userPassWd_two)) {
                        //重置密码
                        PostRequest request = OkGo.<String>post(NetApiConfig.FindBackPassWd)
                                .tag(UserFindPassWdActivity.this)
                                .params("cell", userPhone)
                                .params("checkCode", userCode)
                                .params("passWord", userPassWd_two);

                        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject registerJson;
                                    registerJson = JSON.parseObject(response.body());
                                    // A missing bizSucc reads as false and leads to the errMsg
                                    // branch.
                                    boolean bizSucc = registerJson.getBooleanValue("bizSucc");
                                    //重置成功，跳转到登录界面
                                    if (bizSucc) {
                                        ToastUtils.toastShort(UserFindPassWdActivity.this, "密码已重置");
                                        //跳转到登录界面
                                        Intent intent = new Intent(UserFindPassWdActivity.this, UserLoginActivity.class);
                                        startActivity(intent);
                                        // finish removes this screen, so pressing Back on the
                                        // login screen does not return here.
                                        finish();
                                    } else {
                                        //修改失败，返回提示信息
                                        String mes = registerJson.getString("errMsg");
                                        ToastUtils.toastShort(UserFindPassWdActivity.this, mes);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }

                        });
                    }else{
                        Toast.makeText(UserFindPassWdActivity.this, "两次密码不相等", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserFindPassWdActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                }

            }
        });
        /**
         * 【是否显示密码】imageButton,密码明文显示和隐藏功能
         */
        findBackPassWord_showPassWd_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and swaps the icon; both fields always change together.
                if(!isShowPassWd){
                    //密码显示
                    findBackPassWord_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
                    findBackPassWord_passw_one_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    findBackPassWord_passw_two_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassWd=true;
                }else{
                    //密码隐藏
                    findBackPassWord_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    findBackPassWord_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    findBackPassWord_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassWd=false;
                }
            }
        });
        /**
         *返回登录  监听器
         */
        register_bottom_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到登录界面
                Intent intent = new Intent(UserFindPassWdActivity.this, UserLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any reset request still pending under this activity's tag, which the submit
        // request sets.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public int BindView() {
        // Layout resource id handed to MyBaseActivity through BindView.
        return R.layout.activity_user_passwd_findback;
    }
}
