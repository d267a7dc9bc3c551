// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a map marker.
package com.baidu.mapapi.map;

/** A marker on a map; the stand-in's maps draw nothing, so removing it has nothing to undraw. */
public class Marker {
    public void remove() {
    }
}
