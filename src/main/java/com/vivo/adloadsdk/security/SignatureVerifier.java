package com.vivo.adloadsdk.security;

import com.vivo.adloadsdk.LightApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that a downloaded plugin is signed by the key the host trusts for its package.
 */
public final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * SHA-256 (lower-case hex) of the certificate that signed every entry of the archive; null when
     * the archive is unsigned, signed by more than one key, or damaged.
     */
    public static String getSignature(File file) throws IOException {
        Certificate signer = null;
        byte[] buf = new byte[8192];
        try (JarFile jar = new JarFile(file, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || name.startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read to the end.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buf) != -1) {
                        // reading verifies the entry's digest
                    }
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    return null;
                }
                if (signer == null) {
                    signer = certs[0];
                } else if (!signer.equals(certs[0])) {
                    return null;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (signer == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signer.getEncoded());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** True only when the signature equals the one the host registered for the package. */
    public static boolean verify(String signature, String packageName) {
        if (signature == null || signature.isEmpty()) {
            return false;
        }
        String trusted = LightApp.getInstance().getTrustedSignature(packageName);
        return trusted != null && trusted.equalsIgnoreCase(signature);
    }
}
