/*
 * Models the city search reply as a BaseEntity whose data is the list of CityEntity matches, each
 * a plain id and name pair.
 */
package com.galdetor.forum.entity.weather;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Answer of the city search: the matching cities in data.
 */
public class WeatherCityEntity extends BaseEntity<List<WeatherCityEntity.CityEntity>> {

    /**
     * One matching city: its id and name.
     */
    public static class CityEntity {

        /**
         * Held as a string, not a number, so it is compared and passed on as text.
         */
        private String city_id;
        private String city_name;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
