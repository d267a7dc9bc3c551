/*
 * Keeps one download's OkHttp call so it can be cancelled later.
 */
package lib.transfer.request;

import com.squareup.okhttp.Call;

/**
 * Handle of one running download, holding its HTTP call (which can be cancelled).
 */
public class RequestCall {

    /**
     * The field is public and final, so holders use it directly.
     */
    public final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }
}
