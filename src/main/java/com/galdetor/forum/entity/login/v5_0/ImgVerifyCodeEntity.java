/*
 * Plain holder of the three picture-code fields, each null or 0 until set.
 */
package com.galdetor.forum.entity.login.v5_0;

/**
 * The picture verification code: whether it is on (open 1), the session key to send back with the
 * answer and the picture as a base64 data url (captcha).
 */
public class ImgVerifyCodeEntity {

    /**
     * On is the value 1; the default 0 is what an unset field reads as.
     */
    private int open;
    private String sessKey;
    /**
     * Held as one string including any data url prefix; no decoding happens here.
     */
    private String captcha;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getSessKey() {
        return sessKey;
    }

    public void setSessKey(String sessKey) {
        this.sessKey = sessKey;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
