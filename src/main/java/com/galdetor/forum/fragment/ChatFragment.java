/*
 * Builds a chat screen with two pages, contacts and messages, in a ViewPager, and puts a tab strip
 * in the centre of the top bar. init registers with the app event bus and builds the pager.
 * applySkin picks a top-bar module and hands it to setupTabBar, which binds the tab strip to the
 * already-adapted pager. Between onResume and onStop a chat message listener is registered, and it
 * posts refreshMessages to the UI thread so the adapter reloads its history. onResume also shows
 * either the normal view or a login prompt, depending on the session.
 */
package com.galdetor.forum.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.cmd.UpdateUserInfoEvent;
import com.galdetor.forum.fragment.chat.adapter.ChatPagerAdapter;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.common.account.session.UserSession;
import app.state.LoginStateEvent;
import app.state.RefreshEvent2;
import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseHomeFragment {

    /**
     * These view fields are assigned by ChatFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    public ViewPager viewPager;
    public LinearLayout fragment_Chat;
    public MainTabBar mainTabBar;
    public View divider;


    /**
     * Created in initViewPager; the null checks elsewhere cover calls made before init.
     */
    public ChatPagerAdapter pagerAdapter;

    /**
     * 环信消息监听
     */
    public EMMessageListener messageListener = new EMMessageListener() {
        // Each refreshing callback goes through runOnUiThread so the adapter is touched on the UI
        // thread; if the fragment is detached, getActivity is null and that refresh is dropped.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        }

        // Command messages also trigger a reload of the whole history, the same as normal
        // messages.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        }

        // Read receipts, delivery receipts and status changes are ignored and cause no refresh.
        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }

        // A recalled message reloads the history so the recalled item stops showing.
        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * fromType goes into the arguments and is read back in applySkin, where 2 selects the built-in
     * top-bar layout.
     */
    public static ChatFragment newInstance(int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        ChatFragment showFragment = new ChatFragment();
        showFragment.setArguments(bundle);
        return showFragment;
    }

    /**
     * The bus registration made here is undone in onDestroy; setupTabBar expects viewPager to
     * already hold the adapter set by initViewPager.
     */
    @Override
    public void init() {
        //注册订阅
        MyApplication.getBus().register(this);
        initViewPager();
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
    }

    @Override
    public void applySkin(com.qianfanyun.skinlibrary.bean.config.Module module) {
        Bundle bundle = getArguments();
        // If there are no arguments, fromType stays 1, and any value other than 2 keeps the module
        // passed in.
        int fromType = 1; //用作分类
        if (bundle != null) {
            fromType = bundle.getInt("fromType");
        }
        if (fromType == 2) {
            // Replaces the incoming module with a local one: left option 100, a centred black
            // title, and a right-hand menu of entrances.
            module = new com.qianfanyun.skinlibrary.bean.config.Module();
            module.setLeft(new Left().setLeft_option(100));
            module.setCenter(new Center().setCenter_option(1).setTitle("消息").setTitle_color("#000000"));
            List<Entrance> entrances = new ArrayList<>();
            // Group creation is offered only when the site setting equals 1, so the menu has three
            // or four entries, each a link of the form "<app_name_pinyin>://path".
            if (SiteSettings.getInstance().getChatGroupCreate() == 1) {
                entrances.add(new Entrance().setIcon("ic_chat_create_group").setText("创建群组").setDirect(AppUtils.getString(R.string.app_name_pinyin) + "://newgroup?need_login=true"));
            }
            entrances.add(new Entrance().setIcon("ic_chat_scan").setText("扫一扫").setDirect(AppUtils.getString(R.string.app_name_pinyin) + "://scan"));
            entrances.add(new Entrance().setIcon("ic_chat_room_list").setText("聊天室列表").setDirect(AppUtils.getString(R.string.app_name_pinyin) + "://grouplist"));
            entrances.add(new Entrance().setIcon("ic_chat_setting").setText("消息设置").setDirect(AppUtils.getString(R.string.app_name_pinyin) + "://chatsetting?need_login=true"));
            module.setRight(new Right().setList_entrances(entrances).setTake_up_icon("ic_take_up"));
            // The view fields may not be bound yet, so they are null-checked before styling.
            if (fragment_Chat != null) {
                fragment_Chat.setBackgroundColor(Color.WHITE);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
        setupTabBar(module);
    }

    public final void setupTabBar(final com.qianfanyun.skinlibrary.bean.config.Module module) {
        // Without a bound tab bar nothing is set up, including the pager's starting page.
        if (mainTabBar == null) {
            return;
        }
        final PagerSlidingTabStrip mTabLayout = (PagerSlidingTabStrip) LayoutInflater.from(context).inflate(R.layout.layout_chat_tab, null, false);
        // module.getCenter() must not be null here. Color.parseColor throws
        // IllegalArgumentException on a malformed colour string.
        String titleColor = module.getCenter().getTitle_color();
        if (!TextUtils.isEmpty(titleColor)) {
            int colorInt = Color.parseColor(titleColor);
            mTabLayout.setIndicatorColor(colorInt);
            mTabLayout.setTextColor(colorInt);
            // Unselected tabs use the same colour at 70% alpha: 255 * 0.7 = 178.5, cast to 178, so
            // "#000000" becomes argb(178, 0, 0, 0).
            mTabLayout.setUnselectTextColor(Color.argb((int) (255 * 0.7F), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt)));
        }
        mTabLayout.setViewPager(viewPager);
        // Starts on page 1, which is the "消息" tab in the titles array built by initViewPager.
        viewPager.setCurrentItem(1);
        mainTabBar.bindModule(module);
        // The text title is hidden because the 160dp-wide tab strip takes the centre slot instead.
        mainTabBar.getTvTitle().setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dp2px(context, 160), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mainTabBar.addCenterView(mTabLayout, params);
        // The back button finishes the host activity rather than popping the fragment.
        mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        MyApplication.getBus().unregister(this);
    }

    /**
     * When user info changes, the tab bar refreshes; mainTabBar must already be bound.
     */
    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        mainTabBar.refresh();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Only the page currently shown is refreshed, and any exception is printed instead of
        // propagated.
        try {
            if (null != pagerAdapter && viewPager != null) {
                pagerAdapter.refreshPage(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(final RefreshEvent2 refreshEvent) {

    }

    public void onEventMainThread(LoginStateEvent loginStateEvent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the loading view is reset. Otherwise it shows an empty state with a
        // go-login drawable, and tapping it opens LoginActivity.
        if (loadingView != null) {
            if (UserSession.getInstance().isLogin()) {
                loadingView.reset();
            } else {
                loadingView.showEmptyDrawable(ConfigHelper.getGoLoginDrawable(context), getResources().getString(R.string.pai_friend_dynamic_not_loading), true);
                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                });
            }
        }

        // Added on every resume and removed in onStop, so messages only refresh the list while the
        // fragment is started.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (mainTabBar != null) mainTabBar.refresh();
    }


    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 当fragment可见性改变时调用
     *
     * @param isVisibleToUser true表示fragment显示，false表示fragment隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public boolean isReady() {
        // Reports whether the contacts page is in editing mode, and false when there is no adapter
        // yet.
        return pagerAdapter != null ? pagerAdapter.isContactsEditing() : false;
    }

    public final void initViewPager() {
        // The array order fixes the page positions: 0 is contacts and 1 is messages.
        String[] titles = {"通讯录", "消息"};
        pagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }


    public void refreshAdapter() {
        // pagerAdapter is not null-checked here, so this must be called only after init.
        pagerAdapter.refreshContacts();
    }

    public void refreshMessages() {
        // Does nothing before initViewPager has created the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.refreshAllHistory();
        }
    }
}
