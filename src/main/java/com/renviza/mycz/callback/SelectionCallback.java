/*
 * Listener for a chosen option; the dialogs here pass it either a Boolean or the clicked view.
 */
package com.renviza.mycz.callback;

public interface SelectionCallback {
    void onSelected(Object data);
}
