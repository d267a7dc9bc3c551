package com.galdetor.forum.entity.photo;

/**
 * A local video file picked for publishing.
 */
public class FileEntity {
}
