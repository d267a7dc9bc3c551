/*
 * Binds HomeAllForumFragment's two lists, publish button and tab bar by id from the source view.
 * It routes publish clicks to target.onClick through a debouncing listener. unbind nulls those
 * fields and detaches the listener, and it may run only once.
 */
package com.galdetor.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;

public class HomeAllForumFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    public HomeAllForumFragment target;

    public View publishView;

    @UiThread
    public HomeAllForumFragment_ViewBinding(final HomeAllForumFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type; the quoted text is used in that error
        // message.
        target.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
        target.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_publish, "field 'iv_publish' and method 'onClick'");
        target.iv_publish = Utils.castView(view, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
        // Kept so unbind can remove the click listener it set.
        publishView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAllForumFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parent_forum_recyclerview = null;
        target.child_forum_recyclerview = null;
        target.iv_publish = null;
        target.mainTabBar = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // binding.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
