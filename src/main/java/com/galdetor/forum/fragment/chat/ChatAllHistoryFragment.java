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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.base.BaseFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Messages tab: one row per conversation (name, last message, unread count); a tap opens the
 * chat. Pull down, or selecting the tab again, reloads the list.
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
                loadConversations();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            loadConversations();
        }
    }

    /** Conversations that have messages, the latest first. */
    public final void loadConversations() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.setConversations(conversations);
        if (conversations.isEmpty()) {
            loadingView.showEmpty(getString(R.string.screens_no_chat), false);
        } else {
            loadingView.reset();
        }
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        swiperefreshlayout.setRefreshing(true);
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

    /** Rows of the conversation list. */
    public static class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public final List<EMConversation> conversations = new ArrayList<>();

        public ConversationAdapter(Context context) {
            this.context = context;
        }

        public void setConversations(List<EMConversation> conversations) {
            this.conversations.clear();
            this.conversations.addAll(conversations);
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
            final EMConversation conversation = conversations.get(position);
            List<EMMessage> messages = conversation.getAllMessages();
            final EMMessage last = messages.get(messages.size() - 1);
            boolean sent = last.direct() == EMMessage.Direct.SEND;
            final String name = last.getStringAttribute(sent ? "to_nickname" : "nickname", conversation.conversationId());
            final String avatar = last.getStringAttribute(sent ? "to_headimagename" : "headimagename", "");
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(name);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(ChatActivity.describe(context, last));
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_avatar)).setImageURI(Uri.parse(avatar));
            TextView unread = holder.itemView.findViewById(R.id.tv_unread);
            int unreadCount = conversation.getUnreadMsgCount();
            unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(unreadCount));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("uid", conversation.conversationId());
                    intent.putExtra("nickname", name);
                    intent.putExtra("headimagename", avatar);
                    if (last.getChatType() == EMMessage.ChatType.GroupChat) {
                        intent.putExtra("chatType", 2);
                    }
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
