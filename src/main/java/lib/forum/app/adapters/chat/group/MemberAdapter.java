/*
 * Makes the contact-selection adapter pick group members. Members flagged as admin cannot be
 * selected, and the selection getters are just passed through under group-specific names.
 */
package lib.forum.app.adapters.chat.group;

import android.content.Context;

import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import app.forum.core.ui.contacts.adapter.ContactSelectAdapter;

import java.util.List;

/**
 * Group member list for picking members to remove (at most 10); the group admin cannot be picked.
 */
public class MemberAdapter extends ContactSelectAdapter {

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isSelectable(ContactsDetailEntity contact) {
        // Only an is_admin value of exactly 1 blocks selection. Any other value, including 0 or 2,
        // is selectable.
        return contact.getIs_admin() != 1;
    }

    /** The uids of the members picked for removal. */
    public List<Integer> getSelectedIds() {
        // This returns the parent's getSelected list as is.
        return getSelected();
    }

    /** The members picked for removal. */
    public List<ContactsDetailEntity> getSelectedContacts() {
        // This returns the parent's getContacts list as is.
        return getContacts();
    }
}
