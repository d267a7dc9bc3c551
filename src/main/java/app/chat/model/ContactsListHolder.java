/*
 * Keeps an int index together with a list of contact detail entities, each with a getter and a
 * setter.
 */
package app.chat.model;

import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import java.util.List;

public class ContactsListHolder {
    /**
     * With no constructor, index defaults to 0 and contacts to null until they are set.
     */
    public int index;
    public List<ContactsDetailEntity> contacts;

    public int getIndex() {
        return index;
    }

    public List<ContactsDetailEntity> getContacts() {
        return contacts;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContacts(List<ContactsDetailEntity> contacts) {
        // Keeps the given list reference without copying it, so the caller and this holder share
        // one list.
        this.contacts = contacts;
    }
}
