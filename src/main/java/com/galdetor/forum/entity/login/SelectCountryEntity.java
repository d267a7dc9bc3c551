/*
 * The outer class holds no state; only the nested country type carries data.
 */
package com.galdetor.forum.entity.login;

/**
 * Countries a phone number can be registered from; CountryDataEntity is one of them.
 */
public class SelectCountryEntity {

    /** A country and its calling code (e.g. "+86"), as user/national-mobile lists them. */
    public static class CountryDataEntity {
        /**
         * No setters exist, so these public fields are written directly and are null until then.
         */
        public String country;
        public String intelcode;

        public String getCountry() {
            return country;
        }

        public String getIntelcode() {
            return intelcode;
        }
    }
}
