// Stand-in for the app's HTTP API server, which can't be had: the home's special topics, community
// events, popup ad, share words, search page and the discover page's logs.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubserver.ApiStubServer.PAGE_SIZE;
import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.escape;
import static stubserver.ApiStubServer.excerpt;
import static stubserver.ApiStubServer.module;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.page;
import static stubserver.ApiStubServer.pageOf;
import static stubserver.ApiStubServer.pageStart;
import static stubserver.ApiStubServer.timeText;

/**
 * Paths of the home beyond its columns: special topics (subject/new-index, by topic id "sid" or by
 * the id "col_id" of a special-topic column), community events (home/activities), the popup ad
 * (home/box-ad), share words (site/check-share-word), the search page (wap/search, the settings'
 * search_url) and the logs the discover page may post (log/discover, log/card-item). A special
 * topic files the threads of one forum and the side posts that name one #topic#; every share word
 * it issues holds {@link #SHARE_MARKER}, the settings' share_word.
 */
public class HomeExtraArea implements ApiStubServer.Area {

    /** What every share word holds (the settings' share_word), so the app knows one on the clipboard. */
    static final String SHARE_MARKER = "复制这条信息，打开论坛查看";
    private static final Pattern CODE = Pattern.compile("￥([0-9A-Za-z]{8})￥");
    private static final long DAY = 86400;

    private final ApiStubServer server;
    private final List<SpecialTopic> topics = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Ad> ads = new ArrayList<>();
    /** Share words issued: code to the post it points at. */
    private final Map<String, Integer> shareWords = new LinkedHashMap<>();
    /** The logs posted, as "path id action". */
    public final List<String> logs = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<Integer, String> logos = new LinkedHashMap<>();

    HomeExtraArea(ApiStubServer server) {
        this.server = server;
        // Sample data: one special topic, two events, one popup ad with its picture and each board's icon.
        long now = System.currentTimeMillis() / 1000;
        topics.add(new SpecialTopic(1, "本地生活专题", "本地吃喝玩乐的帖子和动态，都在这里。", 3, "本地生活"));
        events.add(new Event(1, "周末城市徒步", "周六 09:00", "城市公园南门"));
        events.add(new Event(2, "社区读书会", "周三 19:30", "中心图书馆三楼"));
        ads.add(new Ad(1, "本地生活专题", sampleImage("sample-ad.png", 600, 800, new Color(0x4C, 0xA2, 0xFF)), 600, 800,
                now - DAY, now + 30 * DAY, "galdetor://zhuanti?sid=1"));
        for (ApiStore.Forum forum : server.store.forums()) {
            logos.put(forum.fid, sampleImage("sample-forum-" + forum.fid + ".png", 96, 96, new Color(0x4C, 0xA2, 0xFF)));
        }
    }

