/*
 * Listener that receives a position together with an untyped item.
 */
package com.renviza.mycz.callback;

public interface IndexedCallback {
    void onItemAt(int position, Object data);
}
