/*
 * An ImageView showing one like icon that follows a ValueAnimator of Point values. Each frame
 * moves it to the animated point and sets its alpha to the current y divided by the start y.
 * Register it as the animator's update listener and call setStartPosition before the animation
 * runs.
 */
package com.galdetor.forum.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galdetor.forum.R;

/**
 * <p>
 * 点赞显示动画
 * </p>
 */
public class LoveAnimView extends ImageView implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Read on every frame for the fade, so it must be non-null while animating.
     */
    public Point startPosition;

    public LoveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // If the drawable cannot be loaded, the exception is printed and the view is left without
        // an image, so construction does not fail.
        try {

            LayerDrawable loveLayerDrawableNow = new LayerDrawable(new Drawable[]{
                    ContextCompat.getDrawable(context, R.mipmap.icon_like_num)});

            setImageDrawable(loveLayerDrawableNow);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * The end point is not stored. Movement comes only from the animator's values.
     */
    public void setEndPosition(Point endPosition) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point animatedValue = (Point) animation.getAnimatedValue();
        this.setX(animatedValue.x);
        this.setY(animatedValue.y);
        //半透明的效果
        this.setAlpha(animatedValue.y * 1.0f / startPosition.y);
        invalidate();
    }

}
