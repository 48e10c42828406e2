/*
 * Lets the stored user pay through Alipay to become a partner and shows whether they already are
 * one. quryAgentStatus posts the stored user id on the first lazy load and again after each
 * payment attempt; a true "bizSucc" relabels the button and disables clicks. Pressing the button
 * calls Pay, which posts the user id to the aliPay endpoint and, if the reply succeeds, hands its
 * "obj" order string to toAliPay. toAliPay runs the blocking Alipay PayTask on a new thread and
 * sends the result map, as a JSON string, to mHandler, which parses it and re-queries the partner
 * status on the handler's thread.
 */
package com.norronor.pocketsuperman.fragment.parter;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.pay.AliPayResult;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParterFragment extends BaseLazyLoadFragment {
    private Button bindBtn;
    /**
     * Message.what value that marks a payment result sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;                   //支付宝支付结果标记
    /**
     * Re-read from stored preferences before every request; "_" is treated as signed out.
     */
    private String userId = "";

    private final int pay_TYPE_ALI = 1;
    private int payType = pay_TYPE_ALI;

    /**
     * A Handler created in a field initializer is bound to the looper of the thread that
     * constructs the fragment, so handleMessage runs there even though payThread sends the
     * message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    // The status is queried again whatever the Alipay status code is, so the
                    // button follows what the server reports; if it now answers bizSucc true, the
                    // button switches to the partner label.
                    quryAgentStatus();
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }


                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = View.inflate(mContext, R.layout.frag_parter_layout, null);
        bindBtn = view.findViewById(R.id.user_agent_bind_btn);

        return view;
    }

    @Override
    public void onLazyLoad() {
        quryAgentStatus();

    }

    @Override
    public void initEvent() {
        // The fragment itself is the listener, so clicks are routed to onClick below.
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_agent_bind_btn:
                Pay();
                break;
        }
    }

    private void quryAgentStatus() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // With a signed-out id no request is sent and the button keeps its current state.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryAgentStatus)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // getBooleanValue reads a missing "bizSucc" as false; a body that
                                // cannot be parsed throws, and the empty catch leaves the button
                                // untouched.
                                Boolean isAgent = JSON.parseObject(response.body()).getBooleanValue("bizSucc");
                                L.logI("QQ", "代理：" + response.body());
                                if (isAgent) {
                                    bindBtn.setText("你已是合伙人");
                                    // Disabling clicks keeps onClick from reaching Pay once the
                                    // server reports the user as a partner.
                                    bindBtn.setClickable(false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }

    }

    private void Pay() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.aliPay)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {
                                // Every occurrence of the text null in the body, including inside
                                // strings, is replaced by 0 before org.json parses it; for example
                                // {"obj":null} becomes {"obj":0}.
                                String response_BODY = response.body().replaceAll("null", "0");
                                JSONObject mainObj = new JSONObject(response_BODY);
                                // Only a present, true "bizSucc" starts a payment; any other reply
                                // ends with no message to the user.
                                if (mainObj.has("bizSucc") && mainObj.optBoolean("bizSucc")) {
                                    // getString throws JSONException when "obj" is missing, which
                                    // the catch below only prints.
                                    final String orderInfo = mainObj.getString("obj");
                                    //到支付宝支付
                                    toAliPay(orderInfo);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Shown instead of starting a payment when the stored id is "_".
            ToastUtils.toastLong(mContext, "请先登录哦!");
        }
    }

    private void toAliPay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 returns only after the Alipay flow finishes, which is why this runs on
                // payThread rather than on the caller's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);   // 开始支付流程
                // The result map becomes a JSON string because that string is what AliPayResult
                // parses in handleMessage.
                JSONObject obj = new JSONObject(result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = obj.toString();
                // Hands the result back to the thread mHandler is bound to.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment attempt.
        payThread.start();
    }


}
