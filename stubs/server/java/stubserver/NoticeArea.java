// Stand-in for the app's HTTP API server, which can't be had: the notification lists (likes,
// comments and @ mentions of a user's posts, make-friends messages, group notices), the service
// accounts and the message tab's entries that open them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each user's notices, kept as the other areas report them ({@link #notify}, {@link #mentions}):
 * type 0 a like, 1 a comment, 2 an @ mention of the user in a side post; user/message-list pages them newest first after the id
 * "offset", user/delete-message deletes them. Make-friends messages are kept the same way (none
 * comes from the paths answered so far). Service accounts are seeded sample data: each has its
 * pushed messages, which user/service-account-info pages, and a user may mute its notices
 * (user/change-service-notice-status). message/message-list gives the message tab one entry per kind
 * that the user has notices of (and one per service account) with its unread count: opening a
 * kind's list (its first page) reads it, message/message-list-del hides the entry until a newer
 * notice comes.
 */
final class NoticeArea implements ApiStubServer.Area {

    static final int TYPE_FRIEND = 3;
    /** A group notice (an application, its approval or refusal), kept beside GroupArea's own. */
    static final int TYPE_GROUP = 4;
    /** A service account's entry in message/message-list. */
    static final int TYPE_SERVICE = 5;
    /** The message tab's titles of the notice kinds, by type. */
    static final String[] KIND_TITLES = {"赞", "评论", "@我", "交友消息", "群通知"};
    /** An @ mention: @ and the user name, up to a space or punctuation. */
    static final Pattern MENTION = Pattern.compile("@([^\\s@,，:：]+)");

    static final class Notice {
        final int id;
        final int uid;
        final int type;
        final ApiStore.User from;
        final String content;
        final String title;
        final long time = System.currentTimeMillis();

