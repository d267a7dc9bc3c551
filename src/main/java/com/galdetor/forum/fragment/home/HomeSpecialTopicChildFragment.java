/*
 * Shows one topic's info-flow list in a vertical RecyclerView, paging by page number plus the
 * last_time value returned with each page. On first visibility it picks one data source:
 * saved-state topicData after a restore, a network request when created with needGetFirstData,
 * otherwise the disk cache keyed by header id. requestData calls one of two ApiLoader endpoints
 * depending on whether headerId is positive. The shared loadCallback then fills or appends the
 * adapter, stores last_time and sets the footer state and loading flag. loading also acts as a
 * stop: it stays true after an empty page, which blocks the idle-scroll trigger.
 */
package com.galdetor.forum.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.home.HomeSpecialTopicEntity;
import com.galdetor.forum.entity.home.InfoFlowEntity;
import com.galdetor.forum.fragment.adapter.HomeInfoFlowAdapter;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import lib.base.core.scroll.ScrollableHelper;
import app.common.log.Logger;
import lib.cache.disk.core.ACache;

import java.util.List;

/**
 * 专辑子页
 */
public class HomeSpecialTopicChildFragment extends BaseLazyFragment implements ScrollableHelper.Scrollable{


    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ApiLoader<HomeSpecialTopicEntity> loader;

    public int headerId = 0;
    public int sectionId = 0;
    public int topicId = 0;

    /**
     * last_time from the latest response or restored data, sent with the next request; 0 for a
     * fresh start.
     */
    public int lastTime = 0;
    /**
     * Starts true so the scroll trigger cannot fire before data arrives. It is cleared after a
     * non-empty page and left true after an empty one.
     */
    public boolean loading = true;
    public int page = 1;

