/*
 * Lets the user pick a forum to publish in, from a list of parent forums and a list of the
 * selected parent's sub-forums. initData binds the views, reads the incoming "fid" and
 * "has_classify" extras and builds both adapters. It then either fetches all forums or reuses the
 * list cached in MyApplication. The adapters and the network callbacks report back through
 * handler: choosing a parent refills the child list, following a sub-forum updates its favor flag,
 * and a load-more event pages in further sub-forums, with each change to forums written back to
 * the cache. A sub-forum click either posts a ForumDraft on the application bus or opens
 * SelectTypeActivity, and then closes this screen.
 */
package com.galdetor.forum.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.adapter.Publish_ChildForumSelectAdapter;
import com.galdetor.forum.activity.Forum.adapter.Publish_ParentForumSelectAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;
import com.galdetor.forum.entity.forum.ResultSubForumEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;

import app.common.log.Logger;
import app.net.http.HttpRequest;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import app.forum.state.ForumDraft;
import app.forum.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishSelectActivity extends BaseActivity {
    public Publish_ParentForumSelectAdapter parentAdapter;
    public Publish_ChildForumSelectAdapter childAdapter;
    public RecyclerView parent_forum_recyclerview;
    public RecyclerView child_forum_recyclerview;

    public HttpRequest<ResultAllForumEntity> allForumRequest;
    public HttpRequest<ResultSubForumEntity> subForumRequest;
    /**
     * Parent forums; the handler and the network callbacks change these entries in place and push
     * the whole list back to the MyApplication cache after each change.
     */
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;
    /**
     * Value of the "has_classify" extra, or -1 when the extra is absent; the sub-forum click
     * listener branches on -1, 0 and any other value.
     */
    public int hasClassify;
    public String initialFid;
    /**
     * Position in forums of the parent whose sub-forums are shown, and the parent that
     * loadSubForums pages for.
     */
    public int selectedParentIndex = 0;
    /**
     * Next page for loadSubForums; it goes back to 1 whenever a parent is selected and only
     * advances after a successful page.
     */
    public int page = 1;
    public ConfirmDialog confirmDialog;
    public static final int CODE_RESULT_OK = 1000;

    /**
     * Message codes read by handler; arg1 carries a list position for the first two, and arg2 the
     * new favor state for EVENT_FOLLOW_CHILD_FORUM.
     */
    public static final int EVENT_CLICK_PARENT_FORUM = 0;
    public static final int EVENT_FOLLOW_CHILD_FORUM = 1;
    public static final int EVENT_LOAD_MORE_FORUM = 2;

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_publishing_all_forum);
        setSlidrCanBack();
        // ButterKnife.bind must run before initAdapters, because the recycler view fields stay
        // null until the binding fills them.
        ButterKnife.bind(this);
        allForumRequest = new HttpRequest<>();
        subForumRequest = new HttpRequest<>();
        forums = new ArrayList<>();
        initialFid = getIntent().getStringExtra("fid");
        // The -1 default keeps a missing extra apart from an explicit 0.
        hasClassify = getIntent().getIntExtra("has_classify", -1);
        initAdapters();

        Logger.d("MyApplication size", "" + MyApplication.getParentForumsList().size());
        // An empty cache means a network fetch; otherwise the cached parents are reused and parent
        // 0 is selected without a request.
        if (MyApplication.getParentForumsList().size() == 0) {
            getData();
        } else {
            forums.clear();
            forums.addAll(MyApplication.getParentForumsList());

            // sendMessage only queues the message, so the handler runs after initData returns; it
            // then reselects parent 0, refills both adapters and resets page.
            Message message = new Message();
            message.what = EVENT_CLICK_PARENT_FORUM;
            message.arg1 = 0;
            handler.sendMessage(message);

            parentAdapter.clearData();
            parentAdapter.addData(forums);
        }
    }


    public final void getData() {
        // Fetches every parent forum with its sub-forums. Both a transport error and a nonzero ret
        // show the failure code on loadingView, with a retry click that calls getData again.
        allForumRequest.getAllForums(0, 2, new BaseResultCallback<ResultAllForumEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                loadingView.showLoadingLogo(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(HttpRequest call, Exception e, int code) {
                loadingView.reset();
                loadingView.showFailedCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onSuccess(ResultAllForumEntity response) {
                super.onSuccess(response);
                loadingView.reset();
                if (response.getRet() == 0) {
                    forums.clear();
                    forums.addAll(response.getData().getForums());
                    // The first parent is marked before the list is shown; the queued
                    // EVENT_CLICK_PARENT_FORUM below marks it again and fills the child list.
                    forums.get(0).setIsSelected(true);
                    parentAdapter.clearData();
                    parentAdapter.addData(forums);
                    // Caching the list lets a later launch skip this request.
                    MyApplication.addAllForumData(forums);

                    Message message = new Message();
                    message.what = EVENT_CLICK_PARENT_FORUM;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                } else {
                    loadingView.showFailedCode(response.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }

            }
        });
    }


    /**
     * Handles the events posted by both adapters, initData and getData; returning false lets
     * Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case EVENT_CLICK_PARENT_FORUM:
                    // Clears every selection flag and then sets only the chosen one, so with three
                    // parents and arg1 = 2, entries 0 and 1 end up false and entry 2 true.
                    selectedParentIndex = message.arg1;
                    for (ResultAllForumEntity.DataEntity.ForumsEntity forum : forums) {
                        forum.setIsSelected(false);
                    }
                    forums.get(selectedParentIndex).setIsSelected(true);

                    parentAdapter.clearData();
                    parentAdapter.addData(forums);
                    MyApplication.addAllForumData(forums);
                    childAdapter.clearData();
                    // filterSkipped removes entries from the list it receives, so sub-forums with
                    // a jump link are also dropped from forums itself and from every later cache
                    // write.
                    childAdapter.addData(filterSkipped(forums.get(selectedParentIndex).getSubforum()));
                    childAdapter.setShowExtra(forums.get(selectedParentIndex).getShowextra());
                    page = 1;
                    break;
                case EVENT_FOLLOW_CHILD_FORUM:
                    // arg1 indexes the selected parent's sub-forum list, which is the same list
                    // object that filterSkipped trimmed and handed to the child adapter.
                    int followIndex = message.arg1;
                    forums.get(selectedParentIndex).getSubforum().get(followIndex).setIsfavor(message.arg2);
                    MyApplication.addAllForumData(forums);
                    break;

                case EVENT_LOAD_MORE_FORUM:
                    loadSubForums();
                    break;
            }
            return false;
        }
    });

    //加载子版块
    public final void loadSubForums() {
        // Remembers which parent this request is for; if another parent is selected before the
        // reply arrives, onSuccess ignores the reply, so one parent's page never lands in another
        // parent's list or advances page.
        final int requestIndex = selectedParentIndex;
        subForumRequest.getSubForums(forums.get(selectedParentIndex).getFid() + "", page + "", new BaseResultCallback<ResultSubForumEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // The listener set here disables each button the child adapter passes to it;
                // onAfter installs one that enables the button again once the request ends.
                childAdapter.setOnButtonStateListener(new Publish_ChildForumSelectAdapter.OnButtonStateListener() {
                    @Override
                    public void onButtonState(Button button) {
                        button.setEnabled(false);
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
                childAdapter.setOnButtonStateListener(new Publish_ChildForumSelectAdapter.OnButtonStateListener() {
                    @Override
                    public void onButtonState(Button button) {
                        button.setEnabled(true);
                    }
                });
            }

            @Override
            public void onSuccess(ResultSubForumEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0 && requestIndex == selectedParentIndex) {


                    // page advances only on a successful reply for the current parent, so after
                    // page 1 succeeds the next call asks for page 2, while a failed call asks for
                    // the same page again.
                    page++;
                    List<ResultSubForumEntity.SubForumEntity> subForumList = response.getData();
                    if (subForumList != null && subForumList.size() > 0) {


                        for (ResultSubForumEntity.SubForumEntity subForum : subForumList) {
                            // Each returned item is copied into the sub-forum type that the parent
                            // list uses and appended after the earlier pages; only fid, logo,
                            // favor state, favor count and name are carried over.
                            ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforum = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
                            subforum.setFid(subForum.getFid());
                            subforum.setLogo(subForum.getLogo());
                            subforum.setIsfavor(subForum.getIsfavor());
                            subforum.setFavors(subForum.getFavors());
                            subforum.setName(subForum.getName());
                            forums.get(selectedParentIndex).getSubforum().add(subforum);
                        }


                        MyApplication.addAllForumData(forums);
                        childAdapter.clearData();
                        // The adapter is refilled from the whole accumulated list, passed through
                        // filterSkipped again.
                        childAdapter.addData(filterSkipped(forums.get(selectedParentIndex).getSubforum()));
                    } else {

                        // An empty or null page sets the parent's showextra to 0, both in the
                        // cache and in the child adapter; EVENT_CLICK_PARENT_FORUM passes this
                        // stored value to the adapter the next time this parent is chosen.
                        forums.get(selectedParentIndex).setShowextra(0);
                        MyApplication.addAllForumData(forums);
                        int show_extra_length = 0;
                        childAdapter.setShowExtra(show_extra_length);
                    }
                }
            }
            });
    }

    /**
     * 初始化adapter
     */
    public final void initAdapters() {
        confirmDialog = new ConfirmDialog(this);
        // Both adapters get handler so they can post the EVENT_ codes back to this activity.
        parentAdapter = new Publish_ParentForumSelectAdapter(activityContext, handler);
        parent_forum_recyclerview.setAdapter(parentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        parent_forum_recyclerview.setLayoutManager(layoutManager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());


        childAdapter = new Publish_ChildForumSelectAdapter(activityContext, handler);
        child_forum_recyclerview.setAdapter(childAdapter);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        child_forum_recyclerview.setLayoutManager(layoutManager1);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());

        child_forum_recyclerview.setNestedScrollingEnabled(false);

        // type and hasClassify together pick the outcome. For type 0, hasClassify 0 posts a
        // ForumDraft at once, -1 opens SelectTypeActivity with the forum's name and id, and any
        // other value asks in a dialog first and posts the draft on confirm. For any other type
        // every path opens SelectTypeActivity. With hasClassify 0, or with a value other than -1
        // after the dialog confirms, it also passes bef_fid and fchange.
        childAdapter.setOnForumClickListener(new Publish_ChildForumSelectAdapter.OnForumClickListener() {
            @Override
            public void onForumClick(final String forumId, final String forumName, final int type, final ThemeTypeEntity themeType) {
                if (type == 0) {
                    if (hasClassify != 0 && hasClassify != -1) {
                        confirmDialog.showInfo(activityContext.getString(R.string.forum_message_change), activityContext.getString(R.string.forum_change), activityContext.getString(R.string.forum_cancel));
                        confirmDialog.getConfirmButton()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The draft carries forumId as its name, forumName as its
                                        // description, the placeholder picked by type and
                                        // themeType, with init data set to null, and goes out on
                                        // the MyApplication bus before this screen closes.
                                        ForumDraft forumDraft = new ForumDraft();
                                        forumDraft.setName(forumId);
                                        forumDraft.setDescription(forumName);
                                        forumDraft.applyPlaceholder(type);
                                        forumDraft.setThemeType(themeType);
                                        forumDraft.setInitData(null);
                                        MyApplication.getBus().post(forumDraft);
                                        ForumPublishSelectActivity.this.finish();
                                    }
                                });
                        confirmDialog.getCancelButton()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancel only closes the dialog and leaves the selection
                                        // screen open.
                                        confirmDialog.dismiss();
                                    }
                                });
                    } else if (hasClassify == 0) {
                        ForumDraft forumDraft = new ForumDraft();
                        forumDraft.setName(forumId);
                        forumDraft.setDescription(forumName);
                        forumDraft.applyPlaceholder(type);
                        forumDraft.setThemeType(themeType);
                        forumDraft.setInitData(null);
                        MyApplication.getBus().post(forumDraft);
                        ForumPublishSelectActivity.this.finish();
                    } else {
                        Intent intent = new Intent(activityContext, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        activityContext.startActivity(intent);
                        ForumPublishSelectActivity.this.finish();
                    }
                } else {
                    if (hasClassify != 0 && hasClassify != -1) {
                        confirmDialog.showInfo(activityContext.getString(R.string.forum_message_change), activityContext.getString(R.string.forum_change), activityContext.getString(R.string.forum_cancel));
                        confirmDialog.getConfirmButton()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(activityContext, SelectTypeActivity.class);
                                        intent.putExtra("fname", "" + forumName);
                                        intent.putExtra("fid", "" + forumId);
                                        // Besides the name and id, this passes the fid this screen
                                        // received as bef_fid, plus fchange set to "change".
                                        intent.putExtra("bef_fid", "" + initialFid);
                                        intent.putExtra("fchange", "change");
                                        activityContext.startActivity(intent);
                                        confirmDialog.dismiss();
                                        ForumPublishSelectActivity.this.finish();
                                    }
                                });
                        confirmDialog.getCancelButton()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        confirmDialog.dismiss();
                                    }
                                });
                    } else if (hasClassify == 0) {
                        Intent intent = new Intent(activityContext, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        intent.putExtra("bef_fid", "" + initialFid);
                        intent.putExtra("fchange", "change");
                        activityContext.startActivity(intent);
                        ForumPublishSelectActivity.this.finish();
                    } else {
                        Intent intent = new Intent(activityContext, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        activityContext.startActivity(intent);
                        ForumPublishSelectActivity.this.finish();
                    }
                }
            }
        });
    }


    @Override
    public void initViews() {

    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        // rl_finish is wired to this method by the view binding, and it just closes the screen.
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * 重写返回
     */
    @Override
    public void onBackPressed() {
        // Closes the screen directly, without calling the superclass.
        finish();
    }


    /**
     * 移除设置了跳转链接的子版块
     */
    public final List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> filterSkipped(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subForum) {
        // Collects the sub-forums that have is_skip 1 and a non-empty url, removes them from the
        // given list and returns that same list. For [A(is_skip 1, url set), B(is_skip 0)] the
        // result is [B], and A is also gone from the caller's list. Any exception, such as one
        // from a null list, yields a new empty list instead.
        try {
            List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> skipedLists = new ArrayList<>();
            for (int i = 0; i < subForum.size(); i++) {
                ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforum = subForum.get(i);
                int is_skip = subforum.getIs_skip();
                String url = subforum.getUrl();
                if (is_skip == 1 && !StringUtils.isEmpty(url)) {
                    skipedLists.add(subforum);
                }
            }
            // Removal waits until after the loop so the list is not shortened while it is being
            // indexed.
            subForum.removeAll(skipedLists);
            return subForum;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }
}
