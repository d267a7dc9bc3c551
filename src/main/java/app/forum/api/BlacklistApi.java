/*
 * Every request is a single post to an ApiPaths path, or to the literal user/contacts. Its params
 * come from send's alternating key/value list, or are an empty object when there are none. The
 * methods are independent: none keeps state or needs another to be called first. Paging is carried
 * by the caller through page, offset or the id of the last loaded item. Numeric codes such as
 * type, action and can_search are not checked here and go to the server exactly as the caller
 * passes them.
 */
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
        // type is a String, so it goes out as a JSON string such as "0", not as the number 0.
        send(ApiPaths.badman, callback, "type", type, "uid", uid);
    }

    //消息列表，type 0 赞、1 评论、2 @我，offset 为已加载的最后一条消息id
    public void getMessageList(String type, String offset, BaseResultCallback<T> callback) {
        send(ApiPaths.userMessageList, callback, "offset", offset, "type", type);
    }

    //删除消息，id 为消息id（或以逗号相连的多个id）
    public void clearMessages(String type, String id, BaseResultCallback<T> callback) {
        // Several ids travel as one comma-joined String under a single id key, e.g. "12,15,19".
        send(ApiPaths.deleteMessage, callback, "id", id, "type", type);
    }

    //清除位置信息
    public void clearLocation(BaseResultCallback<T> callback) {
        post(ApiPaths.delLbsInfo, new JSONObject(), callback);
    }

    //附近的人（圈子）
    public void getNearbyList(String longitude, String latitude, int sex, int time, int age, int page, BaseResultCallback<T> callback) {
        // The coordinates are Strings passed through as written, while sex, time, age and page are
        // ints. getNearbyUsers sends the same six keys to nearList.
        send(ApiPaths.nearUserList, callback, "longitude", longitude, "latitude", latitude, "sex", sex, "time", time, "age", age, "page", page);
    }

    //附近的人（雷达）
    public void getNearbyUsers(String longitude, String latitude, int sex, int time, int age, int page, BaseResultCallback<T> callback) {
        send(ApiPaths.nearList, callback, "longitude", longitude, "latitude", latitude, "sex", sex, "time", time, "age", age, "page", page);
    }

    //交友消息列表，page 为已加载的最后一条id
    public void loadChatFriends(int page, BaseResultCallback<T> callback) {
        send(ApiPaths.jiaoyouMessageList, callback, "page", page);
    }

    //清空交友消息
    public void clearChatFriends(int page, BaseResultCallback<T> callback) {
        // Clearing reuses the page key of the list request, and the value is sent as given.
        send(ApiPaths.jiaoyouMessageListDel, callback, "page", page);
    }

    //消息页的入口（赞、评论、@我、交友消息、群通知、服务号）
    public void getMessageEntries(BaseResultCallback<T> callback) {
        post(ApiPaths.messageList, new JSONObject(), callback);
    }

    //删除消息页的入口，服务号带其 id
    public void deleteMessageEntry(int type, int id, BaseResultCallback<T> callback) {
        send(ApiPaths.messageListDel, callback, "type", type, "id", id);
    }

    //通讯录
    public void requestContacts(BaseResultCallback<T> callback) {
        // Unlike the other calls, this path is a string literal rather than an ApiPaths constant.
        post("user/contacts", new JSONObject(), callback);
    }

    //我的群组
    public void requestMyGroups(BaseResultCallback<T> callback) {
        post(ApiPaths.myGroup, new JSONObject(), callback);
    }

    //群详情，eid 为环信群id
    public void getGroupDetail(String eid, BaseResultCallback<T> callback) {
        send(ApiPaths.groupInfo, callback, "eid", eid);
    }

    //群操作，action 2 为解散群
    public void requestGroupAction(int groupId, int action, BaseResultCallback<T> callback) {
        // The group is named by the int group_id here, while getGroupDetail names it by the String
        // eid.
        send(ApiPaths.groupClose, callback, "group_id", groupId, "action", action);
    }

    //退出群
    public void exitGroup(int groupId, BaseResultCallback<T> callback) {
        send(ApiPaths.groupQuit, callback, "group_id", groupId);
    }

    //群是否可被搜索（1 可以，0 不可以）
    public void setGroupCanSearch(int groupId, int canSearch, BaseResultCallback<T> callback) {
        send(ApiPaths.changeSearch, callback, "group_id", groupId, "can_search", canSearch);
    }

    //修改群公告
    public void editGroupAnnouncement(int groupId, String notice, BaseResultCallback<T> callback) {
        send(ApiPaths.groupModifyNotice, callback, "group_id", groupId, "notice", notice);
    }

    //群成员
    public void getGroupMembers(int groupId, BaseResultCallback<T> callback) {
        send(ApiPaths.groupUserList, callback, "group_id", groupId);
    }

    //可邀请进群的联系人
    public void getSelectContacts(int groupId, BaseResultCallback<T> callback) {
        send(ApiPaths.followUserList, callback, "group_id", groupId);
    }

    //邀请进群
    public void addMembers(int groupId, List<Integer> uids, BaseResultCallback<T> callback) {
        // The uid list is put whole, so fastjson writes it as a JSON array, e.g. [5,8]; an empty
        // list sends [].
        send(ApiPaths.inviteUser, callback, "group_id", groupId, "uids", uids);
    }

    //移出群
    public void deleteGroupMembers(int groupId, List<Integer> uids, BaseResultCallback<T> callback) {
        send(ApiPaths.delUser, callback, "group_id", groupId, "uids", uids);
    }

    //能否加入群
    public void canAddGroup(int groupId, BaseResultCallback<T> callback) {
        send(ApiPaths.canAdd, callback, "group_id", groupId);
    }

    //申请加入群
    public void applyAddGroup(int groupId, String reason, BaseResultCallback<T> callback) {
        send(ApiPaths.applyAdd, callback, "group_id", groupId, "reason", reason);
    }

    //入群申请详情
    public void getGroupApplyInfo(int applyId, BaseResultCallback<T> callback) {
        send(ApiPaths.applyInfo, callback, "apply_id", applyId);
    }

    //审核入群申请
    public void replyGroupApply(int applyId, int action, String reason, BaseResultCallback<T> callback) {
        send(ApiPaths.applyVerify, callback, "apply_id", applyId, "action", action, "reason", reason);
    }

    //群通知
    public void getInformList(int page, BaseResultCallback<T> callback) {
        send(ApiPaths.groupNotice, callback, "page", page);
    }

    //可关联到主页的群
    public void loadChatGroupConnectedHomePage(int page, BaseResultCallback<T> callback) {
        send(ApiPaths.profileChatgroup, callback, "page", page);
    }

    //关联群到主页
    public void relateChatGroup(int groupId, BaseResultCallback<T> callback) {
        send(ApiPaths.profileChatgroupSwitch, callback, "group_id", groupId);
    }

    //服务号详情
    public void getServiceDetail(int serviceId, int page, BaseResultCallback<T> callback) {
        send(ApiPaths.serviceAccountInfo, callback, "service_id", serviceId, "page", page);
    }

    /** Posts the key/value pairs (key, value, key, value, ...) as the params to path. */
    private void send(String path, BaseResultCallback<T> callback, Object... keyValues) {
        // Keys at even indexes must be Strings and the count must be even, or the last value read
        // goes out of bounds. A repeated key keeps its later value. For example, ("group_id", 7,
        // "action", 2) gives {"group_id":7,"action":2}.
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        post(path, params, callback);
    }
}
