/*
 * setLabels rebuilds one TextView per tag, and onMeasure and onLayout then share one wrapping
 * rule. Children go left to right with spacing between them, and a child that would run past the
 * inner width starts a new row below the tallest child of the row before. Both loops must keep the
 * same rule, or children end up placed where their size was not measured.
 */
package com.galdetor.forum.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdetor.forum.entity.my.TagsData;

import java.util.List;

/**
 * Labels laid out left to right, wrapping onto new lines, each showing its tag's name in its tag's
 * text colour on its tag's background; with clickable, a tap toggles a label's selected state (and
 * its tag's is_selected), then tells onLabelClick.
 */
public class LabelLayout extends ViewGroup {

    public int spacing;
    public OnClickListener onLabelClick;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels: on a screen of density 2 this is 16 px, used between
        // labels, between rows and for label padding.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<TagsData> labels, boolean clickable) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        int padding = spacing;
        for (final TagsData label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label.getName());
            view.setSelected(label.getIs_selected() == 1);
            // Colour and background are resource ids; 0 keeps the TextView's default.
            if (label.getTextColor() != 0) {
                view.setTextColor(ContextCompat.getColor(getContext(), label.getTextColor()));
            }
            if (label.getBackground() != 0) {
                view.setBackgroundResource(label.getBackground());
            }
            // With spacing 16 this gives 16 px left and right and 8 px top and bottom.
            view.setPadding(padding, padding / 2, padding, padding / 2);
            if (clickable) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                        // Writes the new state back into the caller's tag object, so the list that
                        // was passed in reflects the user's picks.
                        label.setIs_selected(v.isSelected() ? 1 : 0);
                        if (onLabelClick != null) {
                            onLabelClick.onClick(v);
                        }
                    }
                });
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps the first child of each row in place even when it is wider than
            // the row. Example with inner width 300, spacing 16 and three 120 px children: x goes
            // 0, 136, 272; the third child would end at 392, so it starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width always takes the size offered by the parent; only the height follows the rows,
        // limited by resolveSize to what the parent allows.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
