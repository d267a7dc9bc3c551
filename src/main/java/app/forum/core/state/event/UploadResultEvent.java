/*
 * Four public fields set together by the constructor. Read data according to status, since the
 * same field carries the JSON on success and the error text on failure.
 */
package app.forum.core.state.event;

/**
 * Posted on the bus when a JS upload ended: the JS callback to call, the tag of the WebView that
 * asked, the result (JSON of the uploaded files, or an error text) and the status (1 done, 0 failed).
 */
public class UploadResultEvent {

    public String callbackName;
    public String webViewTag;
    public String data;
    public int status;

    public UploadResultEvent(String callbackName, String webViewTag, String data, int status) {
        this.callbackName = callbackName;
        this.webViewTag = webViewTag;
        this.data = data;
        this.status = status;
    }
}
