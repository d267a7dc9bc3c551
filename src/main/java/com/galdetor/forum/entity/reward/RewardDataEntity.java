/*
 * Plain Serializable carrier of faceUrl, type and tid. All fields are String or int, so Java
 * serialization needs nothing more, and with no serialVersionUID declared the JVM derives one from
 * the class shape.
 */
package com.galdetor.forum.entity.reward;

import java.io.Serializable;

/**
 * What a reward is given for, handed from the ranking to the reward screen: the avatar (face
 * url) of the user to reward, and the thread (type 1) or pai post (type 2) tid rewarded.
 */
public class RewardDataEntity implements Serializable {

    private String faceUrl;
    private int type;
    private int tid;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
