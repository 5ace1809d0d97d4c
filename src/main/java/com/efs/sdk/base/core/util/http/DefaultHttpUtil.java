/*
 * Sends HTTP GET and POST requests over HttpURLConnection and returns the status code and body
 * text in an HttpResponse instead of throwing. Each request method opens a connection through
 * createConnection, which applies shared timeouts and the caller's headers. It then writes any
 * body and passes the connection to readResponse, which fills a fresh HttpResponse. Request
 * failures are logged, and unknown hosts and socket timeouts are marked with codes -2 and -3.
 * Connections and streams are released in finally blocks, and the one instance is reached through
 * getInstance.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

/**
 * Declares no fields of its own, so every request works only on locals created inside the call.
 */
public final class DefaultHttpUtil implements IHttpUtil {


    @Override
    public final HttpResponse get(String url, Map<String, String> headers) {
        // The log text pieces are decoded on every call and reused across all retry attempts.
        String errorSuffix = decrypt_string.decrypt(new int[] {45057, 38, 33, 100, 115, 115, 110, 115});
        String errorPrefix = decrypt_string.decrypt(new int[] {1373, 58, 56, 41, 125, 47, 56, 44, 40, 56, 46, 41, 125, 122});
        String logTag = decrypt_string.decrypt(new int[] {43257, 156, 159, 138, 215, 140, 141, 144, 149, 215, 145, 141, 141, 137});
        HttpResponse httpResponse = new HttpResponse();
        // Makes up to three attempts and leaves the loop early on the first one that reaches
        // readResponse; if all three throw, the loop ends after the third.
        int reTryCount = 0;
        while (reTryCount < 3) {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = createConnection(url, headers);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setInstanceFollowRedirects(true);
                // This decoded header is set after createConnection has applied the caller's
                // headers, so it replaces any caller value under the same name.
                httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[] {64313, 122, 86, 87, 87, 92, 90, 77, 80, 86, 87}), decrypt_string.decrypt(new int[] {62464, 99, 108, 111, 115, 101}));
                httpURLConnection.connect();
                // readResponse catches its own errors, so an HTTP error status still counts as a
                // finished attempt and is not retried.
                httpResponse = readResponse(httpURLConnection);
                break;
            } catch (UnknownHostException unknownHostException) {
                // The code is written on the response object shared by all attempts, so it
                // survives into later attempts.
                httpResponse.setHttpCode(-2);
                Log.e(logTag, errorPrefix + url + decrypt_string.decrypt(new int[] {38540, 171, 172, 233, 254, 254, 227, 254, 92544, 172, 225, 237, 245, 238, 233, 172, 226, 233, 248, 251, 227, 254, 231, 172, 229, 255, 172, 232, 229, 255, 239, 227, 226, 226, 233, 239, 248}), unknownHostException);
            } catch (SocketTimeoutException socketTimeoutException) {
                httpResponse.setHttpCode(-3);
                Log.e(logTag, decrypt_string.decrypt(new int[] {44281, 137, 150, 138, 141, 217, 159, 144, 149, 156, 217, 222}) + url + errorSuffix, socketTimeoutException);
            } catch (Throwable th) {
                Log.e(logTag, errorPrefix + url + errorSuffix, th);
            } finally {
                // Runs before the counter increments, so each attempt's connection is released
                // before the next one opens.
                closeConnection(httpURLConnection);
            }
            reTryCount++;
        }
        // The URL is recorded whether the request succeeded or every attempt failed.
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, File file) {
        // Passes a null body, so doPost takes the file branch.
        return doPost(url, headers, file, null);
    }

    @Override
    public final HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
        // Passes the bytes as the body with a null file, so doPost writes them in place of file
        // content.
        return doPost(url, headers, null, body);
    }

    /**
     * Makes a single attempt that writes an encoded opening line, then a header line, a delimiter
     * and either the byte body or the file contents. After the payload it writes a delimiter and
     * an encoded closing line, then reads the response.
     */
    private static HttpResponse doPost(String url, Map<String, String> headers, File file, byte[] body) {
        String errorSuffix = decrypt_string.decrypt(new int[] {22529, 38, 33, 100, 115, 115, 110, 115});
        String errorPrefix = decrypt_string.decrypt(new int[] {51394, 178, 173, 177, 182, 226, 164, 171, 174, 167, 226, 229});
        String logTag = decrypt_string.decrypt(new int[] {41568, 5, 6, 19, 78, 21, 20, 9, 12, 78, 8, 20, 20, 16});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        DataOutputStream dataOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            httpURLConnection = createConnection(url, headers);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[] {4647, 100, 72, 73, 73, 66, 68, 83, 78, 72, 73}), decrypt_string.decrypt(new int[] {62611, 240, 255, 252, 224, 246}));
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[] {60323, 224, 204, 205, 215, 198, 205, 215, 142, 247, 218, 211, 198}), decrypt_string.decrypt(new int[] {62718, 147, 139, 146, 138, 151, 142, 159, 140, 138, 209, 152, 145, 140, 147, 211, 154, 159, 138, 159, 197, 156, 145, 139, 144, 154, 159, 140, 135, 195, 211, 211, 211, 211, 169, 155, 156, 181, 151, 138, 184, 145, 140, 147, 188, 145, 139, 144, 154, 159, 140, 135, 174, 206, 172, 152, 132, 146, 152, 205, 204, 151, 172, 145, 179, 150, 147, 156}));
            outputStream = httpURLConnection.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            // The opening line is written before the payload is chosen, so it is sent even when
            // the else branch returns early.
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[] {51706, 215, 215, 215, 215, 215, 215, 173, 159, 152, 177, 147, 142, 188, 149, 136, 151, 184, 149, 143, 148, 158, 155, 136, 131, 170, 202, 168, 156, 128, 150, 156, 201, 200, 147, 168, 149, 183, 146, 151, 152, 247, 240}));
            String delimiter = decrypt_string.decrypt(new int[] {15796, 185, 190});
            // The body is checked first, so it wins when both a body and a file are given.
            if (body != null) {
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[] {17894, 165, 137, 136, 146, 131, 136, 146, 203, 162, 143, 149, 150, 137, 149, 143, 146, 143, 137, 136, 220, 198, 128, 137, 148, 139, 203, 130, 135, 146, 135, 221, 136, 135, 139, 131, 219, 196, 128, 143, 138, 131, 196, 221, 128, 143, 138, 131, 136, 135, 139, 131, 219, 196, 128, 196, 235, 236}));
                dataOutputStream.writeBytes(delimiter);
                dataOutputStream.write(body, 0, body.length);
            } else if (file != null && file.exists()) {
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[] {50610, 241, 221, 220, 198, 215, 220, 198, 159, 246, 219, 193, 194, 221, 193, 219, 198, 219, 221, 220, 136, 146, 212, 221, 192, 223, 159, 214, 211, 198, 211, 137, 220, 211, 223, 215, 143, 144, 212, 219, 222, 215, 144, 137, 212, 219, 222, 215, 220, 211, 223, 215, 143, 144}) + file.getName() + decrypt_string.decrypt(new int[] {3650, 96, 79, 72}));
                dataOutputStream.writeBytes(delimiter);
                fileInputStream = new FileInputStream(file);
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte file goes out as
                // chunks of 4096, 4096 and 1808.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, read);
                }
            } else {
                // Nothing to send: the request is not completed
                return httpResponse;
            }
            // The trailing delimiter and closing line are reached only when one of the two payload
            // branches ran.
            dataOutputStream.writeBytes(delimiter);
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[] {22707, 158, 158, 158, 158, 158, 158, 228, 214, 209, 248, 218, 199, 245, 220, 193, 222, 241, 220, 198, 221, 215, 210, 193, 202, 227, 131, 225, 213, 201, 223, 213, 128, 129, 218, 225, 220, 254, 219, 222, 209, 158, 158, 190, 185}));
            // readResponse asks for the status code, which completes the upload and waits for the
            // server's reply.
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException unknownHostException) {
            httpResponse.setHttpCode(-2);
            Log.e(logTag, errorPrefix + url + decrypt_string.decrypt(new int[] {49919, 216, 223, 154, 141, 141, 144, 141, 81395, 223, 146, 158, 134, 157, 154, 223, 145, 154, 139, 136, 144, 141, 148, 223, 150, 140, 223, 155, 150, 140, 156, 144, 145, 145, 154, 156, 139}), unknownHostException);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(logTag, errorPrefix + url + errorSuffix, e);
        } catch (Throwable th) {
            Log.e(logTag, errorPrefix + url + errorSuffix, th);
        } finally {
            // The finally block also runs on the early return above, so the connection and streams
            // are released there too.
            closeConnection(httpURLConnection);
            FileUtil.safeClose(outputStream);
            FileUtil.safeClose(dataOutputStream);
            FileUtil.safeClose(fileInputStream);
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    /**
     * Writes the raw bytes as the whole body in a single attempt with no retry and no framing.
     */
    @Override
    public final HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        String errorSuffix = decrypt_string.decrypt(new int[] {40191, 216, 223, 154, 141, 141, 144, 141});
        String logTag = decrypt_string.decrypt(new int[] {13603, 70, 69, 80, 13, 86, 87, 74, 79, 13, 75, 87, 87, 83});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        try {
            httpURLConnection = createConnection(url, headers);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[] {50830, 205, 225, 224, 224, 235, 237, 250, 231, 225, 224}), decrypt_string.decrypt(new int[] {37416, 75, 68, 71, 91, 77}));
            outputStream = httpURLConnection.getOutputStream();
            // A null body makes write throw; that lands in the Throwable branch, which only logs
            // and leaves the code unchanged.
            outputStream.write(body);
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException unknownHostException) {
            httpResponse.setHttpCode(-2);
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[] {37722, 42, 53, 41, 46, 122, 62, 59, 46, 59, 122, 46, 53, 122, 125}));
            sb.append(url);
            sb.append(decrypt_string.decrypt(new int[] {56066, 37, 34, 103, 112, 112, 109, 112, 74766, 34, 111, 99, 123, 96, 103, 34, 108, 103, 118, 117, 109, 112, 105, 34, 107, 113, 34, 102, 107, 113, 97, 109, 108, 108, 103, 97, 118}));
            Log.e(logTag, sb.toString(), unknownHostException);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(logTag, decrypt_string.decrypt(new int[] {41781, 69, 90, 70, 65, 21, 83, 92, 89, 80, 21, 18}) + url + errorSuffix, e);
        } catch (Throwable th) {
            Log.e(logTag, decrypt_string.decrypt(new int[] {13904, 32, 63, 35, 36, 112, 52, 49, 36, 49, 112, 119}) + url + errorSuffix, th);
        } finally {
            FileUtil.safeClose(outputStream);
            closeConnection(httpURLConnection);
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    /**
     * Opens the URL but does not connect. Settings made here must come before any request property
     * or output access, and callers can still override headers afterwards.
     */
    private static HttpURLConnection createConnection(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection;
        connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 15 seconds to connect and 10 seconds for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setDoInput(true);
        // Output is enabled on every connection, GET included.
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // A null header map is treated as empty, so no headers are added.
        if (headers == null) {
            headers = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String headerKey = entry.getKey();
            String headerValue = entry.getValue();
            connection.setRequestProperty(headerKey, headerValue);
        }
        return connection;
    }

    /**
     * Returns a new response each time and never throws; a failure while reading is logged, and
     * whatever was set before the failure is kept.
     */
    private static HttpResponse readResponse(HttpURLConnection connection) {
        String logTag;
        InputStream inputStream = null;
        HttpResponse response = new HttpResponse();
        // A null connection yields an empty response without any I/O.
        if (connection == null) {
            return response;
        }
        ByteArrayOutputStream outputStream = null;
        logTag = decrypt_string.decrypt(new int[] {15630, 107, 104, 125, 32, 123, 122, 103, 98, 32, 102, 122, 122, 126});
        try {
            // The code is stored before the body is read, so it survives a failed read.
            // HttpURLConnection's getInputStream throws for statuses of 400 and above, leaving
            // data unset for those.
            response.setHttpCode(connection.getResponseCode());
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            // available() only sizes the buffer's starting capacity; the loop still reads until
            // -1.
            outputStream = new ByteArrayOutputStream(inputStream.available());
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            // The bytes are turned into text with the platform's default charset.
            response.data = outputStream.toString();
        } catch (Throwable th) {
            Log.e(logTag, decrypt_string.decrypt(new int[] {5934, 73, 75, 90, 14, 92, 75, 93, 94, 65, 64, 93, 75, 14, 75, 92, 92, 65, 92}), th);
        } finally {
            FileUtil.safeClose(inputStream);
            FileUtil.safeClose(outputStream);
        }
        return response;
    }

    /**
     * Disconnects first, then tries to close the input stream. Any exception from that second step
     * is swallowed, so cleanup never throws to callers.
     */
    private static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
        if (connection != null) {
            try {
                FileUtil.safeClose(connection.getInputStream());
            } catch (Throwable th) {
                // ignored
            }
        }
    }

    /**
     * A private constructor leaves the holder as the only place an instance is created.
     */
    private DefaultHttpUtil() {
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * built lazily and exactly once.
     */
    static final class Holder {
        private static final DefaultHttpUtil INSTANCE = new DefaultHttpUtil();
    }

    public static DefaultHttpUtil getInstance() {
        return Holder.INSTANCE;
    }
}
