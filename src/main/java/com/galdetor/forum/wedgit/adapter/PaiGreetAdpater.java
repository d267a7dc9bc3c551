/*
 * Holds the greetings and the id of the user to greet; setData swaps both and redraws every row.
 * Binding shows a greeting's content and captures its id. On tap, a PaiGreetEvent goes on the app
 * bus with the tag from the constructor and userId as read at tap time. So a later setData changes
 * the recipient even for rows already bound.
 */
package com.galdetor.forum.wedgit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.pai.PaiHiEntity;

import java.util.List;

import app.state.event.PaiGreetEvent;

/**
 * Greetings offered in the greeting dialog, one row each; tapping one posts a PaiGreetEvent with
 * the dialog's screen tag, the user to greet and the greeting's id.
 */
public class PaiGreetAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PaiHiEntity.PaiHiData> greetings;
    public String tag;
    /**
     * 0 until setData is called; the constructor does not set it.
     */
    public int userId;

    public PaiGreetAdpater(Context context, List<PaiHiEntity.PaiHiData> greetings, String tag) {
        this.context = context;
        this.greetings = greetings;
        this.tag = tag;
    }

    /** The user to greet and the greetings to offer. */
    public void setData(int userId, List<PaiHiEntity.PaiHiData> greetings) {
        this.userId = userId;
        this.greetings = greetings;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; rows are found by id on
        // itemView rather than held in fields.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_greet, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured at bind time. A recycled row gets a new click listener each bind, replacing the
        // one for its previous greeting.
        final int greetId = greetings.get(position).getId();
        ((TextView) holder.itemView.findViewById(R.id.tv_greet)).setText(greetings.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getBus().post(new PaiGreetEvent(tag, userId, greetId));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return greetings == null ? 0 : greetings.size();
    }
}
