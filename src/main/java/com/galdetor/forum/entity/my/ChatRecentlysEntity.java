/*
 * Wraps a copy of the chosen list so it travels as one object; serializing it succeeds only if
 * every ChatRecentlyEntity in the list is Serializable.
 */
package com.galdetor.forum.entity.my;

import com.galdetor.forum.entity.chat.ChatRecentlyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conversations picked for sharing, passed back as one Serializable extra.
 */
public class ChatRecentlysEntity implements Serializable {

    private List<ChatRecentlyEntity> list;

    public ChatRecentlysEntity(List<ChatRecentlyEntity> list) {
        // Copies into a new ArrayList, so later changes to the caller's list do not show here; a
        // null argument throws NullPointerException.
        this.list = new ArrayList<>(list);
    }

    public List<ChatRecentlyEntity> getList() {
        return list;
    }
}
