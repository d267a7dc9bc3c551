/*
 * A two-button dialog shown when a user's level is too low. Its layout comes from getLayoutId; the
 * left button only closes it, and the right button opens a given link and then closes it. The
 * chainable setters write straight into bound views, so they need those views set up first; create
 * it through the nested factory.
 */
package com.galdetor.forum.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdetor.forum.R;

import app.base.BaseDialog;
import app.js.upload.LinkOpener;

/**
 * 级别不够
 */
public class RankLowDialog extends BaseDialog {
    /**
     * Captured in initListeners and read when the right button is clicked.
     */
    public Context context2;
    public Button btn_left;
    public Button btn_right;
    public TextView tv_des;


    public RankLowDialog(Context context) {
        super(context);
    }

    public RankLowDialog setDescription(String des) {
        // Concatenating with an empty string turns a null description into the text "null" instead
        // of throwing.
        tv_des.setText("" + des);
        return this;
    }


    /**
     * The link is opened through LinkOpener with the context captured in initListeners, and the
     * dialog is dismissed afterwards.
     */
    public RankLowDialog setRightAction(String action) {
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinkOpener.openUrl(context2, action, null);
                dismiss();
            }

        });
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rank_low;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void initListeners() {
        context2 = getContext();

    }

    /**
     * Only constructs the dialog; the caller still sets text and action and shows it.
     */
    public static class RankLowDialogFactory {
        public static RankLowDialog create(Context context) {
            RankLowDialog alertDialog = new RankLowDialog(context);
            return alertDialog;
        }
    }

}
