/*
 * Downloads an image once, caches it on disk under the MD5 of its URL, then decodes it and can
 * scale it to a fixed size. It is a Callable so it can run on an executor. It returns null for an
 * empty URL, a missing resource directory or a file that cannot be decoded.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.request.UserAgent;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class BitmapLoader implements Callable<Bitmap> {
    private String url;
    private int width;
    private int height;

    public BitmapLoader(String url) {
        // A width and height of 0 turn scaling off.
        this(url, 0, 0);
    }

    public BitmapLoader(String url, int width, int height) {
        this.url = decrypt_string.decrypt(new int[]{35043});
        this.url = url;
        this.width = width;
        this.height = height;
    }

    private Bitmap scaleBitmap(Bitmap bm) {
        // Scales only when the bitmap exists and both sizes are positive. Otherwise it returns the
        // input unchanged, including null.
        return bm != null && this.width > 0 && this.height > 0 ? Bitmap.createScaledBitmap(bm, this.width, this.height, true) : bm;
    }

    private HttpURLConnection openConnection2() throws IOException {
        // The rewritten URL is stored back into the field. Logs written after the download
        // therefore show the rewritten form, while the cache file name was computed from the URL
        // before rewriting.
        this.url = UrlRewriter.rewriteUrl(this.url, 3);
        URL url2 = new URL(this.url);
        HttpURLConnection urlConnection = (HttpURLConnection)url2.openConnection();
        urlConnection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        // Five-second connect and read timeouts limit how long one call can block.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);
        return urlConnection;
    }

    private Bitmap loadBitmap() {
        File dirFile = FileUtils2.getResourceDir();
        if (dirFile == null) {
            return null;
        } else {
            dirFile.mkdirs();
            // The cache name depends only on the URL, so an existing file is reused and no request
            // is made.
            File targetFile = new File(dirFile, Md5Util.md5String(this.url));
            if (!targetFile.exists()) {
                HttpURLConnection urlConnection = null;

                try {
                    urlConnection = this.openConnection2();
                    urlConnection = NetworkUtil.followRedirects(urlConnection);
                    int code = urlConnection.getResponseCode();
                    // Only a 200 response writes the file. Other codes and any exception leave no
                    // new file, and errors are printed rather than thrown.
                    if (code == 200) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{3325, 180, 158, 146, 147, 221, 136, 143, 145, 221, 143, 152, 142, 141, 221, 158, 146, 153, 152}) + code, new Object[0]);
                        FileUtils2.copyStream(urlConnection.getInputStream(), targetFile);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (null != urlConnection) {
                        urlConnection.disconnect();
                    }

                }
            }

            // Decoding runs even when the download failed. A missing or unreadable file yields
            // null, and the log then adds the file's MD5.
            Bitmap bitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath());
            if (null == bitmap) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{31528, 108, 77, 75, 71, 76, 77, 97, 75, 71, 70, 97, 69, 73, 79, 77, 110, 73, 65, 68, 33, 93, 90, 68, 18}) + this.url + decrypt_string.decrypt(new int[]{45169, 120, 23, 24, 29, 20, 28, 21, 68, 75}) + Md5Util.md5File(targetFile));
            }

            return this.scaleBitmap(bitmap);
        }
    }

    public Bitmap call() throws Exception {
        // TextUtils.isEmpty treats null as empty, so a null or empty URL returns null before any
        // disk or network work.
        return TextUtils.isEmpty(this.url) ? null : this.loadBitmap();
    }
}
