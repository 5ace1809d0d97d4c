package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.downloader.CallbackRegistration;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceInterface;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpResponseInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.impls.DownloadServiceBinder;
import com.ss.android.socialbase.downloader.impls.DownloadServiceClient;
import com.ss.android.socialbase.downloader.impls.DownloadServiceProxy;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.util.IoUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** J27 and J31: the engine downloads over HTTP with ranges and keeps its records in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private final byte[] body = new byte[300 * 1024];
    private final List<String> ranges = new ArrayList<>();
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                synchronized (ranges) {
                    ranges.add(range);
                }
                if (range == null) {
                    return new MockResponse().setResponseCode(200).setHeader("ETag", "\"v1\"")
                            .setHeader("Accept-Ranges", "bytes").setBody(new Buffer().write(body));
                }
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(bounds[0]);
                int end = bounds[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1]), body.length - 1);
                byte[] part = new byte[end - start + 1];
                System.arraycopy(body, start, part, 0, part.length);
                return new MockResponse().setResponseCode(206).setHeader("ETag", "\"v1\"")
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                        .setBody(new Buffer().write(part));
            }
        });
        server.start();
        Downloader.init(new DownloaderBuilder(context).chunkAdjustCalculator((url, path) -> (url + "|" + path).hashCode()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The resume request of a download stopped at byte N asks for the rest (Range from N, If-Match
     * the ETag) and the engine's HTTP service reads the partial answer as such.
     */
    @Test
    public void resumeRequestFetchesTheRestOverHttp() throws Exception {
        String url = server.url("/app.apk").toString();
        int offset = 100 * 1024;
        List<NamedValue> headers = IoUtils.buildRequestHeaders(null, "\"v1\"", offset, 0);
        ResponseListener response = new OkHttpDownloadService().downloadWithConnection(0, url, headers);
        HttpResponseInfo info = new HttpResponseInfo(url, response);
        assertEquals(206, info.responseCode);
        assertTrue(info.isSupportPartial());
        assertEquals(body.length, info.getContentLength());
        byte[] rest = new byte[body.length - offset];
        int read = 0;
        try (InputStream in = response.getInputStream()) {
            int n;
            while (read < rest.length && (n = in.read(rest, read, rest.length - read)) > 0) {
                read += n;
            }
        }
        response.end();
        assertEquals(rest.length, read);
        byte[] expected = new byte[rest.length];
        System.arraycopy(body, offset, expected, 0, expected.length);
        assertArrayEquals(expected, rest);
        assertEquals("bytes=" + offset + "-", ranges.get(ranges.size() - 1));
        RecordedRequest request = server.takeRequest();
        assertEquals("\"v1\"", request.getHeader("If-Match"));
    }

    @Test
    public void sqliteStoreKeepsRecordsAndChunks() {
        SqlDownloadCache store = new SqlDownloadCache(context);
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/x.apk").name("x.apk").savePath("/tmp").build();
        info.setId(42);
        info.setTotalBytes(1000);
        info.setCurBytes(400);
        info.seteTag("\"e\"");
        info.setStatus(-2);
        store.updateDownloadInfo(info);
        store.addDownloadChunk(new DownloadChunk.Builder(42).setIndex(0).setStart(0).setEnd(400).setDownloaded(999).setLength(1000).build());
        store.updateDownloadChunk(42, 0, 450);

        SparseArray<DownloadInfo> infos = new SparseArray<>();
        SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();
        store.load(infos, chunks);
        DownloadInfo loaded = infos.get(42);
        assertNotNull(loaded);
        assertEquals(-2, loaded.getRealStatus());
        assertEquals(400, loaded.getCurBytes());
        assertEquals("\"e\"", loaded.geteTag());
        assertEquals(450, chunks.get(42).get(0).getCurrentOffset());

        assertTrue(store.removeDownloadTaskData(42));
        SparseArray<DownloadInfo> after = new SparseArray<>();
        store.load(after, new SparseArray<>());
        assertEquals(0, after.size());
    }

    /**
     * J30 (in the app's process): the engine asks for its DownloadService, which when started marks
     * the engine's service side ready and when destroyed marks it stopped again. (The Binder path to
     * the service's own process cannot run under the decrypt stand-in: see the notes.)
     */
    @Test
    public void engineRunsInItsService() throws Exception {
        com.ss.android.socialbase.downloader.downloader.DownloadServiceInterface engine =
                com.ss.android.socialbase.downloader.downloader.DownloadServiceHub.getChunkCntCalculator();
        org.robolectric.android.controller.ServiceController<com.ss.android.socialbase.downloader.downloader.DownloadService> service =
                org.robolectric.Robolectric.buildService(com.ss.android.socialbase.downloader.downloader.DownloadService.class).create();
        service.startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (!engine.isStarted() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(engine.isStarted());
        assertNotNull(service.get().onBind(new android.content.Intent()));
        service.destroy();
        org.junit.Assert.assertFalse(engine.isStarted());

        // Stopped, the engine asks the system for its service again.
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        engine.startService();
        android.content.Intent asked = app.getNextStartedService();
        assertNotNull(asked);
        assertEquals(com.ss.android.socialbase.downloader.downloader.DownloadService.class.getName(), asked.getComponent().getClassName());
    }

    /**
     * J27 from the engine's own entry: a listener of a first download hears its first start and
     * its start once each, then the end (1045 at the file's hidden open mode, see the README).
     */
    @Test
    public void listenerHearsAFirstDownloadStartOnce() throws Exception {
        final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        final java.util.concurrent.CountDownLatch ended = new java.util.concurrent.CountDownLatch(1);
        Downloader.with(context).url(server.url("/first.apk").toString()).name("first.apk")
                .savePath(context.getCacheDir().getPath())
                .subThreadListener(new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
                    @Override
                    public void onFirstStart(DownloadInfo info) {
                        heard.add("first");
                    }

                    @Override
                    public void onDownloadStart(DownloadInfo info) {
                        heard.add("start");
                    }

                    @Override
                    public void onFailed(DownloadInfo info, com.ss.android.socialbase.downloader.exception.BaseException e) {
                        heard.add("failed:" + e.getErrorCode());
                        ended.countDown();
                    }
                }).download();
        assertTrue(ended.await(10, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList("first", "start", "failed:1045"), heard);
    }

    /** With notifications off, a download's main listener hears its events and its notification listener none. */
    @Test
    public void notificationListenerHearsNothingWithNotificationsOff() throws Exception {
        final List<String> main = new java.util.concurrent.CopyOnWriteArrayList<>();
        final List<String> notification = new java.util.concurrent.CopyOnWriteArrayList<>();
        Downloader.with(context).url(server.url("/quiet.apk").toString()).name("quiet.apk")
                .savePath(context.getCacheDir().getPath()).showNotification(false)
                .mainThreadListener(new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
                    @Override
                    public void onFailed(DownloadInfo info, com.ss.android.socialbase.downloader.exception.BaseException e) {
                        main.add("failed");
                    }
                })
                .notificationListener(new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
                    @Override
                    public void onFirstStart(DownloadInfo info) {
                        notification.add("first");
                    }

                    @Override
                    public void onFailed(DownloadInfo info, com.ss.android.socialbase.downloader.exception.BaseException e) {
                        notification.add("failed");
                    }
                }).download();
        long end = System.currentTimeMillis() + 10000;
        while (main.isEmpty() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(java.util.Collections.singletonList("failed"), main);
        assertTrue(notification.isEmpty());
    }
    /** Restarting the failed downloads of a type (as when the network comes back) starts each of them again. */
    @Test
    public void restartingFailedDownloadsStartsEachAgain() throws Exception {
        final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        final List<String> failures = new java.util.concurrent.CopyOnWriteArrayList<>();
        String mime = "application/vnd.android.package-archive";
        for (String name : new String[]{"one.apk", "two.apk"}) {
            Downloader.with(context).url(server.url("/" + name).toString()).name(name).mimeType(mime)
                    .savePath(context.getCacheDir().getPath())
                    .subThreadListener(new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
                        @Override
                        public void onDownloadStart(DownloadInfo info) {
                            heard.add(info.getName());
                        }
                    })
                    // A main-thread failure is heard in the same step that files the task as failed.
                    .mainThreadListener(new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
                        @Override
                        public void onFailed(DownloadInfo info, com.ss.android.socialbase.downloader.exception.BaseException e) {
                            failures.add(info.getName());
                        }
                    }).download();
        }
        awaitOnMainLooper(failures, 2);
        Downloader.getInstance(context).restartAllFailedDownloadTasks(java.util.Collections.singletonList(mime));
        awaitOnMainLooper(failures, 4);
        java.util.Collections.sort(heard);
        assertEquals(java.util.Arrays.asList("one.apk", "one.apk", "two.apk", "two.apk"), heard);
    }

    /** A header request that fails (nothing answers at the address) still answers its caller, with no headers. */
    @Test
    public void failedHeaderRequestStillAnswers() throws Exception {
        String url = server.url("/gone.apk").toString();
        server.shutdown();
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        com.ss.android.socialbase.downloader.network.cache.NetworkDispatcher.fetchHeaders(url, headers -> {
            if (headers == null) {
                answered.countDown();
            }
        });
        assertTrue(answered.await(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    private static void awaitOnMainLooper(List<String> events, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(count, events.size());
    }

    /** A download resumed while the engine's process is bound is sent there as a resume. */
    @Test
    public void boundClientSendsAResumeAsAResume() {
        final List<String> sent = new ArrayList<>();
        // The service is found in this process under any name: the decrypt stand-in gives the name
        // the client looks up another text than the one the service registers under.
        DownloadServiceClient client = boundClient(new DownloadServiceBinder() {
            @Override
            public android.os.IInterface queryLocalInterface(String descriptor) {
                return this;
            }

            @Override
            public void resumeDownload(int downloadId) {
                sent.add("resume " + downloadId);
            }

            @Override
            public void deleteDownload(int downloadId) {
                sent.add("delete " + downloadId);
            }
        });
        client.resumeTask(7);
        assertEquals(java.util.Collections.singletonList("resume 7"), sent);
    }

    /** Each call made while bound reaches the service's transaction that runs the same call there. */
    @Test
    public void boundClientSendsEachCallToItsOwnTransaction() {
        final List<String> sent = new ArrayList<>();
        final IDownloadService service = (IDownloadService) java.lang.reflect.Proxy.newProxyInstance(
                IDownloadService.class.getClassLoader(), new Class<?>[]{IDownloadService.class}, (proxy, method, args) -> {
                    sent.add(method.getName() + (args == null ? "[]" : java.util.Arrays.toString(args)));
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                });
        DownloadServiceClient client = boundClient(new android.os.Binder() {
            @Override
            public android.os.IInterface queryLocalInterface(String descriptor) {
                return service;
            }
        });
        sent.clear();
        client.pauseDownload(7);
        client.clearTask(7);
        client.restartTask(7);
        client.retry(7);
        client.isTaskDownloading(7);
        client.getTaskStatus(7);
        client.findInfos("a");
        client.findInfosByName("a");
        client.hasAnyInfo();
        client.setUserPaused(7, true);
        client.startTask(7, 1, null, com.ss.android.socialbase.downloader.constants.ListenerType.MAIN, false);
        client.startTaskWithCallback(7, 1, null, com.ss.android.socialbase.downloader.constants.ListenerType.MAIN, false);
        client.isDownloadCompleted(7);
        assertEquals(java.util.Arrays.asList("pauseDownload[7]", "cancelDownload[7]", "restartDownload[7]",
                "retryDownload[7]", "isTaskRunning[7]", "getDownloadStatus[7]",
                "getDownloadInfosByUrl[a]", "getDownloadInfosByName[a]", "hasActiveDownloads[]",
                "setDownloadEnabled[7, false]", "registerDownloadListener[7, 1, null, 0, false]", "registerMainDownloadListener[7, 1, null, 0, false]",
                "isDownloadCompleted[7]"), sent);
    }

    /** A call made while bound runs the same manager call in the engine's process as it does unbound. */
    @Test
    public void boundCallsRunTheirOwnManagerCallInTheService() throws Exception {
        final List<String> ran = new ArrayList<>();
        java.lang.reflect.Field field = com.ss.android.socialbase.downloader.impls.DownloadServiceHolder.class.getDeclaredField("localManager");
        field.setAccessible(true);
        Object earlier = field.get(null);
        field.set(null, java.lang.reflect.Proxy.newProxyInstance(IDownloadManager.class.getClassLoader(),
                new Class<?>[]{IDownloadManager.class}, (proxy, method, args) -> {
                    ran.add(method.getName());
                    return method.getReturnType() == boolean.class ? (Object) false : null;
                }));
        try {
            DownloadServiceClient client = boundClient(new DownloadServiceBinder() {
                @Override
                public android.os.IInterface queryLocalInterface(String descriptor) {
                    return this;
                }
            });
            ran.clear();
            client.pauseAll();
            client.flushAll();
            client.pauseByUrls(java.util.Collections.singletonList("a"));
            client.deleteByUrls(java.util.Collections.singletonList("a"));
            client.isPaused(7);
            client.isTaskRunning(7);
            assertEquals(java.util.Arrays.asList("pauseAll", "clearAllInfos", "pauseTasks", "restartTasks", "isPaused", "removeTask"), ran);
        } finally {
            field.set(null, earlier);
        }
    }

    /** A client made while the hub's primary service is a proxy, then bound to the given service. */
    private static DownloadServiceClient boundClient(android.os.IBinder service) {
        DownloadServiceHub.ServiceProvider earlier = DownloadServiceHub.getServiceProvider();
        DownloadServiceHub.setServiceProvider(new DownloadServiceHub.ServiceProvider() {
            @Override
            public DownloadServiceInterface getPrimaryService() {
                return new DownloadServiceProxy();
            }

            @Override
            public IDownloadManager getSecondaryService() {
                return null;
            }

            @Override
            public CallbackRegistration registerCallback(Callback2 callback) {
                return null;
            }
        });
        DownloadServiceClient client;
        try {
            client = new DownloadServiceClient();
        } finally {
            DownloadServiceHub.setServiceProvider(earlier);
        }
        client.onBind(service);
        return client;
    }
}
