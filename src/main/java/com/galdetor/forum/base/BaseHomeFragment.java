/*
 * Adds the hooks a main-screen tab page needs to the lazy-loading fragment: a skin applied once
 * the activity exists, cache clearing, and two ways of returning to the top with a refresh.
 * releaseAdapter walks the modules of a delegate adapter and frees the Gdt ads held in their view
 * groups.
 */
package com.galdetor.forum.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galdetor.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.js.upload.GdtAdLoader;

/**
 * Page of a bottom tab of the main screen: styled by its skin module, and scrolled back to the
 * top and refreshed when its tab is selected again.
 */
public abstract class BaseHomeFragment extends BaseLazyFragment {

    /** The skin module of this page's tab (null on a screen of its own), applied once the page is created. */
    public Module module;

    public abstract void applySkin(Module module);

    public abstract void clearCache();

    public abstract void scrollToTopAndRefresh();

    public abstract void smoothScrollToTopAndRefresh();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after BaseFragment's init() and the lazy first-visible dispatch; module may still
        // be null here and is passed on as it is.
        applySkin(module);
    }

    /** Releases the ads still held by the Gdt ad modules of adapter. */
    public void releaseAdapter(BaseQfDelegateAdapter adapter) {
        if (adapter == null) return;
        for (Object module : adapter.getModuleList()) {
            if (module instanceof InfoFlowGdtAdapter) {
                InfoFlowGdtAdapter gdtAdapter = (InfoFlowGdtAdapter) module;
                if (gdtAdapter.getAdView() != null && gdtAdapter.getAdView().getViewGroup() != null) {
                    ViewGroup group = gdtAdapter.getAdView().getViewGroup();
                    if (GdtAdLoader.hasAd(group)) {
                        GdtAdLoader.release(group);
                        // Once the view group is cleared, a second release call skips this module.
                        gdtAdapter.getAdView().setViewGroup(null);
                    }
                }
            }
        }
    }
}
