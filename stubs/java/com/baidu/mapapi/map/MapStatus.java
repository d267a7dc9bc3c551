// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where a map is centred and how far it is zoomed. */
public final class MapStatus {
    /**
     * Only target and zoom are kept; the real status also carries rotate, overlook and bounds.
     */
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
