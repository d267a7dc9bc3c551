/*
 * Event carrying the follow choice and a callback name from the page.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page follows (1) or unfollows (0) the author; value is the web view tag.
 */
public class ClientFollowUserEvent extends StringHolder {

    public int isFollow;

    /**
     * Name the page gave, passed on unchanged.
     */
    public String jsCallbackName;

    public ClientFollowUserEvent(int isFollow, String jsCallbackName) {
        this.isFollow = isFollow;
        this.jsCallbackName = jsCallbackName;
    }
}
