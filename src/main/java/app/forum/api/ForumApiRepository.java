/*
 * Wraps the forum's social HTTP endpoints: profiles, follows, privacy, blocking, gifts, red
 * packets, wallet income and private messages. Most methods put their arguments into a HashMap or
 * fastjson JSONObject, or pass them straight as arguments, then enqueue a call built by
 * RetrofitClient.create(SocialApi.class), so the QfCallback gets the typed BaseEntity result
 * asynchronously. Three message and post methods use the inherited post() with an ApiPaths
 * constant and a BaseResultCallback typed by the class parameter T. The class declares no fields,
 * so any method can be called alone in any order; only updateProfileField reads outside state, the
 * current UserSession uid.
 */
package app.forum.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.MyFriendsEntity;
import com.galdetor.forum.entity.SettingPrivacyEntity;
import com.galdetor.forum.entity.chat.CheckChatPrivacyEntity;
import com.galdetor.forum.entity.chat.service.ServiceNoticeStatusEntity;
import com.galdetor.forum.entity.gift.GiftCashDetailEntity;
import com.galdetor.forum.entity.gift.GiftCashEntity;
import com.galdetor.forum.entity.gift.GiftIncomeEntity;
import com.galdetor.forum.entity.gift.GiftListEntity;
import com.galdetor.forum.entity.gift.GiftReceiveEntity;
import com.galdetor.forum.entity.gift.GiftSendEntity;
import com.galdetor.forum.entity.gift.HotListEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.my.AuthInfoEntity;
import com.galdetor.forum.entity.my.BlackListEntity;
import com.galdetor.forum.entity.my.CompanyActivityEntity;
import com.galdetor.forum.entity.my.EditInfoEntity;
import com.galdetor.forum.entity.my.MakeFriendsData;
import com.galdetor.forum.entity.my.NewMyPublishOrReplyEntity;
import com.galdetor.forum.entity.my.OpenRedPacketEntity;
import com.galdetor.forum.entity.my.PhotoBackEntity;
import com.galdetor.forum.entity.my.PrivateStatusEntity;
import com.galdetor.forum.entity.my.ProfileEntity;
import com.galdetor.forum.entity.my.RedPacketListEntity;
import com.galdetor.forum.entity.my.ResultUploadAvatarEntity;
import com.galdetor.forum.entity.my.ResultUserDynamicEntity;
import com.galdetor.forum.entity.my.SelectContactsEntity;
import com.galdetor.forum.entity.my.SettingEMChatEntity;
import com.galdetor.forum.entity.my.TagsData;
import com.galdetor.forum.entity.pai.UserAlbumEntity;
import com.galdetor.forum.entity.wallet.PrivilegesPayPriceEntity;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.network.api.SocialApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直接使用 HTTP 接口
 */
public class ForumApiRepository<T> extends ApiRequest<T> {

    /**
     * 关注/取消关注
     * @param followerId
     * @param follow
     * @param qfCallback
     */
    public void followUser(String followerId,int follow,QfCallback<BaseEntity<String>> qfCallback) {
        // Body keys are "follower_id" and "follow"; follow is sent as the int given, without
        // checking its range.
        Map<String,Object> params = new HashMap<>();
        // If filling the map throws, the trace is printed and the request below is still enqueued
        // with whatever keys were already put; every map-building method here follows this
        // pattern.
        try{
            params.put("follower_id",followerId);
            params.put("follow",follow);
        }catch (Exception e){
            e.printStackTrace();
        }
        // enqueue returns at once; the outcome, success or failure, arrives only through
        // qfCallback.
        RetrofitClient.create(SocialApi.class).followUser(params).enqueue(qfCallback);

    }

