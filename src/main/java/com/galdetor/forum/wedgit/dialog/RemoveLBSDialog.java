/*
 * A bare Dialog subclass whose only state is a confirm button filled in by its binding class; its
 * protected constructor limits creation to this package and subclasses.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * 删除LBS弹出框
 */
public class RemoveLBSDialog extends Dialog {

    public Button btnSure;

    protected RemoveLBSDialog(Context context) {
        super(context);
    }
}
