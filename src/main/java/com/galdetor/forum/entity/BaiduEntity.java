/*
 * Built once through its constructor and read through getters; the fields are public as well, so
 * any holder can change them.
 */
package com.galdetor.forum.entity;

/**
 * One location fix as LocationHelper hands it on: Baidu's result code (61 GPS and 161 network are
 * fixes, 62 means none), the coordinates (Double.MIN_VALUE without a fix), city and district.
 */
public class BaiduEntity {

    public int errorCode;
    /**
     * Boxed Doubles, so a coordinate may be null as well as Double.MIN_VALUE. Double.MIN_VALUE is
     * the smallest positive double, not a negative number, so test for it by equality after
     * checking errorCode.
     */
    public Double longitude;
    public Double latitude;
    public String city;
    public String district;

    public BaiduEntity(int errorCode, Double longitude, Double latitude, String city, String district) {
        this.errorCode = errorCode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
