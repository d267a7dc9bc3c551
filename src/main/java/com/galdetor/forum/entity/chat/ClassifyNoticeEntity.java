/*
 * Declares an empty class with no fields or methods, only the implicit default constructor.
 */
package com.galdetor.forum.entity.chat;

public class ClassifyNoticeEntity {
}
