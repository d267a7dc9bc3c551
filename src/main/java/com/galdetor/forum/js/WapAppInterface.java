/*
 * Connects JavaScript in a forum thread web page to native behaviour. The page calls each
 * @JavascriptInterface method on the WebView's bridge thread, so almost every method first moves
 * its work onto the activity's UI thread with runOnUiThread. Most methods build an event and stamp
 * it with the string form of the WebView's tag. They then post it on the application bus. The rest
 * act directly: they copy text, show toasts or start activities. Account-bound actions check
 * UserSession first and open LoginActivity instead when nobody is logged in.
 */
package com.galdetor.forum.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.LoginActivity;

import app.base.StringHolder;
import app.js.upload.LinkOpener;
import app.forum.core.util.StringUtils;
import app.js.upload.ToastUtils;
import app.net.endpoint.ApiPaths;
import app.state.ChangeReadStatusEvent;
import app.state.thread.ClientCancelReplyEvent;
import app.state.thread.ClientCommentUserEvent;
import app.state.thread.ClientFollowUserEvent;
import app.state.thread.UpdatePageEvent;
import app.state.thread.ClientGetParamsEvent;
import app.state.thread.ClientGetTotalPageEvent;
import app.state.thread.ClientPingThreadEvent;
import app.state.thread.ClientReportUserPingEvent;
import app.state.thread.JumpFromErrorEvent;
import app.state.thread.JumpForumCommentEvent;
import app.state.thread.RewardTopListEvent;

import lib.common.account.session.UserSession;
import app.common.log.Logger;

/**
 * Wap中注入的本地js时对应的java功能类
 **/

public class WapAppInterface {
    public static final String TAG = "WapAppInterface";
    /**
     * Set once in the constructor and used by every callback as the context for intents, toasts,
     * system services and UI-thread scheduling.
     */
    public Activity activity;
    /**
     * Every bus-posting method reads this view's tag, so the tag must be set before the page calls
     * them. A null tag makes getTag().toString() throw NullPointerException, and the leading ""
     * does not prevent that. Methods with a try block catch it and drop the event; methods without
     * one let it escape on the UI thread.
     */
    public WebView sys_webView;
    public WapAppInterface(final Activity activity, WebView webView) {
        this.activity = activity;
        this.sys_webView = webView;
    }

    private boolean getSysWebViewIsNull() {
        boolean flag = false;
        if (sys_webView == null) {
            flag = true;
        }
        return flag;
    }

