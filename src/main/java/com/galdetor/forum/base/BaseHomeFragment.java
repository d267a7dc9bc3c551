package com.galdetor.forum.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qianfanyun.skinlibrary.bean.config.Module;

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
        applySkin(module);
    }
}
