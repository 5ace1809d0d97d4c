package com.qq.e.comm.plugin.cache5;

import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;

import java.io.IOException;
import java.net.Socket;

/**
 * One proxied media url at one version: preload starts its download into the preload cache, and
 * respond serves a player's request from that cache file while the download fills it.
 */
final class ProxyEntry {
    private final String url;
    private final int version;

    ProxyEntry(String url, int version) {
        this.url = url;
        this.version = version;
    }

    void preload(String key) throws CacheException {
        if (PreloadManager.getInstance().isReady(url) || PreloadManager.getInstance().isPending(url)) {
            return;
        }
        DownloadRequest request = new DownloadRequest.Builder()
                .setUrl(url)
                .setDirectory(FileUtils2.getAdDir())
                .setFileName(FileUtils2.hashName(url))
                .setTag(key)
                .build();
        PreloadManager.getInstance().preload(request, new DownloadListener() {
        });
    }

    void respond(ResponseHeader header, Socket socket) throws CacheException, IOException {
        CacheFile file = new CacheFile(url);
        try {
            new SocketResponder(file, String.valueOf(version)).respond(header, socket);
        } finally {
            file.close();
        }
    }
}
