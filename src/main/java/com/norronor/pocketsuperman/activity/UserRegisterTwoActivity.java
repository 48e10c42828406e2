/*
 * Collects a phone number, an SMS code and a password typed twice, checks them locally, and posts
 * them with the invitation code to the registration endpoint. onCreate runs initView, initData and
 * initEvent in that order, and every click then reaches onClick, which routes it by view id. The
 * code button calls sendCode, which starts a countdown on that button and asks NetApi for a code.
 * Submitting calls submitInfo, which fills userRegisterInfoBean and hands off to
 * submitRegisterByPost. The POST is tagged with this activity so onDestroy can cancel it, and a
 * successful reply closes the screen one second later.
 */
package com.norronor.pocketsuperman.activity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.bean.UserRegisterInfoBean;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.view.LoadingCustom;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;

//第二步 用户注册页面
public class UserRegisterTwoActivity extends BaseNewActivity {
    private Activity mContext;
    private TextView register_bottom_two_tv;//返回登录
    private EditText register_two_userphone_et;//手机号；
    private EditText register_two_code_et;//验证码
    private EditText register_two_passw_one_et;//密码；
    private EditText register_two_passw_two_et;//密码；
    private Button login_getcode_btn;//获取验证码
    private Button register_two_submit_btn;//确认提交
    private TextView register_protocol_tv;//用户协议
    /**
     * Invitation code sent as pollCode; initData replaces this value with the launching intent's
     * visite_code extra before any submit can happen.
     */
    private String visiteCode = "100000";//默认邀请码

    //注册相关信息
    private UserRegisterInfoBean userRegisterInfoBean = new UserRegisterInfoBean();
    /**
     * Trimmed copies of the inputs, re-read from the EditTexts on each send or submit rather than
     * kept in sync while typing.
     */
    private String userPhone = null;
    private String userCode = null;
    private String userPassWd_one = null;
    private String userPassWd_two = null;

