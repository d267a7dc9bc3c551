/*
 * Connects a footer row's views to a BlackListAdapter.FooterViewHolder and releases them again.
 * The constructor looks up the progress bar, the three text labels and the container by id,
 * storing each in the holder's matching field. ButterKnife's lookup throws if any id is missing or
 * the view is not of the named type. FooterViewHolder's constructor calls ButterKnife.bind, which
 * finds this class by the holder's class name plus a _ViewBinding suffix, so renaming either class
 * breaks that lookup.
 */
package com.galdetor.forum.activity.My.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class BlackListAdapter$FooterViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the holder being bound until unbind clears it; a null value marks this binding as
     * already released.
     */
    public BlackListAdapter.FooterViewHolder target;

    @UiThread
    public BlackListAdapter$FooterViewHolder_ViewBinding(BlackListAdapter.FooterViewHolder target, View source) {
        this.target = target;
        target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
        target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
        target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
        target.tvFooterLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListAdapter.FooterViewHolder target = this.target;
        // unbind works only once per binding. The target is read and cleared before its fields are
        // nulled, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proFooter = null;
        target.tvFooterNomore = null;
        target.tvFooterAgain = null;
        target.llFooter = null;
        target.tvFooterLoadMore = null;
    }
}
