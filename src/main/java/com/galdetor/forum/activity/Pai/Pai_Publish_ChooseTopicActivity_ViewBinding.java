/*
 * Fills Pai_Publish_ChooseTopicActivity's fields with its topic list, the text box for searching
 * or entering a topic, the cancel and clear controls, the toolbar and the refresh layout, all
 * found by id under one root view. unbind sets them back to null and throws if it is called again
 * afterwards.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galdetor.forum.R;

/**
 * Binds the topic chooser's search box, list and refresh views to
 * Pai_Publish_ChooseTopicActivity's fields and clears them on unbind.
 */
public class Pai_Publish_ChooseTopicActivity_ViewBinding implements Unbinder {
    private Pai_Publish_ChooseTopicActivity target;

    @UiThread
    public Pai_Publish_ChooseTopicActivity_ViewBinding(Pai_Publish_ChooseTopicActivity target) {
        // Takes the root from the activity's window, so the content view has to exist before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Pai_Publish_ChooseTopicActivity_ViewBinding(Pai_Publish_ChooseTopicActivity target, View source) {
        this.target = target;

        // This id is written in camel case (recyclerView), unlike the underscore ids of the other
        // views, and must match the layout exactly.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.et_searchornewtopic = Utils.findRequiredViewAsType(source, R.id.et_searchornewtopic, "field 'et_searchornewtopic'", EditText.class);
        target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imv_clear = Utils.findRequiredViewAsType(source, R.id.imv_clear, "field 'imv_clear'", ImageView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pai_Publish_ChooseTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any later unbind fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.et_searchornewtopic = null;
        target.tv_cancle = null;
        target.toolbar = null;
        target.imv_clear = null;
        target.swiperefreshlayout = null;
    }
}
