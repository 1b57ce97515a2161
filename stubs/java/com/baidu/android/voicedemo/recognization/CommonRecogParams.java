// Stand-in for the Baidu speech-recognition sample class
// com.baidu.android.voicedemo.recognization.CommonRecogParams: the recognition parameters, read from
// settings.
package com.baidu.android.voicedemo.recognization;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {

    /** Every stored setting, by its key. */
    public Map<String, Object> fetch(SharedPreferences sp) {
        return new HashMap<String, Object>(sp.getAll());
    }
}
