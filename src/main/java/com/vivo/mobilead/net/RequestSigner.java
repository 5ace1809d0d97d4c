/*
 * Computes a signature for an HTTP request by hashing its method, URL path and parameters. sign
 * parses the URL, logs the path, then joins the upper-cased method, the path and the query built
 * by buildQuery with carriage-return characters before hashing with Md5Util.md5Hex. buildQuery
 * URL-encodes non-empty values, orders pairs by key and appends one fixed pair at the end.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 请求签名
 *
 */
public class RequestSigner {
    /**
     * 请求签名
     */
    public static String sign(String method, String requestUrl, Map<String, String> params) throws Exception {

        // A malformed requestUrl makes this constructor throw, and sign passes that exception to
        // its caller.
        URL url = new URL(requestUrl);
        String path = url.getPath();
        VADLog.d(decrypt_string.decrypt(new int[]{57424,3,57,55,62,53,34}),
                decrypt_string.decrypt(new int[]{37866,191,152,134,202,131,153,202,208})+path);

        StringBuilder sb = new StringBuilder();
        sb.append(method.toUpperCase()).append((char)13)
                .append(url.getPath()).append((char)13)
                .append(buildQuery(params));
        return Md5Util.md5Hex(sb.toString());
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // 生成url的查询字符串
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                String v;
                // Null or empty values skip encoding and are stored unchanged. StringBuilder
                // writes a null value as "null".
                if (TextUtils.isEmpty(entry.getValue())) {
                    v = entry.getValue();
                } else {
                    v = URLEncoder.encode(entry.getValue(), decrypt_string.decrypt(new int[]{62962,167,166,180,223,202}));
                }
                sortedMap.put(entry.getKey(), v);
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is rethrown wrapped, which stops signing.
                throw new Exception(e);
            }
        }
        StringBuilder sb = new StringBuilder();
        Iterator iterator = sortedMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            // The separator goes only between pairs, never before the first one.
            if (sb.length() > 0) {
                sb.append(decrypt_string.decrypt(new int[]{10856,78}));
            }
            sb.append(entry.getKey()).append(decrypt_string.decrypt(new int[]{28721,12}))
                    .append(entry.getValue());
        }
        // This fixed pair is always added. With empty params the builder is still empty here, so
        // the query then begins with the separator.
        sb.append(decrypt_string.decrypt(new int[]{10856,78}))
                .append(decrypt_string.decrypt(new int[]{42703,174,191,191,156,170,172,189,170,187}))
                .append(decrypt_string.decrypt(new int[]{28721,12}))
                .append(decrypt_string.decrypt(new int[]{11504,162,199,147,182,200,163,159,138,132,147,185,138,130,181,179,177,185,153,138,213,194,182,192,146,133,162,156,194,183,183,158,161,182,196,161,186,135,137,133,185,190,132,164,188,167,163,185,154,190,185,201,164,131,150,133,134,190,161,164,136,153,129,213,194,178,160,192,137,177,166,132,193,170,162,163,137,137,197,177,131,163,150,149,190,183,135,159,145,198,177,157,160,155,135,136,154,128,158,153,198,129,133,153,191,133,133,185,180,193,135,170,146,130,130,154,194,160,134,183,201,213,194,178,192,198,201,177,170,188,164,133,213,194,182,137,130,192,156,133,167,150,152,152,187,180,160,183,132,169,128,133,155,196,136,178,170,130,184,134,131,146,166,134,151,154,184,183,135,129,169,198,138,185,161,182,182,183,137,198,156,190,166,150,164,134,187,166,213,194,178,189,129,191,166,184,189,200,168,198,161,153,128,152,128,194,147,155,133,161,150,170,148,197,159,129,168,147,161,163,128,165,135,181,179,200,183,158,138,187,163,134,194,168,177,199,161,150,191,183,196,155,148,166,135,136,133,201,167,190,177,165,145,131,192,150,155,137,193,179,129,213,194,182,213,194,178,154,213,194,178,132,132,162,198,164,162,138,167,135,178,182,189,161,170,181,168,192,194,188,164,161,158,198,169,137,178,198,188,137,150,132,167,134,213,194,182,192,169,160,156,165,198,184,152,195,200,131,147,190,163,164,149,164,145,191,167,193,154,200,134,189,136,148,183,178,198,146,167,151,193,150,170,190,185,129,195,164,199,132,213,194,182,165,195,167,213,194,182,161,137,138}));
        return sb.toString();
    }

}
