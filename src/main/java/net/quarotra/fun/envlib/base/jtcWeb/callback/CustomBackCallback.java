/*
 * Single-method callback interface; the implementer decides what onGoBack does.
 */
package net.quarotra.fun.envlib.base.jtcWeb.callback;

public interface CustomBackCallback {
    void onGoBack();
}
