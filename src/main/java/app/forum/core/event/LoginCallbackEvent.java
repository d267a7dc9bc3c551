/*
 * Holds two public strings set by the constructor and nothing else; neither is checked, so either
 * may be null.
 */
package app.forum.core.event;

/**
 * Posted on the bus when the login screen closes for a caller that asked to be called back: the
 * name of the JS function to call and the tag of the page that asked.
 */
public class LoginCallbackEvent {

    public String functionName;
    public String tag;

    public LoginCallbackEvent(String functionName, String tag) {
        this.functionName = functionName;
        this.tag = tag;
    }
}
