/*
 * Holds resultStatus and result read from a payment result's JSON text. Both stay null when
 * parsing yields null or when the key is absent.
 */
package com.norronor.pocketsuperman.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付宝 PayTask.payV2 的结果：传入结果 Map 转成的 JSON 文本，取 resultStatus（"9000" 为支付成功）和 result。
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        JSONObject jsonObject = JSON.parseObject(rawResult);
        if (jsonObject != null) {
            resultStatus = jsonObject.getString("resultStatus");
            result = jsonObject.getString("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
