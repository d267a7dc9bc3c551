package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.widget.Button;

/**
 * 删除LBS弹出框
 */
public class RemoveLBSDialog extends Dialog {

    public Button btnSure;

    /**
     * Passes a null context to Dialog.
     */
    protected RemoveLBSDialog() {
        super(null);
    }
}
