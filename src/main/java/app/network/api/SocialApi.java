/*
 * Declares the social and profile endpoints: friends, follow, black list, privacy and push
 * settings, gifts and their cash conversion, red packets, tags, albums, profile pages and chat
 * checks. Each method returns an unexecuted Call whose reply is wrapped in BaseEntity, with the
 * data field typed per endpoint. GET calls pass their arguments as query parameters. Most POST
 * calls send a string-keyed map body, so key names match the server only by convention. Two POST
 * methods, registerEasemob and getConvertIndex, take no body at all.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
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

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SocialApi {
    /**
     * A POST with neither body nor query parameters, so the request carries only what the Retrofit
     * client adds on its own.
     */
    @POST("user/register-easemob")
    public Call<BaseEntity<String>> registerEasemob();

    /**
     * type is the only query value and is sent as an int.
     */
    @GET("auth/list")
    public Call<BaseEntity<AuthInfoEntity>> getAuthList(@Query("type") int type);

    @GET("user/my-sides")
    public Call<BaseEntity<NewMyPublishOrReplyEntity>> getMySides(@Query("tab_id") int tab_id, @Query("page") int page);

    /**
     * type and target_id are sent together with page as int query values.
     */
    @GET("side/gift-list")
    public Call<BaseEntity<GiftListEntity.DataEntity>> getGiftList(@Query("type") int type, @Query("target_id") int target_id, @Query("page") int page);

    /**
     * uid is passed as a string, unlike the integer user ids taken by getGallery and
     * getJiaoyouInfo.
     */
    @GET("user/profile")
    public Call<BaseEntity<CompanyActivityEntity.DataEntity>> getProfile(@Query("uid") String uid);

    /**
     * Mixes query value types: page, uid and last_year are strings, while the last side and post
     * ids are longs. Callers must therefore format page and uid as text themselves.
     */
    @GET("user/list")
    public Call<BaseEntity<ResultUserDynamicEntity>> getUserList(@Query("page") String page, @Query("uid") String uid,
                                                                 @Query("last_side_id") long lastSideId, @Query("last_post_id") long lastPostId, @Query("last_year") String lastYear);

    /**
     * The reply data is an Integer rather than a message string.
     */
    @POST("auth/tag-switch")
    public Call<BaseEntity<Integer>> switchAuthTag(@Body Map<String, Object> par);

    @GET("meet/vip-shop-view")
    public Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> getVipShopView();

    /**
     * The reply data is the list of entries itself, with no wrapper object around it.
     */
    @GET("user/black-list")
    public Call<BaseEntity<List<BlackListEntity.BadMan>>> getBlackList(@Query("page") int page);

    @GET("user/my-friends")
    public Call<BaseEntity<MyFriendsEntity>> getMyFriends(@Query("tab_id") int tab_id, @Query("page") int page);

    /**
     * 获取热推或热推历史列表
     */
    @GET("user/hot-list")
    Call<BaseEntity<HotListEntity.DataEntity>> getHotList(@Query("type") int type, @Query("uid") int uid, @Query("page") int page);

    //检查隐私性
    @POST("message/chat-privacy-check")
    public Call<BaseEntity<CheckChatPrivacyEntity.DataBean>> checkChatPrivacy(@Body Map<String, Object> map);

    /**
     * 设置--离线消息推送
     */
    @GET("message/alert-list")
    public Call<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>> getAlertList();

    /**
     * user_id is an int query value, and the reply data is parsed as MakeFriendsData.
     */
    @GET("user/jiaoyou-info")
    public Call<BaseEntity<MakeFriendsData>> getJiaoyouInfo(@Query("user_id") int user_id);

    /**
     * Uses the tabid spelling for the query key, as ForumApi.getForumIndex does, rather than the
     * tab_id used by getMySides and getMyFriends.
     */
    @GET("user/my-threads")
    public Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyThreads(@Query("tabid") int tabid, @Query("page") int page);

    /**
     * 设置--隐私设置
     */
    @POST("message/chat-permissions-set")
    public Call<BaseEntity<SettingPrivacyEntity.Data>> setChatPermissions(@Body Map<String, Object> map);

    /**
     * The reply data is the tag list itself.
     */
    @GET("meet/tag-list")
    public Call<BaseEntity<List<TagsData>>> getTagList();

    //礼物接收
    @GET("user/mygift-receive")
    public Call<BaseEntity<GiftReceiveEntity.DataEntity>> getGiftReceive(@Query("page") int page);

    /**
     * Pages with a last_id cursor instead of a page number.
     */
    @GET("user/gallery")
    public Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> getGallery(@Query("uid") int uid, @Query("last_id") int last_id);

    /**
     * Sends the conversion request as a map body and parses the reply data as
     * GiftCashEntity.DataEntity.
     */
    @POST("gift/convert")
    public Call<BaseEntity<GiftCashEntity.DataEntity>> convertGift(@Body Map<String, Object> par);

    @GET("user/contacts")
    public Call<BaseEntity<List<SelectContactsEntity.ContactsEntity>>> getContacts();

    /**
     * Paged by page number, like getGiftReceive.
     */
    @GET("user/mygift-send")
    public Call<BaseEntity<GiftSendEntity.DataEntity>> getGiftSend(@Query("page") int page);

    @POST("user/change-show-name")
    public Call<BaseEntity<String>> changeShowName(@Body Map<String, Object> par);

    /**
     * 隐私设置--获取隐私设置列表
     */
    @GET("user/privacy-list")
    Call<BaseEntity<PrivateStatusEntity.Data>> getPrivacyList();

    @POST("user/set-reward-text")
    public Call<BaseEntity<String>> setRewardText(@Body Map<String, Object> par);

    /**
     * Declared as a POST, yet it sends no body.
     */
    @POST("gift/convert-index")
    public Call<BaseEntity<GiftIncomeEntity.DataEntity>> getConvertIndex();

    @POST("user/change-service-notice-status")
    public Call<BaseEntity<ServiceNoticeStatusEntity.DataEntity>> changeServiceNoticeStatus(@Body Map<String, Object> par);

    /**
     * Shares the user/update path with AccountApi.updateUser. Only the parsed reply type differs,
     * here ResultUploadAvatarEntity.AvatarEntity.
     */
    @POST("user/update")
    public Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> updateAvatar(@Body Map<String, Object> par);

    @POST("gift/convert-list")
    public Call<BaseEntity<GiftCashDetailEntity.DataEntity>> getConvertList(@Body Map<String, Object> par);

    @POST("meet/set-tag")
    public Call<BaseEntity<String>> setMeetTag(@Body Map<String, Object> par);

    /**
     * consumeRedPacket, confirmRedPacket and getRedPacketList all share the evnelope path prefix,
     * which must match the server's routes character for character.
     */
    @POST("evnelope/consume")
    public Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> consumeRedPacket(@Body Map<String, Object> par);

    /**
     * 修改主页封面
     */
    @POST("user/select-cover")
    Call<BaseEntity<String>> selectCover(@Body Map<String, Object> par);

    /**
     * 视觉秀场--隐私设置
     */
    @POST("user/meet-privacy-set")
    Call<BaseEntity<SettingPrivacyEntity.Data>> setMeetPrivacy(@Body Map<String, Object> par);

    /**
     * 隐私设置
     */
    @POST("user/privacy-set")
    Call<BaseEntity<SettingPrivacyEntity.Data>> setPrivacy(@Body Map<String, Object> par);

    @POST("user/follow")
    public Call<BaseEntity<String>> followUser(@Body Map<String, Object> par);

    //确认收到红包
    @POST("evnelope/confirm-receive")
    public Call<BaseEntity<String>> confirmRedPacket(@Body Map<String, Object> par);

    /**
     * 个人主页的信息
     */
    @POST("user/profile-judge")
    public Call<BaseEntity<ProfileEntity.DataEntity>> judgeProfile(@Body Map<String, Object> par);

    //获取红包列表
    @POST("evnelope/user-evnelope")
    public Call<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>> getRedPacketList(@Body Map<String, Object> par);

    //修改离线消息推送设置
    @POST("message/alert-change")
    public Call<BaseEntity<SettingEMChatEntity>> changeAlert(@Body Map<String, Object> par);

    /**
     * The reply data is PhotoBackEntity.DataEntity, not a plain string.
     */
    @POST("meet/edit")
    Call<BaseEntity<PhotoBackEntity.DataEntity>> editMeet(@Body Map<String, Object> par);

    /**
     * The group_id in the body picks the group; the data field holds its status code.
     */
    @POST("group/status")
    public Call<BaseEntity<Integer>> getGroupStatus(@Body Map<String, Object> par);

    /**
     * Takes the black-list entry id in the body.
     */
    @POST("user/unblock")
    public Call<BaseEntity<String>> unblockUser(@Body Map<String, Object> par);
}
