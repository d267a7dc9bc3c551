package com.galdetor.forum.entity.pai.newpai;

/**
 * TODO
 */
public class PaiReplyEntity {
}
