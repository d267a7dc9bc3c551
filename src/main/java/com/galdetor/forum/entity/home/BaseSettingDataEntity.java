/*
 * Holds one settings payload as a flat set of public fields with getters and setters, plus the
 * nested ForbidVideo record and a Dispatch reference; no setter touches more than its own field.
 * Most getters return the field as stored, so unset ints read 0 and unset references read null.
 * Four getters differ: those for mall_name, wallet_notice_url and admin_username turn null into an
 * empty string, and the one for admin_icon also passes a non-null value through
 * ImageLoader.formatImageUrl. BaseSettingEntity carries an instance of this class in its data
 * field, and toString renders most fields on one line.
 */
package com.galdetor.forum.entity.home;

import com.galdetor.forum.entity.PhoneLimitEntity;
import com.galdetor.forum.entity.QfAdEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import app.js.upload.ImageLoader;

import java.util.List;

/**
 * Every field is public, so code may read or write it directly; doing so skips the null-to-empty
 * and image-url handling in the few getters that have it, as with admin_icon, whose raw field
 * holds the unformatted value.
 */
public class BaseSettingDataEntity {

    /**
     * Names and urls come in pairs such as money_name and money_url; nothing here checks that both
     * are set, so either may be null while the other holds a value.
     */
    public String money_name;
    public String money_url;
    public String rvrc_name;
    public String rvrc_url;
    public String shake_name;
    public String shake_url;
    /**
     * default_fid and default_fname are stored separately and never checked against each other;
     * with no value set the id reads 0 and the name null, and the same holds for the feedback pair
     * that follows.
     */
    public int default_fid;
    public String default_fname;
    public int default_feedback_fid;
    public String default_feedback_fname;
    public String search_url;
    public String third_app_token;
    /**
     * is_login and login_status are two independent int fields; neither setter updates the other,
     * so a caller has to set each one it relies on.
     */
    public int is_login;
    public String wap_token;
    /**
     * Both compress rates are kept as String, not numbers, so a caller that needs a numeric rate
     * has to parse the text and handle null or malformed input itself.
     */
    public String forum_compress_rate;
    public String side_compress_rate;
    /**
     * is_admin is a String, unlike the int flags around it, so getIs_admin returns text and any
     * test against it has to compare strings, not ints.
     */
    public String is_admin;
    public int title_must;
    public String gold_name;
    public String gold_url;
    public String mall_url;
    public String invite_url;
    public int open_reward;
    /** The logged-in user's reward text (set by user/set-reward-text). */
    public String reward_text;
    public int open_happy_dns;
    public int open_pay;
    public int open_custom_meet;
    /**
     * pay_charge_min is an int, unlike the float package_* limits below, so it cannot hold a
     * fractional amount; it reads 0 when unset.
     */
    public int pay_charge_min;
    public String custom_meet_url;
    /**
     * admin_uid, admin_username and admin_icon are stored raw; only their getters add null
     * handling, and getAdmin_uid returns 0 when no value was set.
     */
    public int admin_uid;
    public String admin_username;
    public String admin_icon;
    public String wallet_notice_url;
    /**
     * video_time_max is a plain int and its setter does no range check, so zero or negative values
     * are stored as given.
     */
    public int video_time_max;
    public int is_need_hide;

    public int getTag_limit() {
        return tag_limit;
    }

    public void setTag_limit(int tag_limit) {
        this.tag_limit = tag_limit;
    }

