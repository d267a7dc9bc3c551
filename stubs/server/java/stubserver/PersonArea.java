// Stand-in for the app's HTTP API server, which can't be had: the "my" and person pages' paths
// (blacklist, favourites, follows and fans).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own lists and what is done on someone's page: follows and fans (user/my-friends, remark
 * names), the user's posts and replies (user/my-sides), favourites (user/my-collections, from what
 * ThreadArea and SideArea keep), a user's home page (user/profile, its
 * tabs' user/list and user/gallery from the user's posts) and user/black-list (the store's
 * blacklist, which ChatArea's user/badman fills).
 */
final class PersonArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    /** Per viewer, the remark names given to other users (user/change-show-name). */
    private final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();

    PersonArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/black-list":
                return blackList(r, user);
            case "user/profile":
                return profile(r, user);
            case "user/list":
                return userList(r, user);
            case "user/gallery":
                return gallery(r);
            case "user/my-collections":
                return myCollections(r, user);
            case "user/my-friends":
                return myFriends(r, user);
            case "user/my-sides":
                return mySides(r, user);
            case "user/change-show-name":
                return changeShowName(r, user);
            default:
                return null;
        }
    }

    /** Someone's home page as PersonHomeActivity reads it: the user, how the viewer stands to them, share and tabs. */
    String profile(ApiStubServer.Request r, ApiStore.User viewer) {
        int uid = r.params.getIntValue("uid");
        ApiStore.User u = server.store.user(uid);
        if (u == null) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        JSONObject ext = new JSONObject(true);
        ext.put("is_user", 1);
        JSONObject user = new JSONObject(true);
        user.put("uid", u.uid);
        user.put("username", u.username);
        user.put("avatar", u.avatar);
        ext.put("user", user);
        ext.put("remark_name", remark(viewer, u.uid));
        ext.put("is_follow", server.store.follows(viewer, u.uid) ? 1 : 0);
        ext.put("is_be_followed", viewer != null && server.store.follows(u, viewer.uid) ? 1 : 0);
        ext.put("is_service_account", 0);
        ext.put("in_blacklist", server.store.blocks(viewer, u.uid) ? 1 : 0);
        ext.put("in_her_blacklist", viewer != null && server.store.blocks(u, viewer.uid) ? 1 : 0);
        ext.put("is_join_meet", server.paiFriendArea.hasProfile(u.uid) ? 1 : 0);
        ext.put("chat_group", server.groupArea.linkedGroup(u.uid));
        JSONObject privacy = new JSONObject(true);
        privacy.put("user_list_how_long", server.accountSecurity.privacy(u.uid).getIntValue("user_list_how_long"));
        privacy.put("user_list_who", server.accountSecurity.privacy(u.uid).getIntValue("user_list_who"));
        ext.put("home_page_privacy", privacy);
        JSONObject share = new JSONObject(true);
        share.put("title", u.username + "的主页");
        share.put("content", u.username + "发表了" + server.store.postCount(u) + "篇内容");
        share.put("url", "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX + "user/profile?uid=" + u.uid);
        share.put("pic", u.avatar);
        share.put("direct", "galdetor://user?uid=" + u.uid);
        ext.put("share", share);
        JSONArray tabs = new JSONArray();
        JSONArray head = new JSONArray();
        head.add(ApiStubServer.module(141, header(u)));
        if (viewer != null && server.store.blocks(u, viewer.uid)) {
            // The user blocked the viewer: no tabs, and the page says why.
            JSONObject text = new JSONObject(true);
            text.put("text", "对方已将你拉黑");
            head.add(ApiStubServer.module(140, text));
        } else {
            tabs.add(tab(1));
            tabs.add(tab(2));
            if (server.paiFriendArea.hasProfile(u.uid)) {
                tabs.add(tab(3));
            }
            if (!server.classify.infosOf(u).isEmpty()) {
                tabs.add(tab(5));
            }
        }
        ext.put("tabs", tabs);
        JSONObject data = new JSONObject(true);
        data.put("head", head);
        data.put("ext", ext);
        return ApiStubServer.ok(data);
    }

    /** The page's header module (type 141): the user as the store keeps them, with follow and fan counts. */
    private JSONObject header(ApiStore.User u) {
        JSONObject d = new JSONObject(true);
        d.put("username", u.username);
        d.put("avatar", u.avatar);
        d.put("sign", u.sign);
        d.put("gender", u.gender);
        d.put("follow_num", server.store.following(u).size());
        d.put("fans_num", server.store.fanCount(u));
        return d;
    }

    private static JSONObject tab(int type) {
        JSONObject tab = new JSONObject(true);
        tab.put("type", type);
        tab.put("url", "");
        return tab;
    }

    /** The user's threads and side posts, newest first, after the last ones loaded (last_post_id, last_side_id). */
    String userList(ApiStubServer.Request r, ApiStore.User viewer) {
        ApiStore.User u = server.store.user(r.params.getIntValue("uid"));
        if (u == null) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        int after = Math.max(r.params.getIntValue("last_post_id"), r.params.getIntValue("last_side_id"));
        List<JSONObject> feed = new ArrayList<>();
        int last = 0;
        for (ApiStore.Post post : server.store.posts(null, 0)) {
            if (post.author == u && (after == 0 || post.id < after) && feed.size() < ApiStubServer.PAGE_SIZE) {
                feed.add(ApiStubServer.listItem(post));
                last = post.id;
            }
        }
        JSONObject ext = new JSONObject(true);
        // A full page may have more after it; ids 0 say there is none.
        ext.put("last_post_id", feed.size() == ApiStubServer.PAGE_SIZE ? last : 0);
        ext.put("last_side_id", feed.size() == ApiStubServer.PAGE_SIZE ? last : 0);
        ext.put("last_year", "");
        ext.put("text", "");
        return ApiStubServer.ok(ApiStubServer.page(feed, ext));
    }

    /** The pictures of the user's posts, newest first, after the post last_id. */
    String gallery(ApiStubServer.Request r) {
        ApiStore.User u = server.store.user(r.params.getIntValue("uid"));
        if (u == null) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        int after = r.params.getIntValue("last_id");
        JSONArray list = new JSONArray();
        for (ApiStore.Post post : server.store.posts(null, 0)) {
            if (post.author == u && !post.images.isEmpty() && (after == 0 || post.id < after) && list.size() < ApiStubServer.PAGE_SIZE) {
                JSONObject d = new JSONObject(true);
                d.put("id", post.id);
                d.put("content", ApiStubServer.excerpt(post.content));
                d.put("image", post.images.get(0).url);
                d.put("created_at", ApiStubServer.timeText(post.time));
                list.add(d);
            }
        }
        return ApiStubServer.ok(list);
    }

    /**
     * A page of the user's favourites as ThreadArea and SideArea keep them: the threads, newest
     * first, then the side posts, newest favoured first; ext.last_id names the last of each kind
     * on a full page, both 0 at the end.
     */
    String myCollections(ApiStubServer.Request r, ApiStore.User user) {
        if (!signedIn(r, user)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        List<ApiStore.Post> kept = new ArrayList<>();
        for (ApiStore.Post post : server.store.posts(true, 0)) {
            if (server.threads.favours(user, post.id)) {
                kept.add(post);
            }
        }
        int threads = kept.size();
        for (int id : server.side.collected(user)) {
            ApiStore.Post post = server.store.post(id);
            if (post != null) {
                kept.add(post);
            }
        }
        int lastSide = r.params.getIntValue("last_side_id");
        int lastPost = r.params.getIntValue("last_post_id");
        int from = 0;
        for (int i = 0; i < kept.size(); i++) {
            if (lastSide > 0 ? i >= threads && kept.get(i).id == lastSide : lastPost > 0 && i < threads && kept.get(i).id == lastPost) {
                from = i + 1;
            }
        }
        List<JSONObject> feed = new ArrayList<>();
        int postFav = 0;
        int sideFav = 0;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, kept.size()); i++) {
            feed.add(ApiStubServer.listItem(kept.get(i)));
            if (i < threads) {
                postFav = kept.get(i).id;
            } else {
                sideFav = kept.get(i).id;
            }
        }
        boolean more = from + ApiStubServer.PAGE_SIZE < kept.size();
        JSONObject lastId = new JSONObject(true);
        lastId.put("post_favid", more ? postFav : 0);
        lastId.put("side_favid", more ? sideFav : 0);
        JSONObject ext = new JSONObject(true);
        ext.put("last_id", lastId);
        return ApiStubServer.ok(ApiStubServer.page(feed, ext));
    }

    /** A page of the user's follows (tab_id 0) or fans (tab_id 1), each with its remark name and whether it is followed. */
    String myFriends(ApiStubServer.Request r, ApiStore.User user) {
        if (!signedIn(r, user)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        int tab = r.params.getIntValue("tab_id");
        JSONArray feed = new JSONArray();
        for (ApiStore.User u : page(tab == 1 ? server.store.fans(user) : server.store.following(user), r)) {
            JSONObject d = new JSONObject(true);
            d.put("uid", u.uid);
            d.put("nickname", u.username);
            d.put("avatar", u.avatar);
            d.put("remark_name", remark(user, u.uid));
            d.put("is_followed", server.store.follows(user, u.uid) ? 1 : 0);
            feed.add(ApiStubServer.module(0, d));
        }
        JSONObject ext = new JSONObject(true);
        ext.put("tab_id", tab);
        JSONObject data = new JSONObject(true);
        data.put("feed", feed);
        data.put("ext", ext);
        return ApiStubServer.ok(data);
    }

    /**
     * A page of the user's posts (tab_id 0: each post's title) or replies (tab_id 1: each reply's
     * content and the title of its post), newest first, with their time and the post's link.
     */
    String mySides(ApiStubServer.Request r, ApiStore.User user) {
        if (!signedIn(r, user)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        List<JSONObject> items = new ArrayList<>();
        for (ApiStore.Post post : server.store.posts(null, 0)) {
            JSONObject item = ApiStubServer.listItem(post).getJSONObject("data");
            if (r.params.getIntValue("tab_id") == 0 && post.author == user) {
                items.add(side(post.id, item.getString("title"), item.getString("desc"), post.time, item.getString("direct")));
            }
            for (ApiStore.Reply reply : r.params.getIntValue("tab_id") == 1 ? server.store.replies(post) : new ArrayList<ApiStore.Reply>()) {
                if (reply.author == user) {
                    items.add(side(reply.id, item.getString("title"), reply.content, reply.time, item.getString("direct")));
                }
            }
        }
        items.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        JSONObject data = new JSONObject(true);
        data.put("list", page(items, r));
        return ApiStubServer.ok(data);
    }

    private static JSONObject side(int id, String title, String content, long time, String direct) {
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("title", title);
        d.put("content", content);
        d.put("time", ApiStubServer.timeText(time));
        d.put("direct", direct);
        return d;
    }

    /** Sets (or, empty, removes) the remark name the user gives another user. */
    String changeShowName(ApiStubServer.Request r, ApiStore.User user) {
        if (!signedIn(r, user)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        int uid = r.params.getIntValue("follower_id");
        String name = r.params.getString("show_name") == null ? "" : r.params.getString("show_name").trim();
        if (server.store.user(uid) == null || uid == user.uid) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        if (name.length() > 12) {
            return ApiStubServer.envelope(1, "备注名不能超过12个字", null);
        }
        remarks.computeIfAbsent(user.uid, k -> new HashMap<>()).put(uid, name);
        return ApiStubServer.ok("备注成功");
    }

    /** The remark name the viewer gave user uid, "" for none. */
    String remark(ApiStore.User viewer, int uid) {
        return viewer == null ? "" : remarks.getOrDefault(viewer.uid, new HashMap<>()).getOrDefault(uid, "");
    }

    /** A page of the users the user blocked, newest first. */
    String blackList(ApiStubServer.Request r, ApiStore.User user) {
        if (!signedIn(r, user)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        JSONArray list = new JSONArray();
        for (ApiStore.User u : page(server.store.blocked(user), r)) {
            JSONObject d = new JSONObject(true);
            d.put("user_id", u.uid);
            d.put("nickname", u.username);
            d.put("avatar", u.avatar);
            list.add(d);
        }
        return ApiStubServer.ok(list);
    }

    /** Retrofit's calls: the user must send its token. */
    static boolean signedIn(ApiStubServer.Request r, ApiStore.User user) {
        return user != null && user.token.equals(r.token);
    }

    /** The request's page (of ten) of the list. */
    static <T> List<T> page(List<T> list, ApiStubServer.Request r) {
        int from = Math.min(list.size(), (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE);
        return list.subList(from, Math.min(from + ApiStubServer.PAGE_SIZE, list.size()));
    }
}
