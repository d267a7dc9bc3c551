/*
 * Shows one pai post with its replies in a RecyclerView driven by a module adapter, plus a bottom
 * bar for like, comment, share and red packet. init reads the launch arguments, builds the
 * adapter, renders any prefetched data and wires listeners. loadDetail and loadMoreReplies fetch
 * pages through detailPager and hand them to the adapter, and parseDetail fills the shared detail,
 * redPacket and contentId fields that the bar, share dialog and like flow all read. Bus events
 * from other screens insert or remove replies or force a reload. When showUpload is set, the
 * fragment binds the upload service and uses its publish callbacks to lift a blocking overlay.
 */
package com.galdetor.forum.fragment.pai;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.activity.Pai.adapter.PaiNewDetailAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.entity.pai.Pai_PublishSuccessEntity;
import com.galdetor.forum.entity.pai.TopicEntity;
import com.galdetor.forum.entity.pai.newpai.PaiNewDetailEntity;
import com.galdetor.forum.entity.pai.newpai.PaiRedPackageEntity;
import com.galdetor.forum.entity.pai.newpai.PaiReplyCallBackEntity;
import com.galdetor.forum.entity.umeng.event.UmengContentDetailEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.service.UpLoadService;
import com.galdetor.forum.wedgit.PaiNewReplyView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import lib.forum.app.event.PaiDataSync;
import lib.forum.app.event.PaiLikeEvent;
import lib.forum.app.event.RedPacketGotEvent;
import lib.base.core.event.gift.GiftSentEvent;
import app.state.event.AdapterEvent;
import app.state.event.SizeLabelEvent;
import app.state.event.RedPacketRefreshEvent;
import app.js.upload.AdStatistics;
import app.js.upload.AppUtils;
import app.js.upload.DrawableUtils;
import app.js.upload.GdtAdLoader;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.forum.core.dialog.ConfirmDialog;
import lib.forum.app.widget.listener.ShareDialogListener;
import app.ui.dialog.ShareDialog;
import app.net.http.HttpRequest;

import java.util.List;

/**
 * Implements PublishListener so the bound upload service can call back into it. Only the publish
 * success and failure callbacks act; the video compress and upload callbacks are empty.
 */
public class PaiDetailImageFragment extends BaseFragment implements UpLoadService.PublishListener {
    /**
     * Taken from the SHOW_UPLOAD argument. onDestroy unbinds the upload service only when this is
     * true, which matches the case where showPublishStatus(true) bound it.
     */
    public boolean showUpload;
    /**
     * Null until onServiceConnected runs, so onDestroy checks it before clearing the service's
     * listener.
     */
    public UpLoadService.LocalBinder uploadBinder;
    public Intent serviceIntent;

    /**
     * Set at the start of init. reportContentView sends the time elapsed since then, in
     * milliseconds, as the view length.
     */
    public long startTime;
    public RelativeLayout rlRedPacketHint;
    /**
     * Set by the publish callbacks and read by the overlay's click handler. When true, a tap opens
     * the drafts dialog; otherwise it shows a "still publishing" toast.
     */
    public boolean publishFailed;

    public RelativeLayout btnFinish;
    public RecyclerView rv_content;
    public SwipeRefreshLayout swiperefreshlayout;
    public ImageView imvShareNew;
    public ImageView imvRedPacket;
    /**
     * Serves both the first-page detail request and the more-replies requests; replyPager is used
     * only for the like request.
     */
    public PageLoader<ModuleDataEntity> detailPager;
    /**
     * The latest first-page data. It starts from the INIT_DATA argument and is replaced on every
     * successful loadDetail.
     */
    public ModuleDataEntity.DataEntity initData;
    /**
     * Parsed from the first feed item by parseDetail. The bar, share and like code all dereference
     * it, so they work only after a parse has succeeded.
     */
    public PaiNewDetailEntity detail;
    public PageLoader<SimpleReplyEntity> replyPager;
    public TextView paiZanNum;
    public ImageView imvLike;
    public TextView paiCommentNum;
    public ImageView imvComment;
    public LinearLayout linBottom;
    public PaiNewDetailAdapter adapter;
    public VirtualLayoutManager layoutManager;

    public Activity activity;
    public RelativeLayout paiComment;
    public FrameLayout transparentLayer;
    public TextView tv_publish_status;
    public ViewStub vb_transparent;
    /**
     * Indexed by the publish animator's value modulo its length, giving one to three dots.
     */
    public String[] loadingDots = new String[]{".", "..", "..."};
    public String publishingText = "发布中";
    public ValueAnimator publishAnimator;
    public Toolbar toolbar;

    /**
     * When nonzero, the detail is requested anchored at this reply. reloadDetail, onDataReturn and
     * handler message 0x11 reset it to 0 so that the next load starts from the top.
     */
    public int replyId = 0;
    public ShareDialog shareHelper;
    /**
     * Reset to 1 on swipe refresh and incremented before each loadMoreReplies call.
     */
    public int page = 1;
    /**
     * Paging cursor from the most recent response; it is sent with the next more-replies request.
     */
    public int cursor = 0;
    /**
     * Written only by updateFootState. The scroll listener requests another page only while it is
     * true.
     */
    public boolean hasMore;

    public View v_status_bar;
    /**
     * The caller's list position, defaulting to -1. It is echoed back in PaiLikeEvent so the
     * caller can update its row.
     */
    public int position = -1;
    public RelativeLayout relativeShare;

