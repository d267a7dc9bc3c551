// Stand-in for the app's HTTP API server, which can't be had: logging in by an SMS code, and
// setting a new password with one, logging in with a WeChat, QQ or Weibo account, and the
// countries whose phones it takes.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The SMS code login: user/send-verify-code "sends" a code by keeping it for the phone (and
 * printing it, as the start command shows it), user/verifycode-login checks it and logs in the
 * account of that phone, making one for a phone it has not seen; user/find-pwd sets a new password
 * for the account of the phone with the code sent to it. An account has the phone it registered
 * or logged in with. Registering: user/image-verify-code draws a picture code into the "captcha"
 * JPEG, user/send-verify-code (type "register") checks it (sessKey, captcha) before it sends the
 * SMS code, and user/check-verify-code checks that code for a phone not registered yet. user/third-login logs in the account
 * a platform user (its type and open id, or union id) logged in with before, making one named
 * after the nickname for one it has not seen. user/national-mobile lists the countries of the
 * sample table below; where the site's open_national is on, a phone comes as "+86 13800000000"
 * and its calling code must be one of them.
 */
final class AccountArea implements ApiStubServer.Area {

    final ApiStubServer server;
    /** The code last sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();

    /** Sample data: the countries (name, calling code) whose phones the site takes; the first is the default. */
    private static final String[][] NATIONALS = {
            {"中国", "+86"}, {"中国香港", "+852"}, {"中国台湾", "+886"}, {"日本", "+81"}, {"美国", "+1"}};
    /** Whether site/setting offers the country codes (open_national). */
    boolean openNational;
    /**
     * The account each platform user (type:id) logged in with or is bound to
     * (user/bind-platform-account): one record, so a bound account logs into its user.
     */
    final Map<String, Integer> platformUsers = new HashMap<>();

    AccountArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/send-verify-code":
                return sendCode(r);
            case "user/verifycode-login":
                return codeLogin(r);
            case "user/find-pwd":
                return findPassword(r);
            case "user/image-verify-code":
                return pictureCode(r);
            case "user/check-verify-code":
                return checkCode(r);
            case "user/third-login":
                return thirdLogin(r);
            case "user/national-mobile":
                return nationals();
            default:
                return null;
        }
    }

    /** The code drawn in each picture code session's last picture. */
    private final Map<String, String> pictures = new HashMap<>();

    /** The code drawn in the session's picture, null for none. */
    String pictureCode(String sessKey) {
        return pictures.get(sessKey);
    }

    /** A new picture code for the session (a new session without sessKey): the code drawn in a JPEG. */
    String pictureCode(ApiStubServer.Request r) {
        String sessKey = r.params.getString("sessKey");
        if (sessKey == null || sessKey.isEmpty()) {
            sessKey = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        pictures.put(sessKey, code);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        d.put("open", 1);
        d.put("sessKey", sessKey);
        d.put("captcha", "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        return ApiStubServer.ok(d);
    }

    /** Whether the code is the one last sent to the phone (it stays for the registration). */
    String checkCode(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        String code = r.params.getString("code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        if (server.store.userByPhone(phone) != null) {
            return ApiStubServer.envelope(1, "该手机号已注册", null);
        }
        return ApiStubServer.ok("验证成功");
    }

    /** The code last sent to the phone, null for none. */
    String code(String phone) {
        return codes.get(phone);
    }

    /** Gives the account the phone it registered with (none when phone is empty). */
    void bindPhone(String phone, ApiStore.User user) {
        if (phone != null && !phone.isEmpty()) {
            user.phone = phone;
        }
    }

    String findPassword(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        String password = r.params.getString("password");
        if (password == null || password.length() < 6) {
            return ApiStubServer.envelope(1, "密码至少6位", null);
        }
        ApiStore.User owner = phone == null ? null : server.store.userByPhone(phone);
        if (owner == null) {
            return ApiStubServer.envelope(1, "该手机号未注册", null);
        }
        String code = r.params.getString("code");
        if (code == null || !code.equals(codes.get(phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        codes.remove(phone);
        owner.password = password;
        return ApiStubServer.ok("密码已重置");
    }

    /** The site settings' country code fields. */
    void putNational(com.alibaba.fastjson.JSONObject settings) {
        settings.put("open_national", openNational ? 1 : 0);
        settings.put("default_national_id", 1);
        settings.put("default_national_country", NATIONALS[0][0]);
        settings.put("default_national_prefix", NATIONALS[0][1]);
    }

    String nationals() {
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        for (String[] national : NATIONALS) {
            com.alibaba.fastjson.JSONObject c = new com.alibaba.fastjson.JSONObject(true);
            c.put("country", national[0]);
            c.put("intelcode", national[1]);
            list.add(c);
        }
        return ApiStubServer.ok(list);
    }

    /** Whether the phone is a number, after a calling code of the table where it has one. */
    private static boolean validPhone(String phone) {
        if (phone == null) {
            return false;
        }
        int space = phone.indexOf(' ');
        if (space > 0) {
            String code = phone.substring(0, space);
            boolean known = false;
            for (String[] national : NATIONALS) {
                known |= national[1].equals(code);
            }
            if (!known) {
                return false;
            }
            phone = phone.substring(space + 1);
        }
        return phone.matches("\\d{5,15}");
    }

    String thirdLogin(ApiStubServer.Request r) {
        String type = r.params.getString("thirdPartyType");
        String openId = r.params.getString("openId");
        if (type == null || type.isEmpty() || openId == null || openId.isEmpty()) {
            return ApiStubServer.envelope(1, "授权信息不完整", null);
        }
        String unionId = r.params.getString("unionId");
        String key = type + ":" + (unionId == null || unionId.isEmpty() ? openId : unionId);
        Integer uid = platformUsers.getOrDefault(key, platformUsers.get(type + ":" + openId));
        ApiStore.User user = uid != null ? server.store.user(uid) : null;
        if (user == null) {
            String nickname = r.params.getString("nickname");
            String name = nickname == null || nickname.isEmpty() ? type + "用户" : nickname;
            user = server.store.register(name, java.util.UUID.randomUUID().toString());
            for (int n = 2; user == null; n++) {
                user = server.store.register(name + n, java.util.UUID.randomUUID().toString());
            }
            String avatar = r.params.getString("avatar");
            user.avatar = avatar == null ? "" : avatar;
            platformUsers.put(key, user.uid);
            platformUsers.put(type + ":" + openId, user.uid);
            user.platforms.put(type, name);
        }
        if (user.deleted) {
            return ApiStubServer.envelope(1, "该账号已注销", null);
        }
        return ApiStubServer.ok(ApiStubServer.account(user));
    }

    String sendCode(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        if (!validPhone(phone)) {
            return ApiStubServer.envelope(1, "请输入正确的手机号", null);
        }
        if ("register".equals(r.params.getString("type"))) {
            // Registering asks for the picture code first.
            String drawn = pictures.remove(String.valueOf(r.params.getString("sessKey")));
            if (drawn == null || !drawn.equals(r.params.getString("captcha"))) {
                return ApiStubServer.envelope(1, "图片验证码错误", null);
            }
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        codes.put(phone, code);
        System.out.println("verify code for " + phone + ": " + code);
        return ApiStubServer.ok("验证码已发送");
    }

    String codeLogin(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        String code = r.params.getString("code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        codes.remove(phone);
        ApiStore.User user = server.store.userByPhone(phone);
        if (user == null) {
            String name = "手机用户" + phone.substring(phone.indexOf(' ') + 1);
            user = server.store.register(name, java.util.UUID.randomUUID().toString());
            // A deleted account of the phone keeps its name.
            for (int n = 2; user == null; n++) {
                user = server.store.register(name + n, java.util.UUID.randomUUID().toString());
            }
            user.phone = phone;
        }
        return ApiStubServer.ok(ApiStubServer.account(user));
    }
}