    /**
     * tag_limit is declared after its accessors; Java resolves fields anywhere in the class body,
     * so the order has no effect.
     */
    public int tag_limit;
    /**
     * phone_limit is held by reference: getPhone_limit returns the same object, so changes made
     * through it show up in this entity.
     */
    public PhoneLimitEntity phone_limit;
    /**
     * Both host lists are stored as the caller's own List reference with no copy, so later edits
     * to that list, or to the one a getter returns, change this entity; either may be null.
     */
    public List<String> allowdomain;
    public List<String> hijack_hosts;
    public int open_radar;
    public int open_phone_reg;
    /**
     * The default national id, country and prefix are three separate fields and are not checked
     * against one another or against open_national.
     */
    public int default_national_id;
    public String default_national_country;
    public String default_national_prefix;
    public int open_national;
    public int chat_group_create;
    public int open_envelope;
    public String mall_name;
    /**
     * start_ad_show_again and its _time companion are independent ints; neither getter consults
     * the other, so the caller decides how they combine.
     */
    public int start_ad_show_again;
    public int start_ad_show_again_time;
    public String share_host;
    public int open_buy_gold;
    public int use_x5_core;
    /**
     * js_version, js_url and js_android_url are all Strings; js_version is text rather than a
     * number, so comparing it numerically needs parsing by the caller.
     */
    public String js_version;
    public String js_url;
    public String js_android_url;
    /**
     * The package_share_* and package_chat_* groups pair int counts with float max and min values;
     * nothing here enforces min <= max or a positive count.
     */
    public int package_share_num;
    public float package_share_max;
    public float package_share_min;
    public int package_share_expire;
    public int package_chat_num;
    public float package_chat_max;
    public float package_chat_min;
    public int self_select;
    public int is_forbid;
    public String forbid_reason;
    /**
     * forbid_video is the nested ForbidVideo record and stays null until set, so reading its bbs,
     * side or friend fields needs a null check first.
     */
    public ForbidVideo forbid_video;
    public int login_status;
    public int is_join_meet;
    /**
     * Both ad lists are kept as the caller's List reference; getters return it unchanged, so null
     * and an empty list stay distinct states.
     */
    public List<QfAdEntity> share_layer_top_ad;
    public List<ModuleItemEntity> start_ad;
    public String share_word;
    public int is_open_rename;
    public String rename_card_url;
    public int default_fid_issort;
    /**
     * bbs_upload_num and the other int limits are stored without bounds; 0 is both the unset
     * default and a possible real value, so the two cannot be told apart here.
     */
    public int bbs_upload_num;
    public String default_fid_type;
    public int home_page_publish;
    public String default_order;
    public int create_side_need_tag;
    public int is_enterprise;


    /**
     * dispatch is the only field whose setter returns this, allowing chained calls; it stays null
     * until set.
     */
    public Dispatch dispatch;
    public String bbs_post_tip;
    public String close_site_tip;

    public String retrieve_password_tip;
    /**
     * open_site starts at 1 rather than 0, so an instance whose value is never set reports 1 from
     * getOpen_site; it is the only field given an initial value.
     */
    public int open_site = 1;


    /**
     * is_service is the only boolean among the flags; it defaults to false and has two readers,
     * getIs_service and isIs_service, that return the same value.
     */
    public boolean is_service;

    public boolean getIs_service() {
        return is_service;
    }

    /**
     * Second reader for the same field, matching the is-prefix naming for booleans; keep it in
     * step with getIs_service if either changes.
     */
    public boolean isIs_service() {
        return is_service;
    }

    public void setIs_service(boolean is_service) {
        this.is_service = is_service;
    }

    public int getCreate_side_need_tag() {
        return create_side_need_tag;
    }

    public void setCreate_side_need_tag(int create_side_need_tag) {
        this.create_side_need_tag = create_side_need_tag;
    }

    public int getIs_enterprise() {
        return is_enterprise;
    }

