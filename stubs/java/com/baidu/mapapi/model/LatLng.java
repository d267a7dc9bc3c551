// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a coordinate.
package com.baidu.mapapi.model;

/** A latitude/longitude pair. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
