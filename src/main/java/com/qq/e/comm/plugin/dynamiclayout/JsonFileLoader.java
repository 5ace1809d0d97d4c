/*
 * Loads a JSON document that is identified by a URL, from a disk cache or by download, and hands
 * the parsed object to a subclass. verifyCache is the entry point: it takes the expected MD5 from
 * the last 32 characters of the URL and uses it as the cache file name. It then checks an existing
 * file on a thread pool, or downloads through PreloadManager with that MD5. Text that is empty or
 * is not valid JSON deletes its file, so the next verifyCache fetches the document again.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

abstract class JsonFileLoader {

    private final File cacheDir;
    private final String url;
    /**
     * When false, a cache file whose hash matches is verified but not passed to onJsonLoaded.
     */
    private final boolean notifyCached;
    private File cacheFile;
    /**
     * Set by verifyCache before startDownload reads it as the download MD5, so downloads start
     * only from verifyCache.
     */
    private String expectedHash;

    public JsonFileLoader(File cacheDir, String url, boolean notifyCached) {
        this.cacheDir = cacheDir;
        this.url = url;
        this.notifyCached = notifyCached;
    }

    private void startDownload() {
        DownloadRequest request = new DownloadRequest.Builder()
                .setUrl(url)
                .setDirectory(cacheDir)
                .setMd5(expectedHash)
                .setShowProgress(false)
                .setWifiOnly(false)
                .build();
        // Download failures never reach onJsonLoaded; only a downloaded file with readable content
        // does.
        PreloadManager.getInstance().preload(request, new DownloadCallback() {
            @Override
            public void onError(DownloadError error) {
                new ReportEvent(1190007)
                        .setErrorCode(error.getErrorCode());
                ReportParams2 params = new ReportParams2();
                params.put(decrypt_string.decrypt(new int[]{9233, 126, 101}), error.getMessage());
                params.put(decrypt_string.decrypt(new int[]{22708, 198, 199}), url);
            }

            @Override
            public void onDownloaded(File file, long downloadTimeCost) {
                if (file == null) {
                    return;
                }

                String content = FileUtils2.readText(file);
                // fromDisk is false here, which lets a subclass tell fresh downloads from cached
                // reads.
                handleContent(file, content, false);
            }
        });
    }

    /**
     * Deleting the file on empty or unparsable text stops a bad file from being reused later.
     */
    private void handleContent(File file, String content, boolean fromDisk) {
        if (TextUtils.isEmpty(content)) {
            file.delete();
            return;
        }

        try {
            JSONObject data = new JSONObject(content);
            onJsonLoaded(data, fromDisk);
        } catch (JSONException e) {
            file.delete();
        }
    }

    abstract void onJsonLoaded(JSONObject data, boolean fromDisk);

    void verifyCache() {
        // URLs shorter than 40 characters are skipped and load nothing; for a 50-character URL,
        // the hash is characters 18 through 49.
        if (url == null || url.length() < 40) {
            return;
        }
        // the last 32 characters of the url are the expected MD5 and the cache file name
        expectedHash = url.substring(url.length() - 32);
        cacheFile = new File(cacheDir, expectedHash);

        if (!cacheFile.exists()) {
            startDownload();
            return;
        }

        // Reading and hashing run on the executor, so onJsonLoaded may be called on a thread other
        // than the caller's.
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                String content = FileUtils2.readText(cacheFile);
                // String.equals is case-sensitive, so the hash in the URL must match md5String's
                // output exactly, letter case included.
                if (expectedHash.equals(Md5Util.md5String(content))) {
                    if (notifyCached) {
                        handleContent(cacheFile, content, true);
                    }
                } else {
                    cacheFile.delete();
                    startDownload();
                }
            }
        });
    }
}
