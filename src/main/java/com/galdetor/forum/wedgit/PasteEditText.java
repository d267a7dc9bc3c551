/*
 * Only the paste action of the text context menu is replaced; every other menu item falls through
 * to the default handling. The first clipboard item is coerced to text, and its plain string
 * replaces the current selection or is inserted at the cursor when nothing is selected.
 */
package com.galdetor.forum.wedgit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input that pastes the clipboard as plain text at the cursor, so styled text copied from
 * elsewhere does not carry its spans into the post.
 */
public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && getText() != null) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                // min and max order the range even when the selection was dragged backwards;
                // Math.max(0, …) turns the -1 reported for no selection into position 0.
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                getText().replace(start, end, text.toString());
            }
            // Returns true even when the clipboard is empty, so the default, span-keeping paste
            // never runs.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
