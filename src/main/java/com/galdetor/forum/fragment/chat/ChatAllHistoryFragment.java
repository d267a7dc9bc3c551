/*
 * Fills one RecyclerView from two sources: entries fetched from the server through BlacklistApi,
 * and conversations read synchronously from the EMClient chat manager. loadConversations is the
 * single refresh path, called by init, onResume, the pull-down listener and scrollToTopAndRefresh.
 * It starts the entry request and rebuilds the conversation list at once. ConversationAdapter
 * keeps both lists with the entries first, so every position below the entry count is an entry and
 * the rest index into the conversations. showEmpty runs after either list changes, because the
 * empty state depends on their combined size.
 */
package com.galdetor.forum.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.Chat.ChatFriendActivity;
import com.galdetor.forum.activity.Chat.GroupInformActivity;
import com.galdetor.forum.activity.Chat.MessageAtActivity;
import com.galdetor.forum.activity.Chat.MessageCommentActivity;
import com.galdetor.forum.activity.Chat.MessageLikeActivity;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.chat.MessageEntryEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.BaseResultCallback;
import app.forum.api.BlacklistApi;
import app.forum.core.dialog.ConfirmDialog;
import app.js.upload.AppUtils;

/**
 * Messages tab: first the server's entries (message/message-list: the notification lists, the
 * make-friends messages, the group notices, the service accounts) with their unread counts, then
 * one row per conversation (name, last message, unread count). A tap opens the entry's screen or
 * the chat; a long press deletes an entry. Pull down, or selecting the tab again, reloads the list.
 */
public class ChatAllHistoryFragment extends BaseFragment {

    public SwipeRefreshLayout swiperefreshlayout;
    public RecyclerView recyclerView;
    public LinearLayout errorItemContainer;
    public TextView tv_connect_errormsg;
    public RelativeLayout fragment_Chat;

