/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): the served SDK can't pay here. It needs the
 * Alipay app or its web pay page, and payV2 calls Alipay's gateways (mobilegw.alipay.com, loggw-exsdk.alipay.com) over the
 * network; under Robolectric it answers 4000 or 5000 depending on the clock. So payV2 answers as the SDK does when the
 * user leaves the payment, resultStatus 6001 ("user cancelled"), and nothing is paid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
