/*
 * Builds one flat list from three sources. Position 0 is always the search row, positions 1 to
 * fixed.size() show the fixed entries, and the remaining positions show the contacts in list
 * order. Fixed entries and contacts both use the contact layout and ChatContactsSearchAdapter's
 * holder, so tapping either opens the person page. Only the search row reports to the registered
 * listener. Change the lists through setData or clearData so the adapter is notified.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.AllContactsEntity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab's list: a search row, then the fixed entries, then the contacts letter by
 * letter (the last rows, as IndexableRecyclerView expects).
 */
public class ChatContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_FIXED = 1;
    public static final int TYPE_CONTACT = 2;

    /** Told when the search row is tapped. */
    public interface OnSearchClickListener {
        void onSearchClick();
    }

    public Context context;
    /**
     * Shown right after the search row; refilled on every setData rather than keeping the caller's
     * list.
     */
    public final List<ContactsDetailEntity> fixed = new ArrayList<>();
    public final List<AllContactsEntity> contacts = new ArrayList<>();
    public OnSearchClickListener onSearchClickListener;

    public ChatContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null fixed list just leaves no fixed rows, but contacts must be non-null, because addAll
     * throws on null.
     */
    public void setData(List<ContactsDetailEntity> fixed, List<AllContactsEntity> contacts) {
        this.fixed.clear();
        if (fixed != null) {
            this.fixed.addAll(fixed);
        }
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it are not announced to
     * the RecyclerView.
     */
    public List<AllContactsEntity> getContacts() {
        return contacts;
    }

    public void clearData() {
        fixed.clear();
        contacts.clear();
        notifyDataSetChanged();
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        }
        // Example: with two fixed entries, positions 1 and 2 are TYPE_FIXED and position 3 is the
        // first contact.
        return position <= fixed.size() ? TYPE_FIXED : TYPE_CONTACT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SEARCH) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_contact_search, parent, false)) {
            };
        }
        // Fixed and contact rows share one holder class, so the view type only matters here for
        // the search row.
        return new ChatContactsSearchAdapter.ContactViewHolder(inflater.inflate(R.layout.item_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SEARCH:
                // The listener field is read when the row is tapped, not when it is bound, so a
                // listener set later still takes effect.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSearchClickListener != null) {
                            onSearchClickListener.onSearchClick();
                        }
                    }
                });
                break;
            case TYPE_FIXED:
                ((ChatContactsSearchAdapter.ContactViewHolder) holder).bind(fixed.get(position - 1));
                break;
            default:
                ((ChatContactsSearchAdapter.ContactViewHolder) holder).bind(contacts.get(position - 1 - fixed.size()).getContactsDetailEntity());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The search row is always counted, so even with both lists empty the list has one row.
        return 1 + fixed.size() + contacts.size();
    }
}
