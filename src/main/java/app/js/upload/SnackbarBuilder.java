/*
 * Collects Snackbar settings in public fields, applies them in show(), and keeps a weak reference
 * to the last shown Snackbar so dismissCurrent can close it. The value 0xfeffffff marks a color as
 * unset, so the Snackbar's own style is kept for that part.
 */
package app.js.upload;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public class SnackbarBuilder {

    public View view;
    public CharSequence text;
    public int duration;
    /**
     * Held weakly so a finished Snackbar can be collected. It is shared by every builder, so only
     * the most recently shown Snackbar can be dismissed.
     */
    public static WeakReference<Snackbar> lastSnackbar;
    public CharSequence actionText;
    public int backgroundColor;
    public int backgroundResId;
    public int textColor;
    public int actionTextColor;
    public View.OnClickListener actionListener;
    public int bottomMargin;

    public final void reset() {
        //默认值
        text = "";
        textColor = 0xfeffffff;
        backgroundColor = 0xfeffffff;
        backgroundResId = -1;
        // -1 equals Snackbar.LENGTH_SHORT.
        duration = -1;
        actionText = "";
        actionTextColor = 0xfeffffff;
        bottomMargin = 0;
    }

    public SnackbarBuilder(View view) {
        reset();
        this.view = view;
    }

    public void show() {
        // A null anchor view shows nothing.
        if(view==null){
            return;
        }
        Snackbar snackbar;
        // A set text color is applied as a foreground span covering the whole text.
        if (textColor != 0xfeffffff) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            spannableString.setSpan(colorSpan, 0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            snackbar = Snackbar.make(view, spannableString, duration);
        } else {
            snackbar = Snackbar.make(view, text, duration);
        }
        lastSnackbar = new WeakReference<>(snackbar);

        // The local variable keeps the snackbar strongly reachable while it is configured.
        //变色
        View sbView = snackbar.getView();
        // A background resource wins over a background color when both are set.
        if (backgroundResId != -1) {
            sbView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != 0xfeffffff) {
            sbView.setBackgroundColor(backgroundColor);
        }
        if (bottomMargin != 0) {
            // This assumes the Snackbar view's layout params support margins, or the cast throws.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sbView.getLayoutParams();
            marginLayoutParams.bottomMargin = bottomMargin;
        }
        // The action is added only with non-empty text and a listener; actionText must not be
        // null.
        if (actionText.length() > 0 && actionListener != null) {
            if (actionTextColor != 0xfeffffff) {
                snackbar.setActionTextColor(actionTextColor);
            }
            snackbar.setAction(actionText, actionListener);
        }
        snackbar.show();
    }

    public static SnackbarBuilder create(@NonNull View view) {
        SnackbarBuilder builder = new SnackbarBuilder(view);
        return builder;
    }

    public static void dismissCurrent() {
        // The reference is dropped only when the Snackbar is still reachable.
        if (lastSnackbar != null && lastSnackbar.get() != null) {
            lastSnackbar.get().dismiss();
            lastSnackbar = null;
        }
    }

    public SnackbarBuilder setText(@NonNull CharSequence text) {
        this.text = text;
        return this;
    }

    public SnackbarBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
