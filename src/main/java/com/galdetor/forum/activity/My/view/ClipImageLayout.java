/*
 * Draws a bitmap through a single Matrix and lets touch gestures edit that matrix. setImageBitmap
 * resets the matrix so the image covers the frame. A pinch scales it around the fingers' focus
 * point, and a one-finger move translates it. onDraw and getClippedBitmap draw through the same
 * matrix, so the cut-out matches what is on screen. The frame is recomputed from the view size on
 * every use.
 */
package com.galdetor.forum.activity.My.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * Crop area of the image cropper: the image can be dragged and pinched under a centred square
 * frame, and getClippedBitmap() returns what lies inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Position of the previous touch event, so each move translates by the distance since that
     * event.
     */
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. This turns drawing on so the bitmap and the frame
        // appear.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** Shows the bitmap scaled so that it covers the frame, centred. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the width is 0 and the frame would be empty, so fitting is posted to run
        // after layout.
        if (getWidth() > 0) {
            fitImage();
        } else {
            post(this::fitImage);
        }
    }

    private void fitImage() {
        matrix.reset();
        if (bitmap != null) {
            RectF frame = getFrame();
            // Taking the larger ratio makes the image cover the frame in both directions. For
            // example, a 2000×1000 bitmap under a 1000px frame gets max(0.5, 1.0) = 1.0, so it
            // stays 1000px tall and overhangs left and right.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            // Centres the scaled image in the view, which is also the frame's centre.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    /** The square frame: the view's width less 20dp each side, centred vertically. */
    private RectF getFrame() {
        float margin = 20 * getResources().getDisplayMetrics().density;
        // For a 1080×1920 view at density 3, the margin is 60, giving side 960, left 60 and top
        // 480.
        float side = Math.min(getWidth(), getHeight()) - 2 * margin;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags are ignored while a pinch is in progress, so two-finger movement only scales.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Recorded on every event, including down, so the first move is measured from where the
        // finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        canvas.drawRect(getFrame(), framePaint);
    }

    /** What lies inside the frame as a new bitmap, or null when no image is shown. */
    public Bitmap getClippedBitmap() {
        // Before layout there is no frame to cut.
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        RectF frame = getFrame();
        // The size is the frame in view pixels, not bitmap pixels, so the output resolution
        // follows the screen, for example 960×960 for the frame above.
        Bitmap clipped = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Shifting by the frame's corner puts the frame at the new bitmap's origin. Anything
        // outside it is dropped, and parts of the frame the image does not cover stay transparent.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, null);
        return clipped;
    }
}
