/*
 * Event naming the comment being reported and its author.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page reports a comment; value is the web view tag.
 */
public class ClientReportUserPingEvent extends StringHolder {

    /**
     * Id of the reported comment.
     */
    public String pid;

    /**
     * Id of the reported comment's author.
     */
    public String rAuthorId;

    public ClientReportUserPingEvent(String pid, String rAuthorId) {
        this.pid = pid;
        this.rAuthorId = rAuthorId;
    }
}
