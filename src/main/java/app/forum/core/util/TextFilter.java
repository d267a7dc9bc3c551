/*
 * Cleans post text two ways: filter strips emoticon codes with a regular expression for plain-text
 * sharing, and formatText runs Linkify over the text so that web addresses become clickable spans.
 * The two methods are independent and keep no state.
 */
package app.forum.core.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Prepares post text for other uses: plain text without emoticon codes ("[s:12]") for sharing,
 * and text with clickable web links for showing in a TextView.
 */
public class TextFilter {

    /** The text without emoticon codes, trimmed; null stays null. */
    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        // The pattern needs at least one digit, so "[s:]" and "[s:ab]" stay; only the ends are
        // trimmed, so "a [s:3] b" becomes "a  b" with two spaces.
        return text.replaceAll("\\[s:[0-9]+\\]", "").trim();
    }

    /**
     * Marks the web links in the text as clickable (in place when it is already Spannable) and
     * lets the TextView follow them; returns the marked text for setText.
     */
    public static Spannable formatText(Context context, TextView textView, CharSequence text) {
        // A non-Spannable input is wrapped in a copy, so the caller must set the returned text,
        // not the original, to see the links.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // The movement method is set only when Linkify found a link, so text without links keeps
        // the view's normal touch handling.
        if (Linkify.addLinks(spannable, Linkify.WEB_URLS) && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spannable;
    }
}
