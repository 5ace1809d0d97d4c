/*
 * Pulls query parameters out of a URL into a JSONObject of string values. The whole URL is
 * percent-decoded first, then the text after the first '?' is scanned with a regular expression;
 * each match's first group becomes a key and its second group the value. A later match with the
 * same key overwrites an earlier one. A URL without '?' gives an empty object, and any exception
 * is swallowed, keeping the entries added so far, so the result is never null.
 */
package com.bytedance.sdk.component.engine.util;

import com.common.decrypt_string;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlQueryParser {
    public static JSONObject parseQuery(String url) {
        JSONObject res = new JSONObject();
        String charset = decrypt_string.decrypt(new int[]{37194, 31, 30, 12, 103, 114});
        try {
            // Because the whole URL is decoded before it is split, an encoded '?' or separator
            // inside a value acts like a real one.
            String decodedUrl = URLDecoder.decode(url, charset);
            int queryStartIndex = decodedUrl.indexOf('?');
            if (queryStartIndex == -1) {
                return res;
            }
            String regex = decrypt_string.decrypt(new int[]{36099, 43, 88, 93, 37, 62, 94, 40, 42, 62, 43, 95, 39, 95, 120, 88, 93, 126, 94, 40, 95, 126, 42});
            Pattern pattern = Pattern.compile(regex);
            String query = decodedUrl.substring(queryStartIndex + 1);
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                String key = matcher.group(1);
                String value = matcher.group(2);
                res.put(key, value);
            }
        } catch (Throwable e) {
            e.toString();
        }

        return res;
    }
}
