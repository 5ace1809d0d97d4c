/*
 * Fetches an image with an HTTP GET and decodes the body into a Bitmap, returning null when the
 * URL is empty, the response code is not 200, or any exception occurs. The request runs on the
 * calling thread, which on Android must not be the main thread.
 */
package com.vivo.unionsdk.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {

    public BitmapDownloader() {
    }

    public Bitmap downloadBitmap(String url) {
        String TAG = decrypt_string.decrypt(new int[]{43413, 220, 248, 244, 242, 240, 209, 250, 226, 251, 249, 250, 244, 241, 193, 244, 230, 254});

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        Bitmap bm = null;
        long startTime = System.currentTimeMillis();
        try {
            URL pictureUrl = new URL(url);
            conn = (HttpURLConnection) pictureUrl.openConnection();
            conn.setRequestMethod("GET");
            // Five-second limit on connecting only; no read timeout is set, so reading uses the
            // connection's default.
            conn.setConnectTimeout(5000);
            conn.connect();

            // Any other code, including redirects not followed automatically, yields null; the
            // finally block still disconnects.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so a 200 response can still
            // produce null.
            bm = BitmapFactory.decodeStream(is);

            LOG.d(TAG, decrypt_string.decrypt(new int[]{11308, 75, 73, 88, 101, 65, 77, 75, 73, 12, 79, 67, 95, 88, 12, 88, 69, 65, 73, 12}) + (System.currentTimeMillis() - startTime));
            return bm;
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{46473, 238, 236, 253, 192, 228, 232, 238, 236, 169, 236, 241, 234, 236, 249, 253, 224, 230, 231}), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{57998, 237, 226, 225, 253, 235, 174, 235, 246, 237, 235, 254, 250, 231, 225, 224}), e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }
}
