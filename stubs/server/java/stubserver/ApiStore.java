// Stand-in for the app's HTTP API server, which can't be had: the state that server keeps.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the API stand-in knows, all in memory: the site's forums and home columns, its users and
 * whom they follow, what the app posts (forum threads, side posts with their replies, the topics
 * named in side posts as #name#), the upload tokens it handed out, the files uploaded with them and
 * the newest app version it offers. Every method locks the store, so the server's threads share it
 * safely.
 */
final class ApiStore {

    /** The site's administrator (the settings' admin_uid), seeded as a user. */
    static final int ADMIN_UID = 1;
    /** The forum that threads posted without a forum go to (the settings' default_fid). */
    static final int DEFAULT_FID = 2;

    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]{1,20})#");

    /** A token for visitors who are not logged in, fixed for the server's life. */
    final String siteToken = UUID.randomUUID().toString().replace("-", "");

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Forum> forums = new ArrayList<>();
    private final List<Column> columns = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final Map<String, Integer> uploadTokens = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextUid = ADMIN_UID + 1;
    private int nextId = 1;
    private int nextTopicId = 1;

    private String versionName = "1.0.0";
    private int versionCode = 1;
    private String versionUrl = "";

    ApiStore() {
        User admin = new User(ADMIN_UID, "管理员", UUID.randomUUID().toString());
        users.put(admin.uid, admin);
        forums.add(new Forum(1, 0, "社区", "站点的讨论区"));
        forums.add(new Forum(DEFAULT_FID, 1, "综合讨论", "什么都可以聊"));
        forums.add(new Forum(3, 1, "本地生活", "吃喝玩乐，本地消息"));
        columns.add(new Column(1, "推荐", 1, "", true));
        columns.add(new Column(2, "论坛", 2, String.valueOf(DEFAULT_FID), false));
        columns.add(new Column(3, "动态", 4, "", false));
        // A special topic (its id in extra, see HomeExtraArea) and the community events.
        columns.add(new Column(4, "专题", 5, "1", false));
        columns.add(new Column(5, "活动", 8, "", false));
        // Columns a user can add from the home page's "更多栏目": the hot threads and the hottest topic.
        columns.add(new Column(6, "热门", 9, "", false, false));
        columns.add(new Column(7, "话题", 7, "", false, false));
    }

    /** The user with that id, made on first sight (a logged-in app may name any id); null for 0. */
    synchronized User user(int uid) {
        if (uid <= 0) {
            return null;
        }
        User user = users.get(uid);
        if (user == null) {
            user = new User(uid, "用户" + uid, UUID.randomUUID().toString());
            users.put(uid, user);
            nextUid = Math.max(nextUid, uid + 1);
        }
        return user;
    }

    synchronized User userByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** The account that the phone is bound to, null for none. */
    synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new account, or null when the name is taken. */
    synchronized User register(String username, String password) {
        if (userByName(username) != null) {
            return null;
        }
        User user = new User(nextUid++, username, password);
        users.put(user.uid, user);
        return user;
    }

    synchronized void follow(User user, int targetUid, boolean follow) {
        if (follow) {
            user(targetUid);
            user.follows.add(targetUid);
        } else {
            user.follows.remove(targetUid);
        }
    }

    synchronized boolean follows(User user, int targetUid) {
        return user != null && user.follows.contains(targetUid);
    }

    /** The users that user follows, in the order followed. */
    synchronized List<User> following(User user) {
        List<User> list = new ArrayList<>();
        for (int uid : user.follows) {
            list.add(users.get(uid));
        }
        return list;
    }

    /** The users that follow that user. */
    synchronized List<User> fans(User user) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.follows.contains(user.uid)) {
                list.add(u);
            }
        }
        return list;
    }

    /** How many users follow that user. */
    synchronized int fanCount(User user) {
        int count = 0;
        for (User u : users.values()) {
            if (u.follows.contains(user.uid)) {
                count++;
            }
        }
        return count;
    }

    /** How many posts (threads and side posts) that user made. */
    synchronized int postCount(User user) {
        int count = 0;
        for (Post post : posts) {
            if (post.author == user) {
                count++;
            }
        }
        return count;
    }

    synchronized List<Forum> forums() {
        return new ArrayList<>(forums);
    }

    synchronized Forum forum(int fid) {
        for (Forum forum : forums) {
            if (forum.fid == fid) {
                return forum;
            }
        }
        return null;
    }

    synchronized List<Column> columns() {
        return new ArrayList<>(columns);
    }

    synchronized Column column(int colId) {
        for (Column column : columns) {
            if (column.id == colId) {
                return column;
            }
        }
        return null;
    }

    /** Keeps a forum thread; an unknown forum (or none) puts it in the default forum. */
    synchronized Post addThread(User author, int fid, int typePosition, String title, String content, List<Image> images) {
        Forum forum = forum(fid);
        Post post = new Post(nextId++, true, author, content, images);
        post.fid = forum != null && forum.parent != 0 ? fid : DEFAULT_FID;
        post.typePosition = typePosition;
        post.title = title;
        posts.add(post);
        return post;
    }

    /** Keeps a side post and the topics its text names as #name#. */
    synchronized Post addSide(User author, String content, List<Image> images, Object video, int type) {
        Post post = new Post(nextId++, false, author, content, images);
        post.video = video;
        post.type = type;
        posts.add(post);
        Matcher matcher = TOPIC.matcher(content);
        while (matcher.find()) {
            String name = matcher.group(1);
            if (!post.topics.contains(name)) {
                post.topics.add(name);
            }
            Topic topic = topic(name);
            if (topic == null) {
                topic = new Topic(nextTopicId++, name, post.time);
                topics.add(topic);
            }
            topic.sides.add(post.id);
        }
        return post;
    }

    /** A reply to a side post (replyTo is the reply it answers, 0 for none), or null without the post. */
    synchronized Reply addReply(User author, int sideId, int replyTo, String content) {
        Post side = post(sideId);
        if (side == null || side.thread) {
            return null;
        }
        Reply reply = new Reply(nextId++, sideId, replyTo, author, content);
        side.replies.add(reply);
        return reply;
    }

    // ---- a thread's replies and its deletion (ThreadArea) ----

    /** A reply to a forum thread (replyTo is the reply it answers, 0 for none). */
    synchronized Reply addThreadReply(User author, Post thread, int replyTo, String content) {
        Reply reply = new Reply(nextId++, thread.id, replyTo, author, content);
        thread.replies.add(reply);
        return reply;
    }

    synchronized void removePost(Post post) {
        posts.remove(post);
    }

    synchronized Post post(int id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    synchronized Reply reply(int id) {
        for (Post post : posts) {
            for (Reply reply : post.replies) {
                if (reply.id == id) {
                    return reply;
                }
            }
        }
        return null;
    }

    /**
     * Posts newest first: threads (of forum fid, or of all forums when fid is 0) when threads is
     * true, side posts when false, both when null.
     */
    synchronized List<Post> posts(Boolean threads, int fid) {
        List<Post> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post post = posts.get(i);
            if ((threads == null || threads == post.thread) && (fid == 0 || post.fid == fid)) {
                list.add(post);
            }
        }
        return list;
    }

    synchronized List<Reply> replies(Post side) {
        return new ArrayList<>(side.replies);
    }

    /** Topics newest first. */
    synchronized List<Topic> topics() {
        List<Topic> list = new ArrayList<>(topics);
        java.util.Collections.reverse(list);
        return list;
    }

    private Topic topic(String name) {
        for (Topic topic : topics) {
            if (topic.name.equals(name)) {
                return topic;
            }
        }
        return null;
    }

    synchronized void setLatestVersion(String name, int code, String url) {
        versionName = name;
        versionCode = code;
        versionUrl = url == null ? "" : url;
    }

    synchronized String versionName() {
        return versionName;
    }

    synchronized int versionCode() {
        return versionCode;
    }

    synchronized String versionUrl() {
        return versionUrl;
    }

    // ---- uploads: the tokens handed out (each names the user it was given to) and the files kept by key ----

    synchronized String newUploadToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, user.uid);
        return token;
    }

    synchronized boolean isUploadToken(String token) {
        return token != null && uploadTokens.containsKey(token);
    }

    synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    // ---- the blacklist: whom each user blocked (user/badman, user/black-list; chat details block through it too) ----

    private final Map<Integer, Set<Integer>> blacklists = new LinkedHashMap<>();

    synchronized void block(User user, int uid, boolean block) {
        Set<Integer> list = blacklists.computeIfAbsent(user.uid, k -> new LinkedHashSet<>());
        if (block) {
            user(uid);
            list.add(uid);
        } else {
            list.remove(uid);
        }
    }

    synchronized boolean blocks(User user, int uid) {
        return user != null && blacklists.getOrDefault(user.uid, java.util.Collections.emptySet()).contains(uid);
    }

    /** The users that user blocked, newest first. */
    synchronized List<User> blocked(User user) {
        List<User> list = new ArrayList<>();
        for (int uid : blacklists.getOrDefault(user.uid, java.util.Collections.emptySet())) {
            list.add(0, users.get(uid));
        }
        return list;
    }

    /** An account of the site. */
    static final class User {
        final int uid;
        final String username;
        String password;
        final String token = UUID.randomUUID().toString().replace("-", "");
        String avatar = "";
        int gender;
        /** The bound phone ("" when none). */
        String phone = "";
        /** The bound email ("" when none). */
        String email = "";
        /** The third-party accounts bound to it: each platform's name (ShareSDK's) to the account's nickname. */
        final Map<String, String> platforms = new LinkedHashMap<>();
        /** Deleted by its owner (user/account-del): it can't log in again. */
        boolean deleted;
        /** The signature and birthday (user/update). */
        String sign = "";
        String birthday = "";
        final Set<Integer> follows = new LinkedHashSet<>();

        User(int uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    /** A forum; parent 0 makes it a group of forums. */
    static final class Forum {
        final int fid;
        final int parent;
        final String name;
        final String descrip;

        Forum(int fid, int parent, String name, String descrip) {
            this.fid = fid;
            this.parent = parent;
            this.name = name;
            this.descrip = descrip;
        }
    }

    /**
     * A home column: type 1 the main page, 2 a forum (fid in extra), 4 the side posts, 5 a special
     * topic (its id in extra), 7 a topic (its name in extra, else the hottest), 8 events, 9 the hot
     * threads; one not recommended is among the others that a user may add.
     */
    static final class Column {
        final int id;
        final String name;
        final int type;
        final String extra;
        final boolean topped;
        final boolean recommended;

        Column(int id, String name, int type, String extra, boolean topped) {
            this(id, name, type, extra, topped, true);
        }

        Column(int id, String name, int type, String extra, boolean topped, boolean recommended) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.extra = extra;
            this.topped = topped;
            this.recommended = recommended;
        }
    }

    /** An image of a post. */
    static final class Image {
        final String url;
        final int width;
        final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    /** A forum thread (thread true, in forum fid, with a title) or a side post. */
    static final class Post {
        final int id;
        final boolean thread;
        final User author;
        final String content;
        final List<Image> images;
        final long time = System.currentTimeMillis();
        int fid;
        int typePosition;
        /** How often the thread's page was viewed. */
        int hits;
        /** The thread type (category) chosen for a thread, 0 for none. */
        int typeid;
        String title = "";
        Object video;
        int type;
        /** The place a side post was published at, "" for none. */
        String address = "";
        final List<String> topics = new ArrayList<>();
        final List<Reply> replies = new ArrayList<>();

        Post(int id, boolean thread, User author, String content, List<Image> images) {
            this.id = id;
            this.thread = thread;
            this.author = author;
            this.content = content;
            this.images = images;
        }
    }

    /** A reply to a side post. */
    static final class Reply {
        final int id;
        final int sideId;
        final int replyTo;
        final User author;
        final String content;
        final long time = System.currentTimeMillis();

        Reply(int id, int sideId, int replyTo, User author, String content) {
            this.id = id;
            this.sideId = sideId;
            this.replyTo = replyTo;
            this.author = author;
            this.content = content;
        }
    }

    /** A topic named in side posts. */
    static final class Topic {
        final int id;
        final String name;
        final long time;
        final List<Integer> sides = new ArrayList<>();

        Topic(int id, String name, long time) {
            this.id = id;
            this.name = name;
            this.time = time;
        }
    }
}
