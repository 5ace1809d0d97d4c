package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.model.RequestMethod;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** M7: the pseudo-video starts, completes, and its completion is reported to the ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerViewTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        RequestMethod.setServer(server.url("").toString());
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    private static final class Events implements VideoPlayerListener {
        final List<String> seen = new ArrayList<>();

        public void onVideoPrepared() { seen.add("prepared"); }
        public void onVideoStart() { seen.add("start"); }
        public void onVideoPause() { seen.add("pause"); }
        public void onVideoResume() { seen.add("resume"); }
        public void onVideoStop() { seen.add("stop"); }
        public void onVideoCompletion() { seen.add("complete"); }
        public void onVideoBuffering(int percent) { }
        public void onVideoProgress(long position, long duration) { }
        public void onVideoError(int errorCode, int extra, String errorMsg) { seen.add("error " + errorCode); }
    }

    @Test
    public void playsToTheEndAndReportsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity);
        Events events = new Events();
        view.setMediaCallback(events);
        activity.setContentView(view);

        // Without an ad config the duration is 0, so the first progress tick completes playback.
        view.startPlay();
        long end = System.currentTimeMillis() + 5000;
        while (!events.seen.contains("complete") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("start", events.seen.get(0));
        assertEquals("complete", events.seen.get(events.seen.size() - 1));
        assertTrue(!view.isPlaying());

        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(report.getPath(), report.getPath().contains("event=playerBehavior"));
        assertTrue(report.getPath(), report.getPath().contains("behavior=1"));
    }
}
