/*
 * Builds the weather screen's ad pages on demand for a ViewPager, working from a copied list of
 * ads. setData replaces the list and tells the pager to rebuild. getCount and instantiateItem
 * together map pager positions onto ads, adding one wrap-around page on each side when there are
 * at least two ads. Each page is a new FrameLayout that also serves as its own key, which is how
 * isViewFromObject and destroyItem find it again.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.activity.infoflowmodule.viewholder.BaseView;
import com.galdetor.forum.entity.weather.WeatherDetailDataEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.LinkOpener;

/**
 * Pages of the ad banner of the weather screen: each shows the ad's picture, opens its link on a
 * tap and has a close mark that calls the callback. With more than one ad the pages are those of a
 * cycling CyclePaiViewPager: the last ad, all ads, the first ad.
 */
public class WeatherAdPagerAdapter extends PagerAdapter {

    private final Context context;
    private final BaseView.ClickCallback closeCallback;
    /**
     * Owned copy of the caller's list; only setData changes it.
     */
    private final List<WeatherDetailDataEntity.WeatherAdEntity> ads = new ArrayList<>();

    public WeatherAdPagerAdapter(Context context, BaseView.ClickCallback closeCallback) {
        this.context = context;
        this.closeCallback = closeCallback;
    }

    public void setData(List<WeatherDetailDataEntity.WeatherAdEntity> list) {
        ads.clear();
        ads.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The two extra pages appear only when there are two or more ads: 3 ads give 5 pages, 1 ad
        // gives 1, and none gives 0.
        return ads.size() > 1 ? ads.size() + 2 : ads.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size = ads.size();
        // Pages past either end wrap round: with 3 ads, positions 0 to 4 give ads 2, 0, 1, 2, 0.
        // With one ad the position is used as the index directly.
        final WeatherDetailDataEntity.WeatherAdEntity ad = size > 1 ? ads.get((position - 1 + size) % size) : ads.get(position);
        FrameLayout page = new FrameLayout(context);
        SimpleDraweeView image = new SimpleDraweeView(context);
        // With no image the picture stays blank, but a tap on it still opens the link.
        if (ad.getImg() != null) {
            image.setImageURI(Uri.parse(ad.getImg()));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkOpener.openUrl(context, ad.getDirect(), null);
            }
        });
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(20, 0, 20, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCallback.onClick(v);
            }
        });
        page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
