package com.galdetor.forum.entity.login;

/**
 * Countries a phone number can be registered from; CountryDataEntity is one of them.
 */
public class SelectCountryEntity {

    public static class CountryDataEntity {
    }
}
