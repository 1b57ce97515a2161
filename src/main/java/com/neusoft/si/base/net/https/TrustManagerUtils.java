/*
 * Picks the first X509TrustManager from a TrustManagerFactory's output for both https classes.
 */
package com.neusoft.si.base.net.https;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 信任管理器工具类
 */
public class TrustManagerUtils {

    /**
     * 返回列表中的第一个x509信任管理器，如果没有，则返回null
     * @param trustManagers 信任管理器数组
     * @return 返回第一个x509信任管理器
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // An empty array falls through to null; a null array throws NullPointerException.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }
}
