// Stand-in for the app's HTTP API server, which can't be had: the paths of the forum boards (a
// board's page and its tabs, favourites, sub boards and the publish setup).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A board's page (forum/forum-index: tab 0 the header with the board, its tabs and share (the
 * board's web page, wap/view-forum, and its app link), tabs 1
 * latest replied, 2 newest, 3 hot, each a page of the board's threads in its order, of one thread
 * type when typeid is given), favourites (forum/collect-forum), the sub boards after the first
 * ones that forum/forums lists (forum/get-subforums) and the publish setup of a board
 * (forum/get-forum: its thread types and, for a board with sort types, those). A board that asks a
 * higher level than the user's refuses its page with RANK_LOW.
 */
final class ForumArea implements ApiStubServer.Area {

    /** How many sub boards of a group forum/forums lists; get-subforums pages the rest. */
    static final int FIRST_SUBS = 10;

    private final ApiStubServer server;
    /** The thread types (categories) of each board: typeid to name. */
    private final Map<Integer, Map<Integer, String>> types = new HashMap<>();
    /** The sort types (classified info) of the boards that have them. */
    private final Map<Integer, List<String>> sorts = new HashMap<>();
    /** The boards each user keeps as favourites. */
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    /** A user's level: this stand-in keeps no experience, so every account is at this level. */
    static final int USER_LEVEL = 1;
    /** The refusal of a board to a user below its level. */
    static final int RANK_LOW = 815;
    /** The level each board asks of its visitors (none unless set). */
    final Map<Integer, Integer> levels = new HashMap<>();

