package com.galdetor.forum.entity.umeng.event;

/**
 * TODO
 */
public class UmengContentDetailEntity {
}
