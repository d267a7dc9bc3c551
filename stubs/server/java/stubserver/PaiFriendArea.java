// Stand-in for the app's HTTP API server, which can't be had: who and what is near, and making friends.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiStubServer.PAGE_SIZE;
import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.pageOf;

/**
 * Nearby and make-friends paths. Each user's last position comes from the nearby calls they make
 * (side/near-user-list, user/near-list, side/get-sides-by-position) and is dropped by
 * user/del-lbs-info; the lists give the others' distances from the caller. A user who calls a meet/*
 * path has a make-friends profile and is listed in meet/list; likes (meet/choice) are kept, and two
 * users who like each other are a match. Those passed on are not listed again until
 * meet/view-again. Greetings (message/say-hi, message/hi-list offer them,
 * message/chat-init sends one) are kept per sender and receiver; a greeting sent and a like are the
 * receiver's make-friends messages (NoticeArea).
 */
public final class PaiFriendArea implements ApiStubServer.Area {

    /** Sample data: the greetings a user may pick from. */
    static final List<String> GREETINGS = Arrays.asList("你好，很高兴认识你", "在吗？想和你交个朋友", "看了你的资料，感觉我们很合得来");

    /** say-hi to oneself. */
    static final int HI_SELF = 1560;
    /** say-hi to someone already greeted. */
    static final int HI_AGAIN = 1561;

    static final class Position {
        final double latitude;
        final double longitude;
        final long time = System.currentTimeMillis();

        Position(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final ApiStubServer server;
    private final Map<Integer, Position> positions = new LinkedHashMap<>();
    /** Users with a make-friends profile, in the order they came. */
    private final Map<Integer, Long> profiles = new LinkedHashMap<>();
    /** Who likes whom: liker to the users liked. */
    private final Map<Integer, Set<Integer>> likes = new LinkedHashMap<>();
    /** Who passed on whom (meet/choice 0): not listed to them again until meet/view-again. */
    private final Map<Integer, Set<Integer>> passes = new LinkedHashMap<>();
    /** Greetings sent: "from>to" to the greeting's text. */
    private final Map<String, String> greetings = new LinkedHashMap<>();
    /** The photos (and videos) of each make-friends profile, as PhotoInfoEntity rows. */
    private final Map<Integer, JSONArray> photos = new LinkedHashMap<>();

    PaiFriendArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "side/near-user-list":
            case "user/near-list":
                return nearUsers(r, user);
            case "user/del-lbs-info":
                if (user == null) {
                    return envelope(2, "请先登录", null);
                }
                positions.remove(user.uid);
                return ok(null);
            case "side/get-sides-by-position":
                return nearSides(r, user);
            case "meet/list":
                return meetList(r, user);
            case "meet/recommend-ad":
                // No ads are kept for the make-friends page.
                return ok(new JSONArray());
            case "message/say-hi":
                return greetingsFor(user, r.params.getIntValue("uid"));
            case "message/hi-list":
                return greetingsFor(user, r.params.getIntValue("type"));
            case "message/chat-init":
                return chatInit(r, user);
            case "meet/choice":
                return choice(r, user);
            case "meet/view-again":
                if (user == null) {
                    return envelope(2, "请先登录", null);
                }
                passes.remove(user.uid);
                return ok(null);
            case "meet/my-liker-list":
                return user == null ? envelope(2, "请先登录", null) : ok(likers(user.uid));
            case "meet/stranger-liker-list":
                return user == null ? envelope(2, "请先登录", null) : ok(likers(r.params.getIntValue("uid")));
            case "meet/my-meet":
                return myMeet(user);
            case "user/jiaoyou-info":
                return jiaoyouInfo(r, user);
            default:
                return null;
        }
    }

    // ---- nearby ----

