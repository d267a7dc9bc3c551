/*
 * Shows a detail screen for one service: a header built from the service's detail data, followed
 * by a paged list of notice items fetched with getServiceDetail. initData reads the service id,
 * binds the views, and then calls initList and reloadFirstPage. loadPage fills the adapter and
 * updates the shared page, hasMore and loadingMore fields, which the scroll loader reads to decide
 * when to request the next page. The expand button opens a bottom menu that can open the uid's
 * home page, request the notice status or cancel the follow; each result is written into the
 * adapter's header data and redraws position 0. DividerDecoration draws a thin rule or a wider
 * grey gap below rows, based on each item's divider type.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ServiceDetailAdapter;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.chat.service.ServiceDetailEntity;
import com.galdetor.forum.entity.chat.service.ServiceItemEntity;
import com.galdetor.forum.entity.chat.service.ServiceMessageEntity;
import com.galdetor.forum.entity.chat.service.ServiceNoticeStatusEntity;
import com.galdetor.forum.wedgit.BottomListDialog;
import com.galdetor.forum.wedgit.LoadingView;
import com.galdetor.forum.wedgit.PreLoader.RecyclerViewMoreLoader;

import app.forum.api.BlacklistApi;
import app.forum.api.ForumApiRepository;
import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import com.forum.base.widget.loader.LoadMoreCallback;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 通知详情界面
 */
