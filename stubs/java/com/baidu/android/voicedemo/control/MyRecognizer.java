// Stand-in for the Baidu speech-recognition sample class com.baidu.android.voicedemo.control.MyRecognizer.
// There is no speech service here: a session hears the text a test set with setNextResult, once, and
// otherwise ends with ERROR_NO_SPEECH.
package com.baidu.android.voicedemo.control;

import android.content.Context;

import com.baidu.android.voicedemo.recognization.IRecogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class MyRecognizer {

    public static final int ERROR_NO_SPEECH = 7;

    private static String[] nextResult;

    private final IRecogListener listener;
    private boolean released;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    /** What the next session hears (its candidates, best first). */
    public static void setNextResult(String... results) {
        nextResult = results;
    }

    public void loadOfflineEngine(Map<String, Object> params) {
        // There is no offline engine here; sessions behave the same with or without it.
    }

    /**
     * Runs one session and reports it to the listener.
     *
     * @return the candidates, or null when nothing was recognised
     */
    public ArrayList<String> start(Map<String, Object> params) {
        String[] results = released ? null : nextResult;
        nextResult = null;
        if (results == null || results.length == 0) {
            listener.onAsrFinishError(ERROR_NO_SPEECH, "No speech recognised");
            return null;
        }
        listener.onAsrFinalResult(results);
        return new ArrayList<>(Arrays.asList(results));
    }

    public void release() {
        released = true;
    }
}
