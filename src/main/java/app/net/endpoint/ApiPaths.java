/*
 * Builds request URLs from ApiBase and lists the relative endpoint paths the app calls. apiUrl
 * joins a path such as side/create after baseUrl and apiVersion. Both pieces are read at call
 * time, so a host changed through ApiBase.saveHost appears in every URL built afterwards. The path
 * fields are public, static and not final, so any code can reassign them.
 */
package app.net.endpoint;

public class ApiPaths {


    /**
     * The prefix with no endpoint. apiVersion has no leading slash, so baseUrl must end with one
     * for the result to be a valid path. If baseUrl is still null, Java string concatenation puts
     * the text null in its place.
     */
    public static String apiBase() {
        return ApiBase.baseUrl + ApiBase.apiVersion;

    }

    /**
     * Plain concatenation with no separator checks, so a path must not start with a slash:
     * apiUrl(sideCreate) gives baseUrl followed by v4_0/side/create.
     */
    public static String apiUrl(String url) {
        return ApiBase.baseUrl + ApiBase.apiVersion + url;
    }


    /**
     * Each constant below is only the relative part passed to apiUrl; for example,
     * apiUrl(delLbsInfo) yields baseUrl + v4_0/user/del-lbs-info.
     */
    public static String delLbsInfo = "user/del-lbs-info";
    public static String getForum = "forum/get-forum";
    public static String sendEmailCode = "user/send-email-code";
    public static String tagHotList = "tag/hot-list";
    /**
     * The order/ paths are spread through this list rather than grouped, so search by path prefix
     * to find them all.
     */
    public static String getOrderForPay = "order/get-order-for-pay";
    public static String changeEmail = "user/change-email";
    public static String searchTopic = "side/search-topic";
    public static String payResult = "order/pay-result";
    public static String sendMyEmailCode = "user/send-my-email-code";
    public static String newTopics = "side/new-topics";
    public static String payOrder = "order/pay-order";
    public static String verifyMyEmailCode = "user/verify-my-email-code";
    public static String recommendAd = "side/recommend-ad";
    public static String sendMyVerifyCode = "user/send-my-verify-code";
    public static String findPwdByEmail = "user/find-pwd-by-email";
    public static String followSideList = "side/follow-side-list";
    public static String resetPwd = "user/reset-pwd";
    /**
     * Sits under wallet/ even though the similar findPwdByEmail sits under user/; the segment, not
     * the field name, decides the route.
     */
    public static String findPaymentKeyByEmail = "wallet/find-payment-key-by-email";
    public static String topicsRank = "side/topics-rank";
    public static String closeOrder = "order/close-order";
    /**
     * profileChatgroupSwitch holds a separate path, profile-chatgroup-switch, so the two are
     * distinct endpoints.
     */
    public static String profileChatgroup = "user/profile-chatgroup";
    public static String hotUserList = "side/hot-user-list";
    public static String createOrder = "order/create-order";
    /**
     * uploadToken and downloadToken share the tool/ segment and differ only in their last part.
     */
    public static String uploadToken = "tool/upload-token";
    public static String getSidesByPosition = "side/get-sides-by-position";
    public static String cityWeatherDetail = "tool/city-weather-detail";
    public static String downloadToken = "tool/download-token";
    public static String sideHotList = "side/hot-list";
    public static String cityWeatherMore = "tool/city-weather-more";
    public static String videoList = "side/video-list";
    public static String topicNewList = "side/topic-new-list";
    public static String cityMore = "tool/city-more";
    public static String replyList = "side/reply-list";
    public static String topicHotList = "side/topic-hot-list";
    public static String rewardList = "reward/reward-list";
    public static String fenleiIndex = "fenlei/index";
    public static String sideView = "side/view";
    public static String weather = "tool/weather";
    public static String fenleiInfoList = "fenlei/info-list";
    public static String myTopics = "side/my-topics";
    public static String getTabs = "home/get-tabs";
    public static String fenleiPrePublish = "fenlei/pre-publish";
    public static String sideCreate = "side/create";
    public static String tabData = "home/tab-data";
    public static String operateSetting = "fenlei/operate-setting";
    public static String sideLike = "side/like";
    public static String subjectNewIndex = "subject/new-index";
    public static String myInfoes = "fenlei/my-infoes";
    public static String sideCollect = "side/collect";
    public static String recommendResult = "forum/recommend-result";
    public static String fenleiRefresh = "fenlei/refresh";
    public static String topicUserList = "side/topic-user-list";
    public static String deleteMyThread = "forum/delete-my-thread";
    public static String deleteInfo = "fenlei/delete-info";
    public static String likeUserList = "side/like-user-list";
    public static String groupInfo = "group/info";
    /**
     * Several fenlei/ paths, such as this one and deal, have fields without the fenlei prefix, so
     * a field name does not show which segment its path uses.
     */
    public static String unsale = "fenlei/unsale";
    public static String postTopicList = "side/post-topic-list";
    public static String groupCreate = "group/create";
    public static String deal = "fenlei/deal";
    public static String postSearchTopic = "side/post-search-topic";
    public static String canCreate = "group/can-create";
    public static String collections = "fenlei/collections";
    public static String sideDelete = "side/delete";
    public static String groupModify = "group/modify";
    public static String fenleiCollect = "fenlei/collect";
    public static String followTopic = "side/follow-topic";
    public static String groupModifyNotice = "group/modify-notice";
    public static String myHistory = "fenlei/my-history";
    public static String sideReply = "side/reply";
    public static String groupUserList = "group/group-user-list";
    public static String delMyHistory = "fenlei/del-my-history";
    public static String sideDeleteReply = "side/delete-reply";
    public static String searchUser = "group/search-user";
    public static String buyTop = "fenlei/buy-top";
    public static String meetList = "meet/list";
    public static String followUserList = "group/follow-user-list";
    public static String buyRefresh = "fenlei/buy-refresh";
    /**
     * The admin/ paths are interleaved with others; adminSide, adminSideReply, adminThread and
     * adminThreadReply each add one segment.
     */
    public static String adminSide = "admin/side";
    public static String meetRecommendAd = "meet/recommend-ad";
    public static String myGroup = "group/my-group";
    public static String fenleiPublish = "fenlei/publish";
    public static String adminSideReply = "admin/side-reply";
    public static String hiList = "message/hi-list";
    public static String myAllGroup = "group/my-all-group";
    public static String authCode = "fenlei/auth-code";
    public static String adminThread = "admin/thread";
    public static String sayHi = "message/say-hi";
    public static String groupList = "group/list";
    public static String fenleiSendVerifyCode = "fenlei/send-verify-code";
    public static String adminThreadReply = "admin/thread-reply";
    public static String meetNotice = "meet/notice";
    public static String createInfo = "group/create-info";
    public static String checkVerifyCode = "fenlei/check-verify-code";
    public static String meetView = "meet/view";
    public static String groupClose = "group/close";
    public static String checkPublish = "fenlei/check-publish";
    /**
     * Uses the wap/ segment; apiUrl still adds apiVersion in front of it.
     */
    public static String viewThreadAdvance = "wap/view-thread-advance";
    public static String startAd = "site/start-ad";
    public static String meetViewAgain = "meet/view-again";
    public static String groupQuit = "group/quit";
    public static String checkInfoOrder = "fenlei/check-info-order";
    /**
     * userListAlt holds the same string, so both build the same URL, and reassigning one does not
     * change the other.
     */
    public static String userList = "user/list";
    public static String meetChoice = "meet/choice";
    public static String createAgain = "group/create-again";
    public static String serviceAccountInfo = "user/service-account-info";
    public static String userMessageList = "user/message-list";
    /**
     * The only path that ends in a query string, so the caller appends the id: apiUrl(viewThread)
     * + 123 gives baseUrl + v4_0/wap/view-thread?tid=123.
     */
    public static String viewThread = "wap/view-thread?tid=";
    public static String inviteUser = "group/invite-user";
    public static String serviceAccountList = "user/service-account-list";
    public static String deleteMessage = "user/delete-message";
    public static String getHotThreads = "forum/get-hot-threads";
    public static String delUser = "group/del-user";
    public static String categories = "fenlei/categories";
    public static String userListAlt = "user/list";
    public static String getThreads = "forum/get-threads";
    public static String changeSearch = "group/change-search";
    public static String filterSetting = "fenlei/filter-setting";
    public static String activities = "home/activities";
    public static String collectForum = "forum/collect-forum";
    public static String atUserList = "group/at-user-list";
    public static String checkShareWord = "site/check-share-word";
    public static String getRecommend = "home/get-recommend";
    public static String forums = "forum/forums";
    public static String isForbid = "group/is-forbid";
    /**
     * Despite the mirrored names, searchGroup is under fenlei/ while groupSearch is group/search,
     * so they target different routes.
     */
    public static String searchGroup = "fenlei/search-group";
    public static String homeIndex = "home/index";
    /**
     * Same string as collectForum; the two constants are independent fields with equal values.
     */
    public static String collectForumAlt = "forum/collect-forum";
    public static String groupSearch = "group/search";
    public static String fenleiSearch = "fenlei/search";
    public static String strangerLikerList = "meet/stranger-liker-list";
    public static String getSubforums = "forum/get-subforums";
    public static String groupNotice = "group/group-notice";
    public static String chatInit = "message/chat-init";
    public static String myLikerList = "meet/my-liker-list";
    public static String forumInfo = "forum/forum-info";
    public static String applyInfo = "group/apply-info";
    public static String fenleiKeywords = "fenlei/keywords";
    public static String nearUserList = "side/near-user-list";
    public static String postNewThread = "forum/post-new-thread";
    public static String canAdd = "group/can-add";
    public static String authInfo = "user/auth-info";
    public static String nearList = "user/near-list";
    public static String collectThread = "forum/collect-thread";
    public static String applyAdd = "group/apply-add";
    public static String myCostRecord = "fenlei/my-cost-record";
    public static String getUserInfo = "user/get-user-info";
    public static String pingThread = "forum/ping-thread";
    public static String applyVerify = "group/apply-verify";
    public static String inBlack = "user/in-black";
    public static String followers = "user/followers";
    public static String replyThread = "forum/reply-thread";
    public static String infoForApply = "group/info-for-apply";
    public static String userGroupInfo = "fenlei/user-group-info";
    public static String badman = "user/badman";
    public static String reward = "reward/reward";
    public static String sideIndex = "side/index";
    /**
     * The field name says For but the path has 4; the string is what gets sent and must match the
     * server exactly.
     */
    public static String checkCategoryForPublish = "fenlei/check-category-4-publish";
    public static String welcomeToQianfan = "site/welcome-to-qianfan";
    public static String rewardUserInfo = "reward/user-info";
    public static String boxAd = "home/box-ad";
    public static String identityAuth = "fenlei/identity-auth";
    public static String messageList = "message/message-list";
    public static String shareSum = "site/share-sum";
    /**
     * The log/ paths (card-item, bar, entrance) are listed apart from each other.
     */
    public static String cardItem = "log/card-item";
    public static String toggleAttaches = "user/toggle-attaches";
    /**
     * Each message list path has a -del counterpart: message-list-del here and
     * jiaoyou-message-list-del below.
     */
    public static String messageListDel = "message/message-list-del";
    public static String updateRemote = "site/update-remote";
    public static String myMeet = "meet/my-meet";
    public static String userInfoes = "fenlei/user-infoes";
    public static String listGold = "message/list-gold";
    public static String logBar = "log/bar";
    public static String dropLike = "meet/drop-like";
    public static String profileChatgroupSwitch = "user/profile-chatgroup-switch";
    public static String jiaoyouMessageList = "message/jiaoyou-message-list";
    public static String logEntrance = "log/entrance";
    public static String giftDialog = "gift/dialog";
    public static String infoStatus = "fenlei/info-status";
    public static String jiaoyouMessageListDel = "message/jiaoyou-message-list-del";
    /**
     * Despite the gift prefix in its name, this path is under wallet/, while giftDialog and
     * giftSend use gift/.
     */
    public static String giftList = "wallet/gift-list";
    public static String giftSend = "gift/send";
}
