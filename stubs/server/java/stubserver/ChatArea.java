// Stand-in for the app's HTTP API server, which can't be had: the paths of one-to-one chats.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/**
 * Blocking between users and what it allows in chats: user/badman blocks (type "0") or unblocks
 * (type "1") a user for the logged-in user; user/in-black tells whether a chat with a user may
 * start (0 yes, 1 the user is on my blacklist); message/chat-privacy-check (Retrofit, with the
 * user's token) answers user_err_str, non-empty when one of user_ids blocked me or I blocked them,
 * or their chat privacy (privacy settings) refuses me.
 */
public final class ChatArea implements ApiStubServer.Area {

    private final ApiStubServer server;

    ChatArea(ApiStubServer server) {
        this.server = server;
    }

    /** Whether the user has blocked other. */
    public boolean hasBlocked(int uid, int other) {
        return server.store.blocks(server.store.user(uid), other);
    }

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/badman":
                return badman(r, user);
            case "user/in-black":
                return inBlack(r, user);
            case "message/chat-privacy-check":
                return privacyCheck(r, user);
            default:
                return null;
        }
    }

    String badman(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        int target = r.params.getIntValue("uid");
        String type = r.params.getString("type");
        if (target <= 0 || target == user.uid || server.store.user(target) == null) {
            return ApiStubServer.envelope(1, "不能拉黑该用户", null);
        }
        if ("0".equals(type) || "1".equals(type)) {
            server.store.block(user, target, "0".equals(type));
        } else {
            return ApiStubServer.envelope(1, "未知的操作", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", target);
        return ApiStubServer.ok(data);
    }

    String inBlack(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        return ApiStubServer.ok(hasBlocked(user.uid, r.params.getIntValue("uid")) ? 1 : 0);
    }

    /**
     * Whether the receiver's chat privacy (chat_privacy_status: 0 everyone, 1 whom they follow and
     * their fans, 2 their fans, 9 nobody) lets the sender write to them.
     */
    boolean takesChatFrom(int receiver, ApiStore.User sender) {
        int status = server.accountSecurity.privacy(receiver).getIntValue("chat_privacy_status");
        boolean fan = server.store.follows(sender, receiver);
        return status == 0 || status == 1 && (fan || server.store.follows(server.store.user(receiver), sender.uid)) || status == 2 && fan;
    }

    String privacyCheck(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        JSONArray ids = r.params.getJSONArray("user_ids");
        if (ids == null || ids.isEmpty()) {
            return ApiStubServer.envelope(1, "缺少聊天对象", null);
        }
        String error = "";
        for (int i = 0; i < ids.size(); i++) {
            int other = ids.getIntValue(i);
            if (hasBlocked(other, user.uid)) {
                error = "对方拒绝接收你的消息";
            } else if (hasBlocked(user.uid, other)) {
                error = "对方在您的黑名单中，请先移出黑名单";
            } else if (!takesChatFrom(other, user)) {
                error = "对方设置了隐私，不接收你的消息";
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("user_err_str", error);
        return ApiStubServer.ok(data);
    }
}
