/*
 * Event filled through setPage; page stays 0 until that is called.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Carries the page number the web page switched to; value is the web view tag.
 */
public class UpdatePageEvent extends StringHolder {

    public int page;

    public void setPage(int page) {
        this.page = page;
    }
}
