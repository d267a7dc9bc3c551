/*
 * Every frame draws three concentric rings, and while scanning is true it also draws a sweep line
 * from the centre at angle degrees. onDraw drives the animation itself: each scanning frame
 * advances the angle and schedules the next redraw. So stop only has to clear the flag, and the
 * loop ends at the next frame. start and stop notify the listener on every call, even when the
 * state does not change.
 */
package com.galdetor.forum.wedgit.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar screen: three rings with a sweep line that turns while scanning. Tells its listener when
 * the scan starts and stops.
 */
public class RadarLoadingView extends View {

    /** Told when the radar starts and stops scanning. */
    public interface OnLoadingStateChangedListener {
        void onLoadingStart();

        void onLoadingStop();
    }

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnLoadingStateChangedListener listener;
    /**
     * Read by onDraw to decide whether to draw the sweep and keep the redraw loop going.
     */
    public boolean scanning;
    /**
     * In degrees; 0 points right, and because screen y grows downward the line turns clockwise.
     */
    public float angle;

    public RadarLoadingView(Context context) {
        this(context, null);
    }

    public RadarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#664CA2FF"));
        ringPaint.setStrokeWidth(2f);
        sweepPaint.setColor(Color.parseColor("#4CA2FF"));
        sweepPaint.setStrokeWidth(4f);
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        scanning = true;
        invalidate();
        if (listener != null) {
            listener.onLoadingStart();
        }
    }

    public void stop() {
        scanning = false;
        invalidate();
        if (listener != null) {
            listener.onLoadingStop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half so the rings fit; a 300x200 view gives radius 100 and rings of
        // about 33, 67 and 100.
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (scanning) {
            double rad = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), sweepPaint);
            // Six degrees per frame with a 16 ms delay gives a full turn every 60 frames, about a
            // second.
            angle = (angle + 6) % 360;
            // The next frame is only scheduled while scanning, so the loop stops by itself after
            // stop.
            postInvalidateDelayed(16);
        }
    }
}
