/*
 * Fills the side post fragment's view fields from its inflated layout and wires six buttons to its
 * onClick; unbind later nulls the same fields. All lookups happen once, in the constructor. unbind
 * may be called only once, since a second call throws. The field list in the constructor and the
 * one in unbind must stay the same.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

/**
 * Binds the side post page's bars, list, counters, red packet and publish status views, and sends
 * the back, comment, like and share buttons' clicks to the fragment's onClick.
 */
public class PaiDetailImageFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means already unbound.
     */
    private PaiDetailImageFragment target;

    @UiThread
    public PaiDetailImageFragment_ViewBinding(final PaiDetailImageFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once, naming the quoted field, if the id is missing or the
        // view has another class. v_status_bar accepts any View, so only its presence is checked.
        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
        target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
        target.tv_publish_status = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tv_publish_status'", TextView.class);
        target.vb_transparent = Utils.findRequiredViewAsType(source, R.id.vb_transparent, "field 'vb_transparent'", ViewStub.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.rlPaiDetailLike = Utils.findRequiredViewAsType(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
        target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
        target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
        target.paiComment = Utils.findRequiredViewAsType(source, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
        target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
        target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
        // The field name differs from its id: pai_share fills relativeShare.
        target.relativeShare = Utils.findRequiredViewAsType(source, R.id.pai_share, "field 'relativeShare'", RelativeLayout.class);

        // One listener serves all six buttons. Because it is debouncing, it lets a single tap
        // through and drops further taps on any of them until the main thread has run its next
        // pass; it hands the tapped view to onClick.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment passed to the constructor, not this.target, so clearing the
                // fields in unbind does not stop the clicks.
                target.onClick(v);
            }
        };
        // ll_write_comment has no field and is looked up only here. Every id in this array must
        // exist in the layout, because findViewById's result is used without a check.
        for (int id : new int[]{R.id.btn_finish, R.id.ll_write_comment, R.id.pai_share, R.id.rl_share, R.id.pai_comment, R.id.rl_pai_detail_like}) {
            source.findViewById(id).setOnClickListener(click);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiDetailImageFragment target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; the click listeners set there stay
        // on the views.
        target.v_status_bar = null;
        target.toolbar = null;
        target.btnFinish = null;
        target.rlShare = null;
        target.imvShareNew = null;
        target.swiperefreshlayout = null;
        target.rv_content = null;
        target.rlRedPacket = null;
        target.imvRedPacket = null;
        target.rlRedPacketHint = null;
        target.tv_publish_status = null;
        target.vb_transparent = null;
        target.linBottom = null;
        target.rlPaiDetailLike = null;
        target.imvLike = null;
        target.paiZanNum = null;
        target.paiComment = null;
        target.imvComment = null;
        target.paiCommentNum = null;
        target.relativeShare = null;
    }
}
