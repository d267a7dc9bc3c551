package com.galdetor.forum.entity;

/**
 * TODO
 */
public class TabEntity {
}
