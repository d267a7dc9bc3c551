package com.galdetor.forum.entity;

/**
 * Bus event asking the main screen to start the POS (location) helper on the current activity.
 */
public class PosEntity {
}