    ForumArea(ApiStubServer server) {
        this.server = server;
        // Sample data: the thread types of the seeded boards, and sort types for the second.
        Map<Integer, String> general = new LinkedHashMap<>();
        general.put(1, "闲聊");
        general.put(2, "求助");
        types.put(ApiStore.DEFAULT_FID, general);
        types.put(3, new LinkedHashMap<>());
        sorts.put(3, List.of("二手", "招聘"));
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "forum/forum-index":
                return forumIndex(r, user);
            case "forum/collect-forum":
                return collect(r, user);
            case "forum/get-subforums":
                return subforums(r, user);
            case "forum/get-forum":
                return publishSetup(r);
            case "wap/view-forum":
                return boardPage(board(r));
            default:
                return null;
        }
    }

    /** A board as forum/forums lists it beside its name: favourite, sort flag and thread types. */
    void describe(JSONObject sub, int fid, ApiStore.User user) {
        sub.put("isfavor", isFavourite(user, fid) ? 1 : 0);
        sub.put("is_sort", sorts.containsKey(fid) ? 1 : 0);
        sub.put("type", typesOf(fid));
    }

    private boolean isFavourite(ApiStore.User user, int fid) {
        return user != null && favourites.getOrDefault(user.uid, Set.of()).contains(fid);
    }

    private JSONObject typesOf(int fid) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> t : types.getOrDefault(fid, Map.of()).entrySet()) {
            JSONObject type = new JSONObject(true);
            type.put("typeid", t.getKey());
            type.put("typename", t.getValue());
            list.add(type);
        }
        JSONObject theme = new JSONObject(true);
        theme.put("types", list);
        return theme;
    }

    private ApiStore.Forum board(ApiStubServer.Request r) {
        ApiStore.Forum forum = server.store.forum(r.params.getIntValue("fid"));
        return forum == null || forum.parent == 0 ? null : forum;
    }

    String forumIndex(ApiStubServer.Request r, ApiStore.User user) {
        ApiStore.Forum forum = board(r);
        if (forum == null) {
            return ApiStubServer.envelope(1, "版块不存在", null);
        }
        if (levels.getOrDefault(forum.fid, 0) > USER_LEVEL) {
            return ApiStubServer.envelope(RANK_LOW, "该版块需要等级达到Lv" + levels.get(forum.fid) + "才能访问，您当前为Lv" + USER_LEVEL, null);
        }
        int tab = r.params.getIntValue("tabid");
        int typeId = r.params.getIntValue("typeid");
        List<ApiStore.Post> threads = new ArrayList<>();
        for (ApiStore.Post post : server.store.posts(true, forum.fid)) {
            if (typeId <= 0 || post.typeid == typeId) {
                threads.add(post);
            }
        }
        // Newest first as the store gives them; replied by the latest reply, hot by most replies.
        if (tab == 0 || tab == 1) {
            threads.sort(Comparator.comparingLong(ForumArea::lastActive).reversed());
        } else if (tab == 3) {
            threads.sort(Comparator.comparingInt((ApiStore.Post p) -> p.replies.size()).reversed());
        }
        JSONObject ext = new JSONObject(true);
        if (tab == 0) {
            ext.put("tab_id", 1);
            ext.put("tabs", JSONArray.parseArray("[{\"tab_id\":1,\"tab_name\":\"最新回复\"},"
                    + "{\"tab_id\":2,\"tab_name\":\"最新发表\"},{\"tab_id\":3,\"tab_name\":\"热门\"}]"));
            JSONObject info = new JSONObject(true);
            info.put("fid", forum.fid);
            info.put("name", forum.name);
            info.put("logo", server.homeExtra.logo(forum.fid));
            info.put("isfavor", isFavourite(user, forum.fid) ? 1 : 0);
            info.put("is_sort", sorts.containsKey(forum.fid) ? 1 : 0);
            info.put("sort", new JSONArray());
            info.put("type", typesOf(forum.fid));
            ext.put("forum", info);
            JSONObject share = new JSONObject(true);
            share.put("title", forum.name);
            share.put("url", "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX + "wap/view-forum?fid=" + forum.fid);
            share.put("desc", forum.descrip);
            share.put("image", "");
            share.put("direct", "galdetor://threadforum?fid=" + forum.fid);
            ext.put("share", share);
        }
        return ApiStubServer.ok(server.feed(threads, r, ext, user));
    }

    /** A board's web page, which its share names: its description and its threads, newest first, each linking to its page. */
    ApiStubServer.Html boardPage(ApiStore.Forum forum) {
        if (forum == null) {
            return new ApiStubServer.Html(404, ApiStubServer.page("版块不存在", "<p>版块不存在或已被删除。</p>"));
        }
        StringBuilder b = new StringBuilder("<p class=\"descrip\">").append(ApiStubServer.escape(forum.descrip)).append("</p><ul>");
        for (ApiStore.Post post : server.store.posts(true, forum.fid)) {
            b.append("<li><a href=\"").append(ApiStubServer.PREFIX).append("wap/view-thread?tid=").append(post.id).append("\">")
                    .append(ApiStubServer.escape(post.title)).append("</a></li>");
        }
        return new ApiStubServer.Html(200, ApiStubServer.page(forum.name, b.append("</ul>").toString()));
    }

    /** When a thread was last replied to, or posted when it has no reply. */
    private static long lastActive(ApiStore.Post post) {
        long time = post.time;
        for (ApiStore.Reply reply : post.replies) {
            time = Math.max(time, reply.time);
        }
        return time;
    }

    String collect(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Forum forum = board(r);
        if (forum == null) {
            return ApiStubServer.envelope(1, "版块不存在", null);
        }
        String action = r.params.getString("is_collect");
        if (!"0".equals(action) && !"1".equals(action)) {
            return ApiStubServer.envelope(1, "缺少 is_collect", null);
        }
        Set<Integer> mine = favourites.computeIfAbsent(user.uid, k -> new LinkedHashSet<>());
        if ("1".equals(action)) {
            mine.add(forum.fid);
        } else {
            mine.remove(forum.fid);
        }
        return ApiStubServer.envelope(0, "1".equals(action) ? "收藏成功" : "已取消收藏", null);
    }

    /** Page p of a group's sub boards after the first FIRST_SUBS (page 1 is the next ten). */
    String subforums(ApiStubServer.Request r, ApiStore.User user) {
        int parent = r.params.getIntValue("fid");
        ApiStore.Forum group = server.store.forum(parent);
        if (group == null || group.parent != 0) {
            return ApiStubServer.envelope(1, "版块不存在", null);
        }
        List<ApiStore.Forum> subs = new ArrayList<>();
        for (ApiStore.Forum f : server.store.forums()) {
            if (f.parent == parent) {
                subs.add(f);
            }
        }
        int from = FIRST_SUBS + (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, subs.size()); i++) {
            ApiStore.Forum f = subs.get(i);
            JSONObject sub = new JSONObject(true);
            sub.put("fid", String.valueOf(f.fid));
            sub.put("name", f.name);
            sub.put("logo", "");
            sub.put("favors", 0);
            describe(sub, f.fid, user);
            list.add(sub);
        }
        return ApiStubServer.ok(list);
    }

    /** ForumInitEntity: the board's thread types, and its sort types when it has them. */
    String publishSetup(ApiStubServer.Request r) {
        ApiStore.Forum forum = board(r);
        if (forum == null) {
            return ApiStubServer.envelope(1, "版块不存在", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("type", typesOf(forum.fid));
        if (sorts.containsKey(forum.fid)) {
            JSONArray list = new JSONArray();
            for (String name : sorts.get(forum.fid)) {
                JSONObject sort = new JSONObject(true);
                sort.put("name", name);
                list.add(sort);
            }
            JSONObject sort = new JSONObject(true);
            sort.put("types", list);
            data.put("sort", sort);
        }
        return ApiStubServer.ok(data);
    }
}
