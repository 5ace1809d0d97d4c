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

/**
 * Matches the host against subject alternative names only. The subject common name is never
 * consulted, so a certificate without a matching alternative name always fails.
 */
public final class StrictHostnameVerifier
implements HostnameVerifier {
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{54836, 28, 111, 4, 25, 13, 85, 25, 82, 117, 25, 114, 105, 30, 14, 111, 4, 25, 13, 85, 25, 82, 117, 25, 114, 14, 26, 105, 30, 29, 72, 28, 111, 104, 80, 26, 105, 31, 29}));
    /**
     * When true, a wildcard pattern must still contain a '.' after its first two characters and
     * without its last one.
     */
    private final boolean strictWildcard;

    public StrictHostnameVerifier(boolean bl) {
        this.strictWildcard = bl;
    }

    static boolean matchesHostPattern(String string) {
        return HOSTNAME_PATTERN.matcher(string).matches();
    }

    private boolean matchesIpAddress(String string, X509Certificate x509Certificate) {
        // Subject alternative name type 7 is iPAddress.
        List<String> list = StrictHostnameVerifier.getSubjectAltNames(x509Certificate, 7);
        int n = list.size();
        for (int i = 0; i < n; ++i) {
            // This is a plain case-insensitive text comparison, so different spellings of the same
            // address do not match.
            if (!string.equalsIgnoreCase(list.get(i))) continue;
            return true;
        }
        return false;
    }

    public boolean verifyHostname(String string, X509Certificate x509Certificate) {
        // Hosts that fit HOSTNAME_PATTERN are checked only against IP-address entries, and all
        // other hosts only against DNS-name entries.
        if (StrictHostnameVerifier.matchesHostPattern(string)) {
            return this.matchesIpAddress(string, x509Certificate);
        }
        return this.matchesDnsName(string, x509Certificate);
    }

    @Override
    public boolean verify(String string, SSLSession sSLSession) {
        try {
            Certificate[] arrcertificate = sSLSession.getPeerCertificates();
            // Only the first peer certificate is checked. An unverified peer makes
            // getPeerCertificates throw SSLPeerUnverifiedException, which is an SSLException, so
            // the result is false.
            return this.verifyHostname(string, (X509Certificate)arrcertificate[0]);
        }
        catch (SSLException sSLException) {
            return false;
        }
    }

    private boolean matchesDnsName(String string, X509Certificate x509Certificate) {
        if (!StrictHostnameVerifier.isPrintableAscii(string)) {
            return false;
        }
        string = string.toLowerCase(Locale.US);
        // Subject alternative name type 2 is dNSName.
        List<String> list = StrictHostnameVerifier.getSubjectAltNames(x509Certificate, 2);
        int n = list.size();
        for (int i = 0; i < n; ++i) {
            if (!this.matchesWildcardHost(string, list.get(i))) continue;
            return true;
        }
        return false;
    }

    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int n) {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            Collection<List<?>> collection = x509Certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }
            for (List<?> list : collection) {
                Integer n2;
                // Entries that are null, have fewer than two elements, or are of another name type
                // are skipped.
                if (list == null || list.size() < 2 || (n2 = (Integer)list.get(0)) == null || n2 != n) continue;
                String string = (String)list.get(1);
                if (string == null) continue;
                arrayList.add(string);
            }
        }
        catch (CertificateParsingException certificateParsingException) {
            // A certificate whose names cannot be parsed yields no names, so it matches no host.
            return Collections.emptyList();
        }
        return arrayList;
    }

    private boolean matchesWildcardHost(String string, String string2) {
        if (string == null || string.length() == 0 || string.startsWith(decrypt_string.decrypt(new int[]{42724, 202})) || string.endsWith(decrypt_string.decrypt(new int[]{8907, 229, 229}))) {
            return false;
        }
        if (string2 == null || string2.length() == 0 || string2.startsWith(decrypt_string.decrypt(new int[]{42724, 202})) || string2.endsWith(decrypt_string.decrypt(new int[]{8907, 229, 229}))) {
            return false;
        }
        if (!string.endsWith(decrypt_string.decrypt(new int[]{42724, 202}))) {
            string = string + '.';
        }
        if (!string2.endsWith(decrypt_string.decrypt(new int[]{42724, 202}))) {
            string2 = string2 + '.';
        }
        if (!StrictHostnameVerifier.isPrintableAscii(string2)) {
            return false;
        }
        // The host was already lowercased in matchesDnsName, so lowercasing the pattern here makes
        // the whole comparison case-insensitive.
        string2 = string2.toLowerCase(Locale.US);
        if (!string2.contains(decrypt_string.decrypt(new int[]{52768, 10}))) {
            return string.equals(string2);
        }
        if (!string2.startsWith(decrypt_string.decrypt(new int[]{38461, 23, 19}))) {
            return false;
        }
        // 42 is '*'. A second '*' anywhere after the first character rejects the pattern.
        if (string2.indexOf(42, 1) != -1) {
            return false;
        }
        // A pattern longer than the host can never match it.
        if (string.length() < string2.length()) {
            return false;
        }
        if (decrypt_string.decrypt(new int[]{38461, 23, 19}).equals(string2)) {
            return false;
        }
        if (this.strictWildcard) {
            String string3 = string2.substring(2, string2.length() - 1);
            if (string3.indexOf(46) < 0) {
                return false;
            }
        }
        // Dropping the first character leaves the suffix that the host must end with.
        string2 = string2.substring(1);
        if (!string.endsWith(string2)) {
            return false;
        }
        // The wildcard may only cover a single label.
        int n = string.length() - string2.length();
        // n counts the host characters covered by the wildcard, and any '.' among them means more
        // than one label. For "a.b.example.com." against the suffix ".example.com.", n is 3 and
        // index 1 is a '.', so it fails. "a.example.com." gives n = 1 and matches.
        return n <= 0 || string.lastIndexOf(46, n - 1) == -1;
    }

    static boolean isPrintableAscii(String string) {
        if (string == null) {
            return false;
        }
        char[] arrc = string.toCharArray();
        for (char c : arrc) {
            // Only characters 0x21 to 0x7E pass, so space, control and non-ASCII characters fail.
            // An empty string passes.
            if (c > ' ' && c < '\u007f') continue;
            return false;
        }
        return true;
    }
}
