/*
 * initData reads the extras, opens the conversation, wires the buttons and registers both the chat
 * SDK listener and the event bus; onDestroy undoes both registrations. Every path that changes
 * what is shown ends in showMessages: an incoming or recalled message, a send, a bus event or the
 * first load. showMessages reloads the whole conversation into the adapter rather than patching
 * rows. Outgoing messages pass through checkPrivacyThen and then send, which stamps the sender's
 * and recipient's names and avatars as attributes. The static helpers describe, isRedPacket and
 * redPacketOf read those attributes back when rows are bound.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.activity.redpacket.SendRedPacketActivity;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.chat.ChatRedPacketEntity;
import com.galdetor.forum.entity.chat.CheckChatPrivacyEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.wedgit.dialog.ChatRedPacketDialog;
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

import app.chat.ChatManager;
import app.chat.model.ChatOption;
import app.chat.model.GeoLocation;
import app.forum.api.ForumApiRepository;
import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;
import lib.app.base.location.LocationHelper;
import lib.common.account.session.UserSession;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;

/**
 * Chat with one user (or a group, chatType 2): the conversation's messages (text, places, files,
 * red packets; in a group each with its sender's name and avatar; a message's attrs as links that
 * open their routes), oldest first, read once shown (the main screen's badge follows), a box to send text,
 * a button to send a place picked in MapAddrSearchActivity and, where the site allows red packets,
 * one that sends a red packet (SendRedPacketActivity; a tap on one opens ChatRedPacketDialog).
 * Before a message to a user goes out, the server checks that the user takes chats from us
 * (message/chat-privacy-check; a refusal's text is shown). The title bar's details button opens ChatDetailActivity, or
 * GroupDetailActivity for a group. Extras: uid (the user's or group's chat id), nickname,
 * headimagename.
 */
public class ChatActivity extends BaseActivity {

    /**
     * These views are looked up once in initData and stay null before it runs.
     */
    public Toolbar toolbar;
    public RecyclerView messageList;
    public EditText messageInput;
    public Button sendButton;
    public Button locationButton;
    public Button redPacketButton;
    public TextView detailButton;

    /**
     * These are intent extras read in initData; uid is the conversation id for one-to-one and
     * group chats alike.
     */
    public String uid;
    public String nickname;
    public String headImageName;
    /**
     * 2 means a group chat; the default 1 and any other value are all treated as a one-to-one
     * chat.
     */
    public int chatType;
    public EMConversation conversation;
    public MessageAdapter adapter;

    /**
     * Received and recalled messages reload the list through runOnUiThread before touching any
     * view. Read, delivered, command and changed events leave the list alone.
     */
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
        // Keeps BaseActivity's loading view off for this screen.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        setSlidrCanBack();
        // A missing extra leaves its field null, and the "" + uid concatenations below then give
        // the text null.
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
        redPacketButton = findViewById(R.id.btn_red_packet);
        // The red packet button shows only when the site setting is exactly 1.
        redPacketButton.setVisibility(SiteSettings.getInstance().getRedPacketSwitch() == 1 ? View.VISIBLE : View.GONE);
        // When no nickname came with the intent, the uid is used as the title.
        setToolbarTitle(toolbar, TextUtils.isEmpty(nickname) ? "" + uid : nickname);

