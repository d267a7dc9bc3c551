/*
 * Maps a weather code to an icon resource, using a chain of range checks.
 */
package lib.forum.core.widget.weather;

import com.galdetor.forum.R;

/**
 * The icon for a weather code of the weather service: 0 sunny, 1 cloudy, 2 overcast, 13-17 snow,
 * 18 and above fog or haze, any other code rain.
 */
public class WeatherIconMapper {

    public static int getIconRes(int weatherCode) {
        // The order of the checks matters. Codes 13 to 17 are caught before the open-ended check
        // for 18 and above. For example, 15 gives snow and 20 gives fog.
        if (weatherCode == 0) {
            return R.mipmap.icon_weather_sunny;
        } else if (weatherCode == 1) {
            return R.mipmap.icon_weather_cloudy;
        } else if (weatherCode == 2) {
            return R.mipmap.icon_weather_overcast;
        } else if (weatherCode >= 13 && weatherCode <= 17) {
            return R.mipmap.icon_weather_snow;
        } else if (weatherCode >= 18) {
            return R.mipmap.icon_weather_fog;
        }
        // This catches every code not matched above, including 3 to 12 and negative values. For
        // example, 7 and -1 both give rain.
        return R.mipmap.icon_weather_rain;
    }
}
