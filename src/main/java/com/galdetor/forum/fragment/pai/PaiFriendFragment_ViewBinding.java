/*
 * Looks up the view pager, the main tab bar and the floating button in a PaiFriendFragment's root
 * view and stores them in the fragment's fields; unbind later sets those fields back to null. Each
 * lookup fails at once if its id is missing or the view has another type.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;

public class PaiFriendFragment_ViewBinding implements Unbinder {
  public PaiFriendFragment target;

  @UiThread
  public PaiFriendFragment_ViewBinding(PaiFriendFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mainTabBar = null;
    target.floatingActionButton = null;
  }
}
