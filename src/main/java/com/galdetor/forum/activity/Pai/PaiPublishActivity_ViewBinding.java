/*
 * Assigns the publish activity's 23 view fields from views found by id in a given root, including
 * buttons, text views, a PasteEditText, a SquareGridView, a ViewPager with a CircleIndicator, a
 * MyScrollView and a SimpleDraweeView. The constructor fills every field in one pass and unbind
 * sets the same fields back to null. A binding instance can be unbound only once.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.MyScrollView;
import com.galdetor.forum.wedgit.PasteEditText;
import com.galdetor.forum.wedgit.SquareGridView;
import com.galdetor.forum.wedgit.topicview.TopicView;

import butterknife.internal.Utils;

public class PaiPublishActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding filled; it becomes null after unbind, which is how a
     * repeat unbind is detected.
     */
    public PaiPublishActivity target;

    @UiThread
    public PaiPublishActivity_ViewBinding(PaiPublishActivity target, View source) {
        this.target = target;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
        // The view under pai_publish_et_input must be a PasteEditText or a subclass of it for the
        // type check to pass.
        target.paiPublishEtInput = Utils.findRequiredViewAsType(source, R.id.pai_publish_et_input, "field 'paiPublishEtInput'", PasteEditText.class);
        target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGrid'", SquareGridView.class);
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topicView, "field 'topicView'", TopicView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
        target.imvFace = Utils.findRequiredViewAsType(source, R.id.imv_face, "field 'imvFace'", ImageView.class);
        target.llHideKeyBoard = Utils.findRequiredViewAsType(source, R.id.ll_hide_keyboard, "field 'llHideKeyBoard'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.imvDelAddress = Utils.findRequiredViewAsType(source, R.id.imv_del_address, "field 'imvDelAddress'", ImageView.class);
        // emojiViewPager and circleIndicator are only looked up here; this binding does not link
        // the indicator to the pager.
        target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The view under sdv_video_cover must be a Fresco SimpleDraweeView; a plain ImageView
        // there would fail the type check.
        target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_video_cover, "field 'sdvCover'", SimpleDraweeView.class);
        target.imvPlay = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imvPlay'", ImageView.class);
        target.llAt = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llAt'", LinearLayout.class);
        target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvHotTopic'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    }

    /**
     * Reads and clears target before touching the fields, so a second call hits the null check and
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        PaiPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor sets is reset here; a field added to one list must be added
        // to the other as well.
        target.llRoot = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.btnBack = null;
        target.btnPublish = null;
        target.paiPublishEtInput = null;
        target.photoGrid = null;
        target.topicView = null;
        target.tvTopic = null;
        target.llFace = null;
        target.imvFace = null;
        target.llHideKeyBoard = null;
        target.tvAddress = null;
        target.imvDelAddress = null;
        target.emojiViewPager = null;
        target.circleIndicator = null;
        target.scrollView = null;
        target.rlVideo = null;
        target.sdvCover = null;
        target.imvPlay = null;
        target.llAt = null;
        target.tvHotTopic = null;
        target.llTopic = null;
    }
}
