/*
 * Event holding the thread's details as the page reports them; the web view tag comes from
 * StringHolder. The constructor sets each field once.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Carries the thread parameters the web page reports; value is the web view tag.
 */
public class ClientGetParamsEvent extends StringHolder {

    /**
     * Id of the forum the thread is in.
     */
    public int fid;

    public int tid;

    /**
     * User id of the thread's author.
     */
    public int authorId;

    public String threadTitle;

    public int isPing;

    public int isFavor;

    /**
     * Link used when the thread is shared.
     */
    public String shareLink;

    /**
     * Picture used when the thread is shared.
     */
    public String shareImg;

    public String shareContent;

    /**
     * Reply count, kept as the page's string.
     */
    public String replyNum;

    public int canDel;

    public ClientGetParamsEvent(int fid, int tid, int authorId, String threadTitle, int isPing, int isFavor, String shareLink, String shareImg, String shareContent, String replyNum, int canDel) {
        this.fid = fid;
        this.tid = tid;
        this.authorId = authorId;
        this.threadTitle = threadTitle;
        this.isPing = isPing;
        this.isFavor = isFavor;
        this.shareLink = shareLink;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.replyNum = replyNum;
        this.canDel = canDel;
    }
}
