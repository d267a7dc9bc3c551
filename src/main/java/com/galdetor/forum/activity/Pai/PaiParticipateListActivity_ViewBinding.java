/*
 * Assigns the participant list activity's four view fields from views found by id in a given root,
 * and sets them back to null on unbind. A binding can be unbound only once; a second call throws.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PaiParticipateListActivity_ViewBinding implements Unbinder {
    public PaiParticipateListActivity target;

    /**
     * Each lookup is required and typed: Butter Knife's findRequiredViewAsType throws, naming the
     * quoted field, if the id is absent from source or the view has another class.
     */
    @UiThread
    public PaiParticipateListActivity_ViewBinding(PaiParticipateListActivity target, View source) {
        this.target = target;
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participate_list, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_participate_list, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.pai_participate_title, "field 'tx_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiParticipateListActivity target = this.target;
        // Because target is read and cleared before the fields are touched, a repeat call finds
        // null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields removes the activity's references to the bound views once unbinding
        // runs.
        target.rl_finish = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.tx_title = null;
    }
}
