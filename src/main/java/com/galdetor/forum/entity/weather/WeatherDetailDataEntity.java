/*
 * Holds one city's full weather as read from JSON and maps codes to drawable resources for the
 * screen. The fields come straight from the reply, and the three nested DayEntity values and the
 * hour, advice and ad lists are plain models of their own. The two mapping methods read only their
 * argument, not the fields. A caller passes getSeason() or a weather code and gets back an
 * R.mipmap id to set on an image view.
 */
package com.galdetor.forum.entity.weather;

import com.galdetor.forum.R;

import java.util.List;

/**
 * The weather of a city: the current weather of the header, the next three days (t1..t3), the
 * 24 hours, the advice lines and the ads of the banner.
 */
public class WeatherDetailDataEntity {

    /**
     * Null rather than empty when the reply has no ad key. The same holds for hourData and
     * advices.
     */
    private List<WeatherAdEntity> ad;
    private String area;
    private String lunar;
    /**
     * The header temperature is a string, unlike the int temperatures of WeatherHourEntity, so it
     * is shown as sent.
     */
    private String temperature;
    private String weather;
    /**
     * Reads 0 when the key is absent. 0 is the sunny code in getWeatherHeadBgImg, so a missing
     * code shows the sunny background.
     */
    private int weather_code;
    private String wind_direction;
    private String wind_power;
    private String uv;
    private String uv_power;
    private String air;
    private String air_quality;
    /**
     * getWeatherTermImg expects 1 to 4. This reads 0 when missing, and that method turns 0 into
     * winter.
     */
    private int season;
    /**
     * The next three days. Any of them is null when its key is missing.
     */
    private DayEntity t1;
    private DayEntity t2;
    private DayEntity t3;
    private List<WeatherHourEntity> hourData;
    private List<WeatherAdviseEntity> advices;

    public List<WeatherAdEntity> getAd() {
        return ad;
    }

    public void setAd(List<WeatherAdEntity> ad) {
        this.ad = ad;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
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

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getUv_power() {
        return uv_power;
    }

    public void setUv_power(String uv_power) {
        this.uv_power = uv_power;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public DayEntity getT1() {
        return t1;
    }

    public void setT1(DayEntity t1) {
        this.t1 = t1;
    }

    public DayEntity getT2() {
        return t2;
    }

    public void setT2(DayEntity t2) {
        this.t2 = t2;
    }

    public DayEntity getT3() {
        return t3;
    }

    public void setT3(DayEntity t3) {
        this.t3 = t3;
    }

    public List<WeatherHourEntity> getHourData() {
        return hourData;
    }

    public void setHourData(List<WeatherHourEntity> hourData) {
        this.hourData = hourData;
    }

    public List<WeatherAdviseEntity> getAdvices() {
        return advices;
    }

    public void setAdvices(List<WeatherAdviseEntity> advices) {
        this.advices = advices;
    }

    /**
     * The picture of the season (1 spring, 2 summer, 3 autumn, 4 winter) shown beside the
     * temperature.
     */
    public int getWeatherTermImg(int season) {
        // Only 1 to 3 are named. Every other value falls to the winter picture: 4, but also 0, 5
        // or a negative. For example, season 7 returns icon_weather_term_winter.
        switch (season) {
            case 1:
                return R.mipmap.icon_weather_term_spring;
            case 2:
                return R.mipmap.icon_weather_term_summer;
            case 3:
                return R.mipmap.icon_weather_term_autumn;
            default:
                return R.mipmap.icon_weather_term_winter;
        }
    }

    /**
     * The header background for a weather code: sunny (0), cloudy (1, 2), snow (13-17), else rain.
     */
    public int getWeatherHeadBgImg(int weatherCode) {
        // The checks run in order and the last is a catch-all. Code 14 returns the snow
        // background, while 3, 12, 18 and -1 all fall through to rain.
        if (weatherCode == 0) {
            return R.mipmap.bg_weather_head_sunny;
        } else if (weatherCode == 1 || weatherCode == 2) {
            return R.mipmap.bg_weather_head_cloudy;
        } else if (weatherCode >= 13 && weatherCode <= 17) {
            return R.mipmap.bg_weather_head_snow;
        }
        return R.mipmap.bg_weather_head_rain;
    }

    /**
     * The weather of one of the next days: date, weather text and code, temperature, air quality.
     */
    public static class DayEntity {

        private String date;
        private String weather;
        private int weather_code;
        /**
         * A string here, so a day's temperature is shown as sent, without parsing.
         */
        private String temperature;
        private String air_quality;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getAir_quality() {
            return air_quality;
        }

        public void setAir_quality(String air_quality) {
            this.air_quality = air_quality;
        }
    }

    /**
     * One ad of the banner: its picture and the link it opens.
     */
    public static class WeatherAdEntity {

        /**
         * Reads 0 when the reply has no id.
         */
        private int id;
        private String img;
        private String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
