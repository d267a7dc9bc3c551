/*
 * Fills PaiTagActivity's view fields with the views of its topic page, found by id under one root
 * view, and unbind sets every one of them back to null. The fields cover the topic header and
 * background, the participant count and up to five participant avatars, the floating photo button,
 * the refreshable web view, the tab strip and pager, the like, share and back controls, and the
 * group chat card. Binding must happen after the layout is inflated and before any of these fields
 * is used; after unbind they must not be read again.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.TouchWebView;
import com.galdetor.forum.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the topic detail screen's views (header, participants, web view, tabs, group card)
 * to PaiTagActivity's fields and clears them on unbind.
 */
public class PaiTagActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so it doubles as the flag that stops a second
     * unbind.
     */
    private PaiTagActivity target;

    @UiThread
    public PaiTagActivity_ViewBinding(PaiTagActivity target) {
        // Searches the whole window through its decor view, so setContentView must already have
        // run or every lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaiTagActivity_ViewBinding(PaiTagActivity target, View source) {
        // Each lookup passes a description naming the field, which the library puts in the
        // exception message when the view is missing or has the wrong type.
        this.target = target;

        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.topic_image_bg = Utils.findRequiredViewAsType(source, R.id.topic_image_bg, "field 'topic_image_bg'", SimpleDraweeView.class);
        target.ll_view_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_view_topic_detail, "field 'll_view_topic_detail'", LinearLayout.class);
        target.ll_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail, "field 'll_topic_detail'", LinearLayout.class);
        target.pai_topic_detail = Utils.findRequiredViewAsType(source, R.id.pai_topic_detail, "field 'pai_topic_detail'", LinearLayout.class);
        target.tv_topic_participate_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_participate_num, "field 'tv_topic_participate_num'", TextView.class);
        target.tv_participants_num = Utils.findRequiredViewAsType(source, R.id.tv_participants_num, "field 'tv_participants_num'", TextView.class);
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
        target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", SimpleDraweeView.class);
        target.ll_participants = Utils.findRequiredViewAsType(source, R.id.ll_participants, "field 'll_participants'", LinearLayout.class);
        target.sdv_head_one = Utils.findRequiredViewAsType(source, R.id.sdv_head_one, "field 'sdv_head_one'", SimpleDraweeView.class);
        target.sdv_head_two = Utils.findRequiredViewAsType(source, R.id.sdv_head_two, "field 'sdv_head_two'", SimpleDraweeView.class);
        // The field and id are spelled sdv_head_thress in both the activity and the layout, and
        // the two must stay the same for this lookup to work.
        target.sdv_head_thress = Utils.findRequiredViewAsType(source, R.id.sdv_head_thress, "field 'sdv_head_thress'", SimpleDraweeView.class);
        target.sdv_head_four = Utils.findRequiredViewAsType(source, R.id.sdv_head_four, "field 'sdv_head_four'", SimpleDraweeView.class);
        target.sdv_head_five = Utils.findRequiredViewAsType(source, R.id.sdv_head_five, "field 'sdv_head_five'", SimpleDraweeView.class);
        target.icon_pai_photo = Utils.findRequiredViewAsType(source, R.id.icon_pai_photo, "field 'icon_pai_photo'", FloatingActionButton.class);
        target.tip_arrow = Utils.findRequiredViewAsType(source, R.id.tip_arrow, "field 'tip_arrow'", SimpleDraweeView.class);
        target.tv_view_operate = Utils.findRequiredViewAsType(source, R.id.tv_view_operate, "field 'tv_view_operate'", TextView.class);
        // The view must be a DoubleTapRelativeLayout or one of its subclasses; a plain
        // RelativeLayout with this id makes the typed lookup throw.
        target.rl_top_doubletap = Utils.findRequiredViewAsType(source, R.id.rl_top_doubletap, "field 'rl_top_doubletap'", DoubleTapRelativeLayout.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", TouchWebView.class);
        // Looked up without a type, so any view with this id is accepted and the field holds it as
        // a plain View.
        target.view_webview_top = Utils.findRequiredView(source, R.id.view_webview_top, "field 'view_webview_top'");
        // From here on several field names differ from their ids (tabLayout for tab_layout,
        // flPaiLike for fl_pai_like); renaming either side means changing this line as well.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.flPaiLike = Utils.findRequiredViewAsType(source, R.id.fl_pai_like, "field 'flPaiLike'", FrameLayout.class);
        target.ivTopicLike = Utils.findRequiredViewAsType(source, R.id.iv_topic_like, "field 'ivTopicLike'", ImageView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        target.smvGroupHead = Utils.findRequiredViewAsType(source, R.id.smv_group_head, "field 'smvGroupHead'", SimpleDraweeView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tvGroupDesc'", TextView.class);
        target.ivJoinGroup = Utils.findRequiredViewAsType(source, R.id.iv_join_group, "field 'ivJoinGroup'", ImageView.class);
        target.tvFill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tvFill'", TextView.class);
        // Every field bound above has a matching null assignment in unbind, and adding a binding
        // means adding both lines.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local first so the field can be cleared before the activity's views
        // are released.
        PaiTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views below, so even if unbind were reached again midway it would
        // throw instead of touching the activity.
        this.target = null;

        // Nulling each field drops the activity's references to the inflated views once the screen
        // no longer needs them.
        target.tv_topic_title = null;
        target.topic_image_bg = null;
        target.ll_view_topic_detail = null;
        target.ll_topic_detail = null;
        target.pai_topic_detail = null;
        target.tv_topic_participate_num = null;
        target.tv_participants_num = null;
        target.top_view = null;
        target.img_author = null;
        target.ll_participants = null;
        target.sdv_head_one = null;
        target.sdv_head_two = null;
        target.sdv_head_thress = null;
        target.sdv_head_four = null;
        target.sdv_head_five = null;
        target.icon_pai_photo = null;
        target.tip_arrow = null;
        target.tv_view_operate = null;
        target.rl_top_doubletap = null;
        target.swiperefreshlayout = null;
        target.webview = null;
        target.view_webview_top = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.flPaiLike = null;
        target.ivTopicLike = null;
        target.rl_finish = null;
        target.toolbar = null;
        target.rl_share = null;
        target.llChat = null;
        target.smvGroupHead = null;
        target.tvGroupName = null;
        target.tvGroupDesc = null;
        target.ivJoinGroup = null;
        target.tvFill = null;
        target.appBarLayout = null;
    }
}
