/*
 * Plugs MultiLevelEntity into TextListAdapter by showing each item's getContent. The rows, their
 * style and the click reporting all come from the base class. The list passed in is held and read
 * directly, not copied.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;

import com.galdetor.forum.entity.forum.MultiLevelEntity;

import java.util.List;

/**
 * The options of a single-choice field, one row each; a tap tells the listener the position.
 */
public class SingleSelectAdapter extends TextListAdapter<MultiLevelEntity> {

    public SingleSelectAdapter(Context context, List<MultiLevelEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(MultiLevelEntity item) {
        return item.getContent();
    }
}
