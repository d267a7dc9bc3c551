/*
 * Shows a forum thread as a site web page and connects its JavaScript bridge to the native bottom
 * bar. The bridge posts events on the app bus. Each event carries this screen's web view tag, so
 * every handler first checks isMine and ignores events from other screens. The page's parameter
 * event fills params, and showBar turns params, page and totalPage into the bar's labels and the
 * delete button. Reply, like, favourite, follow and delete go to the server, then refresh the bar,
 * reload the page or call a JavaScript callback. The bus is registered before the first load and
 * unregistered when the screen is destroyed.
 */
package com.galdetor.forum.activity.Forum;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.Pai.RewardActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.reward.RewardDataEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.js.WapAppInterface;

import java.util.HashMap;
import java.util.Map;

import app.base.StringHolder;
import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.database.core.DatabaseManager;
import app.forum.api.ForumApiRepository;
import app.forum.core.event.RewardEvent;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import app.network.api.ForumApi;
import app.state.ChangeReadStatusEvent;
import app.state.thread.ClientCancelReplyEvent;
import app.state.thread.ClientCommentUserEvent;
import app.state.thread.ClientFollowUserEvent;
import app.state.thread.ClientGetParamsEvent;
import app.state.thread.ClientGetTotalPageEvent;
import app.state.thread.ClientPingThreadEvent;
import app.state.thread.ClientReportUserPingEvent;
import app.state.thread.JumpForumCommentEvent;
import app.state.thread.JumpFromErrorEvent;
import app.state.thread.RewardTopListEvent;
import app.state.thread.UpdatePageEvent;
import app.ui.dialog.ShareDialog;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * A forum thread (extra tid, optionally scrolled to reply reply_id), shown as the site's thread
 * page with the JS bridge (WapAppInterface). The page's bridge calls come back as events carrying
 * the web view's tag: its parameters drive the bottom bar (reply count, like, favourite, share,
 * delete), a comment opens the reply box, a reply's report its report page, and like, follow, the
 * reward ranking, the page count, the read options and the jump to the comments are done here. The
 * share sheet reports the thread.
 */
public class PostActivity extends BaseActivity {

    /** The name under which the page calls the bridge. */
    public static final String JS_NAME = "QfWapJsScope";

