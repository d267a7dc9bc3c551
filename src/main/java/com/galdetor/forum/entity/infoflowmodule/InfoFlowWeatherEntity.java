/*
 * Holds a city, tip text, a numeric weather type and an icon string as flat fields that can be
 * changed through their setters.
 */
package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the weather module (type 207), updated in place when fresh weather arrives.
 */
public class InfoFlowWeatherEntity {

    private String city;
    private String tips;
    /**
     * A plain int that is 0 until set. Nothing here maps it to a name or an icon.
     */
    private int weather_type;
    /**
     * Kept apart from weather_type, so setting one never changes the other.
     */
    private String icon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
