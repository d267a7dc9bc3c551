/*
 * Pairs an optional letter string and an isLetter flag with a ContactsDetailEntity. Nothing here
 * links the flag to which field is filled, so callers decide which one to read.
 */
package com.galdetor.forum.entity.chat;

public class GroupAllContactsEntity {
    public String letter;
    public boolean isLetter = false;
    public ContactsDetailEntity contactsDetailEntity;

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public String getLetter() {
        return letter;
    }

    public boolean isLetter() {
        return isLetter;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

    /**
     * The setter is named setIsLetter, while the getter is isLetter().
     */
    public void setIsLetter(boolean letter) {
        isLetter = letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
