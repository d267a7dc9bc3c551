/*
 * Shows the settings screen for one chat group and lets the user change or leave it. initData
 * reads the group id from the launching intent, binds and wires the views, clears cached copies of
 * the passed avatar on a background thread, and then calls getData. getData fetches the group
 * details from the forum server into groupData, which most click handlers and bus events then read
 * and update. Admin-only actions (dissolve, notice editing, searchability) are shown or hidden
 * from the is_admin flag. Mute and searchability toggles send their change right away and set the
 * toggle back if the change fails. The screen is registered on the application event bus for its
 * whole life, so member, notice and edit-review updates made on other screens show up here.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.GroupDetailAdapter;
import com.galdetor.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.AttachesEntity;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.chat.GroupDetailEntity;
import com.galdetor.forum.wedgit.ToggleButton;

import com.facebook.imagepipeline.core.ImagePipeline;
import lib.common.account.session.UserSession;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.common.log.Logger;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.chat.ChatManager;
import app.chat.model.ChatTextItem;
import app.chat.model.ChatToggleState;
import app.chat.model.ChatUnreadCounter;
import app.chat.model.ContactsListCache;
import app.chat.model.ContactsListHolder;
import app.js.upload.AdTimeChecker;
import app.js.upload.ImageLoader;
import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;
import app.net.http.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GroupDetailActivity.class.getSimpleName();
    /**
     * Created on first confirm of dissolve or quit and reused; its message is set there before
     * dissolveGroup or quitGroup shows it.
     */
    ProgressDialog progressDialog;
    ConfirmDialog3 exitDialog;
    ConfirmDialog clearDialog;
    /**
     * Chat group id from the intent extra "eid"; initData finishes the screen when it is null, so
     * every later use can rely on it being set.
     */
    private String groupId = null;
    private ToggleButton msgBlockedToggle, canSearchToggle;
    private Button exitGroupButton;
    private Toolbar toolbar;
    private TextView groupNameView;
    private TextView noticeView, noticeEmptyView;
    private TextView descriptionView, descriptionEmptyView;
    private RecyclerView membersRecyclerView;
    private TextView clearConversionView;
    private RelativeLayout groupNoticeLayout;
    private FrameLayout memberMoreLayout;
    private GroupDetailAdapter membersAdapter;
    /**
     * Created lazily by getData and kept so that refreshes and retries reuse it.
     */
    private BlacklistApi<GroupDetailEntity> groupDetailRequest;
    /**
     * Shared by dissolveGroup, quitGroup and setCanSearch, and created by whichever of them runs
     * first.
     */
    private BlacklistApi<BaseResultEntity> actionRequest;
    /**
     * Last group details from the server; null until the first successful getData, and kept in
     * step locally by the bus events.
     */
    private GroupDetailEntity.GroupDetailData groupData;
    private TextView editView;
    private SimpleDraweeView coverImage;
    private LinearLayout announcementEmptyLayout, groupQrLayout;
    private ImageView noticeEmptyArrow;
    private LinearLayout canSearchLayout,reportLayout;
    private SwipeRefreshLayout refreshLayout;

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Loads the group details and fills the whole screen from them; it is called at startup, on
     * pull-to-refresh and from the failure view's retry, so it must be safe to run many times.
     */
    private void getData() {
        if (groupDetailRequest == null)
            groupDetailRequest = new BlacklistApi<>();
        groupDetailRequest.getGroupDetail(groupId, new BaseResultCallback<GroupDetailEntity>() {
            @Override
            public void onSuccess(GroupDetailEntity response) {
                super.onSuccess(response);
                // Each reply, success or failure, must stop the pull-to-refresh spinner, or it
                // keeps spinning after a refresh.
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                // Only ret 0 with a data body counts as success; any other ret is passed on to the
                // failure view as its error code.
                if (response.getRet() == 0 && response.getData() != null) {
                    GroupDetailEntity.GroupDetailData data = response.getData();
                    groupData = response.getData();
                    // can_search of 1 turns the searchable toggle on; any other value, 0 included,
                    // turns it off.
                    if (data.getCan_search() == 1) {//是否可搜
                        canSearchToggle.setToggleOn(false);
                    } else {
                        canSearchToggle.setToggleOff(false);
                    }
                    if (loadingView != null) {
                        loadingView.reset();
                    }
                    ImageLoader.load(coverImage, Uri.parse(data.getCover()));
                    groupNameView.setText(data.getName());
                    setNotice(data.getNotice());
                    setDescription(data.getDesc());
                    // The full flag is num >= max_num, for example 50 members with a limit of 50
                    // gives true; the adapter also gets the admin flag and group id.
                    membersAdapter.setMembers(data.getUsers(), data.getNum() >= data.getMax_num(), data.getIs_admin(), data.getGid());
                    updateEditButton(data.getIs_edit());
                    // is_admin == 1 drives both the exit button label and which notice and search
                    // controls are shown; onClick later reads that label to choose between
                    // dissolving and quitting.
                    if (data.getIs_admin() == 1) {
                        exitGroupButton.setText("解散群聊");
                        noticeEmptyArrow.setVisibility(View.VISIBLE);
                        noticeEmptyView.setVisibility(View.VISIBLE);
                        canSearchLayout.setVisibility(View.VISIBLE);
                        // Only admins can tap the empty-notice row to add a notice; for other
                        // members the row stays visible but ignores taps.
                        announcementEmptyLayout.setEnabled(true);
                    } else {
                        exitGroupButton.setText("删除并退出");
                        noticeEmptyArrow.setVisibility(View.GONE);
                        noticeEmptyView.setVisibility(View.GONE);
                        canSearchLayout.setVisibility(View.GONE);
                        // A non-admin never sees the edit button, even if updateEditButton just
                        // showed it from is_edit.
                        editView.setVisibility(View.GONE);
                        announcementEmptyLayout.setEnabled(false);
                    }
                    // The "more members" entry appears only from 10 members up: 9 hides it, 10
                    // shows it.
                    if (data.getNum() < 10)
                        memberMoreLayout.setVisibility(View.GONE);
                    else
                        memberMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    if (loadingView != null) {
                        loadingView.showFailedCode(response.getRet());
                        // Tapping the failure view repeats the whole request.
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorNum) {
                super.onError(request, e, errorNum);
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (loadingView != null) {
                    loadingView.showFailedCode(errorNum);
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

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.simpleDraweeView:
                // The photo viewer takes a list of attachments, so the cover is wrapped as a
                // one-item list with its URL as the large image and opened at position 0.
                List<AttachesEntity> list = new ArrayList<>();
                AttachesEntity entity = new AttachesEntity();
                entity.setBig_url(groupData.getCover());
                list.add(entity);
                Intent intent = new Intent(this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", (Serializable) list);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.tv_clear_conversion:
                // The dialog is built once and reused; its button listeners are set again on each
                // open, and each new listener replaces the one before.
                if (clearDialog == null)
                    clearDialog = new ConfirmDialog(activityContext);
                clearDialog.showInfo("确定要清空聊天记录？", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        // Only local messages are removed, and the success toast is shown without
                        // a check because clearChatHistory reports no outcome.
                        clearChatHistory();
                        Toast.makeText(activityContext, "清除成功！", Toast.LENGTH_SHORT).show();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_exit_group:
                if (exitDialog == null)
                    exitDialog = new ConfirmDialog3(activityContext);
                // The button label set by getData is the only admin check here: the dissolve label
                // gives the dissolve warning, any other label gives the quit warning.
                if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                    exitDialog.showInfo("解散群聊", "一旦解散，群组会被删除，所有的成员都会被踢出", "确认解散", "取消");
                } else {
                    exitDialog.showInfo("退出群聊", "退出后，不会再接收到此群的消息", "确定", "取消");
                }
                exitDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        if (progressDialog == null)
                            progressDialog = new ProgressDialog(activityContext);

                        // The label is read again when the positive button is tapped, so message
                        // and action always match the label shown at that moment.
                        if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                            progressDialog.setMessage(getString(R.string.chatting_is_dissolution));
                        } else {
                            progressDialog.setMessage(getString(R.string.is_quit_the_group_chat));
                        }

                        if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                            dissolveGroup();
                        } else {
                            quitGroup();
                        }
                    }
                });
                exitDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                break;
            // Both the filled notice row and the empty placeholder come here; a non-empty notice
            // opens the read view with its edit stamp, an empty one opens the editor with an empty
            // text.
            case R.id.rl_group_notice:
            case R.id.ll_announcement_empty:
                if (!TextUtils.isEmpty(groupData.getNotice())) {
                    Intent intent1 = new Intent(this, GroupAnnouncementActivity.class);
                    intent1.putExtra("is_admin", groupData.getIs_admin());
                    intent1.putExtra("announcement", groupData.getNotice());
                    intent1.putExtra("noticeAt", groupData.getNotice_at());
                    intent1.putExtra("groupId", groupData.getGid());
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, GroupAnnouncementEditActivity.class);
                    intent1.putExtra("is_admin", groupData.getIs_admin());
                    intent1.putExtra("announcement", "");
                    intent1.putExtra("groupId", groupData.getGid());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_group_qr:
                Intent intent2 = new Intent(this, GroupQrCodeActivity.class);
                intent2.putExtra("qrcode_url", groupData.getQr_url());
                intent2.putExtra("group_name", groupData.getName());
                intent2.putExtra("group_desc", groupData.getDesc());
                intent2.putExtra("group_avatar", groupData.getCover());
                startActivity(intent2);
                break;
            case R.id.btn_edit:
                if (groupData != null) {
                    // Clears the stored temporary avatar before the editor opens, so the editor
                    // does not start from an avatar left by an earlier edit.
                    PreferenceHelper.getInstance().putString("tempGroupAvatar", "");
                    Intent intent3 = new Intent(this, GroupEditInfoActivity.class);
                    intent3.putExtra("groupId", groupData.getGid());
                    intent3.putExtra("groupImage", groupData.getCover());
                    intent3.putExtra("groupName", groupData.getName());
                    intent3.putExtra("groupDescription", groupData.getDesc());
                    startActivity(intent3);
                }
                break;
            case R.id.fl_member_more:
                // Requires loaded data with a non-zero group id; the member list screen also gets
                // the admin flag and the current and maximum counts.
                if (groupData != null && groupData.getGid() != 0) {
                    Intent intent4 = new Intent(this, GroupMembersActivity.class);
                    intent4.putExtra("groupId", groupData.getGid());
                    intent4.putExtra("is_admin", groupData.getIs_admin());
                    intent4.putExtra("groupNum", groupData.getNum());
                    intent4.putExtra("groupMaxNum", groupData.getMax_num());
                    startActivity(intent4);
                }
                break;
            case R.id.ll_report:
                // Report submission goes through the shared helper, keyed by the group id.
                BelongParamsHelper.submitBelongTypeFour(activityContext, groupData.getGid());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep sending events
        // to this screen after it is destroyed.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus event with the new notice text, posted from the notice screens; it updates the view and
     * groupData so that reopening the notice shows the new text and an edit stamp made from the
     * current user name, a fixed label and today's date.
     */
    public void onEvent(ChatTextItem event) {
        if (event != null) {
            String textContent = event.getText();
            setNotice(textContent);
            groupData.setNotice(textContent);
            groupData.setNotice_at(UserSession.getInstance().getUsername() + " 编辑于" + AdTimeChecker.getDate());
        }
    }

    /**
     * Shows the description text, or the empty placeholder when the text is null or empty; each
     * call sets both views, so one always hides the other.
     */
    private void setDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionEmptyView.setVisibility(View.GONE);
            descriptionView.setText(text);
        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
            descriptionEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the messages stored on this device for the group conversation; if no
     * conversation exists yet there is nothing to clear.
     */
    private void clearChatHistory() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat); //根据groupId获取会话
        if (conversation != null) {
            conversation.clearAllMessages(); //清空会话的本地消息
        }
    }

    /**
     * Asks the server to dissolve the group (action code 2); the progress dialog must already
     * exist, which the exit confirm handler ensures.
     */
    private void dissolveGroup() {
        progressDialog.show();
        if (actionRequest == null)
            actionRequest = new BlacklistApi<>();
        actionRequest.requestGroupAction(groupData.getGid(), 2, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Any ret other than 0 just closes the progress dialog and leaves the screen open.
                if (response.getRet() == 0) {
                    // Tells bus listeners to reset this group's unread count, removes local
                    // history, and returns RESULT_OK so the caller can refresh its list.
                    MyApplication.getBus().post(new ChatUnreadCounter(groupData.getGid()));
                    clearChatHistory();
                    Toast.makeText(activityContext, "删除成功", Toast.LENGTH_SHORT).show();
                    GroupDetailActivity.this.setResult(RESULT_OK);
                    GroupDetailActivity.this.finish();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorNum) {
                super.onError(request, e, errorNum);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as dissolveGroup but through the exit endpoint, for members who are not admins.
     */
    private void quitGroup() {
        progressDialog.show();
        if (actionRequest == null)
            actionRequest = new BlacklistApi<>();
        actionRequest.exitGroup(groupData.getGid(), new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // On success the unread count is reset, history cleared and RESULT_OK returned, as
                // for dissolving; on failure only the progress dialog closes.
                if (response.getRet() == 0) {
                    MyApplication.getBus().post(new ChatUnreadCounter(groupData.getGid()));
                    clearChatHistory();
                    Toast.makeText(activityContext, "退出成功", Toast.LENGTH_SHORT).show();
                    GroupDetailActivity.this.setResult(RESULT_OK);
                    GroupDetailActivity.this.finish();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorNum) {
                super.onError(request, e, errorNum);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Looks up every view from the layout set in initData; it must run after setContentView and
     * before setupViews, which uses these fields.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeEmptyView = (TextView) findViewById(R.id.tv_notice_empty);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionEmptyView = (TextView) findViewById(R.id.tv_description_empty);
        msgBlockedToggle = (ToggleButton) findViewById(R.id.btn_msg_blocked);
        clearConversionView = (TextView) findViewById(R.id.tv_clear_conversion);
        exitGroupButton = (Button) findViewById(R.id.btn_exit_group);
        membersRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        groupNoticeLayout = (RelativeLayout) findViewById(R.id.rl_group_notice);
        memberMoreLayout = (FrameLayout) findViewById(R.id.fl_member_more);
        editView = (TextView) findViewById(R.id.btn_edit);
        coverImage = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        announcementEmptyLayout = (LinearLayout) findViewById(R.id.ll_announcement_empty);
        canSearchToggle = (ToggleButton) findViewById(R.id.btn_can_search);
        groupQrLayout = (LinearLayout) findViewById(R.id.ll_group_qr);
        noticeEmptyArrow = (ImageView) findViewById(R.id.iv_notice_empty_arrow);
        canSearchLayout = (LinearLayout) findViewById(R.id.ll_can_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        reportLayout = (LinearLayout) findViewById(R.id.ll_report);
    }

    /**
     * Wires listeners and the starting state; the loading view stays on its logo until getData
     * resets it or shows a failure.
     */
    private void setupViews() {
        loadingView.showLogoLoading();
        setToolbarTitle(toolbar, "群组设置");
        // Members are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        membersRecyclerView.setLayoutManager(layoutManager);
        membersAdapter = new GroupDetailAdapter(this);
        membersRecyclerView.setAdapter(membersAdapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        clearConversionView.setOnClickListener(this);
        exitGroupButton.setOnClickListener(this);
        groupNoticeLayout.setOnClickListener(this);
        memberMoreLayout.setOnClickListener(this);
        editView.setOnClickListener(this);
        announcementEmptyLayout.setOnClickListener(this);
        groupQrLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        // The toggle's own animation is started here, then the change goes to the push service;
        // setMessageBlocked moves it back if the call fails.
        msgBlockedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    msgBlockedToggle.toggleOn();
                } else {
                    msgBlockedToggle.toggleOff();
                }
                setMessageBlocked(on);
            }
        });
        // Same pattern for searchability: the toggle moves first and setCanSearch moves it back if
        // the server rejects the change.
        canSearchToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    canSearchToggle.toggleOn();
                } else {
                    canSearchToggle.toggleOff();
                }
                setCanSearch(on);
            }
        });
        // The mute toggle's first state comes from the locally cached no-push group list, not from
        // the server response.
        if (ChatManager.getInstance().isNoPushGroup(groupId))//是否免打扰
            msgBlockedToggle.setToggleOn(false);
        else
            msgBlockedToggle.setToggleOff(false);

        // Hidden until getData applies the server's is_edit value.
        editView.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Shows the notice row with text, or the empty-notice placeholder when the text is null or
     * empty; the two are never both visible.
     */
    private void setNotice(String text) {
        if (!TextUtils.isEmpty(text)) {
            groupNoticeLayout.setVisibility(View.VISIBLE);
            announcementEmptyLayout.setVisibility(View.GONE);
            noticeView.setText(text);
        } else {
            noticeView.setText("");
            groupNoticeLayout.setVisibility(View.GONE);
            announcementEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * All setup happens here rather than in initViews: layout, swipe-back, bus registration,
     * reading the intent, then views and the first load.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_detail);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            try {
                groupId = getIntent().getStringExtra("eid");
                String groupName = getIntent().getStringExtra("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a group id nothing can be loaded, so the screen closes before any view is bound.
        if (groupId == null) {
            finish();
            return;
        }

        bindViews();
        setupViews();

        // Cache clearing and the group lookup make blocking calls, so they run on a one-off
        // background thread instead of the UI thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null) {
                    String avatar = getIntent().getStringExtra("headimg");
                    // When a new avatar URL is passed, it is removed from the memory and disk
                    // image caches so the image pipeline fetches it again.
                    if (!TextUtils.isEmpty(avatar)) {
                        // drop the cached group avatar so the fresh one is loaded
                        ImagePipeline helper = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                        Uri avatarUri = Uri.parse(avatar);
                        helper.evictFromMemoryCache(avatarUri);
                        helper.evictFromDiskCache(avatarUri);
                        helper.evictFromCache(avatarUri);
                        Logger.d(TAG, "清除群头像缓存");
                    }
                }


                // The group is fetched from the chat server only so its name and member count can
                // be logged; a failure is logged and does not affect the screen.
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    String groupName = group.getGroupName();
                    int count = group.getMemberCount();
                    Logger.info(TAG, "环信群组名称：" + groupName + ",人数：" + count);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Logger.d(TAG, e.getMessage() + "");
                }
            }
        });


        // Runs on the UI thread at once, without waiting for the background task.
        getData();
    }

    /**
     * Bus event posted when members are added elsewhere; it applies only when its index equals
     * this group's id, and raises the count and the full flag, for example 48 members of 50 plus 2
     * new gives 50 and full.
     */
    public void onEvent(ContactsListHolder event) {
        if (event == null)
            return;
        if (groupData.getGid() != event.getIndex())
            return;
        // A null or empty contact list leaves both the count and the adapter as they are.
        if (event.getContacts() != null && event.getContacts().size() > 0) {
            groupData.setNum(groupData.getNum() + event.getContacts().size());
            membersAdapter.addMembers(event.getContacts(), groupData.getNum() >= groupData.getMax_num());
        }
    }

    /**
     * Bus event for removed members, matched by group id like the add event; the adapter drops the
     * contacts and the count falls by their number.
     */
    public void onEvent(ContactsListCache event) {
        if (event == null)
            return;
        if (groupData.getGid() != event.getIndex())
            return;
        if (event.getContacts() != null && event.getContacts().size() > 0) {
            membersAdapter.removeMembers(event.getContacts());
            groupData.setNum(groupData.getNum() - event.getContacts().size());
        }
    }

    /**
     * Sends searchable as 1 or 0; on a non-zero ret or a network error the toggle is set back to
     * the value it had before the tap.
     */
    private void setCanSearch(boolean on) {
        if (actionRequest == null)
            actionRequest = new BlacklistApi<>();
        actionRequest.setGroupCanSearch(groupData.getGid(), on ? 1 : 0, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                if (response.getRet() != 0) {
                    canSearchToggle.setToggle(!on);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorNum) {
                super.onError(request, e, errorNum);
                canSearchToggle.setToggle(!on);
            }
        });
    }

    /**
     * Bus event posted after group info edits are submitted; when visible, it shows a notice that
     * the change awaits review and switches the edit button into its review state.
     */
    public void onEvent(ChatToggleState state) {
        if (state.isVisible()) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(activityContext);
            confirmDialog.showInfo("你修改的群资料已提交审核，修改的内容会在审核通过后更新显示", "知道了");
            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            updateEditButton(2);
        }
    }

    /**
     * State 1 shows an enabled edit button, state 2 shows a disabled review label in a lighter
     * color, and any other value hides the button.
     */
    private void updateEditButton(int state) {
        if (state == 1) {
            editView.setText("编辑");
            editView.setVisibility(View.VISIBLE);
            editView.setTextColor(getResources().getColor(R.color.color_666666));
            editView.setEnabled(true);
        } else if (state == 2) {
            editView.setText("审核中");
            editView.setVisibility(View.VISIBLE);
            editView.setTextColor(getResources().getColor(R.color.color_cccccc));
            editView.setEnabled(false);
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the push-service change on a background thread; false asks to receive pushes for the
     * group again and true asks to stop them.
     */
    private void setMessageBlocked(boolean on) {
        Logger.d(TAG, "change to unblock group msg");
        if (!on) {//设置接收消息
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> ids = new ArrayList<>();
                        ids.add(groupId);
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(ids, false);
                        // After the change the local no-push list is replaced with the push
                        // manager's list, which is the list setupViews reads when the screen
                        // opens.
                        ChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure moves the toggle back to muted on the UI thread and tells the
                        // user that unmuting failed.
                        GroupDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOn();
                                Toast.makeText(getApplicationContext(), "解除群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        } else {//拒收消息
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> ids = new ArrayList<>();
                        ids.add(groupId);
                        // Adds this group to the server's no-push list so its messages no longer
                        // raise notifications.
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(ids, true);
                        ChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure moves the toggle back to unmuted on the UI thread, since the
                        // mute did not take effect.
                        GroupDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOff();
                                Toast.makeText(getApplicationContext(), "群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        }
    }
}
