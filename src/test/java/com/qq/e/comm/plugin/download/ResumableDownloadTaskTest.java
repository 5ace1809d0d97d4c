package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.DownloadListener2;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.download.http.HttpDownloadConnection;
import com.qq.e.comm.plugin.download.retry.RetryPolicy;
import com.qq.e.comm.plugin.download.retry.RetryingTask;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * T16: an APK download resumes after the bytes already on disk, against a range server on this
 * machine, and a download of unknown size takes the whole body. A segmented download whose server
 * shows no range support (the range header names are hidden texts, so the stand-in sends none the
 * server knows) falls back to one segment and still delivers the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumableDownloadTaskTest {
    private static final byte[] APK = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes(StandardCharsets.US_ASCII);
    private final MockWebServer server = new MockWebServer();
    private File file;

    @Before
    public void setUp() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
                if (m == null || !m.find()) {
                    return new MockResponse().setBody(new Buffer().write(APK));
                }
                int start = Integer.parseInt(m.group(1));
                byte[] tail = new byte[APK.length - start];
                System.arraycopy(APK, start, tail, 0, tail.length);
                return new MockResponse().setResponseCode(206).addHeader("Accept-Ranges", "bytes")
                        .setBody(new Buffer().write(tail));
            }
        });
        server.start();
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t16.apk");
        file.delete();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private HttpDownloadConnection open(long from) throws Exception {
        HttpURLConnection c = (HttpURLConnection) server.url("/app.apk").url().openConnection();
        if (from > 0) {
            c.setRequestProperty("Range", "bytes=" + from + "-");
        }
        HttpDownloadConnection connection = new HttpDownloadConnection(c, 0, null);
        connection.fetch();
        return connection;
    }

    @Test
    public void resumesAfterTheBytesOnDisk() throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(APK, 0, 10);
        }
        final List<Long> progress = new ArrayList<>();
        ResumableDownloadTask task = new ResumableDownloadTask(open(file.length()), file, APK.length);
        int status = task.start(progress::add);
        assertEquals(0, status);
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        assertEquals(Long.valueOf(APK.length), progress.get(progress.size() - 1));
        assertEquals("bytes=10-", server.takeRequest().getHeader("Range"));
    }

    @Test
    public void completeFileIsLeftAsItIs() throws Exception {
        Files.write(file.toPath(), APK);
        ResumableDownloadTask task = new ResumableDownloadTask(open(0), file, APK.length);
        assertEquals(0, task.start(bytes -> { }));
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unknownSizeTakesTheWholeBody() throws Exception {
        ResumableDownloadTask task = new ResumableDownloadTask(open(0), file, -1);
        assertEquals(0, task.start(bytes -> { }));
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void shortBodyIsFlaggedInterrupted() throws Exception {
        // The file claims 40 bytes in all while the server holds 36: the writer is owed bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(APK, 0, 10);
        }
        ResumableDownloadTask task = new ResumableDownloadTask(open(10), file, APK.length + 4);
        int status = task.start(bytes -> { });
        assertNotEquals(0, status & 0x400000);
    }

    @Test
    public void segmentedDownloadWithoutRangesDeliversTheFile() throws Exception {
        final List<String> events = new ArrayList<>();
        SegmentDownloadTask task = new SegmentDownloadTask(server.url("/app.apk").toString(), file, 3,
                new DownloadClient.Builder().build(), false, null);
        task.setListener(new DownloadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onCompleted(File done, long elapsedMs) {
                events.add("done:" + done.getName());
            }

            @Override
            public void onFailed(DownloadError error) {
                events.add("failed:" + error.getErrorCode());
            }
        });
        assertTrue(task.start());
        assertEquals(0, task.getStatusFlags());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        assertEquals(APK.length, task.getTotalLength());
        assertEquals("start", events.get(0));
        assertEquals("done:" + file.getName(), events.get(events.size() - 1));
    }

    @Test
    public void apkTaskRunnerAsksTheTasksUrl() throws Exception {
        ApkDownloadTask task = new ApkDownloadTask("com.example.app", 1, server.url("/app.apk").toString(), "app",
                "app", null, null, "0123456789abcdef", null, "t16task", null, 0, System.currentTimeMillis(), 0, null, null);
        final BlockingQueue<Integer> progress = new LinkedBlockingQueue<>();
        StateStore.getInstance().addListener("t16task", (key, state, percent, value) -> progress.add(percent));
        DownloadListener2.Holder.INSTANCE.execute((code, message, skipped) -> { }, task);
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertEquals("/app.apk", request == null ? null : request.getPath());
        // The segment task's progress reaches the task's state listeners through the retry wrapper.
        Integer percent;
        do {
            percent = progress.poll(20, TimeUnit.SECONDS);
        } while (percent != null && percent < 100);
        assertEquals(Integer.valueOf(100), percent);
    }

    /** A download that goes through at the first try is reported done by the retry wrapper. */
    @Test
    public void retryWrapperReportsAFinishedDownload() throws Exception {
        SegmentDownloadTask task = new SegmentDownloadTask(server.url("/app.apk").toString(), file, 1,
                new DownloadClient.Builder().build(), false, null);
        assertTrue(new RetryingTask(task, new RetryPolicy(2, 1000L)).execute());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }
}
