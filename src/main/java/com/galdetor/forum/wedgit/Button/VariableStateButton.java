/*
 * Ties the button's alpha to its clickable flag, so each setClickable call also dims or restores
 * the look.
 */
package com.galdetor.forum.wedgit.Button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose look follows whether it can be clicked: dimmed to half alpha while not clickable.
 */
public class VariableStateButton extends AppCompatButton {

    public VariableStateButton(Context context) {
        super(context);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Only setClickable changes the alpha; setEnabled does not go through here.
        setAlpha(clickable ? 1.0f : 0.5f);
    }
}
