/*
 * Checks login accounts in one of two modes. With PhoneBindState 0 it checks the digit count
 * expected for a calling code; in any other state it matches the account against a lowercase email
 * pattern.
 */
package app.js.upload;

import java.util.regex.Pattern;

import app.forum.core.util.StringUtils;

/**
 * 验证手机号码和邮箱的通用类
 *
 */
public class AccountValidator {

    public static String chinaCallingCode = "86";
    public static String koreaCallingCode = "82";

    /**
     * 根据国际区号得到手机号码的长度
     *
     * @param countryCode 国际区号
     * @return int
     */
    public static int phoneNumberLength(String countryCode) {
        // State 1 removes the length cap, so callers that limit input to this value impose no
        // limit.
        if (PhoneBindState.getState() == 1) {
            return Integer.MAX_VALUE;
        }
        if (StringUtils.isEmpty(countryCode)) {
            return 20;
        }
        // A leading plus is stripped, so "+86" and "86" both give 11, while empty or unknown codes
        // give 20.
        String code = countryCode.replace("+", "");
        if (code.equals(chinaCallingCode)) {
            return 11;
        } else if (code.equals(koreaCallingCode)) {
            return 11;
        }
        return 20;
    }

    public static boolean isValidPhoneLength(String countryCode, int phoneLength) {
        // countryCode must be non-null here. Codes other than the two listed accept any length,
        // e.g. "1" with length 3 returns true.
        String code = countryCode.replace("+", "");
        if (code.equals(chinaCallingCode)) {
            return phoneLength == 11;
        } else if (code.equals(koreaCallingCode)) {
            return phoneLength == 11;
        }
        return true;
    }

    public static boolean isValidAccount(String countryCode, String account) {
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        if (PhoneBindState.getState() == 0) {
            return isValidPhoneLength(countryCode, account.length());
        } else {
            return Pattern.matches("^([a-z0-9\\-_.+]+)@([a-z0-9\\-]+[.][a-z0-9\\-.]+)$", account);
        }
    }

}
