/*
 * Copies the resultStatus and result entries out of a payment result map so callers can read them
 * through getters.
 */
package com.galnemex.hunda.bean;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果，resultStatus 为 "9000" 表示支付成功。
 */
public class PayResult {
    private String resultStatus = null;
    private String result = null;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers must null-check before comparing the
        // status.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
