/*
 * Binds and releases the four view fields of ViewHistoryActivity in the ButterKnife Unbinder
 * pattern: the constructor finds and casts each view, and unbind clears them once.
 */
package com.galdetor.forum.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class ViewHistoryActivity_ViewBinding implements Unbinder {
	public ViewHistoryActivity target;

	@UiThread
	public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
		this.target = target;

		// A missing id, or a view of another class, throws here at bind time, and the message
		// names the quoted field.
		target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
		target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// The toolbar field is looked up under the id tool_bar.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
	}

	/**
	 * A second unbind on the same instance throws, because target is already null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		ViewHistoryActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Mirrors the constructor's four assignments, so the activity drops its references to
		// these views.
		target.rl_finish = null;
		target.rl_clear_msg = null;
		target.recyclerView = null;
		target.toolbar = null;
	}
}
