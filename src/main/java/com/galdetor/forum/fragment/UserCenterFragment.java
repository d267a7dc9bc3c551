/*
 * Shows the logged-in user's head data and sends taps to the user's own screens. init finds the
 * views and makes this fragment the click listener of every entry. onResume then either loads
 * user/center through loadData or shows a login prompt. loadData's callbacks fill the head, or
 * pass the failure code to showFailure, whose retry calls loadData again. applySkin fills the top
 * bar, building its own back-and-title module when none is given.
 */
package com.galdetor.forum.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.MyCollectionActivity;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.activity.My.MyPublishActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.My.gift.GiftIncomeActivity;
import com.galdetor.forum.activity.My.gift.MyGiftActivity;
import com.galdetor.forum.activity.My.myFriends.MyFriendActivity;
import com.galdetor.forum.activity.SettingActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.js.upload.ImageLoader;
import app.network.api.UserCenterApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * The user centre, the "my" tab of the main screen and the usercenter link's screen: loads
 * user/center and shows the user (the page's head module: name, avatar, counts of follows, fans
 * and posts), with entries to the user's own screens. Logged out, it asks for login instead.
 */
public class UserCenterFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * These are filled in init from the root view and used by onResume, the load callbacks and
     * applySkin, so init must have run before any of those.
     */
    public MainTabBar mainTabBar;
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView followsView;
    public TextView fansView;
    public TextView postsView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void init() {
        mainTabBar = getRootView().findViewById(R.id.mainTabBar);
        avatarView = getRootView().findViewById(R.id.sdv_avatar);
        nameView = getRootView().findViewById(R.id.tv_name);
        followsView = getRootView().findViewById(R.id.tv_follows);
        fansView = getRootView().findViewById(R.id.tv_fans);
        postsView = getRootView().findViewById(R.id.tv_posts);
        // Each of these ids is handled in onClick below. Its last branch opens settings for any id
        // not matched before it, so a new entry needs its own branch ahead of that fallback.
        int[] entries = {R.id.ll_user, R.id.tv_follows, R.id.tv_fans, R.id.tv_posts, R.id.tv_collection, R.id.tv_gift,
                R.id.tv_gift_income, R.id.tv_draft, R.id.tv_setting};
        for (int id : entries) {
            getRootView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    /** Loads the user again each time the page comes back, so counts and login changes show. */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.getInstance().isLogin()) {
            // An empty name means nothing has been shown yet, either on the first load or after a
            // logout cleared it, so only then does the full loading view cover the page. A reload
            // with data already on screen refreshes quietly.
            if (nameView.getText().length() == 0) {
                loadingView.showLoading(true);
            }
            loadData();
        } else {
            // Clearing the name makes the first resume after a login show the loading view again.
            nameView.setText("");
            // Tapping the empty view opens LoginActivity. Coming back here after login runs
            // onResume again, which now loads the data.
            loadingView.showEmptyDrawable(ConfigHelper.getGoLoginDrawable(context), getString(R.string.user_center_not_login), true);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            });
        }
    }

    public final void loadData() {
        // Every call sends a new request and does not cancel an earlier one, so two resumes in a
        // row each update the views when their reply comes.
        RetrofitClient.create(UserCenterApi.class).getUserCenter().enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // The reply can arrive after the fragment has left its activity; in that case the
                // views and getString are not touched and the callback returns.
                if (getActivity() == null) {
                    return;
                }
                loadingView.reset();
                // The user is the data of the first head module in the reply, read as a fastjson
                // object. getIntValue gives 0 for a missing key, so a reply without follow_num
                // shows 0 follows.
                JSONObject user = (JSONObject) entity.getData().getHead().get(0).getData();
                nameView.setText(user.getString("username"));
                ImageLoader.load(context, avatarView, user.getString("avatar"));
                // Each count fills its format string. For example, a follow_num of 12 is passed as
                // the argument of user_center_follows.
                followsView.setText(getString(R.string.user_center_follows, user.getIntValue("follow_num")));
                fansView.setText(getString(R.string.user_center_fans, user.getIntValue("fans_num")));
                postsView.setText(getString(R.string.user_center_posts, user.getIntValue("post_num")));
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                // A reply whose ret is not success and a failed call both end in the failure view,
                // showing that code.
                showFailure(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int code) {
                showFailure(code);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void showFailure(int code) {
        if (getActivity() == null) {
            return;
        }
        // Tapping the failure view shows loading again and repeats the request; if that fails too,
        // this listener is set again.
        loadingView.showFailedCodeWithTitle(true, code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(true);
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.ll_user) {
            intent = new Intent(context, PersonHomeActivity.class);
            // The logged-in uid is passed as a String extra under PersonHomeActivity.USER_ID.
            intent.putExtra(PersonHomeActivity.USER_ID, String.valueOf(UserSession.getInstance().getUid()));
        } else if (id == R.id.tv_follows || id == R.id.tv_fans) {
            intent = new Intent(context, MyFriendActivity.class);
            // Follows and fans open the same friends screen. toFans is true only for the fans
            // count, which makes the screen start on the fans list.
            intent.putExtra("toFans", id == R.id.tv_fans);
        } else if (id == R.id.tv_posts) {
            intent = new Intent(context, MyPublishActivity.class);
        } else if (id == R.id.tv_collection) {
            intent = new Intent(context, MyCollectionActivity.class);
        } else if (id == R.id.tv_gift) {
            intent = new Intent(context, MyGiftActivity.class);
        } else if (id == R.id.tv_gift_income) {
            intent = new Intent(context, GiftIncomeActivity.class);
        } else if (id == R.id.tv_draft) {
            intent = new Intent(context, MyDraftActivity.class);
        } else {
            intent = new Intent(context, SettingActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void applySkin(Module module) {
        // A module built here is bound just like a given one. Only in this case does the back view
        // get a listener, and that listener finishes the activity.
        if (module == null) {
            // On the usercenter screen of its own: a back button and the page's title.
            module = new Module();
            module.setLeft(new Left().setLeft_option(MainTabBar.LEFT_OPTION_BACK));
            module.setCenter(new Center().setCenter_option(1).setTitle(getString(R.string.user_center_title)));
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        mainTabBar.bindModule(module);
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void scrollToTopAndRefresh() {
        // When logged out there is nothing to reload, and the login prompt stays as onResume left
        // it.
        if (UserSession.getInstance().isLogin()) {
            loadData();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Neither variant scrolls; both only reload the user when logged in.
        scrollToTopAndRefresh();
    }
}
