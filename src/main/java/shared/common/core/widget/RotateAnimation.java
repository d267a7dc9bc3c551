/*
 * Rotates a view over the animation. For X or Y it uses a Camera pushed back in proportion to the
 * density and a depth offset that changes over time, then shifts the result so it turns about
 * (centerX, centerY). Axis 2 skips the camera and uses a flat 2D rotation.
 */
package shared.common.core.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view from fromDegrees to toDegrees about one axis (0 X, 1 Y, 2 Z) through
 * (centerX, centerY), with a camera placed for the screen's density so that X and Y turns look
 * right. reverse moves the view away from the camera as it turns (toward it when false).
 */
public class RotateAnimation extends Animation {

    /**
     * The Z distance, in camera units, that the view moves over the whole animation.
     */
    private static final float DEPTH = 100f;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private final int axis;
    private final float density;
    private Camera camera;

    public RotateAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                           boolean reverse, int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        this.axis = axis;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // Multiplying the camera's Z position by the density keeps a high-density screen from
        // getting an exaggerated perspective. At a density of 3 the camera sits at -24.
        camera.setLocation(0, 0, -8 * density);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // Axis 2 is a plain rotation in the view's plane, so no depth or perspective is applied.
        if (axis == 2) {
            matrix.setRotate(degrees, centerX, centerY);
            return;
        }
        camera.save();
        // With reverse the depth goes from 0 to 100; without it, from 100 to 0. At half time both
        // are 50.
        camera.translate(0, 0, reverse ? DEPTH * interpolatedTime : DEPTH * (1 - interpolatedTime));
        // Only 0 selects the X axis. Every other value that reaches this point, not just 1,
        // rotates about Y.
        if (axis == 0) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Translating before and after makes the camera rotation turn about the center point
        // rather than the view's origin.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
