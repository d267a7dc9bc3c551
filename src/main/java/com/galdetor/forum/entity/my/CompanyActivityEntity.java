/*
 * The outer class holds no state; DataEntity pairs a list of header modules with one
 * ExtItemEntity, and ExtItemEntity nests the share data and the tab list. Unlike the info-flow
 * page types, none of these classes implements Serializable. The flags are plain ints rather than
 * booleans, and every field is null or 0 until set.
 */
package com.galdetor.forum.entity.my;

import com.galdetor.forum.entity.PrivacyEntity;
import com.galdetor.forum.entity.chat.ChatGroupConnectedHomePageEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * Types of a user's (or company's) home page.
 */
public class CompanyActivityEntity {

    /**
     * The page: header modules and the ext data.
     */
    public static class DataEntity {

        /**
         * Each ModuleItemEntity keeps its data untyped, so the header modules still need
         * converting by their type before use; null when absent.
         */
        private List<ModuleItemEntity> head;
        /**
         * Null when absent, which leaves no owner, follow or tab data for the page.
         */
        private ExtItemEntity ext;

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public ExtItemEntity getExt() {
            return ext;
        }

        public void setExt(ExtItemEntity ext) {
            this.ext = ext;
        }
    }

    /**
     * About the page's owner and the viewer: personal page (is_user 1) or company, follow and
     * blacklist states, remark name, whether the owner joined meet, home page privacy, share data
     * and tabs.
     */
    public static class ExtItemEntity {

        /**
         * 1 marks a personal page; any other value, including the default 0, is read as a company
         * page.
         */
        private int is_user;
        /**
         * Null when absent; the page owner's details come only from here.
         */
        private CommonUserEntity user;
        /**
         * Null when absent; kept apart from user, so nothing here merges the two names.
         */
        private String remark_name;
        /**
         * is_follow and is_be_followed are two independent ints, so each direction is set and read
         * on its own and both may be 1 at once.
         */
        private int is_follow;
        private int is_be_followed;
        /**
         * Plain int flag, 0 when absent.
         */
        private int is_service_account;
        /**
         * in_blacklist and in_her_blacklist are likewise separate, so either, both or neither may
         * be 1.
         */
        private int in_blacklist;
        private int in_her_blacklist;
        private int is_join_meet;
        /**
         * Privacy settings object of a type declared elsewhere; null when absent.
         */
        private PrivacyEntity home_page_privacy;
        private ShareBean share;
        /**
         * Null when absent; entries keep the order in which they were added.
         */
        private List<TabsBean> tabs;
        /** The group linked to the page, null for none. */
        private ChatGroupConnectedHomePageEntity.ListEntity chat_group;

        public ChatGroupConnectedHomePageEntity.ListEntity getChat_group() {
            return chat_group;
        }

        public void setChat_group(ChatGroupConnectedHomePageEntity.ListEntity chat_group) {
            this.chat_group = chat_group;
        }

        public int getIs_user() {
            return is_user;
        }

        public void setIs_user(int is_user) {
            this.is_user = is_user;
        }

        public CommonUserEntity getUser() {
            return user;
        }

        public void setUser(CommonUserEntity user) {
            this.user = user;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public void setIs_service_account(int is_service_account) {
            this.is_service_account = is_service_account;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        /**
         * Share data of the page.
         */
        public static class ShareBean {

            /**
             * All five share values are Strings stored as given and null until set; nothing here
             * builds the url or checks direct.
             */
            private String title;
            private String content;
            private String url;
            private String pic;
            /**
             * direct is a separate string from url, so a share can carry both.
             */
            private String direct;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }

        /**
         * One tab of the page: type 1 to 6, and the url for a web tab (6).
         */
        public static class TabsBean {

            /**
             * Defaults to 0, which falls outside the 1 to 6 range.
             */
            private int type;
            /**
             * Null unless set; meaningful for type 6 per the class's rule.
             */
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
