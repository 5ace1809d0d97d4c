/*
 * Supplies a hostname verifier and a process-wide SSL socket factory for HttpsURLConnection. The
 * verifier hands each check to the platform default verifier, which is captured when the class
 * loads. trustAllHosts builds an SSLContext with the default key and trust managers and installs
 * its factory as the default for connections opened afterwards.
 */
package com.valtevio.rhsdk.utils.https;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class OKHttpsSSL {

    /**
     * Captured once at class load, so a later change to the default verifier does not reach this
     * delegate.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Returns exactly the platform verifier's answer, so a host that fails the default
            // check also fails here.
            return PLATFORM_VERIFIER.verify(s, sslSession);
        }
    };

    public static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance(decrypt_string.decrypt(new int[]{63530, 121, 121, 102}));
            // Null key and trust manager arguments make the context use the installed provider
            // defaults.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Any failure, such as an unavailable protocol, is only logged, and the earlier
            // default factory stays in place.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4514, 143, 143, 143, 101166, 105059, 84115, 105607, 143, 143, 143, 150, 246, 202, 199, 130, 207, 199, 209, 209, 195, 197, 199, 130, 199, 218, 193, 199, 210, 214, 203, 205, 204, 152, 130}) + e.getMessage());
        }
    }
}
