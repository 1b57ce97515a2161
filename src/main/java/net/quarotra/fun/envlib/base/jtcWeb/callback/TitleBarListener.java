/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package net.quarotra.fun.envlib.base.jtcWeb.callback;

public interface TitleBarListener {
    void invoke();
}
