/*
 * Shows a forum board's thread feed in a RecyclerView, loading it from the forum API one page at a
 * time. While the user's new post is being published, a placeholder entry for it sits near the
 * top. init joins the app bus, reads the board id and type from the arguments, builds the adapter
 * and requests page 1; the scroll listener then asks for later pages. Bus events reload the feed,
 * replace the list and publish status, or switch the placeholder label between sending, sent and
 * failed. renderFeed merges the placeholder, built from the stored failed-post row, into
 * moduleItems, which all of these paths share.
 */
package com.galdetor.forum.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import app.database.core.DatabaseManager;
import lib.common.account.session.UserSession;
import common.net.RetrofitClient;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.network.api.ForumApi;
import app.forum.state.ForumCategoryItem;
import app.forum.state.ForumIdHolder;
import app.forum.state.ForumListFilter;
import app.forum.state.ForumModuleCache;
import app.forum.state.ForumModuleList;
import app.forum.state.ForumPageState;
import app.forum.core.event.publish.ReplyCountEvent;
import app.forum.core.event.publish.ReplyResetEvent;
import app.net.http.HttpRequest;
import app.js.upload.GdtAdLoader;
import app.forum.core.util.StringUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumPlateReplyFragment extends BaseFragment {

    @BindView(R.id.rv_content) public RecyclerView rv_content;

    /**
     * One API proxy per fragment instance, created when the fragment is constructed.
     */
    public ForumApi api = RetrofitClient.create(ForumApi.class);
    /**
     * page counts from 1 and each reload resets it to 1. typeId starts at -1, is replaced by the
     * typeid argument and later by category events. filterType and filterKeyword go into each
     * request unchanged.
     */
    public int page = 1, typeId = -1, filterType = 0;
    public String forumId;
    public String filterKeyword;
    public int publishState = 0; //0 发送中 1 发送成功 2 发送失败
    /**
     * Holds the last page-1 feed or the latest ForumModuleList list. renderFeed and
     * restorePendingPost rebuild the adapter from it, while later pages go only to the adapter.
     */
    public List<ModuleItemEntity> moduleItems;
    public long failPostId; // 发帖失败，根据这个id从数据库获取失败数据
    /**
     * Placeholder for the user's pending post; while it is null, renderFeed shows the feed
     * unchanged.
     */
    public ForumListActivityEntity.DataEntity.ThreadEntity pendingThread;
    public VirtualLayoutManager layoutManager;
    public ForumPlateDelegateAdapter adapter;

    /**
     * Unlike publishState, which only picks the placeholder label, this value is set only by
     * ForumModuleList events. It gates restorePendingPost and both reply events.
     */
    public int publishStatus = -1; // 发帖状态，-1初始化，0发送中，1发送成功，其他发送失败

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void init() {
        // Guarded because onResume registers too, so the fragment is registered at most once.
        if(!MyApplication.getBus().isRegistered(this)){
            MyApplication.getBus().register(this);
        }

        // getArguments() must be non-null and should carry fid; typeid falls back to -1 when
        // absent.
        Bundle bundle = getArguments();
        forumId = bundle.getString("fid");
        typeId = bundle.getInt("typeid", -1);

        // The adapter must exist before loadData, whose callbacks write to it.
        initRecyclerView();
        loadData();

        setupScrollListener();
    }


    /**
     * 如果发帖失败，创建一个占位用的ThreadEntity作为首条数据插入到帖子列表中
     *
     */
    public final ForumListActivityEntity.DataEntity.ThreadEntity buildPendingThread() {
        // Guests never get a placeholder.
        if(!UserSession.getInstance().isLogin()) {
            return null;
        }
        // The app-wide upload-failed list is emptied on every call for a logged-in user, whether
        // or not a row is found.
        MyApplication.getUploadFailedList().clear();

        String userId = UserSession.getInstance().getUid() + "";

        // Matches the row saved as fail_post_id that belongs to the current user. greenDAO's
        // unique() returns null when nothing matches and throws when more than one row does.
        QueryBuilder<Forum_PublishEntity> queryBuilder = DatabaseManager.getInstance().getQueryBuilder();
        queryBuilder.where(Forum_PublishEntityDao.Properties.Id.eq(failPostId), Forum_PublishEntityDao.Properties
                .Uid.eq(userId + ""));


        Forum_PublishEntity item = queryBuilder.unique();

        ForumListActivityEntity.DataEntity.ThreadEntity thread = new ForumListActivityEntity.DataEntity.ThreadEntity();

        if(item != null) {
            List<ForumImagePathEntity>  imagePathList = item.getImagePathList();
            // 占位的主题id是0
            thread.setUploadItemDBId(item.getId());
            thread.setTid(0);
            // forumId must parse as an integer, or Integer.valueOf throws NumberFormatException.
            thread.setFid(Integer.valueOf(forumId));
            // A non-blank title wins: it is stripped of [s:N] tokens, trimmed and cut to 25
            // characters. For example, "hi[s:12] there" becomes "hi there".
            String forumContent = item.getForumTitle() + "";
            if(!StringUtils.isEmpty(forumContent.trim())) {
                Pattern compile = Pattern.compile("\\[s:[0-9]+\\]");
                Matcher matcher = compile.matcher(forumContent);
                while (matcher.find()){
                    String group = matcher.group();
                    //把[s:数字]替换成空字符
                    forumContent = forumContent.replace(group, "");
                }
                //去空格
                forumContent = forumContent.trim();
                //最多25个字符
                if (forumContent.length()>25) {
                    forumContent = forumContent.substring(0, 25);
                }
            } else {
                // With a blank title the content decides. Stripped content shorter than 6
                // characters gives the nickname subject. Longer content is used as stored, cut to
                // its first 25 characters, so a 40-character body keeps characters 0 to 24.
                String content = item.getForumContent();
                Pattern compile = Pattern.compile("\\[s:[0-9]+\\]");
                Matcher matcher = compile.matcher(content);
                while (matcher.find()){
                    String group = matcher.group();
                    //把[s:数字]替换成空字符
                    content = content.replace(group, "");
                }
                if(!StringUtils.isEmpty(content)) {
                    //少于6个字，直接使用昵称
                    if(content.length() < 6) {
                        forumContent = "来自" + UserSession.getInstance().getUsername() + "的帖子";
                    } else {
                        if (content.length()<6 || content.length()>25) {
                            forumContent = item.getForumContent().substring(0, 25);
                        } else {
                            forumContent = item.getForumContent() + "";
                        }
                    }
                }
            }

            // An empty result from either branch also falls back to the nickname subject.
            thread.setSubject(StringUtils.isEmpty(forumContent) ? "来自" + UserSession.getInstance().getUsername() +
                    "的帖子" : forumContent);
            thread.setAuthorid(UserSession.getInstance().getUid());
            thread.setAuthor(UserSession.getInstance().getUsername() + "");
            // Display values for the placeholder; the replies text is what renderFeed shows as its
            // label while publishState is 0.
            thread.setPostdate("刚刚");
            thread.setHits(0);
            thread.setReplies("发送中...");
            thread.setIcon("");
            thread.setFname("");
            thread.setThreadtype(0);
            thread.setLastdate("");
            // attnum stays "0" unless images exist; renderFeed parses it back into an int.
            thread.setAttnum("0");

            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = new ArrayList<>();
            // 图片数量最多显示3张
            if(imagePathList != null && imagePathList.size() > 0) {
                int imageSize = imagePathList.size();
                // attnum counts every image, but only the first three are copied. For example, 5
                // stored images give attnum "5" and three entries with local paths.
                thread.setAttnum(imageSize + "");
                Logger.d("getUploadFailItemList", "imagePathSize: "+imageSize);
                for (int i =0; i< (imageSize > 3 ? 3: imageSize); i++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity pic = new ForumListActivityEntity.DataEntity
                            .ThreadEntity.ImgsEntity();
                    pic.setAttachurl(imagePathList.get(i).getLocalImagePath());
                    imgs.add(pic);
                }
            }

            thread.setImgs(imgs);
        } else {
            return null;
        }
        return thread;
    }

    public final void loadData() {
        // The request reads page, typeId, forumId, a fixed 1, filterType and filterKeyword at call
        // time, so callers set those fields first.
        api.getForumIndexSorted(page, typeId, forumId, 1, filterType, filterKeyword).enqueue(new
                QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                // Each successful response ends the footer's loading state before the data is
                // applied.
                adapter.setFooterState(1104);
                // Page 1 replaces the whole feed and redraws it through renderFeed, which keeps
                // any placeholder on top and resets its label to sending. Later pages are appended
                // without touching moduleItems.
                if (page == 1) {
                    moduleItems = response.getData().getFeed();
                    adapter.clearModules();
                    publishState = 0;
                    renderFeed(0);
                } else {
                    adapter.appendDataEntity(response.getData());
                }

                // A ForumModuleCache event is posted after each successful page, first or later.
                ForumModuleCache cache = new ForumModuleCache();
                MyApplication.getBus().post(cache);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                // A failure arms the retry listener. A failed later page ends the footer loading
                // state and steps page back, so the next scroll asks for that page again.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                // Any other return code sets footer state 3 and leaves the list as it is.
                adapter.setFooterState(3);
            }

        });
    }

    /**
     * 从本地读取发帖数据，正在发布时把它放到列表头部
     *
     */
    public final void restorePendingPost() {

        //先清空
        adapter.clearModules();

        // Defaults to -1 when no failed post id was saved.
        failPostId = PreferenceHelper.getInstance().getLong("fail_post_id", -1L);
        pendingThread = buildPendingThread();
        // Four cases. With no placeholder while publishing, the new list is shown as is. With a
        // placeholder while publishing, it is rendered on top. With any other status, the feed
        // reloads from page 1 without a placeholder, whether or not a row was found.
        if (pendingThread == null) {
            //没有发布失败数据
            if(publishStatus == 0) {
                adapter.setItems(moduleItems);
            } else {
                page = 1;
                pendingThread = null;
                loadData();
            }
        } else {
            if(publishStatus == 0) {
                publishState = 0;
                renderFeed(0);
            } else {
                page = 1;
                pendingThread = null;
                loadData();
            }
        }

    }

    /**
     * The delegate adapter shares the list's recycled view pool and the VirtualLayoutManager, and
     * the divider reads the adapter's module list.
     */
    public final void initRecyclerView() {
        HttpRequest request = new HttpRequest<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        adapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        rv_content.setAdapter(adapter);
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));
        adapter.setType(0);
    }

    public void scrollToTop() {
        // rv_content is null until the view is bound and again after unbind.
        if(rv_content == null){
            return;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position > 20) {
            // 如果滚动的距离超过了20，先定位到position20的地方，然后平滑滚动到顶部
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases ad views held by the adapter's modules, then leaves the bus.
        releaseGdtViews(adapter);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ForumIdHolder holder) {
        // A forum id of 0 is the signal to jump back to the top.
        if(holder.getForumId() == 0) {
            scrollToTop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment leaves the bus on pause and stop and rejoins on resume, so events posted
        // while it is not resumed are not handled here.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        if(!MyApplication.getBus().isRegistered(this)){
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);
    }

    public final void setupScrollListener(){
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Updated on every scroll so the idle check knows the last row on screen.
            public int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY){
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state){
//                滑动状态停止并且拉到底部才会执行
                if(state == RecyclerView.SCROLL_STATE_IDLE && (lastVisible + 1) == adapter.getItemCount() && adapter
                        .hasMore()){
                    // page is advanced before the request, and a failed load rolls it back.
                    page++;
                    adapter.setFooterState(1103);
                    loadData();
                }
            }
        });
    }


    /**
     * Rebuilds the adapter content, and id becomes the placeholder's id: 0 by default, the reply
     * count after success. Without a placeholder the feed is shown as is. With a placeholder but
     * no feed, nothing is set.
     */
    public final void renderFeed(int id) {
        if(pendingThread != null) {
            List<ModuleItemEntity> topItemList = new ArrayList<>();
            List<ModuleItemEntity> sortedModuleList = new ArrayList<>();
            if(moduleItems != null) {
                for(int i = 0; i < moduleItems.size(); i++) {
                    ModuleItemEntity moduleItem = moduleItems.get(i);
                    //type为116的模块放到最顶部
                    if(moduleItem.getType() == 116){
                        topItemList.add(moduleItem);
                    } else {
                        sortedModuleList.add(moduleItem);
                    }
                }
                // The placeholder becomes an info-flow entity whose label follows publishState:
                // the stored sending text for 0, empty for 1, and "发送失败" for any other value.
                InfoFlowListEntity infoFlowListEntity = new InfoFlowListEntity();
                infoFlowListEntity.setTitle(pendingThread.getSubject());
                infoFlowListEntity.setTime_text(pendingThread.getPostdate());
                infoFlowListEntity.setDesc(pendingThread.getAuthor());
                // attnum is always a numeric string here, as buildPendingThread sets it.
                infoFlowListEntity.setAttach_num(Integer.valueOf(pendingThread.getAttnum()));
                if(publishState == 0) {
                    infoFlowListEntity.setPublishState(pendingThread.getReplies());
                } else if(publishState == 1){
                    infoFlowListEntity.setPublishState("");
                } else{
                    infoFlowListEntity.setPublishState("发送失败");
                }
                infoFlowListEntity.setId(id);
                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> images = pendingThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList<>();
                if(images != null && images .size() >0) {
                    for (int i = 0; i < images.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity img = images.get
                                (i);
                        InfoFlowEntity.AttacheEntity fileUrl = new InfoFlowEntity.AttacheEntity();
                        // Local image paths are turned into file URLs.
                        fileUrl.setUrl("file://" + img.getAttachurl());
                        fileUrl.setHeight(img.getHeight());
                        fileUrl.setWidth(img.getWidth());
                        attaches.add(fileUrl);
                    }
                }
                infoFlowListEntity.setAttaches(attaches);
                // fastjson converts the entity into a JSON object that serves as the module's
                // data.
                Object jsonData = JSON.toJSON(infoFlowListEntity);
                ModuleItemEntity moduleItemUpload = new ModuleItemEntity();
                moduleItemUpload.setData(jsonData);
                moduleItemUpload.setLine(2);
                // Module type follows the attachment count: 3 or more gives 113, none gives 111,
                // and one or two give 112. Since at most three images are copied, 113 means
                // exactly three.
                if(attaches.size() > 2) {
                    moduleItemUpload.setType(113);
                } else if(attaches.size() == 0) {
                    moduleItemUpload.setType(111);
                } else {
                    moduleItemUpload.setType(112);
                }
                // Final order is the type-116 modules, then the placeholder, then the rest. For
                // example, [A(116), B, C] with placeholder P becomes [A, P, B, C].
                sortedModuleList.add(0, moduleItemUpload);
                sortedModuleList.addAll(0, topItemList);
                adapter.setItems(sortedModuleList);
            }
        } else {
            if(moduleItems != null) {
                adapter.setItems(moduleItems);
            }
        }


    }

    /**
     * 重新加载
     */
    public void onEvent(ForumPageState event) {
        // Page 0 means a full reload: ads are released, the placeholder dropped and page 1
        // requested.
        if (event.getPage() == 0) {
            releaseGdtViews(adapter);
            page = 1;
            pendingThread = null;
            loadData();
        }
    }

    /**
     * 当界面释放的时候将所有的广点通广告释放
     */
    public void releaseGdtViews(ForumPlateDelegateAdapter adapter) {
        if(adapter != null && adapter.getModuleList() != null) {
            for(int i = 0; i < adapter.getModuleList().size(); i++) {
                if(adapter.getModuleList().get(i) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) adapter.getModuleList().get(i);
                    // Only view groups that still hold an ad are released, and the reference is
                    // cleared so a later pass skips them.
                    if(infoFlowGdtAdapter != null && infoFlowGdtAdapter.getAdView() != null && infoFlowGdtAdapter.getAdView().getViewGroup() != null) {
                        ViewGroup viewGroup = infoFlowGdtAdapter.getAdView().getViewGroup();
                        if(viewGroup != null && GdtAdLoader.hasAd(viewGroup)) {
                            GdtAdLoader.release(viewGroup);
                            infoFlowGdtAdapter.getAdView().setViewGroup(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 接收过滤框返回的参数，如果确定了就重新加载
     */
    public void onEvent(ForumListFilter event) {
        // Only a confirmed filter with selectedIndex 0 reloads, taking its page number as
        // filterType and its title as the keyword. The placeholder is kept.
        if("fliter_confirm".equals(event.getKeyword())&&event.getSelectedIndex()==0){
            filterType = event.getPageNumber();
            filterKeyword = event.getTitle();
            page =1;
            loadData();
        }
    }

    /**
     * 更改过滤页面的typeId
     */
    public void onEvent(ForumCategoryItem event) {
        // The event's count becomes the new typeId and the feed restarts at page 1, keeping any
        // placeholder.
        page = 1;
        typeId = event.getCount();
        loadData();
    }

    /**
     * 接收发帖状态和新的列表
     */
    public void onEvent(ForumModuleList event) {

        // 0发布中 1成功 其他失败
        publishStatus = event.getCount();

        //更改过状态，不管成功失败都需要结束加载更多
        adapter.setFooterState(1104);

        //设置新列表
        moduleItems = event.getItems();
        // On later pages the new list is stored, but the screen is not rebuilt.
        if(moduleItems != null && page == 1){
            restorePendingPost();
        }
    }

    public void onEvent(ReplyCountEvent event) {

        // Acted on only while a post is being published; otherwise the event is ignored.
        if(publishStatus==0){

            adapter.clearModules();

            // 发送成功
            publishState = 1;
            String textCount = event.getCountText();
            // The count text must be numeric, and empty gives 0. For example, "57" makes 57 the
            // placeholder's id.
            Integer count = !StringUtils.isEmpty(textCount) ? Integer.valueOf(textCount) : 0;
            renderFeed(count);
        }
    }

    public void onEvent(ReplyResetEvent event){

        // Same gate as the reply count; publishState 2 makes renderFeed label the placeholder as
        // failed.
        if(publishStatus==0){
            // 重置
            adapter.clearModules();
            // 发送失败
            publishState = 2;
            renderFeed(0);
        }

    }

}
