/*
 * Binds HomeFragment's view fields to views in its inflated layout. The constructor looks up each
 * required id and casts it to the field's type. Utils.findRequiredViewAsType throws when a view is
 * missing or has another type, with the quoted field name in the message. unbind sets every field
 * back to null and may run only once.
 */
package com.galdetor.forum.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.NoHScrollFixedViewPager;

import butterknife.internal.Utils;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state marks the binding as already cleared.
   */
  public HomeFragment hostFragment;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment hostFragment, View fragmentHome) {
    this.hostFragment = hostFragment;
    hostFragment.viewPager =
        Utils.findRequiredViewAsType(fragmentHome, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
    hostFragment.tabLayout =
        Utils.findRequiredViewAsType(fragmentHome, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    hostFragment.rlTab = Utils.findRequiredViewAsType(fragmentHome, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    hostFragment.crossButton = Utils.findRequiredViewAsType(fragmentHome, R.id.crossButton, "field 'crossButton'", CrossAnimationButton.class);
    hostFragment.rl_channel =
        Utils.findRequiredViewAsType(fragmentHome, R.id.rl_channel, "field 'rl_channel'", RelativeLayout.class);
    hostFragment.btn_edit = Utils.findRequiredViewAsType(fragmentHome, R.id.btn_edit, "field 'btn_edit'", Button.class);
    hostFragment.rlTabRight =
        Utils.findRequiredViewAsType(fragmentHome, R.id.rl_tab_right, "field 'rlTabRight'", FrameLayout.class);
    hostFragment.tv_recommend = Utils.findRequiredViewAsType(fragmentHome, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    hostFragment.tv_msg = Utils.findRequiredViewAsType(fragmentHome, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    hostFragment.mainTabBar = Utils.findRequiredViewAsType(fragmentHome, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment hostFragment = this.hostFragment;
    // A second unbind finds the reference cleared and throws.
    if (hostFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields so that any later unbind call fails the check above.
    this.hostFragment = null;
    hostFragment.viewPager = null;
    hostFragment.tabLayout = null;
    hostFragment.rlTab = null;
    hostFragment.crossButton = null;
    hostFragment.rl_channel = null;
    hostFragment.btn_edit = null;
    hostFragment.rlTabRight = null;
    hostFragment.tv_recommend = null;
    hostFragment.tv_msg = null;
    hostFragment.mainTabBar = null;
  }
}
