/*
 * Plugs SortTypeEntity into TextListAdapter by showing each item's getName. The rows, their style
 * and the click reporting all come from the base class. The list passed in is held and read
 * directly, not copied.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;

import com.galdetor.forum.entity.forum.SortTypeEntity;

import java.util.List;

/**
 * The sort types of a forum to publish under, one row each; a tap tells the listener the position.
 */
public class SelectTypeAdapter extends TextListAdapter<SortTypeEntity> {

    public SelectTypeAdapter(Context context, List<SortTypeEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(SortTypeEntity item) {
        return item.getName();
    }
}
