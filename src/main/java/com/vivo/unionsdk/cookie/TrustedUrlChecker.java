/*
 * Decides whether a URL's host falls under a fixed list of domains. isTrustedUrl checks the URL's
 * scheme prefix, builds a two-entry domain list and calls isHostAllowed. isHostAllowed requires
 * another prefix and replaces the characters listed in escapeMap before java.net.URI parses the
 * string. It then checks the host's suffix against each domain, after giving both sides the same
 * decoded prefix. Parse failures are logged and treated as untrusted.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * checker util for having the correct domain to set cookie
 */
public final class TrustedUrlChecker {
    // URL中需替换的字符
    private static final HashMap<Character, String> escapeMap;

    static {
        // The map is filled once when the class loads and is only read afterward.
        escapeMap = new HashMap<Character, String>();
        escapeMap.put('|', decrypt_string.decrypt(new int[]{7671, 210, 192, 180}));
        escapeMap.put('>', decrypt_string.decrypt(new int[]{12160, 165, 179, 197}));
        escapeMap.put('<', decrypt_string.decrypt(new int[]{61198, 43, 61, 77}));
        escapeMap.put('%', decrypt_string.decrypt(new int[]{24896, 101, 114, 117}));
        escapeMap.put('{', decrypt_string.decrypt(new int[]{45245, 152, 138, 255}));
        escapeMap.put('}', decrypt_string.decrypt(new int[]{9701, 192, 210, 161}));
        escapeMap.put('^', decrypt_string.decrypt(new int[]{14795, 238, 254, 142}));
        escapeMap.put('`', decrypt_string.decrypt(new int[]{62927, 234, 249, 255}));
        escapeMap.put(' ', decrypt_string.decrypt(new int[]{40599, 178, 165, 167}));
        escapeMap.put('\"', decrypt_string.decrypt(new int[]{34102, 19, 4, 4}));
    }

    /**
     * 检查 连接 的host 是否在 domain 列表中. 预处理 escape 字符，消除迷惑性字符的影响
     *
     * @param domains domain 列表
     */
    public static boolean isHostAllowed(String urlstring, ArrayList<String> domains)
            throws URISyntaxException {

        // Rejected before parsing unless the URL starts with this decoded prefix, whichever of
        // isTrustedUrl's two prefixes it matched.
        if (!urlstring.startsWith(decrypt_string.decrypt(new int[]{39982, 70, 90, 90, 94, 93, 20, 1, 1}))) {
            return false;
        }

        URI uri;
        String host;
        urlstring = escapeUrl(urlstring);
        // URI throws URISyntaxException for input it cannot parse, and that exception goes to the
        // caller.
        uri = new URI(urlstring);
        host = uri.getHost();
        // getHost returns null when URI finds no host it can parse, and that case is rejected.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Host and every domain get the same prefix, so with prefix P, host P+h ends with P+d only
        // when h equals d or h ends with P+d.
        host = decrypt_string.decrypt(new int[]{17343, 145}) + host;

        String currDomain = null;
        // domains and its entries must be non-null, or a NullPointerException reaches
        // isTrustedUrl's catch.
        for (String rawDomain : domains) {
            currDomain = rawDomain;
            if (!currDomain.startsWith(decrypt_string.decrypt(new int[]{17343, 145}))) {
                currDomain = decrypt_string.decrypt(new int[]{17343, 145}) + rawDomain;
            }
            if (host.endsWith(currDomain) && currDomain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    private static String escapeUrl(String urlString) {
        StringBuilder sb = new StringBuilder();
        // Every listed character is replaced by its decoded text, and all others are copied
        // unchanged.
        for (int i = 0; i < urlString.length(); i++) {
            char charAt = urlString.charAt(i);
            if (escapeMap.containsKey(charAt)) {
                // 替换
                String s = escapeMap.get(charAt);
                sb.append(s);
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    /**
     * 判断URL是否属于可信域名
     */
    public static boolean isTrustedUrl(String url) {
        // A null or empty URL is never trusted.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 校验URL前缀
        if (!(url.startsWith(decrypt_string.decrypt(new int[]{34212, 204, 208, 208, 212, 158, 139, 139})) || url.startsWith(decrypt_string.decrypt(new int[]{48996, 12, 16, 16, 20, 23, 94, 75, 75})))) {
            return false;
        }

        ArrayList<String> domains = new ArrayList<String>();
        // The domain list is built anew on every call.
        domains.add(decrypt_string.decrypt(new int[]{26897, 63, 103, 120, 103, 126, 63, 114, 126, 124, 63, 114, 127}));
        domains.add(decrypt_string.decrypt(new int[]{20454, 200, 144, 143, 144, 137, 200, 133, 137, 139}));

        try {
            return TrustedUrlChecker.isHostAllowed(url, domains);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{39386, 158, 181, 183, 187, 179, 180, 153, 178, 191, 185, 177, 191, 168}),
                    decrypt_string.decrypt(new int[]{49398, 159, 133, 162, 132, 131, 133, 130, 147, 146, 178, 153, 155, 151, 159, 152}), e);
            return false;
        }
    }
}
