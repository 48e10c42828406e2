/*
 * Runs the withdrawal screen. On creation it loads the user's balance, withdrawable amount and
 * bound Alipay account from the server into the views and into allCount, canTixianAmount and
 * canTiXian. Tapping confirm checks the typed amount against those fields and opens a
 * payment-password popup. One request verifies the password, and only on success does getDataByNet
 * send the withdrawal, after which the balance is reloaded. Every request first reads the user id
 * from preferences and treats "_" as logged out.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.AliPayWindow;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.paypasswd.SelectPopupWindow;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.view.OnPasswordFinishedListener;

public class UserTiXianActivity extends BaseNewActivity implements OnPasswordFinishedListener {

    private Activity mContext;

    private EditText user_nmoney_tixian_num_et;     //提现金额输入框
    private Button user_nmoney_tixian_ok_btn;       //提现/确认按钮

    private TextView user_money_tixian_keyong_tv;         //余额
    private TextView user_nmoney_tixian_phone_hint_tv;    //可用余额提示
    private TextView user_nmoney_tixian_alipay_account_tv;//提现账户 或 未绑定支付宝提示
    private TextView user_nmoney_tixian_allnum_tv;        //全部提现
    private LinearLayout TiXian_rootView_Rl;

    private AliPayWindow aliPayWindow;
    private SelectPopupWindow PassWdPopupWindow;

    /**
     * Static, so all instances of this screen share it; each request method overwrites it from
     * preferences before use.
     */
    private static String userId = null;
    private static UserInfoBean userInfoBean =new UserInfoBean();

    /**
     * Set only by a successful info response, so confirm is refused until the account data has
     * arrived.
     */
    private boolean canTiXian = false;   //根据是否绑定支付宝，判断能否提现。true:可且提现，false:不可且提现
    /**
     * Total balance parsed from "amont"; stays 0.0 until the info request succeeds, which makes
     * every amount fail the confirm check.
     */
    private double allCount = 0.0;
    /**
     * Parsed from "canWithDrawAmont"; used as the upper limit both in the confirm check and again
     * in getDataByNet.
     */
    private double canTixianAmount = 0.0;//可提现金额


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_tixian);

        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        user_money_tixian_keyong_tv = findView(R.id.user_money_tixian_keyong_tv);
        user_nmoney_tixian_alipay_account_tv = findView(R.id.user_nmoney_tixian_alipay_account_tv);

        user_nmoney_tixian_allnum_tv = findView(R.id.user_nmoney_tixian_allnum_tv);
        user_nmoney_tixian_num_et = findView(R.id.user_nmoney_tixian_num_et);
        user_nmoney_tixian_ok_btn = findView(R.id.user_nmoney_tixian_ok_btn);

        TiXian_rootView_Rl = findView(R.id.TiXian_rootView_Rl);

        user_nmoney_tixian_phone_hint_tv = findView(R.id.user_nmoney_tixian_phone_hint_tv);


        mTitle.setText("提现");
        mRight.setText("提现记录");
    }

    @Override
    public void mToolBarRightEvent(){

        startActivity(new Intent(UserTiXianActivity.this, UserTiXianRecordActivity.class));

    }

    @Override
    public void initData() {
        mContext = this;

        getUserBaseInfoByNet();
    }

    @Override
    public void initEvent() {
        user_nmoney_tixian_allnum_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the field with the full withdrawable amount, e.g. 80.0 becomes the text
                // "80.0", which parses back unchanged in the confirm check.
                user_nmoney_tixian_num_et.setText(String.valueOf(canTixianAmount));
            }
        });
        user_nmoney_tixian_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String money = user_nmoney_tixian_num_et.getText().toString().trim();

                if (StringUtil.isEmpty(money)) {
                    ToastUtils.toastShort(UserTiXianActivity.this, "输入为空..！");
                } else {

                    double moneyDouble;
                    try {
                        // Text that is not a number, such as "abc", falls back to 0 so it fails
                        // the positive-amount check with an error toast instead of throwing.
                        moneyDouble = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        moneyDouble = 0;
                    }
                    if (canTiXian) {
                        // The amount must be positive and within both limits, e.g. with allCount
                        // 100 and canTixianAmount 80, an input of 90 passes the first two tests
                        // but fails the third.
                        if (moneyDouble > 0 && moneyDouble <= allCount && moneyDouble <= canTixianAmount) {

                           // No request starts here; the popup's callback drives password
                           // verification and then the withdrawal.
                           passWdInputPay();//支付密码 输入


                        } else {
                            ToastUtils.toastShort(UserTiXianActivity.this, "输入提现金额错误..！");
                        }

                    } else {
                        ToastUtils.toastShort(UserTiXianActivity.this, "未绑定账号，不能提现！！");
                    }
                }
            }
        });
    }



    private void getUserBaseInfoByNet() {

        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is the preferences value for no logged-in user; the else branch only shows a toast.
        if (!userId.equals("_")) {

            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // Every occurrence of the text "null" in the body becomes "0" before
                            // parsing, so absent numeric fields read as 0.
                            JSONObject data = JSON.parseObject(response.body().replaceAll("null", "0"));
                            boolean bizSucc = data.getBooleanValue("bizSucc");
                            L.logI("QQQ", "：" + response.body());
                            if (bizSucc) {
                                allCount = data.getDoubleValue("amont");
                                // The labels show the raw strings from the response, while the
                                // limits use the parsed doubles.
                                user_money_tixian_keyong_tv.setText("余额:" + data.getString("amont"));
                                user_nmoney_tixian_phone_hint_tv.setText("可用余额:" + data.getString("canWithDrawAmont"));

                                canTixianAmount = data.getDoubleValue("canWithDrawAmont");

                                //未绑定时 aliPay 为 null，替换后为 "0"
                                if (StringUtil.isNotEmpty(data.getString("aliPay")) && !data.getString("aliPay").equals("0")) {
                                    canTiXian = true;
                                    //如果绑定支付宝，显示已绑定的账号

                                    user_nmoney_tixian_alipay_account_tv.setText(data.getString("aliPay"));
                                } else {
                                    // Clearing canTiXian here also revokes permission left over
                                    // from an earlier load.
                                    Toast.makeText(mContext, "未绑定支付宝账号，将不能进行提现操作..！", Toast.LENGTH_SHORT).show();
                                    canTiXian = false;
                                    user_nmoney_tixian_alipay_account_tv.setText("未绑定支付宝号");
                                }

                            } else {
                                Toast.makeText(mContext, "资料更新失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, "未登录...！", Toast.LENGTH_SHORT).show();
        }
    }



    private void getDataByNet(final Context mcontext) {

        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        String amount = user_nmoney_tixian_num_et.getText().toString().trim();
        // The amount is re-read from the field at send time, so it reflects whatever the field
        // holds after password verification.
        double amountDouble = Double.parseDouble(amount);

        // All three conditions must hold. When they fail, the branches below check the amount
        // first, so an invalid amount shows the amount toast even when no user is logged in.
        if ((!userId.equals("_")) && (amountDouble > 0) && (amountDouble <= canTixianAmount)) {
            OkGo.<String>post(NetApiConfig.user_TiXian)
                    .tag(this)
                    .params("userId", userId)
                    .params("amount", amount)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject data = JSON.parseObject(response.body());
                            boolean bizSucc = data.getBooleanValue("bizSucc");
                            L.logI("QQ", "：" + response.body());
                            if (bizSucc) {
                                Toast.makeText(mcontext, "提现成功", Toast.LENGTH_SHORT).show();

                                // Reloads the balance and the withdrawable limit so the next
                                // withdrawal is checked against updated values.
                                getUserBaseInfoByNet();

                            } else {
                                // The server's errMsg is shown as is; a failed withdrawal leaves
                                // the balance fields untouched.
                                Toast.makeText(mcontext, data.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if((amountDouble <= 0) || (amountDouble > canTixianAmount)){
            Toast.makeText(mContext, "输入金额不可用", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(mContext, "未登录...！", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Listener entry point for a completed password. It sends the same verification request as
     * PayPassWdInput, with caching disabled, and on success dismisses aliPayWindow before
     * submitting the withdrawal. A logged-out user gets no feedback.
     */
    @Override
    public void onFinish(String password) {

        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {

            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok).
                    params("userId", userId).
                    params("payPsw", password).
                    cacheMode(CacheMode.NO_CACHE).
                    execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject data = JSON.parseObject(response.body());
                            boolean bizSucc = data.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                aliPayWindow.dismiss();
                                getDataByNet(UserTiXianActivity.this);
                            } else {
                                Toast.makeText(UserTiXianActivity.this, data.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

    /**
     * 支付密码填写框激活
     */
    public void passWdInputPay() {
        // A new popup is created on every confirm tap and stored in PassWdPopupWindow, replacing
        // the previous reference.
        PassWdPopupWindow = new SelectPopupWindow(UserTiXianActivity.this, new SelectPopupWindow.OnPopWindowClickListener() {
            @Override
            public void onPopWindowClickListener(String payPassWd, boolean flag) {
                // Only a completed entry (flag true) triggers verification; otherwise the callback
                // does nothing.
                if (flag == true) {
                    PayPassWdInput(payPassWd);
                }
            }
        });

        Rect rect = new Rect();
        UserTiXianActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Despite its name, this holds the full decor view height, not the keyboard height.
        int softKeyHight = getWindow().getDecorView().getHeight();

        // The offset lifts the popup above whatever covers the bottom of the window, e.g. a decor
        // height of 1920 with a visible frame ending at 1200 shifts it up by 720 pixels.
        PassWdPopupWindow.showAtLocation(UserTiXianActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, softKeyHight - rect.bottom);

    }

    /**
     * 支付密码输入
     */
    private void PayPassWdInput(String payPassWd) {

        // A local variable that shadows the static userId, so this path leaves the shared field
        // unchanged.
        String userId = Sp_UserIdUtil.sp_getUserId(UserTiXianActivity.this);
        if (!userId.equals("_")) {
            // Unlike onFinish, this request sets no cache mode and dismisses nothing before
            // calling getDataByNet.
            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok).
                    params("userId", userId).
                    params("payPsw", payPassWd).
                    execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject data = JSON.parseObject(response.body());
                            boolean bizSucc = data.getBooleanValue("bizSucc");
                            if (bizSucc) {
                                getDataByNet(UserTiXianActivity.this);
                            } else {
                                Toast.makeText(UserTiXianActivity.this, data.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


}
