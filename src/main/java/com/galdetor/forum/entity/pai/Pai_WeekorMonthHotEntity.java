/*
 * Types the hot-list reply as a list of DataEntity posts, each with content, cover, direct, the
 * author's nickname and avatar, a like count and an is_liked flag.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the pai hot list request: one page of the week's or month's hot posts.
 */
public class Pai_WeekorMonthHotEntity extends BaseEntity<List<Pai_WeekorMonthHotEntity.DataEntity>> {

    /** A hot post. */
    public static class DataEntity {

        /**
         * Unlike the other entities here, these fields are public, so code can read or write them
         * directly and bypass the getters and setters, which do the same thing.
         */
        public String content;
        public String cover;
        public String direct;
        public String nickname;
        public String avatar;
        /**
         * like_num and is_liked are separate ints, and changing one through its setter leaves the
         * other as is. A local like must therefore update both, for example moving a count of 12
         * to 13 with its own setter call.
         */
        public int like_num;
        public int is_liked;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
