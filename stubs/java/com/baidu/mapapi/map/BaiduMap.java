// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a map that
// keeps its status and reports changes to it, but draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The map behind a TextureMapView: its status (centre and zoom) and the listener of its changes. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private MapStatus status = new MapStatus(new LatLng(39.9042, 116.4074), 12f);
    private OnMapStatusChangeListener statusListener;

    BaiduMap() {
    }

    /** Applies the change at once and reports it to the listener as started, changed and finished. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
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
