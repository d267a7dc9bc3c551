/*
 * Builds request signatures as the uppercase hex MD5 of fixed-order concatenations: body text,
 * nonce, a derived forum key, timestamp, and in one variant an extra secret. The forum key is an
 * HMAC of the forum_key resource keyed by upload_key, recomputed through AppUtils on every call.
 */
package app.js.upload;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;

import app.common.log.Logger;

/**
 * 计算签名工具类
 *
 */
public class SignUtils {

    public static String signWithJsonAndSecret(String nonce_str, JSONObject jsonObject, String secretString, long timestamp) {
        String qf_secret_key = getForumKey();
        //按照加密规则来加密
        StringBuffer signBuffer = new StringBuffer();
        // The digest covers jsonObject.toString() verbatim, so any change in key order or spacing
        // changes the signature.
        signBuffer.append(jsonObject.toString());
        signBuffer.append(nonce_str);
        signBuffer.append(qf_secret_key);
        signBuffer.append(timestamp);
        // This trailing secret is the only difference from signJson, e.g. with secret "s" the
        // signed input ends in the timestamp followed by "s".
        signBuffer.append(secretString);
        return Md5Utils.md5(signBuffer.toString()).toUpperCase();
    }

    public static String signJson(String nonce_str, JSONObject jsonObject, long timestamp) {
        String qf_secret_key = getForumKey();
        //按照加密规则来加密
        StringBuffer signBuffer = new StringBuffer();
        signBuffer.append(jsonObject.toString());
        signBuffer.append(nonce_str);
        signBuffer.append(qf_secret_key);
        signBuffer.append(timestamp);
        return Md5Utils.md5(signBuffer.toString()).toUpperCase();
    }

    public static String signV5(String nonce_str, String jsonObj, long timestamp) {
        Logger.log("getCodeSignV5", "222222");
        String qf_secret_key = getForumKey();
        // A null body is treated as empty text, so it adds nothing to the signed string instead of
        // the word null.
        if(jsonObj==null||jsonObj.isEmpty()){
            jsonObj="";
        }
        Logger.log("jsonObj"," jsonObj==》"+jsonObj+"\n nonce==》"+nonce_str+"\n timestamp==》"+timestamp);
        //按照加密规则来加密
        StringBuffer signBuffer = new StringBuffer();
        signBuffer.append(jsonObj);
        signBuffer.append(nonce_str);
        signBuffer.append(qf_secret_key);
        signBuffer.append(timestamp);
        return Md5Utils.md5(signBuffer.toString()).toUpperCase();
    }

    public static String getForumKey() {
        return SignUtils.uploadSign(AppUtils.getString(R.string.forum_key), "");
    }

    /**
     * 签名
     * @param uuid
     * @param data
     * @return
     */
    public static String uploadSign(String uuid, String data) {
        // uuid and data are joined with no separator, so ("ab", "c") and ("a", "bc") give the same
        // signature.
        return AppUtils.hmac(uuid+data, AppUtils.getString(R.string.upload_key));
    }
}