    /** A board's sample icon, "" for none. */
    String logo(int fid) {
        return logos.getOrDefault(fid, "");
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "subject/new-index":
                return specialTopic(r);
            case "home/activities":
                return events(r);
            case "home/box-ad":
                return boxAd();
            case "site/check-share-word":
                return checkShareWord(r);
            case "wap/search":
                return search(r.params.getString("keyword"));
            case "wap/activity":
                return eventPage(r.params.getIntValue("id"));
            case "log/discover":
            case "log/card-item":
                logs.add(path + " " + r.params.getIntValue("id") + " " + r.params.getIntValue("action"));
                return ok(null);
            default:
                return null;
        }
    }

    // ---- special topics ----

    /** A special topic's info, tags, share data and one page of what tag tag_id files (0 for all). */
    String specialTopic(ApiStubServer.Request r) {
        int sid = r.params.getIntValue("sid");
        if (r.params.containsKey("col_id")) {
            ApiStore.Column column = server.store.column(r.params.getIntValue("col_id"));
            sid = column != null && column.type == 5 ? Integer.parseInt(column.extra) : 0;
        }
        SpecialTopic topic = topic(sid);
        if (topic == null) {
            return envelope(1301, "专题不存在或已关闭", null);
        }
        List<ApiStore.Post> posts = topic.posts(server.store, r.params.getIntValue("tag_id"));
        int from = pageStart(posts, r);
        JSONArray list = new JSONArray();
        int last = 0;
        for (int i = from; i < Math.min(from + PAGE_SIZE, posts.size()); i++) {
            ApiStore.Post post = posts.get(i);
            JSONObject item = new JSONObject(true);
            item.put("title", post.thread ? post.title : excerpt(post.content));
            item.put("time_text", timeText(post.time));
            JSONArray attaches = new JSONArray();
            for (ApiStore.Image image : post.images) {
                attaches.add(attach(image.url, image.width, image.height));
            }
            item.put("attaches", attaches);
            item.put("direct", direct(post));
            list.add(item);
            last = post.id;
        }
        String url = base() + "zhuanti?sid=" + topic.id;
        JSONObject info = new JSONObject(true);
        info.put("name", topic.name);
        info.put("desc", topic.desc);
        info.put("covers", new JSONArray());
        info.put("url", url);
        info.put("width", 0);
        info.put("height", 0);
        JSONArray tags = new JSONArray();
        String[] names = {"全部", "帖子", "动态"};
        for (int i = 0; i < names.length; i++) {
            JSONObject tag = new JSONObject(true);
            tag.put("tag_id", i);
            tag.put("tag_name", names[i]);
            tags.add(tag);
        }
        JSONObject share = new JSONObject(true);
        share.put("title", topic.name);
        share.put("desc", topic.desc);
        share.put("img", "");
        share.put("url", url);
        share.put("direct", "galdetor://zhuanti?sid=" + topic.id);
        JSONObject data = new JSONObject(true);
        data.put("info", info);
        data.put("tag", tags);
        data.put("share", share);
        data.put("list", list);
        data.put("last_time", last);
        return ok(data);
    }

    private SpecialTopic topic(int sid) {
        for (SpecialTopic topic : topics) {
            if (topic.id == sid) {
                return topic;
            }
        }
        return null;
    }

    // ---- events ----

    /** Events in the order kept: the app's form post reads a list after the event id "cursor", Retrofit's GET a page of modules. */
    String events(ApiStubServer.Request r) {
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        int cursor = r.params.getIntValue("cursor");
        if (cursor > 0) {
            from = 0;
            while (from < events.size() && events.get(from).id != cursor) {
                from++;
            }
            from++;
        }
        List<Event> shown = events.subList(Math.min(from, events.size()), Math.min(from + PAGE_SIZE, events.size()));
        if (r.isForm) {
            JSONArray list = new JSONArray();
            for (Event e : shown) {
                JSONObject d = new JSONObject(true);
                d.put("id", e.id);
                d.put("title", e.title);
                d.put("cover", "");
                d.put("time", e.time);
                d.put("address", e.address);
                d.put("direct", eventUrl(e));
                list.add(d);
            }
            return ok(list);
        }
        List<JSONObject> feed = new ArrayList<>();
        for (Event e : shown) {
            JSONObject d = new JSONObject(true);
            d.put("id", e.id);
            d.put("title", e.title);
            d.put("desc", e.time + "  " + e.address);
            d.put("time_text", e.time);
            d.put("attach_num", 0);
            d.put("attaches", new JSONArray());
            d.put("direct", eventUrl(e));
            feed.add(module(111, d));
        }
        return ok(page(feed, new JSONObject(true)));
    }

    ApiStubServer.Html eventPage(int id) {
        for (Event e : events) {
            if (e.id == id) {
                return new ApiStubServer.Html(200, page(e.title, "<p>时间：" + escape(e.time) + "</p><p>地点：" + escape(e.address) + "</p>"));
            }
        }
        return new ApiStubServer.Html(404, page("活动不存在", "<p>活动不存在或已结束。</p>"));
    }

    private String eventUrl(Event e) {
        return base() + "wap/activity?id=" + e.id;
    }

    // ---- popup ad ----

    /** The current popup ad (module 500), the newest whose time has come and not passed; none outside them. */
    String boxAd() {
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> feed = new ArrayList<>();
        for (int i = ads.size() - 1; i >= 0 && feed.isEmpty(); i--) {
            Ad ad = ads.get(i);
            if (now >= ad.startAt && now <= ad.expireAt) {
                JSONObject d = new JSONObject(true);
                d.put("ad_id", ad.id);
                d.put("ad_type", 1);
                d.put("name", ad.name);
                JSONArray attach = new JSONArray();
                attach.add(attach(ad.url, ad.width, ad.height));
                d.put("attach", attach);
                d.put("start_at", ad.startAt);
                d.put("expire_at", ad.expireAt);
                d.put("direct", ad.direct);
                d.put("show_ad", 1);
                feed.add(module(500, d));
            }
        }
        return ok(page(feed, new JSONObject(true)));
    }

    // ---- share words ----

    /** A new share word for the post, holding the site's marker; null without the post. */
    public String shareWord(int postId) {
        synchronized (server.store) {
            ApiStore.Post post = server.store.post(postId);
            if (post == null) {
                return null;
            }
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            shareWords.put(code, postId);
            return "【" + title(post) + "】￥" + code + "￥" + SHARE_MARKER;
        }
    }

    /** What the share word in the text points at; a text without a word issued here is refused. */
    String checkShareWord(ApiStubServer.Request r) {
        String text = r.params.getString("share_word");
        if (text == null || text.trim().isEmpty()) {
            return envelope(1, "缺少口令 share_word", null);
        }
        Matcher matcher = CODE.matcher(text);
        Integer postId = matcher.find() ? shareWords.get(matcher.group(1)) : null;
        ApiStore.Post post = postId == null ? null : server.store.post(postId);
        if (post == null) {
            return envelope(1, "口令无效或内容已删除", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("title", title(post));
        data.put("content", excerpt(post.content));
        data.put("direct", direct(post));
        return ok(data);
    }

    // ---- search and pages ----

    /** The search page: the threads and side posts whose title or text holds the keyword, newest first. */
    ApiStubServer.Html search(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return new ApiStubServer.Html(400, page("搜索", "<p>请输入关键词。</p>"));
        }
        String key = keyword.trim();
        StringBuilder body = new StringBuilder("<ul class=\"results\">");
        int found = 0;
        for (ApiStore.Post post : server.store.posts(null, 0)) {
            if (post.title.contains(key) || post.content.contains(key)) {
                body.append("<li><a href=\"").append(escape(direct(post))).append("\">").append(escape(title(post)))
                        .append("</a></li>");
                found++;
            }
        }
        body.append("</ul>");
        String head = found == 0 ? "<p>没有找到与“" + escape(key) + "”相关的内容。</p>" : "<p>找到 " + found + " 条结果</p>";
        return new ApiStubServer.Html(200, page("搜索：" + key, head + body));
    }

    // ---- helpers ----

    private String base() {
        return "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX;
    }

    private static String title(ApiStore.Post post) {
        return post.thread ? post.title : excerpt(post.content);
    }

    private static String direct(ApiStore.Post post) {
        return post.thread ? "galdetor://thread?tid=" + post.id : "galdetor://side?sid=" + post.id;
    }

    private static JSONObject attach(String url, int width, int height) {
        JSONObject a = new JSONObject(true);
        a.put("url", url);
        a.put("width", width);
        a.put("height", height);
        return a;
    }

    /** A plain picture put among the uploaded files, for sample data; its URL. */
    private String sampleImage(String key, int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.store.putFile(key, out.toByteArray());
        return "http://127.0.0.1:" + server.port() + ApiStubServer.FILES + key;
    }

    /** A special topic: the threads of forum fid (tag 1) and the side posts naming #sideTopic# (tag 2). */
    static final class SpecialTopic {
        final int id;
        final String name;
        final String desc;
        final int fid;
        final String sideTopic;

        SpecialTopic(int id, String name, String desc, int fid, String sideTopic) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.fid = fid;
            this.sideTopic = sideTopic;
        }

        /** What tag files, newest first (tag 0: all of it). */
        List<ApiStore.Post> posts(ApiStore store, int tag) {
            List<ApiStore.Post> list = new ArrayList<>();
            for (ApiStore.Post post : store.posts(null, 0)) {
                boolean filed = post.thread ? post.fid == fid && tag != 2 : post.topics.contains(sideTopic) && tag != 1;
                if (filed) {
                    list.add(post);
                }
            }
            return list;
        }
    }

    /** A community event. */
    static final class Event {
        final int id;
        final String title;
        final String time;
        final String address;

        Event(int id, String title, String time, String address) {
            this.id = id;
            this.title = title;
            this.time = time;
            this.address = address;
        }
    }

    /** A popup ad: its picture and link, shown from startAt to expireAt (unix seconds). */
    static final class Ad {
        final int id;
        final String name;
        final String url;
        final int width;
        final int height;
        final long startAt;
        final long expireAt;
        final String direct;

        Ad(int id, String name, String url, int width, int height, long startAt, long expireAt, String direct) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.width = width;
            this.height = height;
            this.startAt = startAt;
            this.expireAt = expireAt;
            this.direct = direct;
        }
    }
}
