/*
 * Listener taking an untyped item and its position, in the reverse order of IndexedCallback.
 */
package com.renviza.mycz.callback;

public interface PositionCallback {
    void onItem(Object item, int position);
}
