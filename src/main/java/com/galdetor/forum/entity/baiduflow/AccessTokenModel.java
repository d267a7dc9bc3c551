/*
 * A single string field with its getter and setter. It stays null until it is set, or parsed from
 * a reply carrying access_token.
 */
package com.galdetor.forum.entity.baiduflow;

/**
 * Access token for the information-flow service, handed out by the app's server.
 */
public class AccessTokenModel {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
