/*
 * Plain model of one hourly forecast entry with no logic. Its snake_case fields match the reply's
 * keys.
 */
package com.galdetor.forum.entity.weather;

/**
 * The weather of one hour in the 24-hour strip: time, weather text and code, temperature.
 */
public class WeatherHourEntity {

    private String time;
    private String weather;
    private int weather_code;
    /**
     * An int, unlike the string temperatures of WeatherDetailDataEntity, so it can be compared
     * directly. A missing key reads as 0.
     */
    private int temperature;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(int weather_code) {
        this.weather_code = weather_code;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
