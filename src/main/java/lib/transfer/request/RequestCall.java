package lib.transfer.request;

import okhttp3.Call;

/**
 * Handle of one running download, holding its HTTP call (which can be cancelled).
 */
public class RequestCall {

    public final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }
}
