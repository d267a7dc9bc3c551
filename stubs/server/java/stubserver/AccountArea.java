// Stand-in for the app's HTTP API server, which can't be had: logging in by an SMS code, and
// setting a new password with one.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The SMS code login: user/send-verify-code "sends" a code by keeping it for the phone (and
 * printing it, as the start command shows it), user/verifycode-login checks it and logs in the
 * account of that phone, making one for a phone it has not seen; user/find-pwd sets a new password
 * for the account of the phone with the code sent to it. An account has the phone it registered
 * or logged in with.
 */
final class AccountArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    /** The code last sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** The account that logged in with each phone. */
    private final Map<String, Integer> phones = new HashMap<>();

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
            default:
                return null;
        }
    }

    /** The code last sent to the phone, null for none. */
    String code(String phone) {
        return codes.get(phone);
    }

    /** Gives the account the phone it registered with (none when phone is empty). */
    void bindPhone(String phone, ApiStore.User user) {
        if (phone != null && !phone.isEmpty()) {
            phones.put(phone, user.uid);
        }
    }

    String findPassword(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        String password = r.params.getString("password");
        if (password == null || password.length() < 6) {
            return ApiStubServer.envelope(1, "密码至少6位", null);
        }
        Integer uid = phone == null ? null : phones.get(phone);
        if (uid == null) {
            return ApiStubServer.envelope(1, "该手机号未注册", null);
        }
        String code = r.params.getString("code");
        if (code == null || !code.equals(codes.get(phone))) {
            return ApiStubServer.envelope(1, "验证码错误", null);
        }
        codes.remove(phone);
        server.store.user(uid).password = password;
        return ApiStubServer.ok("密码已重置");
    }

    String sendCode(ApiStubServer.Request r) {
        String phone = r.params.getString("phone");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            return ApiStubServer.envelope(1, "请输入正确的手机号", null);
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
        Integer uid = phones.get(phone);
        ApiStore.User user = uid != null ? server.store.user(uid) : null;
        if (user == null) {
            user = server.store.register("手机用户" + phone, java.util.UUID.randomUUID().toString());
            phones.put(phone, user.uid);
        }
        return ApiStubServer.ok(ApiStubServer.account(user));
    }
}
