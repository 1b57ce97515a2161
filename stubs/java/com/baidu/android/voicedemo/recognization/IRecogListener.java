// Stand-in for the Baidu speech-recognition sample interface
// com.baidu.android.voicedemo.recognization.IRecogListener: the end of a recognition session.
package com.baidu.android.voicedemo.recognization;

public interface IRecogListener {

    void onAsrFinalResult(String[] results);

    void onAsrFinishError(int errorCode, String errorMessage);
}