    //显示密码按钮
    private boolean isShowPassWd = false;
    private ImageButton register_two_showPassWd_ibt;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every lookup there resolves against it;
        // initEvent in turn needs the views that initView assigned.
        setContentView(R.layout.activity_user_register_two);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        register_two_userphone_et = (EditText) findViewById(R.id.register_two_userphone_et);
        register_two_code_et = (EditText) findViewById(R.id.register_two_code_et);
        register_two_passw_one_et = (EditText) findViewById(R.id.register_two_passw_one_et);
        register_two_passw_two_et = (EditText) findViewById(R.id.register_two_passw_two_et);
        login_getcode_btn = (Button) findViewById(R.id.login_getcode_btn);
        register_two_submit_btn = (Button) findViewById(R.id.register_two_submit_btn);
        register_bottom_two_tv = (TextView) findViewById(R.id.register_bottom_two_tv);
        register_two_showPassWd_ibt = (ImageButton) findView(R.id.register_two_showPassWd_ibt);
        register_protocol_tv = (TextView) findView(R.id.register_protocol_tv);
        // Tints offsets 8 to 19 of the protocol text in the given colour; the offsets are tied to
        // the layout's wording, so changing that text means changing them.
        SpannableStringTextViewUtil.updateForeColorSpan(register_protocol_tv, 8, 19, "#5999ff");
        // setWhiteToolbar, toolbar_line and mTitle come from BaseNewActivity; here the toolbar
        // keeps its place but its divider is hidden and its title is blank.
        setWhiteToolbar();
        toolbar_line.setVisibility(View.INVISIBLE);
        mTitle.setText("");
    }

    @Override
    public void initData() {
        visiteCode = getIntent().getStringExtra("visite_code");
        // Both password fields start masked, which matches isShowPassWd starting as false.
        register_two_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        register_two_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void initEvent() {
        // All five views share this activity as their listener, so onClick must keep a case for
        // each of these ids.
        register_protocol_tv.setOnClickListener(this);
        login_getcode_btn.setOnClickListener(this);
        register_two_submit_btn.setOnClickListener(this);
        register_two_showPassWd_ibt.setOnClickListener(this);
        register_bottom_two_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first, then the switch handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_getcode_btn://发送验证码
                sendCode();
                break;
            case R.id.register_protocol_tv://显示协议
                // Building and launching the web screen is wrapped so that any exception becomes a
                // short "invalid link" toast instead of a crash.
                try {
                    Intent intent = new Intent(this, BaseWebActivity.class);
                    intent.putExtra("url", NetApiConfig.protocolUrl);
                    intent.putExtra("Title", "用户协议和隐私政策");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastShort(this, "无效链接");
                }
                break;
            case R.id.register_two_showPassWd_ibt://显示密码
                diapalyPassWd();
                break;
            case R.id.register_two_submit_btn://提交按钮
                submitInfo();
                break;
            case R.id.register_bottom_two_tv://已注册，直接登录
                // Opens the login screen on top without finishing this one.
                startActivity(new Intent(this, UserLoginActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTag(this) matches the tag(this) set on the register POST, so a pending
        // registration is cancelled along with the screen.
        userRegisterInfoBean = null;
        OkGo.getInstance().cancelTag(this);
    }

    //发送短信验证码
    private void sendCode() {
        userPhone = register_two_userphone_et.getText().toString().trim();
        // A code is requested only when a number was typed and the static limitTime reads 60. Any
        // other value falls to the "don't repeat" toast, so a second tap during the countdown
        // sends nothing. The number's format is not checked here.
        if (!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60) {
            // The countdown object is started before the request and is not kept in a field.
            new CountDownOfTimeUtils(login_getcode_btn);//开始计时
            new NetApi(this).getCodeByGet(userPhone);
        } else if (userPhone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
        }
    }

    //提交信息
    private void submitInfo() {
        userPhone = register_two_userphone_et.getText().toString().trim();
        userCode = register_two_code_et.getText().toString().trim();
        userPassWd_one = register_two_passw_one_et.getText().toString().trim();
        userPassWd_two = register_two_passw_two_et.getText().toString().trim();

        // Empty checks run on trimmed text, so a field holding only spaces counts as missing; the
        // first failing check shows its toast and stops the submit.
        if (userPhone.isEmpty() || userCode.isEmpty() || userPassWd_one.isEmpty() || userPassWd_two.isEmpty()) {//有一个为空，则不执行
            Toast.makeText(this, "请补全信息", Toast.LENGTH_SHORT).show();
        } else if (!userPassWd_one.equals(userPassWd_two)) {//两次密码不同，不执行；
            Toast.makeText(this, "两次密码不相等", Toast.LENGTH_SHORT).show();
        } else {
            //正常流程完成；
            if (userRegisterInfoBean != null) {
                userRegisterInfoBean = new UserRegisterInfoBean();
            }
            userRegisterInfoBean.setUserPhone(userPhone);
            // Both entries are equal by this point, so taking the second one is the same as taking
            // the first.
            userRegisterInfoBean.setUserPassWd(userPassWd_two);
            userRegisterInfoBean.setUserCheckCode(userCode);
            userRegisterInfoBean.setUserIniteCode(visiteCode);
            // The POST reads its parameters back out of the bean, so the bean must be filled
            // before this call.
            submitRegisterByPost();
        }
    }

    //显示隐藏密码
    private void diapalyPassWd() {
        // Both fields switch together between HideReturnsTransformationMethod and
        // PasswordTransformationMethod, keeping them in step with the icon.
        if (!isShowPassWd) {//处于隐藏状态，显示密码
            register_two_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
            register_two_passw_one_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            register_two_passw_two_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPassWd = true;
        } else {//处于显示状态，隐藏密码
            register_two_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
            register_two_passw_one_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            register_two_passw_two_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPassWd = false;
        }
    }

    //用户注册接口
    private void submitRegisterByPost() {
        // Sends cell, loginPwd, checkCode and pollCode as parameters with caching off; the tag
        // ties the request to this activity so onDestroy can cancel it.
        OkGo.<String>post(NetApiConfig.userRegister)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("cell", userRegisterInfoBean.getUserPhone())
                .params("loginPwd", userRegisterInfoBean.getUserPassWd())
                .params("checkCode", userRegisterInfoBean.getUserCheckCode())
                .params("pollCode", userRegisterInfoBean.getUserIniteCode())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog stays up until one of the callbacks below dismisses
                        // it.
                        LoadingCustom.showprogress(mContext, "正在提交...", true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingCustom.dismissprogress();
                        // The body is parsed as JSON. getBooleanValue gives false when bizSucc is
                        // absent, so such a reply takes the else branch and shows errMsg.
                        JSONObject object = JSON.parseObject(response.body());
                        if (object.getBooleanValue("bizSucc")) {
                            Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                            // Finishing waits 1000 ms so the success toast is seen before the
                            // screen closes and the previous screen in the back stack returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 1000);
                        } else {
                            Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // onError and onFinish both dismiss the dialog, and onSuccess already did,
                        // so a finished request dismisses it more than once.
                        LoadingCustom.dismissprogress();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingCustom.dismissprogress();
                    }
                });
    }
}
