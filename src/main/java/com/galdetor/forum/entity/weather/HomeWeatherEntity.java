/*
 * Plain model of the home page weather with no logic. Its snake_case fields match the keys of the
 * reply.
 */
package com.galdetor.forum.entity.weather;

/**
 * The weather shown on the home page: text, type (1 loaded; -1 no location, -2 locating, -3
 * failed), city and icon url.
 */
public class HomeWeatherEntity {

    private String weather;
    /**
     * Check this before showing weather or weather_pic. The negative values mark states in which
     * no weather was loaded, and only 1 means the other fields hold a loaded result.
     */
    private int weather_type;
    private String city_name;
    private String weather_pic;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }
}
