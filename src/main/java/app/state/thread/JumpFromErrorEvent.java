/*
 * Event carrying the page's error type.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page finds the thread missing; value is the web view tag.
 */
public class JumpFromErrorEvent extends StringHolder {

    /**
     * Error type as the page sent it.
     */
    public int type;

    public JumpFromErrorEvent(int type) {
        this.type = type;
    }
}
