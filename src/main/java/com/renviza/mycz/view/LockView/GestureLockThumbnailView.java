/*
 * Draws a static 3×3 preview of a gesture. showPattern stores the digit string and the fill
 * colour, then invalidates the view. onDraw fits nine circles into the largest square centred
 * inside the padding. Circles whose digit appears in the pattern are filled with that colour and
 * the rest are stroked in gray. Digit order is ignored and no connecting lines are drawn.
 */
package com.renviza.mycz.view.LockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势缩略图：九个小点，手势里连上的点用给定颜色填充
 */
public class GestureLockThumbnailView extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    /**
     * Starts as "" and is never stored as null, so indexOf in onDraw always has a string to
     * search.
     */
    private String pattern = "";
    private int color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockThumbnailView(Context context) {
        super(context);
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示手势，pattern为点的编号1-9，color为不透明的ARGB颜色
     */
    public void showPattern(String pattern, int color) {
        this.pattern = pattern == null ? "" : pattern;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The cell is a third of the shorter content side. Example: 90×120 of content gives cell
        // 30, a vertical offset of 15 and radius 9.
        float cell = Math.min(width, height) / 3;
        float left = getPaddingLeft() + (width - cell * 3) / 2;
        float top = getPaddingTop() + (height - cell * 3) / 2;
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            float x = left + cell * (i % 3 + 0.5f);
            float y = top + cell * (i / 3 + 0.5f);
            // Circle i stands for digit '1' + i, so '5' is the centre. Characters outside 1-9 are
            // ignored.
            if (pattern.indexOf((char) ('1' + i)) >= 0) {
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setColor(COLOR_NORMAL);
                paint.setStyle(Paint.Style.STROKE);
                // All circles share one Paint, so each branch sets its own colour and style and
                // nothing carries over from the previous circle.
                paint.setStrokeWidth(2);
            }
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
