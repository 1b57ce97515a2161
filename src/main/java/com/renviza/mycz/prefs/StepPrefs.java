/*
 * Reads today's step count as a float from the private "today_step_share_prefs" file, returning 0
 * when nothing is stored.
 */
package com.renviza.mycz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class StepPrefs {


    /**
     * The only place that names the step preferences file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE);
    }

    public static float getCurrentSteps(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp.getFloat("curr_step", 0);
    }

}
