/*
 * Plain holder of what the share dialog's in-app actions need, built through one of three
 * constructors depending on what is shared. The first sets only the link and web url. The second
 * adds a post's id, source, red packet id and status, and collect flag. The third adds a user's
 * id, blacklist flag and names. Fields a constructor leaves out stay 0, false or null.
 */
package com.galdetor.forum.entity.webview;

/**
 * The share dialog's own actions (copy link, collect, red packet, blacklist, remark, report): the
 * link, the source, the post or user they act on and what a report is about.
 */
public class LocalShareEntity {

    private String tid;
    private String link;
    private int from;
    private int redPacketId;
    private int redPacketStatus;
    /**
     * An int flag rather than a boolean. Its values come from whoever builds the object.
     */
    private int isCollect;
    private String uid;
    private boolean isBlack;
    private String remarkName;
    private String userName;
    private String webviewUrl;
    /**
     * No constructor sets the report fields. They stay 0 until setReportUid, setReportType and
     * setReportBelongId are called.
     */
    private int reportUid;
    private int reportType;
    private int reportBelongId;

    /**
     * For a plain link: every post, user and report field stays at its default.
     */
    public LocalShareEntity(String link, String webviewUrl) {
        this.link = link;
        this.webviewUrl = webviewUrl;
    }

    /**
     * For a post: uid, isBlack, remarkName and userName stay unset.
     */
    public LocalShareEntity(String tid, String link, int from, int redPacketId, int redPacketStatus, int isCollect, String webviewUrl) {
        this.tid = tid;
        this.link = link;
        this.from = from;
        this.redPacketId = redPacketId;
        this.redPacketStatus = redPacketStatus;
        this.isCollect = isCollect;
        this.webviewUrl = webviewUrl;
    }

    /**
     * For a user: tid, the red packet fields and isCollect stay 0 or null.
     */
    public LocalShareEntity(String link, int from, String uid, boolean isBlack, String remarkName, String userName, String webviewUrl) {
        this.link = link;
        this.from = from;
        this.uid = uid;
        this.isBlack = isBlack;
        this.remarkName = remarkName;
        this.userName = userName;
        this.webviewUrl = webviewUrl;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public int getReportUid() {
        return reportUid;
    }

    public void setReportUid(int reportUid) {
        this.reportUid = reportUid;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportBelongId() {
        return reportBelongId;
    }

    public void setReportBelongId(int reportBelongId) {
        this.reportBelongId = reportBelongId;
    }
}
