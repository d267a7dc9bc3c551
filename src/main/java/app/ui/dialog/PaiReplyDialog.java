/*
 * Bottom sheet of reply actions that knows only a post id. setup sets the layout, finds the copy,
 * cancel, report and manager views, stretches the window across the bottom, and binds cancel and
 * manager. Copy and report have no behaviour of their own: the caller supplies it through
 * setCopyListener and setReportListener, and can reach the report view with getReportView. The
 * manager view is shown only to admins and opens the admin reply page for postId.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;

import app.js.upload.LinkOpener;
import app.net.endpoint.ApiPaths;

public class PaiReplyDialog extends Dialog{

    public Context context;
    public TextView copyView;
    public TextView cancelView;
    public TextView reportView;
    public TextView managerView;
    public int postId;

    public PaiReplyDialog(Context context ,int postId){
        super(context, R.style.DialogTheme);
        this.context = context;
        this.postId=postId;
        // setup runs inside the constructor, so all views exist before the caller can attach
        // listeners.
        setup();
    }

    public void setup() {
        // This must come first, because initViews looks views up through the window that this
        // content populates.
        setContentView(R.layout.pai_reply_dialog);
        initViews();
        configureWindow();
        bindListeners();
    }

    public final void initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.pai_reply_dialog, null);

        copyView = (TextView) getWindow().findViewById(R.id.copy);
        cancelView = (TextView) getWindow().findViewById(R.id.cancel);
        reportView = (TextView) getWindow().findViewById(R.id.report);
        managerView = (TextView) getWindow().findViewById(R.id.tv_manager);

        if (!MyApplication.getIsAdmin()){
            managerView.setVisibility(View.GONE);
        }else {
            managerView.setVisibility(View.VISIBLE);
        }
    }

    public final void configureWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width and wrapped height with bottom gravity make the dialog sit as a sheet along
        // the screen's lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        managerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The post id is appended as a query parameter; for example, postId 7 adds "?id=7"
                // to the admin reply URL.
                String url=ApiPaths.apiUrl(ApiPaths.adminSideReply)+"?id="+postId;
                LinkOpener.openUrl(context,url,null);
                dismiss();
            }
        });
    }

    /**
     * Without a call to this method, tapping copy does nothing.
     */
    public void setCopyListener(View.OnClickListener listener) {
        copyView.setOnClickListener(listener);
    }

    public TextView getReportView() {
        return reportView;
    }

    /**
     * Without a call to this method, tapping report does nothing.
     */
    public void setReportListener(View.OnClickListener listener) {
        reportView.setOnClickListener(listener);
    }
}
