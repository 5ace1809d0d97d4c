package com.ss.android.socialbase.downloader.network.cache;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response data and metadata.
 */

public class CachedResponse implements HttpConnection {

    /**
     * Only these six headers are kept, and every other name reads as null after execute.
     */
    private static final ArrayList<String> headerKeys = new ArrayList<>(6);

    static {
        headerKeys.add(decrypt_string.decrypt(new int[]{65497, 154, 182, 183, 173, 188, 183, 173, 244, 149, 188, 183, 190, 173, 177}));
        headerKeys.add(decrypt_string.decrypt(new int[]{5606, 165, 137, 136, 146, 131, 136, 146, 203, 180, 135, 136, 129, 131}));
        headerKeys.add(decrypt_string.decrypt(new int[]{42161, 229, 195, 208, 223, 194, 215, 212, 195, 156, 244, 223, 210, 222, 213, 216, 223, 214}));
        headerKeys.add(decrypt_string.decrypt(new int[]{34510, 143, 173, 173, 171, 190, 186, 227, 156, 175, 160, 169, 171, 189}));
        headerKeys.add(decrypt_string.decrypt(new int[]{46304, 165, 148, 129, 135}));
        headerKeys.add(decrypt_string.decrypt(new int[]{5042, 241, 221, 220, 198, 215, 220, 198, 159, 246, 219, 193, 194, 221, 193, 219, 198, 219, 221, 220}));
    }

    // request data
    protected final String url;
    protected List<NamedValue> chunks;
    protected final long timeoutMs;

    // response cached data
    private Map<String, String> headers = null;
    private int statusCode;
    private boolean success;
    private long timestamp;
    private boolean loading;

    // request handler
    private HttpConnection connection;

    // synchronization
    protected final Object lock = new Object();

    public CachedResponse(String url, List<NamedValue> chunks, long timeoutMs) {
        this.url = url;
        this.chunks = chunks;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Perform the request to the endpoint and keep a copy of selected response headers.
     */
    public void execute() throws Exception {
        // check if request was already sent for the response object
        if (headers != null) return;

        try {
            // Set before the request so that awaitLoaded callers block until the results are
            // published.
            loading = true;
            connection = DownloadServiceHub.executeRequest(url, chunks);
        } finally {
            // Results are published under the lock so that threads woken in awaitLoaded see the
            // headers.
            synchronized (lock) {
                // If no connection was obtained, headers stays null and success stays false, so a
                // later execute call retries; any exception still propagates after this block.
                if (connection != null) {
                    // save response headers
                    headers = new HashMap<>();
                    copyHeaders(connection, headers);
                    statusCode = connection.getStatusCode();
                    // isFresh measures age from this moment.
                    timestamp = System.currentTimeMillis();
                    success = isSuccessCode(statusCode);
                }
                loading = false;

                // notify all callbacks so they will be able to handle results
                lock.notifyAll();
            }
        }
    }

    /**
     * Copies small number of header values to a standard hash map.
     */
    private void copyHeaders(HttpConnection connection, Map<String, String> headers) {
        if (connection == null || headers == null) return;

        for (String name : headerKeys) {
            headers.put(name, connection.getHeader(name));
        }
    }

    /**
     * Wait until the response is loaded, if a request is in progress.
     */
    public void awaitLoaded() throws InterruptedException {
        synchronized (lock) {
            // Returns at once if no request is running or the headers are already present.
            while (loading && headers == null) {
                lock.wait();
            }
        }
    }

    /**
     * Get particular header value.
     */
    @Override
    public String getHeader(String name) {
        // Once headers are copied, only the six kept names are answered, and the live connection
        // is not consulted.
        if (headers != null) return headers.get(name);
        if (connection != null) return connection.getHeader(name);
        return null;
    }

    /**
     * Get response status code.
     */
    @Override
    public int getStatusCode() throws IOException {
        // This is 0 until execute has obtained a connection.
        return statusCode;
    }

    /**
     * Release underlying data sources, if any.
     */
    @Override
    public void release() {
        if (connection != null) {
            connection.release();
        }
    }

    public boolean isSuccess() { return success; }

    /**
     * Determine whether this response is fresh enough and can be used.
     * @return Response freshness flag.
     */
    public boolean isFresh() {
        // Timestamp 0 means never loaded, so age is huge and the response is stale. With a 300000
        // ms TTL, an age of 299999 is fresh and 300000 is not.
        long age = System.currentTimeMillis() - timestamp;
        return age < NetworkDispatcher.cacheTtl;
    }

    public boolean isLoading() { return loading; }

    public List<NamedValue> getChunks() { return chunks; }

    public Map<String, String> getHeaders() { return headers; }

    /**
     * 2xx status codes count as success.
     */
    public boolean isSuccessCode(int code) {
        // Accepts 200 through 299; 300 is excluded.
        return code >= HttpURLConnection.HTTP_OK
                && code < HttpURLConnection.HTTP_MULT_CHOICE;
    }

}
