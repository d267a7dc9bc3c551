/*
 * Event carrying the reply to comment on; the web view tag comes from StringHolder.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page asks to comment on a user's reply; value is the web view tag.
 */
public class ClientCommentUserEvent extends StringHolder {

    /**
     * Id of the reply being commented on.
     */
    public String pid;

    /**
     * Id of that reply's author.
     */
    public String rAuthorId;

    /**
     * Name of that author.
     */
    public String rAuthor;

    public String rReplyName;

    public ClientCommentUserEvent(String pid, String rAuthorId, String rAuthor, String rReplyName) {
        this.pid = pid;
        this.rAuthorId = rAuthorId;
        this.rAuthor = rAuthor;
        this.rReplyName = rReplyName;
    }
}
