/*
 * Callback interface with one string argument; extends Serializable, so every implementer is
 * serializable.
 */
package com.renviza.mycz.web;

import java.io.Serializable;

public interface Listener extends Serializable {
    void onCallback(String call);
}
