// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a change of map status.
package com.baidu.mapapi.map;

/** A change to apply to a map's status; made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {
    private final Float zoom;

    MapStatusUpdate(Float zoom) {
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(status.target, zoom != null ? zoom : status.zoom);
    }
}