    public boolean fromHotFragment = false;

    public RelativeLayout rlPaiDetailLike;
    public RelativeLayout rlShare;
    public RelativeLayout rlRedPacket;

    /**
     * Starts as an empty entity. parseDetail replaces it only when the parsed detail carries a
     * non-null red package, so a detail without one keeps the previous value.
     */
    public PaiRedPackageEntity redPacket = new PaiRedPackageEntity();
    /**
     * True when the screen opened with a replyId. scrollToReplyPosition reads it to jump to the
     * last item and, once replyId is 0, clears it.
     */
    public boolean scrollToReply = false;
    /**
     * Makes the red packet hint bubble appear at most once per fragment instance.
     */
    public boolean redPacketHintShown = false;
    /**
     * Comes from the ID argument (0 when that is empty), then is overwritten with the parsed
     * detail's id. Bus events compare against it to ignore other posts.
     */
    public int contentId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_detail_image;
    }

    /**
     * Packs every launch value into the arguments Bundle. The keys must match the ones init reads
     * back, or the values arrive as defaults.
     */
    public static PaiDetailImageFragment newInstance(ModuleDataEntity.DataEntity initData,
                                                     String id, int replyId, int position, boolean fromHotFragment,
                                                     boolean showUpload, Intent serviceIntent) {
        PaiDetailImageFragment pai = new PaiDetailImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INIT_DATA", initData);
        bundle.putString("ID", id);
        bundle.putInt("REPLY_ID", replyId);
        bundle.putInt("position", position);
        bundle.putBoolean("source_from_hot_fragment", fromHotFragment);
        bundle.putBoolean("SHOW_UPLOAD", showUpload);
        bundle.putParcelable("SERVICE_INTENT", serviceIntent);
        pai.setArguments(bundle);
        return pai;
    }

    @Override
    public void init() {
        // Marks the start of the view for the time reported in onDestroy.
        startTime = System.currentTimeMillis();
        activity = (Activity) context;
        // Checking first means a second call to init does not register the same subscriber twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        // Sizes the placeholder view to the status bar height so the toolbar content sits below
        // the system bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(activity));
        v_status_bar.setLayoutParams(params);

        detailPager = new PageLoader<>();
        replyPager = new PageLoader<>();
        // Without arguments, nothing is prefilled and the detail is requested straight away with
        // contentId and replyId still 0.
        if (getArguments() != null) {
            initData = (ModuleDataEntity.DataEntity) getArguments().getSerializable("INIT_DATA");

            String id = getArguments().getString("ID");
            replyId = getArguments().getInt("REPLY_ID");
            position = getArguments().getInt("position");
            fromHotFragment = getArguments().getBoolean("source_from_hot_fragment");
            showUpload = getArguments().getBoolean("SHOW_UPLOAD");
            serviceIntent = getArguments().getParcelable("SERVICE_INTENT");
            // An empty id gives 0; any other value must be numeric, for example "123" becomes 123,
            // or Integer.valueOf throws.
            contentId = StringUtils.isEmpty(id) ? 0 : Integer.valueOf(id);
            if (replyId != 0) {
                scrollToReply = true;
            } else {
                scrollToReply = false;
            }
            // Starts the upload service, status text and overlay only when SHOW_UPLOAD was passed.
            // Otherwise it just hides the status text.
            showPublishStatus(showUpload);
        } else {
            loadDetail();
        }

        toolbar.setContentInsetsAbsolute(0, 0);
        // Share stays hidden until detail data is available; the data paths below and in
        // loadDetail make it visible.
        rlShare.setVisibility(View.INVISIBLE);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        // The adapter shares the RecyclerView's view pool and the same layout manager, so its
        // modules lay out inside this list.
        adapter = new PaiNewDetailAdapter(context, getChildFragmentManager(), rv_content.getRecycledViewPool(), layoutManager);
        // The divider is given the adapter's module list, so it must be created after the adapter.
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));
        rv_content.setAdapter(adapter);
        adapter.setFooterText("没有更多回复");
        // Renders the prefetched data without a network call, in the same order as a successful
        // loadDetail. parseDetail must run before the like and comment updates because they read
        // detail.
        if (initData != null) {
            cursor = initData.getCursor();
            int replyNum = 0;
            adapter.clearModules();
            adapter.appendDataEntity(initData);
            parseDetail(initData);
            if (initData.getExt() != null) {
                replyNum = initData.getExt().getReply_num();
            }
            rlShare.setVisibility(View.VISIBLE);
            // A missing ext block counts as zero replies, which sends a short foot list to footer
            // state 1108 rather than 1105.
            updateFootState(initData.getFoot(), replyNum);
            updateRedPacketView(redPacket);

            updateLikeCount(detail.getLike_num());
            refreshLikeState();
            scrollToReplyPosition();
            updateCommentCount(detail.getReply_num());
        }

        // Must run after the adapter exists, because it installs the adapter's footer listener.
        setupListeners();
    }

    @Override
    public void onDataReturn(ModuleDataEntity.DataEntity entity) {
        adapter.clearModules();
        adapter.appendDataEntity(entity);
        parseDetail(entity);
        replyId = 0;
    }

    /**
     * Opens a reply panel only when the event's getHeight value equals this post's contentId. That
     * value, getWidth and getLabel are all passed to showReply.
     */
    public void onEvent(SizeLabelEvent reply) {
        if (reply.getHeight() != contentId) {
            return;
        }
        PaiNewReplyView paiNewReplyView = new PaiNewReplyView();
        paiNewReplyView.showReply(getChildFragmentManager(), reply.getHeight(), reply.getWidth(), reply.getLabel());
        paiNewReplyView.setOnReplyListener(new PaiNewReplyView.OnReplyListener() {
            @Override
            public void onReply(PaiReplyCallBackEntity entity) {
                // Sets footer 1105 and appends the new reply. Unlike writeComment, this path does
                // not raise the reply count or notify PaiDataSync.
                adapter.setFooterState(1105);
                adapter.addReply(entity.getReply());
            }
        });
    }

    /**
     * Dispatches by view id; pai_share and rl_share both lead to share. Share and finish hide the
     * keyboard first.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                hideKeyboard();
                activity.finish();
                break;
            case R.id.ll_write_comment:
                writeComment();
                break;
            case R.id.pai_share:
            case R.id.rl_share:
                hideKeyboard();
                share();
                break;
            case R.id.pai_comment:
                scrollToComments();
                break;
            case R.id.rl_pai_detail_like:
                toggleLike();
                break;
        }
    }

    /**
     * A reply was removed elsewhere: the count drops by one and the adapter removes the reply
     * using the event's adapter and count. When no replies remain, the footer switches to 1108.
     */
    public void onEvent(AdapterEvent change) {
        detail.setReply_num(detail.getReply_num() - 1);
        updateCommentCount(detail.getReply_num());
        adapter.removeReply(change.getAdapter(), change.getCount());
        if (adapter.getReplies().size() == 0) {
            adapter.setFooterState(1108);
        }
    }

    public void onEvent(GiftSentEvent giftSentEvent) {
        // Any gift event of type 1 reloads the detail; it is not filtered by contentId.
        if (giftSentEvent.getType() == 1) {
            reloadDetail();
        }
    }

    public void onEvent(RedPacketGotEvent redPacketGotEvent) {
        // Reloads only for pai-type red packet events whose target id is this post.
        if (redPacketGotEvent.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI) {
            if (contentId == redPacketGotEvent.getTargetId()) {
                reloadDetail();
            }
        }
    }

    public void onEvent(RedPacketRefreshEvent refreshEvent) {
        // Same filter as the red-packet-got event: pai type and this post's id.
        if (refreshEvent.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI) {
            if (contentId == refreshEvent.getTargetId()) {
                reloadDetail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases an ad view nested in the first item: item 0, then its first child, then that
        // child's first child. Each level must be a non-empty ViewGroup, or the step is skipped.
        if (layoutManager != null) {
            View container = layoutManager.findViewByPosition(0);
            if (null != container && container instanceof ViewGroup) {
                ViewGroup contentView = (ViewGroup) container;
                int n = contentView.getChildCount();
                if (n > 0) {
                    View topAddContainer = contentView.getChildAt(0);
                    if (topAddContainer instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) topAddContainer;
                        int count = viewGroup.getChildCount();
                        if (count > 0) {
                            View view = viewGroup.getChildAt(0);
                            GdtAdLoader.release(view);
                        }
                    }
                }

            }
        }
        // Then releases every ad module still held by the adapter.
        releaseGdtViews(adapter);
        MyApplication.getBus().unregister(this);
        // The publish animator repeats forever, so it must be cancelled to stop updating the text.
        if (null != publishAnimator) {
            publishAnimator.cancel();
        }

        // Unbinds only in the showUpload case, where showPublishStatus bound the service. Clearing
        // the listener stops the service calling back into this destroyed fragment.
        if (null != activity && showUpload) {
            activity.unbindService(uploadConnection);
            if (uploadBinder != null) {
                uploadBinder.getService().setPublishListener((UpLoadService.PublishListener) null);
            }
        }

        // Runs last so it reports the final detail and the full time since init.
        reportContentView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * The toolbar is used only as a source of the window token for hiding the soft keyboard.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    /**
     * 仅刷新赞图标
     */
    public final void refreshLikeIcon() {
        try {
            if (detail.getIs_liked() == 0) {
                imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
            } else if (detail.getIs_liked() == 1) {
                imvLike.setImageDrawable(DrawableUtils.tint(
                        ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected),
                        ConfigHelper.getColorMainInt(context)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the icon, then shows the like badge with detail's count, or hides it when the count
     * is 0.
     */
    public final void refreshLikeState() {
        refreshLikeIcon();

        if (detail.getLike_num() == 0) {
            paiZanNum.setVisibility(View.INVISIBLE);
        } else {
            paiZanNum.setText(String.valueOf(detail.getLike_num()));
            paiZanNum.setVisibility(View.VISIBLE);
            // The badge text changed width, so both badges are placed again after the next layout.
            positionCounters();
        }
    }

    public final void setupListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces every module, so the ad views are released first.
                releaseGdtViews(adapter);
                page = 1;
                loadDetail();
            }
        });

        // Loads the next reply page when scrolling stops with the last item visible.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            private int lastVisible;

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Updated on every scroll so the idle check uses the latest position.
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(final RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 20 items the last index is 19, and 19 + 1 == 20 triggers
                    // the load.
                    if (lastVisible + 1 == adapter.getItemCount()) {
                        if (hasMore) {
                            // page advances before the request; loadMoreReplies sends the new
                            // value together with the stored cursor.
                            page++;
                            loadMoreReplies();
                        }
                    }
                }
                super.onScrollStateChanged(rv, newState);
            }

        };
        rv_content.addOnScrollListener(onScrollListener);
        // Routes footer taps through the handler: 1108 opens the comment panel through 0x804, and
        // 1109 reloads from the top through 0x11. Other footer types do nothing.
        adapter.setFooterListener(new BaseQfDelegateAdapter.FooterClickListener() {
            @Override
            public void onFooterClick(int type) {
                switch (type) {

                    case 1108:
                        handler.sendEmptyMessage(0x804);
                        break;
                    case 1109:
                        handler.sendEmptyMessage(0x11);
                        break;
                }
            }
        });

    }


    /**
     * Logged-out users are sent to login. Without the check AppUtils.checkPermission(context, 3),
     * nothing opens. Otherwise a reply panel opens for this post, and a posted reply is appended,
     * synced and counted.
     */
    public final void writeComment() {
        if (!UserSession.getInstance().isLogin()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
            return;
        }

        if (!AppUtils.checkPermission(context, 3)) {
            return;
        }

        PaiNewReplyView paiNewReplyView = new PaiNewReplyView();
        paiNewReplyView.show(getChildFragmentManager(), contentId);
        paiNewReplyView.setOnReplyListener(new PaiNewReplyView.OnReplyListener() {
            @Override
            public void onReply(PaiReplyCallBackEntity entity) {
                adapter.setFooterState(1105);
                adapter.addReply(entity.getReply());

                // Tells other screens about the new reply through PaiDataSync.
                PaiDataSync.notifyReply(contentId, entity.getReply().getData());

                // Raises the stored reply count by one, then redraws the badge from it.
                detail.setReply_num(detail.getReply_num() + 1);
                updateCommentCount(detail.getReply_num());
            }
        });
    }

    /**
     * Clears replyId so the detail loads from the top, and shows the loading view while the
     * request runs.
     */
    public final void reloadDetail() {
        replyId = 0;
        loadingView.showLoading(true);
        loadDetail();
    }

    /**
     * 定位评论和赞数量的位置
     */
    public final void positionCounters() {
        paiCommentNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiCommentNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paiCommentNum.setX(imvComment.getRight() - paiCommentNum.getWidth() / 2.5f);
                // Integer division: a height of 30 gives -30 / 4 = -7, lifting the comment badge
                // by 7 pixels.
                paiCommentNum.setTranslationY(-paiCommentNum.getHeight() / 4);
            }
        });
        paiZanNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiZanNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paiZanNum.setX(imvLike.getRight() - paiZanNum.getWidth() / 2.5f);
                Logger.d("pai_zan_num_x===>" + paiZanNum.getX()
                        + "pai_zan_num_trans===>" + paiZanNum.getTranslationX()
                        + "width===>" + paiZanNum.getWidth());
                // The like badge copies the comment badge's y so the two sit level.
                paiZanNum.setY(paiCommentNum.getY());
            }
        });
    }

    /**
     * Bound to the main looper, so each message is handled on the UI thread. Code 1 loads the
     * detail, 0x11 clears replyId and loads, and 0x804 opens the comment panel.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    loadDetail();
                    break;
                case 0x11:
                    replyId = 0;
                    loadDetail();
                    break;
                case 0x804:
                    writeComment();
                    break;

            }
        }
    };

    /**
     * On connect, stores the binder and registers this fragment as the service's publish listener.
     * A disconnect is ignored.
     */
    public ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.LocalBinder) service;
            uploadBinder.getService().setPublishListener(PaiDetailImageFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Does nothing when the detail has no share block. The title falls back to "来自" + the author's
     * username + "的" + the configured pai name when the share title is empty.
     */
    public final void share() {
        String shareId = detail.getId() + "";
        if (detail.getShare() != null) {
            String title;
            if (!TextUtils.isEmpty(detail.getShare().getTitle())) {
                title = detail.getShare().getTitle();
            } else {
                title = "来自" + detail.getAuthor().getUsername() + "的" + ConfigHelper.getPaiName(context);
            }
            String description;
            if (StringUtils.isEmpty(adapter.getShareContent())) {
                description = adapter.getShareContent();
            } else {
                description = detail.getContent();
            }
            String shareUrl = detail.getShare().getUrl();
            String shareImgUrl = detail.getShare().getImage();

            // Built lazily here. loadDetail also rebuilds it after each successful load so its
            // author and red packet flags stay current.
            if (null == shareHelper) {
                initShareHelper();
            }
            // The share payload carries the red packet id and status, so the dialog can reflect
            // the post's packet.
            ShareEntity shareEntity = new ShareEntity(shareId,
                    title, shareUrl, description, shareImgUrl, 1, redPacket.getId(),
                    redPacket.getStatus(), 1, detail.getShare().getDirect());
            shareEntity.setWxParams(detail.getShare().getWxMiniProgram());
            // Also carries the collect state and the report target: author uid, type 1 and post
            // id.
            LocalShareEntity localShareEntity = new LocalShareEntity(shareId, shareUrl, 1, redPacket.getId(),
                    redPacket.getStatus(), detail.getIs_collected(), null);
            localShareEntity.setReportUid(detail.getAuthor().getUid());
            localShareEntity.setReportType(1);
            localShareEntity.setReportBelongId(detail.getId());
            shareHelper.show(shareEntity, localShareEntity, null);
            shareHelper.setShareDialogListener(new ShareDialogListener() {
                @Override
                public void onCollectChanged(int isCollected) {
                    super.onCollectChanged(isCollected);
                    detail.setIs_collected(isCollected);
                }

                @Override
                public void onDelete() {
                    super.onDelete();
                    PaiDataSync.notifyDelete(detail.getId());
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * Builds the share dialog from the current detail and redPacket, so detail must already be
     * parsed.
     */
    public final void initShareHelper() {
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(context, 1);
        shareBuilder.setCollectVisible(true);
        shareBuilder.setReportVisible(true);
        shareBuilder.setAdminVisible(MyApplication.getIsAdmin());

        // Marks the viewer as the author when they are logged in and their uid equals the author's
        // uid.
        shareBuilder.setIsAuthor(UserSession.getInstance().isLogin() && detail.getAuthor().getUid() == UserSession.getInstance().getUid());

        //仅作者在红包开启且尚未创建红包时可发红包
        boolean hasRedpacket = UserSession.getInstance().isLogin() && detail.getAuthor().getUid() == UserSession.getInstance().getUid()
                && SiteSettings.getInstance().getRedPacketSwitch() == 1 && (redPacket == null || redPacket.getStatus() == 0) ? true : false;
        shareBuilder.setSendRedPacketVisible(hasRedpacket);

        // Any status other than 0, for example 1 or 2, counts as an existing red packet.
        if (redPacket == null || redPacket.getStatus() == 0) {
            shareBuilder.setHasRedPacket(false);
        } else {
            shareBuilder.setHasRedPacket(true);
        }
        shareHelper = shareBuilder.build();
    }

    /**
     * With a replyId still set, the page reloads from the top via 0x11. If an earlier
     * scroll-to-reply has not finished, it reloads. Otherwise it scrolls to the comment section,
     * leaving a 50dp offset from the top.
     */
    public final void scrollToComments() {
        if (replyId > 0) {
            handler.sendEmptyMessage(0x11);
        } else {
            if (scrollToReply) {
                loadDetail();
            } else {
                int position = adapter.getCommentPosition();
                layoutManager.scrollToPositionWithOffset(position, AppUtils.dp2px(context, 50.0f));
            }
        }
    }


    /**
     * Logged-out users go to login, and a fast repeat click is dropped. The button is disabled
     * while the animation plays; the optimistic change and the request happen when it ends.
     */
    public final void toggleLike() {
        if (!UserSession.getInstance().isLogin()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            return;
        }
        if (AppUtils.isFastClick()) {
            return;
        }

        rlPaiDetailLike.setEnabled(false);
        adapter.updateDetail(detail);
        AnimatorSet animatorSet =
                (AnimatorSet) AnimatorInflater.loadAnimator(context,
                        R.animator.btn_like_click);
        animatorSet.setTarget(imvLike);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rlPaiDetailLike.setEnabled(false);
                adapter.updateDetail(detail);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    int state;
                    // Reads the current count from the badge text; empty text counts as 0.
                    int num = StringUtils.isEmpty(paiZanNum.getText().toString()) ? 0 : Integer.parseInt(paiZanNum.getText().toString());
                    // state records the previous liked value, so 1 means cancelling. For example,
                    // liked with a badge of 5 becomes is_liked 0, a badge of 4 and
                    // sendLikeRequest(1).
                    if (detail.getIs_liked() == 1) {
                        detail.setIs_liked(0);
                        state = 1;
                        num = num - 1;
                    } else {
                        if (detail.getIs_liked() == 0) {
                            detail.setIs_liked(1);
                            state = 0;
                            num = num + 1;
                        } else {
                            // When is_liked is neither 0 nor 1, nothing changes and a like request
                            // with state 0 is still sent.
                            state = 0;
                        }
                    }
                    // A count of zero or less hides the badge but still stores the number as its
                    // text.
                    if (num <= 0) {
                        paiZanNum.setVisibility(View.INVISIBLE);
                        paiZanNum.setText(String.valueOf(num));
                    } else {
                        paiZanNum.setText(String.valueOf(num));
                        paiZanNum.setVisibility(View.VISIBLE);
                        positionCounters();
                    }
                    refreshLikeIcon();

                    adapter.updateDetail(detail);
                    Logger.log("onAnimationEnd", "isLike: " + state + ",zan_num:" + num);
                    // The request settles detail's like_num and liked users; only is_liked and the
                    // badge were changed here.
                    sendLikeRequest(state);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * A positive count shows and repositions the badge. Zero or less hides it but still writes the
     * number.
     */
    public final void updateCommentCount(int commentNum) {
        if (commentNum > 0) {
            paiCommentNum.setVisibility(View.VISIBLE);
            paiCommentNum.setText(String.valueOf(commentNum));
            positionCounters();
        } else {
            paiCommentNum.setVisibility(View.INVISIBLE);
            paiCommentNum.setText(String.valueOf(commentNum));
        }
    }

    /**
     * Visibility follows likeNum, but the text always comes from detail.getLike_num(). The callers
     * here pass that same value.
     */
    public final void updateLikeCount(int likeNum) {
        if (likeNum == 0) {
            paiZanNum.setVisibility(View.INVISIBLE);
            paiZanNum.setText(String.valueOf(detail.getLike_num()));
        } else {
            paiZanNum.setText(String.valueOf(detail.getLike_num()));
            paiZanNum.setVisibility(View.VISIBLE);
            positionCounters();
        }
    }

    /**
     * Requests page one for contentId, anchored at replyId when it is nonzero. Any response stops
     * the refresh spinner and resets the loading view before the result is handled.
     */
    public final void loadDetail() {
        detailPager.requestDetail(contentId, replyId, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity entity) {
                super.onSuccess(entity);
                try {
                    swiperefreshlayout.setRefreshing(false);
                    loadingView.reset();
                    if (entity.getRet() == 0) {
                        if (entity.getData() != null) {
                            rlShare.setVisibility(View.VISIBLE);
                            initData = entity.getData();
                            if (initData != null) {
                                cursor = initData.getCursor();
                                List<ModuleItemEntity> foot = initData.getFoot();
                                // A missing ext block counts as zero replies, as in init.
                                updateFootState(foot, initData.getExt() != null ? initData.getExt().getReply_num() : 0);
                                adapter.clearModules();
                                adapter.appendDataEntity(initData);
                                // parseDetail must come before the counter updates below, which
                                // read the freshly parsed detail.
                                parseDetail(initData);
                                updateRedPacketView(redPacket);
                                updateLikeCount(detail.getLike_num());
                                refreshLikeState();
                                updateCommentCount(detail.getReply_num());
                                scrollToReplyPosition();
                                // Rebuilt on every load so the author and red packet flags match
                                // the new detail.
                                initShareHelper();
                            }
                        }

                    } else if (entity.getRet() == 1202
                            || entity.getRet() == 1203
                            || entity.getRet() == 1204
                            || entity.getRet() == 1205) {
                        // For ret codes 1202 to 1205, the server's text is shown as an empty-state
                        // message and share is hidden.
                        if (loadingView.isShown()) {
                            loadingView.reset();
                        }
                        rlShare.setVisibility(View.INVISIBLE);
                        loadingView.showEmptyText(true, entity.getText());
                    } else {
                        if (loadingView.isShown()) {
                            loadingView.reset();
                        }
                        // Any other nonzero ret only hides share and leaves the current content in
                        // place.
                        rlShare.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {
                try {
                    rlShare.setVisibility(View.INVISIBLE);
                    swiperefreshlayout.setRefreshing(false);
                    // Shows the failure code. Tapping the failure view retries loadDetail with the
                    // same contentId and replyId.
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDetail();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadMoreReplies() {
        // Sends contentId as a string with the current page and cursor. A non-empty feed updates
        // the footer, cursor and adapter; an empty feed, missing data or a nonzero ret sets footer
        // 1105.
        detailPager.requestMoreReplies(contentId + "", page, cursor, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity entity) {
                super.onSuccess(entity);
                try {
                    loadingView.reset();
                    if (entity.getRet() == 0) {
                        if (entity.getData() != null) {
                            List<ModuleItemEntity> feed = entity.getData().getFeed();
                            if (feed != null && feed.size() > 0) {
                                // Passing -1 as the reply count means a short page (fewer than 10
                                // items) sets footer 1105, never 1108.
                                updateFootState(feed, -1);
                                cursor = entity.getData().getCursor();
                                ModuleDataEntity.DataEntity dataEntity = entity.getData();
                                adapter.appendDataEntity(dataEntity);
                            } else {
                                adapter.setFooterState(1105);
                            }

                        } else {
                            adapter.setFooterState(1105);
                        }
                    } else {
                        adapter.setFooterState(1105);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {
                // A network error changes nothing here beyond the base callback; page, cursor and
                // hasMore keep their values.
                super.onError(request, exception, code);
            }
        });
    }

    /**
     * An empty or null list gives 1108 and no more pages. Fewer than 10 items gives 1108 when
     * replyCount is 0, otherwise 1105, and no more pages. Ten or more gives 1104 and hasMore true.
     * For example, 4 items with replyCount 3 give 1105, and 10 items give 1104.
     */
    public final void updateFootState(List<ModuleItemEntity> feed, int replyCount) {
        if (feed != null && feed.size() > 0) {
            if (feed.size() < 10) {
                if (replyCount == 0) {
                    hasMore = false;
                    adapter.setFooterState(1108);
                } else {
                    hasMore = false;
                    adapter.setFooterState(1105);
                }
            } else {
                hasMore = true;
                adapter.setFooterState(1104);
            }

        } else {
            hasMore = false;
            adapter.setFooterState(1108);
        }
    }

    /**
     * Parses the first feed item's data into a PaiNewDetailEntity. It takes the red package only
     * when present and adopts the detail's id as contentId. An empty feed leaves everything
     * unchanged; exceptions such as a null feed are printed and the previous values kept.
     */
    public final void parseDetail(ModuleDataEntity.DataEntity dataEntity) {
        try {
            if (dataEntity.getFeed().size() > 0 && dataEntity.getFeed().get(0).getData() != null) {
                detail = (PaiNewDetailEntity) BaseQfDelegateAdapter.parseEntity(dataEntity.getFeed().get(0).getData(), PaiNewDetailEntity.class);
                if (detail.getRedpackage() != null) {
                    redPacket = detail.getRedpackage();
                }
                contentId = detail.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null packet or status 0 hides both the icon and the hint. Status 2 shows the empty-packet
     * icon with no hint. Any other status shows the normal icon, and on the first such call the
     * hint for 10 * 1000 = 10000 ms.
     */
    public final void updateRedPacketView(PaiRedPackageEntity redPacket) {
        if (redPacket == null || redPacket.getStatus() == 0) {
            rlRedPacket.setVisibility(View.GONE);
            rlRedPacketHint.setVisibility(View.GONE);
        } else {
            if (redPacket.getStatus() == 2) {
                rlRedPacketHint.setVisibility(View.GONE);
                rlRedPacket.setVisibility(View.VISIBLE);
                imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
            } else {
                if (!redPacketHintShown) {
                    redPacketHintShown = true;
                    rlRedPacketHint.setVisibility(View.VISIBLE);
                    // The delayed hide goes through the main-thread handler; it hides the hint
                    // even if it was already hidden.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlRedPacketHint.setVisibility(View.GONE);
                        }
                    }, 10 * 1000);
                } else {
                    rlRedPacketHint.setVisibility(View.GONE);
                }
                rlRedPacket.setVisibility(View.VISIBLE);
                imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
            }
        }
    }

    /**
     * isLike follows toggleLike's state: 1 means cancel, 0 means like. The button stays disabled
     * from onBefore until onAfter, and the adapter is refreshed with detail at both points.
     */
    public final void sendLikeRequest(final int isLike) {
        replyPager.requestLike(detail.getId() + "", 1, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                rlPaiDetailLike.setEnabled(false);
                adapter.updateDetail(detail);
            }

            @Override
            public void onSuccess(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) {
                        // On success, detail's like_num and liked users are updated here, because
                        // toggleLike changed only the badge and is_liked.
                        int likeCount = detail.getLike_num();
                        if (isLike == 1) {
                            //返回0，取消赞返回成功
                            detail.setIs_liked(0);
                            detail.setLike_num(likeCount - 1);
                            // Removes only the first entry whose uid matches the current user.
                            for (int i = 0; i < detail.getLiked_users().size(); i++) {
                                if (detail.getLiked_users().get(i).getUid() == UserSession.getInstance().getUid()) {
                                    detail.getLiked_users().remove(i);
                                    break;
                                }
                            }
                        } else if (isLike == 0) {
                            //点赞成功
                            detail.setLike_num(likeCount + 1);
                            detail.setIs_liked(1);
                            CommonUserEntity liker = new CommonUserEntity();
                            liker.setUid(UserSession.getInstance().getUid());
                            liker.setUsername(UserSession.getInstance().getUsername() + "");
                            // The current user is inserted at the head of the liked list.
                            detail.getLiked_users().add(0, liker);
                        }

                        // Posts the new liked state with the caller's position and source flag, so
                        // the list screen can update its row.
                        PaiLikeEvent event = new PaiLikeEvent(position, detail.getIs_liked());
                        event.setFromHotFragment(fromHotFragment);
                        MyApplication.getBus().post(event);

                        detail.setIs_liked(detail.getIs_liked());
                        refreshLikeIcon();
                        PaiDataSync.notifyLike(contentId, detail.getIs_liked() == 1);
                    } else {
                        // A nonzero ret rolls back the optimistic change: is_liked returns to
                        // isLike and the badge moves the other way. For example, after a cancel
                        // that moved 5 to 4, 1 restores the badge to 5.
                        detail.setIs_liked(isLike);
                        int likeNum = Integer.parseInt(paiZanNum.getText().toString());
                        if (isLike == 1) {
                            likeNum++;
                        } else {
                            likeNum--;
                        }
                        if (likeNum <= 0) {
                            paiZanNum.setVisibility(View.INVISIBLE);
                            paiZanNum.setText(String.valueOf(likeNum));
                        } else {
                            paiZanNum.setText(String.valueOf(likeNum));
                            paiZanNum.setVisibility(View.VISIBLE);
                            positionCounters();
                        }
                        refreshLikeIcon();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                rlPaiDetailLike.setEnabled(true);
                adapter.updateDetail(detail);
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {
                super.onError(request, exception, code);
                // Network errors run the same rollback as a nonzero ret, restoring is_liked and
                // undoing the badge change.
                detail.setIs_liked(isLike);
                int likeNum = Integer.parseInt(paiZanNum.getText().toString());
                if (isLike == 1) {
                    likeNum++;
                } else {
                    likeNum--;
                }
                if (likeNum <= 0) {
                    paiZanNum.setVisibility(View.INVISIBLE);
                    paiZanNum.setText(String.valueOf(likeNum));
                } else {
                    paiZanNum.setText(String.valueOf(likeNum));
                    paiZanNum.setVisibility(View.VISIBLE);
                    positionCounters();
                }
                refreshLikeIcon();
            }
        });
    }


    /**
     * With replyId set, the footer becomes 1109 and the list jumps to the last item while
     * scrollToReply is true; the flag is not cleared on this path. With replyId 0, a pending jump
     * runs once and then clears the flag.
     */
    public final void scrollToReplyPosition() {
        if (replyId != 0) {
            adapter.setFooterState(1109);
            if (scrollToReply) {
                rv_content.scrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            if (scrollToReply) {
                rv_content.scrollToPosition(adapter.getItemCount() - 1);
                scrollToReply = false;
            }
        }
    }

    /**
     * Collects view statistics: content id, user id with level "0" when logged in, the content
     * type, and topics joined as "#name# ". For example, topics A and B give "#A# #B# ". Text and
     * attachment count are added when detail exists, plus the milliseconds since init.
     */
    public final void reportContentView() {
        UmengContentDetailEntity detailEntity = new UmengContentDetailEntity();
        UserSession userSession = UserSession.getInstance();
        detailEntity.setUM_Key_Content_id(String.valueOf(contentId));
        if (userSession.isLogin()) {
            detailEntity.setUM_Key_User_ID(userSession.getUid());
            detailEntity.setUM_Key_User_Level("0");
        }
        detailEntity.setUM_Key_Content_Type("圈子");
        StringBuilder talk = new StringBuilder();
        if (null != detail && null != detail.getTopics()) {
            for (TopicEntity.DataEntity temp : detail.getTopics()) {
                talk.append("#").append(temp.getName()).append("# ");
            }
        }
        detailEntity.setUM_Key_Content_talk(talk.toString());
        if (null != detail) {
            detailEntity.setUM_Key_Content_details(detail.getContent());
            detailEntity.setUM_Key_Content_picnum(detail.getAttaches().size());
        }

        detailEntity.setUM_Key_Content_Video_Watch_Length(System.currentTimeMillis() - startTime);

        AdStatistics.reportContentDetail(context, detailEntity);
    }

    /**
     * Starting the service with the passed intent and then binding leads to onServiceConnected,
     * which registers this fragment for publish callbacks. The status text and the overlay are
     * shown only when enable is true.
     */
    public final void showPublishStatus(boolean enable) {
        if (enable) {
            if (null != activity) {
                activity.startService(serviceIntent);
                Intent intent = new Intent(getActivity(), UpLoadService.class);
                activity.bindService(intent, uploadConnection, Context.BIND_AUTO_CREATE);
            }
            tv_publish_status.setVisibility(View.VISIBLE);
            if (publishAnimator == null) {
                // Counts 0 to 3 each second, forever. The value can reach 3, and 3 % 3 = 0 gives
                // one dot, so the text cycles through one, two and three dots.
                publishAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
                publishAnimator.setRepeatCount(ValueAnimator.INFINITE);
                publishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int index = (int) animation.getAnimatedValue();
                        tv_publish_status.setText(publishingText + loadingDots[index % loadingDots.length]);
                    }
                });
            }
            publishAnimator.start();

            // A ViewStub can inflate only once, so this branch must run at most once per view
            // hierarchy.
            vb_transparent.inflate();
            transparentLayer = rootView.findViewById(R.id.ll_transparent);
            if (null != transparentLayer) {
                transparentLayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a failed publish, a tap offers the drafts screen; while
                        // publishing, it shows a toast instead.
                        if (publishFailed) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.showInfo("内容发送失败，您可前往草稿箱查看", "去草稿箱", "取消");
                            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent draftIntent = new Intent(context, MyDraftActivity.class);
                                    startActivity(draftIntent);
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(context, "正在发布中，请稍后点击", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            tv_publish_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoCompressStart(long id) {

    }

    @Override
    public void onVideoCompressProgress(long id, double progress) {

    }

    @Override
    public void onVideoCompressFinish(long id) {

    }

    @Override
    public void onVideoUploadStart(long id, double progress) {

    }

    @Override
    public void onVideoUploadProgress(long id, double progress) {

    }

    @Override
    public void onVideoUploadFinish(long id) {

    }

    @Override
    public void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity data) {
        publishFailed = false;
        if (null != publishAnimator && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishAnimator.cancel();
                    tv_publish_status.setVisibility(View.GONE);
                }
            });
        }
        Logger.info("发布成功");
        if (null != transparentLayer) {
            transparentLayer.post(new Runnable() {
                @Override
                public void run() {
                    transparentLayer.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void onPublishFailure() {
        Logger.info("发布失败");
        publishFailed = true;
        if (null != publishAnimator && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishAnimator.cancel();
                    tv_publish_status.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * For each ad module whose view group GdtAdLoader reports as holding an ad, releases it and
     * clears the reference, so later calls skip that module. A null adapter or module list does
     * nothing.
     */
    public void releaseGdtViews(PaiNewDetailAdapter adapter) {
        if (null != adapter) {
            if (null != adapter.getModuleList()) {
                //移除并释放广点通广告的布局
                for (int i = 0; i < adapter.getModuleList().size(); i++) {
                    if (adapter.getModuleList().get(i) instanceof InfoFlowGdtAdapter) {
                        InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) adapter.getModuleList().get(i);
                        if (null != infoFlowGdtAdapter && null != infoFlowGdtAdapter.getAdView() &&
                                null != infoFlowGdtAdapter.getAdView().getViewGroup()) {
                            ViewGroup viewGroup = infoFlowGdtAdapter.getAdView().getViewGroup();
                            if (viewGroup != null && GdtAdLoader.hasAd(viewGroup)) {
                                GdtAdLoader.release(viewGroup);
                                infoFlowGdtAdapter.getAdView().setViewGroup(null);
                            }
                        }
                    }
                }
            }
        }
    }
}
