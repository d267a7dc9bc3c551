/*
 * Runs a recommended-users grid through PaiFriendGoddessAdapter, which takes the list, the handler
 * and the rows. This subclass starts it with an empty list of its own and adds paging by appending
 * to the inherited items.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.pai.PaiFriendRecommendEntity;
import com.galdetor.forum.fragment.pai.adapter.PaiFriendGoddessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended users in a two-column grid (PaiFriendRecommendFragment): the rows and footer of
 * PaiFriendGoddessAdapter over a list of its own, which addData appends to.
 * Each row shows a user's avatar and name (a tap opens their home page) with a "say hi" button that
 * sends message 0 with the user's id in arg1 to the handler. The footer (view type 3, a full row)
 * shows the load state: 1103 loading, 1104 more to load, 1105 no more, 1106 failed (a tap sends
 * message 1103 to load again).
 */
public class PaiFriendRecommendAdapter extends PaiFriendGoddessAdapter {

    public PaiFriendRecommendAdapter(Context context, Handler handler) {
        // A new empty list is used, so the adapter starts with no users.
        super(context, new ArrayList<PaiFriendRecommendEntity.PaiFriendRecommendData>(), handler);
    }

    public void addData(List<PaiFriendRecommendEntity.PaiFriendRecommendData> data) {
        // New users start at the old size, where the footer stood, so 20 users plus 10 new ones
        // report insertions at 20 to 29.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }
}
