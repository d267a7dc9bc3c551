// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: makes status changes.
package com.baidu.mapapi.map;

/** Makes MapStatusUpdates. */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom);
    }
}
