/*
 * A holder for the user part of the server's login and register replies. Its fields are public, so
 * a JSON parser can fill them directly. Only the token has a setter, so the other fields change
 * only by writing them or by parsing again.
 */
package com.wangjing.dbhelper.model;

/**
 * The logged-in user as the server returns it from login and register (the data of the
 * ret/text/data envelope); UserSession keeps it.
 */
public class UserDataEntity {

    /**
     * An int here, while the account table keeps its own row id apart from this user id.
     */
    public int user_id;
    public String username;
    public String avatar;
    public int gender;
    public String token;
    public String phone;
    public String email;
    public String country;
    public String intelcode;
    /** The third-party accounts bound to the user: each platform's name (ShareSDK's) to the account's nickname. */
    public java.util.Map<String, String> platforms;

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getToken() {
        return token;
    }

    /**
     * The only setter, so the token can be replaced in place on a kept instance without parsing
     * the whole user again.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getIntelcode() {
        return intelcode;
    }

}
