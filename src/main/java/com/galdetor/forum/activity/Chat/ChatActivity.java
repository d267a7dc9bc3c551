package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user (or a group, chatType 2): the conversation's text messages, oldest first,
 * and a box to send more. Extras: uid (the user's or group's chat id), nickname, headimagename.
 */
public class ChatActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView messageList;
    public EditText messageInput;
    public Button sendButton;

    public String uid;
    public String nickname;
    public String headImageName;
    public int chatType;
    public EMConversation conversation;
    public MessageAdapter adapter;

    public final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessages();
                }
            });
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        setSlidrCanBack();
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        headImageName = getIntent().getStringExtra("headimagename");
        chatType = getIntent().getIntExtra("chatType", 1);

        toolbar = findViewById(R.id.tool_bar);
        messageList = findViewById(R.id.rv_messages);
        messageInput = findViewById(R.id.et_message);
        sendButton = findViewById(R.id.btn_send);
        setToolbarTitle(toolbar, TextUtils.isEmpty(nickname) ? "" + uid : nickname);

        conversation = EMClient.getInstance().chatManager().getConversation("" + uid,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        showMessages();
    }

    /** Sends the typed text to this conversation and shows it. */
    public final void sendText() {
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, "" + uid);
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setAttribute("to_nickname", "" + nickname);
        message.setAttribute("to_headimagename", "" + headImageName);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageInput.setText("");
        showMessages();
    }

    public final void showMessages() {
        conversation.markAllMessagesAsRead();
        adapter.setMessages(conversation.getAllMessages());
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /** Text messages, received ones on the left and sent ones on the right. */
    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<EMMessage> messages = new ArrayList<>();

        public void setMessages(List<EMMessage> messages) {
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            TextView text = holder.itemView.findViewById(R.id.tv_message);
            text.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
            params.gravity = message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START;
            text.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
