package com.galdetor.forum.entity;

/**
 * Data of the Baidu news-feed module (type 2202) of an info flow; the module adapter is handed it
 * as parsed.
 */
public class BaiduInfolEntity {
}
