package com.galdetor.forum.entity.baiduflow;

/**
 * Result of liking an information-flow item.
 */
public class BaiduInfoPraise {
}
