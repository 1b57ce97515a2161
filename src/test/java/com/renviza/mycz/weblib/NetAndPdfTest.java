/*
 * Robolectric tests for the neusoft network library and two envlib screens. BaseCookieStore is
 * filled, serialized with Java serialization and read back, to check cookie matching and removal.
 * For HTTPS, a loopback JDK HttpsServer uses a self-signed certificate made with BouncyCastle.
 * Each fetch installs its own HttpsConnectManager configuration through reflection and then calls
 * the server through an ApiClientBuilder client. The library keeps
 * BaseCookieStore.baseCookieStore, HttpsConnectManager.instance and HttpsConnectManager.configMap
 * in static fields, so tearDown nulls all three after every test. Further tests cover the
 * permission activities and PdfActivity's download cache under AppStorage.
 */
package com.renviza.mycz.weblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.neusoft.si.base.core.storage.AppStorage;
import com.neusoft.si.base.net.cookie.BaseCookieStore;
import com.neusoft.si.base.net.https.HttpsConfigInfo;
import com.neusoft.si.base.net.https.HttpsConnectManager;
import com.neusoft.si.base.ui.activity.SiPermissionActivity;
import com.neusoft.si.base.ui.activity.v4.SiPermissionFragmentActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.quarotra.fun.envlib.api.ApiClientBuilder;
import net.quarotra.fun.envlib.api.ApiService;
import net.quarotra.fun.envlib.base.pdf.PdfActivity;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.auth.x500.X500Principal;

import server.BackendServer;

