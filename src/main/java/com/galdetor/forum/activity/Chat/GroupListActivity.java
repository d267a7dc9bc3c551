/*
 * Lists chat groups from one adapter backed by the groups list. initData starts with load(null)
 * for the plain list; the search button calls load with the trimmed text. Each load replaces the
 * whole list and then sets the loading view to empty, reset or failed. Tapping a row hands the
 * group to ChatGroupHelper.joinGroup, with a toast when the group is full.
 */
package com.galdetor.forum.activity.Chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.chat.GroupInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.forum.core.util.ChatGroupHelper;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * The room list (route grouplist): the searchable groups from group/list, or those whose name
 * holds the keyword from group/search. A tapped group is joined through ChatGroupHelper: its chat
 * opens for a member, the request to join for anyone else.
 */
public class GroupListActivity extends BaseActivity {

    public EditText searchInput;
    public RecyclerView recyclerView;
    /**
     * The adapter's only data; load clears and refills it in place, so the adapter always sees the
     * same list object.
     */
    public final List<GroupInfoEntity.DataEntity.Group> groups = new ArrayList<>();
    public final RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>() {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(GroupListActivity.this).inflate(R.layout.item_group_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final GroupInfoEntity.DataEntity.Group group = groups.get(position);
            // The concatenation means Uri.parse never receives null; a null cover becomes the text
            // "null".
            holder.cover.setImageURI(Uri.parse("" + group.getCover()));
            holder.name.setText(group.getName());
            holder.desc.setText(group.getDesc());
            holder.num.setText(getString(R.string.group_list_num, group.getNum()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gid arrives as text and is parsed to an int here, so it must be numeric.
                    // The listener only shows a toast that the group cannot be joined.
                    ChatGroupHelper.joinGroup(GroupListActivity.this, Integer.parseInt(group.getGid()), group.getEid(),
                            group.getName(), group.getCover(), new ChatGroupHelper.OnGroupFullListener() {
                                @Override
                                public void onGroupFull() {
                                    Toast.makeText(GroupListActivity.this, R.string.group_list_cannot_join, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_list);
        setSlidrCanBack();
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), getString(R.string.group_list_title));
        searchInput = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box gives "", not null, so it runs a search with an empty keyword
                // rather than the plain list.
                load(searchInput.getText().toString().trim());
            }
        });
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        load(null);
    }

    @Override
    public void initViews() {
    }

    /** The first page of the room list, or of the search for keyword when one is given. */
    public final void load(final String keyword) {
        JSONObject params = new JSONObject();
        params.put("page", 1);
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        new ApiRequest<BaseEntity<List<GroupInfoEntity.DataEntity.Group>>>() {
        }.post(keyword == null ? ApiPaths.groupList : ApiPaths.groupSearch, params,
                new BaseResultCallback<BaseEntity<List<GroupInfoEntity.DataEntity.Group>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<GroupInfoEntity.DataEntity.Group>> response) {
                        // On a server refusal the current rows stay, the loading view is cleared
                        // and the server text is shown.
                        if (response.getRet() != 0) {
                            if (loadingView != null) {
                                loadingView.reset();
                            }
                            Toast.makeText(GroupListActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // No data counts as an empty result: the list is emptied and the empty
                        // message shown.
                        groups.clear();
                        if (response.getData() != null) {
                            groups.addAll(response.getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (loadingView != null) {
                            if (groups.isEmpty()) {
                                loadingView.showEmpty(getString(R.string.group_list_empty));
                            } else {
                                loadingView.reset();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpRequest request, Exception e, int id) {
                        if (loadingView != null) {
                            loadingView.showFailedCode(id);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry repeats the same request, list or search, with the
                                    // same keyword.
                                    load(keyword);
                                }
                            });
                        }
                    }
                });
    }

    public void back(View view) {
        finish();
    }

    /**
     * Holds one row's views so onBindViewHolder does not look them up again on each bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView name;
        final TextView desc;
        final TextView num;

        ItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_cover);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            num = itemView.findViewById(R.id.tv_num);
        }
    }
}
