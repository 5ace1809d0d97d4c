/*
 * Encrypts selected query parameters of a URL and rewrites the URL around the ciphertext.
 * encryptUrl drives the work: parseQuery reads the query into an ordered multimap, moveParam pulls
 * five named keys into a separate list, and buildQuery joins those unescaped into the plaintext.
 * TTEncryptUtils.a encrypts that plaintext and Base64 encodes the result, then buildQuery
 * (escaped) and buildUri assemble the new URL. The static options must be set through setConfig
 * first, because every step reads it. Any failure returns the input URL unchanged.
 */
package com.bytedance.url.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlEncryptor {
    /**
     * Null until setConfig is called; while null, encryptUrl returns its input. moveParam reads it
     * without a null check and relies on encryptUrl having checked first.
     */
    private static UrlConfig options;
    private static boolean disabled;

    /**
     * isEncryptEnabled adds the ciphertext as a query parameter, isKeepOriginal leaves moved
     * parameters in the plain query as well, and isExtraEnabled hands a URL-encoded copy of the
     * ciphertext to the caller's list.
     */
    public interface UrlConfig {
        boolean isEncryptEnabled();

        boolean isKeepOriginal();

        boolean isExtraEnabled();
    }

    public static void setConfig(UrlConfig config) {
        options = config;
    }

    public static String encryptUrl(String url, List<Pair<String, String>> encryptParams) {
        String charset = decrypt_string.decrypt(new int[]{49550, 219, 218, 200, 163, 182});
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (options == null) {
            return url;
        }
        if (disabled) {
            return url;
        }
        try {
            // LinkedHashMap keeps first-seen key order, so the rebuilt query keeps the original
            // order of the parameters that stay.
            Map<String, List<String>> params = new LinkedHashMap<>();
            Uri uri = Uri.parse(url);
            parseQuery(uri, params);

            // The selected parameters are encrypted together into a single value
            List<Pair<String, List<String>>> encryptSrc = new LinkedList<>();
            // The order of these calls fixes the order inside the plaintext; keys absent from the
            // URL add nothing.
            moveParam(params, encryptSrc, decrypt_string.decrypt(new int[]{2545, 149, 148, 135, 152, 146, 148, 174, 152, 149}));
            moveParam(params, encryptSrc, decrypt_string.decrypt(new int[]{64262, 98, 99, 112, 111, 101, 99, 89, 114, 127, 118, 99}));
            moveParam(params, encryptSrc, decrypt_string.decrypt(new int[]{29928, 140, 141, 158, 129, 139, 141, 183, 138, 154, 137, 134, 140}));
            moveParam(params, encryptSrc, decrypt_string.decrypt(new int[]{33904, 5, 5, 25, 20}));
            moveParam(params, encryptSrc, decrypt_string.decrypt(new int[]{45199, 224, 255, 234, 225, 250, 235, 230, 235}));
            // Unescaped, so keys and values enter the plaintext in the decoded form parseQuery
            // produced.
            String encryptQuery = buildQuery(encryptSrc, false, charset);
            // None of the selected keys were present, so there is nothing to encrypt.
            if (TextUtils.isEmpty(encryptQuery)) {
                return url;
            }
            // getBytes() uses the platform default charset, not the charset used for the query.
            byte[] queryBytes = encryptQuery.getBytes();
            byte[] aesBytes = TTEncryptUtils.a(queryBytes, queryBytes.length);
            if (aesBytes == null) {
                return url;
            }
            // NO_WRAP keeps the Base64 text on one line so it fits in a single query value.
            String nEncryptQuery = Base64.encodeToString(aesBytes, Base64.NO_WRAP);
            List<Pair<String, List<String>>> mergeSrc = new LinkedList<>();
            // The ciphertext parameter is added before the remaining parameters, so it leads the
            // rebuilt query.
            if (options.isEncryptEnabled()) {
                List<String> nvList = new LinkedList<>();
                nvList.add(nEncryptQuery);
                mergeSrc.add(new Pair<>(decrypt_string.decrypt(new int[]{5702, 53, 53, 25, 55, 51, 35, 52, 47, 35, 53}), nvList));
            }
            // encryptParams must be mutable. The value is URL-encoded here because this list never
            // passes through buildQuery.
            if (options.isExtraEnabled() && encryptParams != null) {
                encryptParams.add(new Pair<String, String>(decrypt_string.decrypt(new int[]{61966, 86, 35, 93, 93, 35, 95, 91, 75, 92, 71, 75, 93}), urlEncode(nEncryptQuery, charset)));
            }
            // If isKeepOriginal is false, the moved keys are already gone from params at this
            // point.
            if (!params.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    mergeSrc.add(new Pair<String, List<String>>(entry.getKey(), entry.getValue()));
                }
            }
            // Escaped this time. If encryption output is disabled and no parameters remain, query
            // is an empty string, and buildUri still writes a bare '?'.
            String query = buildQuery(mergeSrc, true, charset);
            // Uri.getPort returns -1 when there is no port, and buildUri drops ports of zero or
            // less. Only the host is passed, so any user info in the authority is not carried into
            // the result.
            Uri result = buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getEncodedPath(), query, uri.getEncodedFragment());
            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns true when the key was found. dst receives the same list object held in src, not a
     * copy.
     */
    private static boolean moveParam(Map<String, List<String>> src, List<Pair<String, List<String>>> dst, String key) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (dst == null) {
            return false;
        }
        if (src.containsKey(key)) {
            dst.add(new Pair<String, List<String>>(key, src.get(key)));
            if (!options.isKeepOriginal()) {
                src.remove(key);
            }
            return true;
        }
        return false;
    }

    /**
     * Throws IOException when uri is null and returns silently when params is null. Repeated keys
     * collect their values into one list in order of appearance. Any failure while parsing is
     * rethrown as an IOException with the same message.
     */
    public static void parseQuery(Uri uri, Map<String, List<String>> params) throws IOException {
        String exStr = decrypt_string.decrypt(new int[]{34343, 87, 70, 85, 84, 66, 114, 85, 75, 7, 82, 85, 75, 7, 78, 84, 7, 73, 82, 75, 75, 7, 6, 6, 6});
        if (uri == null) {
            throw new IOException(exStr);
        } else if (params != null) {
            try {
                String query = uri.getEncodedQuery();
                if (query == null) {
                    return;
                }

                // String.split treats its argument as a regular expression and drops trailing
                // empty pieces.
                String[] pairs = query.split(decrypt_string.decrypt(new int[]{52042, 108}));

                for (int i = 0; i < pairs.length; ++i) {
                    String pair = pairs[i];
                    String key;
                    List<String> valueList;
                    // indexOf finds the first separator, so later separators stay inside the
                    // value.
                    int idx = pair.indexOf(decrypt_string.decrypt(new int[]{63101, 64}));
                    if (idx >= 0) {
                        key = URLDecoder.decode(pair.substring(0, idx), decrypt_string.decrypt(new int[]{27636, 161, 160, 178, 217, 204}));
                        valueList = params.get(key);
                        if (valueList == null) {
                            valueList = new LinkedList<>();
                        }

                        valueList.add(URLDecoder.decode(pair.substring(idx + 1), decrypt_string.decrypt(new int[]{27636, 161, 160, 178, 217, 204})));
                    } else {
                        key = URLDecoder.decode(pair, decrypt_string.decrypt(new int[]{27636, 161, 160, 178, 217, 204}));
                        valueList = params.get(key);
                        if (valueList == null) {
                            valueList = new LinkedList<>();
                        }

                        // A key with no separator gets this fixed value instead of a decoded one.
                        valueList.add(decrypt_string.decrypt(new int[]{31198}));
                    }

                    params.put(key, valueList);
                }

                return;
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IOException(exStr);
            }
        }
    }

    /**
     * Scheme and port are written only when a host is present. A null path yields a lone '/'. A
     * path that doesn't start with the decoded prefix gets a '/' before it.
     */
    private static Uri buildUri(String scheme, String host, int port, String path, String query, String fragment) {
        StringBuilder ret = new StringBuilder();
        if (host != null) {
            if (scheme != null) {
                ret.append(scheme);
                ret.append(decrypt_string.decrypt(new int[]{51275, 113, 100, 100}));
            }
            ret.append(host);
            if (port > 0) {
                ret.append(':');
                ret.append(port);
            }
        }

        if (path == null || !path.startsWith(decrypt_string.decrypt(new int[]{42174, 145}))) {
            ret.append('/');
        }
        if (path != null) {
            ret.append(path);
        }

        if (query != null) {
            ret.append('?');
            ret.append(query);
        }

        if (fragment != null) {
            ret.append('#');
            ret.append(fragment);
        }

        return Uri.parse(ret.toString());
    }

    /**
     * Pairs whose list is null or empty are skipped, so a key with no values disappears. The
     * separator is written only between entries.
     */
    private static String buildQuery(List<Pair<String, List<String>>> params, boolean escape, String charset) {
        StringBuilder query = new StringBuilder();
        for (Pair<String, List<String>> pair : params) {
            String key = pair.first;
            if (escape) {
                key = urlEncode(pair.first, charset);
            }
            List<String> valueList = pair.second;
            if (valueList == null || valueList.size() <= 0) {
                continue;
            }
            for (String value : valueList) {
                if (escape) {
                    // When escaping, a null value becomes a fixed string. Without escaping,
                    // StringBuilder would append the text "null".
                    value = value != null ? urlEncode(value, charset) : decrypt_string.decrypt(new int[]{25403});
                }
                if (query.length() > 0) {
                    query.append(decrypt_string.decrypt(new int[]{3137, 103}));
                }
                query.append(key);
                query.append(decrypt_string.decrypt(new int[]{44695, 170}));
                query.append(value);
            }
        }
        return query.toString();
    }

    /**
     * A null charset falls back to a fixed one. URLEncoder writes spaces as '+'. An unsupported
     * charset becomes an unchecked IllegalArgumentException, which encryptUrl's catch absorbs.
     */
    private static String urlEncode(String value, String charset) {
        try {
            if (charset == null) {
                charset = decrypt_string.decrypt(new int[]{24594, 91, 65, 93, 63, 42, 42, 39, 43, 63, 35});
            }
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
