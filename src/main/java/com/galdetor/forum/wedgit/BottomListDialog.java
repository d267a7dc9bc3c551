/*
 * Builds a dialog from a list of strings, pinned to the bottom of the window at full width, with
 * one inflated row per entry. Each row's click reports its index to a listener that can be set
 * after construction; the cancel row only dismisses.
 */
package com.galdetor.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;

import java.util.List;

/**
 * Dialog at the bottom of the screen listing text entries and a cancel row; a tap on an entry
 * reports its position to the listener.
 */
public class BottomListDialog extends Dialog {

    private final LinearLayout itemsLayout;
    /**
     * Rows read this field when clicked, so a listener set after setItems still applies.
     */
    private OnItemClickListener onItemClickListener;

    public BottomListDialog(Context context, List<String> items) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_bottom_list);
        itemsLayout = findViewById(R.id.ll_items);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setItems(items);
    }

    /** Replaces the entries shown. */
    public void setItems(List<String> items) {
        // Clearing first stops a second call from appending to the old rows; an empty list leaves
        // no entries.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            TextView itemView = (TextView) inflater.inflate(R.layout.item_bottom_list, itemsLayout, false);
            itemView.setText(items.get(i));
            // Each row captures its own index, so positions run from 0 to size-1 in list order.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // A tap on an entry leaves the dialog open, so the listener must dismiss
                        // it if needed; with no listener the tap does nothing.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            itemsLayout.addView(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
