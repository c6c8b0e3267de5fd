/*
 * Feeds every touch to a ScaleGestureDetector. Its callback multiplies a running scale by each
 * pinch step, clamps the result and applies it as the whole view's scale around the pinch's focus
 * point.
 */
package com.base.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms, from its normal size up to five times, around the pinch's focus.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 5f;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..5: at scale 4, a step of 1.5 gives 6, which is kept at 5; at scale
                // 1.5, a step of 0.5 gives 0.75, which is raised to 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
