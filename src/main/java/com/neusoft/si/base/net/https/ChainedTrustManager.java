/*
 * Validates certificate chains with the platform's default trust manager first and, only when that
 * throws CertificateException, with a trust manager supplied by the caller, so a chain passes if
 * either one accepts it. The constructor builds the default manager once, and both check methods
 * follow the same try-then-fallback order. An exception from the fallback propagates to the
 * caller.
 */
package com.neusoft.si.base.net.https;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 链式信任管理器：先用系统默认信任管理器校验，失败后再用传入的信任管理器校验
 */
public class ChainedTrustManager implements X509TrustManager {

    private X509TrustManager defaultTrustManager;

    private X509TrustManager fallbackTrustManager;

    public ChainedTrustManager(X509TrustManager fallbackTrustManager)
            throws KeyStoreException, NoSuchAlgorithmException {

        // We construct the default TrustManager
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());

        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        defaultTrustManager = TrustManagerUtils.findX509TrustManager(trustManagerFactory.getTrustManagers());

        // And we get the fallback trust manager passed in parameter
        this.fallbackTrustManager = fallbackTrustManager;
    }


    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(certificates, authType);
        } catch (CertificateException ce) {
            Log.d("HttpsConnect2Manager", ce.toString());
            // Reached only after the default check failed; if the fallback also rejects the chain,
            // its CertificateException goes to the TLS layer.
            fallbackTrustManager.checkClientTrusted(certificates, authType);
        }

    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(certificates, authType);
        } catch (CertificateException ce) {
            Log.d("HttpsConnect2Manager", ce.toString());
            fallbackTrustManager.checkServerTrusted(certificates, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Advertises no accepted issuers, whatever either wrapped manager would accept.
        return new X509Certificate[0];
    }
}
