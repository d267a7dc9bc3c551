/*
 * Loads one list of people with loadUsers and shows it through UserAdapter, which holds the same
 * users list as the activity. Refilling that list and notifying the adapter is therefore enough to
 * update the rows. loadUsers takes the path and parameters, so the same loading, empty and failed
 * states serve any list of people. This screen calls it once, with myLikerList and empty
 * parameters. A failure sets a retry on the failed view that calls loadUsers again with the same
 * path and parameters.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * The people who like the user in "meet": avatar and name; a tap opens the person's page.
 * MyLikeStrangerActiivty shows who likes another user (extra uid) through the same rows.
 */
public class MyLikeActiivty extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference, so it is refilled in place and never reassigned.
     */
    public final List<CommonUserEntity> users = new ArrayList<>();

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_like);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, getString(R.string.screens_my_like_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UserAdapter(users));
        loadUsers(ApiPaths.myLikerList, new JSONObject());
    }

    /** Loads the people of path into users and shows them, or the empty or failed state. */
    public final void loadUsers(final String path, final JSONObject params) {
        // The loading state shows for the first load and for every retry.
        loadingView.showLoading(true);
        new ApiRequest<BaseEntity<List<CommonUserEntity>>>() {
        }.post(path, params, new BaseResultCallback<BaseEntity<List<CommonUserEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CommonUserEntity>> response) {
                super.onSuccess(response);
                // A ret other than 0 counts as a failure with that code, handled before the list
                // is touched, so the previous rows stay.
                if (response.getRet() != 0) {
                    onFailed(response.getRet());
                    return;
                }
                // The list is replaced, not appended to, so a retry shows only the latest answer;
                // null data counts as nobody.
                users.clear();
                if (response.getData() != null) {
                    users.addAll(response.getData());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                if (users.isEmpty()) {
                    loadingView.showEmpty(getString(R.string.screens_nobody), true);
                } else {
                    // Clears the loading state so the rows are visible.
                    loadingView.reset();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // Here the request id is what is shown as the failure code.
                onFailed(id);
            }

            // Each failure sets a new retry listener tied to the same path and params.
            public void onFailed(int code) {
                loadingView.showFailedCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUsers(path, params);
                    }
                });
            }
        });
    }

    /** Rows of people: avatar and name; a tap opens the person's page. */
    public static class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list the rows read; it is the caller's own list, so the caller's changes show after
         * a notify.
         */
        public List<CommonUserEntity> users;

        public UserAdapter(List<CommonUserEntity> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CommonUserEntity user = users.get(position);
            SimpleDraweeView avatar = holder.itemView.findViewById(R.id.sdv_avatar);
            // Made visible explicitly; the same row layout also serves the draft list, which sets
            // only the title.
            avatar.setVisibility(View.VISIBLE);
            // String concatenation turns a null avatar into the text "null", so Uri.parse never
            // receives null.
            avatar.setImageURI(Uri.parse("" + user.getAvatar()));
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(user.getUsername());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PersonHomeActivity.class);
                    // The uid is passed as a string under PersonHomeActivity.USER_ID.
                    intent.putExtra(PersonHomeActivity.USER_ID, String.valueOf(user.getUid()));
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
