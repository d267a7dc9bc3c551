package com.galdetor.forum.entity;

/**
 * The site's phone number limits from the base settings (phone_limit).
 */
public class PhoneLimitEntity {
}
