package com.qq.e.comm.plugin.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * T13: an ad's sound, already in the SDK's file cache, is prepared, played on request and reported
 * complete; a stop while playing is reported too.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String URL = "http://127.0.0.1:1/ad-sound.mp3";
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private AudioPlayer player;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(app, new JSONObject());
        File cached = new File(FileUtils2.getAdDir(), FileUtils2.hashName(URL));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        // A finished download leaves a marker beside the file (its suffix is a hidden text of the cache).
        new File(cached.getPath() + decrypt_string.decrypt(new int[]{29117, 226, 222, 210, 208, 205, 209, 216, 201, 216}))
                .createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        player = new AudioPlayer(app);
        player.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStop() {
                heard.add("stop");
            }

            @Override
            public void onPrepared2() {
                heard.add("prepared");
            }

            @Override
            public void onUnmute() {
            }

            @Override
            public void onError2(Throwable error) {
                heard.add("error");
            }

            @Override
            public void onCompletion2() {
                heard.add("complete");
            }

            @Override
            public void onMute() {
            }

            @Override
            public void onStart() {
                heard.add("start");
            }
        });
    }

    /** Lets the player's thread and the main thread work, with the clock moving, until the event comes. */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !heard.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(heard + " lacks " + event, heard.contains(event));
    }

    @Test
    public void cachedSoundPlaysToTheEnd() throws Exception {
        player.requestLoad(URL);
        player.requestPlay();
        waitFor("start");
        assertEquals(3, player.getState());
        assertEquals(1000, player.getDuration());
        waitFor("complete");
        assertEquals(6, player.getState());
        assertEquals("prepared", heard.get(0));
    }

    @Test
    public void stopWhilePlayingIsReported() throws Exception {
        player.requestLoad(URL);
        player.requestPlay();
        waitFor("start");
        player.requestStop();
        waitFor("stop");
        assertEquals(4, player.getState());
    }
}
