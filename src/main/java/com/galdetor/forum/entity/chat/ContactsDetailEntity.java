/*
 * Describes one contact or group member: avatar, nickname, two separate id fields (uid and
 * user_id), flags such as is_vip, is_admin, in_group and is_friend, a sign, max, show_name and a
 * local isChoose selection flag. It is Serializable. Every getter returns the raw field with no
 * null conversion.
 */
package com.galdetor.forum.entity.chat;

import java.io.Serializable;

public class ContactsDetailEntity implements Serializable{
    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -8078501117119485141L;

    public String avatar;
    public String nickname;
    public int uid;
    public int user_id;
    public int is_vip;
    public int is_admin;
    public String sign;
    public int in_group;
    public int is_friend;
    public int max;
    public String show_name;
    /**
     * Starts false and is not transient, so the selection state is saved along with the other
     * fields when the object is serialized.
     */
    public boolean isChoose=false;

    public ContactsDetailEntity() {
    }

    /**
     * Sets only avatar, nickname and user_id. uid stays 0 and the other fields keep their
     * defaults, so getUid returns 0 for contacts built here.
     */
    public ContactsDetailEntity(String avatar, String nickname, int user_id) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIn_group() {
        return in_group;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getMax() {
        return max;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSign() {
        return sign;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Forms a bean-style pair with isChoose() for the isChoose field.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setIn_group(int in_group) {
        this.in_group = in_group;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
