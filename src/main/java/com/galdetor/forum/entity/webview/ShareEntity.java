/*
 * Serializable holder of everything a share dialog shares. It is built with the ten core values
 * and then given the optional ones through setters. Being Serializable lets it be put whole into
 * an Intent or Bundle, and for that the WxParams it may hold must be serializable too, or writing
 * it fails. Fields the constructor does not take (webviewUrl, shareWord, wxParams, userName,
 * userAvatar, isUser) stay null or 0 until set.
 */
package com.galdetor.forum.entity.webview;

import com.galdetor.forum.entity.WxParams;

import java.io.Serializable;

/**
 * What a share dialog shares: id, title, link, text, picture, the source (from: 1 pai, 2 home page,
 * 3 web page, 4 topic, 5 special topic, 6 forum), red packet id and status, share type, in-app
 * route, and optional web url, share word, WeChat mini program and the sharer's user data.
 */
public class ShareEntity implements Serializable {

    private String tid;
    private String title;
    private String link;
    private String content;
    private String imageUrl;
    /**
     * Nothing here checks the range, so a value outside 1 to 6 is stored as given.
     */
    private int from;
    private int redPacketId;
    private int redPacketStatus;
    private int shareType;
    private String direct;
    private String webviewUrl;
    private String shareWord;
    /**
     * Null unless setWxParams is called, so a share without it carries no mini program data.
     */
    private WxParams wxParams;
    private String userName;
    private String userAvatar;
    /**
     * An int flag set only by setIsUser. It is 0 when never set.
     */
    private int isUser;

    /**
     * Copies the values as given and does no checking, so null strings stay null.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int redPacketId,
                       int redPacketStatus, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.redPacketId = redPacketId;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public String getShareWord() {
        return shareWord;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }
}
