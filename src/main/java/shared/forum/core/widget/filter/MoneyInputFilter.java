/*
 * Rejects any edit to a text field that would leave text that is not a money amount.
 */
package shared.forum.core.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: digits with at most one point and two decimals, and at most
 * maxLength characters in all.
 */
public class MoneyInputFilter implements InputFilter {

    public int maxLength;

    public MoneyInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit. For example, dest 12.3 with 4 typed at the end
        // gives 12.34, which is accepted; a further 5 gives 12.345, which is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // The pattern lets an empty integer part through, so .5 needs this extra check.
        if (result.length() > maxLength || !result.matches("\\d*(\\.\\d{0,2})?") || result.startsWith(".")) {
            // An empty string drops the whole edit; null keeps it as typed.
            return "";
        }
        return null;
    }
}
