/*
 * Holds one static Listener. triggerEvent passes a state to it and then clears it, so each
 * registration fires at most once and later triggers reach nobody.
 */
package com.renviza.mycz.web;

public class EventManager {
    private static Listener mListener;

    public static void setEventListener(Listener listener) {
        mListener = listener;
    }

    public static void triggerEvent(String state) {
        if (mListener != null) {
            mListener.onCallback(state);
        }
        setEventListener(null);
    }
}
