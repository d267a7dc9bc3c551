package com.galdetor.forum.entity.baiduflow;

/**
 * A created information-flow item.
 */
public class BaiduInfoDetail {
}
