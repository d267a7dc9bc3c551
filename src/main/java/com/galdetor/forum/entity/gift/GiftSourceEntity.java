/*
 * Holds the three ids that describe a gift's target as Serializable get/set state, so they can be
 * passed along as one object.
 */
package com.galdetor.forum.entity.gift;

import java.io.Serializable;

/**
 * What a gift is sent for, handed to the gift dialog: source type (4 for a user), receiving user
 * and target id.
 */
public class GiftSourceEntity implements Serializable {

    /**
     * A plain int code; an unset instance reads 0, not the user value 4.
     */
    private int type;
    private int toUid;
    private int targetId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
