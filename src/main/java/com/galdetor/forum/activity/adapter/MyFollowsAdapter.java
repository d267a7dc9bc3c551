/*
 * Follow rows that behave exactly like the fans rows, kept as a separate type for the follows tab.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * Rows of the follows tab; they show and page like the fans tab's rows.
 */
public class MyFollowsAdapter extends MyFansAdapter {

    public MyFollowsAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
