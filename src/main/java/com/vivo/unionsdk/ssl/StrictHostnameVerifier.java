/*
 * Checks that an HTTPS server's certificate was issued for the host being connected to, using only
 * its subject alternative names. verify takes the first peer certificate. Hosts that match
 * HOSTNAME_PATTERN are compared with iPAddress entries, and all other hosts with dNSName entries
 * under wildcard rules. The subject common name is never consulted, and any failure to read the
 * certificates or names yields no match.
 */
package com.vivo.unionsdk.ssl;

import com.common.decrypt_string;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier
implements HostnameVerifier {
    /**
     * Hosts matching this pattern as a whole are handled as IP addresses rather than DNS names.
     */
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{54836, 28, 111, 4, 25, 13, 85, 25, 82, 117, 25, 114, 105, 30, 14, 111, 4, 25, 13, 85, 25, 82, 117, 25, 114, 14, 26, 105, 30, 29, 72, 28, 111, 104, 80, 26, 105, 31, 29}));
    /**
     * When set, a wildcard is refused if the rest of its name has no dot.
     */
    private final boolean strictWildcard;

    public StrictHostnameVerifier(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    static boolean matchesHostPattern(String host) {
        return HOSTNAME_PATTERN.matcher(host).matches();
    }

    private boolean matchesIpAddress(String ipAddress, X509Certificate certificate) {
        // Subject alternative name type 7 is iPAddress.
        List<String> list = StrictHostnameVerifier.getSubjectAltNames(certificate, 7);
        int count = list.size();
        for (int i = 0; i < count; ++i) {
            // Plain case-insensitive text comparison; addresses are not normalized before
            // matching.
            if (!ipAddress.equalsIgnoreCase(list.get(i))) continue;
            return true;
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        if (StrictHostnameVerifier.matchesHostPattern(host)) {
            return this.matchesIpAddress(host, certificate);
        }
        return this.matchesDnsName(host, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            // Index 0 holds the peer's own certificate. An SSLException, thrown when the peer is
            // not verified, means rejection.
            return this.verifyHostname(host, (X509Certificate)peerCertificates[0]);
        }
        catch (SSLException sSLException) {
            return false;
        }
    }

    private boolean matchesDnsName(String host, X509Certificate certificate) {
        // Hosts with spaces, control characters or non-ASCII characters are rejected before any
        // name is checked.
        if (!StrictHostnameVerifier.isPrintableAscii(host)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale; patterns are lowercased
        // the same way.
        host = host.toLowerCase(Locale.US);
        // Subject alternative name type 2 is dNSName.
        List<String> list = StrictHostnameVerifier.getSubjectAltNames(certificate, 2);
        int count = list.size();
        for (int i = 0; i < count; ++i) {
            if (!this.matchesWildcardHost(host, list.get(i))) continue;
            return true;
        }
        return false;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int nameType) {
        ArrayList<String> names = new ArrayList<String>();
        try {
            Collection<List<?>> collection = certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }
            for (List<?> list : collection) {
                Integer entryType;
                // Each entry is a list whose first element is the type number and whose second is
                // the name; short, null or other-type entries are skipped.
                if (list == null || list.size() < 2 || (entryType = (Integer)list.get(0)) == null || entryType != nameType) continue;
                String name = (String)list.get(1);
                if (name == null) continue;
                names.add(name);
            }
        }
        catch (CertificateParsingException certificateParsingException) {
            // A certificate whose names cannot be parsed yields an empty list, so it matches
            // nothing.
            return Collections.emptyList();
        }
        return names;
    }

    private boolean matchesWildcardHost(String host, String pattern) {
        // Empty names, and names with the prefix or suffix tested here, are refused on either
        // side.
        if (host == null || host.length() == 0 || host.startsWith(decrypt_string.decrypt(new int[]{42724, 202})) || host.endsWith(decrypt_string.decrypt(new int[]{8907, 229, 229}))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(decrypt_string.decrypt(new int[]{42724, 202})) || pattern.endsWith(decrypt_string.decrypt(new int[]{8907, 229, 229}))) {
            return false;
        }
        // Both names get a trailing '.' unless they already end with the tested string, so they
        // end alike before the suffix comparison.
        if (!host.endsWith(decrypt_string.decrypt(new int[]{42724, 202}))) {
            host = host + '.';
        }
        if (!pattern.endsWith(decrypt_string.decrypt(new int[]{42724, 202}))) {
            pattern = pattern + '.';
        }
        if (!StrictHostnameVerifier.isPrintableAscii(pattern)) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);
        // A pattern without the wildcard must equal the host exactly.
        if (!pattern.contains(decrypt_string.decrypt(new int[]{52768, 10}))) {
            return host.equals(pattern);
        }
        // The wildcard is accepted only as the pattern's leading prefix, and indexOf(42, 1)
        // rejects any further '*' after position 0.
        if (!pattern.startsWith(decrypt_string.decrypt(new int[]{38461, 23, 19}))) {
            return false;
        }
        if (pattern.indexOf(42, 1) != -1) {
            return false;
        }
        // A host shorter than the pattern cannot hold the wildcard suffix.
        if (host.length() < pattern.length()) {
            return false;
        }
        if (decrypt_string.decrypt(new int[]{38461, 23, 19}).equals(pattern)) {
            return false;
        }
        if (this.strictWildcard) {
            // Drops the two-character prefix and the final character; the remainder must contain a
            // '.' (character 46).
            String wildcardDomain = pattern.substring(2, pattern.length() - 1);
            if (wildcardDomain.indexOf(46) < 0) {
                return false;
            }
        }
        // Removing the first character leaves the suffix that the host must end with, starting
        // just after the wildcard.
        pattern = pattern.substring(1);
        if (!host.endsWith(pattern)) {
            return false;
        }
        // The wildcard may only cover a single label.
        int wildcardLength = host.length() - pattern.length();
        // wildcardLength counts the host characters covered by the wildcard, and any '.' among
        // them means more than one label. For "a.b.example.com." against the suffix
        // ".example.com.", wildcardLength is 3 and index 1 is a '.', so it fails.
        // "a.example.com." gives wildcardLength = 1 and matches.
        return wildcardLength <= 0 || host.lastIndexOf(46, wildcardLength - 1) == -1;
    }

    /**
     * Accepts only characters above space and below DEL. Null is rejected and an empty string
     * passes; for example, "a b" fails at the space.
     */
    static boolean isPrintableAscii(String text) {
        if (text == null) {
            return false;
        }
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (c > ' ' && c < '\u007f') continue;
            return false;
        }
        return true;
    }
}
