/*
 * Holds a ret code, a text message and a list of ContactsEntity groups, each pairing a letter
 * string with the ContactsDetailEntity items under it.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class GroupSelectContactsEntity {

    public int ret;
    public String text;
    public List<ContactsEntity> data;

    public List<ContactsEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<ContactsEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, so it can be built without an outer instance. letter and list return null
     * when unset, and no code here checks that the list items match the letter.
     */
    public static class ContactsEntity {

        public String letter;
        public List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
