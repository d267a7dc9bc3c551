/*
 * Adds only clearData, which is another name for the inherited clear. Publish screens therefore
 * get the same rows, highlighting and what 0 messages as ParentForumAdapter.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The left column of the choose-a-forum-to-publish screen: the parent forums, the selected one
 * highlighted. A tap sends the handler message what 0 with the forum's index in arg1.
 */
public class Publish_ParentForumSelectAdapter extends ParentForumAdapter {

    public Publish_ParentForumSelectAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void clearData() {
        clear();
    }
}
