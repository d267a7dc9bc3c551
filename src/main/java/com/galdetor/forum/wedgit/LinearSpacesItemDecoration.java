/*
 * Spaces RecyclerView items in one row or column by offsetting every item except the one at
 * adapter position 0.
 */
package com.galdetor.forum.wedgit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 适用于RecyclerView的水平布局或者垂直布局的间隔
 */
public class LinearSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing; // Pixels
    /**
     * True puts the gap above each item. False puts it to the left.
     */
    public boolean vertical;//是否为垂直布局

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (vertical) {
            // With spacing 8 and three items, positions 1 and 2 each get 8 px, which gives two
            // gaps and none before the first item.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.set(0, spacing, 0, 0);
            } else {
                //第一行不需要间距
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                //第一列不需要间距
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
