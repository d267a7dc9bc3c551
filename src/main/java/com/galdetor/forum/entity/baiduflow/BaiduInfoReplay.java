package com.galdetor.forum.entity.baiduflow;

/**
 * Result of replying to an information-flow item.
 */
public class BaiduInfoReplay {
}
