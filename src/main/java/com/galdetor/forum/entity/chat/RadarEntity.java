package com.galdetor.forum.entity.chat;

/**
 * TODO
 */
public class RadarEntity {
}
