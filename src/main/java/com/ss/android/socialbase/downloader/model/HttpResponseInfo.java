package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parts of a download response's status and headers that decide how to resume. */
public class HttpResponseInfo {
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes\\s+(\\d+)-(\\d+)/(\\d+|\\*)");
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    public final String url;
    public final HttpConnection connection;
    public final int responseCode;

    public HttpResponseInfo(String url, HttpConnection connection) throws IOException {
        this.url = url;
        this.connection = connection;
        this.responseCode = connection.getResponseCode();
    }

    private String header(String name) {
        return connection.getResponseHeaderField(name);
    }

    public String getEtag() {
        return header("ETag");
    }

    public String getLastModified() {
        return header("Last-Modified");
    }

    public String getCacheControl() {
        return header("Cache-Control");
    }

    public String getContentRange() {
        return header("Content-Range");
    }

    /** The MIME type without parameters (text/html; charset=utf-8 gives text/html). */
    public String getMimeType() {
        String type = header("Content-Type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        int semicolon = type.indexOf(';');
        return (semicolon >= 0 ? type.substring(0, semicolon) : type).trim();
    }

    /** Seconds of max-age in Cache-Control, else 0. */
    public long getMaxAge() {
        String cacheControl = getCacheControl();
        if (cacheControl == null) {
            return 0;
        }
        Matcher matcher = MAX_AGE.matcher(cacheControl.toLowerCase(Locale.ROOT));
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    /** The server answered a range request (206), so the download can go on from an offset. */
    public boolean isSupportPartial() {
        return responseCode == 206 || "bytes".equalsIgnoreCase(header("Accept-Ranges"));
    }

    /** The body starts at byte 0: a 200, or a 206 whose range starts at 0. */
    public boolean isResponseFromBegin() {
        if (responseCode == 200) {
            return true;
        }
        String range = getContentRange();
        if (range == null) {
            return false;
        }
        Matcher matcher = CONTENT_RANGE.matcher(range);
        return matcher.find() && Long.parseLong(matcher.group(1)) == 0;
    }

    /** Transfer-Encoding: chunked, or no length at all. */
    public boolean isChunked() {
        return "chunked".equalsIgnoreCase(header("Transfer-Encoding")) || getContentLength() < 0;
    }

    /** The whole file's length: from Content-Range when partial, else Content-Length; -1 when unknown. */
    public long getContentLength() {
        String range = getContentRange();
        if (range != null) {
            Matcher matcher = CONTENT_RANGE.matcher(range);
            if (matcher.find() && !"*".equals(matcher.group(3))) {
                return Long.parseLong(matcher.group(3));
            }
        }
        String length = header("Content-Length");
        if (TextUtils.isEmpty(length)) {
            return -1;
        }
        try {
            return Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
