/*
 * Keeps one shared cache that maps download URLs to keys and, in a second map, URLs to parsed file
 * names. This lets a different URL for the same file name reuse a key. generateKey builds a key
 * from the file name plus package name and stores it under the URL, and putMapping stores a key
 * given by the caller. findKey looks up a known URL and, when another cached URL has the same file
 * name, copies that URL's key over. removeByValue drops a key from both maps.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.KeyUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadKeyCache {
    //存放url和key的关系
    private final ConcurrentHashMap<String, String> keysByUrl = new ConcurrentHashMap<>();
    //存放url和文件名的关系
    private final ConcurrentHashMap<String, String> fileNamesByUrl = new ConcurrentHashMap<>();

    /**
     * Returns the one instance created when Holder is first loaded, so class initialization gives
     * lazy, one-time construction.
     */
    public static DownloadKeyCache getInstance() {
        return Holder.INSTANCE;
    }

    private DownloadKeyCache() {
    }

    public void putMapping(String key, String url) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            // putIfAbsent keeps the first key seen for a URL, so a later call with a different key
            // is ignored, while generateKey overwrites.
            keysByUrl.putIfAbsent(url, key);
        }
    }

    public String findKey(String newUrl) {
       if (TextUtils.isEmpty(newUrl)) {
           return null;
       }
        if (keysByUrl.isEmpty()) {
            return null;
        }
        // A URL with no recorded key returns null before any file-name matching, so the sharing
        // below only rewrites keys of URLs already known.
        if (!keysByUrl.containsKey(newUrl)) {
            return null;
        }
        // parseFileName also records this URL's file name in fileNamesByUrl when it qualifies, so
        // the containsValue check can match the URL itself.
        String newFileName = parseFileName(newUrl);
        if (newFileName != null && fileNamesByUrl.containsValue(newFileName)) {
            // The first entry in iteration order with the same file name wins. For example, if
            // URLs A and B share a name and A is reached first, B's key is replaced by A's. If B
            // itself is reached first, its key stays the same.
            for (Map.Entry<String, String> entry : fileNamesByUrl.entrySet()) {
                if (TextUtils.equals(entry.getValue(), newFileName)) {
                    String key = keysByUrl.get(entry.getKey());
                    keysByUrl.put(newUrl, key);
                    if (!fileNamesByUrl.containsKey(newUrl)) {
                        fileNamesByUrl.put(newUrl, newFileName);
                    }
                    return key;
                }
            }
        }
        return keysByUrl.get(newUrl);

    }

    public String generateKey(DownloadModel model) {
        String fileName = parseFileName(model.getDownloadUrl());
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The key depends only on file name and package name, so two URLs ending in the same file
        // for the same package get the same key.
        String key = KeyUtils.computeKey(fileName + model.getPackageName());
        // A plain put overwrites any key already stored for this URL.
        keysByUrl.put(model.getDownloadUrl(), key);
        return key;
    }

    private String parseFileName(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String fileName = uri.getLastPathSegment();
            // A file name is returned only when the scheme equals one decrypted constant and the
            // last path segment ends with a second decrypted suffix; any other URL gives null.
            if (TextUtils.equals(
                    decrypt_string.decrypt(new int[]{
                            7517, 53, 41, 41, 45, 46}),
                    scheme)) {
                // A URL with no path segments makes fileName null; the exception that follows is
                // caught below and null is returned.
                if (fileName.endsWith(
                        decrypt_string.decrypt(new int[]{
                                47815, 233, 166, 183, 172}))) {
                    fileNamesByUrl.put(url, fileName);
                    return fileName;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeByValue(String value) {
        // Removes every URL whose key equals value, together with its file-name entry; the
        // concurrent map's iterator allows remove during the loop.
        for (Iterator<Map.Entry<String, String>> it = keysByUrl.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.equals(entry.getValue(), value)) {
                it.remove();
                fileNamesByUrl.remove(entry.getKey());
            }
        }
    }

    public static class Holder {
        private static DownloadKeyCache INSTANCE = new DownloadKeyCache();
    }

}
