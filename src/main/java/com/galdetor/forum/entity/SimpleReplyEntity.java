/*
 * Public fields with read-only getters. ret defaults to 0, so a reply without it reads as success.
 */
package com.galdetor.forum.entity;

/**
 * The server's reply to an action, read only for its ret code (0 for success) and text.
 */
public class SimpleReplyEntity {

    public int ret;
    public String text;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }
}
