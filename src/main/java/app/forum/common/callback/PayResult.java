/*
 * Copies two entries out of a raw result map into fields that are read through getters.
 */
package app.forum.common.callback;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of the Alipay SDK's payV2: resultStatus ("9000" paid, "8000" pending, "6001"
 * cancelled, "6002" network error) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, as does a map lacking either key.
        if (rawResult == null) {
            return;
        }
        // Keys other than these two are ignored, and TextUtils.equals also accepts a null key
        // without throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
