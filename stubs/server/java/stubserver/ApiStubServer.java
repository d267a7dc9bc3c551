// Stand-in for the app's HTTP API server, which can't be had: answers the paths that the start and
// the main tabs call, in the shapes the app's entities read, and keeps what the app posts in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's API on 127.0.0.1 under /v4_0/. Requests come as Retrofit calls (query parameters, a
 * JSON body or form fields; the user in the "user-id" header) or as the app's own form posts
 * (the parameters as JSON {"params": {...}} in the field "data", the user in "user_id"). Every
 * answer is the envelope {"ret", "text", "data"}, ret 0 meaning success; an unknown path gets
 * HTTP 404 with ret 404. Lists are newest first, in pages of ten (after the item id "cursor" when
 * one is given, else by "page"), and each page's last id comes back as the next cursor. Uploaded
 * files are put and served under /files/.
 */
public class ApiStubServer {

    static final String PREFIX = "/v4_0/";
    /** Where uploads are put and served, beside the API (see {@link #files}). */
    static final String FILES = "/files/";
    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault());

    final HttpServer server;
    final ExecutorService executor;
    final ApiStore store = new ApiStore();
    /** The paths of areas that live in classes of their own beside this one, asked in turn. */
    final List<Area> areas = new ArrayList<>();
    /** Shares and reports (site/share-sum, the report page), which tests read. */
    public final ShareArea shareArea = new ShareArea(this);

    /** The home screen's paths (weather, hot threads, topic and video columns). */
    final HomeArea home = new HomeArea(this);

    /** The news feed's outside hosts (the access token and the feed), which the app's setting points here. */
    final BaiduFeedArea baiduFeed = new BaiduFeedArea();

    /** The place picker's reverse geocoding host, which the app's setting points here. */
    final BaiduMapArea baiduMap = new BaiduMapArea();

    /** The home's special topics, events, popup ad, share words and search. */
    public final HomeExtraArea homeExtra;

    /** Blocking between users (user/badman, user/in-black, message/chat-privacy-check). */
    public final ChatArea chatArea = new ChatArea(this);
    /** The forum boards' paths; forum/forums asks it how each board stands for the user. */
    final ForumArea forumArea = new ForumArea(this);

    /** Nearby users and posts, and making friends (likes, matches, greetings), which tests read. */
    public final PaiFriendArea paiFriendArea = new PaiFriendArea(this);
    /** Chat groups, their members, announcements and applications, which tests read. */
    public final GroupArea groupArea = new GroupArea(this);
    /** The notification lists and service accounts; the other areas report likes, comments and mentions to it. */
    final NoticeArea notices = new NoticeArea();
    /** A side post's likes, favourites and deletion, and the hot list of side posts. */
    final SideArea side = new SideArea(this);
    /** The wallet and cashier: balances (which rewards and gifts use too), orders, red packets, addresses. */
    public final WalletArea wallet = new WalletArea(this);
    /** Threads' pages, likes, favourites and rewards; the favourites list asks it what the user favours. */
    final ThreadArea threads = new ThreadArea(this);
    /** Classified infos; a user's home page offers a tab of theirs. */
    final ClassifyArea classify = new ClassifyArea(this);
    /** The SMS code login. */
    final AccountArea accountArea = new AccountArea(this);
    /** Binding a phone, which tests read. */
    public final AccountSecurityArea accountSecurity = new AccountSecurityArea(accountArea);

    /** The user's own profile fields and make-friends declaration, which tests read. */
    public final ProfileArea profileArea = new ProfileArea(this);

    private ApiStubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        areas.add(threads);
        areas.add(accountSecurity);
        areas.add(shareArea);
        areas.add(home);
        // The extra area's sample ad picture names the server's address, so it comes after it.
        homeExtra = new HomeExtraArea(this);
        areas.add(homeExtra);
        areas.add(forumArea);
        areas.add(new TopicArea(this));
        areas.add(paiFriendArea);
        areas.add(groupArea);
        areas.add(notices);
        areas.add(side);
        // One-to-one chats: blocking and the chat checks.
        areas.add(chatArea);
        // Classified infos (fenlei/*).
        areas.add(classify);
        areas.add(wallet);
        areas.add(new PersonArea(this));
        // Logging in by an SMS code.
        areas.add(accountArea);
        // Gifts, paid from the wallet's balances; their income converts into it or into gold.
        areas.add(new GiftArea(this));
        // Editing one's own profile and the make-friends profile.
        areas.add(profileArea);
    }

    /** The code drawn in the picture of the picture code session (user/image-verify-code), null for none. */
    public String pictureCode(String sessKey) {
        synchronized (store) {
            return accountArea.pictureCode(sessKey);
        }
    }

    /** The code last sent to the phone by user/send-verify-code (null for none), as its SMS would show it. */
    public String verifyCode(String phone) {
        synchronized (store) {
            return accountArea.code(phone);
        }
    }

    /** Whether site/setting offers the phone country codes (open_national, off unless set). */
    public void setOpenNational(boolean open) {
        synchronized (store) {
            accountArea.openNational = open;
        }
    }

    /** A new share word for the post (what a share of it copies), null without the post. */
    public String shareWord(int postId) {
        return homeExtra.shareWord(postId);
    }

    /** Starts the server on 127.0.0.1 at port (0 for any free port). */
    public static ApiStubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        ApiStubServer stub = new ApiStubServer(http, executor);
        http.createContext("/", stub::handle);
        http.setExecutor(executor);
        http.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The login token of the user with that id (made on first sight), for tests that post as that user. */
    public String token(int uid) {
        synchronized (store) {
            return store.user(uid).token;
        }
    }

    /** The level that a board asks of its visitors; a user below it is refused its page. */
    public void setForumLevel(int fid, int level) {
        forumArea.levels.put(fid, level);
    }

    /** The version that site/update-remote offers; an app with an older version is told to upgrade. */
    public void setLatestVersion(String versionName, int versionCode, String url) {
        store.setLatestVersion(versionName, versionCode, url);
    }

    void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(FILES)) {
            files(exchange);
            return;
        }
        String answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = Request.read(exchange);
            Object result = null;
            if (path.equals(AccountSecurityArea.LOG_PATH)) {
                result = accountSecurity.uploadLog(request);
            } else if (path.startsWith(PREFIX)) {
                // One request at a time works on the store, so each answer sees one state.
                synchronized (store) {
                    result = route(path.substring(PREFIX.length()), request);
                }
            } else {
                // Outside hosts that the app's settings point here (the news feed, reverse geocoding).
                synchronized (store) {
                    result = baiduFeed.route(path, request);
                }
                result = result != null ? result : baiduMap.route(path, request);
            }
            if (result == null) {
                status = 404;
                answer = envelope(404, "unknown path", null);
            } else if (result instanceof Html) {
                status = ((Html) result).status;
                type = "text/html; charset=utf-8";
                answer = ((Html) result).text;
                if (path.startsWith(PREFIX + "admin/") && request.token != null) {
                    // An admin page's form posts without the app's headers: the page hands its user on by cookies.
                    exchange.getResponseHeaders().add("Set-Cookie", "user_id=" + request.uid + "; Path=" + PREFIX);
                    exchange.getResponseHeaders().add("Set-Cookie", "login_token=" + request.token + "; Path=" + PREFIX + "; HttpOnly");
                }
            } else {
                answer = (String) result;
            }
        } catch (Exception e) {
            status = 500;
            answer = envelope(500, String.valueOf(e), null);
        }
        send(exchange, status, type, answer.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to a path: an envelope's JSON text, an Html page, or null for an unknown path. */
    Object route(String path, Request r) {
        ApiStore.User user = store.user(r.uid);
        if (user != null && (user.deleted || !user.token.equals(r.token))) {
            // Only the token handed out at login proves the user (a deleted account's proves
            // nobody): without it the request is a visitor's.
            user = null;
        }
        switch (path) {
            case "site/setting":
                return ok(settings(user));
            case "site/start-ad":
                return ok(new JSONArray());
            case "site/update-remote":
                return checkVersion(r.params.getString("version_code_out"));
            case "site/discover":
                return ok(discover(user));
            case "home/get-tabs":
                return ok(columns());
            case "home/index":
                return tabData(r, 1, user);
            case "home/tab-data":
                return tabData(r, r.params.getIntValue("tab_id"), user);
            case "forum/forums":
                return ok(forums(user));
            case "forum/get-threads":
                return threads(r, user);
            case "forum/post-new-thread":
                return postThread(r, user);
            case "side/create":
                return createSide(r, user);
            case "side/index":
                return ok(feed(store.posts(false, 0), r, null, user));
            case "side/new-topics":
                return ok(topics(r));
            case "side/view":
                return viewSide(r, user);
            case "side/reply":
                return reply(r, user);
            case "side/reply-list":
                return replyList(r);
            case "user/login":
                return login(r);
            case "user/register":
                return register(r);
            case "user/register-easemob":
                return user == null ? envelope(2, "请先登录", null) : ok(user.token);
            case "user/contacts":
                return contacts(r, user);
            case "user/follow":
                return follow(r, user);
            case "user/center":
                return userCenter(r, user);
            case "tool/upload-token":
                return uploadToken(user);
            case "wap/service-agreement":
                return new Html(200, page("服务协议", "<p>使用本站即表示同意遵守站点规则，文明发言。</p>"));
            case "wap/privacy-policy":
                return new Html(200, page("隐私政策", "<p>本站只保存您发布的内容和账号信息，用于展示给其他用户。</p>"));
            default:
                for (Area area : areas) {
                    Object answer = area.route(path, r, user);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /** The paths of one area of the app, answered from the store. */
    interface Area {
        /** The answer to a path of the area (as route gives it), or null when the path is not the area's. */
        Object route(String path, Request r, ApiStore.User user);
    }

    // ---- start ----

    JSONObject settings(ApiStore.User user) {
        String base = "http://127.0.0.1:" + port() + "/";
        ApiStore.Forum forum = store.forum(ApiStore.DEFAULT_FID);
        ApiStore.User admin = store.user(ApiStore.ADMIN_UID);
        JSONObject s = new JSONObject(true);
        s.put("phone_limit", accountSecurity.phoneLimit());
        s.put("is_login", user == null ? 0 : 1);
        s.put("login_status", user == null ? 0 : 1);
        s.put("third_app_token", user == null ? store.siteToken : user.token);
        s.put("wap_token", user == null ? store.siteToken : user.token);
        s.put("is_admin", user != null && user.uid == ApiStore.ADMIN_UID ? "1" : "0");
        s.put("open_site", 1);
        s.put("close_site_tip", "");
        s.put("default_fid", forum.fid);
        s.put("default_fname", forum.name);
        s.put("default_fid_type", "");
        s.put("default_feedback_fid", forum.fid);
        s.put("default_feedback_fname", forum.name);
        s.put("admin_uid", admin.uid);
        s.put("admin_username", admin.username);
        s.put("admin_icon", admin.avatar);
        s.put("allowdomain", JSONArray.parseArray("[\"127.0.0.1\"]"));
        s.put("hijack_hosts", new JSONArray());
        s.put("share_host", base);
        s.put("start_ad", new JSONArray());
        s.put("share_layer_top_ad", new JSONArray());
        s.put("dispatch", JSONObject.parseObject("{\"time\":\"0\",\"url\":\"\"}"));
        s.put("forbid_video", JSONObject.parseObject("{\"bbs\":0,\"side\":0,\"friend\":0}"));
        s.put("gold_name", "金币");
        s.put("money_name", "余额");
        s.put("title_must", 1);
        s.put("bbs_upload_num", 9);
        s.put("video_time_max", 60);
        s.put("tag_limit", 3);
        s.put("forum_compress_rate", "0.8");
        s.put("side_compress_rate", "0.8");
        s.put("open_reward", 1);
        s.put("reward_text", user == null ? "" : accountSecurity.rewardText(user.uid));
        s.put("open_pay", 0);
        s.put("open_envelope", 1);
        s.put("open_phone_reg", 0);
        s.put("chat_group_create", 1);
        s.put("home_page_publish", 1);
        s.put("create_side_need_tag", 0);
        s.put("share_word", HomeExtraArea.SHARE_MARKER);
        s.put("search_url", base + "v4_0/wap/search");
        accountArea.putNational(s);
        return s;
    }

    String checkVersion(String clientVersion) {
        if (clientVersion == null || clientVersion.isEmpty()) {
            return envelope(1, "缺少版本号 version_code_out", null);
        }
        JSONObject v = new JSONObject(true);
        boolean newer = isNewer(store.versionName(), store.versionCode(), clientVersion);
        v.put("url", store.versionUrl());
        v.put("content", newer ? "发现新版本 " + store.versionName() : "");
        v.put("version_code", store.versionCode());
        v.put("version_name", store.versionName());
        v.put("reminder_frequency", 0);
        v.put("force_upgrade_reminder", "");
        // 1001: the app already has the newest version.
        return newer ? ok(v) : envelope(1001, "当前已是最新版本", v);
    }

    /** Whether the offered version is newer than the app's: by code when the app sends a number, else by name. */
    static boolean isNewer(String name, int code, String client) {
        if (client.matches("\\d+")) {
            return code > Integer.parseInt(client);
        }
        String[] a = name.split("\\.");
        String[] b = client.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- home ----

    JSONObject columns() {
        JSONArray topped = new JSONArray();
        JSONArray recommend = new JSONArray();
        JSONArray others = new JSONArray();
        for (ApiStore.Column c : store.columns()) {
            JSONObject col = new JSONObject(true);
            col.put("col_id", c.id);
            col.put("col_name", c.name);
            col.put("col_type", c.type);
            col.put("col_extra", c.extra);
            col.put("is_recommend", c.recommended ? 1 : 0);
            col.put("is_delete", false);
            (c.topped ? topped : c.recommended ? recommend : others).add(col);
        }
        JSONObject data = new JSONObject(true);
        data.put("is_open", 1);
        data.put("topped", topped);
        data.put("recommend", recommend);
        data.put("others", others);
        return data;
    }

    String tabData(Request r, int tabId, ApiStore.User user) {
        ApiStore.Column column = store.column(tabId);
        if (column == null) {
            return envelope(1, "栏目不存在", null);
        }
        JSONObject ext = new JSONObject(true);
        ext.put("type", column.type);
        ext.put("tab_id", column.id);
        ext.put("weather", 0);
        if (column.type == 9) {
            return ok(feed(home.hotThreads(), r, ext, user));
        }
        if (column.type == 2) {
            int fid = Integer.parseInt(column.extra);
            ext.put("forumInfo", forumInfo(store.forum(fid)));
            return ok(feed(store.posts(true, fid), r, ext, user));
        }
        if (column.type == 4) {
            return ok(feed(store.posts(false, 0), r, ext, user));
        }
        JSONObject data = feed(store.posts(null, 0), r, ext, user);
        if (pageOf(r) == 1 && r.params.getIntValue("cursor") == 0) {
            data.getJSONArray("head").add(forumEntrance());
            home.addWeather(data, r.params.getString("city"));
        }
        return ok(data);
    }

    JSONObject discover(ApiStore.User user) {
        JSONObject data = feed(store.posts(null, 0), new Request(), null, user);
        data.getJSONArray("head").add(forumEntrance());
        return data;
    }

    /** Module 201 (icon entrance): one icon per forum. */
    JSONObject forumEntrance() {
        JSONArray items = new JSONArray();
        for (ApiStore.Forum f : store.forums()) {
            if (f.parent != 0) {
                JSONObject item = new JSONObject(true);
                item.put("id", f.fid);
                item.put("title", f.name);
                item.put("icon", "");
                item.put("direct", "galdetor://threadforum?fid=" + f.fid);
                items.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("items", items);
        return module(201, data);
    }

    static JSONObject forumInfo(ApiStore.Forum f) {
        JSONObject info = new JSONObject(true);
        info.put("fid", f.fid);
        info.put("fname", f.name);
        info.put("descrip", f.descrip);
        info.put("logo", "");
        return info;
    }

    // ---- forum ----

    JSONObject forums(ApiStore.User user) {
        JSONArray groups = new JSONArray();
        for (ApiStore.Forum g : store.forums()) {
            if (g.parent != 0) {
                continue;
            }
            JSONArray subs = new JSONArray();
            int count = 0;
            for (ApiStore.Forum f : store.forums()) {
                if (f.parent == g.fid && count++ < ForumArea.FIRST_SUBS) {
                    JSONObject sub = new JSONObject(true);
                    sub.put("fid", String.valueOf(f.fid));
                    sub.put("name", f.name);
                    sub.put("logo", "");
                    sub.put("favors", 0);
                    sub.put("is_skip", 0);
                    sub.put("url", "");
                    forumArea.describe(sub, f.fid, user);
                    subs.add(sub);
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("fid", g.fid);
            group.put("name", g.name);
            group.put("showextra", count > ForumArea.FIRST_SUBS ? 1 : 0);
            group.put("subforum", subs);
            groups.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("forums", groups);
        return data;
    }

    String threads(Request r, ApiStore.User user) {
        int fid = r.params.getIntValue("fid");
        ApiStore.Forum forum = store.forum(fid);
        if (fid != 0 && forum == null) {
            return envelope(1, "版块不存在", null);
        }
        JSONObject ext = new JSONObject(true);
        if (forum != null) {
            ext.put("forumInfo", forumInfo(forum));
        }
        return ok(feed(store.posts(true, fid), r, ext, user));
    }

    String postThread(Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        String title = r.params.getString("title");
        String content = r.params.getString("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return envelope(1, "标题和内容不能为空", null);
        }
        ApiStore.Post post = store.addThread(user, r.params.getIntValue("fid"), r.params.getIntValue("type_position"),
                title.trim(), content.trim(), images(r.params.get("images")));
        post.typeid = r.params.getIntValue("typeid");
        return ok(String.valueOf(post.id));
    }

    Html threadPage(int tid) {
        ApiStore.Post post = store.post(tid);
        if (post == null || !post.thread) {
            return new Html(404, page("帖子不存在", "<p>帖子不存在或已被删除。</p>"));
        }
        post.hits++;
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"author\">").append(escape(post.author.username)).append(" · ")
                .append(timeText(post.time)).append("</p><div class=\"content\">")
                .append(escape(post.content).replace("\n", "<br/>")).append("</div>");
        for (ApiStore.Image image : post.images) {
            body.append("<img src=\"").append(escape(image.url)).append("\"/>");
        }
        return new Html(200, page(post.title, body.toString()));
    }

    // ---- uploads ----

    /**
     * A token for putting files under /files/, for a logged-in user; rename 1 tells the app to name
     * each file itself, host is where the files are served (a file's URL is host + "/" + its key).
     */
    String uploadToken(ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("upload_token", store.newUploadToken(user));
        data.put("host", "http://127.0.0.1:" + port() + FILES.substring(0, FILES.length() - 1));
        data.put("rename", 1);
        data.put("secret", 0);
        return ok(data);
    }

    /** The URL that serves the uploaded file of that key. */
    String fileUrl(String key) {
        return "http://127.0.0.1:" + port() + FILES + key;
    }

    /**
     * The upload service, outside the API's envelope: a POST of a file's raw bytes to
     * /files/{key}?token=… (an empty key lets the server name the file) keeps them when the token is
     * one that tool/upload-token handed out, and answers {"key", "name"}; a GET of /files/{key}
     * serves them. A refusal is HTTP 403 (token) or 404 (no such file) with {"error"}.
     */
    void files(HttpExchange exchange) throws IOException {
        String key = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(FILES.length()), StandardCharsets.UTF_8);
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            JSONObject query = new JSONObject();
            Request.addForm(query, exchange.getRequestURI().getRawQuery());
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            if (store.isUploadToken(query.getString("token"))) {
                key = key.isEmpty() ? UUID.randomUUID().toString() : key;
                store.putFile(key, bytes);
                answer.put("key", key);
                answer.put("name", key);
            } else {
                status = 403;
                answer.put("error", "invalid upload token");
            }
        } else {
            byte[] file = store.file(key);
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(key);
                send(exchange, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            status = 404;
            answer.put("error", "no such file");
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- side ----

    String createSide(Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        String content = r.params.getString("content");
        List<ApiStore.Image> images = images(r.params.get("images"));
        if ((content == null || content.trim().isEmpty()) && images.isEmpty()) {
            return envelope(1, "内容不能为空", null);
        }
        // A video post names its uploaded cover and video by their keys, as Qiniu would:
        // the files' URLs are where they are served.
        Object video = r.params.get("video");
        JSONObject v = video instanceof String && ((String) video).trim().startsWith("{") ? JSON.parseObject((String) video)
                : video instanceof JSONObject ? (JSONObject) video : null;
        if (v != null && v.getString("url") != null && store.file(v.getString("url")) != null) {
            v.put("url", fileUrl(v.getString("url")));
            video = v;
        }
        for (int i = 0; i < images.size(); i++) {
            ApiStore.Image image = images.get(i);
            if (store.file(image.url) != null) {
                images.set(i, new ApiStore.Image(fileUrl(image.url), image.width, image.height));
            }
        }
        ApiStore.Post post = store.addSide(user, content == null ? "" : content.trim(), images,
                video, r.params.getIntValue("type"));
        post.address = r.params.getString("address") == null ? "" : r.params.getString("address");
        notices.mentions(store, user, post.content, excerpt(post.content));
        return ok(sideDetail(post, user));
    }

    JSONArray topics(Request r) {
        JSONArray list = new JSONArray();
        List<ApiStore.Topic> topics = store.topics();
        int from = (pageOf(r) - 1) * 20;
        for (int i = from; i < Math.min(from + 20, topics.size()); i++) {
            ApiStore.Topic t = topics.get(i);
            JSONObject topic = new JSONObject(true);
            topic.put("id", t.id);
            topic.put("name", t.name);
            topic.put("icon", "");
            topic.put("num", t.sides.size());
            topic.put("time_text", timeText(t.time));
            topic.put("direct", "galdetor://sidetag?tid=" + t.id);
            list.add(topic);
        }
        return list;
    }

    /** The post (module 301) and the first page of its replies (modules 302), in feed. */
    String viewSide(Request r, ApiStore.User user) {
        ApiStore.Post post = store.post(r.params.getIntValue("side_id"));
        if (post == null || post.thread) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        List<ApiStore.Reply> all = store.replies(post);
        List<ApiStore.Reply> replies = all.subList(0, Math.min(PAGE_SIZE, all.size()));
        JSONArray items = new JSONArray();
        for (ApiStore.Reply reply : replies) {
            items.add(module(302, reply(reply)));
        }
        JSONArray feed = new JSONArray();
        feed.add(module(301, sideDetail(post, user)));
        feed.addAll(items);
        JSONObject ext = new JSONObject(true);
        ext.put("reply_num", all.size());
        // A post with a video opens the video page (ext.type 1).
        ext.put("type", video(post) != null ? 1 : 0);
        JSONObject data = sections(feed, ext);
        data.put("foot", items);
        data.put("cursor", replies.isEmpty() ? 0 : replies.get(replies.size() - 1).id);
        return ok(data);
    }

    String reply(Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        String content = r.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return envelope(1, "回复内容不能为空", null);
        }
        ApiStore.Reply reply = store.addReply(user, r.params.getIntValue("side_id"), r.params.getIntValue("reply_id"), content.trim());
        if (reply == null) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        notices.notify(store.post(reply.sideId).author.uid, 1, user, reply.content, excerpt(store.post(reply.sideId).content));
        return ok(module(302, reply(reply)));
    }

    /** Replies oldest first, after the reply id "cursor" (or by "page"). */
    String replyList(Request r) {
        ApiStore.Post post = store.post(r.params.getIntValue("side_id"));
        if (post == null || post.thread) {
            return envelope(1202, "动态不存在或已被删除", null);
        }
        List<ApiStore.Reply> all = store.replies(post);
        int cursor = r.params.getIntValue("cursor");
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        if (cursor > 0) {
            from = 0;
            while (from < all.size() && all.get(from).id <= cursor) {
                from++;
            }
        }
        JSONArray feed = new JSONArray();
        int last = 0;
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            feed.add(module(302, reply(all.get(i))));
            last = all.get(i).id;
        }
        JSONObject ext = new JSONObject(true);
        ext.put("reply_num", all.size());
        JSONObject data = sections(feed, ext);
        data.put("cursor", last);
        return ok(data);
    }

    /** A side post as PaiNewDetailEntity reads it. */
    JSONObject sideDetail(ApiStore.Post post, ApiStore.User viewer) {
        JSONObject d = new JSONObject(true);
        d.put("id", post.id);
        d.put("author", author(post.author, viewer));
        d.put("content", post.content);
        d.put("address", post.address);
        JSONArray attaches = new JSONArray();
        for (ApiStore.Image image : post.images) {
            JSONObject a = new JSONObject(true);
            a.put("type", 1);
            a.put("url", image.url);
            a.put("origin_url", image.url);
            a.put("width", image.width);
            a.put("height", image.height);
            attaches.add(a);
        }
        JSONObject video = video(post);
        if (video != null) {
            // The video is an attach of type 2: its first image as the cover, the video as origin_url.
            JSONObject a = new JSONObject(true);
            a.put("type", 2);
            a.put("url", post.images.isEmpty() ? "" : post.images.get(0).url);
            a.put("origin_url", video.getString("url"));
            a.put("width", video.getIntValue("w"));
            a.put("height", video.getIntValue("h"));
            attaches.add(0, a);
        }
        d.put("attaches", attaches);
        d.put("video", post.video);
        d.put("reply_num", post.replies.size());
        d.put("like_num", side.likeCount(post));
        d.put("is_liked", side.likes(viewer, post) ? 1 : 0);
        d.put("is_collected", side.collects(viewer, post) ? 1 : 0);
        d.put("liked_users", side.likedUsers(post, viewer));
        JSONArray topics = new JSONArray();
        for (String name : post.topics) {
            JSONObject t = new JSONObject(true);
            t.put("name", name);
            topics.add(t);
        }
        d.put("topics", topics);
        d.put("time_text", timeText(post.time));
        d.put("share", shareArea.share(post));
        return d;
    }

    /** The post's video {url, w, h} as side/create got it, null for none. */
    static JSONObject video(ApiStore.Post post) {
        Object video = post.video instanceof String && ((String) post.video).trim().startsWith("{")
                ? JSON.parseObject((String) post.video) : post.video;
        return video instanceof JSONObject && ((JSONObject) video).getString("url") != null
                && !((JSONObject) video).getString("url").isEmpty() ? (JSONObject) video : null;
    }

    JSONObject reply(ApiStore.Reply reply) {
        JSONObject d = new JSONObject(true);
        d.put("id", reply.id);
        d.put("side_id", reply.sideId);
        d.put("reply_id", reply.replyTo);
        ApiStore.Reply to = reply.replyTo == 0 ? null : store.reply(reply.replyTo);
        d.put("reply_nickname", to == null ? "" : to.author.username);
        d.put("user_id", reply.author.uid);
        d.put("nickname", reply.author.username);
        d.put("avatar", reply.author.avatar);
        d.put("content", reply.content);
        d.put("time_text", timeText(reply.time));
        return d;
    }

    // ---- user ----

    String login(Request r) {
        String username = r.params.getString("username");
        String password = r.params.getString("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return envelope(1, "请输入用户名和密码", null);
        }
        ApiStore.User user = store.userByName(username);
        if (user == null || user.deleted || !user.password.equals(password)) {
            return envelope(1, "用户名或密码错误", null);
        }
        return ok(account(user));
    }

    String register(Request r) {
        String username = r.params.getString("username");
        String password = r.params.getString("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return envelope(1, "请输入用户名和密码", null);
        }
        ApiStore.User user = store.register(username, password);
        if (user != null) {
            accountArea.bindPhone(r.params.getString("phone"), user);
        }
        return user == null ? envelope(1, "用户名已被注册", null) : ok(account(user));
    }

    /** The logged-in user as UserDataEntity reads it. */
    static JSONObject account(ApiStore.User user) {
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.uid);
        d.put("username", user.username);
        d.put("avatar", user.avatar);
        d.put("gender", user.gender);
        d.put("token", user.token);
        d.put("phone", user.phone);
        d.put("email", user.email);
        d.put("platforms", new JSONObject(new TreeMap<String, Object>(user.platforms)));
        d.put("country", "");
        d.put("intelcode", "");
        return d;
    }

    /** The site's admin (fixed) and the users followed, in sections by first letter; Retrofit's GET gets the sections. */
    String contacts(Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        TreeMap<String, JSONArray> sections = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        for (ApiStore.User u : store.following(user)) {
            char first = u.username.isEmpty() ? '#' : Character.toUpperCase(u.username.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            sections.computeIfAbsent(letter, k -> new JSONArray()).add(contact(u, user));
        }
        JSONArray list = new JSONArray();
        sections.forEach((letter, users) -> {
            JSONObject section = new JSONObject(true);
            section.put("letter", letter);
            section.put("list", users);
            list.add(section);
        });
        if (!r.isForm) {
            return ok(list);
        }
        JSONArray fixed = new JSONArray();
        fixed.add(contact(store.user(ApiStore.ADMIN_UID), user));
        JSONObject data = new JSONObject(true);
        data.put("fixed", fixed);
        data.put("list", list);
        return ok(data);
    }

    JSONObject contact(ApiStore.User u, ApiStore.User viewer) {
        JSONObject c = new JSONObject(true);
        c.put("uid", u.uid);
        c.put("user_id", u.uid);
        c.put("nickname", u.username);
        c.put("show_name", u.username);
        c.put("avatar", u.avatar);
        c.put("sign", "");
        c.put("is_vip", 0);
        c.put("is_admin", u.uid == ApiStore.ADMIN_UID ? 1 : 0);
        c.put("in_group", 0);
        c.put("is_friend", store.follows(viewer, u.uid) && store.follows(u, viewer.uid) ? 1 : 0);
        c.put("max", 0);
        return c;
    }

    String follow(Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        int target = r.params.getIntValue("follower_id");
        if (target <= 0 || target == user.uid) {
            return envelope(1, "不能关注该用户", null);
        }
        boolean follow = r.params.getIntValue("follow") == 1;
        store.follow(user, target, follow);
        return ok(follow ? "关注成功" : "已取消关注");
    }

    /**
     * The user centre of the logged-in user, whose token the request must carry: one head module
     * with the user (and the profile fields it saved) and the counts of its follows, fans and posts.
     */
    String userCenter(Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return envelope(2, "请先登录", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("uid", user.uid);
        d.put("username", user.username);
        d.put("avatar", user.avatar);
        d.put("gender", user.gender);
        d.put("sign", user.sign);
        d.put("birthday", user.birthday);
        d.put("follow_num", store.following(user).size());
        d.put("fans_num", store.fanCount(user));
        d.put("post_num", store.postCount(user));
        JSONObject data = page(new ArrayList<>(), new JSONObject(true));
        data.getJSONArray("head").add(module(0, d));
        return ok(data);
    }

    JSONObject author(ApiStore.User u, ApiStore.User viewer) {
        JSONObject a = new JSONObject(true);
        a.put("uid", u.uid);
        a.put("username", u.username);
        a.put("avatar", u.avatar);
        a.put("gender", u.gender);
        a.put("is_followed", store.follows(viewer, u.uid) ? 1 : 0);
        return a;
    }

    // ---- lists ----

    /** A page of posts as feed modules (111 text, 112 one image, 113 three images), with the next cursor. */
    JSONObject feed(List<ApiStore.Post> posts, Request r, JSONObject ext, ApiStore.User viewer) {
        int from = pageStart(posts, r);
        JSONArray feed = new JSONArray();
        int last = 0;
        for (int i = from; i < Math.min(from + PAGE_SIZE, posts.size()); i++) {
            ApiStore.Post post = posts.get(i);
            feed.add(listItem(post));
            last = post.id;
        }
        JSONObject data = sections(feed, ext == null ? new JSONObject(true) : ext);
        data.put("cursor", last);
        return data;
    }

    /** A post as InfoFlowListEntity reads it, with its author. */
    static JSONObject listItem(ApiStore.Post post) {
        JSONObject d = new JSONObject(true);
        d.put("id", post.id);
        d.put("title", post.thread ? post.title : excerpt(post.content));
        d.put("desc", excerpt(post.content));
        d.put("time_text", timeText(post.time));
        d.put("attach_num", post.images.size());
        JSONArray attaches = new JSONArray();
        for (ApiStore.Image image : post.images) {
            JSONObject a = new JSONObject(true);
            a.put("url", image.url);
            a.put("width", image.width);
            a.put("height", image.height);
            attaches.add(a);
        }
        d.put("attaches", attaches);
        d.put("direct", post.thread ? "galdetor://thread?tid=" + post.id : "galdetor://side?sid=" + post.id);
        d.put("user_id", post.author.uid);
        d.put("nickname", post.author.username);
        d.put("avatar", post.author.avatar);
        d.put("reply_num", post.replies.size());
        if (post.thread) {
            d.put("fid", post.fid);
        }
        int size = post.images.size();
        return module(size >= 3 ? 113 : size > 0 ? 112 : 111, d);
    }

    static JSONObject page(List<JSONObject> feed, JSONObject ext) {
        JSONArray items = new JSONArray();
        items.addAll(feed);
        JSONObject data = sections(items, ext);
        data.put("cursor", 0);
        return data;
    }

    /** ModuleDataEntity.DataEntity: the four module sections (feed given, the rest empty) and ext. */
    static JSONObject sections(JSONArray feed, JSONObject ext) {
        JSONObject data = new JSONObject(true);
        data.put("top", new JSONArray());
        data.put("head", new JSONArray());
        data.put("feed", feed);
        data.put("foot", new JSONArray());
        data.put("ext", ext);
        return data;
    }

    static JSONObject module(int type, Object data) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("line", 0);
        m.put("data", data);
        return m;
    }

    /** Images given as url strings or as objects {url, w|width, h|height}. */
    static List<ApiStore.Image> images(Object value) {
        List<ApiStore.Image> images = new ArrayList<>();
        if (value instanceof String) {
            String text = ((String) value).trim();
            value = text.startsWith("[") ? JSON.parseArray(text) : null;
        }
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof JSONObject) {
                    JSONObject j = (JSONObject) o;
                    String url = j.getString("url");
                    if (url != null && !url.isEmpty()) {
                        images.add(new ApiStore.Image(url, j.containsKey("w") ? j.getIntValue("w") : j.getIntValue("width"),
                                j.containsKey("h") ? j.getIntValue("h") : j.getIntValue("height")));
                    }
                } else if (o != null && !o.toString().isEmpty()) {
                    images.add(new ApiStore.Image(o.toString(), 0, 0));
                }
            }
        }
        return images;
    }

    /** Where the asked page of the posts (newest first) starts: after the cursor (the last id shown) when given, else by page. */
    static int pageStart(List<ApiStore.Post> posts, Request r) {
        int cursor = r.params.getIntValue("cursor");
        int from = (pageOf(r) - 1) * PAGE_SIZE;
        if (cursor > 0) {
            from = 0;
            while (from < posts.size() && posts.get(from).id >= cursor) {
                from++;
            }
        }
        return from;
    }

    static int pageOf(Request r) {
        return Math.max(1, r.params.getIntValue("page"));
    }

    static String excerpt(String text) {
        return text.length() <= 60 ? text : text.substring(0, 60) + "…";
    }

    static String timeText(long time) {
        long seconds = (System.currentTimeMillis() - time) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return DATE.format(Instant.ofEpochMilli(time));
    }

    static String ok(Object data) {
        return envelope(0, "", data);
    }

    static String envelope(int ret, String text, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("ret", ret);
        env.put("text", text);
        env.put("data", data);
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/><title>"
                + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An HTML answer of the site's wap pages. */
    static final class Html {
        final int status;
        final String text;

        Html(int status, String text) {
            this.status = status;
            this.text = text;
        }
    }

    /**
     * One request's parameters, gathered from the query, a JSON body, form fields and the form's
     * "data" {"params": {...}}; uid is the user the app says is logged in (0 for none), token the
     * login token it sends (Retrofit's "Authorization" header, the form's "login_token", else an
     * admin page's cookies).
     */
    static final class Request {
        final JSONObject params = new JSONObject(true);
        int uid;
        String token;
        boolean isForm;

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            addForm(r.params, exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject form = new JSONObject(true);
            if (body.startsWith("{")) {
                r.params.putAll(JSON.parseObject(body));
            } else if (!body.isEmpty()) {
                addForm(form, body);
                r.params.putAll(form);
                String data = form.getString("data");
                if (data != null && data.trim().startsWith("{")) {
                    // The app's own form posts: the parameters sit in data's "params".
                    r.isForm = true;
                    JSONObject wrapped = JSON.parseObject(data);
                    JSONObject params = wrapped.getJSONObject("params");
                    r.params.putAll(params != null ? params : wrapped);
                }
            }
            String header = exchange.getRequestHeaders().getFirst("user-id");
            String field = form.getString("user_id");
            // A web page's form posts the user that its page set in cookies (user_id, login_token).
            JSONObject cookies = new JSONObject(true);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            addForm(cookies, cookie == null ? null : cookie.replace("; ", "&"));
            String uid = header != null ? header : field != null ? field : cookies.getString("user_id");
            r.uid = uid != null && uid.matches("\\d+") ? Integer.parseInt(uid) : 0;
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            r.token = token != null ? token : form.getString("login_token") != null ? form.getString("login_token") : cookies.getString("login_token");
            return r;
        }

        static void addForm(JSONObject into, String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(key, value);
            }
        }
    }
}
