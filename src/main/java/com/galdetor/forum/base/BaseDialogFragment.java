/*
 * Gives dialog fragments a fixed build order: onCreateView inflates the layout, binds its views,
 * then calls setupViews, bindData and bindListeners in that sequence, so each step can rely on the
 * ones before it. onStart hands the live dialog to configWindow.
 */
package com.galdetor.forum.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Base of the app's dialog fragments: inflates getLayoutId() into rootView, binds its views with
 * ButterKnife, then runs setupViews, bindData and bindListeners; configWindow styles the dialog's
 * window each time it starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void bindData();

    public abstract void bindListeners();

    public abstract void configWindow(Dialog dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        bindData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog is showing, so window settings made here take effect each
        // time the fragment starts.
        configWindow(getDialog());
    }
}
