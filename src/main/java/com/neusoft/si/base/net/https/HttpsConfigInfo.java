/*
 * Holds the per-endpoint settings that HttpsConnectManager reads when it builds an OkHttp client:
 * the timeout, whether TLS is configured, how the host name and certificates are checked, the
 * protocol name and the trust store. Every field starts with a default, so a fresh instance means
 * a 15-second timeout and no TLS customisation.
 */
package com.neusoft.si.base.net.https;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.security.KeyStore;

/**
 * config sth
 *
 */
public class HttpsConfigInfo implements Serializable {

    /**
     * req url
     */
    private String url;
    /**
     * connect time out,seconds
     */
    private int timeOut = 15;
    /**
     * is https
     */
    private boolean https = false;
    /**
     * whether to verify the host name (it is checked against the certificate either way)
     */
    private boolean verifyHostName = false;
    /**
     * if verify cert against the configured keystore when https (else against the system's certificates)
     */
    private boolean verifyCert = false;
    /**
     * cert file name
     */
    private String certFile = "server.crt";
    /**
     * cert type
     */
    private String certType = "X509";
    /**
     * keystore type
     */
    private String keystoreType = "PKCS12";
    /**
     * ssl type
     */
    private String sslType = "TLSv1.2";
    /**
     * truststore
     */
    @JsonIgnore
    private KeyStore keyStore;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Applied in seconds to the connect, write and read timeouts alike.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * When false, createClientBuilder skips the hostname verifier and socket factory setup
     * entirely.
     */
    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    /**
     * When false, a verifier that delegates to OkHostnameVerifier is installed; when true, the
     * builder's default verifier stays in place.
     */
    public boolean isVerifyHostName() {
        return verifyHostName;
    }

    public void setVerifyHostName(boolean verifyHostName) {
        this.verifyHostName = verifyHostName;
    }

    /**
     * True selects trust from getKeyStore() chained behind the system store; false selects the
     * system store alone.
     */
    public boolean isVerifyCert() {
        return verifyCert;
    }

    public void setVerifyCert(boolean verifyCert) {
        this.verifyCert = verifyCert;
    }

    public String getCertFile() {
        return certFile;
    }

    public void setCertFile(String certFile) {
        this.certFile = certFile;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getKeystoreType() {
        return keystoreType;
    }

    public void setKeystoreType(String keystoreType) {
        this.keystoreType = keystoreType;
    }

    /**
     * Passed to SSLContext.getInstance; a name the platform does not know makes the socket factory
     * null, so the client keeps its default one.
     */
    public String getSslType() {
        return sslType;
    }

    public void setSslType(String sslType) {
        this.sslType = sslType;
    }

    /**
     * Read only when verifyCert is true; a null store there makes the factory use the platform
     * default trust store.
     */
    public KeyStore getKeyStore() {
        return keyStore;
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }
}
