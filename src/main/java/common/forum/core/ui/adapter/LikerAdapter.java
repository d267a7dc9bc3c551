/*
 * A BaseAdapter whose rows are single SimpleDraweeViews. Each is made once at a 36dp square with
 * circular rounding, then reused for other positions, with only the image URI reset from the liker
 * at that position.
 */
package common.forum.core.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.my.MakeFriendsData;

import java.util.List;

/**
 * Grid of the round avatars of the users who liked someone's dating profile.
 */
public class LikerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter reads this list directly and copies nothing, so later changes to it show after
     * notifyDataSetChanged.
     */
    private final List<MakeFriendsData.Liker> likers;

    public LikerAdapter(Context context, List<MakeFriendsData.Liker> likers) {
        this.context = context;
        this.likers = likers;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws.
        return likers.size();
    }

    @Override
    public Object getItem(int position) {
        return likers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView avatar;
        // Reuses only a view this adapter made; any other kind of convertView is ignored and a new
        // avatar is built.
        if (convertView instanceof SimpleDraweeView) {
            avatar = (SimpleDraweeView) convertView;
        } else {
            avatar = new SimpleDraweeView(context);
            // Converts 36dp to pixels; at density 3.0, for example, that is 108, made square.
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Rounding is set once on creation and carries over when the view is reused, so reused
            // views stay circular.
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        String url = likers.get(position).getAvatar();
        // An empty or null URL sets a null URI, which clears the image, so a reused view does not
        // keep the previous user's avatar.
        avatar.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        return avatar;
    }
}
