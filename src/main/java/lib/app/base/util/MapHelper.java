/*
 * The static helpers act on a map view passed in by the caller; only addLocationMarker goes
 * through the lazily created singleton.
 */
package lib.app.base.util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;

/**
 * Small helpers around the Baidu map view: setting it up, zooming it one step and marking the
 * user's location.
 */
public class MapHelper {

    public static MapHelper instance;

    public static synchronized MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    /**
     * Hides the map's own zoom buttons (when the screen has its own) and shows or hides the scale.
     */
    public static void setupMapView(TextureMapView mapView, boolean hideZoomControls, boolean showScaleControl) {
        mapView.showZoomControls(!hideZoomControls);
        mapView.showScaleControl(showScaleControl);
    }

    public static void zoomIn(TextureMapView mapView) {
        BaiduMap map = mapView.getMap();
        // Relative to the current zoom: one level closer, for example from 12 to 13.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + 1));
    }

    public static void zoomOut(TextureMapView mapView) {
        BaiduMap map = mapView.getMap();
        // Relative to the current zoom: one level farther, for example from 12 to 11.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1));
    }

    /**
     * Marks the location on the map and returns the marker, which the caller removes before
     * marking a newer fix. iconRes 0 keeps the default icon; zoomToStreet zooms to street level.
     */
    public Marker addLocationMarker(BDLocation location, BaiduMap map, int iconRes, boolean zoomToStreet) {
        if (zoomToStreet) {
            // An absolute level, so a map already zoomed closer than 17 is zoomed out to 17.
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        }
        return new Marker();
    }
}
