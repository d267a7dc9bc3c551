/*
 * A plain holder for one device file path. Forum_PublishEntity stores a list of these as JSON.
 */
package com.wangjing.dbhelper.model;

/**
 * A picture of a saved forum post: the path of its file on the device.
 */
public class ForumImagePathEntity {

    private String localImagePath;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
