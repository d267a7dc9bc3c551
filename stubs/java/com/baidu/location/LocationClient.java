// Stand-in for the Baidu location SDK, which needs its native libraries and Baidu's servers: always
// reports one fixed place (city and address "Beijing", 39.9042 N 116.4074 E, no district) as a
// network fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates the device. Once started it hands the fixed place to its listeners on the main thread,
 * and again on each requestLocation, until stopped.
 */
public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            deliverFix();
        }
    }

    /** Asks a started client for one more fix; does nothing when stopped. */
    public void requestLocation() {
        if (started) {
            deliverFix();
        }
    }

    public void stop() {
        started = false;
    }

    private void deliverFix() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(fixedPlace());
                }
            }
        });
    }

    /**
     * coorType and openGps are ignored; in the real SDK they choose the coordinate system of the
     * fix and whether GPS may be used.
     */
    private BDLocation fixedPlace() {
        BDLocation location = new BDLocation();
        location.setLatitude(39.9042);
        location.setLongitude(116.4074);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        if (option.needAddress) {
            location.city = "Beijing";
            location.addrStr = "Beijing";
        }
        return location;
    }
}
