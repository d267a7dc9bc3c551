// Stand-in for the app's HTTP API server, which can't be had: the paths of the home screen's feeds
// (weather and its pages, today's hot threads, the topic column and the short video list), answered from the store.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.excerpt;
import static stubserver.ApiStubServer.module;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.pageOf;

/**
 * The home screen's paths: tool/weather (a city's weather from {@link CityWeather}),
 * tool/city-weather-detail, tool/city-weather-more and tool/city-more (the weather page, 15 days
 * and the city search, from the same table), forum/get-hot-threads (threads by hits), tag/hot-list (a topic column's side posts) and
 * side/video-list (side posts with a video). The site setting {@link #weather} turns the main
 * page's weather on: its first page then says ext.weather 1 and, for the city asked about, carries
 * the weather module 207 in top.
 */
final class HomeArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    private final ApiStore store;
    /** The site's setting: the main page shows the weather. */
    boolean weather = true;

    HomeArea(ApiStubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "tool/weather":
                return weather(r.params.getString("city"));
            case "tool/city-weather-detail":
                return weatherDetail(r.params.getString("city"));
            case "tool/city-weather-more":
                return weatherDays(r.params.getString("city"));
            case "tool/city-more":
                return cities(r.params.getString("name"));
            case "forum/get-hot-threads":
                return hotThreadList(r);
            case "tag/hot-list":
                return topicColumn(r);
            case "side/video-list":
                return videoList(r, user);
            default:
                return null;
        }
    }

    /**
     * Turns the weather on for a main page's first page: ext.weather 1 and, in top, module 207 for
     * the city asked about (empty until the app has located itself); none for a city unknown here.
     */
    void addWeather(JSONObject data, String city) {
        if (!weather) {
            return;
        }
        data.getJSONObject("ext").put("weather", 1);
        JSONObject chip = new JSONObject(true);
        if (city == null || city.isEmpty()) {
            chip.put("city", "");
            chip.put("tips", "");
            chip.put("weather_type", 0);
            chip.put("icon", "");
        } else {
            CityWeather w = CityWeather.of(city);
            if (w == null) {
                return;
            }
            chip.put("city", city);
            chip.put("tips", w.weather);
            chip.put("weather_type", w.type);
            chip.put("icon", w.pic);
        }
        data.getJSONArray("top").add(module(207, chip));
    }

    String weather(String city) {
        if (city == null || city.trim().isEmpty()) {
            return envelope(1, "请选择城市", null);
        }
        CityWeather w = CityWeather.of(city);
        if (w == null) {
            return envelope(1, "暂无该城市的天气", null);
        }
        JSONObject weather = new JSONObject(true);
        weather.put("city_name", city);
        weather.put("weather", w.weather);
        weather.put("weather_type", w.type);
        weather.put("weather_pic", w.pic);
        JSONObject data = new JSONObject(true);
        data.put("weather", weather);
        return ok(data);
    }

    /**
     * A city's weather page: today's header (season from the month), the next three days, 24
     * hours and four advices (temperature, ultraviolet, air, clothing); no ads.
     */
    String weatherDetail(String city) {
        CityWeather w = city == null ? null : CityWeather.of(city);
        if (w == null) {
            return envelope(1, "暂无该城市的天气", null);
        }
        LocalDate today = LocalDate.now();
        JSONObject data = new JSONObject(true);
        data.put("area", w.city);
        data.put("lunar", today.toString());
        data.put("temperature", (w.low + w.high) / 2 + "℃");
        data.put("weather", w.sky);
        data.put("weather_code", w.code);
        data.put("wind_direction", w.wind);
        data.put("wind_power", w.windPower);
        data.put("uv", "紫外线");
        data.put("uv_power", w.code == 0 ? "强" : "弱");
        data.put("air", "空气");
        data.put("air_quality", w.air);
        data.put("season", (today.getMonthValue() + 9) % 12 / 3 + 1);
        for (int day = 1; day <= 3; day++) {
            JSONObject t = new JSONObject(true);
            t.put("date", day == 1 ? "今天" : today.plusDays(day - 1).format(DAY));
            t.put("weather", w.sky);
            t.put("temperature", w.low + "℃~" + w.high + "℃");
            t.put("air_quality", w.air);
            t.put("weather_code", w.code);
            data.put("t" + day, t);
        }
        JSONArray hours = new JSONArray();
        for (int hour = 0; hour < 24; hour++) {
            JSONObject h = new JSONObject(true);
            h.put("time", String.format("%02d:00", hour));
            h.put("weather", w.sky);
            h.put("weather_code", w.code);
            h.put("temperature", w.high - (w.high - w.low) * Math.min(Math.abs(hour - 14), 12) / 12);
            hours.add(h);
        }
        data.put("hourData", hours);
        JSONArray advices = new JSONArray();
        advices.add(advice("温度", w.high >= 28 ? "天气炎热，注意防暑" : "温度适宜"));
        advices.add(advice("紫外线", w.code == 0 ? "紫外线较强，注意防晒" : "紫外线弱"));
        advices.add(advice("空气", "空气质量" + w.air));
        advices.add(advice("穿衣", w.high >= 25 ? "建议穿短袖" : "建议穿长袖外套"));
        data.put("advices", advices);
        data.put("ad", new JSONArray());
        return ok(data);
    }

    private static JSONObject advice(String title, String detail) {
        JSONObject a = new JSONObject(true);
        a.put("title", title);
        a.put("detail", detail);
        return a;
    }

    /** A city's next 15 days, from today. */
    String weatherDays(String city) {
        CityWeather w = city == null ? null : CityWeather.of(city);
        if (w == null) {
            return envelope(1, "暂无该城市的天气", null);
        }
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 15; i++) {
            LocalDate date = today.plusDays(i);
            JSONObject d = new JSONObject(true);
            d.put("date", date.format(DAY));
            d.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            d.put("weather", w.sky);
            d.put("weather_code", w.code);
            d.put("max_temperature", w.high);
            d.put("min_temperature", w.low);
            days.add(d);
        }
        return ok(days);
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The cities whose name holds the text. */
    String cities(String name) {
        if (name == null || name.trim().isEmpty()) {
            return envelope(1, "请输入城市名", null);
        }
        JSONArray list = new JSONArray();
        for (CityWeather w : CityWeather.search(name)) {
            JSONObject c = new JSONObject(true);
            c.put("city_id", w.id);
            c.put("city_name", w.city);
            list.add(c);
        }
        return ok(list);
    }

    /** Threads of all forums, most viewed first (newest first among equals). */
    List<ApiStore.Post> hotThreads() {
        List<ApiStore.Post> threads = store.posts(true, 0);
        threads.sort((a, b) -> Integer.compare(b.hits, a.hits));
        return threads;
    }

    /** A page of the hot threads as HomeHotEntity reads them. */
    String hotThreadList(ApiStubServer.Request r) {
        List<ApiStore.Post> threads = hotThreads();
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, threads.size()); i++) {
            ApiStore.Post post = threads.get(i);
            JSONObject item = new JSONObject(true);
            item.put("title", post.title);
            item.put("cover", post.images.isEmpty() ? "" : post.images.get(0).url);
            item.put("direct", "galdetor://thread?tid=" + post.id);
            item.put("author", post.author.username);
            item.put("hits", post.hits);
            list.add(item);
        }
        return ok(list);
    }

    /**
     * The topic of a topic column (the one its extra names, else the one with the most side posts)
     * and a page of its side posts, newest first.
     */
    String topicColumn(ApiStubServer.Request r) {
        ApiStore.Column column = store.column(r.params.getIntValue("col_id"));
        if (column == null || column.type != 7) {
            return envelope(1, "栏目不存在", null);
        }
        ApiStore.Topic topic = null;
        for (ApiStore.Topic t : store.topics()) {
            if (column.extra.isEmpty() ? topic == null || t.sides.size() > topic.sides.size() : column.extra.equals(t.name)) {
                topic = t;
            }
        }
        JSONArray list = new JSONArray();
        JSONObject data = new JSONObject(true);
        if (topic != null) {
            JSONObject head = new JSONObject(true);
            head.put("id", topic.id);
            head.put("name", topic.name);
            head.put("icon", "");
            head.put("join_img_numStr", topic.sides.size() + "人参与");
            data.put("topic", head);
            List<ApiStore.Post> sides = new ArrayList<>();
            for (int i = topic.sides.size() - 1; i >= 0; i--) {
                sides.add(store.post(topic.sides.get(i)));
            }
            int from = (pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
            for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, sides.size()); i++) {
                list.add(sideItem(sides.get(i)));
            }
        }
        data.put("list", list);
        return ok(data);
    }

    /**
     * A page of side posts with a video, newest first: type 1 all of them, type 2 those of the
     * users the logged-in user follows. ext.new_post counts the posts after new_post_id, and
     * new_post_id is the newest id listed.
     */
    String videoList(ApiStubServer.Request r, ApiStore.User user) {
        int type = r.params.getIntValue("type");
        if (type == 2 && user == null) {
            return envelope(2, "请先登录", null);
        }
        List<ApiStore.Post> videos = new ArrayList<>();
        for (ApiStore.Post post : store.posts(false, 0)) {
            if (post.video != null && !String.valueOf(post.video).isEmpty()
                    && (type != 2 || store.follows(user, post.author.uid))) {
                videos.add(post);
            }
        }
        int newPostId = r.params.getIntValue("new_post_id");
        int newPosts = 0;
        for (ApiStore.Post post : videos) {
            if (newPostId > 0 && post.id > newPostId) {
                newPosts++;
            }
        }
        List<JSONObject> feed = new ArrayList<>();
        int from = (pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, videos.size()); i++) {
            JSONObject item = sideItem(videos.get(i));
            item.put("like_num", server.side.likeCount(videos.get(i)));
            item.put("is_liked", server.side.likes(user, videos.get(i)) ? 1 : 0);
            feed.add(module(0, item));
        }
        JSONObject ext = new JSONObject(true);
        ext.put("new_post", newPosts);
        ext.put("new_post_id", videos.isEmpty() ? 0 : videos.get(0).id);
        return ok(ApiStubServer.page(feed, ext));
    }

    /** A side post as a list item: id, cover (its first image), text, author and link. */
    private static JSONObject sideItem(ApiStore.Post post) {
        JSONObject item = new JSONObject(true);
        item.put("id", post.id);
        item.put("cover", post.images.isEmpty() ? "" : post.images.get(0).url);
        item.put("content", excerpt(post.content));
        item.put("nickname", post.author.username);
        item.put("avatar", post.author.avatar);
        item.put("direct", "galdetor://side?sid=" + post.id);
        return item;
    }
}
