/*
 * Event carrying the page's callback name.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page likes the thread; value is the web view tag.
 */
public class ClientPingThreadEvent extends StringHolder {

    /**
     * Name the page gave, passed on unchanged.
     */
    public String jsCallbackName;

    public ClientPingThreadEvent(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }
}
