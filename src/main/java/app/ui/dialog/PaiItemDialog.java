/*
 * Bottom action sheet for one feed post. The constructor copies the post id, author id, nickname
 * and text out of the InfoFlowPaiEntity, inflates the layout, pins the window to the screen bottom
 * and calls initViews. initViews wires every row to onClick and hides rows depending on whether
 * the viewer wrote the post and whether they are an admin. onClick routes each row to one action:
 * the admin page link, copy, blacklist, report, delete behind a confirm dialog, or cancel.
 * Blacklisting and deleting go through blacklistUser and deletePost, which share one
 * ProgressDialog as a spinner and report success back through ActionListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.chat.Chat_BadManEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import app.js.upload.LinkOpener;
import app.js.upload.AppUtils;
import app.js.upload.BlacklistStore;
import app.forum.api.BlacklistApi;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;
import app.forum.core.dialog.ConfirmDialog;
import lib.base.core.widget.ConfirmDialog2;
import app.widget.ConfirmDialog3;
import app.net.http.HttpRequest;

/**
 * Handles every row click itself; initViews registers this instance as the click listener on all
 * six rows.
 */
public class PaiItemDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public LinearLayout contentView;
    /**
     * Receives the author's uid after a successful blacklist and the post id after a successful
     * delete. It is called without a null check, so callers must pass one.
     */
    public ActionListener listener;
    public LinearLayout managerItem;
    public LinearLayout copyItem;
    public LinearLayout blacklistItem;
    public LinearLayout deleteItem;
    public LinearLayout reportItem;
    public LinearLayout cancelItem;
    public String content;
    public int userId;
    public int postId;
    public String nickname;
    /**
     * Created lazily on the first blacklistUser call and reused for later calls.
     */
    public BlacklistApi chatApi;
    /**
     * A single spinner shared by both requests. initViews creates it with the blacklist text, and
     * deletePost overwrites that text before showing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created once in the constructor and used only by deletePost.
     */
    public PageLoader postApi;
    /**
     * Kept so onClick can read the red-packet amount at click time; the other post values are
     * copied into fields below.
     */
    public InfoFlowPaiEntity entity;

    /**
     * The two outcomes the host screen is told about, each fired only when the server answers with
     * ret 0.
     */
    public interface ActionListener{
        void onBlacklist(int uid);
        void onDelete(int id);
    }

    public PaiItemDialog(Context context,InfoFlowPaiEntity infoFlowPaiEntity, ActionListener listener){
        super(context, R.style.DialogTheme);
        this.context=context;
        entity=infoFlowPaiEntity;
        // These copies are taken once. Later changes to the entity do not reach the copied fields.
        postId=infoFlowPaiEntity.getId();
        userId=infoFlowPaiEntity.getUser_id();
        nickname=infoFlowPaiEntity.getNickname();
        content = infoFlowPaiEntity.getContent();
        this.listener=listener;
        postApi=new PageLoader<>();

        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // Width is the full screen width from AppUtils and height wraps the rows, so the sheet
        // spans the bottom edge.
        dialogWindow.setLayout(AppUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);  //宽度、高度
        setCanceledOnTouchOutside(true);
        // initViews needs contentView inflated and userId set, because it compares userId with the
        // session uid.
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pai_item_manager:
                // The post id is appended as a query parameter; for example, postId 42 yields the
                // admin URL followed by "?id=42".
                String url=ApiPaths.apiUrl(ApiPaths.adminSide)+"?id="+postId;
                LinkOpener.openUrl(context,url,null);
                dismiss();
                break;
            case R.id.pai_item_copy:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only content is placed on the clipboard; "onItemLongClick" is merely the clip's
                // label.
                cmb.setPrimaryClip(ClipData.newPlainText("onItemLongClick", content));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.pai_item_blacklist:
                // A logged-out user is sent to LoginActivity and the sheet closes. The return
                // skips the rest of this case.
                if (!UserSession.getInstance().isLogin()){
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }

                // Compared with the current session uid at click time, so trying to blacklist
                // oneself only shows a toast and closes the sheet.
                if (userId==UserSession.getInstance().getUid()){
                    Toast.makeText(context, "不能把自己加入黑名单哦", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else {
                    ConfirmDialog2 dialog2 = new ConfirmDialog2(context);
                    dialog2.setContent(nickname, "确定", "取消");
                    dialog2.getConfirmButton().setOnClickListener(new View.OnClickListener() {//确定
                        @Override
                        public void onClick(View v) {
                            // The uid travels as a string; blacklistUser parses it back to an int
                            // for the listener.
                            blacklistUser(Integer.toString(userId));
                            dialog2.dismiss();
                        }
                    });
                    dialog2.getCancelButton().setOnClickListener(new View.OnClickListener() {//取消
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    // This sheet closes under the confirm dialog, so only the confirm dialog
                    // remains on screen.
                    dismiss();
                    dialog2.show();
                }
                break;
            case R.id.pai_item_report:
                // The sheet closes first, so every branch below runs with it already dismissed.
                dismiss();
                if (!UserSession.getInstance().isLogin()){
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }

                if (userId==UserSession.getInstance().getUid()){
                    Toast.makeText(context, "不能举报自己哦", Toast.LENGTH_SHORT).show();
                }else {
                    // The report carries both the post id and the author's uid.
                    BelongParamsHelper.submitStringBelongType(context,postId,userId);
                }
                break;
            case R.id.pai_item_delete:
                // A null entity or a red-packet amount of 0 falls through to the plain confirm
                // dialog. Any amount above 0 selects the warning dialog with its own texts.
                if (entity!=null&&entity.getRedpkg()>0){
                    ConfirmDialog3 dialog3=new ConfirmDialog3(context);
                    dialog3.setContent("您在内容中设置了“分享红包”，确定要删除此内容吗？",
                            "删除后，删除后，余额将在24小时内原路返回至您的账户中","确定删除","我再想想");
                    dialog3.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePost(postId);
                            dialog3.dismiss();
                        }
                    });
                    dialog3.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    // Both buttons of the red-packet dialog get the same blue text colour after
                    // their listeners are set.
                    dialog3.getPositiveButton().setTextColor(Color.parseColor("#0072FF"));
                    dialog3.getNegativeButton().setTextColor(Color.parseColor("#0072FF"));

                }else {
                    ConfirmDialog dialog=new ConfirmDialog(context);
                    dialog.setContent("确定删除此内容？","确定","取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePost(postId);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                // The confirm dialog built in this case shows from its setContent; this sheet
                // closes under it.
                dismiss();
                break;
            case R.id.pai_item_cancel:
                dismiss();
                break;
        }
    }

    public final void initViews(){
        // Evaluated once when the sheet is built, against whoever is logged in at that moment.
        boolean isMe=userId==UserSession.getInstance().getUid();

        // Built here so both request callbacks can show and dismiss the same instance.
        progressDialog=new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");

        managerItem=contentView.findViewById(R.id.pai_item_manager);
        copyItem=contentView.findViewById(R.id.pai_item_copy);
        blacklistItem=contentView.findViewById(R.id.pai_item_blacklist);
        deleteItem=contentView.findViewById(R.id.pai_item_delete);
        reportItem=contentView.findViewById(R.id.pai_item_report);
        cancelItem=contentView.findViewById(R.id.pai_item_cancel);

        managerItem.setOnClickListener(this);
        copyItem.setOnClickListener(this);
        blacklistItem.setOnClickListener(this);
        deleteItem.setOnClickListener(this);
        reportItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);

        // On one's own post only delete is offered. On another user's post, blacklist and report
        // are offered and delete is hidden.
        if (isMe){
            //自己
            blacklistItem.setVisibility(View.GONE);
            reportItem.setVisibility(View.GONE);
        }else {
            //非自己
            deleteItem.setVisibility(View.GONE);
        }

        // The manager row follows the global admin flag and is set explicitly in both directions.
        if (!MyApplication.getIsAdmin()){
            managerItem.setVisibility(View.GONE);
        }else {
            managerItem.setVisibility(View.VISIBLE);
        }
    }

    //添加到黑名单
    public final void blacklistUser(final String userId){
        //加入黑名单接口
        if (chatApi==null) chatApi=new BlacklistApi<>();
        // The spinner opens in onBefore and closes in onAfter. onSuccess and onError decide which
        // toast, if any, appears.
        chatApi.updateBlacklist("0", userId, new BaseResultCallback<Chat_BadManEntity>(){
            @Override
            public void onSuccess(Chat_BadManEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                try{
                    // Only ret 0 counts as success: the uid is stored in BlacklistStore, the
                    // listener is told and a toast confirms. Other ret values show nothing from
                    // this override.
                    if (simpleReplyEntity.getRet()==0){
                        BlacklistStore.add(userId);
                        // parseInt reverses the Integer.toString done in onClick. Any exception
                        // here, including one thrown by the listener, is caught and printed.
                        listener.onBlacklist(Integer.parseInt(userId));
                        Toast.makeText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAfter() {
                super.onAfter();
                try{
                    // The isShowing check prevents dismissing a spinner that is already closed.
                    if (progressDialog.isShowing())progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                try{
                    // If the spinner fails to show, the exception is printed and otherwise
                    // ignored.
                    progressDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                try{
                    Toast.makeText(context, "网络错误，加入黑名单失败", Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    //删除
    public final void deletePost(final int id){
        //根据id删除接口
        postApi.requestDeletePost(id, new BaseResultCallback<SimpleReplyEntity>(){
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                try{
                    // The spinner is closed here and again in onAfter, which also runs on failure.
                    progressDialog.dismiss();
                    // Only ret 0 reaches onDelete, which receives the same id that was passed into
                    // deletePost.
                    if (simpleReplyEntity.getRet()==0){
                        listener.onDelete(id);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAfter() {
                super.onAfter();
                try{
                    if (progressDialog.isShowing())progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // The message is replaced because the shared spinner was created with the
                // blacklist text.
                progressDialog.setMessage("正在删除中...");
                progressDialog.show();
            }
        });
    }
}
