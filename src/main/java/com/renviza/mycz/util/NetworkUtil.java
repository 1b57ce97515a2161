/*
 * Reports whether a network is available and can show a toast when it is not. Both methods give
 * the same answer.
 */
package com.renviza.mycz.util;

import android.content.Context;
import android.widget.Toast;

import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;

/**
 * 网络是否可用
 */
public class NetworkUtil {

    /**
     * @param showTip 不可用时是否提示
     */
    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        // The fully qualified name keeps the library class apart from this class of the same
        // simple name.
        boolean available = com.neusoft.si.base.core.utils.NetworkUtil.isNetworkAvailable(context);
        if (!available && showTip) {
            ToastUtil.show(context, R.string.nonet_tip, Toast.LENGTH_SHORT);
        }
        return available;
    }

    public static boolean checkNetwork(Context context, boolean showTip) {
        // Same result and toast as isNetworkAvailable.
        return isNetworkAvailable(context, showTip);
    }
}
