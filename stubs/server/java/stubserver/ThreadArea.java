// Stand-in for the app's HTTP API server, which can't be had: a forum thread's page and what is done
// on it (replies, likes, favourites, deletion, rewards and their ranking).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The thread page (wap/view-thread) with its replies and the calls of the app's JS bridge
 * (QfWapJsScope) that hand the page's parameters to the app; forum/reply-thread, ping-thread,
 * collect-thread and delete-my-thread; the admin's page of a reply (admin/thread-reply, whose form
 * deletes it); reward/user-info, reward/reward and reward/reward-list. Likes,
 * favourites and rewards are kept here; a reward is paid from the giver's balance (the wallet's, WalletArea)
 * to the post's author.
 */
final class ThreadArea implements ApiStubServer.Area {

    private final ApiStubServer server;
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    /** Per post, each giver's uid and the sum given, in the order first given. */
    private final Map<Integer, Map<Integer, BigDecimal>> rewards = new HashMap<>();
    private final Map<Integer, BigDecimal> balances;

    ThreadArea(ApiStubServer server) {
        this.server = server;
        this.balances = server.wallet.balances;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        switch (path) {
            case "wap/view-thread":
                // The app's web view sends its user as its Retrofit calls do (user-id, Authorization).
                return page(r, user != null && user.token.equals(r.token) ? user : null);
            case "forum/reply-thread":
                return reply(r, user);
            case "forum/ping-thread":
                return ping(r, user);
            case "forum/collect-thread":
                return collect(r, user);
            case "forum/delete-my-thread":
                return delete(r, user);
            case "reward/user-info":
                return rewardInfo(r, user);
            case "reward/reward":
                return reward(r, user);
            case "reward/reward-list":
                return rewardList(r);
            case "admin/thread-reply":
                return "delete".equals(r.params.getString("action")) ? deleteReply(r, user) : manageReplyPage(r.params.getIntValue("pid"));
            default:
                return null;
        }
    }

    /** The thread as the server shows it, its replies (only the author's with is_see_master 0, newest first with order 1) and the bridge calls. */
    ApiStubServer.Html page(ApiStubServer.Request r, ApiStore.User viewer) {
        int tid = r.params.getIntValue("tid");
        ApiStubServer.Html html = server.threadPage(tid);
        ApiStore.Post post = server.store.post(tid);
        if (html.status != 200) {
            return new ApiStubServer.Html(html.status, html.text.replace("</body>",
                    "<script>QfWapJsScope.jump_from_error(1)</script></body>"));
        }
        List<ApiStore.Reply> replies = new ArrayList<>();
        for (ApiStore.Reply reply : server.store.replies(post)) {
            if (!"0".equals(r.params.getString("is_see_master")) || reply.author == post.author) {
                replies.add(reply);
            }
        }
        if (r.params.getIntValue("order") == 1) {
            Collections.reverse(replies);
        }
        StringBuilder b = new StringBuilder();
        b.append("<p><a href=\"javascript:QfWapJsScope.client_follow_user(1,'onFollowed')\">关注作者</a> ")
                .append("<a href=\"javascript:QfWapJsScope.client_ping_thread('onPinged')\">赞 ")
                .append(liked(post.id).size()).append("</a> ")
                .append("<a href=\"javascript:QfWapJsScope.rewardTopList(").append(post.author.uid).append(",'")
                .append(js(post.author.username)).append("','").append(js(post.author.avatar)).append("')\">打赏 ")
                .append(given(post.id).size()).append("人</a></p><div id=\"replies\">");
        for (ApiStore.Reply reply : replies) {
            ApiStore.Reply to = reply.replyTo == 0 ? null : server.store.reply(reply.replyTo);
            b.append("<div class=\"reply\"><p class=\"author\">").append(ApiStubServer.escape(reply.author.username))
                    .append(to == null ? "" : " 回复 " + ApiStubServer.escape(to.author.username))
                    .append("</p><p class=\"content\">").append(ApiStubServer.escape(reply.content))
                    .append("</p><a href=\"javascript:QfWapJsScope.client_comment_user('").append(reply.id).append("','")
                    .append(reply.author.uid).append("','").append(js(reply.author.username)).append("','','')\">回复</a> ")
                    .append("<a href=\"javascript:QfWapJsScope.client_report_userping('").append(reply.id).append("','")
                    .append(reply.author.uid).append("')\">举报</a>")
                    .append(viewer != null && viewer.uid == ApiStore.ADMIN_UID
                            ? " <a href=\"javascript:QfWapJsScope.manageComment(" + reply.id + ")\">管理</a>" : "").append("</div>");
        }
        String link = "http://127.0.0.1:" + server.port() + ApiStubServer.PREFIX + "wap/view-thread?tid=" + post.id;
        b.append("</div><script>QfWapJsScope.client_get_params4Android(").append(post.fid).append(',').append(post.id)
                .append(',').append(post.author.uid).append(",'").append(js(post.title)).append("',")
                .append(viewer != null && liked(post.id).contains(viewer.uid) ? 1 : 0).append(',')
                .append(viewer != null && favoured(post.id).contains(viewer.uid) ? 1 : 0).append(',')
                .append(viewer != null && (viewer == post.author || viewer.uid == ApiStore.ADMIN_UID) ? 1 : 0)
                .append(",'").append(js(link)).append("','").append(post.images.isEmpty() ? "" : js(post.images.get(0).url))
                .append("','").append(js(ApiStubServer.excerpt(post.content))).append("','").append(replies.size())
                .append("');QfWapJsScope.client_get_totalpage(1,").append(replies.size()).append(");</script></body>");
        return new ApiStubServer.Html(200, html.text.replace("</body>", b.toString()));
    }

