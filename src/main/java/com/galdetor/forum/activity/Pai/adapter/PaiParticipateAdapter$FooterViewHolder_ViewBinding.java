/*
 * Generated ButterKnife binding that ButterKnife.bind in FooterViewHolder's constructor uses: the
 * constructor looks up the five footer views in the inflated row by resource id and writes them
 * into the holder's public fields, and unbind() later nulls those fields and releases the holder.
 */
package com.galdetor.forum.activity.Pai.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class PaiParticipateAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    public PaiParticipateAdapter.FooterViewHolder target;

    @UiThread
    public PaiParticipateAdapter$FooterViewHolder_ViewBinding(PaiParticipateAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent from the row, so a layout missing any footer view fails when the holder is
        // created, not at first use.
        target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
        target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
        target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
        target.tvFooterLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadMore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaiParticipateAdapter.FooterViewHolder target = this.target;
        // A second unbind() call fails loudly here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proFooter = null;
        target.tvFooterNomore = null;
        target.tvFooterAgain = null;
        target.llFooter = null;
        target.tvFooterLoadMore = null;
    }
}
