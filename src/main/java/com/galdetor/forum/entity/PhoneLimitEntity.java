/*
 * Three public int flags, read together through isLimited.
 */
package com.galdetor.forum.entity;

/**
 * The site's phone number limits from the base settings (phone_limit): which actions need a bound
 * phone (1) and which don't (0).
 */
public class PhoneLimitEntity {

    /** Posting a thread (AppUtils.checkPermission type 1). */
    public int post;
    /** Replying (type 3). */
    public int reply;
    /** Red packets and payments (type 5). */
    public int money;

    /** Whether the action of the type (AppUtils.checkPermission's) needs a bound phone. */
    public boolean isLimited(int type) {
        // Only the value 1 counts as limited. For example, type 3 with reply 1 gives true, and any
        // type other than 1, 3 or 5 gives false.
        return type == 1 ? post == 1 : type == 3 ? reply == 1 : type == 5 && money == 1;
    }
}
