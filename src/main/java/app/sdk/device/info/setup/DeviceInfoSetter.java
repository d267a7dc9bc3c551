/*
 * Passes a device id to Bugly's CrashReport, skipping a null id.
 */
package app.sdk.device.info.setup;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Hands the device's id to the crash reporting SDK, so its reports name the device.
 */
public class DeviceInfoSetter {

    public static void setDeviceInfo(Context context, String deviceId) {
        // Only null is skipped; an empty string is still handed on.
        if (deviceId != null) {
            CrashReport.setDeviceId(context, deviceId);
        }
    }
}
