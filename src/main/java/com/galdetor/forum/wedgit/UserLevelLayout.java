/*
 * Keeps the given tags object and shows or hides itself by whether it is null. It creates no child
 * views, so setTags only stores the object and switches visibility.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galdetor.forum.entity.my.UserTagEntity;

/**
 * Row of a user's tags (sex, level and the like) next to the user's name in lists; hidden when the
 * user has none.
 */
public class UserLevelLayout extends LinearLayout {

    public UserTagEntity tags;

    public UserLevelLayout(Context context) {
        super(context);
    }

    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
        // null gives GONE, so the row takes no space; any non-null object makes it VISIBLE, even
        // one holding no tags.
        setVisibility(tags == null ? GONE : VISIBLE);
    }
}