    /** Keeps the caller's position from the request; null when it has none. */
    Position place(ApiStubServer.Request r, ApiStore.User user) {
        String lat = r.params.getString("latitude");
        String lng = r.params.getString("longitude");
        try {
            Position p = new Position(Double.parseDouble(lat), Double.parseDouble(lng));
            if (user != null) {
                positions.put(user.uid, p);
            }
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    String nearUsers(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        Position here = place(r, user);
        if (here == null) {
            return envelope(1, "缺少位置信息", null);
        }
        int sex = r.params.getIntValue("sex");
        long within = withinMillis(r.params.getIntValue("time"));
        List<Integer> near = new ArrayList<>();
        for (Map.Entry<Integer, Position> e : positions.entrySet()) {
            ApiStore.User other = server.store.user(e.getKey());
            if (other.uid != user.uid && (sex == 0 || other.gender == sex)
                    && (within == 0 || System.currentTimeMillis() - e.getValue().time <= within)) {
                near.add(other.uid);
            }
        }
        near.sort(Comparator.comparingDouble(uid -> km(here, positions.get(uid))));
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, near.size()); i++) {
            ApiStore.User other = server.store.user(near.get(i));
            JSONObject d = person(other);
            d.put("distance", distanceText(km(here, positions.get(other.uid))));
            d.put("last_time", ApiStubServer.timeText(positions.get(other.uid).time));
            list.add(d);
        }
        return ok(list);
    }

    /** The time filter of the nearby list: 1 a quarter hour, 2 an hour, 3 a day, 4 three days, else any. */
    static long withinMillis(int time) {
        switch (time) {
            case 1:
                return 15 * 60_000L;
            case 2:
                return 3_600_000L;
            case 3:
                return 86_400_000L;
            case 4:
                return 3 * 86_400_000L;
            default:
                return 0;
        }
    }

