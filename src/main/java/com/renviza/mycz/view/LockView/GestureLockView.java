/*
 * Turns touches on a 3×3 grid into a gesture string. onSizeChanged computes the nine centres and
 * radius, and onTouchEvent adds points through hitPoint and reports them to the
 * GestureLockListener. onDraw hands all drawing to the current GesturePainter, with a state chosen
 * by the error flag. The fields selected, drawing and error are shared by these methods. Only
 * reset clears error, either called directly or through the Runnable that resetDelayed posts.
 */
package com.renviza.mycz.view.LockView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renviza.mycz.view.LockView.listener.GestureLockListener;
import com.renviza.mycz.view.LockView.painter.DefaultGesturePainter;
import com.renviza.mycz.view.LockView.painter.GesturePainter;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势解锁。手指连过的点按顺序组成手势，点的编号为1-9（从左上角按行数起）。
 * 抬起后手势保持显示，直到调用reset；resetDelayed先以错误状态显示手势，到时再清除，期间不接受输入。
 */
public class GestureLockView extends View {

    /**
     * onDraw calls the painter without a null check, so setPainter must not be given null.
     */
    private GesturePainter painter = new DefaultGesturePainter();
    private GestureLockListener gestureLockListener;

    /** 已连上的点，下标0-8 **/
    private List<Integer> selected = new ArrayList<>();
    /**
     * Filled only in onSizeChanged, so every centre is 0 until the first layout.
     */
    private float[] centerX = new float[9];
    private float[] centerY = new float[9];
    private float radius;
    private float touchX, touchY;
    /** 手指正在画 **/
    private boolean drawing;
    /** 错误显示中 **/
    private boolean error;

    /**
     * One Runnable instance is kept so that removeCallbacks can cancel a pending delayed reset.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPainter(GesturePainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setGestureLockListener(GestureLockListener listener) {
        this.gestureLockListener = listener;
    }

    /**
     * 清除手势
     */
    public void reset() {
        // Cancels a pending resetDelayed so it cannot clear a later gesture.
        removeCallbacks(resetRunnable);
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    /**
     * 以错误状态显示当前手势，delayMillis毫秒后清除
     */
    public void resetDelayed(long delayMillis) {
        // Calling this again restarts the delay instead of queuing a second reset.
        removeCallbacks(resetRunnable);
        drawing = false;
        error = true;
        invalidate();
        postDelayed(resetRunnable, delayMillis);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 300×400 with no padding gives side 300 and cell 100. The grid is offset 50
        // down, so centres are at x 50/150/250 and y 100/200/300, with radius 30.
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = side / 3;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3 + 0.5f);
            centerY[i] = top + cell * (i / 3 + 0.5f);
        }
        radius = cell * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int state = error ? GesturePainter.STATE_ERROR : GesturePainter.STATE_SELECTED;
        // Draws one segment between each pair of consecutive points, in the order they were
        // selected.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            painter.drawLine(canvas, centerX[from], centerY[from], centerX[to], centerY[to], state);
        }
        // 最后一个点到手指的连线
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            painter.drawLine(canvas, centerX[last], centerY[last], touchX, touchY, state);
        }
        for (int i = 0; i < 9; i++) {
            painter.drawPoint(canvas, centerX[i], centerY[i], radius,
                    selected.contains(i) ? state : GesturePainter.STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 错误显示中，等resetDelayed清除
        if (error) {
            // Events are consumed but ignored, so no new gesture can start until the pending reset
            // runs.
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the pattern still shown from the previous gesture.
                selected.clear();
                drawing = true;
                if (gestureLockListener != null) {
                    gestureLockListener.onGestureStart();
                }
                // A point is only selected if the finger lands within the hit radius. Otherwise
                // drawing continues with an empty selection and no trailing line.
                hitPoint(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitPoint(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // A touch that hit no point gets onGestureStart but no onGestureEnd.
                    if (!selected.isEmpty() && gestureLockListener != null) {
                        gestureLockListener.onGestureEnd(getPattern());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the selection without telling the listener.
                selected.clear();
                drawing = false;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 手指落在还没连上的点上时连上它
     */
    private void hitPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // The hit radius is 1.3 times the drawn radius. Only the first matching point per
            // event is added, and points passed over are not filled in: moving from 1 to 3 with no
            // event near 2 gives "13".
            if (!selected.contains(i) && Math.hypot(x - centerX[i], y - centerY[i]) <= radius * 1.3f) {
                selected.add(i);
                if (gestureLockListener != null) {
                    gestureLockListener.onGestureProgress(getPattern());
                }
                return;
            }
        }
    }

    private String getPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int i : selected) {
            // Index 0-8 becomes digit 1-9, one character each, so the pattern length equals the
            // number of points.
            pattern.append(i + 1);
        }
        return pattern.toString();
    }
}
