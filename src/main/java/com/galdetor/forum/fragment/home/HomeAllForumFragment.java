/*
 * Shows a two-pane forum directory: a parent list of top-level forums and a child list holding the
 * subforums of the selected one. init registers on the event bus, builds both adapters, empties
 * the app-wide parent forum list and requests all forums. On success the first forum is marked
 * selected and a what=0 message goes to messageHandler, which fills the child list. The handler is
 * also given to both adapters, and it dispatches by what: 0 selects a forum, 1 stores a favorite
 * change and posts a ForumFavorEvent, and 2 fetches the next subforum page. After each change,
 * forums is pushed to MyApplication through addAllForumData.
 */
package com.galdetor.forum.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.adapter.ChildForumAdapter;
import com.galdetor.forum.activity.Forum.adapter.ParentForumAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.cmd.UpdateUserInfoEvent;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;
import com.galdetor.forum.entity.forum.ResultSubForumEntity;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.net.http.HttpRequest;
import app.config.BaseResultCallback;
import app.state.ForumFavorEvent;
import app.state.LoginStateEvent;
import app.js.upload.SiteSettings;
import app.js.upload.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAllForumFragment extends BaseHomeFragment {

    /**
     * Index into forums of the selected parent forum; set only by the handler's what=0 case and
     * read by the favorite, event and paging code.
     */
    public int currentForumIndex = 0;
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;
    /**
     * Next subforum page to request; reset to 1 on every forum switch and incremented after each
     * successful page reply.
     */
    public int currentPage = 1;
    public ParentForumAdapter parentAdapter;
    public ChildForumAdapter childAdapter;
    public HttpRequest<ResultAllForumEntity> allForumRequest;
    public HttpRequest<ResultSubForumEntity> subForumRequest;
    public RecyclerView parent_forum_recyclerview;
    public RecyclerView child_forum_recyclerview;
    /**
     * "1" means the publish button may be shown; it is overwritten from a string resource in
     * setupRecyclerViews, and the scroll listener checks it before showing the button again.
     */
    public String publishSwitch = "1";

    public FloatingActionButton iv_publish;
    public MainTabBar mainTabBar;

    @Override
    public void smoothScrollToTopAndRefresh() {
    }

    @Override
    public void init() {
        // Registration lets the onEvent and onEventMainThread methods below receive bus posts;
        // onDestroy undoes it.
        MyApplication.getBus().register(this);
        allForumRequest = new HttpRequest<>();
        subForumRequest = new HttpRequest<>();
        forums = new ArrayList<>();
        // The adapters get messageHandler, which is already set here because field initializers
        // run when the fragment is constructed, before init.
        setupRecyclerViews();//初始化列表

        // The shared list is emptied before the new request; onEventMainThread(ForumFavorEvent)
        // indexes it with currentForumIndex.
        if (MyApplication.getParentForumsList().size() != 0) {
            MyApplication.getParentForumsList().clear();
        }
        loadAllForums();
        SiteSettings.getInstance().loadSettings();
    }

    /**
     * Any failure, either a nonzero ret or a transport error, shows a failure state whose click
     * listener calls this method again.
     */
    private void loadAllForums() {
        //获取版块列表
        allForumRequest.getAllForums(0, 1, new BaseResultCallback<ResultAllForumEntity>() {
            @Override
            public void onSuccess(ResultAllForumEntity resultAllForumEntity) {
                super.onSuccess(resultAllForumEntity);
                loadingView.reset();
                // A ret of 0 means success; any other value is passed to showFailedCode.
                if (resultAllForumEntity.getRet() == 0) {
                    forums.clear();
                    forums.addAll(resultAllForumEntity.getData().getForums());
                    // An empty forum list leaves nothing to select, so index 0 is read only when
                    // present.
                    if (!forums.isEmpty()) {
                        forums.get(0).setIsSelected(true);
                    }
                    parentAdapter.clear();
                    parentAdapter.addData(forums);
                    MyApplication.addAllForumData(forums);
                    // Stops before the select message because handler case 0 calls
                    // forums.get(currentForumIndex), which would throw on an empty list.
                    if (forums.isEmpty()) {
                        return;
                    }

                    // what=0 with arg1=0 sends the first forum through the handler's selection
                    // case, which fills the child list with its subforums.
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 0;
                    messageHandler.sendMessage(message);
                } else {
                    loadingView.showFailedCode(resultAllForumEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadAllForums();
                        }
                    });
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                loadingView.showLoading(true);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int i) {
                // Unlike the other callbacks this one does not call super; it clears the loading
                // state and shows the error code i.
                loadingView.reset();
                loadingView.showFailedCode(i);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAllForums();
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * The four view fields must already be bound by HomeAllForumFragment_ViewBinding, since this
     * method dereferences them.
     */
    private void setupRecyclerViews() {
        parentAdapter = new ParentForumAdapter(context, messageHandler);
        parent_forum_recyclerview.setAdapter(parentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        parent_forum_recyclerview.setLayoutManager(linearLayoutManager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());


        childAdapter = new ChildForumAdapter(context, messageHandler);
        child_forum_recyclerview.setAdapter(childAdapter);
        LinearLayoutManager childLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        child_forum_recyclerview.setLayoutManager(childLinearLayoutManager);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        child_forum_recyclerview.setNestedScrollingEnabled(false);

        publishSwitch = AppUtils.getString(R.string.bbs_publish);
        // Any resource value other than "1" hides the button here, and the scroll listener never
        // shows it again.
        if ("1".equals(publishSwitch)) {
            iv_publish.show();
        } else {
            iv_publish.hide();
        }

        // Hides the publish button on any vertical movement and shows it again only once scrolling
        // stops and publishSwitch is "1".
        child_forum_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //移动停止时显示
                    if (iv_publish != null && "1".equals(publishSwitch)) {
                        iv_publish.show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy != 0) {
                    if (iv_publish != null) {//滑动时收起
                        iv_publish.hide();
                    }
                }
            }
        });
    }

    /**
     * Handler(Callback) binds to the Looper of the thread constructing the fragment. Returning
     * false lets Handler.handleMessage run too, which does nothing on a plain Handler.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // arg1 must be a valid index into forums. Example: arg1=2 clears every flag,
                    // selects forums[2], rebuilds the parent list and replaces the child list with
                    // forums[2]'s subforums.
                    currentForumIndex = message.arg1;
                    for (ResultAllForumEntity.DataEntity.ForumsEntity entity : forums) {
                        entity.setIsSelected(false);
                    }
                    forums.get(currentForumIndex).setIsSelected(true);
                    parentAdapter.clear();
                    parentAdapter.addData(forums);
                    MyApplication.addAllForumData(forums);
                    childAdapter.clear();
                    childAdapter.addData(forums.get(currentForumIndex).getSubforum());
                    childAdapter.setShowExtra(forums.get(currentForumIndex).getShowextra());
                    // Paging restarts for the newly selected forum, so its next "load more" asks
                    // for page 1.
                    currentPage = 1;
                    break;
                case 1:
                    // arg1 is the subforum position within the selected forum and arg2 the new
                    // favor value, stored in isfavor and sent as count.
                    int position = message.arg1;
                    int count = message.arg2;
                    forums.get(currentForumIndex).getSubforum().get(position).setIsfavor(count);
                    MyApplication.addAllForumData(forums);
                    //发送版块收藏事件
                    ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity theSubforum = forums.get(currentForumIndex).getSubforum().get(position);
                    String fid = theSubforum.getFid();
                    String name = theSubforum.getName();
                    String logo = theSubforum.getLogo();
                    ForumFavorEvent forumFavorEvent = new ForumFavorEvent();
                    // The fid must parse as an int, or Integer.valueOf throws
                    // NumberFormatException.
                    forumFavorEvent.setLimit(Integer.valueOf(fid));
                    forumFavorEvent.setHint(name);
                    forumFavorEvent.setLabel(logo);
                    forumFavorEvent.setCount(count);
                    // Posted unchecked, and onEventMainThread(ForumFavorEvent) acts only on
                    // checked events, so this post does not update the child list a second time.
                    forumFavorEvent.setChecked(false);
                    MyApplication.getBus().post(forumFavorEvent);
                    break;
                // This is the last case, so the missing break only leaves the switch.
                case 2://加载更多子版块
                    requestSubForums();
            }
            return false;
        }
    });

    /**
     * Does nothing without a tab bar. A null module is replaced by a default one with a left
     * option, a center title and a center option. A non-null module removes the publish button
     * from its parent.
     */
    @Override
    public void applySkin(Module mModule) {
        if (mainTabBar != null) {
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            if (mModule == null) {
                mModule = new Module();
                Left mLeft = new Left();
                mLeft.setLeft_option(100);
                mModule.setLeft(mLeft);
                Center mCenter = new Center();
                mCenter.setTitle("全部板块");
                mCenter.setCenter_option(2);
                mModule.setCenter(mCenter);
            } else {
                ((ViewGroup) iv_publish.getParent()).removeView(iv_publish);
            }
            mainTabBar.bindModule(mModule);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_forum;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Both this and the login handler only refresh the tab bar, as onResume does.
     */
    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    /**
     * Acts only on checked events, updating the shared parent list and the child adapter at the
     * event's position. Any exception, such as a stale position out of range, is caught and
     * printed.
     */
    public void onEventMainThread(ForumFavorEvent forumFavorEvent) {
        try {
            if (forumFavorEvent.isChecked()) {
                MyApplication.getParentForumsList().get(currentForumIndex).getSubforum().get(forumFavorEvent.getPosition()).setIsfavor(forumFavorEvent.getCount());
                childAdapter.setFavor(forumFavorEvent.getPosition(), forumFavorEvent.getCount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void scrollToTopAndRefresh() {

    }

    /**
     * Called through the debouncing click listener set up in HomeAllForumFragment_ViewBinding.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                AppUtils.startPublish(context);
                break;
        }
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    private void requestSubForums() {
        //获取子版块版块列表
        final ResultAllForumEntity.DataEntity.ForumsEntity requestForum = forums.get(currentForumIndex);
        subForumRequest.getSubForums(requestForum.getFid() + "", currentPage + "", new BaseResultCallback<ResultSubForumEntity>() {
            @Override
            public void onSuccess(ResultSubForumEntity resultAllForumEntity) {
                super.onSuccess(resultAllForumEntity);
                // Drops a reply for a forum that is no longer selected. Example: page 2 is
                // requested for forum A, then the user picks B; on reply forums[index] is B, not
                // A, so nothing is appended and B's page stays 1.
                if (forums.get(currentForumIndex) != requestForum) {
                    return;
                }
                if (resultAllForumEntity.getRet() == 0) {
                    // The page advances on any ret of 0, including an empty page.
                    ++currentPage;
                    List<ResultSubForumEntity.SubForumEntity> list = resultAllForumEntity.getData();
                    if (list != null && list.size() > 0) {
                        for (ResultSubForumEntity.SubForumEntity entity : list) {
                            ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity1 = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
                            entity1.setFid(entity.getFid());
                            entity1.setLogo(entity.getLogo());
                            entity1.setIsfavor(entity.getIsfavor());
                            entity1.setFavors(entity.getFavors());
                            entity1.setName(entity.getName());
                            // Each result is copied into the parent entity's subforum type and
                            // appended, then the child adapter is rebuilt from the grown list.
                            forums.get(currentForumIndex).getSubforum().add(entity1);
                        }
                        MyApplication.addAllForumData(forums);
                        childAdapter.clear();
                        childAdapter.addData(forums.get(currentForumIndex).getSubforum());
                    } else {
                        //只修改当前数组，进行展现
                        forums.get(currentForumIndex).setShowextra(0);
                        MyApplication.addAllForumData(forums);
                        childAdapter.setShowExtra(0);
                    }
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // The adapter's button is disabled while the request is pending; onAfter enables
                // it again.
                childAdapter.applyButtonState(new ChildForumAdapter.ButtonStateListener() {
                    @Override
                    public void apply(Button button) {
                        button.setEnabled(false);
                    }
                });
            }

            @Override
            public void onError(HttpRequest request, Exception e, int i) {
                // Shows only a toast; paging state and the child list stay as they were.
                String failedHint = context.getString(R.string.http_request_failed);
                Toast.makeText(context, failedHint, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                //加载完后恢复按钮可用
                childAdapter.applyButtonState(new ChildForumAdapter.ButtonStateListener() {
                    @Override
                    public void apply(Button button) {
                        button.setEnabled(true);
                    }
                });
            }
        });
    }
}