    public LinearLayoutManager layoutManager;
    public ConversationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_all_history;
    }

    @Override
    protected void init() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter(context);
        recyclerView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right after the call, because conversations are read
                // synchronously; the entries arrive later through their callback and update the
                // list on their own.
                loadConversations();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        loadConversations();
    }

    /** The server's entries, listed above the conversations. */
    public final void loadEntries() {
        new BlacklistApi<MessageEntryEntity>().getMessageEntries(new BaseResultCallback<MessageEntryEntity>() {
            @Override
            public void onSuccess(MessageEntryEntity response) {
                // The callback can arrive after the fragment has left its activity, so nothing is
                // touched unless it is still added. A non-zero ret or missing data leaves the old
                // entries shown.
                if (isAdded() && adapter != null && response.getRet() == 0 && response.getData() != null) {
                    adapter.setEntries(response.getData());
                    showEmpty();
                }
            }
        });
    }

    /** Deletes the entry from the tab once the server has. */
    public final void deleteEntry(final MessageEntryEntity.MessageEntry entry) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        // The prompt names the entry by its title; cancel only closes the dialog.
        dialog.showInfo(getString(R.string.chat4_delete_entry, entry.getTitle()), getString(R.string.label_delete), getString(R.string.label_cancel));
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The server deletes by the entry's type and id.
                new BlacklistApi<BaseResultEntity>().deleteMessageEntry(entry.getType(), entry.getId(), new BaseResultCallback<BaseResultEntity>() {
                    @Override
                    public void onSuccess(BaseResultEntity response) {
                        if (!isAdded()) {
                            return;
                        }
                        // On success the entries are fetched again rather than removed locally, so
                        // the list follows the server. On failure the server's text is shown and
                        // the row stays.
                        if (response.getRet() == 0) {
                            loadEntries();
                        } else {
                            Toast.makeText(context, response.getText(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void showEmpty() {
        // Counts both lists: the empty message shows only when there are no entries and no
        // conversations.
        if (adapter.getItemCount() == 0) {
            loadingView.showEmpty(getString(R.string.screens_no_chat), false);
        } else {
            loadingView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No reload happens until init has created the adapter.
        if (adapter != null) {
            loadConversations();
        }
    }

    /** Conversations that have messages, the latest first, below the server's entries. */
    public final void loadConversations() {
        // Starts the entry request first; its result replaces the entries whenever it returns,
        // independent of the steps below.
        loadEntries();
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are skipped, because the sort below reads it.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are swapped to sort newest first: for a at 100 and b at 200 the
                // result is positive, so b comes first.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.setConversations(conversations);
        showEmpty();
    }

    public void scrollToTopAndRefresh() {
        // Does nothing before init has set up the list.
        if (recyclerView == null || adapter == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        // The spinner shows during the 500 ms delay; then the list reloads and the spinner hides.
        // Both fields are checked again when the delayed run comes.
        swiperefreshlayout.setRefreshing(true);
        // new Handler() posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    loadConversations();
                }
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        }, 500);
    }

    /** Rows of the entries, then of the conversations. */
    public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public final List<MessageEntryEntity.MessageEntry> entries = new ArrayList<>();
        public final List<EMConversation> conversations = new ArrayList<>();

        public ConversationAdapter(Context context) {
            this.context = context;
        }

        public void setConversations(List<EMConversation> conversations) {
            this.conversations.clear();
            this.conversations.addAll(conversations);
            notifyDataSetChanged();
        }

        /**
         * Each setter copies its list and rebuilds every row, so setting the entries alone still
         * moves the conversation rows below them.
         */
        public void setEntries(List<MessageEntryEntity.MessageEntry> entries) {
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions below the entry count are entries; with 2 entries and 3 conversations,
            // position 3 shows conversation 1.
            if (position < entries.size()) {
                bindEntry(holder.itemView, entries.get(position));
                return;
            }
            // Holders are shared by both row kinds, so an entry's delete-on-long-press must be
            // removed from a row reused for a conversation. The click listener is set anew below
            // on every bind.
            holder.itemView.setOnLongClickListener(null);
            final EMConversation conversation = conversations.get(position - entries.size());
            List<EMMessage> messages = conversation.getAllMessages();
            // The row is described by the last message in the conversation's loaded list.
            final EMMessage last = messages.get(messages.size() - 1);
            // Whether this device's user sent the last message decides which side's attributes
            // name the row.
            boolean sent = last.direct() == EMMessage.Direct.SEND;
            // A group's row is named and pictured after the group, not its last sender.
            EMGroup group = last.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMClient.getInstance().groupManager().getGroup(conversation.conversationId()) : null;
            // Outside groups, or when the group manager does not know the group, the name comes
            // from the message. It is the recipient's nickname if we sent the message, the
            // sender's if we received it, or the conversation id when the attribute is missing.
            final String name = group != null ? group.getGroupName()
                    : last.getStringAttribute(sent ? "to_nickname" : "nickname", conversation.conversationId());
            // The picture uses the recipient's attribute for sent or group messages and the
            // sender's otherwise; it is empty when the attribute is missing.
            final String avatar = last.getStringAttribute(sent || last.getChatType() == EMMessage.ChatType.GroupChat
                    ? "to_headimagename" : "headimagename", "");
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(name);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(ChatActivity.describe(context, last));
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_avatar)).setImageURI(Uri.parse(avatar));
            TextView unread = holder.itemView.findViewById(R.id.tv_unread);
            int unreadCount = conversation.getUnreadMsgCount();
            // The badge is hidden at zero, but its text is still set on every bind, so a reused
            // row does not keep an old count.
            unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(unreadCount));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("uid", conversation.conversationId());
                    intent.putExtra("nickname", name);
                    intent.putExtra("headimagename", avatar);
                    // Only group chats get the chatType extra, with value 2; one-to-one chats send
                    // none.
                    if (last.getChatType() == EMMessage.ChatType.GroupChat) {
                        intent.putExtra("chatType", 2);
                    }
                    context.startActivity(intent);
                }
            });
        }

        /** An entry opens its link, or else the screen of its type. */
        private void bindEntry(View row, final MessageEntryEntity.MessageEntry entry) {
            ((TextView) row.findViewById(R.id.tv_name)).setText(entry.getTitle());
            ((TextView) row.findViewById(R.id.tv_content)).setText(entry.getDesc());
            ((SimpleDraweeView) row.findViewById(R.id.sdv_avatar)).setImageURI(Uri.parse(entry.getIcon() == null ? "" : entry.getIcon()));
            TextView unread = row.findViewById(R.id.tv_unread);
            unread.setVisibility(entry.getUnread() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(entry.getUnread()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty direct link takes precedence over the type; a null or empty one
                    // falls through to the type.
                    if (entry.getDirect() != null && !entry.getDirect().isEmpty()) {
                        AppUtils.openRoute(context, entry.getDirect(), true);
                        return;
                    }
                    Class<?>[] screens = {MessageLikeActivity.class, MessageCommentActivity.class, MessageAtActivity.class,
                            ChatFriendActivity.class, GroupInformActivity.class};
                    // The type indexes this array: type 3 opens ChatFriendActivity, while a
                    // negative type or one of 5 or more opens nothing.
                    if (entry.getType() >= 0 && entry.getType() < screens.length) {
                        context.startActivity(new Intent(context, screens[entry.getType()]));
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteEntry(entry);
                    // Returning true consumes the long press, so the row's click does not also
                    // run.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size() + conversations.size();
        }
    }
}
