/*
 * Loads data when the page becomes visible. onActivityCreated covers a page that is visible when
 * created, and setUserVisibleHint covers later visits. dataLoaded limits loadData to one call from
 * these paths, while onRefresh calls it directly every time.
 */
package com.galdetor.forum.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qianfanyun.skinlibrary.bean.config.Module;

import butterknife.ButterKnife;
import lib.base.core.scroll.ScrollableHelper;

/**
 * Page of a ScrollableLayout (a person's home page): gives its scrollable view to the layout,
 * loads its data the first time it is shown and reloads it on refresh.
 */
public abstract class BaseScrollFragment extends BaseFragment implements ScrollableHelper.Scrollable {

    public boolean dataLoaded;

    public abstract void loadData();

    public abstract void scrollToTop();

    public abstract void setModule(Module module);

    public abstract void onVisible();

    public abstract void onInvisible();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints can arrive before the view exists; in that case onActivityCreated does the first
        // load.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            initData();
            // onVisible runs after the first load has been requested.
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Binds the page's views to its fields, for pages that use them before init() runs. */
    public void setupView() {
        ButterKnife.bind(this, getRootView());
    }

    /** Loads the data the first time; later loads go through onRefresh(). */
    public void initData() {
        if (!dataLoaded) {
            // The flag is set before the load starts, so a failed load is not retried here;
            // onRefresh is the way to load again.
            dataLoaded = true;
            loadData();
        }
    }

    public void onRefresh() {
        loadData();
    }
}
