/*
 * Checks a TLS certificate against the reported hostname only when the stored host equals a fixed
 * value and the hostname is in the failover's backup list, and against the stored host otherwise.
 */
package com.qq.e.comm.plugin.cache2;

import android.text.TextUtils;

import com.common.decrypt_string;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class HostVerifier implements HostnameVerifier {

    final HostFailover failover;
    final String host;

    HostVerifier(HostFailover failover, String host) {
        this.failover = failover;
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // TextUtils.equals accepts a null host, which simply fails the match and takes the
        // stored-host path.
        if (!TextUtils.equals(decrypt_string.decrypt(new int[]{14792, 166, 189, 164, 164}), host) || !failover.backupHosts.contains(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
