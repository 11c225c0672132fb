/*
 * Shows an image that the user can pinch to zoom between its fitted size and four times that size,
 * drag while zoomed, and double-tap back to the fitted view. Every touch goes to both a scale
 * detector and a gesture detector. The first pinch copies the fit-center matrix into mMatrix and
 * switches to matrix scaling, and later pinches and drags are posted onto that matrix. mScale
 * tracks the zoom relative to the fitted size, and both a new drawable and a double tap reset it
 * to 1 together with the fit-center mode.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片：双指缩放（1到4倍）、放大后拖动、双击还原
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the running product stays within 1..MAX_SCALE. At mScale 3,
                // a factor of 2 is cut to 4/3, which gives 4; at mScale 1, a factor of 0.5 is
                // raised to 1, so the image never shrinks below its fitted size.
                float factor = Math.max(1f / mScale, Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
                // Must run before postScale, so that the first step scales the fitted matrix
                // rather than the identity matrix mMatrix starts with.
                useMatrix();
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                // The distances are the previous position minus the current one, hence the
                // negation, which makes the image follow the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning to FIT_CENTER discards mMatrix's zoom and offset; the next pinch
                // copies the fresh fitted matrix in again through useMatrix.
                mScale = 1f;
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    /**
     * 第一次缩放时，从当前的居中显示切换到矩阵显示
     */
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mScale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed so that the view keeps receiving the rest of each gesture.
        return true;
    }
}
