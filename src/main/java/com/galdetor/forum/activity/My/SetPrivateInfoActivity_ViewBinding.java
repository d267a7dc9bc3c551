/*
 * Connects each view field of SetPrivateInfoActivity to its view in the layout, and later clears
 * those fields again. The constructor looks up every id in the source view and casts the result to
 * the field's declared class. unbind() nulls the same fields and drops the activity. The two lists
 * must therefore be changed together whenever a field is added or removed. Binding happens once
 * per instance, on the UI thread, and unbind may run only once.
 */
package com.galdetor.forum.activity.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

/**
 * Binds the privacy settings screen's rows, check marks, sections and logout button by id.
 */
public class SetPrivateInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null once unbind() has run, which is how a second call is
     * detected.
     */
    private SetPrivateInfoActivity target;

    @UiThread
    public SetPrivateInfoActivity_ViewBinding(SetPrivateInfoActivity target) {
        // Searches from the window's decor view, so every id below must already be in the
        // activity's content when this runs, that is, after setContentView. Otherwise the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPrivateInfoActivity_ViewBinding(SetPrivateInfoActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id throws with the quoted field description in its
        // message, and a view of another class fails the cast. The layout must hold each of these
        // ids with these exact view classes.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        target.ll_home_page = Utils.findRequiredViewAsType(source, R.id.ll_home_page, "field 'll_home_page'", LinearLayout.class);
        target.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_fans, "field 'tvFollowFans'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
        target.ll_time_range = Utils.findRequiredViewAsType(source, R.id.ll_time_range, "field 'll_time_range'", LinearLayout.class);
        target.tvTenDay = Utils.findRequiredViewAsType(source, R.id.tv_ten_day, "field 'tvTenDay'", TextView.class);
        target.tvOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_one_month, "field 'tvOneMonth'", TextView.class);
        target.tvHalfYear = Utils.findRequiredViewAsType(source, R.id.tv_half_year, "field 'tvHalfYear'", TextView.class);
        target.tvTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'tvTimeAll'", TextView.class);
        target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
        target.rlFriendOpen = Utils.findRequiredViewAsType(source, R.id.rl_friend_open, "field 'rlFriendOpen'", RelativeLayout.class);
        target.imvCheckOpen = Utils.findRequiredViewAsType(source, R.id.imv_check_open, "field 'imvCheckOpen'", ImageView.class);
        target.rlFriendOnly = Utils.findRequiredViewAsType(source, R.id.rl_friend_only, "field 'rlFriendOnly'", RelativeLayout.class);
        target.imvCheckFriend = Utils.findRequiredViewAsType(source, R.id.imv_check_friend, "field 'imvCheckFriend'", ImageView.class);
        target.rlFriendPrivate = Utils.findRequiredViewAsType(source, R.id.rl_friend_private, "field 'rlFriendPrivate'", RelativeLayout.class);
        target.imvCheckPrivate = Utils.findRequiredViewAsType(source, R.id.imv_check_private, "field 'imvCheckPrivate'", ImageView.class);
        target.tvChatAll = Utils.findRequiredViewAsType(source, R.id.tv_chat_all, "field 'tvChatAll'", TextView.class);
        target.tvChatFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow_fans, "field 'tvChatFollowFans'", TextView.class);
        target.tvChatFollow = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow, "field 'tvChatFollow'", TextView.class);
        target.tvChatNone = Utils.findRequiredViewAsType(source, R.id.tv_chat_none, "field 'tvChatNone'", TextView.class);
        target.tv_open_vip_for_private_msg = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_for_private_msg, "field 'tv_open_vip_for_private_msg'", TextView.class);
        target.tvBlackList = Utils.findRequiredViewAsType(source, R.id.tv_black_list, "field 'tvBlackList'", TextView.class);
        // btn_logout is bound as a TextView, so the layout view with this id must be a TextView or
        // a subclass of it.
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPrivateInfoActivity target = this.target;
        // The second call finds target already null and fails loudly here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same fields the constructor binds. A field bound there but left out here
        // would keep its view referenced after unbind.
        target.toolbar = null;
        target.btnBack = null;
        target.ll_home_page = null;
        target.tvAllUser = null;
        target.tvLogin = null;
        target.tvFollowFans = null;
        target.tvFollow = null;
        target.tvSelf = null;
        target.ll_time_range = null;
        target.tvTenDay = null;
        target.tvOneMonth = null;
        target.tvHalfYear = null;
        target.tvTimeAll = null;
        target.llFriend = null;
        target.rlFriendOpen = null;
        target.imvCheckOpen = null;
        target.rlFriendOnly = null;
        target.imvCheckFriend = null;
        target.rlFriendPrivate = null;
        target.imvCheckPrivate = null;
        target.tvChatAll = null;
        target.tvChatFollowFans = null;
        target.tvChatFollow = null;
        target.tvChatNone = null;
        target.tv_open_vip_for_private_msg = null;
        target.tvBlackList = null;
        target.btn_logout = null;
    }
}
