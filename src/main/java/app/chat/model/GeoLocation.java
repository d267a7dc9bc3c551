/*
 * Holds a latitude, a longitude and an address, each with its own getter and setter that store and
 * return the value unchanged.
 */
package app.chat.model;

/**
 * 地理位置实体
 */
public class GeoLocation {
    /**
     * Coordinates default to 0.0 and the address to null until set, and the setters accept any
     * double without a range check.
     */
    public double latitude;
    public double longitude;
    public String address;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
