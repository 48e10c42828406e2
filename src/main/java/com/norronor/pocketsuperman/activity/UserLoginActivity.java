/*
 * Runs the sign-in screen, which logs a user in by phone number with either a password or an SMS
 * code. onCreate builds the views, puts the form into password mode and wires the listeners. The
 * login button reads both fields and hands them to postLogin, together with the server parameter
 * name chosen by the current mode. postLogin sends them through OkGo tagged with this activity, so
 * onDestroy can cancel any request still pending. On a successful reply the returned user id is
 * stored, the main screen opens and this screen finishes. The listeners share PwdLoginType and
 * isShowPassWd, which track the current mode and password visibility.
 */
package com.norronor.pocketsuperman.activity;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.MainApp;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.user.UserFindPassWdActivity;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.base.BaseWebActivity;
import com.norronor.pocketsuperman.bean.LoginBean;
import com.norronor.pocketsuperman.utils.common.CountDownOfTimeUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.view.LoadingCustom;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseNewActivity {

    /**
     * 控件初始化
     */
    private EditText login_UserName_et;//用户名
    private EditText login_Passw_Ma_et;//密码/验证码

    private Button   login_GetMa_btn;//获取验证码
    private TextView login_Type_Select_tv;//登录类型选择
    private TextView login_ForgetPassW;//忘记密码
    private Button   login_Login_btn;//普通登录
    private TextView login_Now_Register_tv;//立即注册
    private ImageButton  login_showPassWd_ibt;
    /**
     * True while logging in with a password and false in SMS-code mode; the type toggle flips it,
     * and the login button reads it to choose between loginPwd and checkCode.
     */
    private boolean PwdLoginType = true;    //登录方式默认密码登录
    /**
     * Server parameter name for the second field, set on every login click just before postLogin
     * is called.
     */
    private String  secretParamName = null;
    private Map     login_map = new HashMap();
    private LoginBean loginBean = new LoginBean();
    private String  userPhone = null;
    /**
     * Whether the password field currently shows plain text; it is reset to false whenever the
     * form switches back to password mode, so the eye icon and the field stay in step.
     */
    private boolean isShowPassWd = false;   //隐藏明文密码
    /**
     * Same object as this, set in onCreate and used as the Context inside the OkGo callbacks.
     */
    private Activity mContext;
    private ImageView appLogo_iv,login_back_ic;
    private TextView protocolTv;
    private ImageView user_Toolbar_Goback_iv;
    private TextView user_Toolbar_Center_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        mContext = this;
        hideToolbar(true);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        login_UserName_et = (EditText) findView(R.id.login_username_et);
        login_Passw_Ma_et = (EditText) findView(R.id.login_passw_ma_et);
        login_GetMa_btn = (Button) findView(R.id.login_getma_btn);
        login_Type_Select_tv = (TextView) findView(R.id.login_type_select_tv);
        login_ForgetPassW = (TextView) findView(R.id.login_forgetpassw);
        login_Login_btn = (Button) findView(R.id.login_login_btn);
        login_Now_Register_tv = (TextView) findView(R.id.login_now_register_tv);
        login_showPassWd_ibt = (ImageButton) findView(R.id.login_showPassWd_ibt);
        back_iv.setVisibility(View.GONE);
        login_back_ic = (ImageView) findView(R.id.login_back_ic);
        protocolTv = (TextView) findView(R.id.protocol_tv);
        // Colours characters 8 to 19 of the protocol text with the link colour; the text is not
        // set in this code, so these offsets must follow any change to that string.
        SpannableStringTextViewUtil.updateForeColorSpan(protocolTv,8,19,"#5999ff");
        // In the eight-character text 没有账号？去注册, offsets 5 and 8 bracket its last three characters,
        // 去注册, which get the link colour.
        SpannableStringTextViewUtil.addForeColorSpan(login_Now_Register_tv,"没有账号？去注册",5,8,
                "#5999ff");
        mTitle.setText("登录");
    }

    @Override
    public void initData() {
        // Sp_UserIdUtil.sp_deleteUserId runs each time this screen is created. The form then
        // starts in password mode to match PwdLoginType's initial true: the code button is hidden
        // and the visibility toggle is shown.
        Sp_UserIdUtil.sp_deleteUserId(this);
        login_GetMa_btn.setVisibility(View.GONE);
        login_Type_Select_tv.setText("短信验证登录");
        login_Passw_Ma_et.setText("");
        login_Passw_Ma_et.setHint("请输入您的密码");
        login_showPassWd_ibt.setVisibility(View.VISIBLE);
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Ids of the two input fields, handed to the base activity.
        return new int[]{R.id.login_username_et,R.id.login_passw_ma_et};
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{login_UserName_et,login_Passw_Ma_et};
    }

    @Override
    public void initEvent() {
        /*** 获取验证码功能实现 */
        login_GetMa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要用户名 验证码
                userPhone = login_UserName_et.getText().toString().trim();
                // A code is requested only when the phone field is not empty and the static
                // CountDownOfTimeUtils.limitTime equals 60. Any other value counts as a countdown
                // still running, so a second tap shows a warning instead of sending another
                // request. The number's format is not checked here.
                if (!userPhone.isEmpty() && CountDownOfTimeUtils.limitTime == 60) {//手机号不为空且倒计时未在进行
                    //开始倒计时并请求验证码
                    new CountDownOfTimeUtils(login_GetMa_btn);
                    new NetApi(UserLoginActivity.this).getCodeByGet(userPhone);
                } else if (userPhone.isEmpty()) {
                    Toast.makeText(UserLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserLoginActivity.this, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*** 登录类型选择 */
        login_Type_Select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to SMS mode gives numeric input and hides the visibility toggle.
                // Switching back restores the password input type, the hidden-password icon and
                // isShowPassWd. Both branches clear the field, so text typed for one mode is not
                // carried into the other.
                if (PwdLoginType) {//PwdLogin默认为密码登录
                    login_GetMa_btn.setVisibility(View.VISIBLE);
                    login_Type_Select_tv.setText("账号密码登录");
                    login_Passw_Ma_et.setText("");
                    login_Passw_Ma_et.setHint("请输入您的验证码");
                    login_Passw_Ma_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    login_showPassWd_ibt.setVisibility(View.GONE);
                    PwdLoginType = !PwdLoginType;
                } else {
                    login_GetMa_btn.setVisibility(View.GONE);
                    login_Type_Select_tv.setText("短信验证登录");
                    login_Passw_Ma_et.setText("");
                    login_Passw_Ma_et.setHint("请输入您的密码");
                    login_Passw_Ma_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    login_showPassWd_ibt.setVisibility(View.VISIBLE);
                    login_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    isShowPassWd = false;
                    PwdLoginType = !PwdLoginType;
                }
            }
        });

        /**显示明文密码*/
        login_showPassWd_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the transformation method rather than the input type:
                // HideReturnsTransformationMethod shows the text as typed, and
                // PasswordTransformationMethod masks it.
                if (!isShowPassWd) {
                    login_showPassWd_ibt.setImageResource(R.mipmap.pswd_show_ic);
                    login_Passw_Ma_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassWd = true;
                } else {
                    login_showPassWd_ibt.setImageResource(R.mipmap.pswd_disshow_ic);
                    login_Passw_Ma_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassWd = false;
                }
            }
        });

        /*** 忘记密码选择 */
        login_ForgetPassW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserFindPassWdActivity.class);
                startActivity(intent);
            }
        });

        /*** 登录功能实现 */
        login_Login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = login_UserName_et.getText().toString().trim();
                String passWd = login_Passw_Ma_et.getText().toString().trim();
                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty.
                if (StringUtil.isEmpty(userPhone) || StringUtil.isEmpty(passWd)) {
                    Toast.makeText(UserLoginActivity.this, "请补全登录信息", Toast.LENGTH_SHORT).show();
                } else {
                    loginBean.setLoginName(userPhone);
                    loginBean.setLoginPassWd(passWd);
                    // Both modes send the second field through setLoginPassWd and only the
                    // parameter name differs. For example, SMS mode posts cell and checkCode,
                    // while password mode posts cell and loginPwd.
                    if (!PwdLoginType) {//验证码登录方式
                        secretParamName = "checkCode";//验证码
                        Log.i("QQ","验证码登录执行");
                    } else {//密码登录方式
                        secretParamName = "loginPwd";//密码登录
                        Log.i("QQ","密码登录执行");
                    }
                    postLogin(loginBean, secretParamName);
                }
            }
        });


         /******立即注册功能实现*******/
        login_Now_Register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterOneActivity.class);
                startActivity(intent);
            }
        });

        // These two views use the activity's own onClick below rather than anonymous listeners.
        login_back_ic.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick is called first; only the back icon and the protocol link are
        // matched here, and other ids fall through.
        super.onClick(v);
        switch (v.getId()){
            case R.id.login_back_ic:
                Intent intent=new Intent(this,MainActivity.class);
                // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and clears
                // the existing one, so this screen and everything beneath it leave the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.protocol_tv:
                // If starting the web page throws, the catch shows a short toast instead of
                // letting the exception end the screen.
                try {
                    Intent intent2 = new Intent(this, BaseWebActivity.class);
                    intent2.putExtra("url", NetApiConfig.protocolUrl);
                    intent2.putExtra("Title", "用户协议和隐私政策");
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastShort(this, "无效链接");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // postLogin tags its requests with this activity, so cancelling by this tag drops a login
        // still in flight before its callbacks touch a destroyed screen.
        super.onDestroy();
        //取消本页面发起的网络请求
       OkGo.getInstance().cancelTag(this);
    }

    /**登陆服务器*/
    public void postLogin(LoginBean loginInfo, String secretParamName) {
        // Each call sends one POST with no caching, and OkGo retries it up to three times. onStart
        // shows a loading dialog and onFinish dismisses it.
        OkGo.<String>post(NetApiConfig.user_Login)
                .tag(this)
                .retryCount(3)
                .cacheMode(CacheMode.NO_CACHE)
                .params("cell", loginInfo.getLoginName())
                .params(secretParamName, loginInfo.getLoginPassWd())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json;
                        // A body that fails to parse is treated like a null result, so any
                        // unreadable reply ends in the generic failure toast.
                        try {
                            json = JSON.parseObject(response.body());
                        } catch (Exception e) {
                            json = null;
                        }
                        if (json == null) {
                            Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean bizSucc = json.getBooleanValue("bizSucc");
                        String userId = json.getString("userId");
                        // Login counts as successful if bizSucc is true or a non-empty userId came
                        // back; either alone is enough. Otherwise the server's errMsg text is
                        // shown.
                        if (bizSucc || StringUtil.isNotEmpty(userId)) {
                            // Order on success: store the id, open MainActivity, show the toast,
                            // call MainApp.getInstance().initOkgo(), then finish this screen.
                            Sp_UserIdUtil.sp_setUserId(UserLoginActivity.this.mContext, userId);
                            Intent intent = new Intent();
                            intent.setClass(UserLoginActivity.this.mContext, MainActivity.class);
                            mContext.startActivity(intent);
                            Toast.makeText(UserLoginActivity.this.mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            MainApp.getInstance().initOkgo();
                            mContext.finish();
                        } else {
                            Toast.makeText(mContext, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d("请求地址:" + request.getUrl());
                        LoadingCustom.showprogress(UserLoginActivity.this.mContext, "正在加载...", true);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingCustom.dismissprogress();
                    }
                });
    }
}
