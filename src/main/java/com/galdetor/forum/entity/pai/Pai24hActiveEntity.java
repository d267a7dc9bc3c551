/*
 * Holds a reply whose data is a list of DataEntity records of user-related fields: name, icon,
 * gender, level fields, group name and colour, vip, two is_ ints, a UserTagEntity and two string
 * lists. None of the getters here substitute defaults. Every String, list and the tags object can
 * come back null, and int fields read 0 when unset.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.entity.my.UserTagEntity;

import java.util.List;

public class Pai24hActiveEntity {

    public int ret;
    public String text;
    /**
     * May be null when unset; callers iterating it should check first, as no empty list is
     * provided.
     */
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        /**
         * Level appears three ways: lv as an int, u_level as a String and lv_name as a String.
         * They are separate fields with no link enforced between them, so setting one leaves the
         * others unchanged.
         */
        public String lv_name;
        public String num_str;
        public String group_name;
        /**
         * group_color is a String kept in whatever text form it is given; nothing here parses or
         * checks it.
         */
        public String group_color;
        /**
         * is_join_meet and is_followed are plain ints with no mapping to boolean here; their
         * default when unset is 0.
         */
        public int is_join_meet;
        public int is_followed;
        public String u_level;
        public int user_vip;
        public int lv;
        public int user_id;
        public String user_name;
        public int user_gender;
        public String user_icon;
        /**
         * Type from the my package; this class only stores and returns the reference.
         */
        public UserTagEntity tags;
        /**
         * user_badges and img are lists of strings returned as stored. getUser_badges and getImg
         * can return null and hand out the same list object, not a copy.
         */
        public List<String> user_badges;
        public List<String> img;

        public String getGroup_color() {
            return group_color;
        }

        public String getGroup_name() {
            return group_name;
        }

        public List<String> getImg() {
            return img;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public int getLv() {
            return lv;
        }

        public String getLv_name() {
            return lv_name;
        }

        public String getNum_str() {
            return num_str;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public String getU_level() {
            return u_level;
        }

        public List<String> getUser_badges() {
            return user_badges;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_vip() {
            return user_vip;
        }

        public void setGroup_color(String group_color) {
            this.group_color = group_color;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public void setLv_name(String lv_name) {
            this.lv_name = lv_name;
        }

        public void setNum_str(String num_str) {
            this.num_str = num_str;
        }

        public void setTags(UserTagEntity tags) {
            this.tags = tags;
        }

        public void setU_level(String u_level) {
            this.u_level = u_level;
        }

        public void setUser_badges(List<String> user_badges) {
            this.user_badges = user_badges;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_vip(int user_vip) {
            this.user_vip = user_vip;
        }
    }
}
