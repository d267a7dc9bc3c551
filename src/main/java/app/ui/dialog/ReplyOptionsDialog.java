/*
 * Bottom sheet of actions for one reply inside a feed post. The constructor takes the post entity,
 * the reply's index in its reply list and the adapter showing that list. Copy puts the reply text
 * on the clipboard, and the admin-only manager view opens the admin reply page for the reply id.
 * The report view becomes delete for the viewer's own reply and report for anyone else's. A
 * successful delete edits the entity in place and refreshes the adapter, so replyIndex must still
 * point at the same reply when the response arrives.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.SimpleReplyEntity;

import app.js.upload.LinkOpener;
import app.config.BelongParamsHelper;
import app.config.BaseResultCallback;
import app.forum.api.PageLoader;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;
import app.net.http.HttpRequest;

public class ReplyOptionsDialog extends Dialog{

    public Context context;
    public TextView copyView;
    public TextView cancelView;
    public TextView reportView;
    public TextView managerView;
    public InfoFlowPaiEntity entity;
    public InfoFlowPaiEntity.Reply reply;
    /**
     * Used twice: to fetch the reply in the constructor and to remove it after a successful
     * delete.
     */
    public int replyIndex;
    public RecyclerView.Adapter adapter;
    public int postId;

    public ReplyOptionsDialog(Context context ,InfoFlowPaiEntity entity, int pos, RecyclerView.Adapter adapter){
        super(context, R.style.DialogTheme);
        this.context = context;
        this.entity=entity;
        postId=entity.getId();
        this.replyIndex=pos;
        // get(pos) throws IndexOutOfBoundsException unless 0 <= pos < the number of replies.
        this.reply= entity.getReplies().get(pos);
        this.adapter=adapter;
        setupDialog();
    }


    public void setupDialog() {
        // The content view must be set before initViews searches the window. bindListeners needs
        // the views that initViews found.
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
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public final void bindListeners() {
        copyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("reply", reply.getContent()));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                ReplyOptionsDialog.this.dismiss();
            }
        });
        managerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the reply's own id, not postId; for example, reply id 9 yields the admin
                // reply URL followed by "?id=9".
                String url=ApiPaths.apiUrl(ApiPaths.adminSideReply)+"?id="+reply.getId();
                LinkOpener.openUrl(context,url,null);
                ReplyOptionsDialog.this.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReplyOptionsDialog.this.dismiss();
            }
        });
        // The reply author is compared with the session uid once, when the listeners are bound.
        // That comparison fixes both the label and the action.
        if (reply.getUser_id()==UserSession.getInstance().getUid()){
            //删除
            reportView.setText("删除");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent immediately, and the sheet stays open until the
                    // callback's onAfter closes it.
                    deleteReply(reply.getId());
                }
            });
        }else {
            //举报
            reportView.setText("举报");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-in report sends the post id, the reply author's uid and the reply
                    // id, and the sheet stays open. A logged-out user is sent to login and the
                    // sheet closes.
                    if (UserSession.getInstance().isLogin()){
                        BelongParamsHelper.submitBelongTypeTwoWithExtend(
                                context,postId,reply.getUser_id(),reply.getId());
                    }else {
                        LinkOpener.openLogin(context);
                        dismiss();
                    }
                }
            });
        }
    }

    public final void deleteReply(int id) {
        //api
        PageLoader myApi=new PageLoader<>();
        myApi.requestDeleteReply(id, new BaseResultCallback<SimpleReplyEntity>(){
            @Override
            public void onSuccess(SimpleReplyEntity reply) {
                super.onSuccess(reply);
                try{
                    if (reply.getRet()==0){
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Example: reply_num 5 with three listed replies and replyIndex 1 gives
                        // reply_num 4, the list keeps the former items 0 and 2, and the whole
                        // adapter redraws.
                        entity.setReply_num(entity.getReply_num()-1);
                        entity.getReplies().remove(replyIndex);
                        adapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAfter() {
                super.onAfter();
                try{
                    // The sheet closes once the request finishes, whatever ret was returned.
                    ReplyOptionsDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }
            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                try{
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

    }

}
