/*
 * One class serves two separate uses. startLocation works on a client the caller owns and removes
 * its listener after the first fix. The Context constructor instead makes a client of its own,
 * which registerListener, start and stop drive. Callers store fixes back with setLocation, which
 * hasLocation and getLocation then read.
 */
package lib.app.base.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdetor.forum.entity.BaiduEntity;

/**
 * Gets location fixes from Baidu's LocationClient. Either asks a caller's client for one fix
 * (startLocation), or runs a client of its own for the listeners registered on it and keeps the
 * last fix they hand back.
 */
public class LocationHelper {

    /** Hears the one fix that startLocation asked for. */
    public interface LocationCallback {
        void response(BaiduEntity baiduEntity);
    }

    private LocationClient client;
    private BDLocation location;

    /**
     * Leaves client null, so only startLocation may be used on an instance made this way.
     */
    public LocationHelper() {
    }

    /** With a client of its own, for registerListener, start and stop. */
    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(addressOption());
    }

    /** Asks the client for one fix with city and district and hands it to the callback. */
    public void startLocation(final LocationClient locationClient, final LocationCallback callback) {
        locationClient.setLocOption(addressOption());
        // Each call makes a new listener that removes itself on its first fix, so two overlapping
        // calls each get one callback.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationClient.unRegisterLocationListener(this);
                callback.response(new BaiduEntity(bdLocation.getLocType(), bdLocation.getLongitude(),
                        bdLocation.getLatitude(), bdLocation.getCity(), bdLocation.getDistrict()));
            }
        });
        // A client already running must be asked for a new fix; a stopped client delivers its
        // first fix after start.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }

    public boolean hasLocation() {
        return location != null;
    }

    private static LocationClientOption addressOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu's own latitude and longitude coordinates, which suit Baidu's map.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Without address data, getCity and getDistrict in the fix would be null.
        option.setIsNeedAddress(true);
        return option;
    }
}
