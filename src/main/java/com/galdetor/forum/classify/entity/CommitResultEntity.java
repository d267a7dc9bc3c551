package com.galdetor.forum.classify.entity;

/**
 * The server's answer to a committed classify form.
 */
public class CommitResultEntity {
}
