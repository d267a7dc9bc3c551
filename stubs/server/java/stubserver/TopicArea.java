// Stand-in for the app's HTTP API server, which can't be had: the pai topics (the #name# tags of
// the store's side posts) and the active-user ranking.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.pageOf;

/**
 * Topics are made by the side posts that name them as #name#: a topic's page
 * (side/topic-new-list, newest posts with the group its owner linked to their home page;
 * side/topic-hot-list, posts by replies), its followers
 * (side/follow-topic toggles the follow of the logged-in user), the users who posted in it
 * (side/topic-user-list), the ranking by post count (side/topics-rank), searches (side/search-topic;
 * side/post-search-topic, which also offers the typed name as a new topic) and the publish screen's
 * offer (side/post-topic-list: the user's recently used topics and the hot ones). side/hot-user-list
 * ranks users by their side posts and replies, of the last 24 hours (type 1) or of all time (type 2).
 * A page holds ten.
 */
final class TopicArea implements ApiStubServer.Area {

    /** side/topic-new-list's answer for a topic that does not exist. */
    static final int NO_TOPIC = 1211;
    static final long DAY = 24 * 3600 * 1000L;

    final ApiStubServer server;
    final ApiStore store;
    /** The users who follow each topic, by topic id. */
    final Map<Integer, Set<Integer>> followers = new HashMap<>();

