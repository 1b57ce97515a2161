package com.renviza.kdmsp;

import android.content.Context;

/**
 * Exits the app by finishing every activity that ActivityCollector tracks.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void exitApp(Context context) {
        // Finishes only the activities registered with ActivityCollector. Any others stay open.
        ActivityCollector.getInstance().finishAll();
    }
}
