// Stand-in for the SenseTime motion-liveness SDK class
// com.sensetime.library.finance.liveness.MotionLivenessApi. There is no camera or liveness engine here:
// the last detection's images are the ones a test set with setLastDetectImages (none by default).
package com.sensetime.library.finance.liveness;

import java.util.ArrayList;
import java.util.List;

public class MotionLivenessApi {

    private static final MotionLivenessApi instance = new MotionLivenessApi();

    private List<byte[]> lastDetectImages = new ArrayList<>();

    public static MotionLivenessApi getInstance() {
        return instance;
    }

    /** The pictures (JPEG bytes), one per action, of the last detection. */
    public List<byte[]> getLastDetectImages() {
        return lastDetectImages;
    }

    public void setLastDetectImages(List<byte[]> images) {
        lastDetectImages = images;
    }
}
