package com.galdetor.forum.entity.chat;

/**
 * TODO
 */
public class ResultContactsEntity {

    public static class ContactsDataEntity {
    }
}
