package com.galdetor.forum.activity.Chat;

import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.chat.CheckChatPrivacyEntity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.model.GeoLocation;
import app.forum.api.ForumApiRepository;
import lib.app.base.location.LocationHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Chat with one user (or a group, chatType 2): the conversation's messages (text, places, files),
 * oldest first, a box to send text and a button to send a place picked in MapAddrSearchActivity.
 * Before a message to a user goes out, the server checks that the user takes chats from us
 * (message/chat-privacy-check). The title bar's details button opens ChatDetailActivity, or
 * GroupDetailActivity for a group. Extras: uid (the user's or group's chat id), nickname,
 * headimagename.
 */
public class ChatActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView messageList;
    public EditText messageInput;
    public Button sendButton;
    public Button locationButton;
    public TextView detailButton;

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
        locationButton = findViewById(R.id.btn_location);
        detailButton = findViewById(R.id.tv_chat_detail);
        setToolbarTitle(toolbar, TextUtils.isEmpty(nickname) ? "" + uid : nickname);

        conversation = EMClient.getInstance().chatManager().getConversation("" + uid,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickLocation();
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails();
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MyApplication.getBus().register(this);
        showMessages();
    }

    /** Sends the typed text to this conversation and shows it. */
    public final void sendText() {
        final String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        checkPrivacyThen(new Runnable() {
            @Override
            public void run() {
                send(EMMessage.createTxtSendMessage(text, "" + uid));
                messageInput.setText("");
            }
        });
    }

    /** Locates the device for its city, in which MapAddrSearchActivity searches the place to send. */
    public final void pickLocation() {
        new LocationHelper().startLocation(new LocationClient(getApplicationContext()), new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                Intent intent = new Intent(ChatActivity.this, MapAddrSearchActivity.class);
                intent.putExtra("CURRENT_CITY", baiduEntity.getCity());
                startActivity(intent);
            }
        });
    }

    /** The place picked in MapAddrSearchActivity, which posts it on the bus: it is sent here. */
    public void onEvent(final GeoLocation location) {
        checkPrivacyThen(new Runnable() {
            @Override
            public void run() {
                send(EMMessage.createLocationSendMessage(location.getLatitude(), location.getLongitude(), location.getAddress(), "" + uid));
            }
        });
    }

    public final void openDetails() {
        Intent intent;
        if (chatType == 2) {
            intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("eid", uid);
            intent.putExtra("nickname", nickname);
        } else {
            intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("uid", uid);
        }
        intent.putExtra("headimg", headImageName);
        startActivity(intent);
    }

    /**
     * Runs send once the server says the user takes our messages; a refusal (user_err_str) is
     * shown instead. Group messages need no check.
     */
    public final void checkPrivacyThen(final Runnable send) {
        if (chatType == 2) {
            send.run();
            return;
        }
        new ForumApiRepository<>().checkChatPrivacy(Collections.singletonList("" + uid), 0, new QfCallback<BaseEntity<CheckChatPrivacyEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<CheckChatPrivacyEntity.DataBean> entity) {
                CheckChatPrivacyEntity.DataBean data = entity.getData();
                if (data != null && !TextUtils.isEmpty(data.getUser_err_str())) {
                    Toast.makeText(ChatActivity.this, data.getUser_err_str(), Toast.LENGTH_SHORT).show();
                } else {
                    send.run();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<CheckChatPrivacyEntity.DataBean> entity, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<CheckChatPrivacyEntity.DataBean>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Sends the message with the names and avatars that the chat lists show, and shows it. */
    public final void send(EMMessage message) {
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setAttribute("nickname", "" + UserSession.getInstance().getUsername());
        message.setAttribute("headimagename", "" + UserSession.getInstance().getAvatar());
        message.setAttribute("to_nickname", "" + nickname);
        message.setAttribute("to_headimagename", "" + headImageName);
        EMClient.getInstance().chatManager().sendMessage(message);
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
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /** What a message shows: its text, "[位置] address" for a place, "[文件]" for a file. */
    public static String describe(android.content.Context context, EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        } else if (message.getBody() instanceof EMLocationMessageBody) {
            return context.getString(R.string.chat_location_message, ((EMLocationMessageBody) message.getBody()).getAddress());
        } else if (message.getBody() instanceof EMNormalFileMessageBody) {
            return context.getString(R.string.chat_file_message);
        }
        return "";
    }

    /** Messages, received ones on the left and sent ones on the right; a file opens ShowNormalFileActivity. */
    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final android.content.Context context;
        public final List<EMMessage> messages = new ArrayList<>();

        public MessageAdapter(android.content.Context context) {
            this.context = context;
        }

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
            final EMMessage message = messages.get(position);
            TextView text = holder.itemView.findViewById(R.id.tv_message);
            text.setText(describe(context, message));
            text.setOnClickListener(!(message.getBody() instanceof EMNormalFileMessageBody) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowNormalFileActivity.class);
                    intent.putExtra("msgbody", (EMNormalFileMessageBody) message.getBody());
                    context.startActivity(intent);
                }
            });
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
