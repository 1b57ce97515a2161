// Stand-in for the Baidu speech-recognition sample class
// com.baidu.android.voicedemo.recognization.online.OnlineRecogParams: the parameters of online
// recognition (the common ones here).
package com.baidu.android.voicedemo.recognization.online;

import android.app.Activity;

import com.baidu.android.voicedemo.recognization.CommonRecogParams;

public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams(Activity context) {
        // The online parameters come only from the settings read by fetch.
    }
}
