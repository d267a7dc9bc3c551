/*
 * Fills AdapterBase's item list from album pages: setItems replaces it, appendItems adds the next
 * page, and reset empties it and restores the nothing-more footer. getNextOffset gives the number
 * of items loaded, to be used as the offset of the next request. Each row is built from scratch in
 * code, ignoring convertView. A row holds an 80 dp picture, the post's date and up to three lines
 * of text, and a tap opens PaiDetailActivity with the post id.
 */
package app.core.base.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;
import com.galdetor.forum.entity.pai.UserAlbumEntity;

import java.util.List;

/**
 * A user's album on the user's home page: each row shows a post's picture, its date and text, and
 * opens the post when tapped.
 */
public class AlbumAdapter extends AdapterBase<UserAlbumEntity.DataEntity> {

    /** The album of the user uid. */
    public AlbumAdapter(Context context, int uid) {
        super(context);
    }

    public void setItems(List<UserAlbumEntity.DataEntity> list) {
        items.clear();
        // list must not be null.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<UserAlbumEntity.DataEntity> list) {
        // Rows already shown stay; e.g. 20 loaded plus a page of 20 gives 40 items and a next
        // offset of 40.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Empties the album, as before loading it again from the start. */
    public void reset() {
        items.clear();
        // setState also notifies the list, so the cleared items disappear at once.
        setState(2);
    }

    /** Where the next page starts: the number of items loaded. */
    public int getNextOffset() {
        return items.size();
    }

    @Override
    protected View getItemView(final UserAlbumEntity.DataEntity item, View convertView, ViewGroup parent) {
        // Sizes are dp values times density, so they look the same across screens.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, padding);
        SimpleDraweeView image = new SimpleDraweeView(context);
        // A null or empty image leaves the picture blank instead of parsing an empty URI.
        if (!TextUtils.isEmpty(item.getImage())) {
            image.setImageURI(Uri.parse(item.getImage()));
        }
        row.addView(image, new LinearLayout.LayoutParams((int) (80 * density), (int) (80 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView date = new TextView(context);
        date.setText(item.getCreated_at());
        texts.addView(date);
        TextView content = new TextView(context);
        content.setText(item.getContent());
        content.setMaxLines(3);
        texts.addView(content);
        // Width 0 with weight 1 gives the text column all the space to the right of the picture.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiDetailActivity.class);
                // The id goes in as a String extra, so the detail screen reads it with
                // getStringExtra.
                intent.putExtra("id", String.valueOf(item.getId()));
                // Starting an activity this way needs an activity context, since no NEW_TASK flag
                // is set.
                context.startActivity(intent);
            }
        });
        return row;
    }
}
