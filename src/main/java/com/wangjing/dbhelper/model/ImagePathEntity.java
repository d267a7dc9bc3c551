/*
 * A plain holder for one device file path. Pai_PublishEntity stores a list of these as JSON.
 */
package com.wangjing.dbhelper.model;

/**
 * A picture of a saved short post ("pai"): the path of its file on the device.
 */
public class ImagePathEntity {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
