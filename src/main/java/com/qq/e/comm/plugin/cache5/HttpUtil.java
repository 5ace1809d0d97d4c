/*
 * Static helpers for HTTP fetching. The helpers URL-encode and URL-decode text with a charset name
 * taken from decrypt_string, open a connection that follows 301, 302 and 303 redirects, and check
 * the bounds of a byte buffer. When the charset is not supported, the codec helpers throw a
 * RuntimeException in place of the checked exception.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

class HttpUtil {

    /**
     * Throws an unchecked exception instead of returning null, so callers always get decoded text
     * or an exception.
     */
    static String urlDecode(String str) {
        try {
            return (URLDecoder.decode(str, decrypt_string.decrypt(new int[]{2982, 243, 242, 224, 139, 158})));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{9829, 32, 23, 23, 10, 23, 69, 1, 0, 6, 10, 1, 12, 11, 2, 69, 16, 23, 9}), e);
        }
    }

    // Follows 301/302/303 redirects, giving up after more than five of them
    static HttpURLConnection openConnectionFollowRedirects(String url, int timeout) throws IOException,
        CacheException {
        int redirectCount = 0;
        int hasRedirect;
        HttpURLConnection connection;
        // Each pass opens a fresh connection to the current url; getResponseCode sends the request
        // and reads the status before any header is inspected.
        do {
            SdkLogger.log(decrypt_string.decrypt(new int[]{9383, 232, 215, 194, 201, 135, 196, 200, 201, 201, 194, 196, 211, 206, 200, 201, 135, 135, 211, 200, 135}) + url, new Object[0]);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less leaves the platform defaults in place, so callers pass 0
            // to mean no explicit timeout.
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM
                || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                || statusCode == HttpURLConnection.HTTP_SEE_OTHER) {
                hasRedirect = 1;
            } else {
                hasRedirect = 0;
            }
            if (hasRedirect == 1) {
                // The next url comes from a response header whose name is taken from
                // decrypt_string; the redirecting connection is closed before the next pass opens
                // a new one.
                url = connection.getHeaderField(decrypt_string.decrypt(new int[]{55844, 104, 75, 71, 69, 80, 77, 75, 74}));
                redirectCount++;
                connection.disconnect();
            }

            // With five redirects followed by a 200, redirectCount ends at 5 and the last
            // connection is returned; a sixth redirect raises the count to 6 and throws.
            if (redirectCount > 5) {
                throw new CacheException(decrypt_string.decrypt(new int[]{28648, 188, 135, 135, 200, 133, 137, 134, 145, 200, 154, 141, 140, 129, 154, 141, 139, 156, 155, 210, 200}) + redirectCount);
            }
        } while (hasRedirect == 1);
        // The returned connection is still open with a non-redirect status, so the caller must
        // read from it and disconnect it.
        return connection;
    }

    /**
     * Requires a non-null buffer, an offset of zero or more, and a length between 0 and
     * buffer.length inclusive; a failed check is reported through Preconditions.
     */
    static void checkRange(byte[] buffer, long offset, int length)
        throws CacheException {
        Preconditions.requireNonNull(buffer, decrypt_string.decrypt(new int[]{11836, 126, 73, 90, 90, 89, 78, 28, 81, 73, 79, 72, 28, 94, 89, 28, 82, 83, 72, 28, 82, 73, 80, 80, 29}));
        Preconditions.checkArgument(offset >= 0,
            decrypt_string.decrypt(new int[]{57924, 0, 37, 48, 37, 100, 43, 34, 34, 55, 33, 48, 100, 41, 49, 55, 48, 100, 38, 33, 100, 52, 43, 55, 45, 48, 45, 50, 33, 101}));
        Preconditions.checkArgument(length >= 0 && length <= buffer.length,
            decrypt_string.decrypt(new int[]{24124, 112, 89, 82, 91, 72, 84, 28, 81, 73, 79, 72, 28, 94, 89, 28, 85, 82, 28, 78, 93, 82, 91, 89, 28, 103, 12, 18, 18, 94, 73, 90, 90, 89, 78, 18, 80, 89, 82, 91, 72, 84, 97}));
    }

    /**
     * Mirrors urlDecode, so a value encoded here can be read back with urlDecode.
     */
    static String urlEncode(String param) {
        try {
            return URLEncoder.encode(param, decrypt_string.decrypt(new int[]{55253, 128, 129, 147, 248, 237}));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{61956, 65, 118, 118, 107, 118, 36, 97, 106, 103, 107, 96, 109, 106, 99, 36, 113, 118, 104}), e);
        }
    }
}
