/*
 * Holds three int options, each 0 until set.
 */
package com.galdetor.forum.entity.js;

import java.io.Serializable;

/**
 * Upload options a web page passes with an upload: upload type (1 for video), JPEG quality and the
 * largest picture size.
 */
public class JsUploadOptions implements Serializable {

    /**
     * Any value other than 1 is not the video case, including the default 0.
     */
    private int uploadType;
    /**
     * compressOption and picMaxSize are plain ints with no range check here, so out-of-range
     * values pass through unchanged.
     */
    private int compressOption;
    private int picMaxSize;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getCompressOption() {
        return compressOption;
    }

    public void setCompressOption(int compressOption) {
        this.compressOption = compressOption;
    }

    public int getPicMaxSize() {
        return picMaxSize;
    }

    public void setPicMaxSize(int picMaxSize) {
        this.picMaxSize = picMaxSize;
    }
}
