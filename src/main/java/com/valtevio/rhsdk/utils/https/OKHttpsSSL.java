/*
 * Sets the process-wide default socket factory of HttpsURLConnection to an SSLContext built on the
 * platform's default trust managers. It also offers a HostnameVerifier that forwards each check to
 * the platform's default verifier.
 */
package com.valtevio.rhsdk.utils.https;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OKHttpsSSL {


    /**
     * Captured once when the class initializes, so a later change to the HttpsURLConnection
     * default verifier does not reach this field.
     */
    private final static HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Accepts a host only when PLATFORM_VERIFIER accepts it for the same session.
     */
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    /**
     * 使用系统默认的信任证书管理对象
     */
    public static void trustAllHosts() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            TrustManager[] trustAllCerts = tmf.getTrustManagers();

            // The protocol name given to getInstance comes from decrypt_string.decrypt at run
            // time.
            SSLContext sc = SSLContext.getInstance(decrypt_string.decrypt(new int[]{24999, 244, 244, 235}));

            sc.init(null, trustAllCerts, new SecureRandom());

            // Only connections opened after this call use the new factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());

        } catch (Exception e) {
            // Any failure is logged with its message and swallowed, and the previous default
            // factory stays in place.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{45253, 232, 232, 232, 76361, 80644, 125428, 81376, 232, 232, 232, 241, 145, 173, 160, 229, 168, 160, 182, 182, 164, 162, 160, 229, 160, 189, 166, 160, 181, 177, 172, 170, 171, 255, 229}) + e.getMessage());
        }
    }

}
