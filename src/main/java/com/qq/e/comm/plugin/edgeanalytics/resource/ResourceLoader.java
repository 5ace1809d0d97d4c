/*
 * Fetches resource files into the plugin directory and hands their decoded contents to a
 * LoadCallback. The base URL is decoded from a built-in Base64 string at construction. A remote
 * config can replace it; fetchConfig reads that config from a local copy or downloads and caches
 * it, and the config may also list files to prefetch. loadResource tries an encrypted versioned
 * cache file first, then a plain file already on disk, and then downloads while blocking the
 * caller for up to two minutes. saveFile writes the encrypted versioned copy that loadResource's
 * cache path reads, with names tied to the DynamicManager version.
 */
package com.qq.e.comm.plugin.edgeanalytics.resource;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.request.RequestPriority.HttpConstants;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLoader {
    /**
     * Set by initBaseUrl and parseConfig and read by downloadFile at call time, so a later config
     * changes where later downloads go.
     */
    protected String baseUrl;

    public ResourceLoader() {
        initBaseUrl();
    }

    private void downloadFile(String fileName, DownloadCallback callback) {
        // With no base URL or file name, the callback, if any, gets error code 4 and no download
        // starts.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                String errorMsg = decrypt_string.decrypt(new int[]{33978});
                DownloadError error = new DownloadError(4, errorMsg);
                callback.onError(error);
            }
            return;
        }
        File directory = FileUtils2.getPluginDir();
        String format = decrypt_string.decrypt(new int[]{3903, 26, 76, 26, 76});
        // The URL is built from the base URL and file name, and PreloadManager saves the file
        // under fileName in the plugin directory, which is where loadResource looks for it after
        // success.
        String url = String.format(format, new Object[]{baseUrl, fileName});
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        DownloadRequest request = builder.setDirectory(directory)
                .setUrl(url)
                .setForceRefresh(false)
                .setNeedCache(false)
                .setFileName(fileName)
                .build();
        PreloadManager.getInstance()
                .preload(request, callback);
    }

    private void parseConfig(String jsonStr, boolean checkFiles) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String baseUrlKey = decrypt_string.decrypt(new int[]{47977, 25});
            String remoteBase = json.optString(baseUrlKey);
            // An empty or absent base URL in the config keeps the current one.
            if (!TextUtils.isEmpty(remoteBase)) {
                baseUrl = remoteBase;
            }
            if (!checkFiles) {
                return;
            }
            String filesKey = decrypt_string.decrypt(new int[]{44619, 56, 39});
            JSONArray files = json.optJSONArray(filesKey);
            // Each listed file is downloaded with a null callback, so this method never learns
            // whether a prefetch failed; empty names are stopped inside downloadFile.
            if (files != null && files.length() > 0) {
                for (int i = 0; i < files.length(); i++) {
                    String name = files.optString(i);
                    downloadFile(name, null);
                }
            }
        } catch (JSONException e) {
            String header = decrypt_string.decrypt(new int[]{13473, 230, 229, 245, 228, 224, 236, 254, 242, 236});
            SdkLogger.log(header, e.getMessage(), e);
        }
    }

    /**
     * saveFile and the loadResource cache path agree on this name only while the dynamic version
     * stays the same; after a version change the old copy is no longer found.
     */
    private String appendVersion(String fileName) {
        String suffix = decrypt_string.decrypt(new int[]{50972, 67, 126, 127, 67});
        String versionStr = DynamicManager.getInstance().getVersion();
        return fileName + suffix + versionStr;
    }

    /**
     * deliverFile catches anything this throws and uses the exception's message as the error text,
     * so an override may throw to signal bad content.
     */
    protected String decodeData(String encoded) throws Exception {
        return CryptoUtil.decryptString(encoded);
    }

    protected void initBaseUrl() {
        int[] bytes = new int[]{28831, 254, 215, 205, 175, 252, 215, 210, 169, 211, 230, 166, 231, 250, 241, 210, 234,
                197, 173, 205, 175, 254, 200, 174, 241, 211, 242, 209, 233, 253, 204, 166, 174, 253, 242, 243, 233, 253,
                246, 166, 230, 197, 199, 210, 233, 251, 200, 170, 239, 253, 173, 170, 249, 198, 173, 205, 234, 211, 172,
                221, 247, 197, 173, 202, 233, 253, 172, 205, 240, 197, 199, 214, 233};
        String encoded = decrypt_string.decrypt(bytes);
        try {
            // Flag 0 is Base64.DEFAULT. On failure, baseUrl keeps its previous value, possibly
            // null, and the error is only logged.
            byte[] decoded = Base64.decode(encoded, 0);
            java.nio.charset.Charset charset = CharsetConfig.CHARSET;
            baseUrl = new String(decoded, charset);
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{59239, 32, 35, 51, 34, 38, 42, 56, 52, 42});
            SdkLogger.log(tag, e.getMessage(), e);
        }
    }

    /**
     * Runs synchronously and can block the calling thread for up to two minutes while a download
     * is in progress.
     */
    public void loadResource(String fileName, boolean checkCache, LoadCallback callback) {
        File pluginDir = FileUtils2.getPluginDir();
        // A hit on the encrypted versioned copy answers with bytes and a null string, and returns
        // before any file or network access.
        if (checkCache) {
            String versionedName = appendVersion(fileName);
            File cached = new File(pluginDir, versionedName);
            if (loadCachedFile(cached, callback)) {
                return;
            }
        }
        File target = new File(pluginDir, fileName);
        String tag = decrypt_string.decrypt(new int[]{33025, 70, 69, 85, 68, 64, 76, 94, 82, 76});
        // An existing plain file is delivered as it is, with no freshness check or new download.
        if (target.exists()) {
            String hitMsg = decrypt_string.decrypt(new int[]{51445, 147, 156, 153, 144, 213, 144, 141, 156, 134, 129,
                    134, 217, 213, 153, 154, 148, 145, 213, 147, 135, 154, 152, 213, 153, 154, 150, 148, 153});
            SdkLogger.log(tag, hitMsg);
            deliverFile(target, callback);
            return;
        }
        String missMsg = decrypt_string.decrypt(new int[]{27128, 158, 145, 148, 157, 216, 150, 151, 140, 216, 157, 128,
                145, 139, 140, 139});
        SdkLogger.log(tag, missMsg);
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);
        AtomicReference<DownloadError> errorRef = new AtomicReference<>();
        downloadFile(fileName, new DownloadCallback() {
            public void onSuccess(File file, long length) {
                success.set(true);
                latch.countDown();
            }

            public void onError(DownloadError error) {
                String errTag = decrypt_string.decrypt(new int[]{14238, 217, 218, 202, 219, 223, 211, 193, 205, 211});
                SdkLogger.log(errTag, error.getMessage(), error);
                success.set(false);
                errorRef.set(error);
                latch.countDown();
            }
        });
        // blocks until the download finishes or the wait times out
        try {
            // An interrupt is logged and treated like a timeout. In both cases neither the flag
            // nor the error is set, so the code falls through to the default 6000 error; a
            // callback arriving after that has no effect on this call.
            latch.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            SdkLogger.log(tag, e.getMessage(), e);
        }
        // After success the file is read from target, the path downloadFile used, and not from the
        // File passed to onSuccess.
        if (success.get()) {
            deliverFile(target, callback);
            return;
        }
        DownloadError error = errorRef.get();
        if (error != null) {
            callback.onError(error.getCode(), error.getMessage());
            return;
        }
        String defaultErr = decrypt_string.decrypt(new int[]{35466, 223, 228, 225, 228, 229, 253, 228, 170, 207, 248,
                248, 229, 248});
        callback.onError(6000, defaultErr);
    }

    /**
     * Returns true only for non-empty decrypted bytes. An empty result returns false and keeps the
     * file, while a decryption exception deletes the file so the caller falls through to the plain
     * file or a download.
     */
    public boolean loadCachedFile(File file, LoadCallback callback) {
        byte[] raw = FileUtils2.readBytes(file);
        try {
            byte[] data = CryptoUtil.decryptBytes(raw);
            if (data != null && data.length > 0) {
                callback.onSuccess(null, data);
                return true;
            }
        } catch (Exception e) {
            file.delete();
            SdkLogger.log(e.getMessage());
        }
        return false;
    }

    /**
     * Returns writeBytesFile's result, or false when encryption or writing throws.
     */
    public boolean saveFile(String fileName, byte[] data) {
        try {
            byte[] encrypted = CryptoUtil.encryptBytes(data);
            String versionedName = appendVersion(fileName);
            File target = new File(FileUtils2.getPluginDir(), versionedName);
            return FileUtils2.writeBytesFile(target, encrypted);
        } catch (Exception e) {
            SdkLogger.log(e.getMessage());
        }
        return false;
    }

    /**
     * A local copy of the config is applied only for its base URL and is not refreshed here. The
     * remote config is requested only when no local copy exists. On a 200 response it is parsed
     * with file prefetching and then cached, so prefetching runs only once per cached config.
     * Other status codes are ignored.
     */
    public void fetchConfig() {
        String key = decrypt_string.decrypt(new int[]{44969, 204, 218, 217, 195, 220});
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String url = dataStore.getStringOrDefault(key, decrypt_string.decrypt(new int[]{14384}));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache file name is derived from the config URL, so a new config URL means a fresh
        // download.
        String cacheName = FileUtils2.encodeName(url);
        if (TextUtils.isEmpty(cacheName)) {
            return;
        }
        File cacheFile = new File(FileUtils2.getPluginDir(), cacheName);
        String cached = FileUtils2.readText(cacheFile);
        if (!TextUtils.isEmpty(cached)) {
            parseConfig(cached, false);
            return;
        }
        SimpleHttpRequest request = new SimpleHttpRequest(url, HttpRequest.HttpMethod.GET, null);
        com.qq.e.comm.plugin.request.RequestPriority scheduler = RequestScheduler.getInstance();
        scheduler.enqueue(request, HttpConstants.DEFAULT, new HttpListener() {
            public void onResponse(HttpRequest req, HttpResponse2 resp) {
                if (resp.getStatusCode() == 200) {
                    try {
                        String text = resp.getBodyString();
                        if (!TextUtils.isEmpty(text)) {
                            parseConfig(text, true);
                            FileUtils2.writeTextFile(cacheFile, text);
                        }
                    } catch (Exception e) {
                        String tag = decrypt_string.decrypt(new int[]{14189, 42, 41, 57, 40, 44, 32, 50, 62, 32});
                        SdkLogger.log(tag, e.getMessage(), e);
                    }
                }
            }

            public void onError(HttpRequest req, Exception e) {
                String tag = decrypt_string.decrypt(new int[]{709, 130, 129, 145, 128, 132, 136, 154, 150, 136});
                SdkLogger.log(tag, e.getMessage(), e);
            }
        });
    }

    /**
     * Decoded text goes to onSuccess. Otherwise the file is deleted and 6000 is reported with the
     * decoder's message if it threw, the empty-content message if the file was empty, or else the
     * default text.
     */
    public void deliverFile(File file, LoadCallback callback) {
        String content = FileUtils2.readText(file);
        boolean empty = TextUtils.isEmpty(content);
        String result = decrypt_string.decrypt(new int[]{48884});
        String errMsg = result;
        if (empty) {
            errMsg = decrypt_string.decrypt(
                    new int[]{20045, 11, 36, 33, 40, 109, 14, 34, 35, 57, 40, 35, 57, 109, 8, 32, 61, 57, 52});
        }
        try {
            result = decodeData(content);
        } catch (Exception e) {
            errMsg = e.getMessage();
        }
        if (!TextUtils.isEmpty(result)) {
            callback.onSuccess(result, null);
        } else {
            file.delete();
            callback.onError(6000, errMsg);
        }
    }

    /**
     * Success carries text from deliverFile or bytes from loadCachedFile, with the other argument
     * null. Errors carry 4 or a download error's code from downloadFile, or 6000 from this class.
     */
    public interface LoadCallback {
        void onSuccess(String content, byte[] data);

        void onError(int code, String message);
    }
}
