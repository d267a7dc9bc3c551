/*
 * Connects PersonHomeActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's field. For eight clickable views it also keeps the view privately
 * and attaches a butterknife debouncing listener that calls the activity's onClick. unbind undoes
 * this exactly once, clearing the target, every assigned field and every kept view. The activity's
 * view fields are set only between construction and unbind.
 */
package com.galdetor.forum.activity.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.galdetor.forum.wedgit.scrollablelayoutlib.ScrollableLayout;

/**
 * Finds the profile screen's views for PersonHomeActivity's fields and routes taps on its buttons
 * (chat, like, say hi, back, follow, unfollow, edit info, share) to PersonHomeActivity.onClick;
 * unbind clears the fields and detaches the listeners.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; unbind takes null here as a sign it already ran.
     */
    private PersonHomeActivity target;

    /**
     * Each kept view exists so unbind can remove the listener it was given.
     */
    private View viewTvChatOperation;

    /**
     * ll_like has no field in the activity, so this is the only reference to it.
     */
    private View viewLlLike;

    private View viewLlSayhi;

    /**
     * rl_finish likewise has no activity field; this is its only reference.
     */
    private View viewRlFinish;

    private View viewLlUnfollowOperation;

    private View viewLlFollowOperation;

    private View viewLlUserinfoEdit;

    private View viewRlShare;

    @UiThread
    public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set first
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup below.
        View view;
        // findRequiredViewAsType throws when an id is missing from the layout or the view is not
        // of the given class; the quoted text names the field in that error.
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
        target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
        target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
        target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
        // Field names do not always follow the ids: viewpager goes to mViewPager, tabLayout to
        // mPagerSlidingTabStrip and fl_shop_container to flShopContainer.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.ll_userinfo_operation = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_operation, "field 'll_userinfo_operation'", LinearLayout.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.rv_header = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
        // divider_bottom is kept as a plain View, with no cast.
        target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
        target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
        target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
        // Each clickable view is looked up once and used for both the field and the listener, so
        // the field and the kept view are the same object.
        view = Utils.findRequiredView(source, R.id.tv_chat_operation, "field 'tvChat' and method 'onClick'");
        target.tvChat = Utils.castView(view, R.id.tv_chat_operation, "field 'tvChat'", TextView.class);
        viewTvChatOperation = view;
        // Every button calls the same onClick, which receives the tapped view and must tell the
        // buttons apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_like gets a listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sayhi, "field 'll_sayhi' and method 'onClick'");
        target.ll_sayhi = Utils.castView(view, R.id.ll_sayhi, "field 'll_sayhi'", LinearLayout.class);
        viewLlSayhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_finish is likewise listener-only.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unfollow_operation, "field 'll_unfollow_operation' and method 'onClick'");
        target.ll_unfollow_operation = Utils.castView(view, R.id.ll_unfollow_operation, "field 'll_unfollow_operation'", LinearLayout.class);
        viewLlUnfollowOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_operation, "field 'll_follow_operation' and method 'onClick'");
        target.ll_follow_operation = Utils.castView(view, R.id.ll_follow_operation, "field 'll_follow_operation'", LinearLayout.class);
        viewLlFollowOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_userinfo_edit, "field 'll_userinfo_edit' and method 'onClick'");
        target.ll_userinfo_edit = Utils.castView(view, R.id.ll_userinfo_edit, "field 'll_userinfo_edit'", LinearLayout.class);
        viewLlUserinfoEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        viewRlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonHomeActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the check above catches any later call.
        this.target = null;

        // Every field the constructor set is cleared, so the activity must not touch them after
        // unbind.
        target.scrollableLayout = null;
        target.cl_root = null;
        target.rl_title = null;
        target.tv_title_username = null;
        target.tv_title_bakname = null;
        target.icon_arrow_left = null;
        target.icon_more = null;
        target.mViewPager = null;
        target.mPagerSlidingTabStrip = null;
        target.ll_userinfo_operation = null;
        target.iv_edit = null;
        target.rv_header = null;
        target.divider_bottom = null;
        target.ll_blacklist = null;
        target.tv_black_msg = null;
        target.tv_edit = null;
        target.flShopContainer = null;
        target.tvChat = null;
        target.ll_sayhi = null;
        target.ll_unfollow_operation = null;
        target.ll_follow_operation = null;
        target.ll_userinfo_edit = null;
        target.rl_share = null;

        // Listeners are removed from the kept views themselves, including ll_like and rl_finish
        // which the activity never held, so none can call onClick on the unbound activity.
        viewTvChatOperation.setOnClickListener(null);
        viewTvChatOperation = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewLlSayhi.setOnClickListener(null);
        viewLlSayhi = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewLlUnfollowOperation.setOnClickListener(null);
        viewLlUnfollowOperation = null;
        viewLlFollowOperation.setOnClickListener(null);
        viewLlFollowOperation = null;
        viewLlUserinfoEdit.setOnClickListener(null);
        viewLlUserinfoEdit = null;
        viewRlShare.setOnClickListener(null);
        viewRlShare = null;
    }
}
