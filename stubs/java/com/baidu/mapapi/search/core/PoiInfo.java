// Stand-in for the Baidu search SDK, which needs Baidu's servers: a found place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place found by a search; the stand-in's searches find none. */
public class PoiInfo {
    private String name;
    private String address;
    private LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
