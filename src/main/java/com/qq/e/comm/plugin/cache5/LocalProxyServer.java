/*
 * Runs a singleton local HTTP proxy: startServer binds a server socket on a port chosen by the OS,
 * starts an accept thread and creates a RequestHandler, and getProxyUrl rewrites URLs to point at
 * that port. Each accepted connection is handled on the shared executor, where its header is
 * parsed and the request goes either to the RequestHandler or to a ProxyEntry cached per version
 * and URL. When the server is disabled or not ready, getProxyUrl returns null and schedules a
 * restart, with at most ten start attempts in total. preload warms an entry without blocking the
 * caller.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalProxyServer {
    private RequestHandler handler;
    // Keeps at most 30 entries, dropping the eldest one first
    private LinkedHashMap<String, ProxyEntry> cache = new LinkedHashMap<String, ProxyEntry>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ProxyEntry> entry) {
            // Insertion-ordered, so a get does not refresh an entry; putting the 31st key evicts
            // the one inserted first.
            return size() > 30;
        }
    };
    /**
     * Zero while disabled; otherwise the port the OS assigned to the bound socket.
     */
    private int port;
    /**
     * Guards cache, because LinkedHashMap is not thread-safe and getEntry runs on executor
     * threads.
     */
    private Object lock;
    /**
     * Counts every startServer call, successful or not, and is never reset.
     */
    private AtomicInteger startCount;
    private boolean enabled;
    private ServerSocket serverSocket;
    private Thread serverThread;

    private LocalProxyServer() {
        this.lock = new Object();
        this.startCount = new AtomicInteger(0);
    }

    /**
     * The instance is created when getInstance first loads this holder class, and class
     * initialization makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static LocalProxyServer instance = new LocalProxyServer();
    }

    public static LocalProxyServer getInstance() {
        return SingletonHolder.instance;
    }

    public void startServer() {
        String decrypt = decrypt_string.decrypt(new int[]{16242, 67, 64, 69, 92, 66, 92, 66, 92, 67});
        Object[] objArr = new Object[0];
        SdkLogger.log(decrypt_string.decrypt(new int[]{50702, 88, 103, 106, 107, 97, 77, 111, 109, 102, 107, 81, 103, 96, 103,
            122, 46, 125, 97, 109, 101, 107, 122, 46}), objArr);
        int incrementAndGet = this.startCount.incrementAndGet();
        // Gives up after 10 start attempts, reporting only the first refused one
        if (incrementAndGet > 10) {
            if (incrementAndGet == 11) {
                ReportManager.report(1130121, null);
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{48916, 66, 125, 112, 113, 123, 87, 117, 119, 124, 113, 75, 125, 122,
                125, 96, 52, 103, 123, 119, 127, 113, 96, 52, 121, 123, 102, 113, 52, 96, 124, 117, 122, 52, 37, 36}));
            return;
        }
        try {
            // The stored value defaults to 1, so when it was never set the global setting alone
            // decides.
            this.enabled = GlobalSetting.isEnableVideoDownloadingCache() && PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{2672, 6, 25, 51, 17, 53}), 1) == 1;
            if (this.enabled) {
                InetAddress byName = InetAddress.getByName(decrypt);
                // Port 0 lets the OS pick any free port; at most 8 connections may wait to be
                // accepted.
                this.serverSocket = new ServerSocket(0, 8, byName);
                this.port = this.serverSocket.getLocalPort();
                SessionManager.register(decrypt, this.port);
                CountDownLatch countDownLatch = new CountDownLatch(1);
                AcceptTask acceptTask = new AcceptTask(countDownLatch);
                this.serverThread = new Thread(acceptTask, decrypt_string.decrypt(new int[]{30395, 252, 255, 239, 228, 237, 242, 255, 254, 244, 228, 248,
                    250, 248, 243, 254}));
                this.serverThread.start();
                // handler is set only after this returns, so isReady stays false until the accept
                // thread is running.
                countDownLatch.await();
                this.handler = new RequestHandler(decrypt, this.port);
                return;
            }
            // Disabled: state is cleared so isReady fails and no proxy URL is built.
            this.serverSocket = null;
            this.port = 0;
            this.serverThread = null;
            this.handler = null;
        } catch (Throwable th) {
            // Any failure, including a bind error or an interrupted wait, is reported with the
            // attempt number; fields assigned before the failure keep their values.
            ReportParams2 reportParams2 = new ReportParams2();
            String message = th.getMessage();
            reportParams2.build(decrypt_string.decrypt(new int[]{24564, 153, 135, 147}), message);
            ReportManager.reportState(1130123, null, Integer.valueOf(incrementAndGet), reportParams2);
        }
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, 0);
    }

    /**
     * Returns null for an empty url, a disabled server or a server that is not ready. version is
     * passed on as the version in the proxy URL.
     */
    public String getProxyUrl(String url, int version) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{52605, 43, 20, 25, 24, 18, 62, 28, 30, 21, 24}), decrypt_string.decrypt(new int[]{26417, 70, 67, 80, 65, 17, 71, 88, 85, 84, 94, 17, 68, 67, 93, 11}) + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!this.enabled) {
            return null;
        }
        if (isReady()) {
            return buildProxyUrl(url, version);
        }
        // The reported value is 1 when no handler exists and 2 when one exists but failed its
        // readiness check.
        ReportManager.reportEvent(1130120, null, Integer.valueOf(this.handler == null ? 1 : 2));
        // Server not ready yet: try to (re)start it in the background
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                LocalProxyServer.this.startServer();
            }
        });
        return null;
    }

    private boolean isReady() {
        // Reads the field once so a concurrent startServer replacing handler cannot change it
        // between the null test and the call.
        RequestHandler requestHandler = this.handler;
        if (requestHandler != null) {
            return requestHandler.check(3, 70);
        }
        return false;
    }

    /**
     * Appends the URL-encoded original url, the version and a fixed suffix. Locale.US keeps the
     * port digits ASCII whatever the device locale.
     */
    private String buildProxyUrl(String url, int version) {
        Locale locale = Locale.US;
        Object[] objArr = new Object[3];
        objArr[0] = decrypt_string.decrypt(new int[]{61962, 59, 56, 61, 36, 58, 36, 58, 36, 59});
        objArr[1] = Integer.valueOf(this.port);
        // The format string takes the host, the port and this encoded URL with its version suffix,
        // in that order.
        objArr[2] = HttpUtil.urlEncode(url) + decrypt_string.decrypt(new int[]{63947, 238, 249, 253, 184, 175, 160, 148, 170, 175, 148, 191, 178, 187, 174, 238, 248, 143}) + version + decrypt_string.decrypt(new int[]{45716, 177, 166, 162, 226, 253, 240, 241, 251, 203, 226, 253, 241, 227, 203, 252, 245, 231, 252, 247, 251, 240, 241, 177, 167, 208}) + decrypt_string.decrypt(new int[]{17734, 119, 116, 117, 114, 115, 115, 112, 113});
        return String.format(locale, decrypt_string.decrypt(new int[]{28266, 2, 30, 30, 26, 80, 69, 69, 79, 25, 80, 79, 14, 69, 79, 25}), objArr);
    }

    public void preload(String url, int version, String key) {
        // Returns at once; the entry lookup and its preload run on the shared executor.
        ThreadPools.executor.submit(new PreloadTask(url, version, key));
    }

    private void preloadEntry(String url, int version, String key) {
        try {
            getEntry(url, version).preload(key);
        } catch (CacheException e) {
            // A preload failure is only printed; nothing retries or reports it.
            e.printStackTrace();
        }
    }

    private void acceptLoop() {
        Throwable th;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Socket accept = this.serverSocket.accept();
                SdkLogger.log(decrypt_string.decrypt(new int[]{4135, 113, 78, 67, 66, 72, 100, 70, 68, 79, 66}), decrypt_string.decrypt(new int[]{32538, 91, 121, 121, 127, 106, 110, 58, 116, 127, 109, 58, 105, 117, 121, 113, 127, 110, 32, 58}) + accept);
                ThreadPools.executor.submit(new SocketHandler(accept));
            } catch (Throwable th2) {
                th = th2;
                th.printStackTrace();
                return;
            }
        }
    }

    private void handleSocket(Socket socket) {
        ReportParams2 reportParams2;
        String decrypt = decrypt_string.decrypt(new int[]{43165, 248});
        try {
            // The parsed eTag field holds the URL-encoded target, which is decoded before routing.
            ResponseHeader parse = ResponseHeader.parse(socket.getInputStream());
            String urlDecode = HttpUtil.urlDecode(parse.eTag);
            SdkLogger.log(decrypt_string.decrypt(new int[]{59358, 136, 183, 186, 187, 177, 157, 191, 189, 182, 187, 129, 141, 187, 172, 168, 187, 172, 254, 174, 172, 177, 189, 187, 173, 173, 254, 173, 177, 189, 181, 187, 170, 254, 171, 172, 178, 228, 254}) + urlDecode, new Object[0]);
            if (this.handler.matches(urlDecode)) {
                this.handler.serve(socket);
            } else {
                // Requests the handler does not match go to the shared ProxyEntry for this version
                // and URL, created on first use.
                getEntry(urlDecode, parse.version).respond(parse, socket);
            }
            return;
        } catch (SocketException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{34819, 85, 106, 103, 102, 108, 64, 98, 96, 107, 102, 92, 64, 111, 108, 112, 106, 109, 100, 35, 112, 108, 96, 104, 102, 119, 108581, 35, 80, 108, 96, 104, 102, 119, 35, 106, 112, 35, 96, 111, 108, 112, 102, 103, 35, 97, 122, 35, 96, 111, 106, 102, 109, 119, 45}), e);
            reportParams2 = new ReportParams2();
            ReportManager.report(1130122, null, null, null, reportParams2.build(decrypt, e.getMessage()));
        } catch (CacheException | IOException e2) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{4424, 30, 33, 44, 45, 39, 11, 41, 43, 32, 45, 23, 13, 58, 58, 39, 58, 104, 56, 58, 39, 43, 45, 59, 59, 33, 38, 47, 104, 58, 45, 57, 61, 45, 59, 60}), e2);
            if (e2 instanceof IOException) {
                reportParams2 = new ReportParams2();
                ReportManager.report(1130118, null, null, null, reportParams2.build(decrypt, e2.getMessage()));
            }
        } finally {
            // The socket is closed on every path, success included.
            closeQuietly(socket);
        }
    }

    private void closeQuietly(Socket socket) {
        // Each step catches its own exceptions, so a failed shutdown never skips the close that
        // follows.
        shutdownInput(socket);
        shutdownOutput(socket);
        closeSocket(socket);
    }

    private void shutdownInput(Socket socket) {
        try {
            // The state check keeps an already shut side from being shut down again.
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } catch (SocketException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{49338, 236, 211, 222, 223, 213, 249, 219, 217, 210, 223, 229, 232, 223,
                214, 223, 219, 201, 211, 212, 221, 154, 211, 212, 202, 207, 206, 154, 201, 206, 200, 223, 219, 215,
                123036, 154, 233, 213, 217, 209, 223, 206, 154, 211, 201, 154, 217, 214, 213, 201, 223, 222, 154, 216,
                195, 154, 217, 214, 211, 223, 212, 206, 148}), e);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    private void shutdownOutput(Socket socket) {
        try {
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
        } catch (IOException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{60975, 121, 70, 75, 74, 64, 108, 78, 76, 71, 74, 112, 105, 78, 70, 67,
                74, 75, 15, 91, 64, 15, 76, 67, 64, 92, 74, 15, 92, 64, 76, 68, 74, 91, 15, 64, 65, 15, 95, 93, 64, 87,
                86, 15, 92, 70, 75, 74, 21, 15, 84, 82, 1, 15, 102, 91, 15, 92, 74, 74, 66, 92, 15, 76, 67, 70, 74, 65,
                91, 15, 71, 78, 89, 74, 15, 78, 67, 93, 74, 78, 75, 86, 15, 76, 67, 64, 92, 74, 75, 15, 76, 64, 65, 65,
                74, 76, 91, 70, 64, 65, 1}), e);
        }
    }

    private void closeSocket(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{7437, 91, 100, 105, 104, 98, 78, 108, 110, 101, 104, 82, 75, 108, 100, 97,
                104, 105, 45, 121, 98, 45, 110, 97, 98, 126, 104, 45, 126, 98, 110, 102, 104, 121}), e);
        }
    }

    private ProxyEntry getEntry(String url, int version) throws CacheException {
        ProxyEntry proxyEntry;
        synchronized (this.lock) {
            String cacheKey = version + url;
            proxyEntry = this.cache.get(cacheKey);
            // Created and stored under the lock, so concurrent requests for one key share one
            // entry.
            if (proxyEntry == null) {
                proxyEntry = new ProxyEntry(url, version);
                this.cache.put(cacheKey, proxyEntry);
            }
        }
        return proxyEntry;
    }

    private final class SocketHandler implements Runnable {
        private final Socket socket;

        public SocketHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            LocalProxyServer.this.handleSocket(this.socket);
        }
    }

    private final class PreloadTask implements Runnable {
        private final String key;
        private final int version;
        private final String url;

        public PreloadTask(String url, int version, String key) {
            this.url = url;
            this.version = version;
            this.key = key;
        }

        @Override
        public void run() {
            LocalProxyServer.this.preloadEntry(this.url, this.version, this.key);
        }
    }

    private final class AcceptTask implements Runnable {
        private final CountDownLatch latch;

        public AcceptTask(CountDownLatch countDownLatch) {
            this.latch = countDownLatch;
        }

        @Override
        public void run() {
            // Counts down before entering the loop, so startServer resumes once this thread runs,
            // not once accept is actually waiting.
            this.latch.countDown();
            LocalProxyServer.this.acceptLoop();
        }
    }
}
