/*
 * Binds DeclarationActivity's finish button, text field and counter, and routes rl_finish clicks
 * to the activity's onClick, which posts the declaration and finishes. unbind nulls the three
 * fields and the listener, and it throws if run twice.
 */
package com.galdetor.forum.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeclarationActivity_ViewBinding implements Unbinder {
    public DeclarationActivity target;
    public View viewRlFinish;

    @UiThread
    public DeclarationActivity_ViewBinding(final DeclarationActivity target, View source) {
        this.target = target;
        // rl_finish is looked up once and serves both as the activity's LinearLayout field and as
        // the click target; castView fails if the view found there is not a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
        this.viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_declaration = Utils.findRequiredViewAsType(source, R.id.et_declaration, "field 'et_declaration'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeclarationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields turns any later unbind call into the exception above.
        this.target = null;
        target.rl_finish = null;
        target.et_declaration = null;
        target.tv_count = null;
        this.viewRlFinish.setOnClickListener(null);
        this.viewRlFinish = null;
    }
}
