/*
 * A numeric password field capped at LENGTH characters by a length filter. A text watcher reports
 * the whole text each time its length becomes exactly LENGTH. Since the filter blocks a seventh
 * digit, that happens by typing the last digit or by setting six characters in code. Deleting a
 * digit and typing it again fires the listener again.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for the 6-digit pay password; tells its listener once all 6 digits are typed.
 */
public class PayPwdEditText extends EditText {

    /**
     * Used for both the input cap and the completion check, so changing it moves both together.
     */
    private static final int LENGTH = 6;

    /** Told the password when its last digit is typed. */
    public interface OnTextFinishListener {
        void onTextFinish(String s);
    }

    private OnTextFinishListener listener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set up from XML attributes such as maxLength, leaving
        // only this cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, including setText from code;
                // with no listener set the event is dropped.
                if (s.length() == LENGTH && listener != null) {
                    listener.onTextFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }
}
