/*
 * Shows the forum's post feed from ForumApi.getForumIndexSorted, narrowed by a filter type and
 * keyword. It can place the user's own post, still uploading or failed, near the top of the list.
 * A ForumModuleList event with count 1 on page 1 runs loadFailedPost, which reads the post id
 * saved under "fail_post_id". buildFailedThread then turns the matching local database row into a
 * ThreadEntity, and buildPublishList inserts it as a ModuleItemEntity. Upload progress and failure
 * events rebuild that item with its new state, and page 1 server results keep it in place. A
 * failed load-more lowers page again, events are handled only while the fragment is registered on
 * the bus, and releaseAdapter frees loaded ad views.
 */
package com.galdetor.forum.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.greendao.Forum_PublishEntityDao;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.ForumPlateDelegateAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.forum.ForumListActivityEntity;
import com.galdetor.forum.entity.home.InfoFlowEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;

import app.net.http.HttpRequest;
import app.forum.publish.UploadFailEvent;
import app.forum.publish.UploadProgressEvent;
import app.forum.state.ForumCategoryItem;
import app.forum.state.ForumIdHolder;
import app.forum.state.ForumListFilter;
import app.forum.state.ForumModuleCache;
import app.forum.state.ForumModuleList;
import app.forum.state.ForumPageState;
import app.js.upload.GdtAdLoader;
import app.forum.core.util.StringUtils;
import app.network.api.ForumApi;
import app.database.core.DatabaseManager;
import common.net.RetrofitClient;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

public class ForumPlatePublishFragment extends BaseFragment {


    public String fid;

    public ForumPlateDelegateAdapter adapter;

    public RecyclerView rv_content;

    public int page = 1;

    public int typeId = -1;

    /**
     * Filter type and keyword sent with each request; a confirmed ForumListFilter with selected
     * index 1 sets both at once.
     */
    public int filterType = 0;

    public String filterKeyword;

    /**
     * The last page 1 feed, or the items from a ForumModuleList event; buildPublishList rebuilds
     * the list from it.
     */
    public List<ModuleItemEntity> publishList;

    /**
     * Database id of the pending post, read from preferences under "fail_post_id", with -1 when
     * nothing is stored.
     */
    public long failPostId;

    /**
     * Value 1 is set while progress events arrive; buildPublishList maps 0, 1 and any other value
     * to three different labels.
     */
    public int publishState = 0;//0 正在发送 2 发送失败

    /**
     * Count from the last ForumModuleList event, and -1 before any such event. Only the value 1
     * turns on pending post handling.
     */
    public int publishStatus = -1;

    /**
     * Pending post built by buildFailedThread. While it is null, buildPublishList shows
     * publishList alone.
     */
    public ForumListActivityEntity.DataEntity.ThreadEntity failedThread;

