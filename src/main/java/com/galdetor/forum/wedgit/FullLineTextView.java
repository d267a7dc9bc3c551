/*
 * Inserts a zero-width space after every character before display, so the text view's normal line
 * breaking finds a break point at each position and fills lines to the edge.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text fills each line to the end: setMText breaks the text at any character
 * rather than at word boundaries, so mixed Chinese, digits and Latin words leave no ragged gaps.
 */
public class FullLineTextView extends AppCompatTextView {

    public FullLineTextView(Context context) {
        super(context);
    }

    public FullLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the text with a zero-width space after each character, allowing a break anywhere. */
    public void setMText(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            // No space goes between the halves of a surrogate pair, so an emoji stays whole; "a"
            // followed by one emoji becomes a, space, high, low, space.
            if (!Character.isHighSurrogate(text.charAt(i))) {
                builder.append('\u200B');
            }
        }
        setText(builder);
    }
}
