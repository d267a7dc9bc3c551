package com.galdetor.forum.entity.weather;

/**
 * TODO
 */
public class HomeWeatherEntity {
}
