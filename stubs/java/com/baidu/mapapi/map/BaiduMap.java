// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a map that
// keeps its status and reports changes to it (once loaded), but draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The map behind a TextureMapView: its status (centre and zoom) and the listener of its changes.
 * The map loads once its view is shown: it then reports its first status, and each change asked
 * for before, as a map does when it has drawn them.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private MapStatus status = new MapStatus(new LatLng(39.9042, 116.4074), 12f);
    private OnMapStatusChangeListener statusListener;
    private boolean loaded;
    /** Changes asked for before the map loaded, reported when it loads. */
    private int changesBeforeLoad;

    BaiduMap() {
    }

    /** The view shows the map: reports the loaded status, then the changes asked for before. */
    void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (int i = 0; i <= changesBeforeLoad; i++) {
            report(status);
        }
    }

    /** Applies the change at once and, once loaded, reports it to the listener as started, changed and finished. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        if (!loaded) {
            status = next;
            changesBeforeLoad++;
            return;
        }
        report(next);
    }

    private void report(MapStatus next) {
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        status = next;
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    /** Nothing is drawn, so the map type changes nothing. */
    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Ignored; the real map switches its tiles here between normal, satellite and blank.
     */
    public void setMapType(int type) {
    }

    /** Nothing is drawn, so there is no location layer to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Hears changes of the map's status. */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
