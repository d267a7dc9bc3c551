/*
 * Models the topic column reply as a BaseEntity whose DataEntity pairs one HomeTopicData header
 * with a list of ListEntity posts. DataEntity and both nested types implement Serializable, which
 * caching the data object as a whole requires; a new field of a non-serializable type would make
 * that fail with NotSerializableException once set. All fields are public with matching accessors,
 * so direct access and the setters have the same effect.
 */
package com.galdetor.forum.entity.home;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home topic column request: the column's topic and one page of its posts.
 */
public class HomeTopicEntity extends BaseEntity<HomeTopicEntity.DataEntity> {

    /** The data of the reply; cached. */
    public static class DataEntity implements Serializable {

        /**
         * Null until set; the header and the posts are set independently, so one can be present
         * without the other.
         */
        public HomeTopicData topic;
        /**
         * Returned as stored, not copied.
         */
        public List<ListEntity> list;

        public HomeTopicData getTopic() {
            return topic;
        }

        public void setTopic(HomeTopicData topic) {
            this.topic = topic;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /** The topic at the head of the column. */
        public static class HomeTopicData implements Serializable {

            /**
             * The topic id as an int; unset it reads 0.
             */
            public int id;
            public String name;
            public String icon;
            /**
             * A text value, not a number, so it is shown as given with no count arithmetic here.
             */
            public String join_img_numStr;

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

            public String getJoin_img_numStr() {
                return join_img_numStr;
            }

            public void setJoin_img_numStr(String join_img_numStr) {
                this.join_img_numStr = join_img_numStr;
            }
        }

        /** A post of the topic. */
        public static class ListEntity implements Serializable {

            /**
             * The post id as an int; an unset post reads 0.
             */
            public int id;
            public String cover;
            /**
             * Cover and content are set independently, so a row can have one without the other and
             * each needs its own null check.
             */
            public String content;
            public String nickname;
            public String avatar;
            /**
             * Kept as text; nothing here parses it.
             */
            public String direct;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }
    }
}