    /** 加载用户私信列表
     *
     * @param messageType
     * @param largestMessageID
     * @param callback
     */
    public void loadByOffset(int messageType,String largestMessageID, BaseResultCallback<T> callback) {
        // The largestMessageID string is sent under the key "offset", so the caller passes the id
        // of the last loaded message as the paging cursor rather than a numeric offset.
        JSONObject params = new JSONObject();
        try {
            params.put("offset", largestMessageID);
            params.put("type", messageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the inherited post() instead of Retrofit, so the result is delivered through the
        // BaseResultCallback typed by the class parameter T.
        post(ApiPaths.userMessageList, params, callback);
    }

    public void getModuleData(int id,int page,QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> dataEntityQfCallback){
        // id and page are passed positionally to getMyThreads, so their order must match that
        // interface method's declaration.
        RetrofitClient.create(SocialApi.class).getMyThreads(id,page)
                .enqueue(dataEntityQfCallback);
    }

    /**
     * 获取企业自动转发列表
     * @param uid
     * @param dataEntityQfCallback
     */
    public void getCompanyActivity(String uid,QfCallback<BaseEntity<CompanyActivityEntity.DataEntity>> dataEntityQfCallback){
        // The String uid goes to SocialApi.getProfile, and the response is parsed as
        // CompanyActivityEntity.DataEntity.
        RetrofitClient.create(SocialApi.class).getProfile(uid).enqueue(dataEntityQfCallback);
    }

    /**
     * 获取关注或粉丝
     * @param type
     * @param page
     * @param entityQfCallback
     */
    public void getMyFriends(int type, final int page, QfCallback<BaseEntity<MyFriendsEntity>> entityQfCallback){
        // type picks which list the server returns; page is passed through unchanged.
        RetrofitClient.create(SocialApi.class).getMyFriends(type,page).enqueue(entityQfCallback);

    }

    /**
     * 拉黑列表
     * @param page
     * @param callback
     */
    public void getBlackList(int page,QfCallback<BaseEntity<List<BlackListEntity.BadMan>>> callback){
        RetrofitClient.create(SocialApi.class).getBlackList(page).enqueue(callback);
    }

    /**
     * 资料卡
     * @param uid
     * @param postCallback
     */
    public void getProfile(int uid,QfCallback<BaseEntity<ProfileEntity.DataEntity>> postCallback){
        // The int uid is sent under "uid" to judgeProfile, and the result is parsed as
        // ProfileEntity.DataEntity.
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("uid",uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).judgeProfile(param).enqueue(postCallback);
    }

    /**
     * 获取服务通知状态
     * @param serviceId
     * @param qfCallback
     */
    public void getServiceNoticeStatus(int serviceId,QfCallback<BaseEntity<ServiceNoticeStatusEntity.DataEntity>> qfCallback){
        Map<String, Object> param = new HashMap<>();
        try {
            // This key is camel-case "serviceId", unlike the snake-case keys used elsewhere, and
            // it is sent to changeServiceNoticeStatus.
            param.put("serviceId",serviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).changeServiceNoticeStatus(param).enqueue(qfCallback);
    }

    /**
     * 获取群信息
     * @param group_id
     * @param callback
     */
    public void getGroupStatus(int group_id,QfCallback<BaseEntity<Integer>> callback){
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("group_id",group_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response body is a bare Integer wrapped in BaseEntity.
        RetrofitClient.create(SocialApi.class).getGroupStatus(param).enqueue(callback);
    }

    /**
     * 脱单趣闻秀
     * @param uid
     * @param callback
     */
    public void getMakeFriends(int uid,QfCallback<BaseEntity<MakeFriendsData>> callback){
        RetrofitClient.create(SocialApi.class).getJiaoyouInfo(uid).enqueue(callback);
    }

    /**
     * 我的发表
     * @param page
     * @param callback
     */
    public void getMyPublishes(int page,QfCallback<BaseEntity<NewMyPublishOrReplyEntity>> callback){
        // The first argument 0 selects the user's own posts; getMyReplies sends 1 to the same
        // getMySides endpoint, so the two lists differ only by this flag.
        RetrofitClient.create(SocialApi.class).getMySides(0,page).enqueue(callback);
    }

    /**
     * 我的回复
     * @param page
     * @param callback
     */
    public void getMyReplies(int page,QfCallback<BaseEntity<NewMyPublishOrReplyEntity>> callback){
        RetrofitClient.create(SocialApi.class).getMySides(1,page).enqueue(callback);
    }

    /**
     * 更改隐私设置
     * @param privacy
     * @param callback
     */
    public void updatePrivacyValue(int privacy,QfCallback<BaseEntity<SettingPrivacyEntity.Data>> callback){
        // Sends a fastjson JSONObject with the single key "val" to setChatPermissions;
        // updatePrivacyFlag below uses the same key in a HashMap but a different endpoint.
        JSONObject object = new JSONObject();
        try {
            object.put("val",privacy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).setChatPermissions(object).enqueue(callback);
    }

    /**
     * 更改隐私设置
     * @param status
     * @param callback
     */
    public void updatePrivacyFlag(int status,QfCallback<BaseEntity<SettingPrivacyEntity.Data>> callback){
        Map<String, Object> param = new HashMap<>();

        try {
            param.put("val",status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Goes to setMeetPrivacy, so the same "val" key means a different setting than in
        // updatePrivacyValue.
        RetrofitClient.create(SocialApi.class).setMeetPrivacy(param).enqueue(callback);
    }


    /**
     * 取消拉黑
     * @param id
     * @param callback
     */
    public void unblockUser(String id,QfCallback<BaseEntity<String>> callback){
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "id" sent is the String id given by the caller, passed to unblockUser unchanged.
        RetrofitClient.create(SocialApi.class).unblockUser(param).enqueue(callback);
    }


    /**
     * 环信设置列表
     * @param callback
     */
    public void getEmChatSettings(QfCallback<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>> callback){
        // Takes no arguments; the server returns the whole list of alert settings.
        RetrofitClient.create(SocialApi.class).getAlertList().enqueue(callback);
    }

    /**
     * 隐私设置状态
     * @param callback
     */
    public void getPrivateStatus(QfCallback<BaseEntity<PrivateStatusEntity.Data>> callback){
        RetrofitClient.create(SocialApi.class).getPrivacyList().enqueue(callback);
    }

    /**
     * 修改隐私
     * @param type
     * @param status
     * @param callback
     */
    public void updateSetting(int type,int status,QfCallback<BaseEntity<SettingPrivacyEntity.Data>> callback){
        Map<String, Object> param = new HashMap<>();
        try {
            // type picks which privacy item to change and val its new status; both are sent as
            // given.
            param.put("type",type);
            param.put("val",status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).setPrivacy(param).enqueue(callback);
    }

    /**
     * 照片墙
     * @param uid
     * @param page
     * @param callback
     */
    public void getUserAlbums(int uid,int page,QfCallback<BaseEntity<List<UserAlbumEntity.DataEntity>>> callback){
        // uid and page go positionally to getGallery.
        RetrofitClient.create(SocialApi.class).getGallery(uid,page).enqueue(callback);
    }

    /**
     * 获取认证信息
     * @param uid
     * @param callback
     */
    public void getAuthInfo(int uid,QfCallback<BaseEntity<AuthInfoEntity>> callback){
        RetrofitClient.create(SocialApi.class).getAuthList(uid).enqueue(callback);
    }

    /**
     * 保存修改后的资料字段
     * @param field_type 3 签名, 2 性别, 4 生日
     * @param field_value
     * @param callback
     */
    public void updateProfileField(int field_type,String field_value,QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback){
        Map<String, Object> param = new HashMap<>();
        // user_id is taken from the current UserSession outside the try, so it is sent whatever
        // field_type is.
        param.put("user_id", UserSession.getInstance().getUid());
        try {
            // field_type picks the key: 3 sends "sign", 2 "gender", 4 "birthday". For example, (3,
            // "hello") sends {user_id: current uid, sign: "hello"}; any other type sends only
            // user_id.
            if (3 == field_type) {
                param.put("sign", field_value);
            } else if (2 == field_type) {
                param.put("gender", field_value);
            }else if (4 == field_type) {
                param.put("birthday", field_value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shares the updateAvatar endpoint with uploadAvatar; the keys present tell the server
        // which field is being changed.
        RetrofitClient.create(SocialApi.class).updateAvatar(param).enqueue(callback);
    }

    /**
     * 添加交友标签界面用到的标签列表
     * @param callback
     */
    public void getTags(QfCallback<BaseEntity<List<TagsData>>> callback){
        RetrofitClient.create(SocialApi.class).getTagList().enqueue(callback);
    }

    /** 加载用户私信列表的详情
     *
     * @param messageType
     * @param messageId <br/>
     *            通知id
     * @param callback
     */
    public void loadDetailList(int messageType,String messageId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The body carries the message id and type and is posted to ApiPaths.deleteMessage.
            params.put("id", messageId);
            params.put("type", messageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.deleteMessage, params, callback);
    }

    /**
     * 我的钱包的间的红包列表
     * @param page
     * @param packetListCallback
     */
    public void getRedPacketList(int page, QfCallback<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>> packetListCallback) {
        // Sends a JSONObject holding only "page" to getRedPacketList.
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClient.create(SocialApi.class).getRedPacketList(params).enqueue(packetListCallback);
    }

    /**
     * 获取特权相关的价格
     * @param priceCallback
     */
    public void getPrivilegePrice(QfCallback<BaseEntity<PrivilegesPayPriceEntity.PriceData>> priceCallback){
        // Takes no arguments; the price data comes back in PrivilegesPayPriceEntity.PriceData.
        RetrofitClient.create(SocialApi.class).getVipShopView().enqueue(priceCallback);
    }

    /**
     * 获取审核结果
     * @param callback
     */
    public void getVerifyResult(QfCallback<BaseEntity<String>> callback){
        // Enqueues the registerEasemob call; the result is a BaseEntity<String>.
        RetrofitClient.create(SocialApi.class).registerEasemob().enqueue(callback);
    }

    /**
     * 设置关注者的备注名
     * @param follower_id
     * @param show_name
     * @param callback
     */
    public void setFollowerAlias(int follower_id,String show_name,QfCallback<BaseEntity<String>> callback){
        Map<String, Object> param = new HashMap<>();

        try {
            // follower_id is an int here, while followUser takes it as a String.
            param.put("follower_id",follower_id);
            param.put("show_name",show_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClient.create(SocialApi.class).changeShowName(param).enqueue(callback);
    }

    /**
     * 获取当前用户的帖子列表
     * @param uid
     * @param page
     * @param lastPostId
     * @param lastSideId
     * @param lastYear
     * @param callback
     */
    public void loadUserPosts(String uid, String page, long lastPostId, long lastSideId, String lastYear, BaseResultCallback<T> callback) {
        // Besides uid and page, the body sends the last post id, last side id and last year
        // already shown, which the server can use as cursors to continue the list.
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("page", page);
            params.put("last_post_id", lastPostId);
            params.put("last_side_id", lastSideId);
            params.put("last_year", lastYear);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted through the inherited post() to ApiPaths.userListAlt, with the reply delivered as
        // T.
        post(ApiPaths.userListAlt, params, callback);
    }


    /**
     * 提交意见反馈
     * @param text
     * @param qfCallback
     */
    public void submitFeedback(String text,QfCallback<BaseEntity<String>> qfCallback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // The feedback is sent under "text" to setRewardText.
            params.put("text",text);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).setRewardText(params).enqueue(qfCallback);

    }


    /**
     * 获取送礼记录
     * @param page
     */
    public void getGiftSendRecord(int page,QfCallback<BaseEntity<GiftSendEntity.DataEntity>> qfcallback) {
        // page is passed positionally to getGiftSend.
        RetrofitClient.create(SocialApi.class).getGiftSend(page).enqueue(qfcallback);
    }

    /**
     * 登录排行
     * @param type
     * @param limit
     * @param callback
     */
    public void getHotList(int type,int page,int limit,QfCallback<BaseEntity<HotListEntity.DataEntity>> callback){
        // type, page and limit go positionally to getHotList; limit is the page size the caller
        // asks for.
        RetrofitClient.create(SocialApi.class).getHotList(type,page,limit).enqueue(callback);
    }

    /**
     * 获取用户的动态(帖子和说说)列表,上滑分页加载更多
     **/
    public void getUserDynamic(String uid,
                               String page, long last_post_id, long last_side_id,String last_year,
                               QfCallback<BaseEntity<ResultUserDynamicEntity >> callback) {


        // The argument order here (page, uid, last_side_id, last_post_id, last_year) differs from
        // this method's parameter order. The values are positional, so they must follow
        // getUserList's declaration; swapping the two ids would send the side id as the post id.
        RetrofitClient.create(SocialApi.class).getUserList( page, uid,last_side_id,last_post_id, last_year ).enqueue(callback);
    }



    /**
     * 收到的礼物
     * @param page
     * @param qfcallback
     */
    public void getGiftReceive(int page,QfCallback<BaseEntity<GiftReceiveEntity.DataEntity>> qfcallback) {
        // page is passed positionally to getGiftReceive.
        RetrofitClient.create(SocialApi.class).getGiftReceive(page).enqueue(qfcallback);
    }

    /**
     * 个人中心:设置:消息通知:修改环信互动通知:
     * @param item
     * @param is_ignore
     * @param qfcallback
     */
    public void setEmChatItem(int item,int is_ignore,QfCallback<BaseEntity<SettingEMChatEntity>> qfcallback) {

        Map<String,Object> params = new HashMap<>();

        try{
            // item names the notification setting and is_ignore its new int flag; both go to
            // changeAlert.
            params.put("item",item);
            params.put("is_ignore",is_ignore);
        }catch (Exception e){
            e.printStackTrace();
        }

        RetrofitClient.create(SocialApi.class).changeAlert(params).enqueue(qfcallback);
    }

    /**
     * 获取礼物总收益
     */
    public void getGiftIncome(QfCallback<BaseEntity<GiftIncomeEntity.DataEntity>> qfcallback) {
        // Takes no arguments; getConvertIndex returns the total income data.
        RetrofitClient.create(SocialApi.class).getConvertIndex().enqueue(qfcallback);
    }

    /**
     * 获取收益详情和提现详情
     * @param page
     * @param type
     * @param qfcallback
     */
    public void getGiftCashDetail(int type,int page,QfCallback<BaseEntity<GiftCashDetailEntity.DataEntity>> qfcallback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // The parameters come in the order type then page, so callers must pass them in that
            // order.
            params.put("type",type);
            params.put("page",page);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).getConvertList(params).enqueue(qfcallback);
    }

    /**
     * 上传头像
     * @param id
     * @param imageUrl
     * @param qfCallback
     */
    public void uploadAvatar(String id,String imageUrl,QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> qfCallback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // Sends the caller's id as user_id and the already uploaded image URL as avatar; it
            // does not read UserSession.
            params.put("user_id",id);
            params.put("avatar",imageUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).updateAvatar(params).enqueue(qfCallback);
    }

    /**
     * 添加标签
     * @param tags_id
     * @param callback
     */
    public void addTags(String tags_id,QfCallback<BaseEntity<String>> callback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // tags_id is a single String; a list of tags must already be joined by the caller.
            params.put("tags_id",tags_id);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).setMeetTag(params).enqueue(callback);
    }

    /**
     * 保存所有资料相关字段
     * @param isHasDeclaration 是否提交交友宣言
     * @param isHasAudio 是否提交语音
     * @param entity 要修改的资料
     * @param postCallback
     */
    public void saveProfile(boolean isHasDeclaration, boolean isHasAudio, EditInfoEntity entity, QfCallback<BaseEntity<PhotoBackEntity.DataEntity>> postCallback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // photo_del_ids and sync_avatar are always sent. If entity is null, this first put
            // throws, the trace is printed and an empty map is still sent.
            params.put("photo_del_ids",entity.getPhoto_del_ids());
            params.put("sync_avatar",entity.getSync_avatar());
            // Photos are copied into a JSONArray only when the list is non-empty, so an empty list
            // sends no "photos" key at all. If getPhotos() returns null, the exception skips every
            // later key.
            if (entity.getPhotos().size() > 0) {
                JSONArray photos = new JSONArray();
                for (int i = 0; i < entity.getPhotos().size(); i++) {
                    photos.add(entity.getPhotos().get(i));
                }
                params.put("photos", photos);
            }
            // audio is sent only when isHasAudio is true, so with false an audio value held in
            // entity is left out.
            if (isHasAudio) {
                params.put("audio", entity.getAudio());
            }
            // declaration follows the same rule as audio, controlled by isHasDeclaration.
            if (isHasDeclaration) {
                params.put("declaration", entity.getDeclaration());
            }
            // The twelve keys from gender through privacy_status are always sent when reached,
            // even if their getters return null.
            params.put("gender", entity.getGender());
            params.put("birthday", entity.getBirthday());
            params.put("height", entity.getHeight());
            params.put("weight", entity.getWeight());
            params.put("education", entity.getEducation());
            params.put("job", entity.getJob());
            params.put("income", entity.getIncome());
            params.put("want_gender", entity.getWant_gender());
            params.put("house", entity.getHouse());
            params.put("car", entity.getCar());
            params.put("marital_status", entity.getMarital_status());
            params.put("privacy_status", entity.getPrivacy_status());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The whole profile goes in one editMeet request, and the result is parsed as
        // PhotoBackEntity.DataEntity.
        RetrofitClient.create(SocialApi.class).editMeet(params).enqueue(postCallback);
    }


    /**
     * 获取手机联系人
     */
    public void getContacts(QfCallback<BaseEntity<List<SelectContactsEntity.ContactsEntity>>> baseCallback) {
        // Takes no arguments; the contact list comes back from the server.
        RetrofitClient.create(SocialApi.class).getContacts().enqueue(baseCallback);
    }

    /**领取红包
     *
     */
    public void receiveRedPacket(int userEnvelopeId, String redCode,QfCallback<BaseEntity<String>> imResultHtmlCallback) {
        Map<String,Object> params = new HashMap<>();
        try {
            // Sends the envelope id with the red packet code under "code" to confirmRedPacket.
            params.put("user_envelope_id", userEnvelopeId);
            params.put("code", redCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).confirmRedPacket(params).enqueue(imResultHtmlCallback);
    }


    /**
     * 打开每日红包
     * @param user_envelope_id
     * @param envelop_id
     * @param source
     * @param scheme
     * @param callback
     */
    public void openRedPacket(int user_envelope_id, int envelop_id,String source,String scheme,QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> callback){
        Map<String,Object> params = new HashMap<>();
        try {
            // user_envelope_id is sent only when it is positive; for example 0 leaves the key out,
            // while envelop_id, source and scheme are always sent.
            if (user_envelope_id>0){
                params.put("user_envelope_id",user_envelope_id);
            }
            params.put("envelop_id", envelop_id);
            params.put("source", source);
            params.put("scheme", scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).consumeRedPacket(params).enqueue(callback);
    }

    /**
     * 礼物列表
     * @param type
     * @param page
     * @param limit
     * @param callback
     */
    public void getGiftList(int type,int page,int limit,QfCallback<BaseEntity<GiftListEntity.DataEntity>> callback) {
        // type, page and limit go positionally to getGiftList.
        RetrofitClient.create(SocialApi.class).getGiftList(type,page,limit).enqueue(callback);
    }

    /**
     * 获取现金
     * @param type
     * @param qfcallback
     */
    public  void getGiftCash(int type,QfCallback<BaseEntity<GiftCashEntity.DataEntity>> qfcallback) {
        Map<String,Object> params = new HashMap<>();
        try{
            // The single "type" key is sent to convertGift.
            params.put("type",type);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).convertGift(params).enqueue(qfcallback);
    }

    /**
     * 校验聊天隐私权限等
     * @param chat_user_ids
     * @param is_radio
     * @param callback
     */
    public void checkChatPrivacy(List<String> chat_user_ids,int is_radio,QfCallback<BaseEntity<CheckChatPrivacyEntity.DataBean>> callback){
        Map<String,Object> params = new HashMap<>();
        try {
            // The list is put under "user_ids", not the parameter's name, and is_radio goes beside
            // it to checkChatPrivacy.
            params.put("user_ids",chat_user_ids);
            params.put("is_radio",is_radio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(SocialApi.class).checkChatPrivacy(params).enqueue(callback);
    }
}
