// Stand-in for the Baidu speech-recognition sample class
// com.baidu.android.voicedemo.recognization.offline.OfflineRecogParams: the offline engine's
// parameters; there is no offline engine or grammar here, so none.
package com.baidu.android.voicedemo.recognization.offline;

import java.util.HashMap;
import java.util.Map;

public class OfflineRecogParams {

    public static Map<String, Object> fetchOfflineParams() {
        return new HashMap<>();
    }
}
