/*
 * Exposes an HttpURLConnection's response stream, wrapped together with the connection in
 * ConnectionInputStream. readString and getBytes both drain the same stream, so after one of them
 * the other finds it at its end. readString also closes the stream and disconnects, while getBytes
 * leaves both open. Failures produce fallback values rather than exceptions.
 */
package com.bytedance.sdk.component.network.impl.urlconnection;

import com.bytedance.sdk.component.f.http.MediaType2;
import com.bytedance.sdk.component.network.http.ResponseBody;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class UrlConnectionResponseBody extends ResponseBody {

    InputStream stream;
    HttpURLConnection connection;

    UrlConnectionResponseBody(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        // getInputStream's IOException propagates out of the constructor, which is why openBody
        // catches it.
        stream = new ConnectionInputStream(connection.getInputStream(), connection);
    }

    @Override
    public long getContentLength() {
        try {
            return connection.getContentLength();
        } catch (Exception ignored) {
        }
        // Returns 0 on failure, while the connection itself reports -1 when no length header
        // exists.
        return 0;
    }


    @Override
    public String readString() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String inputLine;
            StringBuffer bffer = new StringBuffer();
            while ((inputLine = br.readLine()) != null) {
                // readLine strips line terminators, so each line gets the suffix from
                // decrypt_string, including the last line.
                bffer.append(inputLine + decrypt_string.decrypt(new int[]{7286, 124}));
            }
            String result = bffer.toString();
            // Closing here means the stream cannot be read again through any method.
            close();
            return result;
        } catch (Exception e) {
        }
        // Fallback from decrypt_string when any read fails; text read before the failure is
        // discarded.
        return decrypt_string.decrypt(new int[]{214});
    }

    @Override
    public void close() {
        try {
            stream.close();
            connection.disconnect();
        } catch (Exception ignored) {
        }
    }

    @Override
    public InputStream getByteStream() {
        return stream;
    }

    @Override
    public byte[] getBytes() {
        // Reads 1024-byte chunks until read returns -1; on an exception the bytes collected so far
        // are dropped and an empty array is returned.
        int bufSize = 1024;
        ByteArrayOutputStream outStream = null;
        byte[] result;
        try {
            byte[] buffer = new byte[bufSize];
            int len;
            outStream = new ByteArrayOutputStream();
            while ((len = stream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            result = outStream.toByteArray();
            return result;

        } catch (Exception ignored) {
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Throwable ignored) {
                }
            }

        }
        return new byte[0];
    }

    @Override
    public MediaType2 getContentType() {
        // Null when the response carries no Content-Type header.
        return this.connection.getContentType() != null ? MediaType2.parse(this.connection.getContentType()) : null;
    }
}
