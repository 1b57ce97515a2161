package com.renviza.mycz.view.LockView.listener;

/**
 * 解锁手势监听器。pattern是依次连接的点的编号（1-9，从左上角按行数起），例如"1235"
 */
public interface GestureLockListener {

    /**
     * 手指按下，开始画手势
     */
    void onGestureStart();

    /**
     * 每连上一个新的点
     */
    void onGestureProgress(String pattern);

    /**
     * 手指抬起，手势结束（至少连上一个点时才通知）
     */
    void onGestureEnd(String pattern);
}