        Notice(int id, int uid, int type, ApiStore.User from, String content, String title) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.from = from;
            this.content = content;
            this.title = title;
        }
    }

    static final class ServiceAccount {
        final int id;
        final String name;
        /** Pushed messages, oldest first: each {type, pushAt, items[{title, content, image}]}. */
        final List<JSONObject> messages = new ArrayList<>();
        final Set<Integer> muted = new HashSet<>();

        ServiceAccount(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final List<Notice> notices = new ArrayList<>();
    private final Map<Integer, ServiceAccount> services = new LinkedHashMap<>();
    private int nextId = 1;
    /** "uid:type" (services "uid:5:sid") to the last notice id (service message count) read. */
    private final Map<String, Integer> seen = new HashMap<>();
    /** The same keys to the mark up to which the entry was deleted from the message tab. */
    private final Map<String, Integer> hidden = new HashMap<>();

    NoticeArea() {
        // Sample data: one service account with two pushed messages.
        ServiceAccount service = new ServiceAccount(1, "社区小助手");
        service.messages.add(serviceMessage("欢迎来到社区", "在这里可以看到社区的最新活动和通知。"));
        service.messages.add(serviceMessage("本周活动", "周末摄影比赛开始报名，欢迎参加。"));
        services.put(service.id, service);
    }

    private static JSONObject serviceMessage(String title, String content) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("content", content);
        item.put("image", "");
        JSONArray items = new JSONArray();
        items.add(item);
        JSONObject message = new JSONObject(true);
        message.put("type", 1);
        message.put("pushAt", ApiStubServer.timeText(System.currentTimeMillis()));
        message.put("items", items);
        return message;
    }

    /** Tells user uid that from liked (0), commented on (1) or mentioned them in (2) the post titled title. */
    synchronized void notify(int uid, int type, ApiStore.User from, String content, String title) {
        if (uid != from.uid) {
            notices.add(new Notice(nextId++, uid, type, from, content, title));
        }
    }

    /** Tells each user whom the text names as @username that from mentioned them. */
    synchronized void mentions(ApiStore store, ApiStore.User from, String text, String title) {
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            ApiStore.User named = store.userByName(matcher.group(1));
            if (named != null) {
                notify(named.uid, 2, from, text, title);
            }
        }
    }

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/message-list":
            case "user/delete-message":
            case "message/jiaoyou-message-list":
            case "message/jiaoyou-message-list-del":
            case "user/service-account-info":
            case "user/change-service-notice-status":
            case "message/message-list":
            case "message/message-list-del":
                break;
            default:
                return null;
        }
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        switch (path) {
            case "message/message-list":
                return entries(user);
            case "message/message-list-del":
                return hide(user, r.params.getIntValue("type"), r.params.getIntValue("id"));
            case "user/message-list":
                return list(user, r.params.getIntValue("type"), r.params.getIntValue("offset"));
            case "user/delete-message":
                return delete(user, r.params.getIntValue("type"), r.params.getString("id"));
            case "message/jiaoyou-message-list":
                return list(user, TYPE_FRIEND, r.params.getIntValue("page"));
            case "message/jiaoyou-message-list-del":
                return delete(user, TYPE_FRIEND, null);
            case "user/service-account-info":
                return serviceInfo(user, r.params.getIntValue("service_id"), ApiStubServer.pageOf(r));
            default:
                return muteService(user, r.params.getIntValue(r.params.containsKey("serviceId") ? "serviceId" : "service_id"));
        }
    }

    /** Reads the user's notices of the type (a service's messages) so far. */
    synchronized void read(int uid, int type) {
        seen.put(uid + ":" + type, nextId - 1);
    }

    /** The message tab's entries: each kind the user has notices of, then each service account. */
    String entries(ApiStore.User user) {
        JSONArray list = new JSONArray();
        for (int type = 0; type < KIND_TITLES.length; type++) {
            String key = user.uid + ":" + type;
            Notice latest = null;
            int unread = 0;
            for (Notice n : notices) {
                if (n.uid == user.uid && n.type == type) {
                    latest = n;
                    unread += n.id > seen.getOrDefault(key, 0) ? 1 : 0;
                }
            }
            if (latest != null && latest.id > hidden.getOrDefault(key, 0)) {
                list.add(entry(type, 0, KIND_TITLES[type], latest.from.username + "：" + latest.content, unread,
                        ApiStubServer.timeText(latest.time), latest.from.avatar, ""));
            }
        }
        for (ServiceAccount service : services.values()) {
            String key = user.uid + ":" + TYPE_SERVICE + ":" + service.id;
            if (service.messages.size() > hidden.getOrDefault(key, 0)) {
                JSONObject last = service.messages.get(service.messages.size() - 1);
                list.add(entry(TYPE_SERVICE, service.id, service.name, last.getJSONArray("items").getJSONObject(0).getString("title"),
                        service.messages.size() - seen.getOrDefault(key, 0), last.getString("pushAt"), "", "galdetor://servicedetail?sid=" + service.id));
            }
        }
        return ApiStubServer.ok(list);
    }

    private static JSONObject entry(int type, int id, String title, String desc, int unread, String time, String icon, String direct) {
        JSONObject d = new JSONObject(true);
        d.put("type", type);
        d.put("id", id);
        d.put("title", title);
        d.put("desc", desc);
        d.put("unread", unread);
        d.put("time", time);
        d.put("icon", icon);
        d.put("direct", direct);
        return d;
    }

    /** Deletes an entry (a service account's by its id) from the user's message tab: read and hidden until a newer one. */
    String hide(ApiStore.User user, int type, int id) {
        String key;
        int mark;
        if (type >= 0 && type < KIND_TITLES.length) {
            key = user.uid + ":" + type;
            mark = nextId - 1;
        } else if (type == TYPE_SERVICE && services.containsKey(id)) {
            key = user.uid + ":" + type + ":" + id;
            mark = services.get(id).messages.size();
        } else {
            return ApiStubServer.envelope(1, "消息不存在", null);
        }
        seen.put(key, mark);
        hidden.put(key, mark);
        return ApiStubServer.ok(null);
    }

    /** Ten of the user's notices of the type, newest first, older than the id offset when one is given. */
    String list(ApiStore.User user, int type, int offset) {
        if (offset <= 0) {
            read(user.uid, type);
        }
        JSONArray list = new JSONArray();
        for (int i = notices.size() - 1; i >= 0 && list.size() < ApiStubServer.PAGE_SIZE; i--) {
            Notice n = notices.get(i);
            if (n.uid == user.uid && n.type == type && (offset <= 0 || n.id < offset)) {
                JSONObject d = new JSONObject(true);
                d.put("id", n.id);
                d.put("uid", n.from.uid);
                d.put("username", n.from.username);
                d.put("avatar", n.from.avatar);
                d.put("content", n.content);
                d.put("title", n.title);
                d.put("time", ApiStubServer.timeText(n.time));
                list.add(d);
            }
        }
        return ApiStubServer.ok(list);
    }

    /** Deletes the user's notices of the type with the ids (comma separated), or all of them without ids. */
    String delete(ApiStore.User user, int type, String ids) {
        Set<Integer> wanted = new HashSet<>();
        if (ids != null && !ids.trim().isEmpty()) {
            for (String id : ids.split(",")) {
                if (!id.trim().matches("\\d+")) {
                    return ApiStubServer.envelope(1, "消息不存在", null);
                }
                wanted.add(Integer.parseInt(id.trim()));
            }
        }
        notices.removeIf(n -> n.uid == user.uid && n.type == type && (wanted.isEmpty() || wanted.contains(n.id)));
        return ApiStubServer.ok(null);
    }

    /** A service account and a page of its messages, newest first, as ServiceDetailEntity reads it. */
    String serviceInfo(ApiStore.User user, int serviceId, int page) {
        ServiceAccount service = services.get(serviceId);
        if (service == null) {
            return ApiStubServer.envelope(1, "服务号不存在", null);
        }
        if (page <= 1) {
            seen.put(user.uid + ":" + TYPE_SERVICE + ":" + serviceId, service.messages.size());
        }
        JSONArray messages = new JSONArray();
        int from = service.messages.size() - 1 - (page - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i >= 0 && i > from - ApiStubServer.PAGE_SIZE; i--) {
            messages.add(service.messages.get(i));
        }
        JSONObject d = new JSONObject(true);
        d.put("uid", ApiStore.ADMIN_UID);
        d.put("username", service.name);
        d.put("avatar", "");
        d.put("followers", 0);
        d.put("isFollow", 0);
        d.put("ignoreNotice", service.muted.contains(user.uid) ? 1 : 0);
        d.put("message", messages);
        return ApiStubServer.ok(d);
    }

    /** Mutes the service account's notices for the user, or unmutes them. */
    String muteService(ApiStore.User user, int serviceId) {
        ServiceAccount service = services.get(serviceId);
        if (service == null) {
            return ApiStubServer.envelope(1, "服务号不存在", null);
        }
        if (!service.muted.remove(user.uid)) {
            service.muted.add(user.uid);
        }
        JSONObject d = new JSONObject(true);
        d.put("ignoreNotice", service.muted.contains(user.uid) ? 1 : 0);
        return ApiStubServer.ok(d);
    }
}
