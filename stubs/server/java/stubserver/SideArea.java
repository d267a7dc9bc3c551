// Stand-in for the app's HTTP API server, which can't be had: what is done on a side post's page
// (likes, favourites, deletion) and the hot list that ranks side posts by their likes.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiStubServer.PAGE_SIZE;
import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.excerpt;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.pageOf;

/**
 * A side post's likes and favourites and its deletion: side/like (the app sends like 1 both to like
 * and to take a like back, so a like by one who already likes the post takes it back),
 * side/like-user-list (the likers, newest first), side/collect (is_collect 1 or 0), side/delete
 * (the author or the admin) and side/delete-reply (the reply's author, the post's author or the
 * admin); side/hot-list, the side posts ranked by the likes they got in the last day, week or
 * month (date_type 0, 1, 2); and the admin's pages of a side post and of a reply (admin/side,
 * admin/side-reply), whose forms delete them for the admin.
 */
final class SideArea implements ApiStubServer.Area {

    private static final long DAY = 24L * 3600 * 1000;

    private final ApiStubServer server;
    private final ApiStore store;
    /** Per side post, its likers and when each liked it, in the order liked. */
    private final Map<Integer, LinkedHashMap<Integer, Long>> likes = new HashMap<>();
    /** Per user, the side posts kept as favourites. */
    private final Map<Integer, Set<Integer>> collected = new HashMap<>();