    /** Side posts by users with a known position, nearest first: near the post side_id's author when given, else near the caller. */
    String nearSides(ApiStubServer.Request r, ApiStore.User user) {
        Position here = place(r, user);
        int sideId = r.params.getIntValue("side_id");
        ApiStore.Post of = sideId > 0 ? server.store.post(sideId) : null;
        if (sideId > 0 && (of == null || of.thread)) {
            return envelope(1, "动态不存在", null);
        }
        if (of != null && positions.containsKey(of.author.uid)) {
            here = positions.get(of.author.uid);
        }
        if (here == null) {
            return envelope(1, "缺少位置信息", null);
        }
        final Position center = here;
        List<ApiStore.Post> near = new ArrayList<>();
        for (ApiStore.Post post : server.store.posts(false, 0)) {
            if (positions.containsKey(post.author.uid)) {
                near.add(post);
            }
        }
        near.sort(Comparator.comparingDouble(p -> km(center, positions.get(p.author.uid))));
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, near.size()); i++) {
            ApiStore.Post post = near.get(i);
            JSONObject d = new JSONObject(true);
            d.put("id", post.id);
            d.put("user_id", post.author.uid);
            d.put("nickname", post.author.username);
            d.put("content", post.content);
            d.put("reply_num", post.replies.size());
            JSONArray replies = new JSONArray();
            for (ApiStore.Reply reply : server.store.replies(post)) {
                replies.add(server.reply(reply));
            }
            d.put("replies", replies);
            d.put("distance", distanceText(km(center, positions.get(post.author.uid))));
            list.add(d);
        }
        return ok(list);
    }

    /** Great-circle distance in km. */
    static double km(Position a, Position b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.2fkm", km);
    }

    // ---- make friends ----

    JSONObject person(ApiStore.User u) {
        JSONObject d = new JSONObject(true);
        d.put("uid", u.uid);
        d.put("username", u.username);
        d.put("avatar", u.avatar);
        d.put("gender", u.gender);
        return d;
    }

    /** Whether the user has a make-friends profile (their home page shows it as a tab). */
    boolean hasProfile(int uid) {
        return profiles.containsKey(uid);
    }

    /** Adds a photo to the user's make-friends profile, a video when videoUrl is given (a file the server serves). */
    public void addPhoto(int uid, String url, String videoUrl) {
        JSONObject photo = new JSONObject(true);
        photo.put("url", url);
        photo.put("big_url", url);
        photo.put("video_url", videoUrl);
        photos.computeIfAbsent(uid, k -> new JSONArray()).add(photo);
    }

    /** The user's album pictures (not videos), oldest first. */
    List<String> pictures(int uid) {
        List<String> urls = new ArrayList<>();
        for (Object photo : photos.getOrDefault(uid, new JSONArray())) {
            if (((JSONObject) photo).getString("video_url") == null) {
                urls.add(((JSONObject) photo).getString("url"));
            }
        }
        return urls;
    }

    /** Takes the album's pictures of those addresses off. */
    void removePhotos(int uid, List<String> urls) {
        photos.getOrDefault(uid, new JSONArray()).removeIf(photo -> urls.contains(((JSONObject) photo).getString("url")));
    }

    /** Gives the user a make-friends profile (once). */
    void join(ApiStore.User user) {
        profiles.putIfAbsent(user.uid, System.currentTimeMillis() / 1000);
    }

    /** Profiles newest first, but the caller's own: type 2 women, 3 men, else all; after cursor (updated_at) when given. */
    String meetList(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        join(user);
        int type = r.params.getIntValue("type");
        long cursor = r.params.getLongValue("cursor");
        List<Integer> uids = new ArrayList<>(profiles.keySet());
        java.util.Collections.reverse(uids);
        JSONArray list = new JSONArray();
        int skip = cursor > 0 ? 0 : (pageOf(r) - 1) * PAGE_SIZE;
        for (int uid : uids) {
            ApiStore.User other = server.store.user(uid);
            long updated = profiles.get(uid);
            if (uid == user.uid || (type == 2 && other.gender != 2) || (type == 3 && other.gender != 1)
                    || (cursor > 0 && updated > cursor) || liked(user.uid, uid)
                    || passes.getOrDefault(user.uid, java.util.Collections.emptySet()).contains(uid)) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            JSONObject d = person(other);
            d.put("updated_at", updated);
            list.add(d);
            if (list.size() == PAGE_SIZE) {
                break;
            }
        }
        return ok(list);
    }

    boolean liked(int from, int to) {
        return likes.containsKey(from) && likes.get(from).contains(to);
    }

    /** The greetings offered for saying hi to uid: refused for oneself (1560) and for someone already greeted (1561). */
    String greetingsFor(ApiStore.User user, int uid) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        if (uid <= 0) {
            return envelope(1, "缺少参数uid", null);
        }
        if (uid == user.uid) {
            return envelope(HI_SELF, "不能和自己打招呼", null);
        }
        if (greetings.containsKey(user.uid + ">" + uid)) {
            return envelope(HI_AGAIN, "你已经和TA打过招呼了", null);
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < GREETINGS.size(); i++) {
            JSONObject g = new JSONObject(true);
            g.put("id", i + 1);
            g.put("content", GREETINGS.get(i));
            list.add(g);
        }
        return ok(list);
    }

    /** Sends greeting number type (from 1) to uid. */
    String chatInit(ApiStubServer.Request r, ApiStore.User user) {
        int uid = r.params.getIntValue("uid");
        String refused = greetingsFor(user, uid);
        if (!refused.startsWith("{\"ret\":0")) {
            return refused;
        }
        int type = r.params.getIntValue("type");
        if (type < 1 || type > GREETINGS.size()) {
            return envelope(1, "请选择招呼语", null);
        }
        String message = GREETINGS.get(type - 1);
        greetings.put(user.uid + ">" + uid, message);
        server.notices.notify(uid, NoticeArea.TYPE_FRIEND, user, message, "");
        ApiStore.User to = server.store.user(uid);
        JSONObject d = new JSONObject(true);
        d.put("uid", to.uid);
        d.put("u_name", to.username);
        d.put("u_icon", to.avatar);
        d.put("message", message);
        return ok(d);
    }

    /** The greeting sent from one user to another, null when none. */
    public String greeting(int from, int to) {
        synchronized (server.store) {
            return greetings.get(from + ">" + to);
        }
    }

    /** Whether the user's position is kept. */
    public boolean hasPosition(int uid) {
        synchronized (server.store) {
            return positions.containsKey(uid);
        }
    }

    /** Keeps a like (choice 1) or a pass of user_id; is_pair 1 when the two like each other. */
    String choice(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        int uid = r.params.getIntValue("user_id");
        if (uid <= 0 || uid == user.uid) {
            return envelope(1, "请选择其他用户", null);
        }
        join(user);
        Set<Integer> mine = likes.computeIfAbsent(user.uid, k -> new LinkedHashSet<>());
        if (r.params.getIntValue("choice") == 1) {
            if (mine.add(uid)) {
                server.notices.notify(uid, NoticeArea.TYPE_FRIEND, user, "喜欢了你", "");
            }
        } else {
            mine.remove(uid);
            passes.computeIfAbsent(user.uid, k -> new LinkedHashSet<>()).add(uid);
        }
        JSONObject d = person(server.store.user(uid));
        d.put("is_pair", liked(user.uid, uid) && liked(uid, user.uid) ? 1 : 0);
        return ok(d);
    }

    /** Who likes uid, as CommonUserEntity rows. */
    JSONArray likers(int uid) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Set<Integer>> e : likes.entrySet()) {
            if (e.getValue().contains(uid)) {
                list.add(person(server.store.user(e.getKey())));
            }
        }
        return list;
    }

    /** The caller's matches. */
    String myMeet(ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        JSONArray list = new JSONArray();
        for (int uid : likes.getOrDefault(user.uid, new LinkedHashSet<>())) {
            if (liked(uid, user.uid)) {
                list.add(person(server.store.user(uid)));
            }
        }
        return ok(list);
    }

    /** A make-friends profile (MakeFriendsData) with who likes it; distance from the caller when both have a position. */
    String jiaoyouInfo(ApiStubServer.Request r, ApiStore.User user) {
        int uid = r.params.getIntValue("user_id");
        if (uid <= 0) {
            return envelope(1, "缺少参数user_id", null);
        }
        ApiStore.User owner = server.store.user(uid);
        JSONObject d = new JSONObject(true);
        d.put("list_visible", 1);
        d.put("join_status", profiles.containsKey(uid) ? 1 : 0);
        d.put("join_status_me", user != null && profiles.containsKey(user.uid) ? 1 : 0);
        d.put("is_friend", user != null && liked(user.uid, uid) && liked(uid, user.uid) ? 1 : 0);
        // The owner's make-friends privacy (user/meet-privacy-set): 0 open, 1 friends only, 2 private.
        d.put("privacy_status", server.accountSecurity.privacy(uid).getIntValue("privacy_status"));
        d.put("review_status_me", 1);
        d.put("admin_need_vip", 0);
        // Whether the viewer has the make-friends VIP that a paid vip order bought.
        d.put("is_meet_vip", user != null && server.wallet.isVip(user.uid) ? 1 : 0);
        JSONArray likers = new JSONArray();
        for (Object o : likers(uid)) {
            JSONObject p = (JSONObject) o;
            JSONObject l = new JSONObject(true);
            l.put("user_id", p.getIntValue("uid"));
            l.put("user_name", p.getString("username"));
            l.put("avatar", p.getString("avatar"));
            l.put("liked_times", "1");
            likers.add(l);
        }
        d.put("liker_count", String.valueOf(likers.size()));
        d.put("once_like", user != null && liked(user.uid, uid) ? 1 : 0);
        d.put("liker_list", likers);
        JSONArray own = photos.getOrDefault(uid, new JSONArray());
        d.put("photos_num", own.size());
        d.put("photos", own);
        d.put("declaration", server.profileArea.declaration(uid));
        // No voice clip is kept: an audio with an empty url.
        JSONObject audio = new JSONObject(true);
        audio.put("url", "");
        audio.put("attach_time", 0);
        d.put("audio", audio);
        d.put("tags", server.profileArea.tagList(uid, true));
        JSONObject info = new JSONObject(true);
        info.put("gender", owner.gender == 2 ? "女" : owner.gender == 1 ? "男" : "");
        // The age from the birthday (user/update); "0岁" when none is saved.
        info.put("age", (owner.birthday.isEmpty() ? 0
                : java.time.Period.between(java.time.LocalDate.parse(owner.birthday), java.time.LocalDate.now()).getYears()) + "岁");
        info.putAll(server.profileArea.details(uid));
        d.put("list", info);
        Position a = user == null ? null : positions.get(user.uid);
        Position b = positions.get(uid);
        d.put("distance", a != null && b != null ? distanceText(km(a, b)) : "");
        return ok(d);
    }
}
