/*
 * Sets the status bar color or transparency per API level, where color is a color resource id and
 * 0 means transparent. From API 21 the window's own status bar color is used. On API 19–20 the bar
 * is made translucent. The color is then imitated with a tagged view added to the decor view, plus
 * a top margin on the content root that is added or removed. Below 19 nothing happens. Exceptions
 * are printed, not thrown.
 */
package com.renviza.mycz.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtil {

    /**
     * color is resolved with getResources().getColor, so it must be a resource id, not an ARGB
     * value.
     */
    public static void setStatusBar(Activity activity, final int color) {
        try {
            if  (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    // Color 0 clears the translucent flag and lays content out under the bar
                    // (LAYOUT_FULLSCREEN | LAYOUT_STABLE), then makes the bar transparent.
                    if (color == 0) {
                        View decorView = window.getDecorView();
                        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        decorView.setSystemUiVisibility(option);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        // A nonzero color changes only the bar color, leaving the current system
                        // UI flags as they were.
                        window.setStatusBarColor(activity.getResources().getColor(color));
                    }


                } else {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // On API 19–20 the translucent flag is OR'd straight into the window
                    // attributes.
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attributes);
                    if (color != 0) {
                        // The tint view goes on first, then the content is pushed down by the same
                        // status bar height.
                        addStatusBarView(activity, color);  //设置状态栏颜色
                        addTopMargin(activity);             //设置布局顶部偏移
                    } else {
                        // Color 0 here removes the margin only; a tint view added earlier stays in
                        // the decor view.
                        removeTopMargin(activity);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void addStatusBarView(Activity activity, int backgroundColor) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The tag lookup makes repeated calls replace the previous tint view instead of stacking
        // new ones.
        View statusBarTintView = decorView.findViewWithTag("statusBarView");
        if (statusBarTintView != null) {
            decorView.removeView(statusBarTintView);
        }
        statusBarTintView = new View(activity);
        int statusBarHeight = getStatusBarHeight(activity);
        // Sized to the system status bar height and pinned to the top; this assumes the decor view
        // lays children out as a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        if (backgroundColor == 0)
            statusBarTintView.setBackgroundColor(Color.TRANSPARENT);
        else
            statusBarTintView.setBackgroundColor(activity.getResources().getColor(backgroundColor));
        statusBarTintView.setTag("statusBarView");
        decorView.addView(statusBarTintView);
    }
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        Resources resources = activity.getResources();
        // Looked up by name in the "android" package. An id of 0 makes getDimensionPixelSize
        // throw, and setStatusBar's catch absorbs it.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        result = resources.getDimensionPixelSize(resourceId);

        return result;
    }
    /**
     * 设置布局顶部偏移
     */
    private static void addTopMargin(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout root; its params
        // must be FrameLayout.LayoutParams.
        View content = parent.getChildAt(0);
        // The "marginAdded" tag keeps this idempotent: topMargin 0 becomes 72 once for a 72 px
        // bar, however often it is called. It overwrites any tag the view already had.
        if (!"marginAdded".equals(content.getTag())) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(activity);
            params.topMargin += statusBarHeight;
            content.setLayoutParams(params);
            content.setTag("marginAdded");
        }
    }

    /**
     * 移除布局顶部偏移
     */
    private static void removeTopMargin(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        // Subtracts only if the margin was added, then clears the tag, so add and remove stay
        // paired.
        if ("marginAdded".equals(content.getTag())) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(activity);
            params.topMargin -= statusBarHeight;
            content.setLayoutParams(params);
            content.setTag(null);
        }
    }


}