        // The third argument true makes the SDK create the conversation when none exists, so a
        // first chat still has one to show and send into.
        conversation = EMClient.getInstance().chatManager().getConversation("" + uid,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input,
        // matching the oldest-first order of the rows.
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
        redPacketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedPacket();
            }
        });
        // The SDK listener and the bus are registered only after the adapter exists, because their
        // handlers call showMessages, which uses it. The first showMessages then loads what is
        // already stored.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MyApplication.getBus().register(this);
        showMessages();
    }

    /** Sends the typed text to this conversation and shows it. */
    public final void sendText() {
        // The text is trimmed, so whitespace-only input sends nothing.
        final String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        checkPrivacyThen(new Runnable() {
            @Override
            public void run() {
                send(EMMessage.createTxtSendMessage(text, "" + uid));
                // The box is cleared only when the send runs, so a refused or failed check leaves
                // the typed text in place for another try.
                messageInput.setText("");
            }
        });
    }

    /** Locates the device for its city, in which MapAddrSearchActivity searches the place to send. */
    public final void pickLocation() {
        // LocationClient is built on the application context. The callback only passes the located
        // city on; the chosen place comes back later through onEvent(GeoLocation).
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
        // The place arrives on the bus registered in initData and goes through the same privacy
        // check as text before it is sent.
        checkPrivacyThen(new Runnable() {
            @Override
            public void run() {
                send(EMMessage.createLocationSendMessage(location.getLatitude(), location.getLongitude(), location.getAddress(), "" + uid));
            }
        });
    }

    /** Opens SendRedPacketActivity for this user or group; once paid, the cashier sends the packet here. */
    public final void sendRedPacket() {
        // uid must parse as an int here, or Integer.parseInt throws NumberFormatException; the
        // group target is chosen for chatType 2.
        SendPacketEntity packet = new SendPacketEntity(chatType == 2 ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP
                : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT, Integer.parseInt(uid), nickname, headImageName);
        // setEid gets the same uid as text, next to the int passed to the constructor.
        packet.setEid(uid);
        startActivity(new Intent(this, SendRedPacketActivity.class).putExtra("red_packet_entity", packet));
    }

    /** A red packet sent here (by the cashier) or the note of one taken: the chat shows it. */
    public void onEvent(app.forum.base.event.RedPacketSentEvent event) {
        // Reloads the whole conversation; the event's contents are not read.
        showMessages();
    }

    public void onEvent(ChatOption option) {
        // Only options naming this conversation's uid reload it; events for other chats are
        // ignored.
        if (("" + uid).equals(option.getName())) {
            showMessages();
        }
    }

    public final void openDetails() {
        Intent intent;
        // Groups get eid and nickname, one-to-one chats get uid, and both get the avatar below.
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
        // Group messages skip the server round trip and are sent at once, on the calling thread.
        if (chatType == 2) {
            send.run();
            return;
        }
        // Asks about this single uid. The callback decides whether send runs at all: at most once,
        // and never on any failure path.
        new ForumApiRepository<>().checkChatPrivacy(Collections.singletonList("" + uid), 0, new QfCallback<BaseEntity<CheckChatPrivacyEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<CheckChatPrivacyEntity.DataBean> entity) {
                CheckChatPrivacyEntity.DataBean data = entity.getData();
                // A non-empty user_err_str means refusal; null data or an empty string lets the
                // message through.
                if (data != null && !TextUtils.isEmpty(data.getUser_err_str())) {
                    Toast.makeText(ChatActivity.this, data.getUser_err_str(), Toast.LENGTH_SHORT).show();
                } else {
                    send.run();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<CheckChatPrivacyEntity.DataBean> entity, int code) {
                // A non-success return shows the server's text, and the message is not sent.
                Toast.makeText(ChatActivity.this, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<CheckChatPrivacyEntity.DataBean>> call, Throwable throwable, int code) {
                // A network failure shows a generic error; nothing is sent or queued.
                Toast.makeText(ChatActivity.this, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Sends the message with the names and avatars that the chat lists show, and shows it. */
    public final void send(EMMessage message) {
        // The chat type follows chatType the same way as the conversation opened in initData.
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        // The "" + prefixes turn null session values or extras into the text null rather than
        // passing null on. Rows read nickname and headimagename back as the sender's name and
        // avatar.
        message.setAttribute("nickname", "" + UserSession.getInstance().getUsername());
        message.setAttribute("headimagename", "" + UserSession.getInstance().getAvatar());
        message.setAttribute("to_nickname", "" + nickname);
        message.setAttribute("to_headimagename", "" + headImageName);
        // showMessages runs right after the call, so the new row appears without waiting for a
        // listener callback.
        EMClient.getInstance().chatManager().sendMessage(message);
        showMessages();
    }

    public final void showMessages() {
        // Everything is marked read on every reload, so messages that arrive while the screen is
        // open never stay unread.
        conversation.markAllMessagesAsRead();
        ChatManager.getInstance().getHelper().refresh();
        // The adapter copies the list, so later changes to the conversation reach the rows only on
        // the next reload.
        adapter.setMessages(conversation.getAllMessages());
        // Scrolls to the last, newest row; the check avoids asking for position -1 in an empty
        // chat.
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroy() {
        // Both registrations are removed so the SDK and the bus stop calling into a destroyed
        // activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /** What a message shows: its text, "[红包] greeting" for a red packet, "[位置] address" for a place, "[文件]" for a file. */
    public static String describe(android.content.Context context, EMMessage message) {
        // A red packet is recognised by its attribute whatever its body, so it must be tested
        // before the body types.
        if (isRedPacket(message)) {
            return context.getString(R.string.chat_red_packet_message, message.getStringAttribute("red_packet_msg", ""));
        } else if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        } else if (message.getBody() instanceof EMLocationMessageBody) {
            return context.getString(R.string.chat_location_message, ((EMLocationMessageBody) message.getBody()).getAddress());
        } else if (message.getBody() instanceof EMNormalFileMessageBody) {
            return context.getString(R.string.chat_file_message);
        }
        // Any other body type shows as an empty string.
        return "";
    }

    public static boolean isRedPacket(EMMessage message) {
        // Only the exact string 1 marks a red packet; a missing attribute falls back to the
        // default and gives false.
        return "1".equals(message.getStringAttribute("red_packet", ""));
    }

    /** The packet of a red packet message, with its sender, as ChatRedPacketDialog opens it. */
    public static ChatRedPacketEntity redPacketOf(EMMessage message, String chatId) {
        // The receiver (getTo) and sender (getFrom) must be numeric ids; the id and status
        // attributes default to 0 when missing. Any non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        ChatRedPacketEntity packet = new ChatRedPacketEntity(message.getChatType() == EMMessage.ChatType.GroupChat
                ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT,
                Integer.parseInt(message.getTo()), Integer.parseInt(message.getStringAttribute("red_packet_id", "0")),
                Integer.parseInt(message.getStringAttribute("red_packet_status", "0")), message.getStringAttribute("red_packet_msg", ""),
                message.getStringAttribute("red_packet_failure_msg", ""),
                message.getStringAttribute("nickname", ""), message.getStringAttribute("headimagename", ""), Integer.parseInt(message.getFrom()));
        // chatId is the open chat's uid, passed in by the adapter; the message id ties the dialog
        // back to this message.
        packet.setEid(chatId);
        packet.setEmMessageId(message.getMsgId());
        return packet;
    }

    /** Messages, received ones on the left and sent ones on the right; a file opens ShowNormalFileActivity, a red packet ChatRedPacketDialog. */
    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * This must be a ChatActivity, because the red packet click casts it to reach the fragment
         * manager and uid.
         */
        public final android.content.Context context;
        public final List<EMMessage> messages = new ArrayList<>();

        public MessageAdapter(android.content.Context context) {
            this.context = context;
        }

        /**
         * Replaces the rows rather than merging them, then signals a full change, matching the
         * whole-conversation reload in showMessages.
         */
        public void setMessages(List<EMMessage> messages) {
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract; views are looked
            // up on each bind instead of being cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final EMMessage message = messages.get(position);
            // In a group each message shows its sender, as its attributes carry them.
            boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
            // Name and avatar are bound for every row, hidden or not. The name falls back to the
            // sender's id when the nickname attribute is missing.
            holder.itemView.findViewById(R.id.ll_sender).setVisibility(group ? View.VISIBLE : View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.tv_sender)).setText(message.getStringAttribute("nickname", message.getFrom()));
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_sender)).setImageURI(message.getStringAttribute("headimagename", ""));
            TextView text = holder.itemView.findViewById(R.id.tv_message);
            text.setText(withLinks(describe(context, message), message));
            // LinkMovementMethod is what makes the ClickableSpans from withLinks respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            // Colors are set on every bind because holders are reused: red background with white
            // text for a red packet, otherwise white with the screen text color.
            text.setBackgroundResource(isRedPacket(message) ? R.color.color_cf3a3f : android.R.color.white);
            text.setTextColor(isRedPacket(message) ? android.graphics.Color.WHITE : context.getResources().getColor(R.color.screens_text));
            // Red packet rows open the dialog, file rows open the file viewer, and all others get
            // a null listener, which also clears one left by a reused holder.
            text.setOnClickListener(isRedPacket(message) ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChatRedPacketDialog().showWithEntity(((ChatActivity) context).getSupportFragmentManager(),
                            redPacketOf(message, ((ChatActivity) context).uid));
                }
            } : !(message.getBody() instanceof EMNormalFileMessageBody) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowNormalFileActivity.class);
                    intent.putExtra("msgbody", (EMNormalFileMessageBody) message.getBody());
                    context.startActivity(intent);
                }
            });
            ((LinearLayout) holder.itemView).setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /** The text followed by each of the message's attrs as a link: its redirect_name, opening its redirct_url. */
        public CharSequence withLinks(CharSequence text, EMMessage message) {
            SpannableStringBuilder shown = new SpannableStringBuilder(text);
            try {
                // A missing attrs attribute parses as an empty array, so the text comes back
                // unchanged.
                JSONArray attrs = new JSONArray(message.getStringAttribute("attrs", "[]"));
                for (int i = 0; i < attrs.length(); i++) {
                    final JSONObject attr = attrs.getJSONObject(i);
                    // A space goes before each link, and start is taken after it so only the name
                    // is clickable. For example, text hi with one attr named Post gives hi Post,
                    // with the span over characters 3 to 7.
                    int start = shown.append(' ').length();
                    // A tap opens redirct_url; an attr with no redirect_name adds an empty span
                    // after its space.
                    shown.append(attr.optString("redirect_name")).setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            AppUtils.openRoute(context, attr.optString("redirct_url"), false);
                        }
                    }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (JSONException e) {
                // Malformed JSON stops the loop, keeping the text and any links added before the
                // bad entry.
                e.printStackTrace();
            }
            return shown;
        }
    }
}