    /**
     * 从wap发来阅读操作
     * @param isSeeMaster 0只看楼主， 1显示全部
     * @param supportOrder 0时间正序，1时间逆序
     * @param replyOrder 0点评从新到旧，1 点评从旧到新
     * **/
    @JavascriptInterface
    public void changeReadStatus(final int isSeeMaster, final int supportOrder, final int replyOrder) {
        // Posting and reading the view happen on the UI thread, not on the bridge thread that
        // invoked this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChangeReadStatusEvent event = new ChangeReadStatusEvent();
                // The three read flags map onto the generic event slots as isSeeMaster to left,
                // supportOrder to top and replyOrder to right. For example, the call (0, 1, 0)
                // yields left 0, top 1, right 0.
                event.setLeft(isSeeMaster);
                event.setTop(supportOrder);
                event.setRight(replyOrder);
                // The tag's text becomes the event value, so receivers get the same identifier
                // from every method of this class.
                String shaMe = "" + sys_webView.getTag().toString();
                event.setValue("" +shaMe);
                MyApplication.getBus().post(event);
            }
        });
    }


    /**
     * web点击取消回复时候时候需要客户端清空回复状态
     **/
    @JavascriptInterface
    public void client_cancel_reply() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("client_cancel_reply", "client_cancel_reply");
                // Carries no data beyond the tag value set below.
                StringHolder event = new ClientCancelReplyEvent();
                String shaMe = "" + sys_webView.getTag().toString();
                event.setValue("" +shaMe);
                MyApplication.getBus().post(event);
            }
        });
    }

    /**
     * 评论用户，未登录时跳转登录页
     */
    @JavascriptInterface
    public void client_comment_user(final String pid, final String r_authorid,final String r_author,final String r_replyname,final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception in here, including a null tag, is printed and swallowed, so the
                // page gets no event and no login screen.
                try {

                    Logger.log("client_comment_user","评论当前帖子");
                    // Only a logged-in user gets the event; otherwise the login screen opens and
                    // the comment request is not retried afterwards. The fifth JavaScript argument
                    // is not passed on.
                    if(UserSession.getInstance().isLogin()) {
                        StringHolder event = new ClientCommentUserEvent(pid,r_authorid, r_author, r_replyname);

                        String shaMe = "" + sys_webView.getTag().toString();
                        event.setValue("" +shaMe);
                        MyApplication.getBus().post(event);
                    }else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only logs, touches no views, and so runs directly on the bridge thread without
     * runOnUiThread.
     */
    @JavascriptInterface
    public void client_enable_loadmore() {
        Logger.log("QfWapJsScope","收到client_enable_loadmore");

    }
    //关注或取消关注用户
    @JavascriptInterface
    public void client_follow_user(final int isfollow,final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same login gate as commenting. The JavaScript callback name travels inside the
                // event unchanged, together with the follow flag.
                if(UserSession.getInstance().isLogin()) {
                    StringHolder event = new ClientFollowUserEvent(isfollow,jsCallbackName);
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" + shaMe);
                    MyApplication.getBus().post(event);
                }else {
                    Logger.log("client_follow_user","is not login");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
     @param fid fid
     @param tid 	帖子id
     @param authorid	发帖人id
     @param threadTitle	帖子标题
     @param isping	1表示已经点评过，0表示未点评
     @param isfavor	1表示已经收藏过，0表示未收藏
     @param sharelink	分享链接
     @param shareimg	分享图片
     @param sharecontent	分享文字
     @param replynum	帖子回复数
    */
    @JavascriptInterface
    public void client_get_params4Android(final int fid,final int tid,final int authorid,final String threadTitle,
                                          final int isping, final int isfavor, final int can_del,
                                          final String sharelink, final String shareimg, final String sharecontent,  final String replynum ) {

        // Receives the thread's metadata from the page in one call, with ints and strings exactly
        // as the JavaScript sent them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Argument order differs from the JavaScript signature: can_del arrives
                    // seventh but is passed last, after replynum. A call with can_del 1 and
                    // replynum "12" therefore ends the constructor call with "12", 1.
                    StringHolder event = new ClientGetParamsEvent(fid,tid,authorid,threadTitle,isping,isfavor,sharelink,shareimg,sharecontent,replynum,can_del);
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" +shaMe);
                    MyApplication.getBus().post(event);
                    // Logged only after a successful post; if building or posting the event
                    // throws, the catch block runs and nothing is logged here.
                    Logger.log("client_get_params4Android",
                            "fid==>"+fid+"\n"
                                    +"id==>"+tid+"\n"
                                    +"authorid==>"+authorid+"\n"
                                    +"threadTitle==>"+threadTitle+"\n"
                                    +"isping==>"+isping+"\n"
                                    +"isfavor==>"+isfavor+"\n"
                                    +"sharelink==>"+sharelink+"\n"
                                    +"shareimg==>"+shareimg+"\n"
                                    +"sharecontent==>"+sharecontent+"\n"
                                    +"replynum==>"+replynum+"\n"
                                    +"can_del==>"+can_del
                    );
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    //获得当前帖子总页码和总点评数
    @JavascriptInterface
    public void client_get_totalpage(final int totalpage,final int pingnum ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("client_get_totalpage","收到client_get_totalpage==》"+totalpage+"\n"+"pingnum==>"+pingnum);
                    // Total pages and comment count go out together as one event. For example, (5,
                    // 30) means five pages and thirty comments.
                    StringHolder event = new ClientGetTotalPageEvent(totalpage,pingnum);
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" +shaMe);
                    MyApplication.getBus().post(event);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * 点赞帖子，未登录时跳转登录页
     **/
    @JavascriptInterface
    public void client_ping_thread(final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The like request goes out only for a logged-in user. There is no try block here,
                // so a failing tag read is not caught.
                if(UserSession.getInstance().isLogin()) {
                    Logger.log("client_ping_thread","点赞");
                    StringHolder event = new ClientPingThreadEvent(jsCallbackName);
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" +shaMe);
                    MyApplication.getBus().post(event);
                }else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

    }

    /**
     * 举报点评
     * @param pid   点评id
     * @param r_authorid   用户id
     */
    @JavascriptInterface
    public void client_report_userping(final String pid, final String r_authorid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Catches failures from the log call, the session check or the tag read, and
                // prints them.
                try {
                    Logger.log("client_report_thread","举报当前帖子pid==>"+pid+"==>authorid==>"+r_authorid);

                    if(UserSession.getInstance().isLogin()) {
                        StringHolder event = new ClientReportUserPingEvent(pid, r_authorid);
                        String shaMe = "" + sys_webView.getTag().toString();
                        event.setValue("" + shaMe);
                        MyApplication.getBus().post(event);
                    }else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 复制文字
     */

    @JavascriptInterface
    public void contentCopy(final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The clipboard is fetched from the activity each time and replaced with a
                // plain-text clip labelled "text". The toast confirms the copy to the user.
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("text",content));

                Toast.makeText(activity,"复制成功", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 跳转到评论
     */
    @JavascriptInterface
    public void jumpForumComment() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Carries no data besides the tag value; errors are printed and the jump is
                // skipped.
                try {
                    Logger.log("QfWapH5JsScope","收到jumpForumComment");
                    StringHolder event = new JumpForumCommentEvent();
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" +shaMe);
                    MyApplication.getBus().post(event);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到帖子的指定回复
     */
    @JavascriptInterface
    public void jumpThreadTargetReply(final int tid, final int replyId){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens PostActivity directly rather than posting an event. Both ids are sent as
                // strings, so the call (123, 0) puts extras "123" and "0".
                Intent intent = new Intent(activity, PostActivity.class);
                intent.putExtra("tid", tid+"");
                intent.putExtra("reply_id", replyId+"");
                activity.startActivity(intent);

            }
        });
    }

    /**
     * 收到不存在帖子id
     */
    @JavascriptInterface
    public void jump_from_error(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.log("jump_from_error","jump_from_error");
                // The error type from the page is forwarded unchanged inside the event.
                StringHolder event = new JumpFromErrorEvent(type);
                String shaMe = "" + sys_webView.getTag().toString();
                event.setValue("" +shaMe);
                MyApplication.getBus().post(event);
            }
        });
    }

    /**
     * 收到评论管理操作
     */
    @JavascriptInterface
    public void manageComment(final int replyId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only administrators, as reported by MyApplication, reach the management page.
                // Everyone else sees a toast and nothing is opened.
                if(MyApplication.getIsAdmin()) {
                    // Builds the management URL by appending a query with the comment id. For
                    // replyId 42 the text "?pid=42" follows the resolved adminThreadReply path.
                    LinkOpener.openUrl(activity, ApiPaths.apiUrl(ApiPaths.adminThreadReply) + "?pid="+replyId, null);
                }else {
                    Toast.makeText(activity, "只有管理员可以进行此操作哦~",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**打开H5活动*/
    @JavascriptInterface
    public void openUrl(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("QfWapJsScope","收到openUrl==>"+url);
                // Null or empty URLs, whichever StringUtils.isEmpty treats as empty, are rejected
                // with a toast instead of being opened.
                if(!StringUtils.isEmpty(url)) {
                    // URLs that begin with the app_name_pinyin string resource go to the system as
                    // an ACTION_VIEW intent; every other URL is opened through LinkOpener.
                    if (url.startsWith(activity.getString(R.string.app_name_pinyin))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // When no installed activity resolves the intent, nothing is started and
                        // the call is silently ignored.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    } else {
                        LinkOpener.openUrl(activity,url,null);
                    }
                }else {
                    Toast.makeText(activity,"参数不能为空哦",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * 打赏排行
     */
    @JavascriptInterface
    public void rewardTopList(final int id,final String name,final String avator) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Logger.log("QfWapJsScope", "rewardTopList");


                    // Id, name and avatar text from the page are copied into the event before the
                    // tag value is added.
                    RewardTopListEvent event = new RewardTopListEvent();
                    event.setId(id);
                    event.setName(name);
                    event.setAvator(avator);
                    String shaMe = "" + sys_webView.getTag().toString();
                    event.setValue("" +shaMe);

                    MyApplication.getBus().post(event);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**不信任的提示*/
    @JavascriptInterface
    public void showUnTrust(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the page-supplied text as-is through ToastUtils; it is not checked for
                // emptiness.
                ToastUtils.show(activity, text);

            }
        });
    }

    /**
     * 收到页码更新操作
     */
    @JavascriptInterface
    public void updatePage(final int page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tag value and the new page number are both set before posting, so receivers
                // see a complete event.
                UpdatePageEvent event = new UpdatePageEvent();
                String shaMe = "" + sys_webView.getTag().toString();
                event.setValue("" +shaMe);
                event.setPage(page);
                MyApplication.getBus().post(event);
            }
        });
    }
}
