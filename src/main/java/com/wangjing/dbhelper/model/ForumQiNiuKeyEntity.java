package com.wangjing.dbhelper.model;

/**
 * The Qiniu upload key of a forum post being written, kept with the post's compose state.
 */
public class ForumQiNiuKeyEntity {
}
