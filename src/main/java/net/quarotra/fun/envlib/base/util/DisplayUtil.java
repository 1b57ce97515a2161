/*
 * Converts dp to whole pixels using the display density.
 */
package net.quarotra.fun.envlib.base.util;

import android.content.Context;

public class DisplayUtil {

    //dp转px
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5 +
        // 0.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
