package com.galdetor.forum.entity.baiduflow;

/**
 * Access token for the information-flow service.
 */
public class AccessTokenModel {
}