    /** An admin's page of a thread's reply (admin/thread-reply?pid=): the reply, and a form that deletes it. */
    ApiStubServer.Html manageReplyPage(int pid) {
        ApiStore.Reply reply = server.store.reply(pid);
        ApiStore.Post post = reply == null ? null : server.store.post(reply.sideId);
        if (post == null || !post.thread) {
            return new ApiStubServer.Html(404, ApiStubServer.page("管理回复", "<p>回复不存在或已被删除。</p>"));
        }
        return new ApiStubServer.Html(200, ApiStubServer.page("管理回复", "<p class=\"thread\">帖子："
                + ApiStubServer.escape(post.title) + "</p><p class=\"author\">" + ApiStubServer.escape(reply.author.username)
                + "</p><p class=\"content\">" + ApiStubServer.escape(reply.content) + "</p><form method=\"post\" action=\""
                + ApiStubServer.PREFIX + "admin/thread-reply\"><input type=\"hidden\" name=\"pid\" value=\"" + pid
                + "\"/><input type=\"hidden\" name=\"action\" value=\"delete\"/><button type=\"submit\">删除回复</button></form>"));
    }

    /** The admin deletes a thread's reply. */
    String deleteReply(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || user.uid != ApiStore.ADMIN_UID) {
            return ApiStubServer.envelope(1, "只有管理员可以进行此操作", null);
        }
        ApiStore.Reply reply = server.store.reply(r.params.getIntValue("pid"));
        ApiStore.Post post = reply == null ? null : server.store.post(reply.sideId);
        if (post == null || !post.thread) {
            return ApiStubServer.envelope(1, "回复不存在或已被删除", null);
        }
        post.replies.remove(reply);
        return ApiStubServer.ok("删除成功");
    }

    String reply(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        String content = r.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return ApiStubServer.envelope(1, "回复内容不能为空", null);
        }
        ApiStore.Post post = thread(r);
        if (post == null) {
            return ApiStubServer.envelope(1, "帖子不存在或已被删除", null);
        }
        ApiStore.Reply to = server.store.reply(r.params.getIntValue("reply_id"));
        ApiStore.Reply reply = server.store.addThreadReply(user, post, to != null && to.sideId == post.id ? to.id : 0, content.trim());
        server.notices.notify(post.author.uid, 1, user, reply.content, post.title);
        return ApiStubServer.ok(String.valueOf(reply.id));
    }

    String ping(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Post post = thread(r);
        if (post == null) {
            return ApiStubServer.envelope(1, "帖子不存在或已被删除", null);
        }
        if (!liked(post.id).add(user.uid)) {
            return ApiStubServer.envelope(1, "您已经赞过了", null);
        }
        server.notices.notify(post.author.uid, 0, user, "赞了你的帖子", post.title);
        return ApiStubServer.ok(String.valueOf(liked(post.id).size()));
    }

    /** Retrofit's call: the user must send its token. */
    String collect(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null || !user.token.equals(r.token)) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Post post = thread(r);
        if (post == null) {
            return ApiStubServer.envelope(1, "帖子不存在或已被删除", null);
        }
        if (r.params.getIntValue("is_collect") == 1) {
            favoured(post.id).add(user.uid);
        } else {
            favoured(post.id).remove(user.uid);
        }
        return ApiStubServer.ok(null);
    }

    String delete(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Post post = thread(r);
        if (post == null) {
            return ApiStubServer.envelope(1, "帖子不存在或已被删除", null);
        }
        if (post.author != user && user.uid != ApiStore.ADMIN_UID) {
            return ApiStubServer.envelope(1, "只能删除自己的帖子", null);
        }
        server.store.removePost(post);
        return ApiStubServer.ok(null);
    }

    /** The author to reward (of thread or side post tid) and the giver's balance. */
    String rewardInfo(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Post post = server.store.post(r.params.getIntValue("tid"));
        if (post == null) {
            return ApiStubServer.envelope(1, "内容不存在或已被删除", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("uid", post.author.uid);
        d.put("username", post.author.username);
        d.put("avatar", post.author.avatar);
        d.put("balance", balance(user).toPlainString());
        return ApiStubServer.ok(d);
    }

    String reward(ApiStubServer.Request r, ApiStore.User user) {
        if (user == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        ApiStore.Post post = server.store.post(r.params.getIntValue("tid"));
        if (post == null) {
            return ApiStubServer.envelope(1, "内容不存在或已被删除", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.params.getString("amount")).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return ApiStubServer.envelope(1, "请输入打赏金额", null);
        }
        if (post.author == user) {
            return ApiStubServer.envelope(1, "不能打赏自己", null);
        }
        if (balance(user).compareTo(amount) < 0) {
            return ApiStubServer.envelope(1, "余额不足，当前余额" + balance(user).toPlainString() + "元", null);
        }
        balances.put(user.uid, balance(user).subtract(amount));
        balances.put(post.author.uid, balance(post.author).add(amount));
        given(post.id).merge(user.uid, amount, BigDecimal::add);
        return ApiStubServer.ok(balance(user).toPlainString());
    }

    /** The givers of post tid, the most given first, in pages of ten, as RankInfoEntity reads them. */
    String rewardList(ApiStubServer.Request r) {
        List<Map.Entry<Integer, BigDecimal>> givers = new ArrayList<>(given(r.params.getIntValue("tid")).entrySet());
        givers.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        JSONArray list = new JSONArray();
        int from = (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, givers.size()); i++) {
            ApiStore.User giver = server.store.user(givers.get(i).getKey());
            JSONObject d = new JSONObject(true);
            d.put("uid", giver.uid);
            d.put("username", giver.username);
            d.put("avatar", giver.avatar);
            d.put("amount", givers.get(i).getValue().toPlainString() + "元");
            list.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return ApiStubServer.ok(data);
    }

    private ApiStore.Post thread(ApiStubServer.Request r) {
        ApiStore.Post post = server.store.post(r.params.getIntValue("tid"));
        return post != null && post.thread ? post : null;
    }

    private Set<Integer> liked(int tid) {
        return likes.computeIfAbsent(tid, k -> new LinkedHashSet<>());
    }

    /** Whether the user keeps the thread as a favourite. */
    boolean favours(ApiStore.User user, int tid) {
        return favoured(tid).contains(user.uid);
    }

    private Set<Integer> favoured(int tid) {
        return favourites.computeIfAbsent(tid, k -> new LinkedHashSet<>());
    }

    private Map<Integer, BigDecimal> given(int tid) {
        return rewards.computeIfAbsent(tid, k -> new LinkedHashMap<>());
    }

    private BigDecimal balance(ApiStore.User user) {
        return server.wallet.balance(user);
    }

    /** Text inside a quoted JS string of an HTML attribute. */
    private static String js(String text) {
        return ApiStubServer.escape(JSON.toJSONString(text == null ? "" : text)
                .replaceAll("^\"|\"$", "").replace("'", "\\'"));
    }
}
