/*
 * Lets the user pick members of one group and remove them after a confirmation. initData inflates
 * the layout, reads the group id from the intent, wires the list to a MemberAdapter through
 * setupViews and then fetches the members. Each change in the adapter's selection calls onUserAdd
 * to update the delete button. Confirming in the dialog sends the selected ids to the server. On
 * success the activity posts the removed contacts on the application bus and closes.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;
import com.galdetor.forum.entity.chat.GroupSelectContactsEntity;
import com.galdetor.forum.wedgit.IndexableListView;

import lib.forum.app.adapters.chat.group.MemberAdapter;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import app.chat.model.ContactsListCache;
import app.net.http.HttpRequest;

import java.util.List;

/**
 * 删除群成员
 */
public class GroupMemberDeleteActivity extends BaseActivity implements MemberAdapter.OnUserAddListener, View.OnClickListener {

    public IndexableListView listView;
    public MemberAdapter memberAdapter;
    public BlacklistApi<GroupSelectContactsEntity> groupMembersRequest;
    /**
     * Read from the "groupId" intent extra in initData, and 0 when the extra is absent; both
     * server calls send it.
     */
    public int groupId;
    /**
     * Created on the first deletion and reused for later ones; groupMembersRequest and
     * progressDialog are created lazily in the same way.
     */
    public BlacklistApi<BaseResultEntity> deleteMembersRequest;
    public ProgressDialog progressDialog;
    public TextView deleteButton;
    public ConfirmDialog confirmDialog;


    @Override
    public void initViews() {

    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onUserAdd(List<Integer> id) {
        if (id.size() <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText("删除(0/10)");
            deleteButton.setAlpha(0.5f);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText("删除(" + id.size() + "/10)");
            deleteButton.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // With nothing selected a click does nothing, so no dialog opens.
                if (memberAdapter.getSelectedIds().size() > 0) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(activityContext);
                    }
                    String msg = "确定要删除群成员？";
                    List<ContactsDetailEntity> entities = memberAdapter.getSelectedContacts();
                    // The named message is built only when there is a contact entity for every
                    // selected id; otherwise the generic prompt set just above is shown.
                    if (memberAdapter.getSelectedIds().size() <= entities.size()) {
                        // list at most the first three nicknames
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("确定要删除群成员");
                        for (int i = 0; i < entities.size(); i++) {
                            // Only the first three nicknames are appended. A separator goes after
                            // a name only when another name follows and fewer than three have been
                            // written.
                            if (i > 2) {
                                break;
                            }
                            stringBuilder.append(entities.get(i).getNickname());
                            if (i < entities.size() - 1 && i < 2) {
                                stringBuilder.append("、");
                            }
                        }
                        // With five selected the message lists three names and then the total of
                        // 5; with two selected it lists both names and ends with a question mark.
                        if (memberAdapter.getSelectedIds().size() > 3) {
                            stringBuilder.append("等" + memberAdapter.getSelectedIds().size() + "位群成员？");
                        } else {
                            stringBuilder.append("？");
                        }
                        msg = stringBuilder.toString();
                    }


                    confirmDialog.showInfo(msg, "确定", "取消");
                    // The listeners are set again on every click, because the dialog instance is
                    // reused across clicks.
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            addGroupMembers();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });

                }
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the selected ids of groupId to the server's delete call;
     * despite the method name, it runs the deletion.
     */
    public void addGroupMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(GroupMemberDeleteActivity.this);
        }
        progressDialog.setMessage("正在删除。。");
        progressDialog.show();
        if (deleteMembersRequest == null) {
            deleteMembersRequest = new BlacklistApi<>();
        }
        deleteMembersRequest.deleteGroupMembers(groupId, memberAdapter.getSelectedIds(), new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter dismisses the progress dialog whatever the outcome, so a failed or
                // rejected request leaves the user on the list.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                // Only a ret of 0 counts as success. The cache object carries the group id and the
                // removed contacts to whoever listens on the bus, and then the screen closes.
                if (entity.getRet() == 0) {
                    ContactsListCache contactsListCache = new ContactsListCache();
                    contactsListCache.setIndex(groupId);
                    contactsListCache.setContacts(memberAdapter.getSelectedContacts());
                    MyApplication.getBus().post(contactsListCache);
                    finish();
                }
            }
        });
    }

    public final void setupViews() {
        listView = (IndexableListView) findViewById(R.id.listview);
        deleteButton = (TextView) findViewById(R.id.tv_add);
        // This activity handles the clicks itself, and onClick acts only on the tv_add id.
        deleteButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        memberAdapter = new MemberAdapter(this);
        listView.setAdapter(memberAdapter);
        listView.setHeaderDividersEnabled(false);
        // Registers this activity for selection changes, which are delivered to onUserAdd.
        memberAdapter.setOnUserAddListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below and in setupViews.
        setContentView(R.layout.activity_group_member_delete);
        setSlidrCanBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        // setupViews must run before loadGroupMembers, because the load callback fills
        // memberAdapter.
        setupViews();
        loadGroupMembers();
    }

    public final void loadGroupMembers() {
        // The loading view covers the list until the callback resets it or switches it to a
        // failure state.
        loadingView.showLoadingLogo(true);
        if (groupMembersRequest == null) {
            groupMembersRequest = new BlacklistApi<>();
        }
        groupMembersRequest.getGroupMembers(groupId, new BaseResultCallback<GroupSelectContactsEntity>() {
            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                try {
                    loadingView.showFailedCode(id);
                    // Tapping the failure view calls this method again, so each retry starts a
                    // fresh fetch.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGroupMembers();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GroupSelectContactsEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity != null) {
                        // An empty or missing member list leaves the adapter unchanged, but the
                        // loading view is still reset.
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            memberAdapter.setData(entity.getData());
                        }
                        loadingView.reset();
                    } else {
                        if (loadingView != null) {
                            loadingView.reset();
                            loadingView.showFailedCode(0);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadGroupMembers();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    if (loadingView != null) {
                        loadingView.reset();
                        // If handling the response throws, the failure code comes from the
                        // response's ret value, or 0 when there is no response.
                        loadingView.showFailedCode(entity != null ? entity.getRet() : 0);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGroupMembers();
                            }
                        });
                    }
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
}
