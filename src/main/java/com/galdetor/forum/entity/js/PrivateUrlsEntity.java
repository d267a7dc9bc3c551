package com.galdetor.forum.entity.js;

/**
 * TODO
 */
public class PrivateUrlsEntity {
}
