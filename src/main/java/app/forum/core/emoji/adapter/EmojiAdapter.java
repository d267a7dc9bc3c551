/*
 * Serves one page of emoji cells to a grid. The count and items come straight from the list passed
 * in, and getView reuses an old ImageView or makes a new one, then resizes and refills it for the
 * position. The cell size comes from the width given at construction, not from the grid's own
 * measured size.
 */
package app.forum.core.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.store.FileEntry;

/**
 * Grid adapter of one emoji page: each cell shows the emoji's image (the entry's resource id)
 * as a square of a seventh of the screen width.
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final List<FileEntry> emojis;
    private final int screenWidth;

    public EmojiAdapter(Context context, List<FileEntry> emojis, int screenWidth) {
        this.context = context;
        this.emojis = emojis;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getItem is never reached
        // with it.
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public FileEntry getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not an ImageView is dropped and a fresh one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // For a width of 1080 px: size is 154 and padding is 30 on each side, which leaves about
        // 94 px for the image.
        int size = screenWidth / 7;
        int padding = size / 5;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(getItem(position).getSize());
        return imageView;
    }
}
