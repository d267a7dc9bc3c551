// Stand-in for the app's HTTP API server, which can't be had: the paths of sharing and reporting.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares and reports: site/share-sum keeps each share the app reports; a side post's share data
 * points at its page wap/view-side; the report page is the API base followed by the reported item's
 * parameters (belong_type 1 thread, 2 side post, 3 user, 4 group; belong_id, user_id, type 2 with
 * extend_id for a reply), as the app's BelongParamsHelper builds it, and its form posts report/add,
 * which keeps the report.
 */
public final class ShareArea implements ApiStubServer.Area {

    /** The reasons the report page offers. */
    static final String[] REASONS = {"垃圾广告", "色情低俗", "违法违规", "人身攻击", "其他"};

    private final ApiStubServer server;
    private final List<JSONObject> shares = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();

    ShareArea(ApiStubServer server) {
        this.server = server;
    }

    /** The shares reported so far: tid, share_type, source_type, link and uid (0 for a visitor). */
    public synchronized List<JSONObject> shares() {
        return new ArrayList<>(shares);
    }

    /** The reports made so far: belong_type, belong_id, user_id, type, extend_id and reason. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public synchronized Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        if (path.startsWith("belong_type=")) {
            JSONObject item = new JSONObject(true);
            ApiStubServer.Request.addForm(item, path);
            return reportPage(item);
        }
        switch (path) {
            case "site/share-sum":
                return shareSum(r, user);
            case "wap/view-side":
                return sidePage(r.params.getIntValue("side_id"));
            case "report/add":
                return addReport(r);
            default:
                return null;
        }
    }

    /** A side post's share data, as PaiNewDetailEntity.Share reads it. */
    JSONObject share(ApiStore.Post post) {
        JSONObject share = new JSONObject(true);
        share.put("title", ApiStubServer.excerpt(post.content));
        share.put("url", "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX + "wap/view-side?side_id=" + post.id);
        share.put("image", post.images.isEmpty() ? "" : post.images.get(0).url);
        share.put("direct", "galdetor://side?sid=" + post.id);
        return share;
    }

    /** Keeps the share; the answer hands the shared item's share red packet that the user may open, if any. */
    String shareSum(ApiStubServer.Request r, ApiStore.User user) {
        String tid = r.params.getString("tid");
        int shareType = r.params.getIntValue("share_type");
        if (tid == null || tid.isEmpty() || shareType <= 0) {
            return ApiStubServer.envelope(1, "缺少分享的内容或平台", null);
        }
        JSONObject share = new JSONObject(true);
        share.put("tid", tid);
        share.put("share_type", shareType);
        share.put("source_type", r.params.getIntValue("source_type"));
        share.put("link", r.params.getString("link"));
        share.put("uid", user == null ? 0 : user.uid);
        shares.add(share);
        return ApiStubServer.ok(tid.matches("\\d+") ? server.wallet.sharePacket(share.getIntValue("source_type") == 0 ? 1 : 2, Integer.parseInt(tid), user) : null);
    }

    ApiStubServer.Html sidePage(int sideId) {
        ApiStore.Post post = server.store.post(sideId);
        if (post == null || post.thread) {
            return new ApiStubServer.Html(404, ApiStubServer.page("动态不存在", "<p>动态不存在或已被删除。</p>"));
        }
        return new ApiStubServer.Html(200, ApiStubServer.page(post.author.username + "的动态",
                "<div class=\"content\">" + ApiStubServer.escape(post.content).replace("\n", "<br/>") + "</div>"));
    }

    /** What a report names, e.g. "动态：…", or null when there is no such item. */
    String describe(JSONObject item) {
        int belongId = item.getIntValue("belong_id");
        String what;
        switch (item.getIntValue("belong_type")) {
            case 1: {
                ApiStore.Post post = server.store.post(belongId);
                what = post == null || !post.thread ? null : "帖子：" + post.title;
                break;
            }
            case 2: {
                ApiStore.Post post = server.store.post(belongId);
                what = post == null || post.thread ? null : "动态：" + ApiStubServer.excerpt(post.content);
                break;
            }
            case 3:
                what = belongId <= 0 ? null : "用户：" + server.store.user(belongId).username;
                break;
            case 4: {
                GroupArea.Group group = server.groupArea.live(belongId);
                what = group == null ? null : "群组：" + group.name;
                break;
            }
            default:
                what = null;
        }
        if (what != null && item.getIntValue("type") == 2) {
            ApiStore.Reply reply = server.store.reply(item.getIntValue("extend_id"));
            if (item.getIntValue("belong_type") == 2 && (reply == null || reply.sideId != belongId)) {
                return null;
            }
            what += reply == null ? "（回复）" : "（回复：" + ApiStubServer.excerpt(reply.content) + "）";
        }
        return what;
    }

    /** The report page of an item: what is reported, the reasons, and a form that posts report/add. */
    ApiStubServer.Html reportPage(JSONObject item) {
        String what = describe(item);
        if (what == null) {
            return new ApiStubServer.Html(404, ApiStubServer.page("举报", "<p>举报的内容不存在或已被删除。</p>"));
        }
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"item\">").append(ApiStubServer.escape(what)).append("</p>")
                .append("<form id=\"report\" method=\"post\" action=\"").append(ApiStubServer.PREFIX).append("report/add\">");
        for (String key : new String[]{"belong_type", "belong_id", "user_id", "type", "extend_id"}) {
            body.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"")
                    .append(item.getIntValue(key)).append("\"/>");
        }
        for (String reason : REASONS) {
            body.append("<label><input type=\"radio\" name=\"reason\" value=\"").append(reason).append("\"/>")
                    .append(reason).append("</label><br/>");
        }
        body.append("<textarea name=\"content\" placeholder=\"补充说明（选填）\"></textarea>")
                .append("<button type=\"submit\">提交</button></form><p id=\"result\"></p>")
                .append("<script>document.getElementById('report').onsubmit=function(e){e.preventDefault();")
                .append("fetch(this.action,{method:'POST',body:new URLSearchParams(new FormData(this))})")
                .append(".then(function(r){return r.json();}).then(function(j){")
                .append("document.getElementById('result').textContent=j.ret==0?'举报已提交，感谢反馈':j.text;});};</script>");
        return new ApiStubServer.Html(200, ApiStubServer.page("举报", body.toString()));
    }

    /** Keeps a report of an item that exists, with one of the page's reasons. */
    String addReport(ApiStubServer.Request r) {
        String reason = r.params.getString("reason");
        if (reason == null || reason.isEmpty()) {
            return ApiStubServer.envelope(1, "请选择举报原因", null);
        }
        if (describe(r.params) == null) {
            return ApiStubServer.envelope(1202, "举报的内容不存在或已被删除", null);
        }
        JSONObject report = new JSONObject(true);
        for (String key : new String[]{"belong_type", "belong_id", "user_id", "type", "extend_id"}) {
            report.put(key, r.params.getIntValue(key));
        }
        report.put("reason", reason);
        report.put("content", r.params.getString("content") == null ? "" : r.params.getString("content"));
        reports.add(report);
        return ApiStubServer.ok(null);
    }
}
