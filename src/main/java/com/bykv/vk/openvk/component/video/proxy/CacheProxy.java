package com.bykv.vk.openvk.component.video.proxy;

import android.util.Log;

import com.bykv.vk.openvk.component.video.api.util.Md5Utils;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.file.BaseFileCache;
import com.bykv.vk.openvk.component.video.proxy.cache.db.CacheTypes;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local video proxy: an HTTP server on 127.0.0.1 that the player is pointed at. Each player
 * connection becomes a SocketDownloadTask, which answers from the cache file and fills it from the
 * video's source URLs as it streams.
 */
public final class CacheProxy {
    private static final String TAG = "CacheProxy";
    private static volatile CacheProxy instance;

    private volatile ServerSocket serverSocket;
    private volatile int port;
    private volatile BaseFileCache fileCache;
    private volatile CacheDatabase database;
    private volatile Loader primaryCache;
    private volatile Loader secondaryCache;
    private final ExecutorService workers = Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "video-proxy-task");
            t.setDaemon(true);
            return t;
        }
    });
    /** Keys being served right now, by cache type. */
    private final List<Set<String>> serving = Arrays.<Set<String>>asList(
            Collections.synchronizedSet(new HashSet<String>()), Collections.synchronizedSet(new HashSet<String>()));

    private final SocketDownloadTask.Listener taskListener = new SocketDownloadTask.Listener() {
        @Override
        public void onStart(SocketDownloadTask task) {
            if (task.sourceUrl != null) serving.get(task.getSourceType() == CacheTypes.PRIVATE ? 1 : 0).add(task.sourceUrl);
        }

        @Override
        public void onFinish(SocketDownloadTask task) {
            if (task.sourceUrl != null) serving.get(task.getSourceType() == CacheTypes.PRIVATE ? 1 : 0).remove(task.sourceUrl);
        }
    };

    private CacheProxy() {
    }

    public static CacheProxy getInstance() {
        if (instance == null) {
            synchronized (CacheProxy.class) {
                if (instance == null) instance = new CacheProxy();
            }
        }
        return instance;
    }

    void setFileCache(BaseFileCache fileCache) {
        this.fileCache = fileCache;
    }

    void setDatabase(CacheDatabase database) {
        this.database = database;
    }

    Loader getPrimaryCache() {
        return primaryCache;
    }

    Loader getSecondaryCache() {
        return secondaryCache;
    }

    public int getPort() {
        return port;
    }

    public boolean isRunning() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    /** Opens the server on a free local port and starts accepting; later calls do nothing. */
    public synchronized boolean start() {
        if (isRunning()) return true;
        try {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            serverSocket = server;
            port = server.getLocalPort();
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop(server);
                }
            }, "video-proxy");
            accept.setDaemon(true);
            accept.start();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "proxy failed to start", e);
            serverSocket = null;
            return false;
        }
    }

    public synchronized void stop() {
        ServerSocket server = serverSocket;
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                CacheDatabase db = database;
                if (db == null || !ProxyConfig.enabled) {
                    socket.close();
                    continue;
                }
                final SocketDownloadTask task = new SocketDownloadTask.Builder()
                        .setSocket(socket).setOptions(db).setListener(taskListener).build();
                workers.execute(task);
            } catch (IOException e) {
                if (!server.isClosed()) Log.w(TAG, "accept failed", e);
            }
        }
    }

    /** Whether a player connection is serving this cache key now. */
    public boolean isCached(int type, String key) {
        return key != null && serving.get(type == CacheTypes.PRIVATE ? 1 : 0).contains(key);
    }

    /**
     * The proxy URL that plays the video through the cache, or the first source URL when the proxy
     * is not running. key names the video (its MD5 is the cache key unless rawKey is set); urls are
     * the sources to fetch from, in order.
     */
    public String getProxyUrl(boolean isPrivate, boolean rawKey, String key, String... urls) {
        if (urls == null || urls.length == 0 || key == null) {
            return null;
        }
        if (!isRunning() || fileCache == null || database == null) {
            return urls[0];
        }
        String cacheKey = rawKey ? key : Md5Utils.md5(key);
        List<String> list = new ArrayList<>(Arrays.asList(urls));
        String query = ManifestParser.buildUrlWithinLimit(key, cacheKey, list);
        if (query == null) {
            return urls[0];
        }
        StringBuilder sb = new StringBuilder("http://127.0.0.1:").append(port).append('/')
                .append(decrypt_string.decrypt(new int[]{59203, 124})).append(query);
        if (isPrivate) {
            sb.append(decrypt_string.decrypt(new int[]{37535, 185})).append(decrypt_string.decrypt(new int[]{48729, 63}))
                    .append(decrypt_string.decrypt(new int[]{26744, 69})).append(1);
        }
        return sb.toString();
    }
}
