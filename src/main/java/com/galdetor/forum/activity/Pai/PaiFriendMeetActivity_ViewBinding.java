/*
 * Binds PaiFriendMeetActivity's view fields to the views with matching ids under source, in
 * ButterKnife's generated form, and clears them all again on unbind. The constructor is marked for
 * the UI thread; each lookup throws if its id is missing or the view has another type, naming the
 * field in the message. unbind can run only once: it clears target first, so a second call throws
 * IllegalStateException. A subclass overriding unbind must call this one, as @CallSuper states.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.DragCardsView;

public class PaiFriendMeetActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this null is what marks the bindings as cleared.
     */
    public PaiFriendMeetActivity target;

    @UiThread
    public PaiFriendMeetActivity_ViewBinding(PaiFriendMeetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted text only names the field in that error.
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.mDragCardsView = Utils.findRequiredViewAsType(source, R.id.dragCardsView, "field 'mDragCardsView'", DragCardsView.class);
        target.btn_dislike = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'btn_dislike'", ImageView.class);
        target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", ImageView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.btn_open_vip_card = Utils.findRequiredViewAsType(source, R.id.btn_open_vip_card, "field 'btn_open_vip_card'", Button.class);
        target.btn_again = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'", Button.class);
        target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        target.smv_pai_friend = Utils.findRequiredViewAsType(source, R.id.smv_pai_friend, "field 'smv_pai_friend'", SimpleDraweeView.class);
        target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.iv_magnifying_glass = Utils.findRequiredViewAsType(source, R.id.iv_magnifying_glass, "field 'iv_magnifying_glass'", ImageView.class);
        target.sdw_edit_data = Utils.findRequiredViewAsType(source, R.id.sdw_edit_data, "field 'sdw_edit_data'", ImageView.class);
        // Bound as the ViewStub itself, not as any view it later inflates into.
        target.iv_pai_friend_meet = Utils.findRequiredViewAsType(source, R.id.iv_pai_friend_meet, "field 'iv_pai_friend_meet'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiFriendMeetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeat call hits the check above instead of nulling them
        // twice.
        this.target = null;

        // Nulling every bound field drops the activity's references to these views.
        target.tool_bar = null;
        target.rl_finish = null;
        target.mDragCardsView = null;
        target.btn_dislike = null;
        target.btn_like = null;
        target.rl_time = null;
        target.tv_time = null;
        target.btn_open_vip_card = null;
        target.btn_again = null;
        target.rl_edit = null;
        target.btn_edit = null;
        target.smv_pai_friend = null;
        target.rl_tips = null;
        target.tv_tips = null;
        target.rl_nodata = null;
        target.iv_magnifying_glass = null;
        target.sdw_edit_data = null;
        target.iv_pai_friend_meet = null;
    }
}
