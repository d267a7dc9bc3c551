/*
 * Stacks a RadarLoadingView and a RandomLinearlayout, both filling a FrameLayout. The marks layout
 * is added second, so it draws above the sweep and gets touches first. startScan clears the
 * previous marks before the radar turns. setUserData passes only a count, so turning a tapped
 * mark's index back into a person relies on the caller's list, in the order it was given.
 */
package com.galdetor.forum.wedgit.RadarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdetor.forum.entity.chat.NearbyEntity;
import com.galdetor.forum.radar.RandomLinearlayout;

import java.util.List;

/**
 * Radar of the nearby-people screen: a scanning radar with a mark for each person found by the
 * last scan.
 */
public class RadarView extends FrameLayout {

    public RadarLoadingView loadingView;
    public RandomLinearlayout usersLayout;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new RadarLoadingView(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        usersLayout = new RandomLinearlayout(context);
        addView(usersLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadingStateChangedListener(RadarLoadingView.OnLoadingStateChangedListener listener) {
        loadingView.setOnLoadingStateChangedListener(listener);
    }

    /** Told when a mark is tapped, with its index in the people of setUserData. */
    public void setOnRippleViewClickListener(RandomLinearlayout.OnRippleViewClickListener listener) {
        usersLayout.listener = listener;
    }

    /** Clears the marks of the last scan and starts turning the radar. */
    public void startScan() {
        // Clearing first means marks from an earlier scan never show during a new one.
        usersLayout.removeAllViews();
        loadingView.start();
    }

    public void stopScan() {
        // Only stops the sweep; the marks already shown stay.
        loadingView.stop();
    }

    /** Shows one mark per person found. */
    public void setUserData(List<NearbyEntity.DataEntity> users) {
        // A null list counts as no people and shows zero marks. Scanning is not stopped here;
        // callers call stopScan themselves.
        usersLayout.setMarkCount(users == null ? 0 : users.size());
    }
}
