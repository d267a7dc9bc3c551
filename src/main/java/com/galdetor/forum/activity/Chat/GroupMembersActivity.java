/*
 * Loads a group's members once into a five-column grid. loadMembers fetches the members by
 * groupId, flattens the lettered sections into one list and hands it to GroupDetailAdapter. The
 * adapter also receives a full flag and is_admin, both taken from the intent extras. Failures show
 * a retry that reruns loadMembers.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.GroupDetailAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;
import com.galdetor.forum.entity.chat.GroupSelectContactsEntity;

import java.util.ArrayList;
import java.util.List;

import app.config.BaseResultCallback;
import app.forum.api.BlacklistApi;
import app.net.http.HttpRequest;

/**
 * All members of a group in a five-column grid, loaded for the groupId extra; is_admin,
 * groupNum and groupMaxNum decide the add and remove cells, as on the group settings screen.
 */
public class GroupMembersActivity extends BaseActivity {

    public int groupId;
    public GroupDetailAdapter adapter;
    /**
     * Created on the first load and reused by retries.
     */
    public BlacklistApi<GroupSelectContactsEntity> membersRequest;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        setSlidrCanBack();
        groupId = getIntent().getIntExtra("groupId", 0);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The count in the title comes from the groupNum extra, not from the loaded list.
        setToolbarTitle(toolbar, "群成员(" + getIntent().getIntExtra("groupNum", 0) + ")");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        loadMembers();
    }

    @Override
    public void initViews() {
    }

    public final void loadMembers() {
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
        if (membersRequest == null) {
            membersRequest = new BlacklistApi<>();
        }
        membersRequest.getGroupMembers(groupId, new BaseResultCallback<GroupSelectContactsEntity>() {
            @Override
            public void onSuccess(GroupSelectContactsEntity response) {
                if (response.getRet() == 0 && response.getData() != null) {
                    if (loadingView != null) {
                        loadingView.reset();
                    }
                    // Computed from the extras, not from the response. Example: groupNum 50 and
                    // groupMaxNum 50 give full; missing extras give 0 >= 0, also full.
                    boolean full = getIntent().getIntExtra("groupNum", 0) >= getIntent().getIntExtra("groupMaxNum", 0);
                    // The members come in sections by first letter, as the member removal screen lists them.
                    List<ContactsDetailEntity> members = new ArrayList<>();
                    for (GroupSelectContactsEntity.ContactsEntity section : response.getData()) {
                        members.addAll(section.getList());
                    }
                    // Order in the grid follows the sections' order, then each section's own
                    // order. is_admin defaults to 0 when the extra is missing.
                    adapter.setMembers(members, full, getIntent().getIntExtra("is_admin", 0), groupId);
                } else {
                    showFailed(response.getRet());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                showFailed(id);
            }
        });
    }

    /**
     * Retry reruns the whole load, including the logo loading state.
     */
    private void showFailed(int code) {
        if (loadingView != null) {
            loadingView.showFailedCode(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMembers();
                }
            });
        }
    }

    public void back(View view) {
        finish();
    }
}
