/*
 * Pairs an int index with a list of contact detail entities, and both can be changed through
 * setters or the public fields.
 */
package app.chat.model;

import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import java.util.List;

public class ContactsListCache {
    /**
     * There is no constructor, so index starts at 0 and contacts starts null until the setters
     * run.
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
        // Stores the caller's list reference as it is, so later changes to that list show through
        // getContacts.
        this.contacts = contacts;
    }
}
