/*
 * Feeds the ad banner of the recommended-users screen, creating one drawee view per page instead
 * of using fragments. With two or more ads the count grows by two, and each position maps back
 * into data so that the extra pages at either end repeat the opposite ad. The view returned by
 * instantiateItem is the page's key object, which is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.activity.infoflowmodule.viewholder.BaseView;
import com.galdetor.forum.entity.pai.PaiFriendRecommendAdEntity;

import app.js.upload.LinkOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the ad banner above the recommended users (a CyclePaiViewPager): one picture per ad. With
 * two or more ads the last ad is repeated before the first and the first after the last, so page p
 * shows ad p - 1. A tap opens the ad's link; a long press hands the page to the close callback.
 */
public class PaiFriendAdPagerAdapter extends PagerAdapter {

    public Context context;
    public BaseView.ClickCallback closeCallback;
    public List<PaiFriendRecommendAdEntity.DataBean> data = new ArrayList<>();

    public PaiFriendAdPagerAdapter(Context context, BaseView.ClickCallback closeCallback) {
        this.context = context;
        this.closeCallback = closeCallback;
    }

    public void setData(List<PaiFriendRecommendAdEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One ad, or none, gets no extra pages: 1 ad gives 1 page, while 3 ads give 5 pages.
        return data.size() > 1 ? data.size() + 2 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int n = data.size();
        // With 3 ads, position 0 maps to (0 - 1 + 3) % 3 = 2, the last ad; positions 1 to 3 map to
        // ads 0 to 2; and position 4 maps to (3 + 3) % 3 = 0, the first ad. Adding n keeps
        // position 0 from going negative.
        final PaiFriendRecommendAdEntity.DataBean ad = data.get(n > 1 ? (position - 1 + n) % n : position);
        SimpleDraweeView image = new SimpleDraweeView(context);
        // An ad with no picture still gets a page, left blank.
        if (ad.getAttach() != null) {
            image.setImageURI(Uri.parse(ad.getAttach()));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.getDirect() != null) {
                    LinkOpener.openUrl(context, ad.getDirect(), null);
                }
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                closeCallback.onClick(v);
                // Returning true consumes the long press, so it is not also handled as a tap.
                return true;
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
