/*
 * Wraps each page's layout in a FrameLayout with a LoadingView added last, so the loading view
 * lies above the content and fills it. The context saved in onAttach is used to build both views,
 * so onCreateView must follow onAttach. onActivityCreated runs the subclass's init() and only then
 * notifies the loaded listener, so the host acts on a page whose setup has finished.
 */
package com.galdetor.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.wedgit.LoadingView;

import app.forum.core.ui.fragment.listener.OnFragmentLoadedListener;
import butterknife.ButterKnife;

/**
 * Fragment基类: inflates getLayoutId() under a LoadingView overlay, binds its views, calls init()
 * once the host activity is created and then tells its loaded listener.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public LoadingView loadingView;
    public View rootView;
    public OnFragmentLoadedListener onFragmentLoadedListener;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(context);
        // attachToRoot true puts the layout's views into frame before the overlay is added, which
        // keeps them beneath it.
        inflater.inflate(getLayoutId(), frame, true);
        loadingView = new LoadingView(context);
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = frame;
        // ButterKnife searches the whole frame, so ids from getLayoutId() resolve through the
        // wrapper.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The listener is optional; without one the page only initialises.
        if (onFragmentLoadedListener != null) {
            onFragmentLoadedListener.onLoaded();
        }
    }

    /** Told once the fragment's views are made and init() has run. */
    public void setOnFragmentLoadedListener(OnFragmentLoadedListener listener) {
        this.onFragmentLoadedListener = listener;
    }

    /** Hands the page data its host loaded again; pages that show such data override it. */
    public void onDataReturn(ModuleDataEntity.DataEntity entity) {
    }

    public View getRootView() {
        return rootView;
    }
}
