/*
 * Models the 15-day forecast reply as a BaseEntity whose data is a list of DayEntity, one per day,
 * in the order the server sends them. The nested type has no logic, and its snake_case fields
 * match the reply's keys.
 */
package com.galdetor.forum.entity.weather;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Answer of the 15-day forecast: the list of days in data.
 */
public class Weather15DayEntity extends BaseEntity<List<Weather15DayEntity.DayEntity>> {

    /**
     * One day of the forecast: date, week day, weather text and code, highest and lowest temperature.
     */
    public static class DayEntity {

        /**
         * Date and week day are kept as the strings sent and are never parsed here.
         */
        private String date;
        private String week;
        private String weather;
        /**
         * The numeric weather, alongside the text in weather. It reads 0 when the key is absent,
         * since int defaults to 0.
         */
        private int weather_code;
        /**
         * Whole-number temperatures. A missing key reads as 0, which cannot be told apart from a
         * real 0 degrees.
         */
        private int max_temperature;
        private int min_temperature;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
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

        public int getMax_temperature() {
            return max_temperature;
        }

        public void setMax_temperature(int max_temperature) {
            this.max_temperature = max_temperature;
        }

        public int getMin_temperature() {
            return min_temperature;
        }

        public void setMin_temperature(int min_temperature) {
            this.min_temperature = min_temperature;
        }
    }
}
