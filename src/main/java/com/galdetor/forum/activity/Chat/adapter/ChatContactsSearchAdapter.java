/*
 * Shows a flat list of contacts, one row each, and defines the ContactViewHolder that
 * ChatContactsAdapter reuses for its own rows. setData replaces the whole list. Binding is done by
 * the holder, which sets the avatar and name and makes the row open PersonHomeActivity for that
 * contact's uid.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts found by the contacts tab's search: avatar and name; a tap opens the contact's page.
 */
public class ChatContactsSearchAdapter extends RecyclerView.Adapter<ChatContactsSearchAdapter.ContactViewHolder> {

    public Context context;
    public final List<ContactsDetailEntity> contacts = new ArrayList<>();

    public ChatContactsSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContactsDetailEntity> contacts) {
        this.contacts.clear();
        // contacts must be non-null. Its entries are copied into the adapter's own list, so later
        // changes to the caller's list do not show.
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    public void clearData() {
        contacts.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /** Row of one contact: avatar, remark name (or nickname), tap to the contact's page. */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView name;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; the layout must contain sdv_avatar and tv_name, or these
            // fields stay null and bind fails.
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }

        public void bind(final ContactsDetailEntity contact) {
            // Prefixing an empty string always hands Uri.parse a String, even when the avatar is
            // null.
            avatar.setImageURI(Uri.parse("" + contact.getAvatar()));
            // A non-empty show_name wins; a null or empty one falls back to the nickname.
            name.setText(TextUtils.isEmpty(contact.getShow_name()) ? contact.getNickname() : contact.getShow_name());
            // A new listener is set on every bind, so a recycled row always opens the contact it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PersonHomeActivity.class);
                    // The uid is sent as a String under PersonHomeActivity.USER_ID.
                    intent.putExtra(PersonHomeActivity.USER_ID, String.valueOf(contact.getUid()));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
