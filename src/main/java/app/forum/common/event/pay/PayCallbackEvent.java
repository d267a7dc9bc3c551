/*
 * Mutable result holder. tag and functionName are fixed by the constructor, while code, message,
 * payId and status stay 0 or null until their setters fill them.
 */
package app.forum.common.event.pay;

/**
 * Posted on the bus when a payment ends: the result code and message, the pay id and the
 * caller's tag and function name (for a web page that asked for the payment).
 */
public class PayCallbackEvent {

    private final String tag;
    private final String functionName;
    /**
     * Only code has a getter; message, payId and status can be set but not read through this
     * class.
     */
    private int code;
    private String message;
    private int payId;
    private int status;

    public PayCallbackEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
