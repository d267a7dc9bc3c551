/*
 * Shows a paged list of group notifications in a RecyclerView and sends each tapped item to the
 * screen that matches its type. initData binds the views, builds the adapter and request objects
 * in initViews3, then loads page 1. The scroll listener raises the shared page counter and calls
 * loadInformList again; the response replaces the list on page 1 and is appended on later pages.
 * Results from the approval screen come back through onActivityResult, which rewrites the matching
 * item in place, and checkCanAddGroup asks the server before the apply screen opens.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.GroupInformAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.CanAddGroupEntity;
import com.galdetor.forum.entity.chat.GroupInformData;
import com.galdetor.forum.entity.chat.GroupInformEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;

import java.util.List;

public class GroupInformActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView rv_content;
    public RelativeLayout btn_back;

    /**
     * One-based page number sent with every list request; page 1 replaces the adapter contents,
     * any higher page appends to them, and only the scroll listener raises it.
     */
    public int page = 1;
    public GroupInformAdapter adapter;
    public BlacklistApi<GroupInformEntity> informRequest;
    public BlacklistApi<CanAddGroupEntity> canAddRequest;
    public LinearLayoutManager layoutManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound views exist, and binding
        // must come before initViews3, which uses rv_content and btn_back right away.
        setContentView(R.layout.activity_group_inform);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Clears the toolbar's default start and end insets so its custom content begins at the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        initViews3();
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
        loadInformList();
    }

    @Override
    public void initViews() {

    }

    /**
     * Creates the adapter and both request objects before any request runs; loadInformList and
     * checkCanAddGroup depend on the objects made here.
     */
    public final void initViews3() {
        adapter = new GroupInformAdapter(this);
        // The final true sets reverse layout, so adapter position 0 is drawn at the bottom and
        // later positions stack above it.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        informRequest = new BlacklistApi<>();
        canAddRequest = new BlacklistApi<>();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Highest visible adapter position, updated on every scroll step so the idle check
            // below can read it.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = adapter.getItemCount();
                // Loads the next page only when scrolling stops with the last adapter item on
                // screen; with 10 items loaded and position 9 visible, 9 + 1 == 10, so page
                // becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == lastPosition) {
                    page = page + 1;
                    loadInformList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Because the layout is reversed, the highest visible position is the item nearest
                // the top of the screen.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new GroupInformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupInformData data) {
                // Type 1 opens the approval screen for a result, type 2 checks with the server
                // before applying to join, type 3 opens the group chat; any other type does
                // nothing.
                switch (data.getType()) {
                    case 1:
                        Intent checkIntent = new Intent(activityContext, AddGroupCheckActivity.class);
                        checkIntent.putExtra("APPLY_ID", data.getApply_id());
                        // Request code 1001 is the one onActivityResult matches to update the
                        // item.
                        startActivityForResult(checkIntent, 1001);
                        break;
                    case 2:
                        checkCanAddGroup(data.getGid());
                        break;
                    case 3:
                        try {
                            Intent intent = new Intent(activityContext, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            // The group's eid, name and cover are passed as the chat's uid,
                            // nickname and head image; if getGroup() returns null, the
                            // NullPointerException is caught below and no screen opens.
                            intent.putExtra("uid", data.getGroup().getEid());
                            intent.putExtra("nickname", data.getGroup().getName());
                            intent.putExtra("headimagename", data.getGroup().getCover());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether the user may join group gid; on ret 0 it either reports that the
     * user is already a member or opens the apply screen with the server's tip text and the gid.
     */
    public final void checkCanAddGroup(final int gid) {
        canAddRequest.canAddGroup(gid, new BaseResultCallback<CanAddGroupEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                super.onError(request, e, code);

            }

            @Override
            public void onSuccess(CanAddGroupEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0) {
                        // A ret of 0 with no data shows nothing at all.
                        if (response.getData() != null) {
                            if(response.getData().getIn()==1){
                                Toast.makeText(activityContext, "您已经在此群中", Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent = new Intent(activityContext, ApplyAddGroupActivity.class);
                                intent.putExtra("add_tips", response.getData().getText());
                                intent.putExtra("add_gid", gid);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A non-zero ret shows the server's message text as a toast.
                        Toast.makeText(activityContext, response.getText(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        // A missing extra reads as 0 for both the apply id and the status.
                        int applyId = data.getIntExtra("APPLY_ID", 0);
                        int status = data.getIntExtra("STATUS", 0);
                        List<GroupInformData> list = adapter.getData();
                        int index = 0;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                GroupInformData bean = list.get(i);
                                if (bean.getApply_id() == applyId) {
                                    // Status 1 marks the item approved and 2 marks it rejected;
                                    // any other status keeps the old bottom text but still sets
                                    // the new bottom colour.
                                    if (status == 1) {
                                        bean.setBottom("已通过");
                                    } else if (status == 2) {
                                        bean.setBottom("已拒绝");
                                    }
                                    bean.setBottom_color("#222222");
                                    index = i;
                                    break;
                                }
                            }
                            // Refreshes only the row at index instead of rebinding the whole list.
                            adapter.notifyItemChanged(index);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Requests the current page and routes the result to the adapter or to loadingView's failure
     * and empty states.
     */
    public final void loadInformList() {
        informRequest.getInformList(page, new BaseResultCallback<GroupInformEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                super.onError(request, e, code);
                if (loadingView != null) {
                    loadingView.showFailedCode(code);
                    // The retry reloads the same page because page is not changed on failure.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadingView != null) {
                                loadingView.showLogoLoading();
                            }
                            loadInformList();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(GroupInformEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0) {
                        if (loadingView != null) {
                            loadingView.reset();
                        }
                        if (response.getData() != null && response.getData().getList() != null) {
                            int size = response.getData().getList().size();
                            if (size > 0) {
                                if (page == 1) {
                                    // Page 1 replaces the list so it can start over; later pages
                                    // add to what is already shown.
                                    adapter.refreshData(response.getData().getList());
                                } else {
                                    adapter.appendData(response.getData().getList());
                                }
                                // Pages hold up to 10 items, so a short page such as 7 items means
                                // nothing is left and load-more is turned off.
                                if (size < 10) {
                                    adapter.setLoadMoreEnabled(false);
                                }
                            } else {
                                adapter.setLoadMoreEnabled(false);
                            }
                        } else {
                            loadingView.showEmpty();
                        }
                    } else {
                        if (loadingView != null) {
                            // A non-zero ret is shown as the failure code; unlike the
                            // network-error retry, this retry does not show the logo loading state
                            // again.
                            loadingView.showFailedCode(response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadInformList();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
