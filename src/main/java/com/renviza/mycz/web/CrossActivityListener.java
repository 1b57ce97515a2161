/*
 * A Listener whose onCallback does nothing with the state it receives.
 */
package com.renviza.mycz.web;

public class CrossActivityListener implements Listener {
    @Override
    public void onCallback(String state) {

    }
}
