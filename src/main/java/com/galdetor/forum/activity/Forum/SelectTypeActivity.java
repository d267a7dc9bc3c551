/*
 * Lets a logged-in user pick a post category for one forum, then hands that choice on. initData
 * reads the forum id and name either from a VIEW link or from intent extras, then registers for
 * site settings. onBaseSettingSucceed(true) runs initContent, which fills blank values from site
 * defaults, builds the list, loads any draft and calls requestForumInit. The response fills the
 * shared types list, and then one of three things happens: the screen waits for a tap, it advances
 * by itself after 300 ms when there is exactly one category, or it jumps straight to
 * ForumPublishActivity when no category list comes back. When a "fchange" extra is set, the choice
 * is posted as a ForumDraft on the application bus instead, and the screen closes.
 */
package com.galdetor.forum.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.adapter.SelectTypeAdapter;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.forum.ForumInitEntity;
import com.galdetor.forum.entity.forum.SortTypeEntity;
import com.galdetor.forum.wedgit.LoadingView;
import com.wangjing.dbhelper.model.MyDraftEntity;

import lib.common.account.session.UserSession;
import app.net.http.HttpRequest;
import app.config.BaseResultCallback;
import core.base.common.database.DraftDao;
import app.forum.core.dialog.ConfirmDialog;
import app.forum.state.ForumDraft;
import app.forum.base.setting.listener.BaseSettingListener;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发帖分区
 */

public class SelectTypeActivity extends BaseActivity implements BaseSettingListener {

    /**
     * The five views are assigned by ButterKnife.bind in initData and stay null before that call.
     */
    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    public RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    public LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    public TextView tv_forum_commit;

    /**
     * Backing list shared with the adapter. requestForumInit appends into this same instance, so
     * the adapter must be built over it before the request is made.
     */
    public List<SortTypeEntity> types;
    public SelectTypeAdapter adapter;
    /**
     * Starts empty and may be filled from a link, from extras, from the site default fid or from a
     * draft. The draft is applied last and wins, because loadDraftFromIntent runs after the
     * defaults in initContent.
     */
    public String forumId = "";
    public String forumName = "";


    public String tag="";
    public ConfirmDialog typeDialog;
    /**
     * Read in initContent. When non-empty, a selection is posted on the bus rather than opening
     * the publish screen.
     */
    public String forumChange;
    public boolean webviewPublish;
    public String functionName="";
    /**
     * Set from a successful response. It is forwarded as PUBLISH_DATA and read by the bus branch.
     * Rows exist only after a response that set it to non-null, so a tap always sees it assigned.
     */
    public ForumInitEntity.DataEntity publishData;
    /**
     * Set only when editing a draft; otherwise it stays null and is forwarded as null.
     */
    public Long draftId;
    public boolean editDraft = false;
    public MyDraftEntity draft = new MyDraftEntity();
    /**
     * True only when a VIEW link opened this activity as the root of its task. It is forwarded as
     * isGoToMain and decides how back behaves.
     */
    public boolean taskRoot=false;
    public HttpRequest<ForumInitEntity> forumInitLoader;
    /**
     * Static, so one handler is shared by every instance. It is used only to delay the
     * single-category auto-advance.
     */
    public static Handler handler=new Handler();


    @Override
    public void initViews() {

    }


