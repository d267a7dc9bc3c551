/*
 * Holds the partner code read from string resources and offers init, which here only logs the
 * partner code it was given.
 */
package common.app.core.util;

import android.content.Context;

import com.galdetor.forum.R;

import app.common.log.Logger;
import app.js.upload.AppUtils;

/**
 * The Tongdun fraud-detection SDK's setup with the site's partner code. The SDK is not part of
 * this build, so init only records that no device fingerprint is available.
 */
public class TongdunHelper {

    /** The site's Tongdun partner code (R.string.tongdun_partner_code). */
    public static final String key = AppUtils.getString(R.string.tongdun_partner_code);

    /**
     * Only writes a debug log line with partnerCode. It starts nothing, so calling it more than
     * once has no further effect.
     */
    public static void init(Context context, String partnerCode) {
        Logger.d("TongdunHelper", "Tongdun SDK not in this build, partner " + partnerCode + " not set up");
    }
}
