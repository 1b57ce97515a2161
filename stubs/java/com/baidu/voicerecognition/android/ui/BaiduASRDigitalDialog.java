// Stand-in for the Baidu speech-recognition sample activity
// com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog: runs one session of the
// DigitalDialogInput the application holds and finishes with RESULT_OK and the "results" list, or
// RESULT_CANCELED when nothing was recognised.
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renviza.base.BaseApplication;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DigitalDialogInput input = ((BaseApplication) getApplication()).getDigitalDialogInput();
        ArrayList<String> results = input == null ? null
                : input.getMyRecognizer().start(input.getStartParams());
        if (results != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", results));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
