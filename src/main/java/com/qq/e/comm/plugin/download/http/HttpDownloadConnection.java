/*
 * Wraps one HttpURLConnection for a download and decides, per URL, whether to serve it through a
 * ResponseCache delegate or straight from the connection. The constructor reads a level from
 * AdRequestConfig and creates the delegate when that level, a host list and a process-wide failure
 * counter allow it. It also precomputes statusFlags, which the Stats reports use. fetch does its
 * work once: it tries the delegate first, falls back to the connection on delegate errors,
 * collects error bits in errorFlags with a text in message, and drops the delegate after a
 * fallback. The getters then read from the delegate if it is still set, otherwise from the
 * connection.
 */
package com.qq.e.comm.plugin.download.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AdRequestConfig;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.Stats;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class HttpDownloadConnection {
    /**
     * Bit set of failures, where zero means success. fetch ORs in 0x10000 for an unknown host,
     * 0x20000 for a socket timeout and 0x400000 for other IO errors. It adds 0x200000 for a status
     * other than 200 or 206, plus 0x100000 for 416.
     */
    private int errorFlags;
    private String message;
    private ResponseCache delegate;

    /**
     * Guards fetch so that only its first call does any work; later calls just return isSuccess.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    private static final Pattern validTypePattern = Pattern.compile(decrypt_string.decrypt(new int[]{25226, 232, 243, 254, 239, 249, 214, 221, 161, 162, 214, 238, 161, 163, 167, 162, 214, 238, 161, 163, 165, 162, 214,
    238, 161, 163}));
    /**
     * Shared by all instances. It counts fetches where the delegate failed but the direct
     * connection succeeded, and any delegate success resets it to zero. Once it reaches
     * maxFailures, new instances no longer create a delegate.
     */
    private static final AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * Loaded lazily from the data store with a default of 2; -1 means not yet loaded.
     */
    private static volatile int maxFailures = -1;
    /**
     * Split once from a data-store string and then reused by every instance. An empty value
     * becomes an empty array, which lists no host.
     */
    private static volatile String[] hostWhitelist = null;
    private HttpURLConnection connection;
    private final int configLevel;
    /**
     * Packed decimal code for Stats. It stays zero when reporting is off, which makes every report
     * method return early.
     */
    private int statusFlags = 0;

    public HttpDownloadConnection(HttpURLConnection connection, int errorFlags, String message) {
        this.connection = connection;
        this.errorFlags = errorFlags;
        this.message = message;
        // Order matters here: shouldUseDelegate and computeStatusFlags both read configLevel.
        configLevel = loadConfigLevel();
        if (shouldUseDelegate()) {
            delegate = new ResponseCache(connection, errorFlags, message);
        }
        computeStatusFlags();
    }

    /**
     * Returns 0 or 1 depending on which of two fixed substrings the URL contains, checked in that
     * order. An empty URL or neither substring gives -1, which leaves statusFlags at zero.
     */
    private int detectType(String url) {
        int type = -1;
        if (TextUtils.isEmpty(url)) {
            return type;
        }
        if (url.contains(decrypt_string.decrypt(new int[]{8892, 212, 200, 200, 204, 207, 134, 147, 147, 204, 219, 216, 200, 146, 201, 219, 216, 200, 213, 209, 219, 146, 223, 211, 209}))) {
            type = 0;
        } else if (url.contains(decrypt_string.decrypt(new int[]{10992, 152, 132, 132, 128, 131, 202, 223, 223, 145, 148, 131, 157, 153, 158, 148, 222, 133, 151, 148, 132, 153, 157, 151, 222, 147, 159, 157}))) {
            type = 1;
        }
        return type;
    }

    private void resetFailures() {
        failureCount.set(0);
    }

    private void reportSuccess(long start) {
        // Reported only at level 1. The delegate needs a level above 1, so this path covers direct
        // connections.
        if (statusFlags <= 0 || configLevel != 1) {
            return;
        }
        if (isSuccess()) {
            Stats.report(9130051, statusFlags, (int) (System.currentTimeMillis() - start));
        } else {
            ReportParams2 params = new ReportParams2();
            String url = connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{2238, 218, 223, 202, 223}), url);
            Stats.report(9130052, statusFlags, (int) (System.currentTimeMillis() - start), params);
        }
    }

    private void reportProgress(long start, int progress) {
        if (statusFlags <= 0) {
            return;
        }
        ReportParams2 params = new ReportParams2();
        String url = connection.getURL().toString();
        params.put(decrypt_string.decrypt(new int[]{56725, 241, 244, 225, 244}), url);
        // Adds the delegate's error flags into statusFlags itself, so the later reportSuccess call
        // from the same fetch carries the sum.
        statusFlags += progress;
        Stats.report(9130052, statusFlags, (int) (System.currentTimeMillis() - start), params);
    }

    private void reportFailure(long start) {
        if (statusFlags > 0) {
            ReportParams2 params = new ReportParams2();
            String url = connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{60523, 15, 10, 31, 10}), url);
            Stats.report(9130053, statusFlags, (int) (System.currentTimeMillis() - start), params);
        }
    }

    private boolean isHostListed(String host) {
        if (null == hostWhitelist) {
            String listedHosts = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{52075, 30, 31, 4, 8, 8, 3}), decrypt_string.decrypt(new int[]{26527, 247, 235, 235, 239, 236, 165, 176, 176, 239, 248, 251, 235, 177, 234, 248, 251, 235, 246, 242, 248, 177, 252, 240, 242, 179, 247, 235, 235, 239, 236, 165, 176, 176, 254, 251, 236, 242, 246, 241, 251, 177, 234, 248, 251, 235, 246, 242, 248, 177, 252, 240, 242}));
            if (TextUtils.isEmpty(listedHosts)) {
                hostWhitelist = new String[0];
            } else {
                hostWhitelist = listedHosts.split(decrypt_string.decrypt(new int[]{34559, 211}));
            }
        }
        boolean exist = false;
        String[] arr = hostWhitelist;
        for (String item : arr) {
            // Substring test: the host matches when it appears anywhere within an entry, not only
            // as a whole entry.
            if (item.contains(host)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    private void reportElapsed(long start) {
        if (statusFlags > 0) {
            Stats.report(9130051, statusFlags, (int) (System.currentTimeMillis() - start));
        }
    }

    private void recordFailure() {
        // maxFailures is already loaded here, because a delegate only exists if shouldUseDelegate
        // ran isFailureLimitReached. Since the count keeps growing, the report fires on every
        // failure at or above the limit, not only the first.
        if (failureCount.incrementAndGet() >= maxFailures) {
            Stats.report(9130018);
        }
    }

    private int loadConfigLevel() {
        String url = connection.getURL().toString();
        return AdRequestConfig.getInstance().getLevel(url);
    }

    private void computeStatusFlags() {
        // All three conditions must hold and detectType must recognise the URL, or statusFlags
        // stays 0.
        if (configLevel > 0 && isFeatureEnabled() && isHostListed(connection.getURL().getHost())) {
            int devicePrediction = AdRequestConfig.getInstance().isEnabled() ? 1 : 0;
            int success = isFailureLimitReached() ? 1 : 0;
            int type = detectType(connection.getURL().toString());
            if (type >= 0) {
                // Each factor takes a decimal digit. For example, prediction enabled, level 2,
                // limit not reached and type 1 give 10000 + 2000 + 0 + 10 = 12010.
                statusFlags = devicePrediction * 10000 + configLevel * 1000 + success * 100 + type * 10;
            }
        }
    }

    private boolean isFailureLimitReached() {
        // The value is static, so the first instance to get here fixes it for the whole process.
        if (maxFailures < 0) {
            maxFailures = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{57024, 180, 163, 164, 180}), 2);
        }
        return failureCount.get() >= maxFailures;
    }

    private boolean isFeatureEnabled() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{30566, 19, 18, 9, 5, 5, 18}), 1) > 0;
    }

    private void reportConnect() {
        if (statusFlags > 0) {
            Stats.report(9130050, statusFlags);
        }
    }

    private boolean shouldUseDelegate() {
        // The conditions short-circuit left to right, so the failure limit and host list are
        // consulted only when the config is enabled and the level is above 1.
        return AdRequestConfig.getInstance().isEnabled() && configLevel > 1 && !isFailureLimitReached() && isHostListed(connection.getURL().getHost());
    }

    public void disconnect() {
        if (null != delegate) {
            // The delegate is released first. The connection is closed even when the delegate
            // served the response, and any exception from closing it is swallowed.
            delegate.release();
        }
        if (null != connection) {
            try {
                connection.disconnect();
            } catch (Throwable tr) {
                // ignored
            }
        }
    }

    public boolean fetch() {
        String statusMsg = decrypt_string.decrypt(new int[]{33074, 119, 74, 81, 87, 66, 70, 91, 93, 92, 101, 90, 91, 94, 87, 127, 83, 89, 87, 71, 66, 98, 83, 64, 70, 91, 70, 91, 93, 92, 113, 93, 92, 92,
        87, 81, 70, 91, 93, 92, 8});
        if (fetching.compareAndSet(false, true)) {
            reportConnect();
            boolean useDelegate = false;
            long startTime = System.currentTimeMillis();
            int code = 0;
            // Delegate path: a zero result from delegate.fetch means the delegate produced the
            // response. Resetting failureCount lets later instances keep using delegates.
            if (null != delegate) {
                int errorFlags = delegate.fetch();
                useDelegate = errorFlags == 0;
                if (useDelegate) {
                    code = delegate.getResponseCode();
                    resetFailures();
                    reportElapsed(startTime);
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{41511, 64, 67, 83, 120, 83, 70, 64, 120, 83, 86, 82, 78, 68}), decrypt_string.decrypt(new int[]{44198, 229, 226, 232, 134, 215, 211, 207, 197, 75601, 114916, 128407, 74115, 138, 195, 212, 212, 201, 212, 134})
                            + errorFlags);
                    reportProgress(startTime, errorFlags);
                }
                if (useDelegate) {
                    // Merges any flags the delegate holds after a successful fetch. message is
                    // taken from the delegate in both branches.
                    this.errorFlags |= this.delegate.getErrorFlags();
                }
                String delegateErrMsg = this.delegate.getMessage();
                this.message = delegateErrMsg;
            }
            // Fallback path, also used when there is no delegate. followRedirects may replace
            // connection, so the getters below read the final one.
            if (null == delegate || !useDelegate) {
                try {
                    connection = NetworkUtil.followRedirects(connection);
                    // getResponseCode performs the request. An exception leaves code at 0, which
                    // skips the status check below.
                    code = connection.getResponseCode();
                    SdkLogger.log(decrypt_string.decrypt(new int[]{10402, 209, 214, 195, 214, 215, 209, 130, 193, 205, 198, 199, 130, 159, 130, 135, 198}), code);
                } catch (UnknownHostException e) {
                    this.errorFlags |= 0x10000;
                    this.message = new StringBuilder().append(statusMsg).append(NetworkUtil.isNetworkConnected()).append(decrypt_string.decrypt(new int[]{9050, 122})).append(e.getMessage()).toString();
                } catch (SocketTimeoutException e) {
                    this.errorFlags |= 0x20000;
                    this.message = new StringBuilder().append(statusMsg).append(e.getMessage()).toString();
                } catch (IOException e) {
                    this.errorFlags |= 0x400000;
                    this.message = new StringBuilder().append(statusMsg).append(e.getMessage()).toString();
                }
            }
            // For example, a 416 answer sets both 0x200000 and 0x100000 and replaces message with
            // a fixed text followed by the code.
            if (code != 0 && code != 200 && code != 206) {
                this.errorFlags |= 0x200000;
                if (code == 416) {
                    this.errorFlags |= 0x100000;
                }
                this.message = decrypt_string.decrypt(new int[]{17094, 142, 178, 178, 182, 149, 178, 167, 178, 179, 181, 131, 180, 180, 145, 174, 175, 170, 163, 139, 167, 173, 163, 179, 182, 150,
                167, 180, 178, 175, 178, 175, 169, 168, 133, 169, 168, 168, 163, 165, 178, 175, 169, 168, 252}) + code;
            }
            reportSuccess(startTime);
            // After a fallback the delegate is dropped, so content length, stream, type and range
            // checks read the direct connection. Only a fallback that succeeded counts toward
            // failureCount.
            if (null != delegate && !useDelegate) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{41511, 64, 67, 83, 120, 83, 70, 64, 120, 83, 86, 82, 78, 68}), new StringBuilder().append(decrypt_string.decrypt(new int[]{14512, 243, 244, 254,
                144, 193, 197, 217, 211, 110333, 83479, 89759, 93334, 88736, 92719, 144})).append(isSuccess() ? decrypt_string.decrypt(new int[]{33191, 124808}) : decrypt_string.decrypt(new int[]{11285, 96307})).append(
                    decrypt_string.decrypt(new int[]{9050, 122})).append(this.message).toString());
                if (isSuccess()) {
                    recordFailure();
                    reportFailure(startTime);
                }
                delegate.release();
                delegate = null;
            }
        }
        return isSuccess();
    }

    public long getContentLengthHeader() {
        if (null == connection) {
            return -1;
        }
        long len;
        // Reads a named header from the direct connection only, ignoring any delegate. A missing
        // or non-numeric value gives -1.
        String lenStr = connection.getHeaderField(decrypt_string.decrypt(new int[]{64002, 90, 47, 65, 109, 113, 47, 79, 103, 118, 99, 47, 71, 102, 101, 103, 114, 99, 97, 105, 47, 77, 100, 100, 113, 103,
        118}));
        if (TextUtils.isEmpty(lenStr)) {
            return -1;
        }
        try {
            len = Long.parseLong(lenStr);
        } catch (Exception e) {
            len = -1;
        }
        return len;
    }

    public long getContentLength() {
        if (null != delegate) {
            return delegate.getContentLength();
        }
        // HttpURLConnection.getContentLength gives -1 when the length is unknown, which matches
        // the result for no connection.
        return null != connection ? connection.getContentLength() : -1;
    }

    public int getErrorFlags() {
        return errorFlags;
    }

    public String getMessage() {
        return message;
    }

    public InputStream openStream() throws IllegalStateException, IOException {
        if (null != delegate) {
            return delegate.getInputStream();
        }
        // Returns null when neither a delegate nor a connection exists, so callers must check.
        return null != connection ? connection.getInputStream() : null;
    }

    public String getContentType() {
        if (null != delegate) {
            return delegate.getContentType();
        }
        // Without a connection, a fixed default string is returned.
        return null != connection ? connection.getContentType() : decrypt_string.decrypt(new int[]{7191});
    }

    public boolean isSuccess() {
        // Before fetch runs, this is true when the constructor received zero flags.
        return this.errorFlags == 0;
    }

    public boolean isRangeSupported() {
        // The range value comes from the delegate if there is one, else from a response header,
        // else from a fixed string when no connection exists.
        String ranges = null;
        if (null != delegate) {
            ranges = delegate.getAcceptRanges();
        } else if (null != connection) {
            ranges = connection.getHeaderField(decrypt_string.decrypt(new int[]{53740, 175, 131, 130, 152, 137, 130, 152, 193, 190, 141, 130, 139, 137}));
        } else {
            ranges = decrypt_string.decrypt(new int[]{62546});
        }
        if (TextUtils.isEmpty(ranges)) {
            return false;
        }
        // The whole value must match validTypePattern and the length must be known; a length of 0
        // still counts.
        return validTypePattern.matcher(ranges).matches() && getContentLength() >= 0;
    }


}
