/*
 * Single-method listener that delivers an untyped result object.
 */
package com.renviza.mycz.callback;

public interface ResultCallback {
    void onResult(Object result);
}