    public boolean needFirstData = false;
    /**
     * Set from saved state in onCreateView and consumed once in onFirstUserVisible.
     */
    public boolean reopened = false;
    public HomeInfoFlowAdapter adapter;
    public ACache cache;
    public String cacheKey = null;
    /**
     * Holds only the first page, because loadCallback replaces it only when page is 1; it is saved
     * in onSaveInstanceState and reused after a restore.
     */
    public HomeSpecialTopicEntity.HomeSpecialTopicData topicData;
    /**
     * last_time is stored before the list check, so it updates even for an empty page. The footer
     * follows the page size: fewer than 5 items gives state 2, 5 or more gives 1. An empty list or
     * null data gives 2, and a non-zero ret gives 3. Example: a page of 3 items is shown with
     * footer 2.
     */
    public BaseResultCallback<HomeSpecialTopicEntity> loadCallback = new BaseResultCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity homeMixEntity) {
            super.onSuccess(homeMixEntity);
            if(homeMixEntity.getRet()==0){
                if(homeMixEntity.getData()!=null){
                    if(getPage()==1){
                        setTopicData(homeMixEntity.getData());
                    }

                    setLastTime(homeMixEntity.getData().getLast_time());
                    if(homeMixEntity.getData().getList()!=null&&homeMixEntity.getData().getList().size()>0){
                        List<InfoFlowEntity> list = homeMixEntity.getData().getList();
                        if(getPage()==1){
                            getAdapter().setData(list);
                        }else{
                            getAdapter().addData(list);
                        }
                        setLoading(false);
                        if(list.size()<5){
                            //可能是未满数&加载更多完结,直接修改
                            getAdapter().setFooterState(2);
                        }else {
                            getAdapter().setFooterState(1);
                        }
                    }else {
                        setLoading(true);
                        getAdapter().setFooterState(2);
                    }
                }else {
                    getAdapter().setFooterState(2);
                }
            }else {
                getAdapter().setFooterState(3);
            }
        }
    };

    private LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    private HomeInfoFlowAdapter getAdapter() {
        return adapter;
    }

    private boolean isLoading() {
        return loading;
    }
    private boolean setLoading(boolean loading) {
        return this.loading = loading;
    }
    private int getPage() {
        return page;
    }

    /**
     * Missing argument keys leave the ids at 0 and needFirstData false.
     */
    @Override
    public void init() {
        if(getArguments()!=null){
            headerId = getArguments().getInt("hid");
            sectionId = getArguments().getInt("sid");
            topicId = getArguments().getInt("tid");
            needFirstData = getArguments().getBoolean("needGetFirstData");
        }
        Logger.log("HomeSpecialTopicChildFragment", "init" + topicId);
    }

    private int nextPage(){
        return page++;
    }

    @Override
    public void onFirstUserVisible() {
        Logger.log("HomeSpecialTopicChildFragment", "onFirstUserVisible" + topicId);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // lastVisiblePosition is refreshed in onScrolled and read when scrolling stops. loading is
        // set before page advances, so a second idle event cannot request again before the
        // response. Example: 12 items with the last visible position at 11 gives 11 + 1 == 12, so
        // the next page loads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == getAdapter().getItemCount()) {
                    if (!isLoading()) {
                        setLoading(true);
                        nextPage();
                        loadMore();
                        Logger.log("onScrollStateChanged==》", "到底啦");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                lastVisiblePosition = getLayoutManager().findLastVisibleItemPosition();
                super.onScrolled(recyclerView, i, i1);
            }
        });
        adapter = new HomeInfoFlowAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The restore path shows the saved first page with no request and puts page back to 1. The
        // footer follows the same size rule as loadCallback.
        if(reopened){
            reopened = false;
            if(topicData!=null){
                page = 1;
                lastTime = topicData.getLast_time();
                if(topicData.getList()==null){
                    //无更多
                    adapter.setFooterState(2);
                    loading = true;
                }else {
                    loading = false;
                    adapter.setData(topicData.getList());
                    if(topicData.getList().size()<5){
                        //可能是未满数&加载更多完结,直接修改
                         adapter.setFooterState(2);
                    }else {
                         adapter.setFooterState(1);
                    }
                }
            }else {
                page = 1;
                lastTime = 0;
                requestData();
            }
        }else if(needFirstData){
            needFirstData = false;
            page = 1;
            lastTime = 0;
            adapter.setFooterState(1);
            requestData();
        }else{
            //先请求缓存
            cache = ACache.get(context);
            cacheKey = "special_topic_cache_key" + headerId;
            HomeSpecialTopicEntity.HomeSpecialTopicData data = (HomeSpecialTopicEntity.HomeSpecialTopicData) cache.getAsObject(cacheKey);
            if(data!=null){
                Logger.log("HomeSpecialTopicChildFragment","onFirstUserVisible setQfAdapters"+topicId);
                setFeedData(data.getLast_time(),data.getList());
            }
        }

        // The adapter's load-more callback calls loadMore without nextPage or setLoading, so it
        // requests the current page number with the stored lastTime.
        adapter.setOnLoadMoreListener(new HomeInfoFlowAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        Logger.log("HomeSpecialTopicChildFragment","onFirstUserVisible end"+topicId);
    }

    protected void loadMore() {
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_topic_child;
    }

    /**
     * Restore flags are read before the base class builds the view, so onFirstUserVisible can see
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //读取页面恢复的标志
        if(savedInstanceState!=null){
            reopened = savedInstanceState.getBoolean("reopen",false);
            if(savedInstanceState.getSerializable("data")!=null){
                topicData = (HomeSpecialTopicEntity.HomeSpecialTopicData) savedInstanceState.getSerializable("data");
            }

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Always marks the state as reopened, and stores topicData even when it is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("reopen", true);
        outState.putSerializable("data", topicData);
    }

    /**
     * headerId > 0 selects the header endpoint; otherwise the section endpoint is used. Example:
     * headerId 0 and sectionId 5 request section 5 for topicId.
     */
    public final void requestData(){
        if(loader==null){
            loader = new ApiLoader<>();
        }
        if(headerId>0){
            loader.getSpecialTopic(headerId,topicId,page,lastTime,loadCallback);
        }else {
            loader.loadTopicBySection(sectionId,topicId,page,lastTime,loadCallback);
        }

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private HomeSpecialTopicEntity.HomeSpecialTopicData setTopicData(HomeSpecialTopicEntity.HomeSpecialTopicData data) {
        return this.topicData = data;
    }

    private int setLastTime(int lastTime) {
        return this.lastTime = lastTime;
    }

    /**
     * The bundle keys match those read in init.
     */
    public static HomeSpecialTopicChildFragment newInstance(int headerId,int sectionId,int topicId,boolean needFirstData){
        Bundle b = new Bundle();
        b.putInt("hid", headerId);
        b.putInt("sid", sectionId);
        b.putInt("tid", topicId);
        b.putBoolean("needGetFirstData", needFirstData);
        HomeSpecialTopicChildFragment f = new HomeSpecialTopicChildFragment();
        f.setArguments(b);
        return f;
    }


    /**
     * Resets paging to page 1 with the given lastTime and stores the list in topicData so it is
     * saved with the instance state. If the adapter exists, the same rules as the restore path
     * apply: a null list sets footer 2 and leaves loading true, and any other list is shown with
     * footer 2 below 5 items, else 1.
     */
    public void setFeedData(int lastTime, List<InfoFlowEntity> list) {
        Logger.log("HomeSpecialTopicChildFragment", "setQfAdapters" + topicId);
        page = 1;
        this.lastTime = lastTime;
        if (topicData == null) {
            topicData = new HomeSpecialTopicEntity.HomeSpecialTopicData();
        }
        topicData.setLast_time(lastTime);
        topicData.setList(list);
        if (adapter != null) {
            if (list == null) {
                //无更多
                adapter.setFooterState(2);
                loading = true;
            } else {
                loading = false;
                adapter.setData(list);
                if (list.size() < 5) {
                    //可能是未满数&加载更多完结,直接修改
                    adapter.setFooterState(2);
                } else {
                    adapter.setFooterState(1);
                }
            }
        }
    }
}
