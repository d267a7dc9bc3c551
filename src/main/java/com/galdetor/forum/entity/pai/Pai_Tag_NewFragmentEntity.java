/*
 * Models one topic-page reply as a tree: DataEntity holds the topic, its chat group and a list of
 * InfoFlowPaiEntity posts, and the nested TopicEntity carries its own OwnerEntity and a list of
 * JoinUserEntity. Every class is a passive holder whose getters and setters read and write one
 * field with no check or copy. Lists handed out are therefore the stored instances, and changes
 * made to them show through. Nothing keeps the nested parts consistent with each other, and any
 * part may be null when the reply leaves it out.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.List;

/**
 * Reply of a topic page: the topic, its chat group and one page of its newest posts.
 */
public class Pai_Tag_NewFragmentEntity extends BaseEntity<Pai_Tag_NewFragmentEntity.DataEntity> {

    /**
     * The topic, its chat group and the posts.
     */
    public static class DataEntity {

        /**
         * topic and chat_group stay null when absent, so the page must check each one before
         * reading its fields.
         */
        private TopicEntity topic;
        private PaiGroupEntity chat_group;
        /**
         * list uses the same InfoFlowPaiEntity type as the near-posts reply, so posts from either
         * reply share one type.
         */
        private List<InfoFlowPaiEntity> list;

        public TopicEntity getTopic() {
            return topic;
        }

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public PaiGroupEntity getChat_group() {
            return chat_group;
        }

        public void setChat_group(PaiGroupEntity chat_group) {
            this.chat_group = chat_group;
        }

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        /**
         * The topic: name, banner with its size, owner, participants (the last five with avatars),
         * introduction, share data and whether the user follows it.
         */
        public static class TopicEntity {

            /**
             * Like every int here, id reads 0 when the reply omits it, and that cannot be told
             * apart from a real 0.
             */
            private int id;
            private String name;
            private String icon;
            private String banner;
            /**
             * banner_w and banner_h are the banner's size, kept apart from the image string. A
             * ratio taken from them depends on the arithmetic: 300 over 750 gives 0.4 as floats
             * but 0 in int division. With banner_w 0, an int division throws ArithmeticException.
             */
            private int banner_w;
            private int banner_h;
            private OwnerEntity owner;
            /**
             * join_img_numStr is text as the reply gives it, separate from the int
             * join_user_count; nothing here derives one from the other or keeps them equal.
             */
            private String join_img_numStr;
            private int join_user_count;
            /**
             * Nothing here ties the size of join_user to join_user_count, so the count and the
             * list can differ, for example a count of 23 with five entries.
             */
            private List<JoinUserEntity> join_user;
            private String introduce;
            /**
             * share_introduce and share_url are kept apart from introduce, so the shared text can
             * differ from the topic's introduction.
             */
            private String share_introduce;
            private String share_url;
            /**
             * direct is a String carried through as is; nothing here parses it.
             */
            private String direct;
            /**
             * is_followed is an int rather than a boolean, and setIs_followed lets the page change
             * it locally, for example after a follow request, without reloading the topic.
             */
            private int is_followed;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public int getBanner_w() {
                return banner_w;
            }

            public void setBanner_w(int banner_w) {
                this.banner_w = banner_w;
            }

            public int getBanner_h() {
                return banner_h;
            }

            public void setBanner_h(int banner_h) {
                this.banner_h = banner_h;
            }

            public OwnerEntity getOwner() {
                return owner;
            }

            public void setOwner(OwnerEntity owner) {
                this.owner = owner;
            }

            public String getJoin_img_numStr() {
                return join_img_numStr;
            }

            public void setJoin_img_numStr(String join_img_numStr) {
                this.join_img_numStr = join_img_numStr;
            }

            public int getJoin_user_count() {
                return join_user_count;
            }

            public void setJoin_user_count(int join_user_count) {
                this.join_user_count = join_user_count;
            }

            public List<JoinUserEntity> getJoin_user() {
                return join_user;
            }

            public void setJoin_user(List<JoinUserEntity> join_user) {
                this.join_user = join_user;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getShare_introduce() {
                return share_introduce;
            }

            public void setShare_introduce(String share_introduce) {
                this.share_introduce = share_introduce;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            /**
             * The topic's owner.
             */
            public static class OwnerEntity {

                /**
                 * OwnerEntity carries only an id and an icon, with no name.
                 */
                private int id;
                private String icon;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }

            /**
             * A participant.
             */
            public static class JoinUserEntity {

                /**
                 * Each participant carries only an avatar string, with no id or name.
                 */
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }

        /**
         * The topic's chat group (gid 0 for none): chat id, name, cover, description and whether it
         * is full (1).
         */
        public static class PaiGroupEntity {

            /**
             * gid is an int and eid a separate String; both come from the reply, and nothing here
             * maps one to the other.
             */
            private int gid;
            private String eid;
            private String name;
            private String cover;
            private String desc;
            /**
             * is_max is an int, not a boolean, so callers test it against a number; it reads 0
             * when absent.
             */
            private int is_max;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }
        }
    }
}
