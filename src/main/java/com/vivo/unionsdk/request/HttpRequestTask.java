/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. doTask
 * first checks the ShortcutInitializer flag. It then opens the connection and, when params exist,
 * adds a signature entry and writes them as a form or JSON body. A 200 response with a parser is
 * read fully, parsed as JSON and passed to parser.parseData. Otherwise a DownloadCallback gets the
 * raw stream and other listeners get a failure. Failure codes passed to StatusInfo are 0 for
 * connection or I/O errors, 1 for response parsing errors and 2 for bad status or close errors.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private DataLoadListener listener;
    private BaseParser parser;
    private String url;
    private HashMap<String, String> params;
    /**
     * 1 selects GET; any other value, including this default 0, selects POST.
     */
    private int requestMethod = 0;
    private boolean jsonBody = false;
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    public HttpRequestTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener listener, BaseParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Encodes the map as a form body with a trailing '&' after each pair; for example {a:"1", b:"x
     * y"} gives "a=1&b=x+y&", with the pair order following the map's iteration order.
     */
    private String encodeParams(Map<String, String> data) {
        String fallback = decrypt_string.decrypt(new int[]{58873});
        StringBuilder postDataBuffer = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                postDataBuffer.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                postDataBuffer.append('=');
                // A null value is written as the decrypted fallback text instead of being
                // URL-encoded.
                if (entry.getValue() == null) {
                    postDataBuffer.append(fallback);
                } else {
                    postDataBuffer.append(URLEncoder.encode(entry.getValue(), CHARSET.name()));
                }
                postDataBuffer.append('&');
            }
            return postDataBuffer.toString();
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always supported by Java, so this branch is not expected; if it is reached,
            // the whole body becomes just the fallback text.
            return fallback;
        }
    }

    @Override
    public void doTask() {
        String msg = decrypt_string.decrypt(new int[]{13125, 38, 41, 42, 54, 32, 101, 32, 61, 38, 32, 53, 49, 44, 42, 43});
        String tag = decrypt_string.decrypt(new int[]{61173, 187, 144, 129, 130, 154, 135, 158, 161, 148, 134, 158});
        // When the flag is off the task ends without any listener callback.
        if (!ShortcutInitializer.getInstance().getEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (requestMethod == 1) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
            }
            // Only a connect timeout is set, 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);

            if (jsonBody) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{1726, 253, 209, 208, 202, 219, 208, 202, 147, 234, 199, 206, 219}),
                        decrypt_string.decrypt(new int[]{6160, 113, 96, 96, 124, 121, 115, 113, 100, 121, 127, 126, 63, 122, 99, 127, 126, 43, 48, 101, 100, 118, 61, 40}));
            }
            if (params != null) {
                // The signature entry is added to the parameters before the body is written.
                String[] data = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;

                // The signature entry is used only when the helper returns at least two elements
                // and both the key and the value are non-empty.
                if (data.length > 1) {
                    key = data[0];
                    value = data[1];
                }

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // This adds the entry to the caller's own map, so the map keeps the signature
                    // after the request.
                    params.put(key, value);
                }
                connection.setDoOutput(true);
                // Opening the output stream is what sends the request headers, so the request
                // properties set above must come before this line.
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                if (jsonBody) {
                    JSONObject jsonParams = new JSONObject(params);
                    out.write(jsonParams.toString());
                } else {
                    out.write(encodeParams(params));
                }

                out.flush();
                out.close();
            }

            // A DownloadCallback also gets here on a 200 response when the parser is null. For
            // error status codes, getInputStream throws, and the outer catch then reports code 0
            // instead.
            if (connection.getResponseCode() != 200 || parser == null) {
                if (listener instanceof DownloadCallback) {
                    inputStream = connection.getInputStream();
                    if (inputStream == null) {
                        listener.onDataLoadFailed(new StatusInfo(2));
                        return;
                    }
                    ((DownloadCallback) listener).onStreamReady(inputStream);
                } else if (listener != null) {
                    listener.onDataLoadFailed(new StatusInfo(2));
                }
                return;
            }

            inputStream = connection.getInputStream();
            BufferedReader bufferReader = new BufferedReader( new InputStreamReader(inputStream, CHARSET));
            StringBuilder stringBuffer = new StringBuilder();
            String line = null;
            // Each line read is followed by this separator; the separator does not change the JSON
            // structure, apart from text inside string values.
            String lineSeparator = decrypt_string.decrypt(new int[]{43297, 44, 43});

            while (true) {
                line = bufferReader.readLine();
                if (line != null) {
                    stringBuffer.append(line);
                    stringBuffer.append(lineSeparator);
                    continue;
                }
                try {
                    // Both JSON syntax errors and parser exceptions end in the catch below with
                    // code 1.
                    JSONObject response = new JSONObject(stringBuffer.toString());
                    LoadResult result = parser.parseData(response);

                    if (listener != null) {
                        listener.onDataLoadSucceeded(result);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new StatusInfo(1));
                    }
                    LOG.e(tag, decrypt_string.decrypt(new int[]{42862, 30, 15, 28, 29, 11, 78, 11, 22, 13, 11, 30, 26, 7, 1, 0}), e);
                }
                break;
            }
        } catch (Exception e) {
                // Covers URL, connection, write and read failures, which are reported with code 0.
                if (listener != null) {
                    listener.onDataLoadFailed(new StatusInfo(0));
                }
                LOG.e(tag, decrypt_string.decrypt(new int[]{23806, 140, 155, 143, 222, 155, 134, 157, 155, 142, 138, 151, 145, 144}), e);
        } finally {
            // Runs on every path, including the early returns above, and closes the response
            // stream for all of them.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ex) {
                LOG.e(tag, msg, ex);
                // A close failure sends code 2 even after an earlier callback, so a listener can
                // receive two callbacks for one request.
                if (listener != null) {
                    listener.onDataLoadFailed(new StatusInfo(2));
                }
            }

            // Disconnect runs even if closing the stream failed, because the close error is caught
            // above.
            if (connection != null)
                connection.disconnect();
        }
    }
}
