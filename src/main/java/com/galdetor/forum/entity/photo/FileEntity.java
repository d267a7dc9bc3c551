package com.galdetor.forum.entity.photo;

/**
 * TODO
 */
public class FileEntity {
}
