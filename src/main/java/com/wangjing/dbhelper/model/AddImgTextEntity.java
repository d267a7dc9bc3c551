package com.wangjing.dbhelper.model;

/**
 * One part (a picture with its text) of a forum post being written with pictures and text.
 */
public class AddImgTextEntity {
}
