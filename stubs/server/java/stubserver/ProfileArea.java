// Stand-in for the app's HTTP API server, which can't be had: editing one's own profile (its
// fields and avatar, user/update) and the make-friends profile (user/profile-judge, meet/edit).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own profile: user/update changes the signature, gender, birthday or avatar of the
 * user whose token the request carries (user/center and the home page then show the avatar), and
 * the make-friends declaration and album that meet/edit keeps (user/profile-judge hands the
 * declaration back, user/jiaoyou-info shows both).
 */
public final class ProfileArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    /** Per user, the make-friends declaration (meet/edit). */
    private final Map<Integer, String> declarations = new HashMap<>();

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
     * make-friends), the gender and the album (photos added, photo_del_ids removed).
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
        int gender = r.params.getIntValue("gender");
        if (gender == 1 || gender == 2) {
            user.gender = gender;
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

    /** The user's make-friends declaration, "" when none was saved. */
    public String declaration(int uid) {
        return declarations.getOrDefault(uid, "");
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
