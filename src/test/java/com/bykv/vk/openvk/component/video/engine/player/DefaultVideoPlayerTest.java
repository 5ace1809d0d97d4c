package com.bykv.vk.openvk.component.video.engine.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job 37, the engine player: it plays a config's video URL, pauses and resumes, and reports a config without a URL. */
@RunWith(RobolectricTestRunner.class)
public class DefaultVideoPlayerTest {

    private static VideoConfig config(String url) {
        VideoInfo2 info = new VideoInfo2();
        info.setUrl(url);
        return new VideoConfig("/cache", info, null, 0, 0);
    }

    /** Records the callbacks the player makes, in order. */
    private static final class Recorder implements IVideoPlayer.Listener {
        final List<String> events = new ArrayList<>();
        VideoError error;

        @Override public void onFirstFrame(IVideoPlayer p, long position) { events.add("firstFrame"); }
        @Override public void onBufferingEnd(IVideoPlayer p, int code) { events.add("bufferingEnd"); }
        @Override public void onBufferingUpdate(IVideoPlayer p, int percentage) { }
        @Override public void onPlaybackResumed(IVideoPlayer p) { events.add("resumed"); }
        @Override public void onBufferingStart(IVideoPlayer p, int what, int extra, int sar) { events.add("bufferingStart"); }
        @Override public void onCompletion(IVideoPlayer p) { events.add("completion"); }
        @Override public void onRenderStateChanged(IVideoPlayer p, boolean playing) { events.add(playing ? "playing" : "notPlaying"); }
        @Override public void onReleased(IVideoPlayer p) { events.add("released"); }
        @Override public void onVideoSizeChanged(IVideoPlayer p, int width, int height) { }
        @Override public void onError(IVideoPlayer p, VideoError e) { events.add("error"); error = e; }
        @Override public void onProgressUpdate(IVideoPlayer p, long position, long total) { }
        @Override public void onPaused(IVideoPlayer p) { events.add("paused"); }
        @Override public void onStopped(IVideoPlayer p) { events.add("stopped"); }
        @Override public void onLogEvent(IVideoPlayer p, JSONObject event, String message) { }
    }

    @Test
    public void playsPausesResumesAndReleasesTheConfiguredVideo() {
        String url = "http://127.0.0.1/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        DefaultVideoPlayer player = new DefaultVideoPlayer("0");
        Recorder recorder = new Recorder();
        player.setListener(recorder);
        player.setVideoConfig(config(url));

        player.start(true, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isStarted());
        assertTrue(player.isPlaying());
        assertEquals(IVideoPlayer.STATUS_PLAYING, player.getStatus());
        assertEquals(30000, player.getDuration());

        player.pause();
        assertEquals(IVideoPlayer.STATUS_PAUSED, player.getStatus());
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());

        player.release();
        assertEquals(IVideoPlayer.STATUS_RELEASED, player.getStatus());
        assertEquals("playing", recorder.events.get(0));
        assertTrue(recorder.events.indexOf("paused") < recorder.events.indexOf("resumed"));
        assertEquals("released", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void aConfigWithoutUrlIsReportedAsAnError() {
        DefaultVideoPlayer player = new DefaultVideoPlayer("0");
        Recorder recorder = new Recorder();
        player.setListener(recorder);
        player.setVideoConfig(config(null));

        player.start(true, 0, false);

        assertEquals(IVideoPlayer.STATUS_ERROR, player.getStatus());
        assertNotNull(recorder.error);
        assertEquals(-1, recorder.error.getCode());
        assertFalse(player.isPlaying());
    }
}
