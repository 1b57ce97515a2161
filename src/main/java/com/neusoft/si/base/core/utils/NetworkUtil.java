/*
 * Queries ConnectivityManager on every call, with no caching. isNetworkAvailable gives a yes/no
 * answer that BaseApiClient uses to refuse creating services offline. getNetworkType turns the
 * active network's type and mobile subtype into the small integer code stored by LoggerData.
 */
package com.neusoft.si.base.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Returns null when the device has no active network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {

        NetworkInfo ni = getActiveNetworkInfo(context);
        // A null result means no active network and counts as unavailable.
        return (ni != null && ni.isAvailable()) ? true : false;
    }

    /**
     * 获取当前网络,"2G,3G,4G,WIFI"
     */
    public static int getNetworkType(Context context) {
        // Result codes: -1 none or unsupported type, 1 wifi, 2 = 4G, 3 = 3G, 4 = 2G, 5 unknown
        // mobile subtype; the numbers grow as the generation falls.
        int gr;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            gr = -1;
        } else if (networkInfo.getType() == 1) {
            gr = 1;
        } else if (networkInfo.getType() == 0) {
            // Subtypes are TelephonyManager network-type values; for example, 13 gives 2 (4G) and
            // 8 gives 3 (3G).
            switch (networkInfo.getSubtype()) {
                case 1:
                    gr = 4;//2G
                    break;
                case 2:
                    gr = 4;//2G
                    break;
                case 3:
                    gr = 3;//3G
                    break;
                case 4:
                    gr = 4;//2G
                    break;
                case 5:
                    gr = 3;//3G
                    break;
                case 6:
                    gr = 3;//3G
                    break;
                case 7:
                    gr = 4;//2G
                    break;
                case 8:
                    gr = 3;//3G
                    break;
                case 9:
                    gr = 3;//3G
                    break;
                case 10:
                    gr = 3;//3G
                    break;
                case 11:
                    gr = 4;//2G
                    break;
                case 12:
                    gr = 3;//3G
                    break;
                case 13:
                    gr = 2;//4G
                    break;
                case 14:
                    gr = 3;//3G
                    break;
                case 15:
                    gr = 3;//3G
                    break;
                case 16:
                    gr = 4;//2G
                    break;
                // Any subtype not listed, including 0 and values above 16, reports 5.
                default:
                    gr = 5;//unknown
            }
        } else {
            // Other connection types, such as ethernet, report -1, the same as having no network,
            // so the two cases can't be told apart.
            gr = -1;
        }
        return gr;
    }
}
