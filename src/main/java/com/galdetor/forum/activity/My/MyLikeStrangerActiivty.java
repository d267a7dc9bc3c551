/*
 * Shows the liked-by list of MyLikeActiivty under its own layout and title, fetching the users of
 * the intent's uid from ApiPaths.strangerLikerList. It fills the inherited users list, UserAdapter
 * and loadUsers rather than its own.
 */
package com.galdetor.forum.activity.My;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;

import app.net.endpoint.ApiPaths;

/**
 * The people who liked a user in "meet" (extra uid) without being liked back.
 */
public class MyLikeStrangerActiivty extends MyLikeActiivty {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces initData without calling super, so this layout and these views are the only
        // ones set up.
        setContentView(R.layout.activity_my_like_stranger);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, getString(R.string.screens_like_stranger_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UserAdapter(users));
        JSONObject params = new JSONObject();
        // getIntExtra gives 0 when the extra is absent, and 0 is then sent as uid.
        params.put("uid", getIntent().getIntExtra("uid", 0));
        loadUsers(ApiPaths.strangerLikerList, params);
    }
}
