/*
 * Animates a 3D flip. For each frame it interpolates the angle, moves a Camera along Z, rotates it
 * about Y and copies its matrix into the frame's transformation. It then scales down the
 * perspective by screen density and shifts the matrix so the turn happens about the pivot instead
 * of the view's top-left corner.
 */
package modules.forum.app.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (pivotX, pivotY) from fromDegrees to toDegrees,
 * like a coin flipping; depthZ pushes it back (reverse: from 0 to depthZ, else from depthZ to 0).
 */
public class FlipRotateAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depthZ;
    private final boolean reverse;
    /**
     * The screen density in pixels per dp, read once from the context and used to divide the
     * perspective terms.
     */
    private final float density;
    /**
     * This is created in initialize, which the animation framework calls before any frame is
     * applied.
     */
    private Camera camera;

    public FlipRotateAnimation(Context context, float fromDegrees, float toDegrees, float pivotX,
                               float pivotY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // This is linear in the interpolated time. For example, going from 0 to 180 at a time of
        // 0.5 gives 90 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep the camera's state the same from frame to frame, so each frame
        // starts from an untouched camera.
        camera.save();
        // With reverse true the depth grows from 0 to depthZ; otherwise it shrinks from depthZ to
        // 0. At a time of 0.25 with a depthZ of 300 that gives 75 or 225.
        camera.translate(0f, 0f, reverse ? depthZ * interpolatedTime : depthZ * (1f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Keep the perspective moderate on dense screens.
        float[] values = new float[9];
        matrix.getValues(values);
        // Dividing the two perspective terms by the density weakens the depth effect. At a density
        // of 3 they become one third.
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / density;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / density;
        matrix.setValues(values);
        // Moving the pivot to the origin before the camera matrix, and back after it, makes the
        // rotation happen about (pivotX, pivotY).
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
