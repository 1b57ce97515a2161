// Stand-in for the Baidu speech-recognition sample class
// com.baidu.android.voicedemo.recognization.ChainRecogListener: passes each event to every added listener.
package com.baidu.android.voicedemo.recognization;

import java.util.ArrayList;
import java.util.List;

/**
 * Only two events pass through here; the Baidu sample's chain forwards every session event.
 */
public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinalResult(results);
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinishError(errorCode, errorMessage);
        }
    }
}
