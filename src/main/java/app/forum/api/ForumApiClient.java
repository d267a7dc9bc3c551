/*
 * Each method builds its params inline with fluentPut, which returns the same JSONObject so the
 * puts chain, and posts once to an ApiPaths constant. category_id runs through nearly every call.
 * The identity id goes as group_id to the auth, form and publish calls, so a publish flow passes
 * the same pair from one call to the next. No state is kept between calls.
 */
package app.forum.api;

import com.alibaba.fastjson.JSONObject;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;

/**
 * Classify requests: the categories and their infos, whether the user may publish in a category,
 * the identity to publish as, the publish form and the publish, and whether another user is
 * blacklisted. Each posts a fastjson JSONObject; the answer is parsed as the callback's T.
 */
public class ForumApiClient<T> extends ApiRequest<T> {

    //检查用户能否在分类下发布信息
    public void requestGroupPublished(int categoryId, BaseResultCallback<T> callback) {
        post(ApiPaths.checkCategoryForPublish, new JSONObject().fluentPut("category_id", categoryId), callback);
    }

    //查询与对方的拉黑状态
    public void requestBlackStatus(int uid, BaseResultCallback<T> callback) {
        // uid is an int here, so the server receives a number, whereas BlacklistApi's
        // updateBlacklist sends uid as a String.
        post(ApiPaths.inBlack, new JSONObject().fluentPut("uid", uid), callback);
    }

    /** The categories of classified infos. */
    public void requestCategories(BaseResultCallback<T> callback) {
        post(ApiPaths.categories, new JSONObject(), callback);
    }

    /** A page of the infos of a category. */
    public void requestInfoList(int categoryId, int page, BaseResultCallback<T> callback) {
        post(ApiPaths.fenleiInfoList, new JSONObject().fluentPut("category_id", categoryId).fluentPut("page", page), callback);
    }

    /** The identities a publisher chooses from in a category. */
    public void requestUserGroups(int categoryId, BaseResultCallback<T> callback) {
        post(ApiPaths.userGroupInfo, new JSONObject().fluentPut("category_id", categoryId), callback);
    }

    /** Chooses the identity to publish as in a category. */
    public void requestIdentityAuth(int categoryId, int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.identityAuth, new JSONObject().fluentPut("category_id", categoryId).fluentPut("group_id", groupId), callback);
    }

    /** The publish form of a category for an identity: its fields. */
    public void requestPrePublish(int categoryId, int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.fenleiPrePublish, new JSONObject().fluentPut("category_id", categoryId).fluentPut("group_id", groupId), callback);
    }

    /** Publishes an info with the form's field values. */
    public void requestPublish(int categoryId, int groupId, JSONObject fields, BaseResultCallback<T> callback) {
        // fields is nested whole under "fields", e.g.
        // {"category_id":4,"group_id":2,"fields":{...}}.
        post(ApiPaths.fenleiPublish, new JSONObject().fluentPut("category_id", categoryId).fluentPut("group_id", groupId)
                .fluentPut("fields", fields), callback);
    }
}
