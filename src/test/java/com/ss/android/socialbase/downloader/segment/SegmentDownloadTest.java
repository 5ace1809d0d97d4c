package com.ss.android.socialbase.downloader.segment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * J28: the connections of a segmented download each fetch their byte range over HTTP and hand the
 * bytes on at the segment's place. (The file writer behind SegmentDownloader opens its file with a
 * hidden mode text that the decrypt stand-in does not give, so the connections are driven here by a
 * coordinator that keeps the bytes in memory.)
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentDownloadTest {
    private final byte[] body = new byte[200 * 1024];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        new Random(3).nextBytes(body);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                ranges.add(range);
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(bounds[0]);
                int end = bounds[1].isEmpty() ? body.length - 1 : Integer.parseInt(bounds[1]);
                byte[] part = new byte[end - start + 1];
                System.arraycopy(body, start, part, 0, part.length);
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                        .setBody(new Buffer().write(part));
            }
        });
        server.start();
        Downloader.init(new DownloaderBuilder(RuntimeEnvironment.getApplication())
                .chunkAdjustCalculator((url, path) -> (url + "|" + path).hashCode())
                .httpService(new OkHttpDownloadService()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Two connections, one segment each, fill the whole file between them. */
    @Test
    public void twoConnectionsFetchTheirRanges() throws Exception {
        String url = server.url("/big.apk").toString();
        DownloadInfo info = new DownloadInfo.Builder(url).name("big.apk").savePath("/tmp").build();
        byte[] file = new byte[body.length];
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        List<Segment> done = Collections.synchronizedList(new ArrayList<>());
        DownloadKey key = new DownloadKey(url, true);
        Thread[] threads = new Thread[2];
        Segment[] plan = {new Segment(0, 120 * 1024 - 1), new Segment(120 * 1024, -1)};
        for (int i = 0; i < 2; i++) {
            NodePool pool = new NodePool(64, 8192);
            for (int n = 0; n < 4; n++) {
                pool.recycleNode(new BufferNode(8192));
            }
            Segment mine = plan[i];
            SegmentCoordinator coordinator = new SegmentCoordinator() {
                private boolean given;
                private long written;

                @Override
                public Segment assignSegment(DownloadTask2 task, DownloadKey k) {
                    if (given) {
                        return null;
                    }
                    given = true;
                    return mine;
                }

                @Override
                public ChunkSink fetchSegmentData(DownloadTask2 task, Segment segment) {
                    return node -> {
                        System.arraycopy(node.data, 0, file, (int) (segment.getStartOffset() + written), node.size);
                        written += node.size;
                        pool.recycleNode(node);
                    };
                }

                @Override
                public void commitSegment(DownloadTask2 task, Segment segment, DownloadKey k, ResponseInfo response) {
                    codes.add(response.responseCode);
                }

                @Override
                public void releaseSegment(DownloadTask2 task, Segment segment) {
                    done.add(segment);
                }

                @Override
                public void acquireSegment(DownloadTask2 task, Segment segment) {
                }

                @Override
                public void onChunkError(DownloadTask2 task, DownloadKey k, Segment segment, BaseException error) {
                    throw new AssertionError(error);
                }

                @Override
                public void onChunkRetry(DownloadTask2 task, DownloadKey k, Segment segment, BaseException error, int retry, int max) {
                }

                @Override
                public void onTaskFinished(DownloadTask2 task) {
                }

                @Override
                public void onTaskStart(DownloadTask2 task) {
                }

                @Override
                public void recycleSegment(DownloadTask2 task, Segment segment) {
                }
            };
            DownloadTask2 task = new DownloadTask2(info, coordinator, pool, key, i);
            threads[i] = new Thread(task::start);
            threads[i].start();
        }
        for (Thread t : threads) {
            t.join(10000);
        }
        assertEquals(2, done.size());
        assertEquals(List.of(206, 206), codes);
        assertTrue(ranges.contains("bytes=0-" + (120 * 1024 - 1)));
        assertTrue(ranges.contains("bytes=" + (120 * 1024) + "-"));
        assertArrayEquals(body, file);
    }

    /** A connection that drops mid-body gives its buffer back, so the retry can take it again. */
    @Test
    public void droppedConnectionGivesItsBufferBack() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        server.enqueue(new MockResponse().setBody(new Buffer().write(body))
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        String url = server.url("/big.apk").toString();
        DownloadInfo info = new DownloadInfo.Builder(url).name("big.apk").savePath("/tmp").build();
        NodePool pool = new NodePool(64, 8192);
        pool.recycleNode(new BufferNode(8192));
        Segment whole = new Segment(0, -1);
        List<Segment> done = Collections.synchronizedList(new ArrayList<>());
        boolean[] given = {false};
        SegmentCoordinator coordinator = (SegmentCoordinator) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SegmentCoordinator.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "assignSegment":
                            if (given[0]) {
                                return null;
                            }
                            given[0] = true;
                            return whole;
                        case "fetchSegmentData":
                            return (ChunkSink) pool::recycleNode;
                        case "releaseSegment":
                            done.add(whole);
                            return null;
                        default:
                            return null;
                    }
                });
        Thread thread = new Thread(new DownloadTask2(info, coordinator, pool, new DownloadKey(url, true), 0)::start);
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertEquals(List.of(whole), done);
        assertEquals(2, server.getRequestCount());
    }
}