public class ServiceDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.rl_expand)
    public RelativeLayout rlExpand;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent with every detail request. It holds the "sid" query value, the "service_id" extra (-1
     * if absent), or stays 0 when a link carries no number.
     */
    public int serviceId;
    public ServiceDetailAdapter adapter;
    public BlacklistApi<ServiceDetailEntity> serviceDetailLoader;
    public LinearLayoutManager layoutManager;
    /**
     * Next page to request. It is reset to 1 by reloadData and advanced only when a page comes
     * back with items, so an empty or failed page is asked for again on the next load.
     */
    public int page = 1;
    /**
     * Set in onBefore and cleared in onAfter of every page request, so the scroll loader's
     * isLoading check stops a second request while one is running.
     */
    public boolean loadingMore = false;
    public boolean hasMore = true;
    /**
     * Taken from the first page's data. It is used both to open the home page and as the target of
     * the unfollow request.
     */
    public int uid;
    /**
     * Created once on the first expand click, then reused with fresh items on each later click.
     */
    public BottomListDialog moreDialog;

    /**
     * Given to the adapter in initList, so the adapter's messages are handled here on the main
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1103 is sent by the adapter to reload the list
                case 1103:
                    refreshList(ServiceDetailActivity.this);
                    break;
            }
        }
    };

    public ProgressDialog progressDialog;
    /**
     * Keeps one ProgressDialog for the whole activity and only updates its title, so repeated
     * calls never stack dialogs.
     */
    public final void showLoading(String msg){
        if(progressDialog==null){
            progressDialog=new ProgressDialog(activityContext,0);
        }
        progressDialog.setTitle(msg);
        progressDialog.show();
    }
    public final void dismissProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    public ForumApiRepository<SimpleReplyEntity> followApi;
    public ForumApiRepository<ServiceNoticeStatusEntity> noticeApi;
    /**
     * Sends followUser for uid with 0. On ret 0 it updates the header locally instead of
     * reloading: follow flag 0 and followers minus one, for example 12 becomes 11, then position 0
     * is redrawn.
     */
    public final void requestCancelFollow(){
        if(followApi==null){
            followApi=new ForumApiRepository<>();
        }
        showLoading("取消中...");
        followApi.followUser("" + uid, 0, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                if(entity.getRet()==0){
                    ServiceDetailEntity.DataEntity dataEntity = adapter.getDetailData();
                    dataEntity.setIsFollow(0);
                    int followers = dataEntity.getFollowers() - 1;
                    adapter.getDetailData().setFollowers(followers);
                    adapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable message, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {

            }

            @Override
            public void onAfter() {
                // Runs after success or failure alike, so the progress dialog opened above is
                // always closed.
                dismissProgress();
            }
        });
    }

    /**
     * Fetches the service's notice status and copies only ignoreNotice into the header data. The
     * menu's next build then shows the open or close entry to match.
     */
    public final void requestNoticeStatus(){
        if(noticeApi==null){
            noticeApi=new ForumApiRepository<>();
        }
        showLoading("加载中...");
        noticeApi.getServiceNoticeStatus(serviceId, new QfCallback<BaseEntity<ServiceNoticeStatusEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ServiceNoticeStatusEntity.DataEntity> entity) {
                if(entity.getRet()==0){
                    adapter.getDetailData().setIgnoreNotice(entity.getData().getIgnoreNotice());
                    adapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ServiceNoticeStatusEntity.DataEntity>> call, Throwable message, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<ServiceNoticeStatusEntity.DataEntity> entity, int code) {

            }

            @Override
            public void onAfter() {
                dismissProgress();
            }
        });
    }
    /**
     * Handles clicks on the two bound views. ButterKnife routes both of them here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_expand:
                // The labels are rebuilt on every click from the current header data. For example,
                // ignoreNotice 0 and isFollow 1 give three entries: home, close notice, cancel
                // follow.
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.view_person_home));
                if(adapter.getDetailData().getIgnoreNotice()==0){
                    items.add(getString(R.string.close_service_notice));
                }else {
                    items.add(getString(R.string.open_service_notice));
                }
                if(adapter.getDetailData().getIsFollow()==1){
                    items.add(getString(R.string.cancel_follow));
                }

                if (moreDialog == null) {
                    Context context = activityContext;
                    moreDialog = new BottomListDialog(context, items);
                }
                // setItems runs even when the dialog was just built, because a reused dialog would
                // otherwise keep the previous click's labels.
                moreDialog.setItems(items);
                moreDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click is matched by label text rather than by position, because the
                        // number and order of entries change with the flags.
                        if (items.get(position).equals(getString(R.string.view_person_home))) {
                            Intent intent = new Intent(getContext(ServiceDetailActivity.this), PersonHomeActivity.class);
                            intent.putExtra("uid", "" + getUid(ServiceDetailActivity.this));
                            getIntentContext(ServiceDetailActivity.this).startActivity(intent);
                        } else if (items.get(position).equals(getString(R.string.close_service_notice))) {
                            // Both notice entries issue the same status request; the new value
                            // comes from the server response.
                            loadNoticeStatus(ServiceDetailActivity.this);
                        }else if (items.get(position).equals(getString(R.string.open_service_notice))) {
                            loadNoticeStatus(ServiceDetailActivity.this);
                        }else if (items.get(position).equals(getString(R.string.cancel_follow))) {
                            cancelFollow(ServiceDetailActivity.this);
                        }
                        getMoreDialog(ServiceDetailActivity.this).dismiss();
                    }
                });
                moreDialog.show();
                break;
            case R.id.rl_finish:
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_detail);
        // A link opens the screen with ACTION_VIEW and carries the id in its "sid" query
        // parameter. Any other launch passes it as an int extra.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {   //通过链接打开
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // A missing or non-numeric "sid" makes parseInt throw. The exception is caught
                    // and printed, so serviceId keeps its previous value.
                    serviceId = Integer.parseInt(uri.getQueryParameter("sid"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else { //否则，是由Intent传入
            serviceId = getIntent().getIntExtra("service_id", -1);

        }
        setSlidrCanBack();
        // Binding must follow setContentView and come before the toolbar and list setup, which use
        // the bound fields.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        // initList must run first: it creates the adapter that reloadFirstPage clears and fills.
        initList();
        reloadFirstPage();
    }

    public final void initList() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from page 1 without the full-screen loading view; the
                // spinner is stopped in the request's onAfter.
                reloadData(false);
            }
        });


        layoutManager = new LinearLayoutManager(activityContext);
        adapter = new ServiceDetailAdapter(activityContext, handler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(activityContext));
        // The scroll loader asks for the next page only while isLoading is false and hasMore is
        // true. With a threshold of 0, loadMore is called when the loader judges the list scrolled
        // to its end.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void loadMore() {
                // The footer state is changed and the last row redrawn before the request starts.
                adapter.setFooterState(1103);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                loadPage(page);
            }

            @Override
            public int getThreshold() {
                return 0;
            }

            @Override
            public boolean isRefreshing() {
                return false;
            }
        }));

        // Tapping the failed state reloads from page 1 with the loading view shown.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList(ServiceDetailActivity.this);
            }
        });
    }

    public final void reloadFirstPage() {
        reloadData(true);
    }

    /**
     * Clears all rows before the request, so the list stays empty until page 1 returns or fails.
     */
    public final void reloadData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading(true);
        }
        adapter.clear();
        page = 1;
        loadPage(page);
    }

    /**
     * One callback handles both cases. Page 1 sets the header data and replaces the list; any
     * later page appends rows and only notifies the inserted range.
     */
    public final void loadPage(final int loadingPage) {
        if (serviceDetailLoader == null) {
            serviceDetailLoader = new BlacklistApi<>();

        }

        serviceDetailLoader.getServiceDetail(serviceId, loadingPage, new BaseResultCallback<ServiceDetailEntity>() {

            @Override
            public void onSuccess(ServiceDetailEntity result) {
                super.onSuccess(result);
                // A nonzero ret shows the failed view with that code and leaves page and hasMore
                // unchanged.
                if (result.getRet() == 0) {
                    if (loadingPage == 1) {
                        // An empty first page still sets the header data below, so the header
                        // shows with no rows and hasMore becomes false.
                        if (result.getData().getMessage() == null
                                || result.getData().getMessage().size() == 0) {
                            getAdapter(ServiceDetailActivity.this).setFooterState(1107);
                            hasMore = false;
                        } else {
                            adapter.setFooterState(1104);
                            page++;
                            hasMore = true;
                        }
                        getStatusView(ServiceDetailActivity.this).reset();
                        // The expand button is made visible only after a successful first page,
                        // which sets the header data its menu reads.
                        rlExpand.setVisibility(View.VISIBLE);
                        uid=result.getData().getUid();
                        adapter.setDetailData(result.getData());
                        adapter.addItems(toItems(result.getData().getMessage()));
                        adapter.notifyDataSetChanged();
                    } else {
                        // Later pages use the toItems result, which is empty for null messages, to
                        // decide between ending paging and appending.
                        List<ServiceItemEntity> preinfo = toItems(result.getData().getMessage());
                        if (preinfo == null || preinfo.size() == 0) {
                            adapter.setFooterState(1105);
                            hasMore = false;
                            // Only the footer row is redrawn when paging ends.
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        } else {
                            adapter.setFooterState(1104);
                            page++;
                            hasMore = true;
                            adapter.addItems(preinfo);
                            // getItemCount() is read after addItems, so the new rows and the
                            // footer are taken off to find where the new rows start.
                            adapter.notifyItemRangeInserted(adapter.getItemCount() - 1 - preinfo.size(), preinfo.size());
                        }
                    }
                } else {
                    getLoadingView(ServiceDetailActivity.this).showFailedCodeWithTitle(true, result.getRet());
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // Raised before the request goes out, so a scroll during the request cannot start
                // another one.
                loadingMore = true;
            }

            @Override
            public void onError(HttpRequest request, Exception e, int ret) {
                super.onError(request, e, ret);
                // A transport error shows the failed view with the callback's ret code; hasMore
                // and page stay as they were.
                getRetryView(ServiceDetailActivity.this).showFailedCodeWithTitle(true, ret);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs on every outcome, so a pull refresh spinner and the loading flag are always
                // reset.
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
            }
        });

    }

    /**
     * Flattens each message's items into one list and copies the message's type and pushAt onto
     * every item. A null list gives an empty result.
     */
    public final List<ServiceItemEntity> toItems(List<ServiceMessageEntity> messages){
        List<ServiceItemEntity> items=new ArrayList<>();
        if (messages == null) {
            return items;
        }
        for (ServiceMessageEntity message : messages){
            // The divider type is set by comparing each item's indexOf with the last index. For
            // example, a message with three items yields types 1, 1, 0, so a gap follows the last
            // one.
            for (ServiceItemEntity itemEntity:message.getItems()){
                // 0: last item of a message, followed by a section gap; 1: thin divider
                if(message.getItems().indexOf(itemEntity)==message.getItems().size()-1){
                    itemEntity.setDividerType(0);
                }else {
                    itemEntity.setDividerType(1);
                }
                itemEntity.setType(message.getType());
                itemEntity.setPushAt(message.getPushAt());
                items.add(itemEntity);
            }

        }

        return items;
    }


    /**
     * Reads the adapter's items to size and paint the space below rows. It never touches the first
     * adapter position or the last one.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        public int dividerColor = Color.parseColor("#E5E5E5");
        public int backgroundColor = Color.parseColor("#F7F7F7");
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * The thin rule is 1 pixel tall, while the section gap and left inset are converted from
         * 5dp and 20dp.
         */
        public int dividerHeight;
        public int sectionHeight;
        public int leftInset;
        public DividerDecoration(Context context) {
            paint.setColor(backgroundColor);
            dividerHeight = 1;
            sectionHeight = AppUtils.dp2px(context, 5.0F);
            leftInset = AppUtils.dp2px(context, 20.0F);

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = recyclerView.getChildAdapterPosition(view);

            // Position 0 and the last position are skipped, and position pos is read from items at
            // pos - 1. For example, with 5 adapter positions only 1 to 3 get an offset, using
            // items 0 to 2.
            if (pos <= 0 || pos >= adapter.getItemCount() - 1) {
                return;
            }
            List<ServiceItemEntity>  itemEntities=adapter.getItems();
            // A type 0 item, the last of its message, gets the 5dp gap; any other item gets the
            // 1px rule.
            if (itemEntities.get(pos - 1).getDividerType() == 0) {
                outRect.bottom = sectionHeight;
            } else {
                outRect.bottom = dividerHeight;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            // The same skip rule and pos - 1 lookup as getItemOffsets are used, so the painted
            // area matches the space that was reserved.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                int pos = recyclerView.getChildAdapterPosition(view);
                if (pos <= 0 || pos >= adapter.getItemCount() - 1) {
                    continue;
                }

                List<ServiceItemEntity>  itemEntities=adapter.getItems();
                if (itemEntities.get(pos - 1).getDividerType() == 0) {
                    // The gap is painted full width in the background color.
                    int sectionStart = view.getBottom();
                    int sectionEnd = sectionStart + sectionHeight;

                    int sectionStartL = 0;
                    int sectionEndL = parent.getWidth();

                    paint.setColor(backgroundColor);
                    canvas.drawRect(sectionStartL, sectionStart, sectionEndL, sectionEnd, paint);
                } else {
                    int dividerStart = view.getBottom();
                    int dividerEnd = dividerStart + dividerHeight;

                    // The thin rule starts at the left inset and runs to the right edge, in the
                    // divider color.
                    int dividerStartL = leftInset;
                    int dividerEndL = parent.getWidth();

                    paint.setColor(dividerColor);
                    canvas.drawRect(dividerStartL, dividerStart, dividerEndL, dividerEnd, paint);
                }
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }

    /**
     * Static wrappers that give the handler and the anonymous listeners access to this activity's
     * members through an explicit instance.
     */
    public static void refreshList(ServiceDetailActivity activity) {
        activity.reloadFirstPage();
    }

    /**
     * getLoadingView, getRetryView and getStatusView all return the same loadingView.
     */
    public static LoadingView getLoadingView(ServiceDetailActivity activity) {
        return activity.loadingView;
    }

    public static Context getContext(ServiceDetailActivity activity) {
        return activity.activityContext;
    }

    public static Context getIntentContext(ServiceDetailActivity activity) {
        return activity.activityContext;
    }

    public static void loadNoticeStatus(ServiceDetailActivity activity) {
        activity.requestNoticeStatus();
    }

    public static void cancelFollow(ServiceDetailActivity activity) {
        activity.requestCancelFollow();
    }

    public static BottomListDialog getMoreDialog(ServiceDetailActivity activity) {
        return activity.moreDialog;
    }

    public static void dismissLoading(ServiceDetailActivity activity) {
        activity.dismissProgress();
    }

    public static boolean isLoadingMore(ServiceDetailActivity activity) {
        return activity.loadingMore;
    }

    public static boolean hasMoreData(ServiceDetailActivity activity) {
        return activity.hasMore;
    }

    public static ServiceDetailAdapter getAdapter(ServiceDetailActivity activity) {
        return activity.adapter;
    }

    public static int getPage(ServiceDetailActivity activity) {
        return activity.page;
    }

    /**
     * Returns page as it was before the increment. For example, page 2 returns 2 and leaves page
     * at 3.
     */
    public static int nextPage(ServiceDetailActivity activity) {
        return activity.page++;
    }

    public static LoadingView getRetryView(ServiceDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getStatusView(ServiceDetailActivity activity) {
        return activity.loadingView;
    }

    public static int getUid(ServiceDetailActivity activity) {
        return activity.uid;
    }

    public static void reloadData(ServiceDetailActivity activity, boolean showLoading) {
        activity.reloadData(showLoading);
    }

    /**
     * The setters return the value just assigned.
     */
    public static boolean setLoadingMore(ServiceDetailActivity activity, boolean loadingMore) {
        return activity.loadingMore = loadingMore;
    }

    public static boolean setHasMore(ServiceDetailActivity activity, boolean hasMore) {
        return activity.hasMore = hasMore;
    }

    public static void loadPage(ServiceDetailActivity activity, int loadingPage) {
        activity.loadPage(loadingPage);
    }

    public static int setUid(ServiceDetailActivity activity, int uid) {
        return activity.uid = uid;
    }

    public static List toItems(ServiceDetailActivity activity, List messages) {
        return activity.toItems(messages);
    }
}
