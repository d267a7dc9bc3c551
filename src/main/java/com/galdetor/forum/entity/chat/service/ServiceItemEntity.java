/*
 * A flat row holder. The server fields title, content and image are set as received, while type,
 * pushAt and dividerType are filled in on the client, so each row stands alone in a flat list.
 */
package com.galdetor.forum.entity.chat.service;

/**
 * One row of a service notice. type and pushAt are copied from its message; dividerType is set on
 * the client: 0 for the last row of a message, 1 otherwise.
 */
public class ServiceItemEntity {

    private String title;
    private String content;
    private String image;
    /**
     * Copied from the type of the parent ServiceMessageEntity, not sent per item.
     */
    private int type;
    private String pushAt;
    /**
     * Example: a message with three items gives dividerType 1, 1, 0 in that order.
     */
    private int dividerType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPushAt() {
        return pushAt;
    }

    public void setPushAt(String pushAt) {
        this.pushAt = pushAt;
    }

    public int getDividerType() {
        return dividerType;
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
    }
}
