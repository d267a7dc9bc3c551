// Stand-in for the app's HTTP API server, which can't be had: the paths of chat groups (creation,
// details, members, announcements, applications, the room list) and of a group linked to a profile.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Chat groups kept with their members, announcement and applications. Creation is reviewed at
 * once: a name that another group uses is refused (create-info tells why, create-again resubmits),
 * any other is created. The server tells the chat server (the Hyphenate stand-in's group manager)
 * of each group made, each member added or removed and each group dissolved, as the real server
 * does through the chat server's REST API. The owner is the group's only admin; an edit of the
 * group's data is approved at once. A user may own {@link #MAX_CREATE} groups of
 * {@link #MAX_NUM} members.
 */
public final class GroupArea implements ApiStubServer.Area {

    static final int MAX_CREATE = 5;
    static final int MAX_NUM = 200;
    /** Group ids on the chat server start here (the eid beside the server's gid). */
    public static final int EID_BASE = 170000;

    static final class Group {
        final int gid;
        final int owner;
        String name;
        String desc;
        String cover;
        /** 1 under review, 2 created, 3 refused (reason in refusal). */
        int status;
        String refusal = "";
        String notice = "";
        long noticeAt;
        int canSearch = 1;
        boolean closed;
        final Set<Integer> members = new LinkedHashSet<>();

        Group(int gid, int owner) {
            this.gid = gid;
            this.owner = owner;
            members.add(owner);
        }

        String eid() {
            return String.valueOf(EID_BASE + gid);
        }
    }

    static final class Apply {
        final int id;
        final int gid;
        final int uid;
        final String reason;
        final long time = System.currentTimeMillis();
        /** 1 waiting, 2 agreed, 3 refused. */
        int status = 1;

        Apply(int id, int gid, int uid, String reason) {
            this.id = id;
            this.gid = gid;
            this.uid = uid;
            this.reason = reason;
        }
    }

    private final ApiStubServer server;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, Apply> applies = new LinkedHashMap<>();
    /** Each user's group notices (group/group-notice), newest last. */
    private final Map<Integer, List<JSONObject>> notices = new LinkedHashMap<>();
    /** The group each user links to its profile. */
    private final Map<Integer, Integer> profileGroups = new LinkedHashMap<>();
    private int nextGid = 1;
    private int nextApplyId = 1;

    GroupArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        if (!path.startsWith("group/") && !path.startsWith("user/profile-chatgroup")) {
            return null;
        }
        JSONObject p = r.params;
        boolean open = path.equals("group/list") || path.equals("group/search") || path.equals("group/info") && !p.containsKey("eid");
        if (user == null && !open) {
            return path.equals("group/status") ? null : ApiStubServer.envelope(2, "请先登录", null);
        }
        switch (path) {
            case "group/can-create":
                return canCreate(user);
            case "group/create":
                return create(p, user);
            case "group/create-info":
                return createInfo(user);
            case "group/create-again":
                return createAgain(p, user);
            case "group/info":
            case "group/info-for-apply":
                return p.containsKey("eid") ? detail(p.getString("eid"), user) : info(p.getIntValue(p.containsKey("gid") ? "gid" : "group_id"), user);
            case "group/modify":
                return modify(p, user);
            case "group/modify-notice":
                return modifyNotice(p, user);
            case "group/change-search":
                return changeSearch(p, user);
            case "group/quit":
                return quit(p, user);
            case "group/close":
                return close(p, user);
            case "group/group-user-list":
            case "group/at-user-list":
                return members(p, user, path.equals("group/at-user-list"));
            case "group/follow-user-list":
            case "group/search-user":
                return followers(p, user);
            case "group/invite-user":
                return invite(p, user);
            case "group/del-user":
                return delete(p, user);
            case "group/is-forbid":
                return isForbid(p, user);
            case "group/list":
                return list(null, r, user);
            case "group/search":
                return search(r, user);
            case "group/can-add":
                return canAdd(p, user);
            case "group/apply-add":
                return applyAdd(p, user);
            case "group/apply-info":
                return applyInfo(p, user);
            case "group/apply-verify":
                return applyVerify(p, user);
            case "group/group-notice":
                return groupNotice(r, user);
            case "group/my-group":
            case "group/my-all-group":
                return myGroups(user);
            case "user/profile-chatgroup":
                return profileGroups(user);
            case "user/profile-chatgroup-switch":
                return profileSwitch(p, user);
            default:
                return null;
        }
    }

    // ---- creation ----

    private int owned(ApiStore.User user) {
        int count = 0;
        for (Group g : groups.values()) {
            if (g.owner == user.uid && !g.closed && g.status == 2) {
                count++;
            }
        }
        return count;
    }

    String canCreate(ApiStore.User user) {
        JSONObject d = new JSONObject(true);
        d.put("now", owned(user));
        d.put("max", MAX_CREATE);
        d.put("limit", MAX_NUM);
        return ApiStubServer.ok(d);
    }

    String create(JSONObject p, ApiStore.User user) {
        String refusal = checkForm(p);
        if (refusal != null) {
            return ApiStubServer.envelope(1, refusal, null);
        }
        if (owned(user) >= MAX_CREATE) {
            return ApiStubServer.envelope(1, "最多只能创建" + MAX_CREATE + "个群", null);
        }
        Group g = new Group(nextGid++, user.uid);
        groups.put(g.gid, g);
        review(g, p);
        return ApiStubServer.ok(pend(g));
    }

    String createAgain(JSONObject p, ApiStore.User user) {
        Group g = groups.get(p.getIntValue("gid"));
        if (g == null || g.owner != user.uid || g.status != 3) {
            return ApiStubServer.envelope(1, "没有需要重新提交的群", null);
        }
        String refusal = checkForm(p);
        if (refusal != null) {
            return ApiStubServer.envelope(1, refusal, null);
        }
        review(g, p);
        return ApiStubServer.ok(pend(g));
    }

    private static String checkForm(JSONObject p) {
        if (isEmpty(p.getString("name"))) {
            return "请输入群名称";
        }
        if (isEmpty(p.getString("avatar"))) {
            return "请上传群头像";
        }
        return null;
    }

    /** The review, done at once: a name in use by another group is refused, else the group is made on the chat server. */
    private void review(Group g, JSONObject p) {
        g.name = p.getString("name").trim();
        g.desc = p.getString("desc") == null ? "" : p.getString("desc");
        g.cover = coverUrl(p.getString("avatar"));
        for (Group other : groups.values()) {
            if (other != g && !other.closed && other.status == 2 && other.name.equals(g.name)) {
                g.status = 3;
                g.refusal = "群名称“" + g.name + "”已被使用，请修改后重新提交";
                return;
            }
        }
        g.status = 2;
        g.refusal = "";
        EMClient.getInstance().groupManager().createGroup(g.eid(), g.name, String.valueOf(g.owner), new ArrayList<>());
    }

    String createInfo(ApiStore.User user) {
        Group last = null;
        for (Group g : groups.values()) {
            if (g.owner == user.uid && !g.closed) {
                last = g;
            }
        }
        return ApiStubServer.ok(last == null ? null : pend(last));
    }

    /** As GroupPendEntity reads it. */
    private static JSONObject pend(Group g) {
        JSONObject d = new JSONObject(true);
        d.put("gid", g.gid);
        d.put("name", g.name);
        d.put("desc", g.desc);
        d.put("cover", g.cover);
        d.put("eid", g.status == 2 ? g.eid() : "");
        d.put("status", g.status);
        d.put("text", g.refusal);
        return d;
    }

    private String coverUrl(String avatar) {
        return avatar.startsWith("http") ? avatar : "http://127.0.0.1:" + server.port() + ApiStubServer.FILES + avatar;
    }

    // ---- a group's data ----

    Group live(int gid) {
        Group g = groups.get(gid);
        return g == null || g.closed || g.status != 2 ? null : g;
    }

    private Group byEid(String eid) {
        for (Group g : groups.values()) {
            if (g.status == 2 && !g.closed && g.eid().equals(eid)) {
                return g;
            }
        }
        return null;
    }

    /** group/info by the chat group id, as GroupDetailEntity reads it, for a member. */
    String detail(String eid, ApiStore.User user) {
        Group g = byEid(eid);
        if (g == null) {
            return ApiStubServer.envelope(1, "该群不存在或已解散", null);
        }
        if (!g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("gid", g.gid);
        d.put("eid", g.eid());
        d.put("name", g.name);
        d.put("desc", g.desc);
        d.put("cover", g.cover);
        d.put("max_num", MAX_NUM);
        d.put("num", g.members.size());
        d.put("notice", g.notice);
        d.put("notice_at", g.notice.isEmpty() ? "" : ApiStubServer.timeText(g.noticeAt));
        d.put("is_ignore", 0);
        d.put("qr_url", qrCode(g));
        d.put("can_search", g.canSearch);
        JSONArray users = new JSONArray();
        for (int uid : g.members) {
            users.add(member(server.store.user(uid), user, g));
        }
        d.put("users", users);
        d.put("is_admin", g.owner == user.uid ? 1 : 0);
        d.put("is_edit", g.owner == user.uid ? 1 : 0);
        return ApiStubServer.ok(d);
    }

    /**
     * The URL of a PNG of the QR code that encodes the group's link (/qianfan/group?gid=), which the
     * server serves under /files/ as it serves uploads.
     */
    private String qrCode(Group g) {
        String base = "http://127.0.0.1:" + server.port();
        String key = "group-qr-" + g.gid + ".png";
        if (server.store.file(key) == null) {
            try {
                com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(base + "/qianfan/group?gid=" + g.gid, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(bits.getWidth(), bits.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < bits.getWidth(); x++) {
                    for (int y = 0; y < bits.getHeight(); y++) {
                        image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                server.store.putFile(key, png.toByteArray());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return base + ApiStubServer.FILES + key;
    }

    /** group/info by the server's group id, as GroupInfoEntity reads it. */
    String info(int gid, ApiStore.User user) {
        Group g = groups.get(gid);
        if (g == null || g.status != 2) {
            return ApiStubServer.envelope(1, "该群不存在", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("group", brief(g, user));
        return ApiStubServer.ok(data);
    }

    /** A group as GroupInfoEntity's group reads it (also a room list's item). */
    private static JSONObject brief(Group g, ApiStore.User user) {
        JSONObject d = new JSONObject(true);
        d.put("gid", String.valueOf(g.gid));
        d.put("name", g.name);
        d.put("desc", g.desc);
        d.put("eid", g.eid());
        d.put("cover", g.cover);
        d.put("num", String.valueOf(g.members.size()));
        d.put("is_max", g.members.size() >= MAX_NUM ? 1 : 0);
        d.put("in_group", user != null && g.members.contains(user.uid) ? 1 : 0);
        d.put("is_login", user == null ? 0 : 1);
        d.put("is_close", g.closed ? 1 : 0);
        return d;
    }

    /** The group the owner names by group_id, or null after the refusal was put in refused[0]. */
    private Group owned(JSONObject p, ApiStore.User user, String[] refused) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null) {
            refused[0] = ApiStubServer.envelope(1, "该群不存在或已解散", null);
            return null;
        }
        if (g.owner != user.uid) {
            refused[0] = ApiStubServer.envelope(1, "只有群主可以这样做", null);
            return null;
        }
        return g;
    }

    String modify(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        if (isEmpty(p.getString("name"))) {
            return ApiStubServer.envelope(1, "请输入群名称", null);
        }
        g.name = p.getString("name").trim();
        g.desc = p.getString("desc") == null ? "" : p.getString("desc");
        if (!isEmpty(p.getString("avatar"))) {
            g.cover = coverUrl(p.getString("avatar"));
        }
        try {
            EMClient.getInstance().groupManager().changeGroupName(g.eid(), g.name);
        } catch (Exception e) {
            return ApiStubServer.envelope(1, String.valueOf(e.getMessage()), null);
        }
        return ApiStubServer.envelope(0, "已提交审核", null);
    }

    String modifyNotice(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        g.notice = p.getString("notice") == null ? "" : p.getString("notice");
        g.noticeAt = System.currentTimeMillis();
        return ApiStubServer.ok(null);
    }

    String changeSearch(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        g.canSearch = p.getIntValue("can_search") == 1 ? 1 : 0;
        return ApiStubServer.ok(null);
    }

    String quit(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null || !g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        if (g.owner == user.uid) {
            return ApiStubServer.envelope(1, "群主不能退出群，可以解散群", null);
        }
        removeMember(g, user.uid);
        return ApiStubServer.ok(null);
    }

    /** action 2 dissolves the group. */
    String close(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        if (p.getIntValue("action") != 2) {
            return ApiStubServer.envelope(1, "不支持的操作", null);
        }
        g.closed = true;
        try {
            EMClient.getInstance().groupManager().destroyGroup(g.eid());
        } catch (Exception e) {
            return ApiStubServer.envelope(1, String.valueOf(e.getMessage()), null);
        }
        return ApiStubServer.ok(null);
    }

    private void addMember(Group g, int uid) {
        g.members.add(uid);
        try {
            EMClient.getInstance().groupManager().addUsersToGroup(g.eid(), new String[]{String.valueOf(uid)});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void removeMember(Group g, int uid) {
        g.members.remove(uid);
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(g.eid(), String.valueOf(uid));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- members ----

    /** Users in sections by first letter, as GroupSelectContactsEntity reads them; members of g marked in_group, its owner is_admin. */
    private JSONArray sections(List<ApiStore.User> users, ApiStore.User viewer, Group g) {
        TreeMap<String, JSONArray> sections = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        for (ApiStore.User u : users) {
            char first = u.username.isEmpty() ? '#' : Character.toUpperCase(u.username.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            sections.computeIfAbsent(letter, k -> new JSONArray()).add(member(u, viewer, g));
        }
        JSONArray list = new JSONArray();
        sections.forEach((letter, section) -> {
            JSONObject s = new JSONObject(true);
            s.put("letter", letter);
            s.put("list", section);
            list.add(s);
        });
        return list;
    }

    /** A user as the contact lists read them: in_group for a member of g, is_admin for its owner. */
    private JSONObject member(ApiStore.User u, ApiStore.User viewer, Group g) {
        JSONObject c = server.contact(u, viewer);
        c.put("in_group", g.members.contains(u.uid) ? 1 : 0);
        c.put("is_admin", g.owner == u.uid ? 1 : 0);
        return c;
    }

    /** The members (at-user-list: all but the user asking). */
    String members(JSONObject p, ApiStore.User user, boolean forAt) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null || !g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        List<ApiStore.User> users = new ArrayList<>();
        for (int uid : g.members) {
            if (!forAt || uid != user.uid) {
                users.add(server.store.user(uid));
            }
        }
        return ApiStubServer.ok(sections(users, user, g));
    }

    /** The users the member follows who are not in the group yet (search-user: those whose name holds the keyword). */
    String followers(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null || !g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        String keyword = p.getString("keyword");
        List<ApiStore.User> users = new ArrayList<>();
        for (ApiStore.User u : server.store.following(user)) {
            if (!g.members.contains(u.uid) && (isEmpty(keyword) || u.username.contains(keyword))) {
                users.add(u);
            }
        }
        return ApiStubServer.ok(sections(users, user, g));
    }

    private static List<Integer> uids(JSONObject p) {
        List<Integer> uids = new ArrayList<>();
        Object value = p.get("uids");
        JSONArray array = value instanceof JSONArray ? (JSONArray) value
                : value == null ? new JSONArray() : JSONArray.parseArray(value.toString().startsWith("[") ? value.toString() : "[" + value + "]");
        for (int i = 0; i < array.size(); i++) {
            uids.add(array.getIntValue(i));
        }
        return uids;
    }

    /** Adds the picked users the member follows; those who can't come back in cancel_uids. */
    String invite(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null || !g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        List<Integer> uids = uids(p);
        if (uids.isEmpty()) {
            return ApiStubServer.envelope(1, "请选择要邀请的好友", null);
        }
        JSONArray cancel = new JSONArray();
        for (int uid : uids) {
            if (g.members.contains(uid) || !server.store.follows(user, uid) || g.members.size() >= MAX_NUM) {
                cancel.add(uid);
            } else {
                addMember(g, uid);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("result", cancel.isEmpty() ? 1 : 0);
        d.put("text", cancel.isEmpty() ? "" : cancel.size() + "位用户无法加入该群（已在群中、不是你关注的人或群已满）");
        d.put("cancel_uids", cancel);
        return ApiStubServer.ok(d);
    }

    String delete(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        List<Integer> uids = uids(p);
        if (uids.isEmpty()) {
            return ApiStubServer.envelope(1, "请选择要删除的群成员", null);
        }
        for (int uid : uids) {
            if (uid == g.owner || !g.members.contains(uid)) {
                return ApiStubServer.envelope(1, "只能删除本群的其他成员", null);
            }
        }
        for (int uid : uids) {
            removeMember(g, uid);
        }
        return ApiStubServer.ok(null);
    }

    String isForbid(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null || !g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你不是该群成员", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("is_forbid", 0);
        return ApiStubServer.ok(d);
    }

    // ---- the room list ----

    /** A page of the searchable groups (whose name holds the keyword, when one is given), newest first. */
    String list(String keyword, ApiStubServer.Request r, ApiStore.User user) {
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.status == 2 && !g.closed && g.canSearch == 1 && (keyword == null || g.name.contains(keyword))) {
                found.add(0, g);
            }
        }
        int from = (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = from; i < found.size() && i < from + ApiStubServer.PAGE_SIZE; i++) {
            list.add(brief(found.get(i), user));
        }
        return ApiStubServer.ok(list);
    }

    String search(ApiStubServer.Request r, ApiStore.User user) {
        String keyword = r.params.getString("keyword");
        if (isEmpty(keyword)) {
            return ApiStubServer.envelope(1, "请输入要搜索的群名称", null);
        }
        return list(keyword.trim(), r, user);
    }

    // ---- applications ----

    String canAdd(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null) {
            return ApiStubServer.envelope(1, "该群不存在或已解散", null);
        }
        boolean in = g.members.contains(user.uid);
        if (!in && g.members.size() >= MAX_NUM) {
            return ApiStubServer.envelope(1, "该群成员已满", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("in", in ? 1 : 0);
        d.put("text", "申请加入“" + g.name + "”，请填写申请理由，群主同意后即可加入");
        return ApiStubServer.ok(d);
    }

    String applyAdd(JSONObject p, ApiStore.User user) {
        Group g = live(p.getIntValue("group_id"));
        if (g == null) {
            return ApiStubServer.envelope(1, "该群不存在或已解散", null);
        }
        if (g.members.contains(user.uid)) {
            return ApiStubServer.envelope(1, "你已经在此群中", null);
        }
        String reason = p.getString("reason");
        if (isEmpty(reason)) {
            return ApiStubServer.envelope(1, "请填写申请理由", null);
        }
        for (Apply a : applies.values()) {
            if (a.gid == g.gid && a.uid == user.uid && a.status == 1) {
                return ApiStubServer.envelope(1, "你已申请过，请等待群主审核", null);
            }
        }
        Apply apply = new Apply(nextApplyId++, g.gid, user.uid, reason.trim());
        applies.put(apply.id, apply);
        notify(g.owner, 1, apply, g, user.username + "申请加入群聊", apply.reason);
        return ApiStubServer.ok(null);
    }

    String applyInfo(JSONObject p, ApiStore.User user) {
        Apply a = applies.get(p.getIntValue("apply_id"));
        Group g = a == null ? null : groups.get(a.gid);
        if (g == null || g.owner != user.uid) {
            return ApiStubServer.envelope(1, "该申请不存在", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("uid", a.uid);
        d.put("username", server.store.user(a.uid).username);
        d.put("group_name", g.name);
        d.put("time", ApiStubServer.timeText(a.time));
        d.put("reason", a.reason);
        d.put("status", a.status);
        return ApiStubServer.ok(d);
    }

    /** action 1 agrees (the applicant becomes a member), 2 refuses with the reason. */
    String applyVerify(JSONObject p, ApiStore.User user) {
        Apply a = applies.get(p.getIntValue("apply_id"));
        Group g = a == null ? null : live(a.gid);
        if (g == null || g.owner != user.uid) {
            return ApiStubServer.envelope(1, "该申请不存在", null);
        }
        if (a.status != 1) {
            return ApiStubServer.envelope(1, "该申请已处理", null);
        }
        int action = p.getIntValue("action");
        if (action == 1) {
            if (g.members.size() >= MAX_NUM) {
                return ApiStubServer.envelope(1, "该群成员已满", null);
            }
            a.status = 2;
            addMember(g, a.uid);
            notify(a.uid, 3, a, g, "群主同意了你的入群申请", "");
        } else if (action == 2) {
            a.status = 3;
            String reason = p.getString("reason");
            notify(a.uid, 2, a, g, "群主拒绝了你的入群申请", isEmpty(reason) ? "" : reason);
        } else {
            return ApiStubServer.envelope(1, "不支持的操作", null);
        }
        for (JSONObject n : notices.getOrDefault(g.owner, new ArrayList<>())) {
            if (n.getIntValue("type") == 1 && n.getIntValue("apply_id") == a.id) {
                n.put("bottom", a.status == 2 ? "已同意" : "已拒绝");
                n.put("bottom_color", "#999999");
            }
        }
        return ApiStubServer.ok(null);
    }

    /** A group notice as GroupInformData reads it: 1 an application to review, 2 a refusal (apply again), 3 an approval (enter the chat). */
    private void notify(int uid, int type, Apply a, Group g, String title, String reason) {
        JSONObject n = new JSONObject(true);
        n.put("apply_id", a.id);
        n.put("gid", g.gid);
        n.put("reason", reason);
        n.put("time", ApiStubServer.timeText(System.currentTimeMillis()));
        JSONObject group = new JSONObject(true);
        group.put("name", g.name);
        group.put("cover", g.cover);
        group.put("eid", g.eid());
        n.put("group", group);
        n.put("type", type);
        n.put("title", title);
        n.put("bottom", type == 1 ? "去审核" : type == 2 ? "重新申请" : "进入群聊");
        n.put("bottom_color", "#15bfff");
        notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(n);
        server.notices.notify(uid, NoticeArea.TYPE_GROUP, server.store.user(type == 1 ? a.uid : g.owner),
                type == 1 ? "申请加入" + g.name : type == 2 ? "拒绝了你加入" + g.name : "同意你加入" + g.name, g.name);
    }

    /** The user's notices, newest first, in pages. */
    String groupNotice(ApiStubServer.Request r, ApiStore.User user) {
        List<JSONObject> mine = notices.getOrDefault(user.uid, new ArrayList<>());
        if (ApiStubServer.pageOf(r) <= 1) {
            server.notices.read(user.uid, NoticeArea.TYPE_GROUP);
        }
        int from = (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = mine.size() - 1 - from; i >= 0 && i > mine.size() - 1 - from - ApiStubServer.PAGE_SIZE; i--) {
            list.add(mine.get(i));
        }
        JSONObject d = new JSONObject(true);
        d.put("list", list);
        return ApiStubServer.ok(d);
    }

    // ---- my groups and the profile's group ----

    private List<Group> mine(ApiStore.User user) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.status == 2 && !g.closed && g.members.contains(user.uid)) {
                list.add(g);
            }
        }
        return list;
    }

    /** As MyGroupEntity reads it: list of {eid, name, cover}. */
    String myGroups(ApiStore.User user) {
        JSONArray list = new JSONArray();
        for (Group g : mine(user)) {
            JSONObject d = new JSONObject(true);
            d.put("gid", g.gid);
            d.put("eid", g.eid());
            d.put("name", g.name);
            d.put("cover", g.cover);
            list.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return ApiStubServer.ok(data);
    }

    /** The groups the user owns, the one linked to the profile marked relate 1. */
    String profileGroups(ApiStore.User user) {
        JSONArray list = new JSONArray();
        for (Group g : mine(user)) {
            if (g.owner == user.uid) {
                JSONObject d = new JSONObject(true);
                d.put("chatroom_id", g.gid);
                d.put("name", g.name);
                d.put("cover", g.cover);
                d.put("relate", Integer.valueOf(g.gid).equals(profileGroups.get(user.uid)) ? 1 : 0);
                list.add(d);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return ApiStubServer.ok(data);
    }

    /** The live group linked to the user's profile (chatroom_id, name, cover), as user/profile hands it; null for none. */
    synchronized JSONObject linkedGroup(int uid) {
        Group g = profileGroups.containsKey(uid) ? live(profileGroups.get(uid)) : null;
        if (g == null) {
            return null;
        }
        JSONObject d = new JSONObject(true);
        d.put("chatroom_id", g.gid);
        d.put("name", g.name);
        d.put("cover", g.cover);
        return d;
    }

    /** The live group linked to the user's profile as a room list's item (the group of a topic they own); null for none. */
    synchronized JSONObject linkedBrief(int uid, ApiStore.User viewer) {
        Group g = profileGroups.containsKey(uid) ? live(profileGroups.get(uid)) : null;
        return g == null ? null : brief(g, viewer);
    }

    String profileSwitch(JSONObject p, ApiStore.User user) {
        String[] refused = new String[1];
        Group g = owned(p, user, refused);
        if (g == null) {
            return refused[0];
        }
        profileGroups.put(user.uid, g.gid);
        JSONObject d = new JSONObject(true);
        d.put("relate", 1);
        return ApiStubServer.ok(d);
    }

    /** A group made for a test's set-up as the owner's creation would make it: its gid. */
    public synchronized int addGroup(int ownerUid, String name, List<Integer> memberUids) {
        Group g = new Group(nextGid++, ownerUid);
        groups.put(g.gid, g);
        JSONObject form = new JSONObject();
        form.put("name", name);
        form.put("avatar", "group" + g.gid + ".png");
        review(g, form);
        for (int uid : memberUids) {
            addMember(g, uid);
        }
        return g.gid;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
