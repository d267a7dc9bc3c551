/*
 * Combines two signals, creation and user visibility, which may arrive in either order; whichever
 * arrives second triggers the one-time callback.
 */
package com.galdetor.forum.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Fragment that defers its loading: onFirstUserVisible() runs once, the first time the fragment
 * is both created and visible to the user (as a ViewPager page or on its own).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    public boolean created;
    public boolean firstVisibleDone;

    protected abstract void onFirstUserVisible();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchFirstVisible();
    }

    public final void dispatchFirstVisible() {
        // firstVisibleDone is set before the callback runs, so a visibility change raised from
        // inside onFirstUserVisible cannot run it a second time.
        if (created && !firstVisibleDone && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }
}
