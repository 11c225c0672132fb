// Stand-in for Alipay's PayTask (billing, not served): no payment is made. payV2 answers unpaid
// (resultStatus "6001", memo "用户取消", result "") unless a test has called setNextResult first.
// Not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the result set by setNextResult (used once), else with the unpaid one.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores both arguments, unlike Alipay's payV2, which blocks while the user pays and must
        // run off the main thread.
        Map<String, String> result;
        synchronized (PayTask.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result == null) {
            result = answer("6001", "", "用户取消");
        }
        return result;
    }

    /**
     * For tests only: the next payV2 call (from any thread) answers with these values, e.g.
     * setNextResult("9000", "{...}", "") for a paid order. Not used by the app.
     */
    public static void setNextResult(String resultStatus, String result, String memo) {
        synchronized (PayTask.class) {
            nextResult = answer(resultStatus, result, memo);
        }
    }

    private static Map<String, String> answer(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
