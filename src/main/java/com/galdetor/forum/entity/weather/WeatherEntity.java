/*
 * Wraps the home weather reply as a BaseEntity whose data holds one HomeWeatherEntity.
 */
package com.galdetor.forum.entity.weather;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the weather request: the weather of the city.
 */
public class WeatherEntity extends BaseEntity<WeatherEntity.DataEntity> {

    /** The data of the reply. */
    public static class DataEntity {

        /**
         * Public and also given accessors, so code can read or assign it either way.
         */
        public HomeWeatherEntity weather;

        public HomeWeatherEntity getWeather() {
            return weather;
        }

        public void setWeather(HomeWeatherEntity weather) {
            this.weather = weather;
        }
    }
}
