package com.tencent.turingfd.sdk.ams.au;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the signing certificates of an APK from its signed entries.
 */
public final class Serpens {
    private Serpens() {
    }

    /**
     * The hashes (Lacerta.hash) of the certificates that signed the first signed entry of the
     * archive; empty when none is signed.
     */
    public static List<String> readCertificateHashes(File apk) throws Exception {
        ArrayList<String> hashes = new ArrayList<>();
        try (JarFile jar = new JarFile(apk, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read through.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // read to the end
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates != null && certificates.length > 0) {
                    for (Certificate certificate : certificates) {
                        hashes.add(Lacerta.hash(certificate.getEncoded()));
                    }
                    break;
                }
            }
        }
        return hashes;
    }
}
