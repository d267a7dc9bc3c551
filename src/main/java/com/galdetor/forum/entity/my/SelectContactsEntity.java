package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class SelectContactsEntity {

    public static class ContactsEntity {
    }
}
