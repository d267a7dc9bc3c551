/*
 * Builds every banner page in code as a FrameLayout that stacks a full-size SimpleDraweeView under
 * two wrap-content ImageViews pinned to its top corners, then has the subclass fill the three
 * views. The page view itself is the key object handed back to the ViewPager: it is added to the
 * container when created and removed when destroyed. bindPager attaches an adapter to an
 * AutoViewPager and runs its timer only when there are at least two pages.
 */
package com.galdetor.forum.wedgit.autoviewpager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Pages of a banner: one picture per item, with an icon in its top-left corner and a tag in its
 * top-right corner; subclasses bind the three views of each item.
 */
public abstract class AutoPagerAdapter<T> extends PagerAdapter {

    public Context context;
    /**
     * Read by position and not copied, so after changing it the caller must call
     * notifyDataSetChanged before the pager sees the new count; null counts as zero pages.
     */
    public List<T> items;

    public AutoPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindImage(SimpleDraweeView draweeView, int position, T item);

    public abstract void bindIconView(ImageView view, T item);

    public abstract void bindTagView(ImageView view, T item);

    /** Shows the adapter's pages in the pager and starts their auto scroll when there are several. */
    public void bindPager(AutoViewPager pager, AutoPagerAdapter adapter) {
        pager.setAdapter(adapter);
        // With one page or none the timer is stopped, so a lone banner never ticks and an emptied
        // one stops.
        if (adapter.getCount() > 1) {
            pager.startAutoScroll();
        } else {
            pager.stopAutoScroll();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = items.get(position);
        FrameLayout page = new FrameLayout(context);
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        page.addView(draweeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iconView = new ImageView(context);
        page.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        ImageView tagView = new ImageView(context);
        page.addView(tagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        bindImage(draweeView, position, item);
        bindIconView(iconView, item);
        bindTagView(tagView, item);
        // Adding the page before returning it is what makes it visible; isViewFromObject then
        // matches it by identity, because the key is the view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
