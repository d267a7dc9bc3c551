// Stand-in for the Alipay SDK, which needs the Alipay app or Alipay's servers: every payment comes
// back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Pays an order through Alipay; answers resultStatus "4000" (payment failed) here. */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The result map of the SDK: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Answers at once without opening Alipay and ignores orderInfo and showPayLoading; the
        // real payV2 blocks until the user has paid or cancelled.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available here; the order was not paid");
        return result;
    }
}
