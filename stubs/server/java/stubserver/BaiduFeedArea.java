// Stand-in for outside servers that can't be had: Baidu's news feed (content.feedhost.example) and the
// feed's access token that the app's server hands out; the app's "info_flow_host" setting points here.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The news feed of the app's debug screen (BaiduInfoApi), answered at the outside hosts' own paths:
 * /app/tool/access-token hands out a feed access token, and /api/v2/content/get lists a page
 * (pageIndex, pageSize) of the sample news for a token it handed out, as {code, msg, data{items}};
 * an unknown token is refused with a non-zero code and its message.
 */
final class BaiduFeedArea {

    static final String ACCESS_TOKEN = "/app/tool/access-token";
    static final String CONTENT = "/api/v2/content/get";
    static final int BAD_TOKEN = 110;

    /** Sample data: the feed's news, title and source. */
    static final List<String[]> SAMPLE_NEWS = Arrays.asList(
            new String[]{"示例资讯：本地新开一座城市公园", "示例日报"},
            new String[]{"示例资讯：周末天气晴好适合出行", "示例天气网"},
            new String[]{"示例资讯：社区图书馆延长开放时间", "示例晚报"});

    private final Set<String> tokens = new LinkedHashSet<>();

    /** The answer to an outside path, or null when it is not the feed's. */
    String route(String path, ApiStubServer.Request r) {
        switch (path) {
            case ACCESS_TOKEN: {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                JSONObject d = new JSONObject(true);
                d.put("access_token", token);
                return JSON.toJSONString(d);
            }
            case CONTENT:
                return content(r);
            default:
                return null;
        }
    }

    String content(ApiStubServer.Request r) {
        if (!tokens.contains(r.params.getString("access_token"))) {
            return result(BAD_TOKEN, "Access token invalid or no longer valid", null);
        }
        int page = Math.max(1, r.params.getIntValue("pageIndex"));
        int size = r.params.getIntValue("pageSize") > 0 ? r.params.getIntValue("pageSize") : 10;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(SAMPLE_NEWS.size(), page * size); i++) {
            JSONObject item = new JSONObject(true);
            item.put("title", SAMPLE_NEWS.get(i)[0]);
            item.put("source", SAMPLE_NEWS.get(i)[1]);
            items.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return result(0, "", d);
    }

    static String result(int code, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue);
    }
}
