/*
 * Singleton that lazily creates one LocationClient on the application context and starts a request
 * through LocationHelper. On the response it stops the client and posts the BaiduEntity on the
 * bus.
 */
package lib.app.forum.util.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.BaiduEntity;

import lib.app.base.location.LocationHelper;

/**
 * Locates the device once when asked (the "pos" link) and posts the fix (a BaiduEntity) on the
 * app's bus for the screens that want it.
 */
public class PosHelper {

    private static final PosHelper INSTANCE = new PosHelper();
    private LocationClient client;

    public static PosHelper getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (client == null) {
            // The client is built once, on the application context rather than the caller's, and
            // reused by later starts.
            client = new LocationClient(context.getApplicationContext());
        }
        new LocationHelper().startLocation(client, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // Stopping on the first response makes each start deliver a single fix.
                client.stop();
                MyApplication.getBus().post(baiduEntity);
            }
        });
    }
}
