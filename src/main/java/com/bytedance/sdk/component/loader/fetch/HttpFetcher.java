/*
 * Fetches a URL with a plain GET over HttpURLConnection and wraps the outcome in a NetworkResponse
 * of status code, body bytes, message and optional headers. call reads the whole body into memory
 * and then, only when the request asks for them, collects headers through parseHeaders. A
 * malformed URL or an I/O failure leaves code 0 and body null, and puts the exception message in
 * the message slot.
 */
package com.bytedance.sdk.component.loader.fetch;

import android.util.Log;

import com.bytedance.sdk.component.imageloader.Fetcher;
import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.imageloader.net.FetchRequest;
import com.bytedance.sdk.component.ci.hash.IoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpFetcher implements Fetcher<NetworkResponse<byte[]>> {
    @Override
    public NetworkResponse<byte[]> call(FetchRequest request) {
        String tag = decrypt_string.decrypt(new int[]{937, 224, 199, 221, 204, 219, 199, 200, 197, 225, 221, 221, 217, 234, 197, 192, 204, 199, 221});
        int code = 0;
        String error = null;
        byte[] body = null;
        Map<String, String> headers = null;
        HttpURLConnection urlConnection = null;
        ByteArrayOutputStream outStream = null;
        InputStream in = null;
        try {
            // Connecting and reading each time out after 5000 ms, and a timeout comes through as
            // an IOException.
            urlConnection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            in = urlConnection.getInputStream();
            // The body is copied in 1024-byte chunks until read returns -1.
            byte[] buf = new byte[1024];
            outStream = new ByteArrayOutputStream();
            int n;
            for (n = 0; ((n = in.read(buf)) != -1); ) {
                outStream.write(buf, 0, n);
            }
            // The code is set to 200 once reading finishes, not read from the connection. For
            // error statuses HttpURLConnection throws an IOException from getInputStream, so those
            // end in a catch with code 0.
            code = 200;
            body = outStream.toByteArray();
            if (request.needHeaders()) {
                headers = parseHeaders(urlConnection);
            }
            // on success the message carries a status text instead of an error
            error = decrypt_string.decrypt(new int[]{51828, 7, 1, 23, 23, 17, 7, 7});
        } catch (MalformedURLException e) {
            Log.w(tag, decrypt_string.decrypt(new int[]{40697, 180, 152, 149, 159, 150, 139, 148, 156, 157, 172, 171, 181, 188, 129, 154, 156, 137, 141, 144, 150, 151, 195}) + e.getMessage());
            error = e.getMessage();
        } catch (IOException e) {
            Log.w(tag, decrypt_string.decrypt(new int[]{51328, 201, 207, 197, 248, 227, 229, 240, 244, 233, 239, 238, 186}) + e.getMessage());
            error = e.getMessage();
        } finally {
            // Runs on every path: it closes the input, output and error streams and then
            // disconnects.
            IoUtils.close(in);
            IoUtils.close(outStream);
            if (urlConnection != null) {
                IoUtils.close(urlConnection.getErrorStream());
                urlConnection.disconnect();
            }
        }
        return new NetworkResponse<byte[]>(code, body, error, headers);
    }

    /**
     * 解析请求响应头信息 *
     */
    private Map<String, String> parseHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, List<String>> tempHeaders = connection.getHeaderFields();
        List<String> list = null;
        String key = null;
        // Only the first value of each header is kept, and keys whose value list is null or empty
        // are skipped.
        for (Iterator<String> iterator = tempHeaders.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            list = tempHeaders.get(key);
            if (list != null) {
                if (list.size() > 0) {
                    headers.put(key, list.get(0));
                }
            }
        }
        return headers;
    }
}
