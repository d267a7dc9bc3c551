/*
 * Lets the user pick contacts and add them to the group whose id arrives in the "groupId" extra.
 * loadContacts fills a ContactSelectAdapter with candidates for that group, and each change of
 * selection comes back through onUserAdd, which updates the count and enabled state of the confirm
 * button. Tapping it calls addGroupMembers, which sends the selected ids. On full success it posts
 * a ContactsListHolder on the application bus and closes the screen; otherwise it shows the
 * server's message and unchecks the users the server rejected.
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
import com.galdetor.forum.entity.chat.GroupMemberAddEntity;
import com.galdetor.forum.entity.chat.GroupSelectContactsEntity;
import com.galdetor.forum.wedgit.IndexableListView;

import app.chat.model.ContactsListHolder;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.forum.core.ui.contacts.adapter.ContactSelectAdapter;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

import java.util.List;

public class GroupMemberAddActivity extends BaseActivity implements ContactSelectAdapter.OnUserAddListener, View.OnClickListener {

    public IndexableListView listView;
    public TextView addButton;

    /**
     * Target group id, read once from the intent and sent with both the contact request and the
     * add request.
     */
    public int groupId;
    public ContactSelectAdapter adapter;
    public BlacklistApi<GroupSelectContactsEntity> contactsRequest;
    public BlacklistApi<GroupMemberAddEntity> addMembersRequest;

    public ProgressDialog progressDialog;
    public ConfirmDialog tipsDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_add);
        setSlidrCanBack();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            // Stays 0 if the extra is absent.
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        initViews4();
        loadContacts();
    }

    @Override
    public void initViews() {
    }

    /**
     * Looks up the views by id and registers this activity as both the button's click handler and
     * the adapter's selection listener.
     */
    public final void initViews4() {
        listView = findViewById(R.id.listview);
        addButton = findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new ContactSelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        adapter.setOnUserAddListener(this);
    }

    public final void loadContacts() {
        // Shows the loading state before each attempt, including retries started from the failure
        // view.
        loadingView.showLoadingLogo(true);
        if (contactsRequest == null) {
            // Created once and then reused by later retries.
            contactsRequest = new BlacklistApi<>();
        }
        contactsRequest.getSelectContacts(groupId, new BaseResultCallback<GroupSelectContactsEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                try {
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GroupSelectContactsEntity response) {
                super.onSuccess(response);
                try {
                    if (response != null) {
                        // An empty or missing data list leaves the adapter as it was, but the
                        // loading view is still reset.
                        if (response.getData() != null && response.getData().size() > 0) {
                            adapter.setData(response.getData());
                        }
                        loadingView.reset();
                    } else {
                        // A null response is shown as failure code 0, with a retry that reloads
                        // the contacts.
                        if (loadingView != null) {
                            loadingView.reset();
                            loadingView.showFailedCode(0);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // If handling the response throws, the response's ret is shown as the failure
                    // code, with the same retry.
                    if (loadingView != null && response != null) {
                        loadingView.reset();
                        loadingView.showFailedCode(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Override
    public void onUserAdd(List<Integer> selected) {
        if (selected.size() <= 0) {
            addButton.setEnabled(false);
            addButton.setText("确定(0/10)");
            addButton.setAlpha(0.5f);
        } else {
            addButton.setEnabled(true);
            addButton.setText("确定(" + selected.size() + "/10)");
            addButton.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                addGroupMembers();
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 添加群成员
     */
    public void addGroupMembers() {
        // The progress dialog is created once and reused on later taps.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在加入。。");
        progressDialog.show();
        if (addMembersRequest == null) {
            addMembersRequest = new BlacklistApi<>();
        }
        // Sends the ids currently selected in the adapter.
        addMembersRequest.addMembers(groupId, adapter.getSelected(), new BaseResultCallback<GroupMemberAddEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                super.onError(request, e, code);
            }

            @Override
            public void onSuccess(GroupMemberAddEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0 && response.getData() != null) {
                    GroupMemberAddEntity.DataEntity data = response.getData();
                    // A result of 1 publishes groupId and the adapter's contacts on the bus so
                    // subscribers can update, then closes the screen.
                    if (data.getResult() == 1) {
                        ContactsListHolder holder = new ContactsListHolder();
                        holder.setIndex(groupId);
                        holder.setContacts(adapter.getContacts());
                        MyApplication.getBus().post(holder);
                        finish();
                    } else {
                        if (tipsDialog == null) {
                            tipsDialog = new ConfirmDialog(activityContext);
                        }
                        tipsDialog.showInfo("" + data.getText(), "知道了");
                        tipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipsDialog.dismiss();
                            }
                        });
                        // Unchecks the ids the server listed as cancelled and updates the button
                        // text to the new selection count.
                        adapter.uncheck(data.getCancel_uids());
                        addButton.setText("确定("+adapter.getSelected().size()+"/10)");
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The progress dialog is dismissed here and not in onSuccess or onError.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
