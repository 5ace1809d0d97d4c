/*
 * Splits a URL into a base and a map of query parameters, and joins them back together. parse
 * splits once on one separator, splits the rest into pairs, and splits each pair into a key and a
 * value. build joins a base and an ordered map back together using two separator tokens. normalize
 * and withQueryParams both parse and then build: normalize moves one key to the front, and
 * withQueryParams replaces the query entirely.
 */
package com.bytedance.sdk.openadsdk.util;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {


    /**
     * Unset fields are null: baseUrl is null for null input, and params is null when the URL has
     * no query part.
     */
    public static class ParsedUrl {
        public String baseUrl;
        public Map<String, String> params;
    }

    /**
     * 解析URL
     */
    public static ParsedUrl parse(String url) {
        ParsedUrl result = new ParsedUrl();
        if (url == null) {
            return result;
        }
        url = url.trim();
        // A trimmed URL equal to this decoded string returns a result with both fields null.
        if (url.equals(decrypt_string.decrypt(new int[]{59041}))) {
            return result;
        }

        // String.split takes a regular expression. Only the first two pieces are used, so a third
        // piece and any after it are dropped.
        String[] array = url.split(decrypt_string.decrypt(new int[]{8522, 22, 117}));
        result.baseUrl = array[0];
        if (array.length == 1) {
            return result;
        }
        String requestParams = array[1];
        String[] params = requestParams.split(decrypt_string.decrypt(new int[]{49076, 146}));
        // A HashMap loses the original parameter order, and for a repeated key the last value
        // wins.
        result.params = new HashMap<>();
        for (String param : params) {
            String[] kv = param.split(decrypt_string.decrypt(new int[]{29349, 152}));
            // A piece without a value separator is skipped; extra pieces after the value are
            // ignored.
            if (kv.length < 2) {
                continue;
            }
            result.params.put(kv[0], kv[1]);
        }

        return result;
    }


    /**
     * 将参数重新拼接起来
     *
     * @param baseUrl 基础地址
     * @param params  请求参数
     */
    private static String build(String baseUrl, LinkedHashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (baseUrl == null) {
            return builder.toString();
        }
        builder.append(baseUrl);

        boolean appended = false;
        // If the base already contains either token, the first parameter gets the second token,
        // the joining one.
        if (baseUrl.contains(decrypt_string.decrypt(new int[]{45916, 99})) || baseUrl.contains(decrypt_string.decrypt(new int[]{38031, 169}))) {
            appended = true;
        }
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (!appended) {
                    builder.append(decrypt_string.decrypt(new int[]{45916, 99}));
                    appended = true;
                } else {
                    builder.append(decrypt_string.decrypt(new int[]{38031, 169}));
                }
                // Keys and values are appended as stored, with no encoding, and a null value is
                // appended as the text "null".
                builder.append(key).append(decrypt_string.decrypt(new int[]{41351, 186})).append(params.get(key));
            }
        }

        return builder.toString();
    }

    /**
     * 将指定key的参数排在最前，再重新拼接URL
     */
    public static String normalize(String url) {
        ParsedUrl result = parse(url);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (result.params != null) {
            // This is the key that normalize moves to the front of the rebuilt query, ahead of the
            // others.
            String key = decrypt_string.decrypt(new int[]{31503, 121});
            if (result.params.containsKey(key)) {
                map.put(key, result.params.get(key));
                result.params.remove(key);
            }
            for (Map.Entry<String, String> en : result.params.entrySet()) {
                map.put(en.getKey(), en.getValue());
            }
        }

        // For a null URL, baseUrl is null, so build returns an empty string.
        return build(result.baseUrl, map);
    }

    /** The URL's query parameters (an empty map when it has none). */
    public static Map<String, String> getQueryParams(String url) {
        ParsedUrl result = parse(url);
        // Returns the parsed map itself; a new empty map is returned only when there was no query.
        return result.params != null ? result.params : new HashMap<String, String>();
    }

    /** The URL with its query replaced by params (in their map order). */
    public static String withQueryParams(String url, Map<String, String> params) {
        ParsedUrl result = parse(url);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // Any existing query is dropped, and params are written in their own iteration order.
        return build(result.baseUrl, map);
    }
}
