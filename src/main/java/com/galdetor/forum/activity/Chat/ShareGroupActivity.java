/*
 * Lets the user pick one or more of their chat groups as share targets. Group data comes from the
 * application-wide cache or, when that is empty, from a network request that also fills the cache;
 * either way it reaches the adapter through showGroups. The adapter reports back through the
 * handler: message 100 shares straight to one group, and message 1 refreshes the selection
 * counter. In multi-select mode the chosen groups go back to the caller as the activity result.
 */
package com.galdetor.forum.activity.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ShareGroupAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ChatRecentlyEntity;
import com.galdetor.forum.entity.chat.MyGroupEntity;
import com.galdetor.forum.entity.my.ChatRecentlysEntity;
import com.galdetor.forum.entity.webview.ShareEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.chat.model.ChatSyncMarker;
import app.js.upload.ShareHelper;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享消息到群列表
 *
 */
public class ShareGroupActivity extends BaseActivity {

    public static final String TAG = "GroupsActivity";

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView rightTitleView;

    public ShareGroupAdapter adapter;

    /**
     * Selected groups; this same list instance is handed to the adapter and is read by the handler
     * and the done button, so it must be mutated in place, never reassigned.
     */
    public List<ChatRecentlyEntity> recentGroups=new ArrayList<>();

    public BlacklistApi<MyGroupEntity> groupRequest;

    /**
     * Filled from the launching intent in initData and passed to the adapter;
     * getStringArrayListExtra leaves this null when the extra is absent.
     */
    public ArrayList<String> chosenEntityIds;
    public int chooseNum;
    public ShareEntity shareEntity;

    /**
     * Stays false when the intent has no isMultiChoose extra.
     */
    public boolean multiChoose;//多选 true or 单选 false

    /**
     * Receives the adapter's callbacks: what 100 carries a ChatRecentlyEntity in obj, while what 1
     * reads only recentGroups to redraw the counter.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 100://弹出群 聊天fragment
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    shareToGroup(entity);
                    break;
                case 1://右上角显示多少个选中
                    // With two selected groups the title becomes 完成(2) in the stronger color; with
                    // none it falls back to the plain label in the paler color.
                    if (recentGroups.size() >0){
                        rightTitleView.setText("完成("+recentGroups.size()+")");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_15bfff));
                    }else{
                        rightTitleView.setText("完成");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    }
                    break;
            }
        }
    };

    public void back(View view){
        finish();
    }

    @Override
    public void initViews() {
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        rightTitleView = findViewById(R.id.tv_right_title);
    }

    /**
     * Must run after findViews, since it touches toolbar and rightTitleView, and before
     * showGroups, which needs the adapter built here.
     */
    public final void initData() {
        setToolbarTitle(toolbar,"选择群组");
        if (getIntent()!=null){
            multiChoose = getIntent().getBooleanExtra("isMultiChoose",false);
            chosenEntityIds = getIntent().getStringArrayListExtra("entity");
            chooseNum = getIntent().getIntExtra("chooseNum",0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        // The done button only serves multi-select, so it is hidden otherwise; showGroups shows it
        // again only when multiChoose is set.
        if (!multiChoose) rightTitleView.setVisibility(View.GONE);

        adapter = new ShareGroupAdapter(this, multiChoose,handler,recentGroups,chosenEntityIds,chooseNum);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with nothing selected does nothing; otherwise the selection is wrapped in
                // a ChatRecentlysEntity, put into the launching intent, and that intent becomes
                // the result.
                if (recentGroups.size()>0){
                    setResult(Activity.RESULT_OK,getIntent().putExtra("entity",new ChatRecentlysEntity(recentGroups)));
                    finish();
                }
            }
        });
    }

    public void getData(){
        // Created once and reused by every retry.
        if (groupRequest==null)groupRequest =new BlacklistApi<>();

        groupRequest.requestMyGroups(new BaseResultCallback<MyGroupEntity>() {
            @Override
            public void onSuccess(MyGroupEntity response) {
                super.onSuccess(response);
                // A ret of 0 with a non-empty list fills the application cache, so later openings
                // skip the request; a ret of 0 with an empty or null list shows the empty state;
                // any other ret shows that code with a retry that calls getData again.
                if(response.getRet() == 0){
                    if(loadingView!=null)loadingView.reset();
                    if(response.getData().getList()!=null&&response.getData().getList().size() >0){
                        MyApplication.setGroupEntityList(response.getData().getList());
                        showGroups(response.getData().getList());
                    }else{
                        if (loadingView!=null)loadingView.showEmpty("您尚未加入任何群");
                    }
                }else{
                    if (loadingView!=null){
                        loadingView.showFailedCode(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                }
            }
            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingView!=null){
                    // Uses the callback's id as the failure code and offers the same retry as
                    // above.
                    loadingView.showFailedCode(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }
        });

    }

    public final void showGroups(List<MyGroupEntity.MyGroupList.MyGroupData> groups) {
        if (multiChoose)rightTitleView.setVisibility(View.VISIBLE);
        adapter.setData(groups);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Layout comes first so findViews can find the views; the bus registration here is undone
        // in onDestroy.
        setContentView(R.layout.activity_share_group);
        setSlidrCanBack();

        MyApplication.getBus().register(this);

        findViews();
        initData();
        // A non-empty cache is shown at once without a request; otherwise the loading view is
        // shown and getData fetches the list.
        if (MyApplication.getGroupEntityList()!=null&&MyApplication.getGroupEntityList().size()>0){
            showGroups(MyApplication.getGroupEntityList());
        }else{
            if (loadingView!=null)loadingView.showLogoLoading();
            getData();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Wraps the tapped group in a one-element list for ShareHelper; a null entity is ignored.
     */
    public final void shareToGroup(ChatRecentlyEntity chatRecentlyEntity){
        if (chatRecentlyEntity!=null){
            List<ChatRecentlyEntity> selectedConversation = new ArrayList<>();
            selectedConversation.add(chatRecentlyEntity);
            ShareHelper.shareToConversations(this,getSupportFragmentManager(),selectedConversation,shareEntity,false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any ChatSyncMarker posted on the bus closes this screen.
     */
    public void onEvent(ChatSyncMarker chatSyncMarker){//关闭当前页面
        finish();
    }

}
