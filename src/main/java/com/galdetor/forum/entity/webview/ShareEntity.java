package com.galdetor.forum.entity.webview;

/**
 * TODO
 */
public class ShareEntity {
}
