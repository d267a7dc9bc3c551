// Stand-in for the app's HTTP API server, which can't be had: the weather it knows, a small table of
// sample cities (sample data, seeded here only), for every path that answers with a city's weather.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** A city's weather: its text (sky and temperatures), type (1 known weather) and icon URL. */
final class CityWeather {

    private static final Map<String, CityWeather> CITIES = new LinkedHashMap<>();

    static {
        // Sample data.
        add(new CityWeather("Beijing", "晴 12℃~25℃", 1, ""));
        add(new CityWeather("Shanghai", "多云 18℃~26℃", 1, ""));
        add(new CityWeather("Guangzhou", "小雨 23℃~30℃", 1, ""));
    }

    final String city;
    final String weather;
    final int type;
    final String pic;

    private CityWeather(String city, String weather, int type, String pic) {
        this.city = city;
        this.weather = weather;
        this.type = type;
        this.pic = pic;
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
}
