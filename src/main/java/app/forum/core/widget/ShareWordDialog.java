/*
 * Fills an AlertDialog from the result of a share word check: the data's title and content become
 * the dialog text, "取消" only closes it, and "查看" routes to the data's direct link through
 * AppUtils.openRoute. show(entity) sets all of this and then opens the dialog.
 */
package app.forum.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.galdetor.forum.entity.CheckShareWordEntity;

import app.js.upload.AppUtils;

/**
 * Shows what a share word (口令) copied to the clipboard points at, and opens it on "查看".
 */
public class ShareWordDialog extends AlertDialog {

    public ShareWordDialog(Context context) {
        super(context);
    }

    public void show(CheckShareWordEntity entity) {
        // entity and its data must not be null; the data object is captured for the button handler
        // below.
        final CheckShareWordEntity.DataEntity data = entity.getData();
        setTitle(data.getTitle());
        setMessage(data.getContent());
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "查看", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty link closes the dialog without opening anything.
                if (!TextUtils.isEmpty(data.getDirect())) {
                    // The 0 passes need_login as false for this route.
                    AppUtils.openRoute(getContext(), data.getDirect(), 0);
                }
            }
        });
        show();
    }
}
