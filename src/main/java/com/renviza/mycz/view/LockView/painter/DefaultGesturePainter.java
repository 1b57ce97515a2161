/*
 * Draws gesture points and lines, mapping the normal, selected and error states to gray, blue and
 * red. One shared Paint is used, so colour, style and width are set before every shape. Points are
 * rings whose stroke grows with the radius, and any state other than normal adds a filled dot of a
 * third of the radius.
 */
package com.renviza.mycz.view.LockView.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 默认手势绘制器：灰色圆圈，选中为蓝色圆环加实心圆心，错误为红色
 */
public class DefaultGesturePainter extends GesturePainter {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF1E8BDE;
    private static final int COLOR_ERROR = Color.RED;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void drawPoint(Canvas canvas, float x, float y, float radius, int state) {
        paint.setColor(getColor(state));
        paint.setStyle(Paint.Style.STROKE);
        // Example: radius 30 gives a stroke of 3.
        paint.setStrokeWidth(radius / 15 + 1);
        canvas.drawCircle(x, y, radius, paint);
        if (state != STATE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, radius / 3, paint);
        }
    }

    @Override
    public void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, int state) {
        paint.setColor(getColor(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private int getColor(int state) {
        if (state == STATE_ERROR) {
            return COLOR_ERROR;
        }
        // Any state value not listed falls back to the normal gray.
        return state == STATE_SELECTED ? COLOR_SELECTED : COLOR_NORMAL;
    }
}
