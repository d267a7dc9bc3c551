package com.galdetor.forum.entity.my;

/**
 * Replies of the contact picker.
 */
public class SelectContactsEntity {

    /**
     * One section of contacts.
     */
    public static class ContactsEntity {
    }
}