    public void setIs_enterprise(int is_enterprise) {
        this.is_enterprise = is_enterprise;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public void setDefault_national_prefix(String default_national_prefix) {
        this.default_national_prefix = default_national_prefix;
    }

    public String getDefault_order() {
        return default_order;
    }

    public void setDefault_order(String default_order) {
        this.default_order = default_order;
    }

    public int getOpen_reward() {
        return open_reward;
    }

    public void setOpen_reward(int open_reward) {
        this.open_reward = open_reward;
    }

    /**
     * reward_text has this getter but no setter; since the field is public it is written directly,
     * and it reads null until then.
     */
    public String getReward_text() {
        return reward_text;
    }

    public int getHome_page_publish() {
        return home_page_publish;
    }

    public void setHome_page_publish(int home_page_publish) {
        this.home_page_publish = home_page_publish;
    }

    public String getDefault_fid_type() {
        return default_fid_type;
    }

    public void setDefault_fid_type(String default_fid_type) {
        this.default_fid_type = default_fid_type;
    }

    public int getBbs_upload_num() {
        return bbs_upload_num;
    }

    public void setBbs_upload_num(int bbs_upload_num) {
        this.bbs_upload_num = bbs_upload_num;
    }

    public int getDefault_fid_issort() {
        return default_fid_issort;
    }

    public void setDefault_fid_issort(int default_fid_issort) {
        this.default_fid_issort = default_fid_issort;
    }

    public String getRename_card_url() {
        return rename_card_url;
    }

    public void setRename_card_url(String rename_card_url) {
        this.rename_card_url = rename_card_url;
    }

    public int getIs_open_rename() {
        return is_open_rename;
    }

    public void setIs_open_rename(int is_open_rename) {
        this.is_open_rename = is_open_rename;
    }

    public String getShare_word() {
        return share_word;
    }

    public void setShare_word(String share_word) {
        this.share_word = share_word;
    }

    public List<ModuleItemEntity> getStart_ad() {
        return start_ad;
    }

    public void setStart_ad(List<ModuleItemEntity> start_ad) {
        this.start_ad = start_ad;
    }

    public List<QfAdEntity> getShare_layer_top_ad() {
        return share_layer_top_ad;
    }

    public void setShare_layer_top_ad(List<QfAdEntity> share_layer_top_ad) {
        this.share_layer_top_ad = share_layer_top_ad;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    /**
     * Returns the nested object itself or null; edits made through it change this entity's state.
     */
    public ForbidVideo getForbid_video() {
        return forbid_video;
    }

    public void setForbid_video(ForbidVideo forbid_video) {
        this.forbid_video = forbid_video;
    }

    public int getIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(int is_forbid) {
        this.is_forbid = is_forbid;
    }

    public String getForbid_reason() {
        return forbid_reason;
    }

    public void setForbid_reason(String forbid_reason) {
        this.forbid_reason = forbid_reason;
    }

    /**
     * Being static, ForbidVideo can be created and filled without an enclosing
     * BaseSettingDataEntity; its three ints read 0 until set.
     */
    public static class ForbidVideo {
        public int bbs;
        public int side;

        public int getBbs() {
            return bbs;
        }

        public void setBbs(int bbs) {
            this.bbs = bbs;
        }

        public int getSide() {
            return side;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        /**
         * friend is declared after its accessors; its place in the class body does not affect how
         * Java resolves it.
         */
        public int friend;

        @Override
        public String toString() {
            // Unlike the outer toString, fields here are split by newlines instead of commas; with
            // bbs=1, side=0, friend=2 the result is ForbidVideo{bbs=1\nside=0\nfriend=2\n}, so the
            // closing brace sits on its own line.
            return "ForbidVideo{" +
                    "bbs=" + bbs +
                    "\nside=" + side +
                    "\nfriend=" + friend +
                    "\n}";
        }
    }

    public int getSelf_select() {
        return self_select;
    }

    public void setSelf_select(int self_select) {
        this.self_select = self_select;
    }

    public int getPackage_chat_num() {
        return package_chat_num;
    }

    public void setPackage_chat_num(int package_chat_num) {
        this.package_chat_num = package_chat_num;
    }

    public float getPackage_chat_max() {
        return package_chat_max;
    }

    public void setPackage_chat_max(float package_chat_max) {
        this.package_chat_max = package_chat_max;
    }

    public float getPackage_chat_min() {
        return package_chat_min;
    }

    public void setPackage_chat_min(float package_chat_min) {
        this.package_chat_min = package_chat_min;
    }

    public int getPackage_share_expire() {
        return package_share_expire;
    }

    public void setPackage_share_expire(int package_share_expire) {
        this.package_share_expire = package_share_expire;
    }

    public int getPackage_share_num() {
        return package_share_num;
    }

    public void setPackage_share_num(int package_share_num) {
        this.package_share_num = package_share_num;
    }

    public float getPackage_share_max() {
        return package_share_max;
    }

    public void setPackage_share_max(float package_share_max) {
        this.package_share_max = package_share_max;
    }

    public float getPackage_share_min() {
        return package_share_min;
    }

    public void setPackage_share_min(float package_share_min) {
        this.package_share_min = package_share_min;
    }

    public String getJs_version() {
        return js_version;
    }

    public void setJs_version(String js_version) {
        this.js_version = js_version;
    }

    public String getJs_url() {
        return js_url;
    }

    public void setJs_url(String js_url) {
        this.js_url = js_url;
    }

    public String getJs_android_url() {
        return js_android_url;
    }

    public void setJs_android_url(String js_android_url) {
        this.js_android_url = js_android_url;
    }

    public int getUse_x5_core() {
        return use_x5_core;
    }

    public void setUse_x5_core(int use_x5_core) {
        this.use_x5_core = use_x5_core;
    }

    public String getShare_host() {
        return share_host;
    }

    public void setShare_host(String share_host) {
        this.share_host = share_host;
    }

    public int getStart_ad_show_again() {
        return start_ad_show_again;
    }

    public void setStart_ad_show_again(int start_ad_show_again) {
        this.start_ad_show_again = start_ad_show_again;
    }

    public int getStart_ad_show_again_time() {
        return start_ad_show_again_time;
    }

    public void setStart_ad_show_again_time(int start_ad_show_again_time) {
        this.start_ad_show_again_time = start_ad_show_again_time;
    }

    public String getMall_name() {


        // A null mall_name becomes an empty string so callers can use the result directly; any
        // other value, including one already empty, is returned as stored, e.g. "Shop" stays
        // "Shop".
        return mall_name != null ? mall_name : "";
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public int getOpen_envelope() {
        return open_envelope;
    }

    public void setOpen_envelope(int open_envelope) {
        this.open_envelope = open_envelope;
    }

    public int getChat_group_create() {
        return chat_group_create;
    }

    public void setChat_group_create(int chat_group_create) {
        this.chat_group_create = chat_group_create;
    }

    public int getOpen_national() {
        return open_national;
    }

    public void setOpen_national(int open_national) {
        this.open_national = open_national;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    public void setDefault_national_country(String default_national_country) {
        this.default_national_country = default_national_country;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public void setOpen_phone_reg(int open_phone_reg) {
        this.open_phone_reg = open_phone_reg;
    }

    public int getDefault_national_id() {
        return default_national_id;
    }

    public void setDefault_national_id(int default_national_id) {
        this.default_national_id = default_national_id;
    }

    public int getOpen_radar() {
        return open_radar;
    }

    public void setOpen_radar(int open_radar) {
        this.open_radar = open_radar;
    }

    public PhoneLimitEntity getPhone_limit() {
        return phone_limit;
    }

    public void setPhone_limit(PhoneLimitEntity phone_limit) {
        this.phone_limit = phone_limit;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this entity.
     */
    public List<String> getAllowdomain() {
        return allowdomain;
    }

    public void setAllowdomain(List<String> allowdomain) {
        this.allowdomain = allowdomain;
    }

    public List<String> getHijack_hosts() {
        return hijack_hosts;
    }

    public void setHijack_hosts(List<String> hijack_hosts) {
        this.hijack_hosts = hijack_hosts;
    }

    public int getIs_need_hide() {
        return is_need_hide;
    }

    public void setIs_need_hide(int is_need_hide) {
        this.is_need_hide = is_need_hide;
    }

    public int getVideo_time_max() {
        return video_time_max;
    }

    public void setVideo_time_max(int video_time_max) {
        this.video_time_max = video_time_max;
    }

    public String getWallet_notice_url() {

        // Same null-to-empty rule as getMall_name: null yields "", anything else is returned
        // unchanged, and the field itself keeps null.
        return wallet_notice_url != null ? wallet_notice_url : "";
    }

    public void setWallet_notice_url(String wallet_notice_url) {
        this.wallet_notice_url = wallet_notice_url;
    }

    public String getAdmin_icon() {

        // Null short-circuits to "" without calling ImageLoader.formatImageUrl; any non-null
        // value, even an empty string, is passed to it and its result returned. The setter stores
        // the raw value, so formatting runs again on every call, and reading the public field
        // directly skips it.
        return admin_icon != null ? ImageLoader.formatImageUrl(admin_icon) : "";
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public String getAdmin_username() {

        // Null becomes "" here as well, while getAdmin_uid below has no such rule and returns 0
        // when unset.
        return admin_username != null ? admin_username : "";
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    public int getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(int admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getCustom_meet_url() {
        return custom_meet_url;
    }

    public void setCustom_meet_url(String custom_meet_url) {
        this.custom_meet_url = custom_meet_url;
    }

    public int getPay_charge_min() {
        return pay_charge_min;
    }

    public void setPay_charge_min(int pay_charge_min) {
        this.pay_charge_min = pay_charge_min;
    }

    public int getOpen_custom_meet() {
        return open_custom_meet;
    }

    public void setOpen_custom_meet(int open_custom_meet) {
        this.open_custom_meet = open_custom_meet;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public void setOpen_pay(int open_pay) {
        this.open_pay = open_pay;
    }

    public int getOpen_happy_dns() {
        return open_happy_dns;
    }

    public void setOpen_happy_dns(int open_happy_dns) {
        this.open_happy_dns = open_happy_dns;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public String getGold_name() {
        return gold_name;
    }

    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public String getGold_url() {
        return gold_url;
    }

    public void setGold_url(String gold_url) {
        this.gold_url = gold_url;
    }

    public int getTitle_must() {
        return title_must;
    }

    public void setTitle_must(int title_must) {
        this.title_must = title_must;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getSide_compress_rate() {
        return side_compress_rate;
    }

    public void setSide_compress_rate(String side_compress_rate) {
        this.side_compress_rate = side_compress_rate;
    }

    /**
     * Returns the raw text, or null if never set; no parsing or default is applied.
     */
    public String getForum_compress_rate() {
        return forum_compress_rate;
    }

    public void setForum_compress_rate(String forum_compress_rate) {
        this.forum_compress_rate = forum_compress_rate;
    }

    public String getWap_token() {
        return wap_token;
    }

    public void setWap_token(String wap_token) {
        this.wap_token = wap_token;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public String getThird_app_token() {
        return third_app_token;
    }

    public void setThird_app_token(String third_app_token) {
        this.third_app_token = third_app_token;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public int getDefault_feedback_fid() {
        return default_feedback_fid;
    }

    public void setDefault_feedback_fid(int default_feedback_fid) {
        this.default_feedback_fid = default_feedback_fid;
    }

    public String getDefault_feedback_fname() {
        return default_feedback_fname;
    }

    public void setDefault_feedback_fname(String default_feedback_fname) {
        this.default_feedback_fname = default_feedback_fname;
    }

    public int getDefault_fid() {
        return default_fid;
    }

    public void setDefault_fid(int default_fid) {
        this.default_fid = default_fid;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public void setDefault_fname(String default_fname) {
        this.default_fname = default_fname;
    }

    public String getShake_name() {
        return shake_name;
    }

    public void setShake_name(String shake_name) {
        this.shake_name = shake_name;
    }

    public String getRvrc_url() {
        return rvrc_url;
    }

    public void setRvrc_url(String rvrc_url) {
        this.rvrc_url = rvrc_url;
    }

    public String getRvrc_name() {
        return rvrc_name;
    }

    public void setRvrc_name(String rvrc_name) {
        this.rvrc_name = rvrc_name;
    }

    public String getMoney_name() {
        return money_name;
    }

    public void setMoney_name(String money_name) {
        this.money_name = money_name;
    }

    public String getMoney_url() {
        return money_url;
    }

    public void setMoney_url(String money_url) {
        this.money_url = money_url;
    }

    public String getShake_url() {
        return shake_url;
    }

    public void setShake_url(String shake_url) {
        this.shake_url = shake_url;
    }

    public String getRetrieve_password_tip() {
        return retrieve_password_tip;
    }

    public void setRetrieve_password_tip(String retrieve_password_tip) {
        this.retrieve_password_tip = retrieve_password_tip;
    }

    /**
     * Returns 1 for an untouched instance because of the field initializer, not 0 like the other
     * int getters.
     */
    public int getOpen_site() {
        return open_site;
    }

    public void setOpen_site(int open_site) {
        this.open_site = open_site;
    }

    public int getInformation_is_show_call() {
        return information_is_show_call;
    }

    public void setInformation_is_show_call(int information_is_show_call) {
        this.information_is_show_call = information_is_show_call;
    }

    /**
     * information_is_show_call is declared after its accessors and is not part of the toString
     * text.
     */
    public int information_is_show_call;

    public String getClose_site_tip() {
        return close_site_tip;
    }

    public void setClose_site_tip(String close_site_tip) {
        this.close_site_tip = close_site_tip;
    }

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public void setOpen_buy_gold(int open_buy_gold) {
        this.open_buy_gold = open_buy_gold;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    /**
     * Returns this so a caller can chain further calls on the same entity; every other setter in
     * this class returns void.
     */
    public BaseSettingDataEntity setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
        return this;
    }

    public String getBbs_post_tip() {
        return bbs_post_tip;
    }

    public void setBbs_post_tip(String bbs_post_tip) {
        this.bbs_post_tip = bbs_post_tip;
    }

    @Override
    public String toString() {
        // Builds one line of name=value pairs: string fields are wrapped in single quotes, so a
        // null one prints as 'null', and nested objects and lists use their own toString, so a set
        // forbid_video brings in newlines while a null one prints null. Floats print in Java's
        // decimal form, e.g. 0.5f as 0.5. reward_text, create_side_need_tag, is_enterprise,
        // dispatch, bbs_post_tip, close_site_tip, retrieve_password_tip, open_site, is_service and
        // information_is_show_call are not printed.
        return "BaseSettingDataEntity{" +
                "money_name='" + money_name + '\'' +
                ", money_url='" + money_url + '\'' +
                ", rvrc_name='" + rvrc_name + '\'' +
                ", rvrc_url='" + rvrc_url + '\'' +
                ", shake_name='" + shake_name + '\'' +
                ", shake_url='" + shake_url + '\'' +
                ", default_fid=" + default_fid +
                ", default_fname='" + default_fname + '\'' +
                ", default_feedback_fid=" + default_feedback_fid +
                ", default_feedback_fname='" + default_feedback_fname + '\'' +
                ", search_url='" + search_url + '\'' +
                ", third_app_token='" + third_app_token + '\'' +
                ", is_login=" + is_login +
                ", wap_token='" + wap_token + '\'' +
                ", forum_compress_rate='" + forum_compress_rate + '\'' +
                ", side_compress_rate='" + side_compress_rate + '\'' +
                ", is_admin='" + is_admin + '\'' +
                ", title_must=" + title_must +
                ", gold_name='" + gold_name + '\'' +
                ", gold_url='" + gold_url + '\'' +
                ", mall_url='" + mall_url + '\'' +
                ", invite_url='" + invite_url + '\'' +
                ", open_reward=" + open_reward +
                ", open_happy_dns=" + open_happy_dns +
                ", open_pay=" + open_pay +
                ", open_custom_meet=" + open_custom_meet +
                ", pay_charge_min=" + pay_charge_min +
                ", custom_meet_url='" + custom_meet_url + '\'' +
                ", admin_uid=" + admin_uid +
                ", admin_username='" + admin_username + '\'' +
                ", admin_icon='" + admin_icon + '\'' +
                ", wallet_notice_url='" + wallet_notice_url + '\'' +
                ", video_time_max=" + video_time_max +
                ", is_need_hide=" + is_need_hide +
                ", tag_limit=" + tag_limit +
                ", phone_limit=" + phone_limit +
                ", allowdomain=" + allowdomain +
                ", hijack_hosts=" + hijack_hosts +
                ", open_radar=" + open_radar +
                ", open_phone_reg=" + open_phone_reg +
                ", default_national_id=" + default_national_id +
                ", default_national_country='" + default_national_country + '\'' +
                ", default_national_prefix='" + default_national_prefix + '\'' +
                ", open_national=" + open_national +
                ", chat_group_create=" + chat_group_create +
                ", open_envelope=" + open_envelope +
                ", mall_name='" + mall_name + '\'' +
                ", start_ad_show_again=" + start_ad_show_again +
                ", start_ad_show_again_time=" + start_ad_show_again_time +
                ", share_host='" + share_host + '\'' +
                ", open_buy_gold=" + open_buy_gold +
                ", use_x5_core=" + use_x5_core +
                ", js_version='" + js_version + '\'' +
                ", js_url='" + js_url + '\'' +
                ", js_android_url='" + js_android_url + '\'' +
                ", package_share_num=" + package_share_num +
                ", package_share_max=" + package_share_max +
                ", package_share_min=" + package_share_min +
                ", package_share_expire=" + package_share_expire +
                ", package_chat_num=" + package_chat_num +
                ", package_chat_max=" + package_chat_max +
                ", package_chat_min=" + package_chat_min +
                ", self_select=" + self_select +
                ", is_forbid=" + is_forbid +
                ", forbid_reason='" + forbid_reason + '\'' +
                ", forbid_video=" + forbid_video +
                ", login_status=" + login_status +
                ", is_join_meet=" + is_join_meet +
                ", share_layer_top_ad=" + share_layer_top_ad +
                ", start_ad=" + start_ad +
                ", share_word='" + share_word + '\'' +
                ", is_open_rename=" + is_open_rename +
                ", rename_card_url='" + rename_card_url + '\'' +
                ", default_fid_issort=" + default_fid_issort +
                ", bbs_upload_num=" + bbs_upload_num +
                ", default_fid_type='" + default_fid_type + '\'' +
                ", home_page_publish=" + home_page_publish +
                ", default_order='" + default_order + '\'' +
                '}';
    }

}
