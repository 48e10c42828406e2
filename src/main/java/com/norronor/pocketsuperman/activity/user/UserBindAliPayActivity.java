/*
 * Binds or changes the Alipay account of the logged-in user. The isBind intent extra chooses the
 * title and decides whether the previous name and account are shown. The code button stores the
 * typed phone, starts the countdown and asks NetApi to send a code to it. The bind button then
 * posts name, account, code and that stored phone to updateUserAliPay. A successful answer closes
 * the screen, and onDestroy cancels the countdown and any request tagged with this activity.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.NetApi;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.system.TimeCounter;

public class UserBindAliPayActivity extends BaseNewActivity {
    private EditText user_bind_alipay_name_et;
    private EditText user_bind_alipay_account_et;
    private EditText user_bind_alipay_phone_et;
    private EditText user_bind_alipay_ma_et;

    private TextView user_bind_alipay_getma_btn;
    private Button user_bind_alipay_bind_btn;

    private TimeCounter timeCounter;  //倒计时

    private Activity mContext;

    private boolean isBind = false; //绑定支付宝的类别，是新绑定or重新修改绑定信息

    /**
     * Set only in getCode, and submitData sends this value as mobile. The phone used is therefore
     * the one from the last code request, not what the field holds when the form is submitted.
     */
    private String userPhone = "";

    private RelativeLayout change_aliBindAccount;
    private TextView last_alipay_name_tv;
    private TextView last_ali_account_tv;

    /**
     * Filled from intent extras, so they are null when the extras are missing; they are displayed
     * only when isBind is true.
     */
    private String aliAccount = "";
    private String realName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_alipay);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        user_bind_alipay_name_et = findView(R.id.user_bind_alipay_name_et);
        user_bind_alipay_account_et = findView(R.id.user_bind_alipay_account_et);
        user_bind_alipay_phone_et = findView(R.id.user_bind_alipay_phone_et);
        user_bind_alipay_ma_et = findView(R.id.user_bind_alipay_ma_et);
        user_bind_alipay_getma_btn = findView(R.id.user_bind_alipay_getma_btn);
        user_bind_alipay_bind_btn = findView(R.id.user_bind_alipay_bind_btn);
        change_aliBindAccount = findView(R.id.change_aliBindAccount);
        last_alipay_name_tv = findView(R.id.last_alipay_name_tv);
        last_ali_account_tv = findView(R.id.last_ali_account_tv);
        setWhiteToolbar();
    }

    @Override
    public void initData() {
        mContext = this;
        // A missing extra gives false, meaning a first-time bind.
        isBind = getIntent().getBooleanExtra("isBind", false);
        aliAccount = getIntent().getStringExtra("aliAccount");
        realName = getIntent().getStringExtra("realName");
        mTitle.setText(isBind ? "修改支付宝" : "绑定支付宝");
        change_aliBindAccount.setVisibility(isBind ? View.VISIBLE : View.GONE);
        //添加上次的信息
        if (isBind) {
            last_alipay_name_tv.setText(realName);
            last_ali_account_tv.setText(aliAccount);
        }

        //倒计时按钮
        if (timeCounter == null) {
            // Built once around the code button; the null check keeps an existing counter if
            // initData runs again.
            timeCounter = new TimeCounter(60000, 1000, user_bind_alipay_getma_btn);
        }
    }

    @Override
    public void initEvent() {
        user_bind_alipay_getma_btn.setOnClickListener(this);
        user_bind_alipay_bind_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_bind_alipay_getma_btn:
                getCode();
                break;
            case R.id.user_bind_alipay_bind_btn:
                submitData();  //提交数据
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCounter != null) {
            timeCounter.cancelCounter();
        }
        OkGo.getInstance().cancelTag(this);
    }

    //获取验证码
    private void getCode() {
        userPhone = user_bind_alipay_phone_et.getText().toString().trim();

        // The countdown starts before the request is made, so it runs even if sending the code
        // fails.
        if (!userPhone.isEmpty()) {
            if (timeCounter != null) {
                timeCounter.startCount();
            }
            NetApi netApi = new NetApi(mContext);
            netApi.getCodeByGet(userPhone);
        } else if (userPhone.isEmpty()) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "请勿频繁操作！", Toast.LENGTH_SHORT).show();
        }
    }

    //提交信息
    private void submitData() {
        String userName = user_bind_alipay_name_et.getText().toString().trim();
        String userAlipayAccount = user_bind_alipay_account_et.getText().toString().trim();
        String code = user_bind_alipay_ma_et.getText().toString().trim();
        // The phone is not checked here; if no code was requested, userPhone is still "" and that
        // value is sent as mobile.
        if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(userAlipayAccount) &&
                StringUtil.isNotEmpty(code)) {
            HttpParams paramsUp = new HttpParams();
            paramsUp.put("aliPay", userAlipayAccount);
            paramsUp.put("realName", userName);
            paramsUp.put("checkCode", code);
            paramsUp.put("mobile", userPhone);
            // The same endpoint is used for a new bind and for a change.
            UpDataByNet(mContext, paramsUp, NetApiConfig.updateUserAliPay);
        } else {
            Toast.makeText(mContext, "输入信息有误...！", Toast.LENGTH_SHORT).show();
        }
    }

    //提交修改后的支付宝信息
    private void UpDataByNet(final Activity mcontext, HttpParams paramsUp, String url) {
        String uID = Sp_UserIdUtil.sp_getUserId(mcontext);
        // The id "_" is treated as not logged in, so nothing is sent and only a toast is shown.
        if (!uID.equals("_")) {
            OkGo.<String>post(url)
                    .tag(this)
                    .params("userId", uID)
                    .params(paramsUp)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jb = JSON.parseObject(response.body());
                            boolean bizSucc = jb.getBooleanValue("bizSucc");
                            L.logI("QQ", "修改：" + response.body());
                            // On success the screen finishes; otherwise the server's errMsg is
                            // shown and the form stays open for another try.
                            if (bizSucc) {
                                Toast.makeText(mcontext, "修改成功！", Toast.LENGTH_SHORT).show();
                                mcontext.finish();
                            } else {
                                Toast.makeText(mcontext, jb.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(mcontext, "未登录，不能修改呢...！", Toast.LENGTH_SHORT).show();
        }
    }
}
