/*
 * Shows one paged, growing list of ranked users, built in code as a state line above a
 * RecyclerView. load is the only fetch: it posts the type and page to ApiPaths.hotUserList,
 * appends the result to users and moves page on. The loading and noMore flags keep it to one
 * request at a time and stop it after a short page. It runs when the view is created and whenever
 * scrolling stops at the list's end. The list and paging fields belong to the fragment, not its
 * view; stateText, cleared in onDestroyView, is the check that the view still exists.
 */
package com.galdetor.forum.fragment.pai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.pai.Pai24hActiveEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * One page of the active-user ranking (PaiSubscribeActivity): the users by activity of the last 24
 * hours (type 1) or of all time (type 2), from side/hot-user-list, ten a page, the next page at the
 * list's end; a tap opens the user's home page.
 */
public class PaiActiveUserFragment extends Fragment {

    public static final String TYPE = "type";

    public RecyclerView recyclerView;
    public TextView stateText;
    public final List<Pai24hActiveEntity.DataEntity> users = new ArrayList<>();
    /**
     * Next page to ask for, starting at 1; it is raised only after a successful reply.
     */
    public int page = 1;
    public boolean loading;
    public boolean noMore;

    public static PaiActiveUserFragment newInstance(int type) {
        PaiActiveUserFragment fragment = new PaiActiveUserFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(getContext());
        stateText.setVisibility(View.GONE);
        root.addView(stateText);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new UserAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Loads only when scrolling has stopped and the list cannot move further down; a
                // short list that already fits the screen also counts as being at the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
        return root;
    }

    public final void load() {
        // A call while a request is in flight, or after a short page has arrived, does nothing.
        if (loading || noMore) {
            return;
        }
        loading = true;
        JSONObject params = new JSONObject();
        // Without arguments, or without the type key, the ranking type is 1.
        params.put("type", getArguments() == null ? 1 : getArguments().getInt(TYPE, 1));
        params.put("page", page);
        new ApiRequest<Pai24hActiveEntity>() {
        }.post(ApiPaths.hotUserList, params, new BaseResultCallback<Pai24hActiveEntity>() {
            @Override
            public void onSuccess(Pai24hActiveEntity response) {
                super.onSuccess(response);
                loading = false;
                // A null stateText means the view was destroyed in the meantime; loading is still
                // reset so a new view can load.
                if (stateText == null) {
                    return;
                }
                if (response.getRet() != 0 || response.getData() == null) {
                    // A failed reply keeps page and noMore as they were, so the next scroll to the
                    // end asks for the same page again.
                    showState(TextUtils.isEmpty(response.getText()) ? getString(R.string.screens_failed) : response.getText());
                    return;
                }
                // A page of fewer than ten users is taken as the last: 10 users leave paging open,
                // while 7 stop it.
                noMore = response.getData().size() < 10;
                page++;
                users.addAll(response.getData());
                recyclerView.getAdapter().notifyDataSetChanged();
                // The state line is hidden once there are users, and shows the empty text only
                // when no page has brought any.
                showState(users.isEmpty() ? getString(R.string.pai_active_empty) : null);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // loading is cleared before anything else, so a later scroll can retry.
                loading = false;
                if (stateText != null) {
                    showState(getString(R.string.screens_failed));
                }
            }
        });
    }

    public final void showState(String text) {
        stateText.setText(text);
        stateText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stateText = null;
    }

    /** A row per user: rank, name and activity. */
    public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(30, 30, 30, 30);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Pai24hActiveEntity.DataEntity user = users.get(position);
            ((TextView) holder.itemView).setText((position + 1) + "  " + user.getUser_name() + "  " + user.getNum_str());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PersonHomeActivity.class);
                    // The user id is passed as a string extra.
                    intent.putExtra("uid", user.getUser_id() + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
