/*
 * Converts between parameter maps and URL query text. encodeParams URL-encodes each non-empty key
 * and value and joins the pairs with separators. It then URL-encodes the whole joined string once
 * more. parseQuery takes the text after a split marker, cuts it into pairs and fills an
 * insertion-ordered map. Empty input, or input without the marker, yields an empty map, while a
 * duplicate key or any other exception yields null.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        // Pairs follow the map's key iteration order, so the output is stable only for maps with a
        // defined order.
        ArrayList keys = new ArrayList(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = map.get(key);
            String charsetName = decrypt_string.decrypt(new int[]{56778, 191, 190, 172, 231, 242});
            // Null or empty keys and values are appended unencoded; StringBuilder appends a null
            // value as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, charsetName);
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, charsetName);
            }
            String keyValueSeparator = decrypt_string.decrypt(new int[]{38740, 105});
            // Only the last pair omits the trailing joiner; for two pairs the result is key,
            // separator, value, joiner, key, separator, value.
            if (i == keys.size() - 1) {
                sb.append(key);
                sb.append(keyValueSeparator);
                sb.append(value);
            } else {
                sb.append(key);
                sb.append(keyValueSeparator);
                sb.append(value);
                sb.append(decrypt_string.decrypt(new int[]{21424, 150}));
            }
        }
        // The joined text already holds encoded pairs and is encoded again, so any escape sequence
        // from the first pass is escaped a second time.
        return URLEncoder.encode(sb.toString(), decrypt_string.decrypt(new int[]{56778, 191, 190, 172, 231, 242}));
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String queryPart = null;
        if (query.contains(decrypt_string.decrypt(new int[]{18141, 226}))) {
            // With a limit of 2, only the first match of this regex divides the input, and any
            // later markers stay in queryPart.
            String[] split = query.split(decrypt_string.decrypt(new int[]{8225, 122, 30, 124}), 2);
            if (split != null && 2 == split.length) {
                queryPart = split[1];
            }
        }
        if (!TextUtils.isEmpty(queryPart)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(queryPart);
                scanner.useDelimiter(decrypt_string.decrypt(new int[]{23615, 25}));
                while (scanner.hasNext()) {
                    String[] pair = scanner.next().split(decrypt_string.decrypt(new int[]{45800, 213}), 2);
                    if (pair.length <= 2) {
                        String key = pair[0];
                        // A piece without the separator becomes a key with a fixed default value.
                        String value = pair.length != 1 ? pair[1] : decrypt_string.decrypt(new int[]{32747});
                        // A repeated key throws, and the catch turns that into a null result, so a
                        // single duplicate discards every pair parsed so far.
                        if (!params.containsKey(key)) {
                            params.put(key, value);
                        } else {
                            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{5389, 110, 98, 99, 121, 108, 100, 99, 45, 126, 108, 96, 104, 45, 102, 104, 116}), -1000);
                        }
                    } else {
                        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{2503, 165, 166, 163, 231, 183, 166, 181, 166, 170, 162, 179, 162, 181}), -1000);
                    }
                }
            } catch (Exception e) {
                String errorPrefix = decrypt_string.decrypt(new int[]{38956, 92, 77, 94, 95, 73, 126, 73, 93, 89, 73, 95, 88, 124, 77, 94, 77, 65});
                SecLog.error(decrypt_string.decrypt(new int[]{28254, 45, 59, 61, 60, 49, 38}), new StringBuilder(errorPrefix).append(e.getMessage()).toString());
                // Callers get null here, not a partial map, so they need a null check even though
                // empty input returns an empty map.
                params = null;
            } finally {
                if (scanner != null) {
                    // Once created, the Scanner is closed whether parsing succeeded or failed.
                    scanner.close();
                }
            }
        }
        return params;
    }
}
