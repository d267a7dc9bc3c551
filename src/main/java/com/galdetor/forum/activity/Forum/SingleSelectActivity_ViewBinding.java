/*
 * Fills the public view fields of SingleSelectActivity from a view tree and clears them again on
 * unbind. Every lookup is required, so a layout missing one of these ids, or with a view of
 * another type, fails when the binding is made. unbind may run only once per binding.
 */
package com.galdetor.forum.activity.Forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galdetor.forum.R;

/**
 * Binds SingleSelectActivity's toolbar, list and commit views by id; each view is required,
 * so a layout missing any of these ids fails at bind time.
 */
public class SingleSelectActivity_ViewBinding implements Unbinder {
    private SingleSelectActivity target;

    @UiThread
    public SingleSelectActivity_ViewBinding(SingleSelectActivity target) {
        // Without an explicit source, the window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleSelectActivity_ViewBinding(SingleSelectActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_select_content = Utils.findRequiredViewAsType(source, R.id.rv_select_content, "field 'rv_select_content'", RecyclerView.class);
        target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
        target.publish_forum_title = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publish_forum_title'", TextView.class);
        target.tv_forum_commit = Utils.findRequiredViewAsType(source, R.id.tv_forum_commit, "field 'tv_forum_commit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleSelectActivity target = this.target;
        // A second unbind finds target null and throws. The field is cleared before the views, so
        // the binding counts as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rv_select_content = null;
        target.ll_finish = null;
        target.publish_forum_title = null;
        target.tv_forum_commit = null;
    }
}
