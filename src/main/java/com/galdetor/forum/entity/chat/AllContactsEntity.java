/*
 * A single-field wrapper: each row holds one ContactsDetailEntity reference, which stays null
 * until setContactsDetailEntity is called.
 */
package com.galdetor.forum.entity.chat;

/**
 * One row of the indexed contact list, wrapping the contact it shows.
 */
public class AllContactsEntity {

    private ContactsDetailEntity contactsDetailEntity;

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }
}
