package com.galdetor.forum.entity.reward;

import java.io.Serializable;

/**
 * What a reward is given for, handed from the ranking to the reward screen: the avatar (face
 * url) of the user to reward.
 */
public class RewardDataEntity implements Serializable {

    private String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
