package com.galdetor.forum.entity.home;

/**
 * TODO
 */
public class HomeSubjectShareEntity {
}
