/*
 * Sends one HTTP request described by a BaseRequest and returns the object that request parses
 * from the response, with an optional retry loop around it. requestWithRetry calls doRequest
 * repeatedly and treats each AdException as a failed attempt. doRequest checks restriction and
 * cancellation, opens the connection through openConnection4, and sends form-encoded parameters
 * for type 2 or sets GET for type 1. On HTTP 200 it hands the body to parse and deliver. Every
 * other outcome ends in an AdException whose code tells timeout apart from general failure.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.CacheCleaner;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpTask<T> extends BaseNetwork {

    /**
     * The same request object is reused for every attempt, so its cancellation and completion
     * state is read again on each call to doRequest.
     */
    private BaseRequest<T> request;

    public HttpTask(BaseRequest<T> request) {
        this.request = request;
    }

    /**
     * A retryCount of zero or less skips the loop and throws code 40216 at once. Cancellation is
     * not treated specially: a cancelled request throws 402127 on each attempt, all are swallowed,
     * and the caller gets 40216 after the last one.
     */
    public T requestWithRetry(int retryCount) throws AdException {
        for (int i = 0; i < retryCount; i++) {
            String retryLog = decrypt_string.decrypt(new int[] { 22033, 117, 126, 49, 99, 116, 96, 100, 116, 98, 101,
                    49, 101, 99, 104, 43 }) + i;
            String tag = decrypt_string.decrypt(new int[] { 14137, 120, 93, 113, 77, 77, 73, 124, 65, 92, 90,
                    76, 77, 86, 75 });
            VADLog.d(tag, retryLog);
            try {
                // The first successful attempt returns at once, so later iterations never run; a
                // null result from parse also counts as success.
                return doRequest();
            } catch (AdException adException) {
                VADLog.e(tag, decrypt_string
                        .decrypt(new int[] { 42527, 109, 122, 110, 106, 122, 108, 107, 63, 121, 126, 118, 115, 122,
                                123, 62 }));
            }
        }
        throw new AdException(40216,
                decrypt_string.decrypt(new int[] { 46769, 117216, 116845, 125363, 125065, 84413, 119633, 121444, 81222,
                121587, 125134, 123643, 84413, 81222, 122481, 119124, 117216, 116845, 115719, 124676 }));
    }

    /**
     * Results map to exceptions as follows: restricted context gives 40216, the cancellation check
     * gives 402127, a socket or connect timeout gives 40213, and any other failure or non-200
     * status gives 40216.
     */
    public T doRequest() throws AdException {
        String timeoutMessage = decrypt_string.decrypt(new int[] { 10649, 107118, 83419, 108942, 107680, 85103, 113773, 94387, 113894, 120469, 107118, 82265, 85628, 87752, 87877, 88879, 84376, 85942, 97727, 109558, 94436 });
        String errorLogMessage = decrypt_string.decrypt(new int[] { 63853, 9, 2, 63, 8, 28, 24, 8, 30, 25, 77, 8, 31, 31, 2, 31 });
        String closeErrorPrefix = decrypt_string.decrypt(new int[] { 49138, 150, 157, 160, 151, 131, 135, 151, 129, 134, 210, 148, 155, 156, 147, 158, 158, 139, 210, 187, 189, 183, 138, 145, 151, 130, 134, 155, 157, 156, 210, 151, 128, 128, 157, 128, 210 });
        Context context = VivoAdHelper.from().getContext();
        String failureMessage = decrypt_string.decrypt(new int[] { 56169, 107576, 107957, 99435, 99665, 74853, 114313, 112572, 86174, 112427, 99606, 102179, 74853, 86174, 111529, 113804, 107576, 107957, 109023, 101084 });
        int errCode = 40216;

        // The request goes ahead when no context is available, or when CacheCleaner reports the
        // context as not restricted.
        if (context == null || !CacheCleaner.isRestricted(VivoAdHelper.from().getContext())) {
            String url = this.request.getUrl();
            if (!this.request.isCancelled() || this.request.isCompleted()) {
                String format = decrypt_string.decrypt(new int[] { 21350, 21, 18, 7, 20, 18, 70, 19, 20, 10, 92 }) + url + decrypt_string.decrypt(new int[] { 53435, 155, 201, 222, 202, 206, 222, 200, 207 });
                String tag = decrypt_string.decrypt(new int[] { 57327, 174, 139, 167, 155, 155, 159, 170, 151, 138, 140, 154, 155, 128, 157 });
                VADLog.d(tag, format);
                InputStream inputStream = null;
                HttpURLConnection httpURLConnection = null;
                OutputStream outputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                String message = failureMessage;
                int type = this.request.getType();
                Uri.Builder builder = new Uri.Builder();
                // For type 2, each entry of getHeaders is added as a query parameter, so the map
                // becomes the form body rather than HTTP headers; a null map yields an empty body.
                if (type == 2) {
                    Map heads = this.request.getHeaders();
                    if (heads == null) {
                        heads = new HashMap();
                    }
                    Iterator it = heads.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Map.Entry next = (Map.Entry) it.next();
                        builder.appendQueryParameter((String) next.getKey(), (String) next.getValue());
                    }
                }
                String encodedQuery = builder.build().getEncodedQuery();
                // getEncodedQuery returns null when no parameters were added, and the empty string
                // keeps the length and write calls below from failing.
                if (encodedQuery == null) {
                    encodedQuery = "";
                }
                VADLog.d(tag, decrypt_string.decrypt(new int[] { 57583, 154, 157, 131, 213, 207 }) + url);
                try {
                    // If the URL is not HTTP, the cast in openConnection4 throws; the generic
                    // catch below then turns that into code 40216.
                    httpURLConnection = openConnection4(url);
                    // Both limits are 10000 ms: one for establishing the connection and one for
                    // each blocking read.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    // configure runs before the method and body are set, so the values set below
                    // take effect after whatever the request applies.
                    this.request.configure(httpURLConnection);
                    if (type == 2) {
                        httpURLConnection.setDoOutput(true);
                        // A fixed length must be declared before getOutputStream; otherwise the
                        // body would be sent with chunked streaming.
                        httpURLConnection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                        httpURLConnection.setRequestMethod("POST");
                        outputStream = httpURLConnection.getOutputStream();
                        bufferedOutputStream = new BufferedOutputStream(outputStream);
                        bufferedOutputStream.write(encodedQuery.getBytes(this.request.getPath()));
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        // streams closed successfully are cleared so the cleanup below skips them
                        bufferedOutputStream = null;
                        outputStream.close();
                        outputStream = null;
                    } else if (type == 1) {
                        httpURLConnection.setRequestMethod("GET");
                    }
                    // Reading the header fields makes the connection send the request, so any body
                    // has to be written and closed before this line.
                    Map<String, String> head = HttpUtils.firstValueMap(httpURLConnection.getHeaderFields());
                    StringBuilder sb2 = new StringBuilder();
                    VADLog.d(tag, sb2.append(decrypt_string.decrypt(new int[] { 13074, 70, 122, 119, 50, 96, 119, 97, 98, 125, 124, 97, 119, 81, 125, 118, 119, 40 })).append(httpURLConnection.getResponseCode()).toString());
                    // Only status 200 counts as success; other 2xx codes fall through to the
                    // failure exception.
                    if (httpURLConnection.getResponseCode() == 200) {
                        inputStream = httpURLConnection.getInputStream();
                        // The finally block closes this stream and disconnects before the value is
                        // returned, so parse must read everything it needs before returning.
                        T o = this.request.parse(new RequestResult(inputStream, head));
                        // deliver is skipped for a null parse result, but the null is still
                        // returned to the caller.
                        if (o != null) {
                            this.request.deliver(o);
                        }
                        return o;
                    }
                    StringBuilder sb = new StringBuilder();
                    // A non-200 status throws nothing here; control passes through finally to the
                    // exception at the end with code 40216 and the general failure message.
                    VADLog.d(tag, sb.append(decrypt_string.decrypt(new int[] { 59059, 208, 220, 221, 199, 214, 221, 199, 147, 218, 192, 147, 214, 222, 195, 199, 202, 140, 147 })).append(false).toString());
                } catch (SocketTimeoutException e) {
                    VADLog.e(tag, errorLogMessage, e);
                    // timeouts are reported with their own code and message
                    errCode = 40213;
                    message = timeoutMessage;
                } catch (ConnectTimeoutException e) {
                    VADLog.e(tag, errorLogMessage, e);
                    errCode = 40213;
                    message = timeoutMessage;
                } catch (EOFException e) {
                    VADLog.e(tag, errorLogMessage, e);
                } catch (IOException e) {
                    VADLog.e(tag, errorLogMessage, e);
                } catch (Exception e) {
                    VADLog.e(tag, errorLogMessage, e);
                } finally {
                    // A stream is non-null here only if the attempt failed before its explicit
                    // close, because successful closes set the variables to null.
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (Exception err) {
                            VADLog.e(tag, closeErrorPrefix + err);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception err) {
                            VADLog.e(tag, closeErrorPrefix + err);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception err) {
                            VADLog.e(tag, closeErrorPrefix + err);
                        }
                    }
                    // Disconnecting releases the connection on every path, including the
                    // successful return above.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                // This is reached after any caught exception or a non-200 response; errCode and
                // message still hold 40216 and failureMessage unless a timeout branch changed
                // them.
                throw new AdException(errCode, message);
            }
            throw new AdException(402127, decrypt_string.decrypt(new int[] { 7950, 85196, 96894, 85422, 83144, 81932, 82230 }));
        }
        throw new AdException(40216, failureMessage);
    }

    private HttpURLConnection openConnection4(String aURL) throws IOException {
        URLConnection conn = new URL(aURL).openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        // Only HTTPS connections get the TLS socket factory from HttpUtils; plain HTTP connections
        // are returned as opened.
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.useTlsSocketFactory((HttpsURLConnection) conn);
        }
        return connection;
    }
}
