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

/**
 * Builds and parses URL query strings.
 */
public final class QueryCodec {
    /**
     * Pairs are joined in the map's iteration order, each key and value URL-encoded. The joined
     * text is then encoded once more, so a value "a b" becomes "a+b" and then "a%2Bb".
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        ArrayList arrayList = new ArrayList(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            String str2 = map.get(str);
            String str3 = decrypt_string.decrypt(new int[]{56778, 191, 190, 172, 231, 242});
            // Null or empty keys and values skip encoding, and a null value is appended as the
            // text "null".
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, str3);
            }
            if (!TextUtils.isEmpty(str2)) {
                str2 = URLEncoder.encode(str2, str3);
            }
            String decrypt = decrypt_string.decrypt(new int[]{38740, 105});
            // Only the last pair omits the trailing separator.
            if (i == arrayList.size() - 1) {
                sb.append(str);
                sb.append(decrypt);
                sb.append(str2);
            } else {
                sb.append(str);
                sb.append(decrypt);
                sb.append(str2);
                sb.append(decrypt_string.decrypt(new int[]{21424, 150}));
            }
        }
        return URLEncoder.encode(sb.toString(), decrypt_string.decrypt(new int[]{56778, 191, 190, 172, 231, 242}));
    }

    /**
     * Returns an insertion-ordered map. The map is empty for empty input or when the marker is
     * absent, and null when parsing throws. Keys and values are not URL-decoded.
     */
    public static Map<String, String> parseQuery(String str) {
        Map<String, String> map2 = new LinkedHashMap<>();
        if (TextUtils.isEmpty(str)) {
            return map2;
        }
        String str2 = null;
        if (str.contains(decrypt_string.decrypt(new int[]{18141, 226}))) {
            // A limit of 2 keeps everything after the first match as one piece.
            String[] split = str.split(decrypt_string.decrypt(new int[]{8225, 122, 30, 124}), 2);
            if (split != null && 2 == split.length) {
                str2 = split[1];
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(str2);
                scanner.useDelimiter(decrypt_string.decrypt(new int[]{23615, 25}));
                while (scanner.hasNext()) {
                    String[] split2 = scanner.next().split(decrypt_string.decrypt(new int[]{45800, 213}), 2);
                    if (split2.length <= 2) {
                        String str3 = split2[0];
                        // A pair without the separator gets a fixed default value.
                        String str4 = split2.length != 1 ? split2[1] : decrypt_string.decrypt(new int[]{32747});
                        if (!map2.containsKey(str3)) {
                            map2.put(str3, str4);
                        } else {
                            // A duplicate key aborts the whole parse, and the catch below turns it
                            // into a null result rather than a partial map.
                            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{5389, 110, 98, 99, 121, 108, 100, 99, 45, 126, 108, 96, 104, 45, 102, 104, 116}), -1000);
                        }
                    } else {
                        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{2503, 165, 166, 163, 231, 183, 166, 181, 166, 170, 162, 179, 162, 181}), -1000);
                    }
                }
            } catch (Exception e) {
                String decrypt = decrypt_string.decrypt(new int[]{38956, 92, 77, 94, 95, 73, 126, 73, 93, 89, 73, 95, 88, 124, 77, 94, 77, 65});
                SecLog.error(decrypt_string.decrypt(new int[]{28254, 45, 59, 61, 60, 49, 38}), new StringBuilder(decrypt).append(e.getMessage()).toString());
                map2 = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return map2;
    }
}
