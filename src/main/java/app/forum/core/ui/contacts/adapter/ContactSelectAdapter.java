/*
 * setData flattens the letter sections into one row list and records, in parallel lists, each
 * row's letter and where each section starts. These lists drive both the section headers in
 * getView and the SectionIndexer methods a fast-scroll bar calls. The selection is a separate list
 * of contact objects, kept across setData calls and matched with contains and remove, so it
 * depends on the entity's equals. Taps toggle membership, redraw the list and pass the new uid
 * list to the listener, while uncheck removes users by uid from outside. Subclasses change who may
 * be picked by overriding isSelectable.
 */
package app.forum.core.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;
import com.galdetor.forum.entity.chat.GroupSelectContactsEntity;

import app.js.upload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-sectioned contact list with a check box per row, for picking at most 10 users. Every
 * change of the selection is reported to the OnUserAddListener with the selected uids.
 */
public class ContactSelectAdapter extends BaseAdapter implements SectionIndexer {

    /** Most users that can be picked at once. */
    public static final int MAX_SELECTED = 10;

    protected final Context context;
    /**
     * contacts and rowLetters run in parallel: index i of each describes row i.
     */
    private final List<ContactsDetailEntity> contacts = new ArrayList<>();
    private final List<String> rowLetters = new ArrayList<>();
    /**
     * sections and sectionStarts also run in parallel: sectionStarts.get(k) is the row where
     * section k begins, and the values strictly increase.
     */
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();
    /**
     * Kept in pick order and not cleared by setData, so picks survive a reload whenever contains
     * still matches the new rows.
     */
    private final List<ContactsDetailEntity> selected = new ArrayList<>();
    private OnUserAddListener onUserAddListener;

    public ContactSelectAdapter(Context context) {
        this.context = context;
    }

    /** Flattens the letter sections into rows; sections with no list are skipped. */
    public void setData(List<GroupSelectContactsEntity.ContactsEntity> data) {
        // All four row and section lists are rebuilt together so their indexes stay in step; the
        // selection is left alone.
        contacts.clear();
        rowLetters.clear();
        sections.clear();
        sectionStarts.clear();
        for (GroupSelectContactsEntity.ContactsEntity section : data) {
            if (section.getList() == null || section.getList().isEmpty()) {
                continue;
            }
            sections.add(section.getLetter());
            // A section starts at the current row count. For A with 3 users then B with 2,
            // sectionStarts becomes [0, 3]; rows 0 to 2 get letter A and rows 3 to 4 get letter B.
            sectionStarts.add(contacts.size());
            for (ContactsDetailEntity contact : section.getList()) {
                contacts.add(contact);
                rowLetters.add(section.getLetter());
            }
        }
        notifyDataSetChanged();
    }

    public void setOnUserAddListener(OnUserAddListener onUserAddListener) {
        this.onUserAddListener = onUserAddListener;
    }

    /** The uids of the selected users, in the order they were picked. */
    public List<Integer> getSelected() {
        List<Integer> uids = new ArrayList<>();
        for (ContactsDetailEntity contact : selected) {
            uids.add(contact.getUid());
        }
        return uids;
    }

    /** The selected users. */
    public List<ContactsDetailEntity> getContacts() {
        // Returns a copy, so changing the returned list does not change the adapter's selection.
        return new ArrayList<>(selected);
    }

    /** Deselects the users with these uids. */
    public void uncheck(List<Integer> uids) {
        if (uids == null) {
            return;
        }
        // Walks backwards so that removing an element does not shift the ones not yet visited.
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (uids.contains(selected.get(i).getUid())) {
                selected.remove(i);
            }
        }
        // Redraws so the check boxes match, but does not call the listener.
        notifyDataSetChanged();
    }

    /** Whether this user may be picked; users already in the group may not. */
    protected boolean isSelectable(ContactsDetailEntity contact) {
        // Any in_group value other than 1, including 0, makes the user pickable.
        return contact.getIn_group() != 1;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactsDetailEntity getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_select, parent, false);
        }
        final ContactsDetailEntity contact = contacts.get(position);
        TextView letterView = convertView.findViewById(R.id.tv_letter);
        SimpleDraweeView avatarView = convertView.findViewById(R.id.sdv_avatar);
        TextView nameView = convertView.findViewById(R.id.tv_name);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_select);

        // The letter shows only on the first row of its section. With starts [0, 3], row 3 finds
        // section 1, whose start is 3, so its letter appears; row 4 finds the same section and
        // hides it.
        int section = getSectionForPosition(position);
        letterView.setText(rowLetters.get(position));
        letterView.setVisibility(sectionStarts.get(section) == position ? View.VISIBLE : View.GONE);
        ImageLoader.load(context, avatarView, contact.getAvatar());
        nameView.setText(contact.getNickname());
        final boolean selectable = isSelectable(contact);
        checkBox.setEnabled(selectable);
        // Users who can't be picked show checked and disabled; others show whether they are in the
        // selection. Both states are set on every bind because rows are recycled.
        checkBox.setChecked(!selectable || selected.contains(contact));
        // A new listener on each bind replaces the recycled row's old one, so a tap acts on this
        // row's contact.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled check box does not stop clicks on the row itself, so the click checks
                // selectability again.
                if (!selectable) {
                    return;
                }
                if (selected.contains(contact)) {
                    selected.remove(contact);
                } else if (selected.size() >= MAX_SELECTED) {
                    Toast.makeText(context, "最多选择" + MAX_SELECTED + "人", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(contact);
                }
                // Redraws first so every visible row reflects the change, then reports the full
                // uid list rather than just the toggled user.
                notifyDataSetChanged();
                if (onUserAddListener != null) {
                    onUserAddListener.onUserAdd(getSelected());
                }
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no sections, any index maps to row 0.
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Out-of-range indexes are clamped: with starts [0, 3], index -1 gives row 0 and index 5
        // gives row 3.
        return sectionStarts.get(Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Takes the last section that starts at or before the row: row 4 with starts [0, 3] yields
        // 1. With no sections it yields 0, and the scan is linear in the number of sections.
        int section = 0;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }

    public interface OnUserAddListener {
        /**
         * Receives the uids of all selected users after each selection change made by a tap.
         */
        void onUserAdd(List<Integer> selected);
    }
}
