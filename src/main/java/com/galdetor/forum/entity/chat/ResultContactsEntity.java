/*
 * A reply whose payload ContactsDataEntity holds two lists: fixed entries of ContactsDetailEntity,
 * and letter sections of GroupSelectContactsEntity.ContactsEntity.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the contact list request; MyApplication keeps its data as the cached contacts.
 */
public class ResultContactsEntity extends BaseEntity<ResultContactsEntity.ContactsDataEntity> {

    /**
     * The fixed entries shown above the contacts, and the contacts in letter sections. Both lists
     * start empty so that a cache can be filled with addAll.
     */
    public static class ContactsDataEntity {

        /**
         * setFixed replaces the list object itself, so the empty initial list lasts only until a
         * setter or a mapper assigns another one.
         */
        private List<ContactsDetailEntity> fixed = new ArrayList<>();
        /**
         * Works like fixed: it starts empty, and setList swaps in the list it is given by
         * reference.
         */
        private List<GroupSelectContactsEntity.ContactsEntity> list = new ArrayList<>();

        public List<ContactsDetailEntity> getFixed() {
            return fixed;
        }

        public void setFixed(List<ContactsDetailEntity> fixed) {
            this.fixed = fixed;
        }

        public List<GroupSelectContactsEntity.ContactsEntity> getList() {
            return list;
        }

        public void setList(List<GroupSelectContactsEntity.ContactsEntity> list) {
            this.list = list;
        }
    }
}