    public ForumApi api = RetrofitClient.create(ForumApi.class);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        Bundle mBundleBody = getArguments();
        fid = mBundleBody.getString("fid");
        typeId = mBundleBody.getInt("typeid", -1);
        initRecyclerView();
        loadData();
        addLoadMoreListener();

    }

    /**
     * Returns null when no user is logged in, or when no row matches both failPostId and the
     * user's uid. Otherwise it builds a placeholder thread from the stored title, content and
     * image paths. It also clears the application's upload-failed list, but only for a logged-in
     * user.
     */
    public final ForumListActivityEntity.DataEntity.ThreadEntity buildFailedThread() {
        if (UserSession.getInstance().isLogin() == false) {
            return null;
        }
        MyApplication.getUploadFailedList().clear();
        String uid = "" + UserSession.getInstance().getUid();
        QueryBuilder<Forum_PublishEntity> queryBuilder = DatabaseManager.getInstance().getQueryBuilder();
        // Matching on uid as well as id keeps another user's saved post out of this list; unique()
        // gives null when no row matches.
        queryBuilder.where(Forum_PublishEntityDao.Properties.Id.eq(failPostId), Forum_PublishEntityDao.Properties.Uid.eq("" + uid));
        Forum_PublishEntity failItem = queryBuilder.unique();
        ForumListActivityEntity.DataEntity.ThreadEntity thread = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if (failItem != null) {
            List<ForumImagePathEntity> imagePathList = failItem.getImagePathList();
            thread.setUploadItemDBId(failItem.getId());
            thread.setTid(0);
            // fid must be numeric here; any other text throws NumberFormatException.
            thread.setFid(Integer.valueOf(fid));
            String subject = "" + failItem.getForumTitle();
            if (!StringUtils.isEmpty(subject.trim())) {
                // Tokens like [s:12] are removed, then the title is trimmed and cut to 25
                // characters. For example, "[s:3]Hello world" becomes "Hello world".
                String regEx = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(subject);
                while (m.find()) {
                    subject = subject.replace(m.group(), "");
                }
                subject = subject.trim();
                if (subject.length() > 25) {
                    subject = subject.substring(0, 25);
                }
            } else {
                // With a blank title, the content length after removing the same tokens picks the
                // title. Under 6 characters gives the default author title; 6 to 25 uses the
                // stored content; anything longer keeps the first 25 characters of the stored
                // content.
                String content = failItem.getForumContent();
                String regEx = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(content);
                while (m.find()) {
                    content = content.replace(m.group(), "");
                }
                if (!StringUtils.isEmpty(content)) {
                    if (content.length() < 6) {
                        subject = "来自" + UserSession.getInstance().getUsername() + "的帖子";
                    } else if (content.length() >= 6 && content.length() <= 25) {
                        subject = "" + failItem.getForumContent();
                    } else {
                        subject = failItem.getForumContent().substring(0, 25);
                    }
                }
            }
            // Falls back to the author title when none of the steps above produced a title.
            if (StringUtils.isEmpty(subject)) {
                subject = "来自" + UserSession.getInstance().getUsername() + "的帖子";
            }
            thread.setSubject(subject);
            thread.setAuthorid(UserSession.getInstance().getUid());
            thread.setAuthor("" + UserSession.getInstance().getUsername());
            // Fixed display texts mark the entry as just posted and sending; buildPublishList
            // shows the replies text while publishState is 0.
            thread.setPostdate("刚刚");
            thread.setHits(0);
            thread.setReplies("发送中...");
            thread.setIcon("");
            thread.setFname("");
            thread.setThreadtype(0);
            thread.setLastdate("");
            // Stays "0" when there are no images, because buildPublishList parses it with
            // Integer.valueOf.
            thread.setAttnum("0");
            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = new ArrayList<>();
            if (imagePathList != null && imagePathList.size() > 0) {
                int imagePathSize = imagePathList.size();
                thread.setAttnum("" + imagePathSize);
                Logger.error("getUploadFailItemList", "imagePathSize: " + imagePathSize);
                // Only the first three images become thumbnails, while attnum keeps the full
                // count. Five paths give attnum "5" and three imgs.
                for (int i = 0; i < (imagePathSize > 3 ? 3 : imagePathSize); i++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                    imgsEntity.setAttachurl(imagePathList.get(i).getLocalImagePath());
                    imgs.add(imgsEntity);
                }
            }
            thread.setImgs(imgs);
        } else {
            thread = null;
        }
        return thread;
    }

    public final void loadData() {
        // The fourth argument is 2 here, and filterType and filterKeyword narrow the feed.
        api.getForumIndexSorted(page, typeId, fid, 2, filterType, filterKeyword).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
                if (result.getData().getFeed() != null && result.getData().getFeed().size() > 0) {
                    adapter.setFooterState(1104);
                    // On page 1 the feed is stored in publishList and the list is rebuilt through
                    // buildPublishList, so a pending post stays near the top after a reload. Later
                    // pages only append.
                    if (page == 1) {
                        publishList = result.getData().getFeed();
                        adapter.clearModules();
                        publishState = 0;
                        // publishState 0 is also passed as the progress value.
                        buildPublishList(publishState);
                    } else {
                        adapter.addItems(result.getData().getFeed());
                    }
                } else {
                    // A null or empty feed leaves the list unchanged.
                    adapter.setFooterState(1105);
                }
                // Posted after each success or onOtherRet result, but not after a network failure.
                ForumModuleCache error = new ForumModuleCache();
                MyApplication.getBus().post(error);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int httpCode) {
                // A failed load-more lowers page and frees the footer, so the next scroll asks for
                // the same page again.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                // The retry click reruns loadData with the current page.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result, int apiCode) {
                adapter.setFooterState(3);
                ForumModuleCache error = new ForumModuleCache();
                MyApplication.getBus().post(error);
            }


            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Picks one of three outcomes from publishStatus and whether buildFailedThread found a row.
     * Status 1 with a row shows the pending post over publishList. Status 1 without a row shows
     * publishList as it is. Any other status drops the pending post and loads page 1 from the
     * server.
     */
    public final void loadFailedPost() {
        //加载失败帖子
        adapter.clearModules();
        failPostId = PreferenceHelper.getInstance().getLong("fail_post_id", -1);
        failedThread = buildFailedThread();
        if (failedThread != null && publishStatus == 1) {
            publishState = 0;
            buildPublishList(publishState);
        } else if (publishStatus == 1) {
            adapter.addItems(publishList);
        } else {
            failedThread = null;
            page = 1;
            loadData();
        }
    }

    public VirtualLayoutManager layoutManager;

    public final void initRecyclerView() {
        new HttpRequest<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        adapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));
        rv_content.setAdapter(adapter);
        adapter.setType(1);

    }

    /**
     * Jumps to item 20 first when the list is far down, so the smooth scroll to 0 covers at most
     * 20 items.
     */
    public void scrollToTop() {
        if (rv_content == null) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdapter(adapter);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ForumIdHolder forumTabIdHolder) {
        // Only id 1 scrolls this list.
        if (forumTabIdHolder.getForumId() == 1) {
            scrollToTop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Off the bus while paused; onResume registers again.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    public final void addLoadMoreListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
                // Fires only when scrolling stops with the final adapter item visible, for example
                // position 29 of 30.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    if (adapter.hasMore()) {
                        // Page is raised before the request, and a failed request lowers it
                        // again.
                        page++;
                        //设置状态为正在加载
                        adapter.setFooterState(1103);
                        //请求更多数据
                        loadData();
                    }
                }
            }
        });
    }

    public void onEvent(ForumPageState forumPageState) {
        // Only page value 1 reloads. The pending post is dropped, so the reload shows the server
        // feed alone until buildFailedThread runs again.
        if (forumPageState.getPage() == 1) {
            releaseAdapter(adapter);
            page = 1;
            failedThread = null;
            loadData();
        }
    }

    public void onEvent(ForumCategoryItem forumCategoryItem) {
        page = 1;
        // Filter settings are kept; the page 1 result clears the old modules.
        typeId = forumCategoryItem.getCount();
        loadData();
    }

    public void onEvent(ForumListFilter listFilter) {
        // Only the confirm keyword with selected index 1 applies. The page number field becomes
        // filterType and the title becomes filterKeyword.
        if ("fliter_confirm".equals(listFilter.getKeyword())) {
            if (listFilter.getSelectedIndex() == 1) {
                filterType = listFilter.getPageNumber();
                filterKeyword = listFilter.getTitle();
                page = 1;
                loadData();
            }
        }
    }

    public void onEvent(ForumModuleList forumModuleList) {
        // Stores the status and items, then rebuilds through loadFailedPost only while page 1 is
        // shown and the items are not null.
        publishStatus = forumModuleList.getCount();
        adapter.setFooterState(1104);
        publishList = forumModuleList.getItems();
        if (publishList != null) {
            if (page == 1) {
                loadFailedPost();
            }
        }
    }

    public void onEvent(UploadProgressEvent progressEvent) {
        // Runs only when publishStatus is 1. The list is cleared and rebuilt so the pending item
        // carries the new progress. Empty progress text counts as 0, and non-numeric text throws
        // NumberFormatException.
        if (publishStatus == 1) {
            //发送中刷新
            publishState = 1;
            adapter.clearModules();
            String process = progressEvent.getProgress();
            int pro = 0;
            if (!StringUtils.isEmpty(process)) {
                pro = Integer.valueOf(process);
            }
            buildPublishList(pro);
        }
    }

    public void onEvent(UploadFailEvent uploadFailEvent) {
        // Marks the pending item as failed and rebuilds it with progress 0.
        if (publishStatus == 1) {
            //发送失败刷新
            publishState = 2;
            adapter.clearModules();
            buildPublishList(0);
        }
    }

    /**
     * With a pending post and a publishList, rebuilds the list as all type 116 items, then the
     * pending post, then the rest in order. For example, [A, B(116), C] becomes [B, pending, A,
     * C]. Without a pending post, publishList is added unchanged; with a pending post but no
     * publishList, nothing is added. Callers clear the adapter first.
     */
    public final void buildPublishList(int process) {
        if (failedThread != null) {
            List<ModuleItemEntity> normalList = new ArrayList<>();
            List<ModuleItemEntity> top3List = new ArrayList<>();
            if (publishList != null) {
                for (int i = 0; i < publishList.size(); i++) {
                    ModuleItemEntity entity = publishList.get(i);
                    if (entity.getType() != 116) {
                        normalList.add(entity);
                    } else {
                        top3List.add(entity);
                    }
                }

                InfoFlowListEntity infoFlowListEntity = new InfoFlowListEntity();
                infoFlowListEntity.setTitle(failedThread.getSubject());
                infoFlowListEntity.setTime_text(failedThread.getPostdate());
                infoFlowListEntity.setDesc(failedThread.getAuthor());
                // attnum, as buildFailedThread sets it, holds only digits.
                infoFlowListEntity.setAttach_num(Integer.valueOf(failedThread.getAttnum()));
                // State 0 shows the replies text set by buildFailedThread, 1 shows nothing, and 2
                // or any other value shows the failure label.
                if (publishState == 0) {
                    infoFlowListEntity.setPublishState(failedThread.getReplies());
                } else if (publishState == 1) {
                    infoFlowListEntity.setPublishState("");
                } else {
                    infoFlowListEntity.setPublishState("发送失败");
                }
                // The id field carries the upload progress value.
                infoFlowListEntity.setId(process);
                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = failedThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> attachList = new ArrayList<>();
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = imgs.get(i);
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl("file://" + imgsEntity.getAttachurl());
                        attacheEntity.setHeight(imgsEntity.getHeight());
                        attacheEntity.setWidth(imgsEntity.getWidth());
                        attachList.add(attacheEntity);
                    }
                }
                infoFlowListEntity.setAttaches(attachList);

                // fastjson converts the entity into a JSON object that becomes the module data.
                Object jsonObject = JSON.toJSON(infoFlowListEntity);

                ModuleItemEntity moduleItemEntity = new ModuleItemEntity();
                moduleItemEntity.setData(jsonObject);
                moduleItemEntity.setLine(2);
                // The module type follows the image count, which is 0 to 3 here: more than 2 gives
                // 113, none gives 111, and 1 or 2 gives 112.
                if (attachList.size() > 2) {
                    moduleItemEntity.setType(113);
                } else if (attachList.size() == 0) {
                    moduleItemEntity.setType(111);
                } else {
                    moduleItemEntity.setType(112);
                }
                // Inserting the pending item at index 0 and then top3List at index 0 leaves the
                // type 116 items ahead of it.
                normalList.add(0, moduleItemEntity);
                normalList.addAll(0, top3List);
                adapter.addItems(normalList);
            }
        } else {
            if (publishList != null) {
                adapter.addItems(publishList);
            }
        }
    }

    /**
     * Same ad release as elsewhere: each InfoFlowGdtAdapter whose ad view group holds a loaded ad
     * has it released and its group cleared. A null adapter or module list does nothing.
     */
    public void releaseAdapter(ForumPlateDelegateAdapter homeJueJinAdapter) {
        if (homeJueJinAdapter != null && homeJueJinAdapter.getModuleList() != null) {
            for (int index = 0; index < homeJueJinAdapter.getModuleList().size(); index++) {
                if (homeJueJinAdapter.getModuleList().get(index) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter homeJueJinAdapter2 = (InfoFlowGdtAdapter) homeJueJinAdapter.getModuleList().get(index);
                    if (homeJueJinAdapter2 != null && homeJueJinAdapter2.getAdView() != null && homeJueJinAdapter2.getAdView().getViewGroup() != null) {
                        ViewGroup group = homeJueJinAdapter2.getAdView().getViewGroup();
                        if (null != group && GdtAdLoader.hasAd(group)) {
                            GdtAdLoader.release(group);
                            homeJueJinAdapter2.getAdView().setViewGroup(null);
                        }
                    }
                }
            }
        }
    }
}
