// Stand-in for the app's HTTP API server, which can't be had: the classified infos (fenlei/*),
// answered from this area's store.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiStubServer.envelope;
import static stubserver.ApiStubServer.ok;
import static stubserver.ApiStubServer.pageOf;

/**
 * Classified infos: the categories (sample data seeded here), each with the fields of its form and
 * the identities (groups) a publisher chooses from, if any; the infos users publish, listed by
 * category, newest first, each with its web page (wap/view-info); and each user's chosen identity
 * per category.
 */
final class ClassifyArea implements ApiStubServer.Area {

    static final class Category {
        final int id;
        final String name;
        /** The identities to publish as (id to name); none when anyone may publish. */
        final Map<Integer, String> groups = new LinkedHashMap<>();
        /** The form's fields: key, title and whether it must be filled. */
        final JSONArray fields = new JSONArray();

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }

        Category field(String key, String title, boolean required) {
            JSONObject f = new JSONObject(true);
            f.put("key", key);
            f.put("title", title);
            f.put("required", required ? 1 : 0);
            fields.add(f);
            return this;
        }
    }

    static final class Info {
        final int id;
        final Category category;
        final String group;
        final ApiStore.User seller;
        final JSONObject values;
        final long time = System.currentTimeMillis();

        Info(int id, Category category, String group, ApiStore.User seller, JSONObject values) {
            this.id = id;
            this.category = category;
            this.group = group;
            this.seller = seller;
            this.values = values;
        }
    }

    private final ApiStubServer server;
    private final ApiStore store;
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final List<Info> infos = new ArrayList<>();
    /** The identity each user chose in a category: "uid:category" to group id. */
    private final Map<String, Integer> identities = new HashMap<>();
    private int nextInfoId = 1;

    ClassifyArea(ApiStubServer server) {
        this.server = server;
        this.store = server.store;
        // Sample data.
        add(new Category(1, "二手闲置").field("title", "标题", true).field("price", "价格", false).field("content", "描述", true));
        Category jobs = new Category(2, "招聘求职").field("title", "标题", true).field("content", "详情", true).field("phone", "联系电话", true);
        jobs.groups.put(1, "个人");
        jobs.groups.put(2, "企业");
        add(jobs);
    }

    private void add(Category category) {
        categories.put(category.id, category);
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "fenlei/categories":
                return categories();
            case "fenlei/info-list":
                return infoList(r);
            case "fenlei/check-category-4-publish":
                return checkPublish(r, user);
            case "fenlei/user-group-info":
                return groups(r);
            case "fenlei/identity-auth":
                return chooseIdentity(r, user);
            case "fenlei/pre-publish":
                return prePublish(r, user);
            case "fenlei/publish":
                return publish(r, user);
            case "fenlei/user-infoes":
                return userInfos(r);
            case "wap/view-info":
                return infoPage(r.params.getIntValue("id"));
            default:
                return null;
        }
    }

    String categories() {
        JSONArray list = new JSONArray();
        for (Category c : categories.values()) {
            JSONObject item = new JSONObject(true);
            item.put("id", c.id);
            item.put("name", c.name);
            list.add(item);
        }
        return ok(list);
    }

    /** A page of a category's infos, newest first: title, the other fields, seller and time. */
    String infoList(ApiStubServer.Request r) {
        Category category = categories.get(r.params.getIntValue("category_id"));
        if (category == null) {
            return envelope(1, "分类不存在", null);
        }
        List<Info> listed = new ArrayList<>();
        for (int i = infos.size() - 1; i >= 0; i--) {
            if (infos.get(i).category == category) {
                listed.add(infos.get(i));
            }
        }
        JSONArray list = new JSONArray();
        int from = (pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, listed.size()); i++) {
            Info info = listed.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", info.id);
            item.put("category_id", category.id);
            item.put("category_name", category.name);
            item.put("group_name", info.group);
            item.put("title", info.values.getString("title"));
            // The other fields as the page shows them: their titles and values.
            JSONArray details = new JSONArray();
            for (int f = 0; f < category.fields.size(); f++) {
                JSONObject field = category.fields.getJSONObject(f);
                if (!"title".equals(field.getString("key"))) {
                    JSONObject detail = new JSONObject(true);
                    detail.put("title", field.getString("title"));
                    detail.put("value", info.values.getString(field.getString("key")));
                    details.add(detail);
                }
            }
            item.put("details", details);
            item.put("user_id", info.seller.uid);
            item.put("nickname", info.seller.username);
            item.put("avatar", info.seller.avatar);
            item.put("time", ApiStubServer.timeText(info.time));
            list.add(item);
        }
        return ok(list);
    }

    /** The infos the user published, newest first. */
    List<Info> infosOf(ApiStore.User seller) {
        List<Info> listed = new ArrayList<>();
        for (int i = infos.size() - 1; i >= 0; i--) {
            if (infos.get(i).seller == seller) {
                listed.add(infos.get(i));
            }
        }
        return listed;
    }

    /**
     * A page of a user's infos for their home page's tab (type 5): feed modules (111) after the
     * info cursor, and the cursor of the last one listed.
     */
    String userInfos(ApiStubServer.Request r) {
        ApiStore.User seller = store.user(r.params.getIntValue("uid"));
        if (seller == null) {
            return envelope(1, "用户不存在", null);
        }
        int cursor = r.params.getIntValue("cursor");
        JSONArray feed = new JSONArray();
        for (Info info : infosOf(seller)) {
            if ((cursor == 0 || info.id < cursor) && feed.size() < ApiStubServer.PAGE_SIZE) {
                JSONObject item = new JSONObject(true);
                item.put("id", info.id);
                item.put("title", info.values.getString("title"));
                item.put("desc", info.category.name);
                item.put("time_text", info.category.name + " · " + ApiStubServer.timeText(info.time));
                item.put("direct", "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX + "wap/view-info?id=" + info.id);
                feed.add(ApiStubServer.module(111, item));
                cursor = info.id;
            }
        }
        JSONObject data = ApiStubServer.sections(feed, new JSONObject(true));
        data.put("cursor", cursor);
        return ok(data);
    }

    /** An info's web page, which its row on the seller's home page opens: its category, title, fields and seller. */
    ApiStubServer.Html infoPage(int id) {
        for (Info info : infos) {
            if (info.id == id) {
                StringBuilder b = new StringBuilder("<p class=\"category\">").append(ApiStubServer.escape(info.category.name))
                        .append(info.group.isEmpty() ? "" : " · " + ApiStubServer.escape(info.group)).append("</p>");
                for (int f = 0; f < info.category.fields.size(); f++) {
                    JSONObject field = info.category.fields.getJSONObject(f);
                    if (!"title".equals(field.getString("key"))) {
                        b.append("<p>").append(ApiStubServer.escape(field.getString("title"))).append("：")
                                .append(ApiStubServer.escape(info.values.getString(field.getString("key")))).append("</p>");
                    }
                }
                b.append("<p class=\"seller\">").append(ApiStubServer.escape(info.seller.username)).append(" · ")
                        .append(ApiStubServer.timeText(info.time)).append("</p>");
                return new ApiStubServer.Html(200, ApiStubServer.page(info.values.getString("title"), b.toString()));
            }
        }
        return new ApiStubServer.Html(404, ApiStubServer.page("信息不存在", "<p>信息不存在或已被删除。</p>"));
    }

    /**
     * What a user does next to publish in a category: next 1 publish (as the identity chosen, if
     * the category has identities), 0 choose an identity first.
     */
    String checkPublish(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        Category category = categories.get(r.params.getIntValue("category_id"));
        if (category == null) {
            return envelope(1, "分类不存在", null);
        }
        Integer group = identities.get(user.uid + ":" + category.id);
        JSONObject data = new JSONObject(true);
        data.put("next", category.groups.isEmpty() || group != null ? 1 : 0);
        if (group != null) {
            JSONObject g = new JSONObject(true);
            g.put("name_in_category", category.groups.get(group));
            g.put("id_in_category", group);
            g.put("direct", "");
            data.put("group", g);
        }
        return ok(data);
    }

    /** The identities of a category. */
    String groups(ApiStubServer.Request r) {
        Category category = categories.get(r.params.getIntValue("category_id"));
        if (category == null) {
            return envelope(1, "分类不存在", null);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> g : category.groups.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("id", g.getKey());
            item.put("name", g.getValue());
            list.add(item);
        }
        return ok(list);
    }

    String chooseIdentity(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        Category category = categories.get(r.params.getIntValue("category_id"));
        int group = r.params.getIntValue("group_id");
        if (category == null || !category.groups.containsKey(group)) {
            return envelope(1, "请选择身份", null);
        }
        identities.put(user.uid + ":" + category.id, group);
        return ok(null);
    }

    /** The form of a category for the identity the user chose: its name and fields. */
    String prePublish(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        Category category = categories.get(r.params.getIntValue("category_id"));
        if (category == null) {
            return envelope(1, "分类不存在", null);
        }
        String refused = identityRefusal(category, user, r.params.getIntValue("group_id"));
        if (refused != null) {
            return refused;
        }
        JSONObject data = new JSONObject(true);
        data.put("category_name", category.name);
        data.put("group_name", category.groups.getOrDefault(r.params.getIntValue("group_id"), ""));
        data.put("fields", category.fields);
        return ok(data);
    }

    /** Keeps an info whose required fields are filled; its id. */
    String publish(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return envelope(2, "请先登录", null);
        }
        Category category = categories.get(r.params.getIntValue("category_id"));
        if (category == null) {
            return envelope(1, "分类不存在", null);
        }
        int group = r.params.getIntValue("group_id");
        String refused = identityRefusal(category, user, group);
        if (refused != null) {
            return refused;
        }
        JSONObject given = r.params.getJSONObject("fields");
        JSONObject values = new JSONObject(true);
        for (int i = 0; i < category.fields.size(); i++) {
            JSONObject field = category.fields.getJSONObject(i);
            String value = given == null ? null : given.getString(field.getString("key"));
            if ((value == null || value.trim().isEmpty()) && field.getIntValue("required") == 1) {
                return envelope(1, "请填写" + field.getString("title"), null);
            }
            values.put(field.getString("key"), value == null ? "" : value.trim());
        }
        Info info = new Info(nextInfoId++, category, category.groups.getOrDefault(group, ""), user, values);
        infos.add(info);
        JSONObject data = new JSONObject(true);
        data.put("id", info.id);
        return ok(data);
    }

    /** A refusal when the category has identities and the user has not chosen this one. */
    private String identityRefusal(Category category, ApiStore.User user, int group) {
        Integer chosen = identities.get(user.uid + ":" + category.id);
        if (!category.groups.isEmpty() && (chosen == null || chosen != group)) {
            return envelope(1, "请先选择身份", null);
        }
        return null;
    }
}
