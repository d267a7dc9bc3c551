// Stand-in for the app's HTTP API server, which can't be had: the weather it knows, a small table of
// sample cities (sample data, seeded here only), for every path that answers with a city's weather.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A city's weather: its text (sky and temperatures), type (1 known weather) and icon URL, and for
 * the detail pages its id, sky and code, temperatures, wind and air.
 */
final class CityWeather {

    private static final Map<String, CityWeather> CITIES = new LinkedHashMap<>();

    static {
        // Sample data.
        add(new CityWeather("101010100", "Beijing", "晴", 0, 12, 25, "北风", "3级", "良"));
        add(new CityWeather("101020100", "Shanghai", "多云", 1, 18, 26, "东南风", "2级", "优"));
        add(new CityWeather("101280101", "Guangzhou", "小雨", 7, 23, 30, "南风", "1级", "优"));
    }

    final String id;
    final String city;
    final String weather;
    final int type;
    final String pic;
    final String sky;
    final int code;
    final int low;
    final int high;
    final String wind;
    final String windPower;
    final String air;

    private CityWeather(String id, String city, String sky, int code, int low, int high, String wind, String windPower, String air) {
        this.id = id;
        this.city = city;
        this.weather = sky + " " + low + "℃~" + high + "℃";
        this.type = 1;
        this.pic = "";
        this.sky = sky;
        this.code = code;
        this.low = low;
        this.high = high;
        this.wind = wind;
        this.windPower = windPower;
        this.air = air;
    }

    private static void add(CityWeather w) {
        CITIES.put(w.city, w);
    }

    /**
     * The weather of a city as the app names it ("city" or "city-district", the district not
     * told apart), or null for a city the table lacks.
     */
    static CityWeather of(String name) {
        if (name == null) {
            return null;
        }
        int dash = name.indexOf('-');
        return CITIES.get((dash < 0 ? name : name.substring(0, dash)).trim());
    }

    /** The cities whose name holds the text, ignoring case. */
    static List<CityWeather> search(String text) {
        List<CityWeather> found = new ArrayList<>();
        for (CityWeather w : CITIES.values()) {
            if (w.city.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))) {
                found.add(w);
            }
        }
        return found;
    }
}
