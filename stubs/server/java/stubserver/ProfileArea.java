// Stand-in for the app's HTTP API server, which can't be had: editing one's own profile (its
// fields and avatar, user/update) and the make-friends profile (user/profile-judge, meet/edit,
// meet/tag-list, meet/set-tag).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own profile: user/update changes the signature, gender, birthday or avatar of the
 * user whose token the request carries (user/center and the home page then show the avatar), and
 * the make-friends declaration and album that meet/edit keeps (user/profile-judge hands the
 * declaration back, user/jiaoyou-info shows both), and the tags picked from the sample tags
 * (meet/tag-list, meet/set-tag).
 */
public final class ProfileArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    /** Per user, the make-friends declaration (meet/edit). */
    private final Map<Integer, String> declarations = new HashMap<>();
    /** Sample data: the make-friends tags a user picks from, by id. */
    static final List<String> SAMPLE_TAGS = Arrays.asList("爱旅行", "健身达人", "吃货", "电影迷", "宅");
    /** Per user, the ids of the tags picked (meet/set-tag). */
    private final Map<Integer, List<Integer>> tags = new HashMap<>();
    /** The make-friends details that meet/edit keeps and user/jiaoyou-info shows. */
    static final List<String> DETAILS = Arrays.asList("height", "weight", "education", "job", "income", "house", "car", "marital_status");
    /** Per user, those details (meet/edit). */
    private final Map<Integer, JSONObject> details = new HashMap<>();

    ProfileArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/update":
                return update(r, user);
            case "user/profile-judge":
                return profileJudge(r, user);
            case "meet/edit":
                return meetEdit(r, user);
            case "meet/tag-list":
                return user == null ? ApiStubServer.envelope(2, "请先登录", null) : ApiStubServer.ok(tagList(user.uid, false));
            case "meet/set-tag":
                return setTags(r, user);
            default:
                return null;
        }
    }

    /** One field of the user's own profile: sign, gender (1 or 2), birthday (yyyy-MM-dd) or avatar. */
    String update(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token) || r.params.getIntValue("user_id") != user.uid) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        JSONObject p = r.params;
        if (p.containsKey("sign")) {
            String sign = p.getString("sign") == null ? "" : p.getString("sign").trim();
            if (sign.isEmpty()) {
                return ApiStubServer.envelope(1, "签名不能为空", null);
            }
            user.sign = sign;
        } else if (p.containsKey("gender")) {
            int gender = p.getIntValue("gender");
            if (gender != 1 && gender != 2) {
                return ApiStubServer.envelope(1, "请选择性别", null);
            }
            user.gender = gender;
        } else if (p.containsKey("birthday")) {
            try {
                user.birthday = LocalDate.parse(p.getString("birthday")).toString();
            } catch (DateTimeParseException | NullPointerException e) {
                return ApiStubServer.envelope(1, "生日格式应为 年-月-日", null);
            }
        } else if (p.containsKey("avatar") && p.getString("avatar") != null && !p.getString("avatar").isEmpty()) {
            user.avatar = p.getString("avatar");
        } else {
            return ApiStubServer.envelope(1, "没有要修改的资料", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("avatar", user.avatar);
        return ApiStubServer.ok(data);
    }

    /** Whether the user may edit a make-friends profile, with the declaration kept so far. */
    String profileJudge(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", user.uid);
        data.put("is_join_meet", server.paiFriendArea.hasProfile(user.uid) ? 1 : 0);
        data.put("declaration", declarations.getOrDefault(user.uid, ""));
        data.put("gender", user.gender);
        return ApiStubServer.ok(data);
    }

    /**
     * Saves the make-friends profile: the declaration (60 characters at most; saving one joins
     * make-friends), the gender, the birthday (yyyy-MM-dd), the details (DETAILS) and the album
     * (photos added, photo_del_ids removed).
     */
    String meetEdit(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        String declaration = r.params.getString("declaration");
        if (r.params.containsKey("declaration") && (declaration == null || declaration.trim().isEmpty())) {
            return ApiStubServer.envelope(1, "交友宣言不能为空", null);
        }
        if (declaration != null && declaration.length() > 60) {
            return ApiStubServer.envelope(1, "交友宣言不能超过60个字", null);
        }
        LocalDate birthday = null;
        if (r.params.getString("birthday") != null && !r.params.getString("birthday").isEmpty()) {
            try {
                birthday = LocalDate.parse(r.params.getString("birthday"));
            } catch (DateTimeParseException e) {
                return ApiStubServer.envelope(1, "生日格式应为 年-月-日", null);
            }
        }
        int gender = r.params.getIntValue("gender");
        if (gender == 1 || gender == 2) {
            user.gender = gender;
        }
        if (birthday != null) {
            user.birthday = birthday.toString();
        }
        for (String key : DETAILS) {
            if (r.params.getString(key) != null) {
                details.computeIfAbsent(user.uid, k -> new JSONObject(true)).put(key, r.params.getString(key).trim());
            }
        }
        if (declaration != null) {
            declarations.put(user.uid, declaration.trim());
            server.paiFriendArea.join(user);
        }
        String deleted = r.params.getString("photo_del_ids");
        if (deleted != null && !deleted.isEmpty()) {
            server.paiFriendArea.removePhotos(user.uid, Arrays.asList(deleted.split(",")));
        }
        JSONArray added = r.params.getJSONArray("photos");
        if (added != null) {
            for (Object url : added) {
                if (url != null && !url.toString().isEmpty()) {
                    server.paiFriendArea.addPhoto(user.uid, url.toString(), null);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("declaration", declarations.getOrDefault(user.uid, ""));
        return ApiStubServer.ok(data);
    }

    /** The sample tags (TagsData: id, name, is_selected for the user's picks), or only the user's picks. */
    JSONArray tagList(int uid, boolean picked) {
        JSONArray list = new JSONArray();
        for (int id = 1; id <= SAMPLE_TAGS.size(); id++) {
            boolean selected = tags.getOrDefault(uid, List.of()).contains(id);
            if (selected || !picked) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", id);
                tag.put("name", SAMPLE_TAGS.get(id - 1));
                tag.put("is_selected", selected ? 1 : 0);
                list.add(tag);
            }
        }
        return list;
    }

    /** Keeps the tags picked (tags_id, the ids joined by commas, empty for none); an unknown id is refused. */
    String setTags(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        List<Integer> picked = new ArrayList<>();
        String ids = r.params.getString("tags_id");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            int tag = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
            if (tag < 1 || tag > SAMPLE_TAGS.size()) {
                return ApiStubServer.envelope(1, "标签不存在", null);
            }
            picked.add(tag);
        }
        tags.put(user.uid, picked);
        server.paiFriendArea.join(user);
        return ApiStubServer.ok("");
    }

    /** The user's make-friends declaration, "" when none was saved. */
    public String declaration(int uid) {
        return declarations.getOrDefault(uid, "");
    }

    /** The make-friends details the user saved (meet/edit), by their keys. */
    JSONObject details(int uid) {
        return details.getOrDefault(uid, new JSONObject());
    }

    /** The names of the tags the user picked (meet/set-tag). */
    public List<String> tags(int uid) {
        List<String> names = new ArrayList<>();
        for (int id : tags.getOrDefault(uid, List.of())) {
            names.add(SAMPLE_TAGS.get(id - 1));
        }
        return names;
    }

    /** The pictures of the user's album (meet/edit), oldest first. */
    public List<String> photos(int uid) {
        return server.paiFriendArea.pictures(uid);
    }

    /** The user's signature (user/update), "" for none or an unknown user. */
    public String sign(int uid) {
        ApiStore.User u = server.store.user(uid);
        return u == null ? "" : u.sign;
    }

    /** The user's avatar (user/update), "" for none or an unknown user. */
    public String avatar(int uid) {
        ApiStore.User u = server.store.user(uid);
        return u == null ? "" : u.avatar;
    }
}
