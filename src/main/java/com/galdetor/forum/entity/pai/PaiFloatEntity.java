package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class PaiFloatEntity {
}
