package com.galdetor.forum.entity.weather;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Answer of the city weather detail: the weather data in data.
 */
public class WeatherDetailEntity extends BaseEntity<WeatherDetailDataEntity> {
}
