/*
 * Shows a reward ranking for one item, fetched page by page. initData reads the launch extras,
 * sets up the list and listeners, then calls getData, which requests one page for type, tid and
 * page. On page 1 the first three entries fill the podium views and the rest replace the adapter's
 * data; later pages are only appended to the adapter. page, loadingMore and topUsers are shared by
 * the swipe refresh, the scroll-to-bottom listener, the RefreshEvent handler and the podium click
 * handler. The reward button needs a login, then opens the reward screen or posts a RewardEvent
 * depending on type.
 */
package com.galdetor.forum.activity.Forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.adapter.RankAdapter;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.Pai.RewardActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.forum.RankDetailEntity;
import com.galdetor.forum.entity.forum.RankInfoEntity;
import com.galdetor.forum.entity.reward.RewardDataEntity;
import com.galdetor.forum.wedgit.CustomRecyclerView;
import com.galdetor.forum.wedgit.CustomScrollView;

import app.net.http.HttpRequest;
import app.config.BaseResultCallback;
import app.forum.core.event.RewardEvent;
import app.state.RefreshEvent;
import app.js.upload.ImageLoader;
import app.forum.core.util.PlaceholderDrawables;
import app.forum.core.util.StringUtils;
import lib.common.account.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @description 排行榜列表
 */

public class RankListActivity extends BaseActivity {
    public Toolbar toolbar;
    public SwipeRefreshLayout srf_refresh;
    public CustomRecyclerView rv_rank_content;
    public CustomScrollView sv_content;
    public SimpleDraweeView sdv_no1;
    public SimpleDraweeView sdv_no2;
    public SimpleDraweeView sdv_no3;
    public TextView tv_no2_title;
    public TextView tv_no1_title;
    public TextView tv_no3_title;
    public TextView tv_no2_follow;
    public TextView tv_no1_follow;
    public TextView tv_no3_follow;
    public LinearLayout ll_no_reward;
    public RelativeLayout rl_finish;
    public SimpleDraweeView sdv_image;
    public TextView tv_reward;
    public FrameLayout fl_user_head2;
    public HttpRequest<RankInfoEntity> rankRequest;
    /**
     * Page number the next getData call sends; set back to 1 by swipe refresh and RefreshEvent,
     * and raised by one by the scroll-to-bottom listener.
     */
    public int page = 1;
    public RankAdapter adapter;
    /**
     * Holds the whole first page as returned, so indices 0, 1 and 2 line up with the podium slots
     * that onClick reads.
     */
    public List<RankDetailEntity> topUsers;
    /**
     * Entries from index 3 onward of the first page, handed to the adapter as its full data set.
     */
    public List<RankDetailEntity> restUsers;
    /**
     * Set when a next-page request starts and cleared only when a non-empty page arrives.
     */
    public boolean loadingMore = false;
    /**
     * 赞赏页面使用
     */
    public RewardDataEntity rewardData;
    /**
     * Taken from the "type_header" extra, falling back to the reward data's face URL when that
     * extra is empty.
     */
    public String typeHeader;
    /**
     * 1 发送打赏事件 2 打开打赏页面
     */
    public int type;
    /**
     * Sent as a string along with type and page on every request; 0 when the extra is absent.
     */
    public int tid;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        rankRequest = new HttpRequest<>();
        topUsers = new ArrayList<>();
        restUsers = new ArrayList<>();
        adapter = new RankAdapter(activityContext);
        // Vertical scrolling is turned off so the list scrolls with sv_content, whose bottom event
        // drives paging.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_rank_content.setLayoutManager(layoutManager);
        rv_rank_content.setHasFixedSize(true);
        rv_rank_content.setAdapter(adapter);
        // Stays visible until getData gets a usable first page, where loadingView.reset hides it.
        loadingView.showLoading(true);
        // Registers for bus events so onEvent receives RefreshEvent; onDestroy unregisters.
        MyApplication.getBus().register(this);

        rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        tid = getIntent().getIntExtra("tid", 0);
        typeHeader = getIntent().getStringExtra("type_header");

        if (StringUtils.isEmpty(typeHeader) && rewardData != null)
            typeHeader = rewardData.getFaceUrl();

        // The extras must be read before this call, because the request sends type and tid.
        getData();
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, getData takes the first-page path, rebuilding the podium
                // and replacing the list rather than appending.
                page = 1;
                getData();
            }
        });

        sv_content.setOnScrollToBottomLintener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean isBottom) {
                // loadingMore stops repeated bottom events from requesting several pages at once.
                // page is advanced before the request, and getData reads it when the request is made.
                if (isBottom && !loadingMore) {
                    loadingMore = true;
                    page++;
                    getData();
                }
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not logged in opens the login screen; logged in with type 2 opens RewardActivity
                // with rewardData, type 1 posts a RewardEvent, and any other type does nothing.
                if (UserSession.getInstance().isLogin()) {
                    if (type == 2) {
                        Intent intent = new Intent(activityContext, RewardActivity.class);
                        intent.putExtra("data", rewardData);
                        activityContext.startActivity(intent);
                    } else if (type == 1)
                        MyApplication.getBus().post(new RewardEvent());
                } else
                    activityContext.startActivity(new Intent(activityContext, LoginActivity.class));
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in initData, so a destroyed activity no
        // longer receives RefreshEvent.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    public final void getData() {
        // The page is captured now so the callback branches on the page that was requested, even
        // if page changes before the response.
        final int requestPage = page;
        rankRequest.request(type, String.valueOf(tid), requestPage, new BaseResultCallback<RankInfoEntity>() {
            @Override
            public void onSuccess(RankInfoEntity r) {
                super.onSuccess(r);
                // The null check covers a response that arrives after the bound view fields have
                // been cleared.
                if (srf_refresh != null)
                    if (srf_refresh.isRefreshing())
                        srf_refresh.setRefreshing(false);
                // Nothing on screen changes unless ret is 0: an empty first page shows the
                // placeholder; an empty later page leaves loadingMore true.
                if (r.getRet() == 0)
                    if (r.getData() != null)
                        if (r.getData().getList() != null && r.getData().getList().size() > 0) {
                            // Example: a first page of 5 entries puts entries 0 to 2 on the
                            // podium, keeps all 5 in topUsers and shows entries 3 and 4 in the
                            // list; with 3 or fewer the placeholder replaces the list.
                            if (requestPage == 1) {
                                topUsers.clear();
                                topUsers.addAll(r.getData().getList());
                                if (r.getData().getList().size() > 0) {
                                    RankDetailEntity topUser = r.getData().getList().get(0);
                                    if (topUser != null) {
                                        setController(activityContext, sdv_no1, topUser.getAvatar());
                                        tv_no1_title.setText(topUser.getUsername());
                                        tv_no1_follow.setText(topUser.getAmount());
                                    }
                                }
                                if (r.getData().getList().size() > 1) {
                                    RankDetailEntity topUser = r.getData().getList().get(1);
                                    if (topUser != null) {
                                        setController(activityContext, sdv_no2, topUser.getAvatar());
                                        tv_no2_title.setText(topUser.getUsername());
                                        tv_no2_follow.setText(topUser.getAmount());
                                    }
                                }
                                if (r.getData().getList().size() > 2) {
                                    RankDetailEntity topUser = r.getData().getList().get(2);
                                    if (topUser != null) {
                                        setController(activityContext, sdv_no3, topUser.getAvatar());
                                        tv_no3_title.setText(topUser.getUsername());
                                        tv_no3_follow.setText(topUser.getAmount());
                                    }
                                }
                                if (r.getData().getList().size() > 3) {
                                    ll_no_reward.setVisibility(View.GONE);
                                    rv_rank_content.setVisibility(View.VISIBLE);
                                    restUsers.clear();
                                    // addAll copies the elements out of the subList view, so
                                    // restUsers no longer depends on the response list.
                                    restUsers.addAll(
                                            r.getData().getList().subList(3, r.getData().getList().size()));
                                    adapter.setData(restUsers);
                                } else {
                                    ll_no_reward.setVisibility(View.VISIBLE);
                                    rv_rank_content.setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages go only to the adapter; topUsers and restUsers keep
                                // the first page.
                                adapter.addData(r.getData().getList());
                            }
                            loadingMore = false;
                            // The footer state follows the size of this page alone; for example a
                            // page of 12 sets state 1 and a page of 4 sets state 2.
                            setAdapterLayout(r.getData().getList().size());
                            loadingView.reset();

                            // sdv_image shows the logged-in user's avatar, or a bundled resource
                            // when no one is logged in.
                            if (UserSession.getInstance().isLogin())
                                ImageLoader.load(activityContext, sdv_image, UserSession.getInstance().getAvatar());
                            else
                                ImageLoader.load(activityContext, sdv_image,
                                        "res://" + activityContext.getPackageName() + "/2131559333");
                        } else if (requestPage == 1) {
                            // A ranking with no rewards yet shows the placeholder, so the reward button can be reached.
                            loadingView.reset();
                            ll_no_reward.setVisibility(View.VISIBLE);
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
        });
    }

    /**
     * Maps a page size to the adapter's footer state: 10 or more gives 1, 0 to 9 gives 2, and a
     * negative size leaves the footer unchanged.
     */
    public final void setAdapterLayout(int listSize) {
        if (listSize >= 10) {
            adapter.setFooterState(1);
        } else if (listSize >= 0 && listSize < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Static so it needs no activity state; each call picks a fresh random placeholder, which also
     * serves as the failure image.
     */
    public static void setController(Context context, SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Random random = new Random();
        // nextInt(7) returns 0 to 6, so only the first seven entries of
        // PlaceholderDrawables.drawables can be chosen.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // 先清除该地址的图片缓存，再重新加载
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
        // Loading runs after the evictions, so the image is fetched again even when the same URL
        // was shown before.
        ImageLoader.load(context, simpleDraweeView, url);
    }

    /**
     * Each case opens PersonHomeActivity with that slot's uid as a string, or shows the username
     * in a toast when uid is 0. It does nothing when the first page had too few entries for the
     * slot.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_no2:
                // Second place is index 1 of topUsers, matching sdv_no2 and its labels.
                if (topUsers.size() > 1)
                    if (topUsers.get(1).getUid() != 0) {
                        intent = new Intent(activityContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topUsers.get(1).getUid()));
                        activityContext.startActivity(intent);
                    } else
                        Toast.makeText(activityContext, topUsers.get(1).getUsername(), Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_no3:
                // Third place is index 2 of topUsers, matching sdv_no3 and its labels.
                if (topUsers.size() > 2)
                    if (topUsers.get(2).getUid() != 0) {
                        intent = new Intent(activityContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topUsers.get(2).getUid()));
                        activityContext.startActivity(intent);
                    } else
                        Toast.makeText(activityContext, topUsers.get(2).getUsername(), Toast.LENGTH_LONG).show();
                break;
            case R.id.fl_no1:
            case R.id.tv_no1_follow:
            case R.id.tv_no1_title:
                // First place is index 0, matching sdv_no1 and its labels.
                if (topUsers.size() > 0)
                    if (topUsers.get(0).getUid() != 0) {
                        intent = new Intent(activityContext, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topUsers.get(0).getUid()));
                        activityContext.startActivity(intent);
                    } else
                        Toast.makeText(activityContext, topUsers.get(0).getUsername(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Only RefreshEvent type 1 reloads from page 1; every other type is ignored.
     */
    public void onEvent(RefreshEvent event) {
        if (event.getType() == 1) {
            page = 1;
            getData();
        }
    }
}
