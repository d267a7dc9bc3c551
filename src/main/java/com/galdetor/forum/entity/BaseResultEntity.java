/*
 * A flat reply with no data part, unlike the BaseEntity envelope.
 */
package com.galdetor.forum.entity;

/**
 * The server's plain reply to an action: ret 0 for success and text for the server's message.
 */
public class BaseResultEntity {

    /**
     * Defaults to 0 when the key is missing, which reads as success.
     */
    private int ret;
    private String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
