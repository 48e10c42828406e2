// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt. It ALWAYS answers unpaid
// (resultStatus "6001", the user-cancelled code); nothing here can answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID_STATUS = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * 支付：本替身不连支付宝，总是返回“未支付（用户取消）”。
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("result", "");
        result.put("memo", "支付宝支付不可用（替身），未支付");
        return result;
    }
}
