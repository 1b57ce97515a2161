/*
 * Zoomable ImageView in which both gesture detectors go through zoom, which keeps the scale field
 * and the Matrix in step. At scale 1 the view uses its original ScaleType. The first zoom above 1
 * copies the current image matrix and switches to MATRIX, and a return to 1 restores the saved
 * type. onTouchEvent also tells the parent whether it may take over the touch.
 */
package com.renviza.mycz.view.picviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的ImageView：双指缩放（1到3倍），双击在原大小和2倍之间切换，放大后单指拖动，单击触发OnClickListener。
 * 放大时不让父View（ViewPager）拦截触摸事件。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Matrix matrix = new Matrix();
    private ScaleType baseScaleType;
    /**
     * Zoom relative to the original layout; zoom keeps it between 1 and MAX_SCALE.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1/scale takes it back to 1 (for example, 0.4 at scale
                // 2.5); otherwise the factor 2 takes it from 1 to 2.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only when zoomed. The distances are negated because GestureDetector reports
                // the old position minus the new one.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /**
     * 以(px, py)为中心缩放factor倍，缩放结果限制在1到MAX_SCALE之间，回到1时恢复原来的ScaleType
     */
    private void zoom(float factor, float px, float py) {
        // Clamps the result; for example, scale 2.5 times 1.5 gives 3.75, which becomes 3.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // At 1 the matrix is left alone and the saved ScaleType lays the image out again.
        // baseScaleType is still null if the view was never zoomed.
        if (newScale == 1f) {
            scale = 1f;
            if (baseScaleType != null) {
                setScaleType(baseScaleType);
            }
            return;
        }
        // Only on the first step above 1: the matrix starts from what the old ScaleType drew, so
        // switching to MATRIX causes no jump.
        if (getScaleType() != ScaleType.MATRIX) {
            baseScaleType = getScaleType();
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Applies the relative change; going from 2 to 3 posts a scale of 1.5 onto the existing
        // matrix.
        matrix.postScale(newScale / scale, newScale / scale, px, py);
        scale = newScale;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Blocks the parent from intercepting while the view is zoomed or more than one finger
            // is down. At scale 1 with one finger the parent may take the swipe again.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
