/*
 * Draws its content description as centred text over the image button, so the label follows each
 * setBackgroundResource call, in white on selector_add_black and dark grey otherwise.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.galdetor.forum.R;

/**
 * The blacklist row's button (item_black_list's btn_remove): BlackListAdapter gives it the
 * background of what a tap does, and it says so: 移除 on selector_remove_black, 拉黑 on
 * selector_add_black (a user removed from the list).
 */
public class BlackListButton extends AppCompatImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlackListButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 scaled pixels, so the label follows the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Any background other than selector_add_black counts as the remove state.
        boolean add = resid == R.drawable.selector_add_black;
        paint.setColor(add ? Color.WHITE : Color.DKGRAY);
        setContentDescription(getResources().getString(add ? R.string.black_list_add : R.string.black_list_remove));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // The baseline is (height - ascent - descent)/2, and ascent is negative. With height
            // 60, ascent -13 and descent 4 it is 34.5, which centres the glyphs vertically.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
