package com.bykv.vk.openvk.component.video.engine.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The engine player plays a config's video URL, pauses and resumes, and reports a config without a URL. */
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
        int progressUpdates;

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
        @Override public void onProgressUpdate(IVideoPlayer p, long position, long total) { progressUpdates++; }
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

    /** Starts the configured video and returns the shadow of the media player it plays on. */
    private static ShadowMediaPlayer startPlaying(DefaultVideoPlayer player, String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = shadow);
        player.setVideoConfig(config(url));
        player.start(true, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        return created[0];
    }

    @Test
    public void pauseWhileBufferingPausesThePlayback() {
        DefaultVideoPlayer player = new DefaultVideoPlayer("0");
        Recorder recorder = new Recorder();
        player.setListener(recorder);
        ShadowMediaPlayer media = startPlaying(player, "http://127.0.0.1/buffering.mp4");

        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        player.pause();

        assertEquals(IVideoPlayer.STATUS_PAUSED, player.getStatus());
        assertTrue(recorder.events.contains("paused"));
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
    }

    @Test
    public void progressUpdatesGoOnAfterBuffering() {
        DefaultVideoPlayer player = new DefaultVideoPlayer("0");
        Recorder recorder = new Recorder();
        player.setListener(recorder);
        ShadowMediaPlayer media = startPlaying(player, "http://127.0.0.1/progress.mp4");

        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        recorder.progressUpdates = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(IVideoPlayer.STATUS_PLAYING, player.getStatus());
        assertTrue(recorder.progressUpdates > 0);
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
