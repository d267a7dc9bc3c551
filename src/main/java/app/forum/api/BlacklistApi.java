package app.forum.api;

import com.alibaba.fastjson.JSONObject;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;

import java.util.List;

/**
 * Blacklist, chat message, nearby user and chat group requests. Each method builds a fastjson
 * JSONObject and posts it through the inherited post with an ApiPaths constant; the answer is
 * parsed as the T the caller's callback names. Every method returns before the server answers.
 */
public class BlacklistApi<T> extends ApiRequest<T> {

    //拉黑（type "0"）或取消拉黑（type "1"）
    public void updateBlacklist(String type, String uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("uid", uid);
        post(ApiPaths.badman, params, callback);
    }

    //消息列表，type 0 赞、1 评论、2 @我，offset 为已加载的最后一条消息id
    public void getMessageList(String type, String offset, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("offset", offset);
        params.put("type", type);
        post(ApiPaths.userMessageList, params, callback);
    }

    //删除消息，id 为消息id（或以逗号相连的多个id）
    public void clearMessages(String type, String id, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("type", type);
        post(ApiPaths.deleteMessage, params, callback);
    }

    //清除位置信息
    public void clearLocation(BaseResultCallback<T> callback) {
        post(ApiPaths.delLbsInfo, new JSONObject(), callback);
    }

    //附近的人（圈子）
    public void getNearbyList(String longitude, String latitude, int sex, int time, int age, int page, BaseResultCallback<T> callback) {
        post(ApiPaths.nearUserList, nearbyParams(longitude, latitude, sex, time, age, page), callback);
    }

    //附近的人（雷达）
    public void getNearbyUsers(String longitude, String latitude, int sex, int time, int age, int page, BaseResultCallback<T> callback) {
        post(ApiPaths.nearList, nearbyParams(longitude, latitude, sex, time, age, page), callback);
    }

    private JSONObject nearbyParams(String longitude, String latitude, int sex, int time, int age, int page) {
        JSONObject params = new JSONObject();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sex", sex);
        params.put("time", time);
        params.put("age", age);
        params.put("page", page);
        return params;
    }

    //交友消息列表，page 为已加载的最后一条id
    public void loadChatFriends(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.jiaoyouMessageList, params, callback);
    }

    //清空交友消息
    public void clearChatFriends(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.jiaoyouMessageListDel, params, callback);
    }

    //通讯录
    public void requestContacts(BaseResultCallback<T> callback) {
        post("user/contacts", new JSONObject(), callback);
    }

    //我的群组
    public void requestMyGroups(BaseResultCallback<T> callback) {
        post(ApiPaths.myGroup, new JSONObject(), callback);
    }

    //群详情，eid 为环信群id
    public void getGroupDetail(String eid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("eid", eid);
        post(ApiPaths.groupInfo, params, callback);
    }

    //群操作，action 2 为解散群
    public void requestGroupAction(int groupId, int action, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("action", action);
        post(ApiPaths.groupClose, params, callback);
    }

    //退出群
    public void exitGroup(int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.groupQuit, groupParams(groupId), callback);
    }

    //群是否可被搜索（1 可以，0 不可以）
    public void setGroupCanSearch(int groupId, int canSearch, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("can_search", canSearch);
        post(ApiPaths.changeSearch, params, callback);
    }

    //修改群公告
    public void editGroupAnnouncement(int groupId, String notice, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("notice", notice);
        post(ApiPaths.groupModifyNotice, params, callback);
    }

    //群成员
    public void getGroupMembers(int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.groupUserList, groupParams(groupId), callback);
    }

    //可邀请进群的联系人
    public void getSelectContacts(int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.followUserList, groupParams(groupId), callback);
    }

    //邀请进群
    public void addMembers(int groupId, List<Integer> uids, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("uids", uids);
        post(ApiPaths.inviteUser, params, callback);
    }

    //移出群
    public void deleteGroupMembers(int groupId, List<Integer> uids, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("uids", uids);
        post(ApiPaths.delUser, params, callback);
    }

    //能否加入群
    public void canAddGroup(int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.canAdd, groupParams(groupId), callback);
    }

    //申请加入群
    public void applyAddGroup(int groupId, String reason, BaseResultCallback<T> callback) {
        JSONObject params = groupParams(groupId);
        params.put("reason", reason);
        post(ApiPaths.applyAdd, params, callback);
    }

    //入群申请详情
    public void getGroupApplyInfo(int applyId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("apply_id", applyId);
        post(ApiPaths.applyInfo, params, callback);
    }

    //审核入群申请
    public void replyGroupApply(int applyId, int action, String reason, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("apply_id", applyId);
        params.put("action", action);
        params.put("reason", reason);
        post(ApiPaths.applyVerify, params, callback);
    }

    //群通知
    public void getInformList(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.groupNotice, params, callback);
    }

    //可关联到主页的群
    public void loadChatGroupConnectedHomePage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.profileChatgroup, params, callback);
    }

    //关联群到主页
    public void relateChatGroup(int groupId, BaseResultCallback<T> callback) {
        post(ApiPaths.profileChatgroupSwitch, groupParams(groupId), callback);
    }

    //服务号详情
    public void getServiceDetail(int serviceId, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("service_id", serviceId);
        params.put("page", page);
        post(ApiPaths.serviceAccountInfo, params, callback);
    }

    private JSONObject groupParams(int groupId) {
        JSONObject params = new JSONObject();
        params.put("group_id", groupId);
        return params;
    }
}
