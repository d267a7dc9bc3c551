package app.forum.api;

import com.alibaba.fastjson.JSONObject;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;

/**
 * Classify requests: whether the user may publish in a category and whether another user is
 * blacklisted. Each posts a fastjson JSONObject; the answer is parsed as the callback's T.
 */
public class ForumApiClient<T> extends ApiRequest<T> {

    //检查用户能否在分类下发布信息
    public void requestGroupPublished(int categoryId, BaseResultCallback<T> callback) {
        post(ApiPaths.checkCategoryForPublish, new JSONObject().fluentPut("category_id", categoryId), callback);
    }

    //查询与对方的拉黑状态
    public void requestBlackStatus(int uid, BaseResultCallback<T> callback) {
        post(ApiPaths.inBlack, new JSONObject().fluentPut("uid", uid), callback);
    }
}
