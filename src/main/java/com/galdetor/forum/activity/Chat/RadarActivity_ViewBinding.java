/*
 * Binds RadarActivity's view fields to the views with matching ids under a source view, and nulls
 * them again on unbind.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.RadarView.RadarView;

import butterknife.internal.Utils;

public class RadarActivity_ViewBinding implements Unbinder {
    public RadarActivity target;

    @UiThread
    public RadarActivity_ViewBinding(RadarActivity target, View source) {
        this.target = target;

        target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
        target.rlDeleteLoacation = Utils.findRequiredViewAsType(source, R.id.rl_delete_location, "field 'rlDeleteLoacation'", RelativeLayout.class);
        target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
        target.tvViewNext = Utils.findRequiredViewAsType(source, R.id.tv_view_next, "field 'tvViewNext'", TextView.class);
        target.tvViewDynamic = Utils.findRequiredViewAsType(source, R.id.tv_view_dynamic, "field 'tvViewDynamic'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding works once per binding; the target is cleared first, so a second call throws
        // IllegalStateException.
        RadarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radarView = null;
        target.rlDeleteLoacation = null;
        target.tvViewAll = null;
        target.tvViewNext = null;
        target.tvViewDynamic = null;
        target.btnFinish = null;
        target.rlBottom = null;
        target.toolbar = null;
    }
}
