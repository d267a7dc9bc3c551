// Stand-in for the CrossAnimationButton library (net.archeryc.crossanimationbutton), which is not
// served: a "+" button that turns into an "x" when tapped (open) and back (closed), and tells a
// listener which state it went to.
package net.archeryc.crossanimationbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CrossAnimationButton extends View {

    /** Told when the button opens (shows "x") and closes (shows "+"). */
    public interface OnStateChangeListener {
        void onCrossOpen();

        void onCrossClose();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStateChangeListener listener;
    private boolean open;

    public CrossAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setCrossButtonStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        open = !open;
        animate().rotation(open ? 45 : 0).setDuration(200).start();
        if (listener != null) {
            if (open) {
                listener.onCrossOpen();
            } else {
                listener.onCrossClose();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx, cy - half, cx, cy + half, paint);
    }
}
