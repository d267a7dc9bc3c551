/*
 * The logical state lives in toggleOn, while offset is the drawn knob position, moved by an
 * animator toward 0 or 1. Every public setter goes through setToggle(on, animate). It cancels any
 * running animation first, so a quick second tap reverses from wherever the knob is. A tap applies
 * the flipped state itself and then reports it. The programmatic setters never call the listener.
 */
package com.galdetor.forum.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap tells the listener the
 * wished state; the listener (or the code) applies it with toggleOn/toggleOff or setToggle.
 */
public class ToggleButton extends View {

    /** Told of the state a tap asks for. */
    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4cd864");
    private static final int OFF_COLOR = Color.parseColor("#dadbda");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Updated at once by setToggle, so during an animation it can differ from offset.
     */
    private boolean toggleOn;
    /** Knob position, 0 = off, 1 = on. */
    private float offset;
    private ValueAnimator animator;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed once so that the applied state and the reported one are the same.
                boolean on = !toggleOn;
                setToggle(on, true);
                if (listener != null) {
                    listener.onToggleChanged(on);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void toggleOn() {
        setToggle(true, true);
    }

    public void toggleOff() {
        setToggle(false, true);
    }

    public void setToggleOn(boolean animate) {
        setToggle(true, animate);
    }

    public void setToggleOff(boolean animate) {
        setToggle(false, animate);
    }

    public void setToggle(boolean on) {
        setToggle(on, true);
    }

    public void setToggle(boolean on, boolean animate) {
        toggleOn = on;
        if (animator != null) {
            // A cancelled ValueAnimator leaves offset where it stopped, and the new animation
            // starts from there.
            animator.cancel();
        }
        float target = on ? 1f : 0f;
        if (!animate) {
            offset = target;
            invalidate();
            return;
        }
        // Always 200 ms whatever the distance, so reversing from halfway takes as long as a full
        // move.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        rect.set(0, 0, w, h);
        // The colour switches at the midpoint instead of blending; an offset of 0.6 already draws
        // the on colour.
        paint.setColor(offset > 0.5f ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from r to w - r: at offset 0 x = r, at 1 x = r + w - h. For a
        // 100x40 view that is 20 to 80; radius r - 2 leaves a 2 px edge of track around the knob.
        canvas.drawCircle(r + offset * (w - h), r, r - 2, paint);
    }
}
