// Stand-in for the app's HTTP API server, which can't be had: the account security paths.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Binding a phone to the logged-in account: user/send-verify-code with type "bind" "sends" a code
 * to the new phone by keeping it for that phone (and printing it), user/change-mobile binds the
 * phone given its code; user/verify-my-phone-type tells how a bound phone is verified before it is
 * changed (0: by a code). Privacy: user/privacy-list answers the user's choices, user/privacy-set
 * ({type, val}: 0 who may see the home page, 1 how long back), user/meet-privacy-set and
 * message/chat-permissions-set store them. user/account-del deletes the account for good.
 * Message alerts: message/alert-list lists the kinds of message (sample kinds in ALERT_ITEMS) with
 * whether the user ignores them, message/alert-change ({item, is_ignore}) stores the choice.
 * user/set-reward-text keeps the user's reward text, which the site settings hand back. It also
 * stands in for the log server that the help screen uploads the app's error log to (LOG_PATH,
 * beside the API): it keeps each upload's lines and answers {"code": 0}.
 * A bound phone is verified before it is changed (type 0): user/verify-my-phone-code with the
 * picture code's sessKey checks the picture code and "sends" a code to the bound phone, which
 * user/send-my-verify-code with type 8 checks. Email: user/send-email-code keeps a code for the
 * email, user/change-email binds the email given it. user/change-pwd changes the login password
 * given the old one. user/bind-platform-account binds a third-party account (its platform and
 * openId) to the user, unless another user has it. The site settings' phone_limit (phoneLimit)
 * names the actions that need a bound phone: none unless a test asks (requireBoundPhone).
 */
public final class AccountSecurityArea implements ApiStubServer.Area {

    /** Where the log server takes error logs. */
    static final String LOG_PATH = "/logger/app";
    /** The error logs uploaded, oldest first: each one's content. */
    private final List<String> uploadedLogs = new ArrayList<>();
    /** The codes sent for binding a phone, by phone number (what the SMS would carry). */
    private final Map<String, String> bindPhoneCodes = new HashMap<>();
    private final Random random = new Random();
    /** Sample data: the kinds of message a user may be alerted of, by item id. */
    private static final String[][] ALERT_ITEMS = {{"1", "评论与回复"}, {"2", "点赞"}, {"3", "@我"}, {"4", "新粉丝"}};
    /** The alert items each user ignores, by uid. */
    private final Map<Integer, Set<Integer>> ignoredAlerts = new HashMap<>();
    /** Each user's reward text, by uid. */
    private final Map<Integer, String> rewardTexts = new HashMap<>();
    /** Each user's privacy choices, by uid: the keys that user/privacy-list answers. */
    private final Map<Integer, JSONObject> privacy = new HashMap<>();
    /** The codes sent for binding an email, by email (what the mail would carry). */
    private final Map<String, String> emailCodes = new HashMap<>();
    /** The actions that need a bound phone (the settings' phone_limit): 1 where it does. */
    private final JSONObject phoneLimit = new JSONObject(true);
    private final AccountArea accountArea;