/** The neusoft network library (cookie store, HTTPS configuration, API client), its permission screens and the envlib PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class NetAndPdfTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests address this server at localhost:8866. One test stops and restarts it, so the
     * field is reassigned there too.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        // Nulling the statics makes the next getInstance or init build fresh objects, so neither
        // cookies nor HTTPS configuration leak between tests.
        setStatic(BaseCookieStore.class, "baseCookieStore", null);
        setStatic(HttpsConnectManager.class, "instance", null);
        setStatic(HttpsConnectManager.class, "configMap", null);
    }

    @Test
    public void cookieStoreKeepsCookiesAcrossARestart() throws Exception {
        BaseCookieStore store = BaseCookieStore.getInstance();
        // Two cookies on the same host and port are added under different schemes and paths. The
        // lookup below finds both through one key.
        store.add("http://localhost:8866/mycz/api/a", "token", "t1");
        store.add("https://localhost:8866/", "lang", "zh");
        HttpCookie wide = new HttpCookie("city", "cz");
        wide.setDomain(".example.com");
        wide.setPath("/");
        wide.setMaxAge(3600);
        // A cookie scoped to .example.com, with a one-hour max age, added from the www host.
        store.add("http://www.example.com/a", wide);
        HttpCookie gone = new HttpCookie("old", "x");
        // Max age 0 marks the cookie as already expired.
        gone.setMaxAge(0);
        store.add("http://localhost:8866/", gone);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(saved)) {
            // The whole store is written, so its cookies must survive Java serialization.
            out.writeObject(store);
        }
        // Dropping the singleton and getting an empty one shows the restored object holds the
        // cookies itself rather than reading the singleton.
        setStatic(BaseCookieStore.class, "baseCookieStore", null);
        assertTrue(BaseCookieStore.getInstance().getCookies().isEmpty());
        BaseCookieStore restored;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
            restored = (BaseCookieStore) in.readObject();
        }

        // one key per host and port whatever the scheme and path; the expired cookie is dropped on reading
        List<HttpCookie> local = restored.get("https://localhost:8866/other/page");
        assertEquals(2, local.size());
        // One string checks value, path and domain together. The path is the directory of
        // /mycz/api/a with its trailing slash, and the domain is the bare host.
        assertEquals("t1 /mycz/api/ localhost", local.get(0).getValue() + " " + local.get(0).getPath() + " " + local.get(0).getDomain());
        assertEquals("zh", local.get(1).getValue());
        // a cookie for the domain reaches its other hosts
        List<HttpCookie> other = restored.get(URI.create("http://m.example.com/x"));
        // m.example.com matches the .example.com domain, and the one-hour max age survives the
        // round trip.
        assertEquals("cz 3600", other.get(0).getValue() + " " + other.get(0).getMaxAge());
        // every overload of remove finds the host's cookies from a full URL
        assertTrue(restored.remove(URI.create("https://localhost:8866/a/b"), "lang"));
        assertTrue(restored.remove(URI.create("http://localhost:8866/c"), "token", "t1"));
        assertTrue(restored.get("http://localhost:8866/").isEmpty());
        // removeAll returns true here because the domain cookie was still stored.
        assertTrue(restored.removeAll());
        assertTrue(restored.getURIs().isEmpty());
    }

    /**
     * Checks that only the configured certificate, for the right host name, is accepted.
     */
    @Test
    public void httpsConfigTrustsItsCertificateAndRefusesOthers() throws Exception {
        // the JDK's TLS does not start beside Robolectric's Conscrypt, so only the keys come from the JDK
        KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
        X509Certificate cert = selfSigned(pair);
        KeyStore serverKeys = KeyStore.getInstance("PKCS12", "SUN");
        // Loading with null creates an empty keystore in memory.
        serverKeys.load(null, null);
        serverKeys.setKeyEntry("server", pair.getPrivate(), "pw".toCharArray(), new Certificate[] {cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(serverKeys, "pw".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // The server side needs only key managers, so null trust managers and the default random
        // source are passed.
        ssl.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free loopback port, and the port is read back to build the
        // host key.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> {
            // The declared length of 2 matches the two-byte body "ok".
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        https.start();
        // Configurations are keyed by "host:port", so the port is part of the key.
        String host = "localhost:" + https.getAddress().getPort();
        try {
            assertEquals("ok", fetch(host, config(true, trustStore(cert))));
            try {
                fetch(host, config(false, null));
                fail("a self-signed certificate was trusted with the configured store off");
            } catch (SSLHandshakeException expected) {
            }
            try {
                fetch("127.0.0.1:" + https.getAddress().getPort(), config(true, trustStore(cert)));
                fail("a certificate for localhost was trusted for another host name");
            } catch (SSLPeerUnverifiedException expected) {
            }
            try {
                // A fresh key pair gives a certificate with the same subject but a different key,
                // which the trust store does not hold.
                fetch(host, config(true, trustStore(selfSigned(KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair()))));
                fail("a certificate the configuration does not hold was trusted");
            } catch (SSLHandshakeException expected) {
            }
            try {
                fetch(host, config(true, null));
                fail("a self-signed certificate was trusted without configuration");
            } catch (SSLHandshakeException expected) {
            }
        } finally {
            // In finally, so the port is freed even when an assertion fails; 0 means no grace
            // delay.
            https.stop(0);
        }
    }

    /**
     * Checks that init registers configurations by host and that a configure() override reaches
     * the client createService builds.
     */
    @Test
    public void httpsManagerServesItsEndpointsAndConfigureReachesTheClient() throws Exception {
        HttpsConfigInfo secure = config(true, null);
        // The built client reports 7000 ms, so the library reads this value in seconds.
        secure.setTimeOut(7);
        Map<String, HttpsConfigInfo> configs = new HashMap<>();
        configs.put("secure.example.com", secure);
        // Default info for the test server's host, which the API client below then calls.
        configs.put("localhost:8866", new HttpsConfigInfo());
        HttpsConnectManager.init(configs);
        assertTrue(HttpsConnectManager.getInstance().isHttpsEnabled("secure.example.com"));
        assertEquals(7000, HttpsConnectManager.getInstance().createClientBuilder("secure.example.com").build().connectTimeoutMillis());

        List<String> paths = new ArrayList<>();
        // Anonymous subclass whose configure() adds an interceptor recording each request's
        // encoded path. This proves changes to clientBuilder reach the built client.
        ApiService api = new ApiClientBuilder<ApiService>(app, "localhost:8866", ApiService.class) {
            @Override
            public void configure() {
                clientBuilder.addInterceptor(chain -> {
                    paths.add(chain.request().url().encodedPath());
                    return chain.proceed(chain.request());
                });
            }
        }.createService();
        // The body is closed so the connection is released. The test needs only the recorded path.
        api.get("/mycz/billboard.html", new HashMap<>()).execute().body().close();
        assertEquals(Collections.singletonList("/mycz/billboard.html"), paths);
    }

    /**
     * Nested classes used as activities must be static and public so Robolectric can create them
     * without an outer instance.
     */
    public static class PermissionScreen extends SiPermissionActivity {
    }

    public static class FragmentPermissionScreen extends SiPermissionFragmentActivity {
    }

    @Test
    public void permissionRequestInterruptedKeepsTheScreenAndADenialClosesIt() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        SiPermissionActivity a = Robolectric.buildActivity(PermissionScreen.class).setup().get();
        // Empty arrays are what Android passes when a permission request is interrupted. The
        // screen must then stay open.
        a.onRequestPermissionsResult(919, new String[0], new int[0]);
        assertFalse(a.isFinishing());
        a.onRequestPermissionsResult(919, camera, denied);
        assertTrue(a.isFinishing());
        SiPermissionFragmentActivity f = Robolectric.buildActivity(FragmentPermissionScreen.class).setup().get();
        f.onRequestPermissionsResult(919, new String[0], new int[0]);
        assertFalse(f.isFinishing());
        f.onRequestPermissionsResult(919, camera, denied);
        assertTrue(f.isFinishing());
    }

    @Test
    public void pdfWithTheFullAddressAloneDownloadsAndOpens() throws Exception {
        // The cached copy is deleted first, so the activity really downloads the file instead of
        // opening it from the cache.
        File cached = new File(AppStorage.getDirectory(app), "download/guide.pdf");
        cached.delete();
        Robolectric.buildActivity(PdfActivity.class, new Intent(app, PdfActivity.class)
                .putExtra("url", "http://localhost:8866/mycz/files/guide.pdf")).setup();
        // The download is asynchronous, so the test polls until the completion toast appears.
        TestSupport.waitFor(() -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cached.isFile());
    }

    @Test
    public void pdfDownloadsOnceIsCachedByFileNameAndOpens() throws Exception {
        // The "?v=1" query does not reach the cache name: the file is stored as guide.pdf.
        PdfActivity a = pdf("/mycz/files/guide.pdf?v=1");
        assertEquals("pdf预览", ((TextView) a.getActionBar().getCustomView().findViewById(R.id.textViewTitle)).getText().toString());
        TestSupport.waitFor(() -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        File cached = new File(AppStorage.getDirectory(app), "download/guide.pdf");
        assertTrue(cached.isFile());

        // the server is gone: the same file name elsewhere opens from the cache
        server.stop();
        ShadowToast.reset();
        // With the server down, a different path with the same file name can only be served from
        // the cache. That is why the toast is checked at once, without waiting.
        pdf("/other/guide.pdf");
        assertEquals("加载完成", ShadowToast.getTextOfLatestToast());
        // Restarted so tearDown has a running server to stop.
        server = TestSupport.startServer();
    }

    // ---------------------------------------------------------------- helpers

    private PdfActivity pdf(String url) {
        // A relative URL plus a requestApiUrl base, unlike the test that passes only a full
        // address.
        Intent intent = new Intent(app, PdfActivity.class).putExtra("url", url).putExtra("requestApiUrl", "http://localhost:8866");
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    /**
     * HTTPS is always on, and only certificate verification and the trust store vary between
     * calls.
     */
    private static HttpsConfigInfo config(boolean verifyCert, KeyStore keyStore) {
        HttpsConfigInfo info = new HttpsConfigInfo();
        info.setHttps(true);
        info.setVerifyCert(verifyCert);
        info.setKeyStore(keyStore);
        return info;
    }

    /** Configures the endpoint as a caller of the library does, then asks it through an API client. */
    private String fetch(String host, HttpsConfigInfo info) throws Exception {
        // Both statics are replaced on every call, so each fetch runs with only its own map and a
        // new manager, whatever earlier calls installed.
        Map<String, HttpsConfigInfo> configs = new HashMap<>();
        configs.put(host, info);
        setStatic(HttpsConnectManager.class, "configMap", configs);
        setStatic(HttpsConnectManager.class, "instance", HttpsConnectManager.class.getDeclaredConstructor().newInstance());
        ApiService api = new ApiClientBuilder<>(app, host, ApiService.class).createService();
        // Any TLS failure propagates from execute() to the caller's expected-exception block.
        return api.get("/ping", new HashMap<>()).execute().body().string();
    }

    private static KeyStore trustStore(X509Certificate cert) throws Exception {
        // An in-memory PKCS12 store holding only the one certificate as a trusted entry.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("server", cert);
        return store;
    }

    @SuppressWarnings("deprecation")
    private static X509Certificate selfSigned(KeyPair pair) throws Exception {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=localhost");
        // A nanoTime serial keeps the two certificates made in one test distinct.
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        g.setIssuerDN(name);
        g.setSubjectDN(name);
        // Valid from a minute ago for one hour, so the certificate is already valid when the
        // handshake starts.
        g.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        g.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        g.setPublicKey(pair.getPublic());
        // A non-critical subject alternative name holding only "localhost". The host-name checks
        // depend on it.
        g.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        g.setSignatureAlgorithm("SHA256withRSA");
        byte[] der = g.generate(pair.getPrivate(), "SunRsaSign").getEncoded();
        // The DER bytes are parsed again with CertificateFactory to get a standard X509Certificate
        // for the keystores.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Sets a private static field through reflection; the null target is what Field.set takes for
     * statics.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