    SideArea(ApiStubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "side/like":
                return like(r, user);
            case "side/like-user-list":
                return likers(r, user);
            case "side/collect":
                return collect(r, user);
            case "side/delete":
                return delete(r, user);
            case "side/delete-reply":
                return deleteReply(r, user);
            case "side/hot-list":
                return hotList(r, user);
            case "admin/side":
            case "admin/side-reply":
                return "delete".equals(r.params.getString("action")) ? adminDelete(path, r, user) : managePage(path, r.params.getIntValue("id"));
            default:
                return null;
        }
    }

    int likeCount(ApiStore.Post post) {
        return likesOf(post).size();
    }

    boolean likes(ApiStore.User user, ApiStore.Post post) {
        return user != null && likesOf(post).containsKey(user.uid);
    }

    boolean collects(ApiStore.User user, ApiStore.Post post) {
        return user != null && collected.getOrDefault(user.uid, new LinkedHashSet<>()).contains(post.id);
    }

    /** The ids of the side posts the user keeps as favourites, newest first. */
    List<Integer> collected(ApiStore.User user) {
        List<Integer> ids = new ArrayList<>(collected.getOrDefault(user.uid, new LinkedHashSet<>()));
        java.util.Collections.reverse(ids);
        return ids;
    }

    /** The post's likers, newest first, as CommonUserEntity reads them. */
    JSONArray likedUsers(ApiStore.Post post, ApiStore.User viewer) {
        List<Integer> uids = new ArrayList<>(likesOf(post).keySet());
        JSONArray users = new JSONArray();
        for (int i = uids.size() - 1; i >= 0; i--) {
            users.add(server.author(store.user(uids.get(i)), viewer));
        }
        return users;
    }

    private LinkedHashMap<Integer, Long> likesOf(ApiStore.Post post) {
        return likes.computeIfAbsent(post.id, k -> new LinkedHashMap<>());
    }

    private ApiStore.Post side(ApiStubServer.Request r) {
        ApiStore.Post post = store.post(r.params.getIntValue("side_id"));
        return post == null || post.thread ? null : post;
    }

    String like(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        ApiStore.Post post = side(r);
        if (post == null) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        LinkedHashMap<Integer, Long> likers = likesOf(post);
        if (likers.containsKey(user.uid) || r.params.containsKey("like") && r.params.getIntValue("like") == 0) {
            likers.remove(user.uid);
            return ok("已取消点赞");
        }
        likers.put(user.uid, System.currentTimeMillis());
        return ok("点赞成功");
    }

    /** A page of the post's likers as PaiParticipateActivityEntity reads them. */
    String likers(ApiStubServer.Request r, ApiStore.User viewer) {
        ApiStore.Post post = side(r);
        if (post == null) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        JSONArray users = likedUsers(post, viewer);
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, users.size()); i++) {
            JSONObject u = users.getJSONObject(i);
            JSONObject d = new JSONObject(true);
            d.put("user_id", u.getIntValue("uid"));
            d.put("user_name", u.getString("username"));
            d.put("user_icon", u.getString("avatar"));
            d.put("user_badges", new JSONArray());
            d.put("user_sign_message", "");
            d.put("is_followed", u.getIntValue("is_followed"));
            list.add(d);
        }
        return ok(list);
    }

    String collect(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        ApiStore.Post post = side(r);
        if (post == null) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        Set<Integer> kept = collected.computeIfAbsent(user.uid, k -> new LinkedHashSet<>());
        if (r.params.getIntValue("is_collect") == 1) {
            kept.add(post.id);
            return envelope(0, "收藏成功", null);
        }
        // The favourites list's removal reads the answer as BaseEntity<Void>: no data.
        kept.remove(post.id);
        return envelope(0, "已取消收藏", null);
    }

    String delete(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        ApiStore.Post post = side(r);
        if (post == null) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        if (post.author != user && user.uid != ApiStore.ADMIN_UID) {
            return envelope(1, "只能删除自己的动态", null);
        }
        store.removePost(post);
        for (ApiStore.Topic topic : store.topics()) {
            topic.sides.remove(Integer.valueOf(post.id));
        }
        likes.remove(post.id);
        return ok("删除成功");
    }

    String deleteReply(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        ApiStore.Reply reply = store.reply(r.params.getIntValue("reply_id"));
        ApiStore.Post post = reply == null ? null : store.post(reply.sideId);
        if (post == null || post.thread) {
            return envelope(1, "回复不存在或已被删除", null);
        }
        if (reply.author != user && post.author != user && user.uid != ApiStore.ADMIN_UID) {
            return envelope(1, "只能删除自己的回复", null);
        }
        post.replies.remove(reply);
        return ok("删除成功");
    }

    /** An admin's page of a side post (admin/side?id=) or of a reply to one (admin/side-reply?id=): it, and a form that deletes it. */
    ApiStubServer.Html managePage(String path, int id) {
        boolean ofReply = path.equals("admin/side-reply");
        ApiStore.Reply reply = ofReply ? store.reply(id) : null;
        ApiStore.Post post = ofReply && reply == null ? null : store.post(ofReply ? reply.sideId : id);
        String title = ofReply ? "管理回复" : "管理动态";
        if (post == null || post.thread) {
            return new ApiStubServer.Html(404, ApiStubServer.page(title, "<p>内容不存在或已被删除。</p>"));
        }
        return new ApiStubServer.Html(200, ApiStubServer.page(title, (ofReply ? "<p class=\"side\">动态："
                + ApiStubServer.escape(excerpt(post.content)) + "</p>" : "") + "<p class=\"author\">"
                + ApiStubServer.escape((ofReply ? reply.author : post.author).username) + "</p><p class=\"content\">"
                + ApiStubServer.escape(ofReply ? reply.content : post.content) + "</p><form method=\"post\" action=\""
                + ApiStubServer.PREFIX + path + "\"><input type=\"hidden\" name=\"id\" value=\"" + id
                + "\"/><input type=\"hidden\" name=\"action\" value=\"delete\"/><button type=\"submit\">删除"
                + (ofReply ? "回复" : "动态") + "</button></form>"));
    }

    /** The admin deletes the side post or reply of an admin page. */
    String adminDelete(String path, ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || user.uid != ApiStore.ADMIN_UID) {
            return envelope(1, "只有管理员可以进行此操作", null);
        }
        r.params.put(path.equals("admin/side") ? "side_id" : "reply_id", r.params.getIntValue("id"));
        return path.equals("admin/side") ? delete(r, user) : deleteReply(r, user);
    }

    /**
     * A page of the side posts liked in the last day (date_type 0), week (1) or month (2), most
     * liked in that time first (newest first among equals), as Pai_WeekorMonthHotEntity reads them.
     */
    String hotList(ApiStubServer.Request r, ApiStore.User viewer) {
        int dateType = r.params.getIntValue("date_type");
        if (dateType < 0 || dateType > 2) {
            return envelope(1, "没有这个时间段", null);
        }
        long since = System.currentTimeMillis() - (dateType == 0 ? DAY : dateType == 1 ? 7 * DAY : 30 * DAY);
        Map<ApiStore.Post, Integer> counts = new LinkedHashMap<>();
        for (ApiStore.Post post : store.posts(false, 0)) {
            int count = 0;
            for (long time : likesOf(post).values()) {
                if (time >= since) {
                    count++;
                }
            }
            if (count > 0) {
                counts.put(post, count);
            }
        }
        List<ApiStore.Post> ranked = new ArrayList<>(counts.keySet());
        ranked.sort((a, b) -> Integer.compare(counts.get(b), counts.get(a)));
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, ranked.size()); i++) {
            ApiStore.Post post = ranked.get(i);
            JSONObject item = new JSONObject(true);
            item.put("content", excerpt(post.content));
            item.put("cover", post.images.isEmpty() ? "" : post.images.get(0).url);
            item.put("direct", "galdetor://side?sid=" + post.id);
            item.put("nickname", post.author.username);
            item.put("avatar", post.author.avatar);
            item.put("like_num", counts.get(post));
            item.put("is_liked", likes(viewer, post) ? 1 : 0);
            list.add(item);
        }
        return ok(list);
    }
}
