/*
 * One notice groups several item rows under a single type and push time. The client copies those
 * two values onto each ServiceItemEntity.
 */
package com.galdetor.forum.entity.chat.service;

import java.util.List;

/**
 * One notice pushed by a service account: its type, push time and item rows.
 */
public class ServiceMessageEntity {

    private int type;
    private String pushAt;
    /**
     * Null until set; an absent items field leaves it null.
     */
    private List<ServiceItemEntity> items;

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

    public List<ServiceItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ServiceItemEntity> items) {
        this.items = items;
    }
}
