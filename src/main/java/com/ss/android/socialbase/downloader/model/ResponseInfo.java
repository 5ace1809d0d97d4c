/*
 * Wraps an HTTP connection's response for a download. It captures the status code once at
 * construction and exposes header lookups and derived sizes. Success and header checks, length
 * parsing and the unknown-length test are handed to IoUtils. Content length and file size are
 * cached lazily in fields, but only a positive result sticks, so a zero or negative value is
 * computed again on each call. getFileSize depends on isContentLengthUnknown, which may in turn
 * call getContentLength.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.IOException;

public class ResponseInfo {

    public final HttpConnection connection;

    public final String url;

    public final int responseCode;

    /**
     * Reads the response code right away, so the connection must already be able to report it; an
     * IOException from it aborts construction.
     */
    public ResponseInfo(String url, HttpConnection connection) throws IOException {
        this.url = url;
        this.responseCode = connection.getResponseCode();
        this.connection = connection;
    }

    public boolean isSuccessful() {
        return IoUtils.isSuccessCode(responseCode);
    }

    public boolean isHeaderMatched() {
        return IoUtils.isHeaderMatched(responseCode,
                connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{20880, 209, 243, 243, 245, 224,
                        228, 189, 194, 241, 254, 247, 245, 227})));
    }

    public String getHeaderValue() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{50765, 8, 57, 44, 42}));
    }

    public String getSecondaryHeaderValue() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{8353, 226, 206, 207, 213, 196,
                207, 213, 140, 245, 216, 209, 196}));
    }

    public String getSizeHeader() {
        return IoUtils.getHeaderField(connection, decrypt_string.decrypt(new int[]{15578, 153, 181, 180, 174, 191,
                180, 174, 247, 136, 187, 180, 189, 191}));
    }

    /**
     * Tries one header name and, when that yields null or an empty string, a second name; the
     * second result is returned even if it is empty too.
     */
    public String getHeaderWithFallback() {
        String type =
                IoUtils.getHeaderField(connection, decrypt_string.decrypt(new int[]{11115, 7, 10, 24, 31, 70, 6, 4,
                        15, 2, 13, 2, 14, 15}));
        if (TextUtils.isEmpty(type)) {
            type = IoUtils.getHeaderField(connection, decrypt_string.decrypt(new int[]{38961, 125, 80, 66, 69, 28,
                    124, 94, 85, 88, 87, 88, 84, 85}));
        }
        return type;
    }

    public String getNumericHeader() {
        return IoUtils.getHeaderField(connection, decrypt_string.decrypt(new int[]{7447, 84, 118, 116, 127, 114,
                58, 84, 120, 121, 99, 101, 120, 123}));
    }

    private long cachedTotalLength;

    /**
     * A cached value of 0 or less counts as not fetched, so a length of 0 or an unknown length is
     * fetched again on every call.
     */
    public long getContentLength() {
        if (cachedTotalLength <= 0) {
            cachedTotalLength = IoUtils.getContentLength(connection);
        }
        return cachedTotalLength;
    }

    /**
     * With feature flag 8 on, the connection itself decides; otherwise the decision comes from the
     * cached content length.
     */
    public boolean isContentLengthUnknown() {
        // 开关 8 打开时由连接本身判断
        if (FeatureFlags.isEnabled(8)) {
            return IoUtils.hasUnknownLength(connection);
        } else {
            return IoUtils.isUnknownLength(getContentLength());
        }
    }

    private long cachedFileSize;

    /**
     * 获取文件总长
     *
     * @return 文件总长，长度未知时为-1
     */
    public long getFileSize() {
        // The -1 stored for an unknown length is itself at most 0, so this check runs again on
        // every call; an empty size header leaves the field at 0.
        if (cachedFileSize <= 0) {
            if (isContentLengthUnknown()) {
                cachedFileSize = -1;
            } else {
                String header = getSizeHeader();
                if (!TextUtils.isEmpty(header)) {
                    cachedFileSize = IoUtils.parseTotalSize(header);
                }
            }
        }
        return cachedFileSize;
    }

    /**
     * @return 由对应响应头解析出的数值
     */
    public long parseNumericHeader() {
        String header = getNumericHeader();
        return IoUtils.parseNumeric(header);
    }

    public String getContentRange() {
        return connection.getResponseHeaderField("Content-Range");
    }

    public String getEtag() {
        return connection.getResponseHeaderField("ETag");
    }
}