    TopicArea(ApiStubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "side/post-topic-list":
                return postTopicList(r, user);
            case "side/post-search-topic":
                return searchTopics(r, r.params.getString("name"), true);
            case "side/search-topic":
                return searchTopics(r, r.params.getString("keyword"), false);
            case "side/topics-rank":
                return ok(page(topicRows(ranked()), r));
            case "side/topic-new-list":
                return topicNewList(r, user);
            case "side/topic-hot-list":
                return topicHotList(r);
            case "side/follow-topic":
                return followTopic(r, user);
            case "side/topic-user-list":
                return topicUsers(r, user);
            case "side/hot-user-list":
                return hotUsers(r, user);
            default:
                return null;
        }
    }

    /** The topics by their post count, most first. */
    List<ApiStore.Topic> ranked() {
        List<ApiStore.Topic> topics = store.topics();
        topics.sort(Comparator.comparingInt((ApiStore.Topic t) -> t.sides.size()).reversed());
        return topics;
    }

    ApiStore.Topic topic(ApiStubServer.Request r) {
        int id = r.params.getIntValue("tag_id");
        String name = r.params.getString("tag_name");
        for (ApiStore.Topic t : store.topics()) {
            if (id > 0 ? t.id == id : t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** The topic's side posts, newest first. */
    List<ApiStore.Post> posts(ApiStore.Topic topic) {
        List<ApiStore.Post> list = new ArrayList<>();
        for (ApiStore.Post post : store.posts(false, 0)) {
            if (post.topics.contains(topic.name)) {
                list.add(post);
            }
        }
        return list;
    }

    static JSONArray topicRows(List<ApiStore.Topic> topics) {
        JSONArray rows = new JSONArray();
        for (ApiStore.Topic t : topics) {
            rows.add(topicRow(t.id, t.name, t.sides.size()));
        }
        return rows;
    }

    static JSONObject topicRow(int id, String name, int num) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("name", name);
        row.put("num", num);
        return row;
    }

    static JSONArray page(List<?> all, ApiStubServer.Request r) {
        JSONArray page = new JSONArray();
        int from = (pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    String postTopicList(ApiStubServer.Request r, ApiStore.User user) {
        List<ApiStore.Topic> recently = new ArrayList<>();
        List<ApiStore.Topic> hot = new ArrayList<>();
        if (pageOf(r) == 1) {
            for (ApiStore.Topic t : store.topics()) {
                for (int id : t.sides) {
                    ApiStore.Post post = store.post(id);
                    if (user != null && post != null && post.author == user && !recently.contains(t)) {
                        recently.add(t);
                    }
                }
            }
            for (ApiStore.Topic t : ranked()) {
                if (!recently.contains(t) && hot.size() < ApiStubServer.PAGE_SIZE) {
                    hot.add(t);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("recently", topicRows(recently));
        data.put("hot", topicRows(hot));
        return ok(data);
    }

    String searchTopics(ApiStubServer.Request r, String keyword, boolean offerNew) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return envelope(1, "请输入关键词", null);
        }
        String word = keyword.trim().replace("#", "");
        List<JSONObject> found = new ArrayList<>();
        boolean exact = false;
        for (ApiStore.Topic t : ranked()) {
            if (t.name.contains(word)) {
                found.add(topicRow(t.id, t.name, t.sides.size()));
                exact |= t.name.equals(word);
            }
        }
        if (offerNew && !exact) {
            // A name no post has named yet: the first post that names it makes the topic.
            found.add(0, topicRow(0, word, 0));
        }
        return ok(page(found, r));
    }

    String topicNewList(ApiStubServer.Request r, ApiStore.User user) {
        ApiStore.Topic topic = topic(r);
        if (topic == null) {
            return envelope(NO_TOPIC, "话题不存在", null);
        }
        List<ApiStore.Post> posts = posts(topic);
        Map<Integer, ApiStore.User> joined = new LinkedHashMap<>();
        for (ApiStore.Post post : posts) {
            joined.putIfAbsent(post.author.uid, post.author);
        }
        ApiStore.User owner = posts.get(posts.size() - 1).author;
        JSONObject t = new JSONObject(true);
        t.put("id", topic.id);
        t.put("name", topic.name);
        t.put("icon", "");
        t.put("banner", "");
        t.put("banner_w", 750);
        t.put("banner_h", 300);
        JSONObject o = new JSONObject(true);
        o.put("id", owner.uid);
        o.put("icon", owner.avatar);
        t.put("owner", o);
        t.put("join_img_numStr", posts.size() + "条动态");
        t.put("join_user_count", joined.size());
        JSONArray joinUsers = new JSONArray();
        for (ApiStore.User u : joined.values()) {
            if (joinUsers.size() < 5) {
                JSONObject j = new JSONObject(true);
                j.put("avatar", u.avatar);
                joinUsers.add(j);
            }
        }
        t.put("join_user", joinUsers);
        t.put("introduce", "");
        t.put("share_introduce", "");
        t.put("direct", "galdetor://sidetag?tid=" + topic.id);
        t.put("share_url", t.getString("direct"));
        t.put("is_followed", user != null && followers.getOrDefault(topic.id, new HashSet<>()).contains(user.uid) ? 1 : 0);
        JSONObject data = new JSONObject(true);
        data.put("topic", t);
        // The topic's group: the one its owner (its first poster) linked to their home page.
        data.put("chat_group", server.groupArea.linkedBrief(owner.uid, user));
        data.put("list", page(rows(posts), r));
        return ok(data);
    }

    String topicHotList(ApiStubServer.Request r) {
        ApiStore.Topic topic = topic(r);
        if (topic == null) {
            return envelope(NO_TOPIC, "话题不存在", null);
        }
        List<ApiStore.Post> posts = posts(topic);
        posts.sort(Comparator.comparingInt((ApiStore.Post p) -> p.replies.size()).reversed());
        return ok(page(rows(posts), r));
    }

    /** Side posts as InfoFlowPaiEntity reads them (also the hot list's cells). */
    static List<JSONObject> rows(List<ApiStore.Post> posts) {
        List<JSONObject> rows = new ArrayList<>();
        for (ApiStore.Post post : posts) {
            JSONObject d = new JSONObject(true);
            d.put("id", post.id);
            d.put("user_id", post.author.uid);
            d.put("nickname", post.author.username);
            d.put("avatar", post.author.avatar);
            d.put("content", post.content);
            d.put("cover", post.images.isEmpty() ? "" : post.images.get(0).url);
            d.put("reply_num", post.replies.size());
            d.put("direct", "galdetor://side?sid=" + post.id);
            rows.add(d);
        }
        return rows;
    }

    String followTopic(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        ApiStore.Topic topic = topic(r);
        if (topic == null) {
            return envelope(NO_TOPIC, "话题不存在", null);
        }
        Set<Integer> users = followers.computeIfAbsent(topic.id, k -> new HashSet<>());
        // The app's follow button sends the same call to follow and to unfollow.
        boolean followed = users.add(user.uid) || !users.remove(user.uid);
        return ok(followed ? "关注成功" : "取消关注成功");
    }

    String topicUsers(ApiStubServer.Request r, ApiStore.User user) {
        ApiStore.Topic topic = topic(r);
        if (topic == null) {
            return envelope(NO_TOPIC, "话题不存在", null);
        }
        Map<Integer, ApiStore.User> joined = new LinkedHashMap<>();
        for (ApiStore.Post post : posts(topic)) {
            joined.putIfAbsent(post.author.uid, post.author);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (ApiStore.User u : joined.values()) {
            rows.add(userRow(u, user, null));
        }
        return ok(page(rows, r));
    }

    /** The users by their side posts and replies: type 1 of the last 24 hours, else of all time. */
    String hotUsers(ApiStubServer.Request r, ApiStore.User user) {
        long since = r.params.getIntValue("type") == 1 ? System.currentTimeMillis() - DAY : 0;
        Map<ApiStore.User, Integer> counts = new LinkedHashMap<>();
        for (ApiStore.Post post : store.posts(false, 0)) {
            if (post.time >= since) {
                counts.merge(post.author, 1, Integer::sum);
            }
            for (ApiStore.Reply reply : store.replies(post)) {
                if (reply.time >= since) {
                    counts.merge(reply.author, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<ApiStore.User, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort(Map.Entry.<ApiStore.User, Integer>comparingByValue().reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<ApiStore.User, Integer> e : ranked) {
            rows.add(userRow(e.getKey(), user, "活跃度 " + e.getValue()));
        }
        return ok(page(rows, r));
    }

    JSONObject userRow(ApiStore.User u, ApiStore.User viewer, String numStr) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", u.uid);
        row.put("user_name", u.username);
        row.put("user_icon", u.avatar);
        row.put("user_gender", u.gender);
        row.put("user_sign_message", "");
        row.put("user_badges", new JSONArray());
        row.put("is_followed", store.follows(viewer, u.uid) ? 1 : 0);
        if (numStr != null) {
            row.put("num_str", numStr);
        }
        return row;
    }
}