    @Override
    public void onBackPressed() {
        // A task root has nothing under it in its task, so leaving goes to the main screen through
        // exitToMain instead of only finishing.
        if (taskRoot) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The layout is set here because initViews is empty.
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_commit.setVisibility(View.GONE);
        // Not logged in: open login and stop. No settings listener is registered, so initContent
        // never runs for this instance.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                //接收外链跳转
                if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        forumId = uri.getQueryParameter("fid");
                        forumName = uri.getQueryParameter("fname");
                        String isSort = uri.getQueryParameter("is_sort");
                        // The list is shown by default (1). Only an explicit is_sort=0 with both
                        // fid and fname present skips this screen; for example
                        // ?fid=5&fname=x&is_sort=0 opens ForumPublishActivity directly. A
                        // non-numeric is_sort throws NumberFormatException, which the catch below
                        // prints, leaving taskRoot false.
                        int isSortType = 1;//默认开启分发
                        if (!TextUtils.isEmpty(isSort)) {
                            isSortType = Integer.parseInt(isSort);
                        }
                        if (isSortType == 0 && !TextUtils.isEmpty(forumId) && !TextUtils.isEmpty(forumName)) {
                            Intent i = new Intent(this, ForumPublishActivity.class);
                            i.putExtra("fid", forumId);
                            i.putExtra("fname", forumName);
                            startActivity(i);
                            finish();
                            return;
                        }
                    }
                    // Only link launches set taskRoot; launches through extras keep it false.
                    if (isTaskRoot()) {
                        taskRoot = true;
                    } else {
                        taskRoot = false;
                    }

                } else if (getIntent().getExtras() != null) {
                    // Missing fid or fname fall back to empty, so initContent's site defaults
                    // apply. tag and functionName have no default and may stay null.
                    forumId = getIntent().getExtras().getString("fid", "");
                    forumName = getIntent().getExtras().getString("fname", "");
                    tag = getIntent().getStringExtra("tag");
                    functionName = getIntent().getStringExtra("functionName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the loading state while site settings load; the rest of setup waits for the
        // listener callback.
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
            if (!UserSession.getInstance().isLogin()) {
                loadingView.showFailedCode(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activityContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        // initContent runs only from onBaseSettingSucceed(true), so this registration is what
        // continues setup.
        SiteSettings.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to a screen left in the failed state with the user now logged in, the listener
        // is registered again so that settings retry.
        if (loadingView != null && loadingView.isFailed() && UserSession.getInstance().isLogin()) {
            loadingView.showLoadingLogo(false);
            SiteSettings.getInstance().addListener(this);
        }
    }


    @Override
    public void onBaseSettingSucceed(boolean succeed) {

        if (succeed) {
            // Unregistering before building means a later settings callback does not run
            // initContent again and re-request the list.
            SiteSettings.getInstance().removeListener(this);
            initContent();
        } else if (loadingView != null) {
            // On failure, a tap reloads the settings. The listener is still registered, so a later
            // success comes back here and builds the content.
            loadingView.showFailedCode(9998);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SiteSettings.getInstance().loadSettings();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers exits before the settings ever succeeded, when the listener is still
        // registered.
        SiteSettings.getInstance().removeListener(this);
    }

    public final void initContent(){
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }
        try {
            // Site defaults fill only blank values, and if reading them throws, the field becomes
            // empty. The "" + prefix turns the value into text.
            if (StringUtils.isEmpty(forumName)) {
                forumName = "" + SiteSettings.getInstance().getDefaultFname();
            }
        } catch (Exception e) {
            forumName = "";
        }
        try {
            if (StringUtils.isEmpty(forumId)) {
                forumId = "" + SiteSettings.getInstance().getDefaultFid();
            }
        } catch (Exception e) {
            forumId = "";
        }
        typeDialog = new ConfirmDialog(SelectTypeActivity.this);
        // fchange picks between publish mode and bus mode, both in the tap handler and in the
        // auto-advance.
        forumChange = getIntent().getStringExtra("fchange");
        getIntent().getStringExtra("bef_fid");
        getIntent().getIntExtra("bef_sort", -1);
        webviewPublish = getIntent().getBooleanExtra("webview_publish_forum", false);
        forumInitLoader = new HttpRequest<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(manager);
        // The list and adapter are created before requestForumInit, whose callback appends into
        // types and notifies the adapter.
        types = new ArrayList<>();
        adapter = new SelectTypeAdapter(this, types);
        rv_select_content.setAdapter(adapter);
        // Called after the defaults and before the request, so a draft's type id replaces any fid
        // and the request is keyed by it.
        loadDraftFromIntent();
        requestForumInit();
        adapter.setOnItemClickListener(new SelectTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Publish mode: open the publish screen with the tapped index as type_position,
                // forwarding the draft and link state, then close.
                if (StringUtils.isEmpty(forumChange)) {
                    Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                    intent.putExtra("fid", forumId);
                    intent.putExtra("fname", forumName);
                    intent.putExtra("type_position", position);
                    if (publishData != null) {
                        intent.putExtra("PUBLISH_DATA", publishData);
                    }
                    intent.putExtra("webview_publish_forum", webviewPublish);
                    intent.putExtra("tag", tag);
                    intent.putExtra("functionName",""+functionName);
                    intent.putExtra("isGoToMain",taskRoot);
                    intent.putExtra("edit_draft_forum", editDraft);
                    intent.putExtra("edit_draft_database_id", draftId);
                    startActivity(intent);
                    finish();
                } else {
                    // Bus mode: post a ForumDraft carrying fid, fname, the response's type and
                    // data, and the tapped index, then close. Whoever opened this screen receives
                    // the choice through the bus.
                    ForumDraft forum = new ForumDraft();
                    forum.setName(forumId);
                    forum.setDescription(forumName);
                    forum.applyPlaceholder(1);
                    forum.setThemeType(publishData.getType());
                    forum.setInitData(publishData);
                    forum.setCount(position);
                    MyApplication.getBus().post(forum);
                    typeDialog.dismiss();
                    finish();
                }
            }
        });
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reuses back behaviour, including exit to main for link roots.
                onBackPressed();
            }
        });
    }

    public final void loadDraftFromIntent() {
        // draftId defaults to 0 when the flag is set but the id extra is missing.
        editDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
        if (editDraft) {
            draftId = getIntent().getLongExtra("edit_draft_database_id", 0);
            draft = DraftDao.getDraft(draftId);
            forumId = draft.getTypeId();
        }
    }

    public final void requestForumInit() {
        // The request is keyed by forumId, which by now may hold a link value, an extra, a site
        // default or a draft's type id.
        forumInitLoader.get(forumId, new BaseResultCallback<ForumInitEntity>() {
            @Override
            public void onSuccess(final ForumInitEntity entity) {
                super.onSuccess(entity);
                try {
                    // Only ret 0 is treated as success; any other ret is shown as a failure code
                    // with retry.
                    if (entity.getRet() == 0) {
                        if (getLoadingViewOnSuccess().isLoading()) {
                            getLoadingViewOnSuccessHide().reset();
                        }
                        publishData = entity.getData();
                        if (publishData != null && publishData.getSort() != null) {
                            final List<SortTypeEntity> sortTypes = publishData.getSort().getTypes();
                            if (sortTypes != null) {
                                // Appended to the list the adapter already holds, then redrawn.
                                getTypeList().addAll(sortTypes);
                                getTypeAdapter().notifyDataSetChanged();
                                // 只有一个分类时延迟后直接进入
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sortTypes.size() == 1) {
                                            if (StringUtils.isEmpty(getForumChange())) {
                                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                                intent.putExtra("fid", getForumId());
                                                intent.putExtra("fname", getForumName());
                                                intent.putExtra("type_position", 0);
                                                if(getPublishData()!=null){
                                                    intent.putExtra("PUBLISH_DATA",getPublishData());
                                                }
                                                intent.putExtra("webview_publish_forum", isWebviewPublish());
                                                intent.putExtra("tag",getTag());
                                                intent.putExtra("functionName",""+getFunctionName());
                                                intent.putExtra("isGoToMain",isGoToMain());
                                                intent.putExtra("edit_draft_forum", isEditDraft());
                                                intent.putExtra("edit_draft_database_id", getDraftId());
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ForumDraft forum = new ForumDraft();
                                                forum.setName(getForumId());
                                                forum.setDescription(getForumName());
                                                forum.applyPlaceholder(1);
                                                forum.setThemeType(getPublishData().getType());
                                                forum.setInitData(getPublishData());
                                                forum.setCount(0);
                                                MyApplication.getBus().post(forum);
                                                getTypeDialog().dismiss();
                                                finish();
                                            }
                                        }
                                    }
                                }, 300);
                            } else {
                                // The response has a sort section but no types list: open the
                                // publish screen directly, without type_position. PUBLISH_DATA is
                                // forwarded only when it carries a type.
                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                intent.putExtra("fid", getForumId());
                                intent.putExtra("fname", getForumName());
                                intent.putExtra("tag",getTag());
                                intent.putExtra("functionName",""+getFunctionName());
                                intent.putExtra("isGoToMain",isGoToMain());
                                if (getPublishData() != null && getPublishData().getType()!=null) {
                                    intent.putExtra("PUBLISH_DATA", getPublishData());
                                }
                                intent.putExtra("webview_publish_forum", isWebviewPublish());
                                intent.putExtra("edit_draft_forum", isEditDraft());
                                intent.putExtra("edit_draft_database_id", getDraftId());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // No data or no sort section: the same direct jump to the publish
                            // screen.
                            Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                            intent.putExtra("fid", getForumId());
                            intent.putExtra("fname", getForumName());
                            intent.putExtra("tag",getTag());
                            intent.putExtra("functionName",""+getFunctionName());
                            intent.putExtra("isGoToMain",isGoToMain());
                            if (getPublishData() != null && getPublishData().getType()!=null) {
                                intent.putExtra("PUBLISH_DATA", getPublishData());
                            }
                            intent.putExtra("webview_publish_forum", isWebviewPublish());
                            intent.putExtra("edit_draft_forum", isEditDraft());
                            intent.putExtra("edit_draft_database_id", getDraftId());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-zero ret clears the loading state and shows ret as the failure
                        // code; a tap re-runs requestForumInit.
                        if (getLoadingViewOnEmpty().isLoading()) {
                            getLoadingViewOnEmptyHide().reset();
                        }
                        getLoadingViewOnEmptyFail().showFailedCode(entity.getRet());
                        getLoadingViewOnEmptyRetry().setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad(SelectTypeActivity.this);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions while handling the response are only printed, so the screen stays
                    // as it was at that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                // A request error gets the same failure display, using errorCode, and the same
                // retry.
                if (getLoadingViewOnError().isLoading()) {
                    getLoadingViewOnErrorHide().reset();
                }
                getLoadingViewOnErrorFail().showFailedCode(errorCode);
                getLoadingViewOnFailure().setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad(SelectTypeActivity.this);
                    }
                });
            }
        });
    }

    private boolean isEditDraft() {
        return editDraft;
    }

    private boolean isGoToMain() {
        return taskRoot;
    }

    private String getFunctionName() {
        return functionName;
    }

    private boolean isWebviewPublish() {
        return webviewPublish;
    }

    private String getTag() {
        return tag;
    }

    private String getForumName() {
        return forumName;
    }

    private String getForumId() {
        return forumId;
    }

    private ForumInitEntity.DataEntity getPublishData() {
        return publishData;
    }

    private String getForumChange() {
        return forumChange;
    }

    /**
     * Every getLoadingView* accessor returns the same loadingView field; the names only mark the
     * call site.
     */
    private LoadingView getLoadingViewOnEmpty() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnErrorHide() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnEmptyFail() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnErrorFail() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnFailure() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnSuccess() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnSuccessHide() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnEmptyHide() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnError() {
        return loadingView;
    }

    private LoadingView getLoadingViewOnEmptyRetry() {
        return loadingView;
    }

    /**
     * A raw List lets addAll accept the response list without a generic check.
     */
    private List getTypeList() {
        return types;
    }

    private SelectTypeAdapter getTypeAdapter() {
        return adapter;
    }

    private Long getDraftId() {
        return draftId;
    }

    private ConfirmDialog getTypeDialog() {
        return typeDialog;
    }

    /**
     * Re-issues the request on the given instance. Both failure listeners use it, and it keeps the
     * current forumId.
     */
    private static void retryLoad(SelectTypeActivity instance) {
        instance.requestForumInit();
    }
}
