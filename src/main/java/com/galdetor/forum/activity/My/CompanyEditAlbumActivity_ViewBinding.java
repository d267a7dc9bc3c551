/*
 * Connects a CompanyEditAlbumActivity to the views in its inflated layout. The constructor looks
 * up each required view by id, stores it in the activity's fields, and routes clicks on four of
 * them to the activity's single onClick method. unbind reverses this: it nulls the activity's view
 * fields and detaches every listener, and it can run only once per binding object.
 */
package com.galdetor.forum.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyEditAlbumActivity_ViewBinding implements Unbinder {
    public CompanyEditAlbumActivity target;
    /**
     * Views that carry listeners are kept here, separately from the activity's fields, so unbind
     * can detach each listener; rl_finish has no activity field and is reachable only through
     * viewRlFinish.
     */
    public View viewBtnSave;
    public View viewLlAdd;
    public View viewRlFinish;
    public View viewTvRight;

    @UiThread
    public CompanyEditAlbumActivity_ViewBinding(final CompanyEditAlbumActivity target, View source) {
        this.target = target;
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method that needed it for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        this.viewBtnSave = view;
        // Every click listener forwards to the same target.onClick, so the activity has to tell
        // the four views apart by id; the debouncing base class drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
        target.ll_add = Utils.castView(view2, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        this.viewLlAdd = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = Utils.castView(view3, R.id.tv_right, "field 'tv_right'", TextView.class);
        this.viewTvRight = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        this.viewRlFinish = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyEditAlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check above instead of
        // running on already cleared state.
        this.target = null;
        target.tv_toolbar_title = null;
        target.rv_album = null;
        target.btn_save = null;
        target.ll_add = null;
        target.tool_bar = null;
        target.tv_right = null;
        // Each listener is removed before its view reference is dropped, since afterwards nothing
        // here can reach that view.
        this.viewBtnSave.setOnClickListener(null);
        this.viewBtnSave = null;
        this.viewLlAdd.setOnClickListener(null);
        this.viewLlAdd = null;
        this.viewTvRight.setOnClickListener(null);
        this.viewTvRight = null;
        this.viewRlFinish.setOnClickListener(null);
        this.viewRlFinish = null;
    }
}
