package lib.app.forum.widget.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.io.File;

import app.js.upload.FileUriUtil;

/**
 * Offers a new version of the app: with the update notes and "立即更新", which starts the
 * download through the {@link DownloadListener}, or, once the package is downloaded, "立即安装",
 * which opens the package installer. A forced update shows its reminder and can't be put off.
 */
public class UpgradeDialog extends AlertDialog {

    /** Told when the user starts the download (onStart, then onFinish once it is under way). */
    public interface DownloadListener {
        void onStart();

        void onFinish();
    }

    private DownloadListener downloadListener;
    private String forceReminder;
    private String content;

    public UpgradeDialog(Context context) {
        super(context);
        setTitle("发现新版本");
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /** A forced update: the reminder is shown above the notes and the dialog can't be put off. */
    public void setForceReminder(String reminder) {
        forceReminder = reminder;
        setCancelable(false);
        Button later = getButton(BUTTON_NEGATIVE);
        if (later != null) {
            later.setVisibility(View.GONE);
        }
        if (isShowing()) {
            setMessage(getMessageText(null));
        }
    }

    /** Shows the progress on the action button, e.g. "下载中...". */
    public void setProgressText(String text) {
        Button action = getButton(BUTTON_POSITIVE);
        if (action != null) {
            action.setText(text);
            action.setEnabled(false);
        }
    }

    public void showDownloadDialog(String content, String url) {
        showWithAction(content, "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onStart();
                    downloadListener.onFinish();
                }
            }
        });
    }

    public void showInstallDialog(String content, final String apkPath) {
        showWithAction(content, "立即安装", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileUriUtil.toUri(new File(apkPath)), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (install.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(install);
                }
            }
        });
    }

    private String getMessageText(String newContent) {
        if (newContent != null) {
            content = newContent;
        }
        return TextUtils.isEmpty(forceReminder) ? content : forceReminder + "\n\n" + content;
    }

    private void showWithAction(String newContent, String actionText, View.OnClickListener action) {
        setMessage(getMessageText(newContent));
        if (getButton(BUTTON_POSITIVE) == null) {
            setButton(BUTTON_POSITIVE, actionText, (DialogInterface.OnClickListener) null);
            setButton(BUTTON_NEGATIVE, "以后再说", (DialogInterface.OnClickListener) null);
        }
        show();
        Button button = getButton(BUTTON_POSITIVE);
        button.setText(actionText);
        button.setEnabled(true);
        button.setOnClickListener(action);
        if (!TextUtils.isEmpty(forceReminder)) {
            getButton(BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
    }
}