    public Toolbar toolbar;
    public WebView webView;
    public TextView tvReplyNum, tvLike, tvCollect, tvDelete, tvPage;
    public View llReply;
    public EditText etReply;
    /**
     * Is 0 when the extra is missing or not a number, so the thread page for thread 0 is loaded.
     */
    public int tid;
    /**
     * The thread address without read options. load always appends readOptions to it, so options
     * replace each other instead of piling up.
     */
    public String url;
    public String readOptions = "";
    /** The tag of this screen's web view, which the bridge's events carry. */
    public String webTag;
    /** The page's parameters, null until it reports them. */
    public ClientGetParamsEvent params;
    /** The reply answered by the reply box, empty for the thread. */
    public String replyTo = "";
    /**
     * Shown in the bar as page and total. Both start at 1 and are updated only by the page's
     * events.
     */
    public int page = 1, totalPage = 1;
    /** Set while the reward ranking opened from this thread is shown. */
    public boolean rankingOpened;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_post_title));
        // Allowing at most nine digits keeps Integer.parseInt inside the int range, because
        // 999999999 is below 2147483647. "12345" gives 12345, while "12a", "" or null give 0.
        String tidText = getIntent().getStringExtra("tid");
        // A link without a thread's number shows the page of a thread that is not there.
        tid = tidText != null && tidText.matches("\\d{1,9}") ? Integer.parseInt(tidText) : 0;
        url = ApiPaths.apiUrl(ApiPaths.viewThread + tid);
        String replyId = getIntent().getStringExtra("reply_id");
        // When the link names a reply, its id is added to the page address for the page to use.
        if (!TextUtils.isEmpty(replyId)) {
            url += "&reply_id=" + replyId;
        }
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Links on the thread page's own host, compared without case, stay in this web
                // view with the bridge. A link with no host, or with another host, goes to
                // ACTION_VIEW.
                String host = Uri.parse(link).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    return false;
                }
                // Pages of other sites open outside this web view and its bridge.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link, so the generic failure toast is shown.
                    toast(null);
                }
                return true;
            }
        });
        // The tag is unique to each screen, for example "post_42_<identity hash>". Two open
        // screens of the same thread therefore never act on each other's bridge events.
        webTag = "post_" + tid + "_" + System.identityHashCode(this);
        webView.setTag(webTag);
        // The bridge gets the tagged web view, so the events it posts can carry the tag.
        webView.addJavascriptInterface(new WapAppInterface(this, webView), JS_NAME);
        tvReplyNum = findViewById(R.id.tv_reply_num);
        tvLike = findViewById(R.id.tv_like);
        tvCollect = findViewById(R.id.tv_collect);
        tvDelete = findViewById(R.id.tv_delete);
        tvPage = findViewById(R.id.tv_page);
        llReply = findViewById(R.id.ll_reply);
        etReply = findViewById(R.id.et_reply);
        findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // askLogin returns true when it had to open login. The reply box opens only for a
                // logged-in user.
                if (!askLogin()) {
                    // Clearing replyTo makes this a reply to the thread, not to a reply chosen
                    // earlier.
                    replyTo = "";
                    openReplyBox(getString(R.string.post_reply_hint));
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!askLogin()) {
                    sendReply();
                }
            }
        });
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!askLogin()) {
                    // Liking from the native bar passes no JavaScript callback, so the page is not
                    // called back.
                    ping(null);
                }
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the page reports its parameters are ignored. Otherwise the favourite
                // state flips: 1 becomes 0, and anything else becomes 1.
                if (!askLogin() && params != null) {
                    collect(params.isFavor == 1 ? 0 : 1);
                }
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params != null) {
                    // The share uses the parameters reported by the page. Its last argument is the
                    // app's own link to this thread.
                    ShareEntity share = new ShareEntity(String.valueOf(tid), params.threadTitle, params.shareLink,
                            params.shareContent, params.shareImg, 3, 0, 0, 1, "galdetor://thread?tid=" + tid);
                    share.setWebviewUrl(params.shareLink);
                    LocalShareEntity local = new LocalShareEntity(String.valueOf(tid), params.shareLink, 3, 0, 0, params.isFavor, params.shareLink);
                    // The share sheet's report targets this thread and its author.
                    local.setReportBelongId(tid);
                    local.setReportUid(params.authorId);
                    // A thread without pictures shares the app's icon.
                    Bitmap picture = TextUtils.isEmpty(params.shareImg) ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : null;
                    new ShareDialog.Builder(activityContext, 3).setReportVisible(true).build().show(share, local, picture);
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        // Registering before the first load means the page's first parameter and page-count events
        // are not missed.
        MyApplication.getBus().register(this);
        // With params still null, the bar shows page 1/1, 0 replies, the not-liked and
        // not-favourite labels, and no delete button.
        showBar();
        load();
    }

    /** Loads the page, telling the server the user as the app's other calls do. */
    public void load() {
        // The current read options and user headers go with every load. With options
        // "&is_see_master=1&order=0&reply_order=0", those come straight after the thread address.
        webView.loadUrl(url + readOptions, userHeaders());
    }

    /** The headers that tell the site's pages the user, as the app's other calls do (none when logged out). */
    public static Map<String, String> userHeaders() {
        // A logged-out user gets an empty map, so the page loads with no user headers.
        Map<String, String> headers = new HashMap<>();
        if (UserSession.getInstance().isLogin()) {
            headers.put("user-id", String.valueOf(UserSession.getInstance().getUid()));
            headers.put("Authorization", UserSession.getInstance().getToken());
        }
        return headers;
    }

    /** Opens login when logged out; true then. */
    public boolean askLogin() {
        if (UserSession.getInstance().isLogin()) {
            return false;
        }
        startActivity(new Intent(activityContext, LoginActivity.class));
        return true;
    }

    public boolean isMine(StringHolder event) {
        // An event's value is the tag of the web view whose bridge posted it.
        return webTag.equals(event.getValue());
    }

    public void showBar() {
        // The bar is built only from page, totalPage and params. Any missing param falls back to
        // the logged-out, no-data labels.
        tvPage.setText(getString(R.string.post_page, page, totalPage));
        tvReplyNum.setText(getString(R.string.post_reply_num, params == null ? "0" : params.replyNum));
        tvLike.setText(params != null && params.isPing == 1 ? R.string.post_liked : R.string.post_like);
        tvCollect.setText(params != null && params.isFavor == 1 ? R.string.post_collected : R.string.post_collect);
        tvDelete.setVisibility(params != null && params.canDel == 1 ? View.VISIBLE : View.GONE);
    }

    public void openReplyBox(String hint) {
        llReply.setVisibility(View.VISIBLE);
        etReply.setHint(hint);
        etReply.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etReply, 0);
    }

    public void closeReplyBox() {
        // Closing also clears the target and the text, so the next opening starts as a fresh reply
        // to the thread.
        replyTo = "";
        etReply.setText("");
        llReply.setVisibility(View.GONE);
    }

    public void callPage(String jsCallbackName) {
        if (!TextUtils.isEmpty(jsCallbackName)) {
            // Calls the named page function with no arguments, so "cb" runs "cb()". A null or
            // empty name does nothing, which is the native like button's case.
            webView.evaluateJavascript(jsCallbackName + "()", null);
        }
    }

    public void toast(String text) {
        // A null or empty text shows the generic failure string instead.
        Toast.makeText(activityContext, TextUtils.isEmpty(text) ? getString(R.string.screens_failed) : text,
                Toast.LENGTH_SHORT).show();
    }

    public void sendReply() {
        // The trimmed text is sent to replyTo, or to the thread when replyTo is empty. On ret 0
        // the box closes and the page reloads to show the new reply.
        new HttpRequest<SimpleReplyEntity>().replyThread(tid, etReply.getText().toString().trim(), replyTo,
                new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        if (response.getRet() == 0) {
                            closeReplyBox();
                            load();
                        } else {
                            toast(response.getText());
                        }
                    }

                    @Override
                    public void onError(HttpRequest request, Exception e, int id) {
                        toast(null);
                    }
                });
    }

    public void ping(final String jsCallbackName) {
        new HttpRequest<SimpleReplyEntity>().pingThread(tid, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                if (response.getRet() == 0) {
                    // params can still be null here. The bar then keeps the not-liked label, but
                    // the page callback still runs.
                    if (params != null) {
                        params.isPing = 1;
                    }
                    showBar();
                    callPage(jsCallbackName);
                } else {
                    toast(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                toast(null);
            }
        });
    }

    public void collect(final int isCollect) {
        RetrofitClient.create(ForumApi.class).collectThread(tid, isCollect).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> object) {
                // The favourite state changes only after the server accepts it. The click handler
                // sends this request only once params is set.
                params.isFavor = isCollect;
                showBar();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> object, int code) {
                toast(object.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable throwable, int code) {
                toast(null);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public void delete() {
        new HttpRequest<SimpleReplyEntity>().deleteMyThread(tid, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                // On ret 0 the screen closes after the toast. Any other ret keeps the thread open
                // and shows the server's text.
                if (response.getRet() == 0) {
                    toast(getString(R.string.post_deleted));
                    finish();
                } else {
                    toast(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                toast(null);
            }
        });
    }

    public void onEvent(ClientGetParamsEvent event) {
        if (isMine(event)) {
            // View history is written only for the first parameter report. Later reports, such as
            // those after a reload, only refresh the bar.
            if (params == null) {
                DatabaseManager.addViewHistory(UserSession.getInstance().getUid(), event.threadTitle, 1, "galdetor://thread?tid=" + tid);
            }
            params = event;
            showBar();
        }
    }

    public void onEvent(ClientPingThreadEvent event) {
        if (isMine(event)) {
            ping(event.jsCallbackName);
        }
    }

    public void onEvent(ClientCommentUserEvent event) {
        if (isMine(event)) {
            // The next send answers this reply's pid, and the hint names its author.
            replyTo = event.pid;
            openReplyBox(getString(R.string.post_reply_to, event.rAuthor));
        }
    }

    /** The page's 举报 of a reply opens the reply's report page. */
    public void onEvent(ClientReportUserPingEvent event) {
        if (isMine(event)) {
            // Both ids arrive from the page as strings, and Integer.parseInt needs them to be
            // decimal integers.
            BelongParamsHelper.submitBelongTypeOneWithExtend(activityContext, tid, Integer.parseInt(event.rAuthorId), Integer.parseInt(event.pid));
        }
    }

    public void onEvent(ClientCancelReplyEvent event) {
        if (isMine(event)) {
            closeReplyBox();
        }
    }

    public void onEvent(final ClientFollowUserEvent event) {
        // Needs params for the author's id. The follow or unfollow choice comes from the event,
        // and the page's callback runs on success.
        if (isMine(event) && params != null) {
            new ForumApiRepository<>().followUser(String.valueOf(params.authorId), event.isFollow,
                    new QfCallback<BaseEntity<String>>() {
                        @Override
                        public void onSuc(BaseEntity<String> object) {
                            callPage(event.jsCallbackName);
                        }

                        @Override
                        public void onOtherRet(BaseEntity<String> object, int code) {
                            toast(object.getText());
                        }

                        @Override
                        public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                            toast(null);
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
        }
    }

    /** The reward ranking of this thread; its reward button comes back as a RewardEvent. */
    public void onEvent(RewardTopListEvent event) {
        if (isMine(event)) {
            // The flag lets the untagged RewardEvent act only on this screen. It stays true while
            // the ranking covers this screen and is cleared in onResume on return.
            rankingOpened = true;
            Intent intent = new Intent(activityContext, RankListActivity.class);
            // The ranking gets type 1 and this thread's id, along with the face URL from the event
            // both as its header and inside the reward data.
            intent.putExtra("type", 1);
            intent.putExtra("tid", tid);
            intent.putExtra("type_header", event.avator);
            intent.putExtra("data", rewardData(event.avator));
            startActivity(intent);
        }
    }

    public void onEvent(RewardEvent event) {
        // RewardEvent carries no tag, so only the screen that opened the ranking, and is still
        // covered by it, opens the reward screen.
        if (rankingOpened) {
            Intent intent = new Intent(activityContext, RewardActivity.class);
            intent.putExtra("data", rewardData(null));
            startActivity(intent);
        }
    }

    /**
     * Builds the reward data for this thread with type 1. The reward screen gets a null face URL,
     * and the ranking gets the event's one.
     */
    public RewardDataEntity rewardData(String faceUrl) {
        RewardDataEntity data = new RewardDataEntity();
        data.setFaceUrl(faceUrl);
        data.setType(1);
        data.setTid(tid);
        return data;
    }

    public void onEvent(ClientGetTotalPageEvent event) {
        if (isMine(event)) {
            // Only the total changes here. The current page keeps its value until an
            // UpdatePageEvent arrives.
            totalPage = event.totalPage;
            showBar();
        }
    }

    public void onEvent(UpdatePageEvent event) {
        if (isMine(event)) {
            page = event.page;
            showBar();
        }
    }

    /** Only the author's replies (left 0) or all, time order (top) and comment order (right). */
    public void onEvent(ChangeReadStatusEvent event) {
        if (isMine(event)) {
            // The options are replaced as a whole, then the page reloads. With left 1, top 0 and
            // right 1, the load adds "&is_see_master=1&order=0&reply_order=1".
            readOptions = "&is_see_master=" + event.getLeft() + "&order=" + event.getTop() + "&reply_order=" + event.getRight();
            load();
        }
    }

    public void onEvent(JumpForumCommentEvent event) {
        if (isMine(event)) {
            // Scrolls the page to its element with id "replies". No native state changes.
            webView.evaluateJavascript("document.getElementById('replies').scrollIntoView()", null);
        }
    }

    public void onEvent(JumpFromErrorEvent event) {
        if (isMine(event)) {
            // The page reports that the thread could not be shown, so the screen tells the user
            // and closes.
            toast(getString(R.string.post_not_found));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen ends any ranking it opened, so later RewardEvents are ignored.
        rankingOpened = false;
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the pages visited in the web view, and the screen closes only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus events from reaching the screen's views after it is gone.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
