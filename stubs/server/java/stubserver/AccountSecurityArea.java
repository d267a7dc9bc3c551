// Stand-in for the app's HTTP API server, which can't be had: the account security paths.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Binding a phone to the logged-in account: user/send-verify-code with type "bind" "sends" a code
 * to the new phone by keeping it for that phone (and printing it), user/change-mobile binds the
 * phone given its code; user/verify-my-phone-type tells how a bound phone is verified before it is
 * changed (0: by a code).
 */
public final class AccountSecurityArea implements ApiStubServer.Area {

    /** The codes sent for binding a phone, by phone number (what the SMS would carry). */
    private final Map<String, String> bindPhoneCodes = new HashMap<>();
    private final Random random = new Random();

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "user/send-verify-code":
                return "bind".equals(r.params.getString("type")) ? sendBindCode(r, user) : null;
            case "user/change-mobile":
                return changeMobile(r, user);
            case "user/verify-my-phone-type":
                return user == null ? login() : ApiStubServer.ok(type(0));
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
        bindPhoneCodes.remove(phone);
        user.phone = phone;
        return ApiStubServer.ok("");
    }
}
