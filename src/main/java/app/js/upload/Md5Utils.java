/*
 * Hashes text with MD5 and writes the digest as hex.
 */
package app.js.upload;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings, as lower-case hex.
 */
public class Md5Utils {

    /** MD5 of the UTF-8 bytes of text, in lower-case hex. */
    public static String md5(String text) {
        try {
            // text must be non-null; UTF-8 fixes the bytes so the result doesn't depend on the
            // device's charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A byte formats as unsigned, so -1 gives "ff"; each of the 16 bytes gives two
                // digits, 32 in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
