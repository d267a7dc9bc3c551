package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class PaiHiEntity {

    public static class PaiHiData {
    }
}
