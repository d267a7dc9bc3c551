package com.galdetor.forum.entity.baiduflow;

/**
 * A page of the information flow.
 */
public class BaiduInfoData {
}
