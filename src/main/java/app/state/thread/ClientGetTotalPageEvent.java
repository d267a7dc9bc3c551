/*
 * Event carrying the page and comment counts from the page.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Carries the thread's total page count and comment count from the web page; value is the web view tag.
 */
public class ClientGetTotalPageEvent extends StringHolder {

    public int totalPage;

    /**
     * Number of comments on the thread.
     */
    public int pingNum;

    public ClientGetTotalPageEvent(int totalPage, int pingNum) {
        this.totalPage = totalPage;
        this.pingNum = pingNum;
    }
}
