/*
 * Connects PaiSubscribeActivity's back button, tab strip, pager and toolbar fields to the views
 * with matching ids under a root view, and unbind sets those fields back to null. The one-argument
 * constructor uses the activity's window decor view as the root, so it can only run after the
 * content view is set. Each lookup throws if its id is missing or the view has another type, so a
 * layout lacking one of the four views fails here rather than later.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the subscribe screen's back button, tabs, pager and toolbar by id.
 */
public class PaiSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; null afterwards marks the bindings
     * as cleared.
     */
    private PaiSubscribeActivity target;

    @UiThread
    public PaiSubscribeActivity_ViewBinding(PaiSubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaiSubscribeActivity_ViewBinding(PaiSubscribeActivity target, View source) {
        this.target = target;

        target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
        target.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiSubscribeActivity target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_finish = null;
        target.subscribe_tabLayout = null;
        target.viewpager = null;
        target.tool_bar = null;
    }
}
