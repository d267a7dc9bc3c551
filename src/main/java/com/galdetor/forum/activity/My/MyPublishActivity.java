/*
 * Lists the signed-in user's own posts or replies in one RecyclerView under a TabLayout. Selecting
 * a tab sets tab and reloads from page 1. Scrolling to the bottom asks for page + 1 while more is
 * true and no load is pending. load stamps each request with the tab it was made for and drops
 * answers for a tab no longer shown. It then fills items, page and more, refreshes the adapter and
 * shows or hides emptyView. loading is set before each request and cleared in onAfter, so the
 * scroll listener never starts a second page while one is on its way.
 */
package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.NewMyPublishOrReplyEntity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import app.js.upload.AppUtils;
import retrofit2.Call;

/**
 * My posts and my replies, opened by the user centre's post count: two tabs, each listed page by
 * page (user/my-sides through ForumApiRepository.getMyPublishes and getMyReplies) as the list is
 * scrolled to its end; a row opens its post or thread.
 */
public class MyPublishActivity extends BaseActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    /** Says the list is empty or why it failed. */
    public TextView emptyView;
    /**
     * Rows of the current tab in server order; only a page-1 answer clears it, so after a tab
     * switch it still holds the previous tab's rows until that answer arrives.
     */
    public final List<NewMyPublishOrReplyEntity.ItemEntity> items = new ArrayList<>();
    /** 0 my posts, 1 my replies. */
    public int tab;
    /**
     * Last page whose answer was applied; the next scroll load asks for page + 1.
     */
    public int page;
    /**
     * True from the start of load until onAfter; the scroll listener does nothing while it is set.
     */
    public boolean loading;
    /**
     * Whether the last applied page had any rows; an empty or missing page stops scroll loads
     * until a page-1 reload.
     */
    public boolean more;

    @Override
    public void initViews() {
        // Empty and failed states are shown through emptyView instead.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_publish);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty);
        setToolbarTitle(toolbar, getString(R.string.my_sides_title));
        // Tabs are added before the listener is attached, so selecting the first tab on add starts
        // no load; the load(1) at the end of initData does the first one. Position decides the
        // list, so the array's first entry must be posts and the second replies.
        for (String title : getResources().getStringArray(R.array.my_sides_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                // Position 0 loads posts in load; any other position loads replies.
                tab = selected.getPosition();
                load(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Posts show title and time; replies show their content, the post's title and
                // time. The format follows the current tab, so old rows briefly kept after a
                // switch are drawn in the new tab's format.
                final NewMyPublishOrReplyEntity.ItemEntity item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(tab == 0
                        ? getString(R.string.my_sides_post_row, item.getTitle(), item.getTime())
                        : getString(R.string.my_sides_reply_row, item.getContent(), item.getTitle(), item.getTime()));
                // The listener is set again on every bind, so a recycled holder opens the item it
                // now shows.
                holder.itemView.setOnClickListener(v -> AppUtils.openRoute(MyPublishActivity.this, item.getDirect(), false));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) false means the list cannot move further down, so the
                // last row is in view. With page 3 applied and more true, reaching the bottom
                // requests page 4.
                if (!view.canScrollVertically(1) && more && !loading) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    /** Page p of the tab's list; the first page replaces the list. */
    public final void load(final int p) {
        // asked keeps the tab this request is for; if the user switches tabs before the answer
        // comes, onSuc drops it, so one tab's rows never join the other's list.
        final int asked = tab;
        loading = true;
        QfCallback<BaseEntity<NewMyPublishOrReplyEntity>> callback = new QfCallback<BaseEntity<NewMyPublishOrReplyEntity>>() {
            @Override
            public void onSuc(BaseEntity<NewMyPublishOrReplyEntity> response) {
                // A dropped answer leaves items, page and more unchanged; loading is still cleared
                // in onAfter.
                if (asked != tab) {
                    return;
                }
                // Page 1 replaces the list, which covers the first load and every tab switch;
                // later pages append.
                if (p == 1) {
                    items.clear();
                }
                // Missing data or a missing list counts as an empty page.
                List<NewMyPublishOrReplyEntity.ItemEntity> list = response.getData() == null ? null : response.getData().getList();
                if (list != null) {
                    items.addAll(list);
                }
                page = p;
                // An empty page ends paging: if page 5 returns no rows, page becomes 5 and more
                // false, so no page 6 is asked for.
                more = list != null && !list.isEmpty();
                recyclerView.getAdapter().notifyDataSetChanged();
                // The tab's own empty text appears only when nothing at all is listed; otherwise
                // emptyView is hidden.
                showEmpty(items.isEmpty() ? getString(tab == 0 ? R.string.my_sides_no_posts : R.string.my_sides_no_replies) : null);
            }

            @Override
            public void onOtherRet(BaseEntity<NewMyPublishOrReplyEntity> response, int code) {
                // Items are left as they were, so rows already shown stay above the server's
                // message.
                showEmpty(response.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<NewMyPublishOrReplyEntity>> call, Throwable throwable, int code) {
                showEmpty(getString(R.string.screens_failed));
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        };
        if (tab == 0) {
            new ForumApiRepository<>().getMyPublishes(p, callback);
        } else {
            new ForumApiRepository<>().getMyReplies(p, callback);
        }
    }

    /** Shows the text below the tabs, or hides it for null. */
    public final void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
