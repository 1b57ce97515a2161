/*
 * Builds OkHttp client builders whose timeouts and TLS setup come from a map of HttpsConfigInfo
 * keyed by endpoint name. init stores that map in a static field and creates the single instance,
 * so it must run before getInstance, which otherwise throws. createClientBuilder looks up the
 * endpoint and applies its timeout. For HTTPS entries it also installs a hostname verifier and an
 * SSL socket factory, which trusts either the system store alone or the system store with the
 * configured keystore as a fallback through ChainedTrustManager.
 */
package com.neusoft.si.base.net.https;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import com.neusoft.si.base.core.utils.Log2;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 获取客户端
 */
public class HttpsConnectManager {
    /**
     * Static, so every caller shares the one instance and map set by the most recent init.
     */
    private static HttpsConnectManager instance;
    private static Map<String, HttpsConfigInfo> configMap;

    public static HttpsConnectManager getInstance() throws Exception {
        if (instance == null) {
            // Thrown as a plain Exception, so callers must catch or declare Exception.
            throw new Exception("\u6ca1\u6709\u521d\u59cb\u5316HttpsConnectManager");
        }

        return instance;
    }

    public static void init(Map<String, HttpsConfigInfo> configs) {
        configMap = configs;
        instance = new HttpsConnectManager();
    }

    /**
     * 创建android客户端
     */
    public OkHttpClient.Builder createClientBuilder(String endpoint) {
        // The endpoint must be a key of the map given to init; otherwise configInfo is null and
        // the next line throws NullPointerException.
        HttpsConfigInfo configInfo = configMap.get(endpoint);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configInfo.getTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(configInfo.getTimeOut(), TimeUnit.SECONDS)
                .readTimeout(configInfo.getTimeOut(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (configInfo.isHttps()) {
            if (!configInfo.isVerifyHostName()) {
                // the host name is still checked against the certificate
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegating to OkHostnameVerifier still matches the host against the
                        // names in the server certificate.
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                });
            }
            SSLSocketFactory sslSocketFactory;
            if (!configInfo.isVerifyCert()) {
                sslSocketFactory = createSystemTrustSocketFactory(configInfo);
            } else {
                sslSocketFactory = createVerifiedSocketFactory(configInfo);
            }
            // Both factory builders return null when setup throws; the builder then keeps its
            // default socket factory instead of failing.
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
            }
        }

        return builder;
    }

    /**
     * is https
     */
    public boolean isHttpsEnabled(String endpoint) {
        // Same lookup rule as createClientBuilder: an unknown endpoint throws
        // NullPointerException.
        HttpsConfigInfo configInfo = configMap.get(endpoint);
        return configInfo.isHttps();
    }

    /**
     * create sslsocketFactory that trusts the system's certificates only, used when verification
     * against the configured keystore is off
     *
     * @param configInfo
     */
    private SSLSocketFactory createSystemTrustSocketFactory(HttpsConfigInfo configInfo) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            final TrustManagerFactory systemTrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            systemTrustManagerFactory.init((KeyStore) null);

            final SSLContext sslContext = SSLContext.getInstance( configInfo.getSslType() );
            // No key managers are given, so the client presents no certificate, and the system
            // trust managers alone decide server trust.
            sslContext.init( null, systemTrustManagerFactory.getTrustManagers(), new SecureRandom() );

            sslSocketFactory = sslContext.getSocketFactory();

        } catch (KeyStoreException e) {
            Log2.logError(HttpsConnectManager.class.getSimpleName(), e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log2.logError(HttpsConnectManager.class.getSimpleName(), e.getMessage());
        } catch (KeyManagementException e) {
            Log2.logError(HttpsConnectManager.class.getSimpleName(), e.getMessage());
        }
        // Null when any of the three caught exceptions occurred; each one is only logged.
        return sslSocketFactory;
    }

    /**
     * create sslsocketFactory when verify
     * @param configInfo
     */
    private SSLSocketFactory createVerifiedSocketFactory(HttpsConfigInfo configInfo) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            final SSLContext sslContext = SSLContext.getInstance(configInfo.getSslType());

            // 获取系统默认算法信任管理器
            final TrustManagerFactory defaultTrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 用配置的证书库初始化
            defaultTrustManagerFactory.init(configInfo.getKeyStore());

            // 把加载的信任管理器合并到系统默认信任管理器中
            final TrustManager[] chainedTrustManagers =
                    {new ChainedTrustManager(TrustManagerUtils.findX509TrustManager(defaultTrustManagerFactory.getTrustManagers()))};

            // 使用信任管理器来初始化SSL上下文
            sslContext.init(null, chainedTrustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            // Also catches the KeyStoreException and NoSuchAlgorithmException declared by the
            // ChainedTrustManager constructor; any of these leaves the result null.
            Log2.logError(HttpsConnectManager.class.getSimpleName(), e.getMessage());
        }
        return sslSocketFactory;
    }
}
