// Stand-in for the Baidu location SDK, which needs its native libraries and Baidu's servers: fix listener.
package com.baidu.location;

/** Hears the fixes a LocationClient delivers. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
