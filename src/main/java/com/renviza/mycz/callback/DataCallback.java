/*
 * Single-method listener that hands back an untyped data object.
 */
package com.renviza.mycz.callback;

public interface DataCallback {
    void onGotData(Object data);
}
