// Stand-in for the Baidu location SDK, which needs its native libraries and Baidu's servers: request options.
package com.baidu.location;

/** How a LocationClient locates; only whether the address is wanted changes the stand-in's fixes. */
public class LocationClientOption {
    String coorType = "gcj02";
    boolean openGps;
    boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
