/*
 * A greenDAO entity with one row per account used on this device. The row id is assigned on
 * insert, and uid holds the server's user id, so the two are distinct numbers. The name, avatar
 * and password are stored as the strings they are given, with no change made here.
 */
package com.wangjing.dbhelper.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An account that logged in on this device (its uid, name, avatar and password), a row of the
 * account table, so that it can log in again.
 */
@Entity
public class UserLoginEntity {

    /**
     * Row key assigned by greenDAO when null. It is not the user's id; that is uid.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A plain int column with no unique constraint here, so saving the same uid twice gives two
     * rows unless the caller updates.
     */
    private int uid;
    private String userName;
    private String avatar;
    /**
     * Written exactly as passed to the setter or constructor.
     */
    private String password;

    /**
     * The full constructor in column order, used by greenDAO when it reads a row back.
     */
    public UserLoginEntity(Long id, int uid, String userName, String avatar, String password) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.avatar = avatar;
        this.password = password;
    }

    public UserLoginEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
