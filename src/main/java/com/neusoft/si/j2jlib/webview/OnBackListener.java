/*
 * Callback interface whose single method handles the back-button action.
 */
package com.neusoft.si.j2jlib.webview;

/**
 * 返回按钮的动作
 */
public interface OnBackListener {

    void onBack();
}
