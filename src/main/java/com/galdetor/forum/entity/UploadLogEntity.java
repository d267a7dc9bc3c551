/*
 * A single public int that is also reachable through its getter and setter. Its default of 0 makes
 * a reply without a code read as taken.
 */
package com.galdetor.forum.entity;

/**
 * Reply of the log server to an uploaded error log; code 0 means it was taken.
 */
public class UploadLogEntity {

    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
