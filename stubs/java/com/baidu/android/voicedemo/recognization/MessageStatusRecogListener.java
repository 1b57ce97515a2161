// Stand-in for the Baidu speech-recognition sample class
// com.baidu.android.voicedemo.recognization.MessageStatusRecogListener: posts each event to a Handler,
// what = the error code (0 for a result), obj = the first result or the error message.
package com.baidu.android.voicedemo.recognization;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        handler.obtainMessage(0, results.length > 0 ? results[0] : "").sendToTarget();
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        handler.obtainMessage(errorCode, errorMessage).sendToTarget();
    }
}
