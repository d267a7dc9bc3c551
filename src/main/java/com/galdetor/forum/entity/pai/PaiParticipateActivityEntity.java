package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class PaiParticipateActivityEntity {

    public static class DataEntity {
    }
}
