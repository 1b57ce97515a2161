package com.renviza.mycz.view.LockView.painter;

import android.graphics.Canvas;

/**
 * 手势绘制器：GestureLockView用它画点和连线
 */
public abstract class GesturePainter {

    /** 普通状态 **/
    public static final int STATE_NORMAL = 0;
    /** 选中状态 **/
    public static final int STATE_SELECTED = 1;
    /** 错误状态 **/
    public static final int STATE_ERROR = 2;

    /**
     * 画一个点
     */
    public abstract void drawPoint(Canvas canvas, float x, float y, float radius, int state);

    /**
     * 画一段连线
     */
    public abstract void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, int state);
}