    AccountSecurityArea(AccountArea accountArea) {
        this.accountArea = accountArea;
        requireBoundPhone(false);
    }

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/send-verify-code":
                return "bind".equals(r.params.getString("type")) ? sendBindCode(r, user) : null;
            case "user/change-mobile":
                return changeMobile(r, user);
            case "user/verify-my-phone-code":
                return r.params.containsKey("sessKey") ? sendMyPhoneCode(r, user) : null;
            case "user/send-my-verify-code":
                return r.params.getIntValue("type") == 8 ? checkMyPhoneCode(r, user) : null;
            case "user/send-email-code":
                return sendEmailCode(r, user);
            case "user/change-email":
                return changeEmail(r, user);
            case "user/change-pwd":
                return changePassword(r, user);
            case "user/bind-platform-account":
                return bindPlatform(r, user);
            case "user/verify-my-phone-type":
                return user == null ? login() : ApiStubServer.ok(type(0));
            case "user/privacy-list":
                // join_status_me: whether the user has a make-friends profile, whose privacy the screen then offers.
                return user == null ? login() : ApiStubServer.ok(privacy(user.uid)
                        .fluentPut("join_status_me", accountArea.server.paiFriendArea.hasProfile(user.uid) ? 1 : 0));
            case "user/privacy-set":
                return setPrivacy(user, r.params.getIntValue("type") == 0 ? "user_list_who" : "user_list_how_long", r);
            case "user/meet-privacy-set":
                return setPrivacy(user, "privacy_status", r);
            case "message/chat-permissions-set":
                return setPrivacy(user, "chat_privacy_status", r);
            case "message/alert-list":
                return user == null ? login() : ApiStubServer.ok(alerts(user.uid));
            case "message/alert-change":
                return changeAlert(r, user);
            case "user/set-reward-text":
                if (user == null) {
                    return login();
                }
                if (r.params.getString("text") == null || r.params.getString("text").trim().isEmpty()) {
                    return ApiStubServer.envelope(1, "请输入打赏文字", null);
                }
                rewardTexts.put(user.uid, r.params.getString("text"));
                return ApiStubServer.ok("");
            case "user/account-del":
                if (user == null) {
                    return login();
                }
                user.deleted = true;
                // Its phone is free again, so no SMS code logs into it.
                user.phone = "";
                return ApiStubServer.ok("");
            default:
                return null;
        }
    }

    private static String login() {
        return ApiStubServer.envelope(2, "请先登录", null);
    }

    private static JSONObject type(int type) {
        JSONObject d = new JSONObject(true);
        d.put("type", type);
        return d;
    }

    /** The log server's answer to an upload: code 0 when it had content and named its app. */
    synchronized String uploadLog(ApiStubServer.Request r) {
        JSONObject answer = new JSONObject(true);
        String content = r.params.getString("content");
        if (content == null || r.params.getString("package_name") == null) {
            answer.put("code", 1);
            answer.put("msg", "缺少日志内容");
        } else {
            uploadedLogs.add(content);
            answer.put("code", 0);
            answer.put("msg", "");
        }
        return answer.toJSONString();
    }

    /** The contents of the error logs uploaded so far. */
    public synchronized List<String> uploadedLogs() {
        return new ArrayList<>(uploadedLogs);
    }

    /** The user's reward text ("" when none set). */
    public synchronized String rewardText(int uid) {
        return rewardTexts.getOrDefault(uid, "");
    }

    /** Whether the user ignores alerts of the item. */
    public synchronized boolean ignoresAlert(int uid, int item) {
        return ignoredAlerts.getOrDefault(uid, Collections.emptySet()).contains(item);
    }

    JSONArray alerts(int uid) {
        JSONArray list = new JSONArray();
        for (String[] item : ALERT_ITEMS) {
            JSONObject d = new JSONObject(true);
            d.put("item", Integer.parseInt(item[0]));
            d.put("item_name", item[1]);
            d.put("ignore_notice", ignoresAlert(uid, Integer.parseInt(item[0])));
            list.add(d);
        }
        return list;
    }

    String changeAlert(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        int item = r.params.getIntValue("item");
        boolean known = false;
        for (String[] i : ALERT_ITEMS) {
            known |= i[0].equals(String.valueOf(item));
        }
        if (!known || !r.params.containsKey("is_ignore")) {
            return ApiStubServer.envelope(1, "没有该提醒项", null);
        }
        Set<Integer> ignored = ignoredAlerts.computeIfAbsent(user.uid, k -> new HashSet<>());
        if (r.params.getIntValue("is_ignore") == 1) {
            ignored.add(item);
        } else {
            ignored.remove(item);
        }
        return ApiStubServer.ok(new JSONObject());
    }

    /** The user's privacy choices (none made: everything open). */
    public synchronized JSONObject privacy(int uid) {
        return privacy.computeIfAbsent(uid, k -> {
            JSONObject d = new JSONObject(true);
            d.put("admin_need_vip", 0);
            d.put("user_list_who", 0);
            d.put("user_list_how_long", 0);
            d.put("join_status_me", 0);
            d.put("privacy_status", 0);
            d.put("chat_privacy_status", 0);
            d.put("is_enterprise", 0);
            d.put("show_meet_vip_direct", 0);
            d.put("delete_user_custom", 0);
            d.put("delete_user_url", "");
            return d;
        });
    }

    String setPrivacy(ApiStore.User user, String key, ApiStubServer.Request r) {
        if (user == null) {
            return login();
        }
        if (!r.params.containsKey("val")) {
            return ApiStubServer.envelope(1, "缺少参数", null);
        }
        privacy(user.uid).put(key, r.params.getIntValue("val"));
        JSONObject d = new JSONObject(true);
        d.put("is_success", true);
        return ApiStubServer.ok(d);
    }

    /** The code last sent for binding the phone, or null. */
    public synchronized String bindPhoneCode(String phone) {
        return bindPhoneCodes.get(phone);
    }

    String sendBindCode(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String phone = r.params.getString("phone");
        if (phone == null || phone.isEmpty()) {
            return ApiStubServer.envelope(1, "请输入手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        bindPhoneCodes.put(phone, code);
        System.out.println("verify code for " + phone + ": " + code);
        return ApiStubServer.ok("");
    }

    String changeMobile(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String phone = r.params.getString("phone");
        String code = r.params.getString("code");
        if (phone == null || code == null || !code.equals(bindPhoneCodes.get(phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        ApiStore.User owner = accountArea.server.store.userByPhone(phone);
        if (owner != null && owner != user) {
            return ApiStubServer.envelope(1, "该手机号已绑定其他账号", null);
        }
        bindPhoneCodes.remove(phone);
        user.phone = phone;
        return ApiStubServer.ok("");
    }

    /** Posting a thread, replying and red packets or payments need a bound phone when required. */
    public synchronized void requireBoundPhone(boolean required) {
        phoneLimit.put("post", required ? 1 : 0);
        phoneLimit.put("reply", required ? 1 : 0);
        phoneLimit.put("money", required ? 1 : 0);
    }

    synchronized JSONObject phoneLimit() {
        return new JSONObject(new java.util.LinkedHashMap<>(phoneLimit));
    }

    String sendMyPhoneCode(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String drawn = accountArea.pictureCode(r.params.getString("sessKey"));
        if (drawn == null || !drawn.equalsIgnoreCase(String.valueOf(r.params.getString("code")))) {
            return ApiStubServer.envelope(1, "图片验证码错误", null);
        }
        if (user.phone.isEmpty()) {
            return ApiStubServer.envelope(1, "未绑定手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        bindPhoneCodes.put(user.phone, code);
        System.out.println("verify code for " + user.phone + ": " + code);
        return ApiStubServer.ok("");
    }

    String checkMyPhoneCode(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String code = r.params.getString("code");
        if (user.phone.isEmpty() || code == null || !code.equals(bindPhoneCodes.get(user.phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        bindPhoneCodes.remove(user.phone);
        return ApiStubServer.ok("");
    }

    /** The code last sent for binding the email, or null. */
    public synchronized String emailCode(String email) {
        return emailCodes.get(email);
    }

    String sendEmailCode(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String email = r.params.getString("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ApiStubServer.envelope(1, "请输入正确的邮箱", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(email, code);
        System.out.println("verify code for " + email + ": " + code);
        return ApiStubServer.ok("");
    }

    String changeEmail(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String email = r.params.getString("email");
        String code = r.params.getString("code");
        if (email == null || code == null || !code.equals(emailCodes.get(email))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        emailCodes.remove(email);
        user.email = email;
        return ApiStubServer.ok("");
    }

    String changePassword(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String newPassword = r.params.getString("new_pwd");
        if (!user.password.equals(r.params.getString("old_pwd"))) {
            return ApiStubServer.envelope(1, "原密码错误", null);
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return ApiStubServer.envelope(1, "请输入新密码", null);
        }
        user.password = newPassword;
        return ApiStubServer.ok("");
    }

    /** The user that the platform's account is bound to, or null. */
    public synchronized Integer platformUser(String platform, String openId) {
        return accountArea.platformUsers.get(platform + ":" + openId);
    }

    String bindPlatform(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return login();
        }
        String platform = r.params.getString("thirdPartyType");
        String openId = r.params.getString("openId");
        if (platform == null || platform.isEmpty() || openId == null || openId.isEmpty()) {
            return ApiStubServer.envelope(1, "缺少第三方账号", null);
        }
        Integer owner = accountArea.platformUsers.get(platform + ":" + openId);
        if (owner != null && owner != user.uid) {
            return ApiStubServer.envelope(1, "该账号已绑定其他用户", null);
        }
        accountArea.platformUsers.put(platform + ":" + openId, user.uid);
        String nickname = r.params.getString("nickname");
        user.platforms.put(platform, nickname == null ? "" : nickname);
        return ApiStubServer.ok("");
    }
}
