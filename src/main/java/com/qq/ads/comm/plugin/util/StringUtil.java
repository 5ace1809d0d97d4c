package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Set;

/** String and URL helpers shared by the SDK. */
public class StringUtil {
    /** The scheme of the URLs a page uses to call the SDK's bridge. */
    public static final String BRIDGE_SCHEME = "jsbridge";

    /** What kind of resource a URL points at, from its file extension. */
    public enum StreamInfo {
        IMAGE, SCRIPT, STYLE, HTML, OTHER
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Trimmed and lower-case; null becomes the empty string. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The URL with key=value appended as a query parameter (value URL-encoded). */
    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String pair = encode(key) + "=" + encode(value);
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + pair + fragment;
    }

    /** The URL with the parameter set: an existing key is replaced, else the pair is appended. */
    public static String putUrlParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) == null) {
            return appendParam(url, key, value);
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.build().toString();
    }

    public static String addUrlParam(String url, String key, String value) {
        return putUrlParam(url, key, value);
    }

    /** A URI with a scheme and something after it. */
    public static boolean isValidUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getSchemeSpecificPart());
    }

    public static boolean isBridgeUri(Uri uri) {
        return uri != null && BRIDGE_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebScheme(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Schemes a page may load that are no app link: about:, javascript:, data:, blob:. */
    public static boolean isIgnoredScheme(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "blob".equalsIgnoreCase(scheme);
    }

    /** A link that opens an app rather than a web page: any scheme that is not http(s). */
    public static boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null && !isWebScheme(uri) && !isIgnoredScheme(uri);
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(Uri uri) {
        if (uri == null) {
            return null;
        }
        String url = uri.toString();
        int cut = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return url.substring(0, cut);
    }

    public static StreamInfo getStreamInfo(String pureUrl) {
        String url = normalize(pureUrl);
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".gif")
                || url.endsWith(".webp") || url.endsWith(".avif") || url.endsWith(".bmp")) {
            return StreamInfo.IMAGE;
        }
        if (url.endsWith(".js")) {
            return StreamInfo.SCRIPT;
        }
        if (url.endsWith(".css")) {
            return StreamInfo.STYLE;
        }
        if (url.endsWith(".html") || url.endsWith(".htm")) {
            return StreamInfo.HTML;
        }
        return StreamInfo.OTHER;
    }

    /** Whether the URL's host is one of the domains or below one of them. */
    public static boolean matchesDomain(String url, Set<String> domains) {
        if (TextUtils.isEmpty(url) || domains == null || domains.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            String d = normalize(domain);
            if (!d.isEmpty() && (host.equals(d) || host.endsWith("." + d))) {
                return true;
            }
        }
        return false;
    }

    /** Whether two URLs are the same apart from their query and fragment. */
    public static boolean matchesUrl(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        return TextUtils.equals(getPureUrl(Uri.parse(url)), getPureUrl(Uri.parse(other)));
    }

    /** Whether the text names an object of this SDK's own classes rather than an adapter's. */
    public static boolean matches(String text) {
        return text != null && text.startsWith("com.qq.e.");
    }
}
