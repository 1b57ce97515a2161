// Stand-in for the Baidu speech-recognition sample class
// com.baidu.voicerecognition.android.ui.DigitalDialogInput: what BaiduASRDigitalDialog runs (the
// recognizer, which already reports to the listener, and the parameters).
package com.baidu.voicerecognition.android.ui;

import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.android.voicedemo.recognization.ChainRecogListener;

import java.util.Map;

public class DigitalDialogInput {

    private final MyRecognizer myRecognizer;
    private final Map<String, Object> startParams;

    /**
     * The listener is ignored here, unlike the sample, which keeps it for the dialog.
     */
    public DigitalDialogInput(MyRecognizer myRecognizer, ChainRecogListener listener, Map<String, Object> startParams) {
        this.myRecognizer = myRecognizer;
        this.startParams = startParams;
    }

    public MyRecognizer getMyRecognizer() {
        return myRecognizer;
    }

    public Map<String, Object> getStartParams() {
        return startParams;
    }
}
