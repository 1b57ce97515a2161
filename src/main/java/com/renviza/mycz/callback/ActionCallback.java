/*
 * Listener with a confirm that may carry a string value, a plain confirm and a cancel.
 */
package com.renviza.mycz.callback;

public interface ActionCallback {

    void onConfirm(String value);

    void onConfirm();

    void onCancel();
}
