/*
 * Logs a failed request and maps its error message to a code.
 */
package app.js.upload;

import app.common.log.Logger;

/**
 * Turns a request that failed without an answer into the error code given to the callback:
 * 408 when it timed out, -1 for any other failure (no connection, host not found, ...).
 */
public class ErrorUtils {

    public static int formatError(String message, String url) {
        Logger.error("ErrorUtils", "request failed: " + url + " " + message);
        // The check ignores case, so "Read timeout" and "TIMEOUT" both give 408; a null message
        // gives -1.
        if (message != null && message.toLowerCase().contains("timeout")) {
            return 408;
        }
        return -1;
    }
}
