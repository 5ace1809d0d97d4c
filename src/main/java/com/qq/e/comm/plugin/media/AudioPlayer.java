/*
 * Plays one audio source at a time by sending every public request as a numbered message to a
 * single worker thread, where the MediaPlayer is created, reset, prepared, started, stopped and
 * released, while every listener callback is posted to the main looper. A load first looks for a
 * locally cached file and otherwise downloads through MediaCache, and only then sets the data
 * source and prepares asynchronously. The atomic flags and the integer state together decide
 * whether a play message starts playback now, waits for onPrepared to send it again, or reloads
 * the source after a stop or completion. Repeat counting runs from onCompletion by sending further
 * play messages.
 */
package com.qq.e.comm.plugin.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.ads.comm.plugin.util.PlayerMessageHandler;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频播放器：在单独的 HandlerThread 上处理 MediaPlayer 操作，并在主线程回调监听器
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Handler.Callback {

    private static final String TAG = "b";
    private final Context context;
    private AudioManager audioManager;
    private String currentUrl;
    /**
     * Volatile because the main-thread volume runnable and the getters read it while the worker
     * thread replaces it or sets it to null.
     */
    private volatile MediaPlayer mediaPlayer = null;
    /**
     * Set by preparePlayer just before prepareAsync and cleared only by initPlayer; doPlay does
     * nothing until it is true.
     */
    private final AtomicBoolean preparing = new AtomicBoolean(false);
    /**
     * Set only in onPrepared.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Remembers a play asked for before preparation finished, so onPrepared can send the play
     * message again.
     */
    private final AtomicBoolean playRequested = new AtomicBoolean(false);
    private final AtomicBoolean muted = new AtomicBoolean(false);
    /**
     * Zero means the duration has not been read yet; each load resets it to zero.
     */
    private volatile int cachedDuration;

    private HandlerThread handlerThread;
    /**
     * Built with this instance and the worker looper; the request methods send it the same codes
     * that handleMessage switches on.
     */
    private final Handler workHandler;   // 单线程处理 MediaPlayer 相关操作
    private final Handler mainHandler;   // 回调主线程

    // 状态：0 出错, 1 空闲, 2 已准备, 3 播放中, 4 已停止, 6 播放完成
    private int state = 1;
    /**
     * -1 means loop forever through MediaPlayer looping, and a positive n means n further plays,
     * counted down in onCompletion.
     */
    private int repeatCount = 0;
    private PlayerListener listener;

    private AdData2 adItem;

    /**
     * The worker thread starts at once and runs until a release message quits it.
     */
    public AudioPlayer(Context context) {
        this.context = context;
        handlerThread = new HandlerThread(AudioPlayer.class.getSimpleName());
        handlerThread.start();
        workHandler = new PlayerMessageHandler(this, handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // ====== 下载逻辑 ======
    private void loadSource(String url) {
        // On success the callback prepares the player with the downloaded path; on failure it only
        // logs, so state stays 1 and no listener is told.
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{61148, 184, 179, 171, 178, 176, 179, 189, 184, 252, 189, 169, 184, 181, 179, 240, 252, 137, 174, 176, 252, 230, 252}) + url);
        MediaCache.downloadToCache(adItem, url, new MediaCache.CacheCallback() {
            @Override
            public void onReady(String localPath) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3885, 73, 66, 90, 67, 65, 66, 76, 73, 13, 76, 88, 73, 68, 66, 13, 94, 88, 78, 78, 72, 94, 94, 1, 13, 120, 95, 65, 13, 23, 13, 8, 94}), url);
                preparePlayer(localPath);
            }

            @Override
            public void onFailed(String url, int errorCode) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{626, 22, 29, 5, 28, 30, 29, 19, 22, 82, 19, 7, 22, 27, 29, 82, 29, 28, 55, 0, 0, 29, 0, 94, 82, 39, 0, 30, 82, 72, 82, 87, 1, 94, 82, 23, 0, 0, 29, 0, 82, 17, 29, 22, 23, 72, 82, 87, 1}), url, errorCode);
            }
        });
    }

    private void preparePlayer(String localPath) {
        try {
            // Clears any earlier play request, so only a play asked for after this point, or one
            // set again by the caller, is honoured in onPrepared.
            playRequested.set(false);
            preparing.set(true);
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepareAsync();
        } catch (final Throwable error) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{32638, 13, 27, 10, 58, 31, 10, 31, 41, 23, 10, 22, 46, 12, 27, 14, 31, 12, 27, 94, 27, 12, 12, 17, 12}), error);
            // State 0 makes the player count as inactive and blocks later mute, unmute and volume
            // changes.
            state = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError2(error);
                }
            });
        }
    }

    // ====== MediaPlayer 管理 ======
    private void initPlayer() {
        // An existing player is reused through reset, and a new one is built if reset throws; the
        // listeners are registered again every time because the instance may have been replaced.
        preparing.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Throwable e) {
                mediaPlayer = new MediaPlayer();
            }
        }
        playRequested.set(false);
        cachedDuration = 0;
        state = 1;
        audioManager = (AudioManager) this.context.getSystemService(decrypt_string.decrypt(new int[]{48903, 102, 114, 99, 110, 104}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    private void resetPlayer() {
        try {
            // Errors are logged and swallowed so that doRelease still goes on to release the
            // player.
            mediaPlayer.reset();
        } catch (Throwable e) {
            SdkLogger.log(e.getMessage(), e);
        }
    }

    // ====== 消息调度 ======
    // 消息：1 加载, 2 播放, 3 停止, 5 静音, 6 取消静音, 7 释放
    @Override
    public boolean handleMessage(final Message msg) {
        // Any code not listed, including 4, is ignored.
        switch (msg.what) {
            case 1:
                doLoad(String.valueOf(msg.obj));
                break;
            case 2:
                doPlay();
                break;
            case 3:
                doStop();
                break;
            case 5:
                doMute();
                break;
            case 6:
                doUnmute();
                break;
            case 7:
                doRelease();
                break;
        }
        return false;
    }

    private void doLoad(String url) {
        // An empty URL is ignored and leaves the current player and state untouched.
        if (TextUtils.isEmpty(url)) return;
        // Kept so that a play after a stop or completion can reload the same source.
        currentUrl = url;
        initPlayer();
        String cached = MediaCache.getCachedPath(url);
        if (!TextUtils.isEmpty(cached)) {
            preparePlayer(cached);
        } else {
            loadSource(url);
        }
    }

    /**
     * The checks run in this order: not yet preparing, not yet prepared, already playing, no
     * player, then stopped or completed, which reloads. For example, after a stop (state 4),
     * doLoad resets the state to 1 and prepares again, and the flag set afterwards makes
     * onPrepared send play again, which then reaches start.
     */
    private void doPlay() {
        playRequested.set(true);
        if (!preparing.get()) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{2915, 19, 15, 2, 26, 75, 74, 67, 20, 2, 16, 67, 0, 2, 15, 15, 6, 7, 67, 1, 22, 23, 67, 2, 22, 7, 10, 12, 67, 7, 2, 23, 2, 67, 16, 12, 22, 17, 0, 6, 67, 20, 2, 16, 67, 13, 12, 23, 67, 16, 6, 23}));
            return;
        }
        // Returning here leaves playRequested true, so onPrepared sends the play message again.
        if (!prepared.get()) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{26588, 172, 176, 189, 165, 244, 245, 252, 171, 189, 175, 252, 191, 189, 176, 176, 185, 184, 252, 190, 169, 168, 252, 145, 185, 184, 181, 189, 140, 176, 189, 165, 185, 174, 252, 181, 175, 252, 178, 179, 168, 252, 172, 174, 185, 172, 189, 174, 185, 184, 252, 165, 185, 168, 240, 252, 171, 189, 181, 168, 181, 178, 187}));
            return;
        }
        if (state == 3) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{24358, 86, 74, 71, 95, 14, 15, 6, 81, 71, 85, 6, 69, 71, 74, 74, 67, 66, 6, 68, 83, 82, 6, 71, 83, 66, 79, 73, 6, 79, 85, 6, 71, 74, 84, 67, 71, 66, 95, 6, 86, 74, 71, 95, 79, 72, 65}));
            return;
        }
        if (mediaPlayer == null) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{32629, 5, 25, 20, 12, 93, 92, 85, 2, 20, 6, 85, 22, 20, 25, 25, 16, 17, 85, 23, 0, 1, 85, 56, 16, 17, 28, 20, 37, 25, 20, 12, 16, 7, 85, 28, 6, 85, 27, 0, 25, 25}));
            return;
        }
        if (state == 6 || state == 4) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{63042, 50, 46, 35, 59, 106, 107, 98, 53, 35, 49, 98, 33, 35, 46, 46, 39, 38, 98, 32, 55, 54, 98, 35, 55, 38, 43, 45, 98, 35, 46, 48, 39, 35, 38, 59, 98, 39, 44, 38, 39, 38, 109, 49, 54, 45, 50, 50, 39, 38, 110, 98, 49, 54, 35, 48, 54, 43, 44, 37, 98, 45, 52, 39, 48, 108}));
            doLoad(currentUrl);
            // Set again after doLoad returns because preparePlayer clears it during the reload.
            playRequested.set(true);
            return;
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{61834, 250, 230, 235, 243, 162, 163, 170, 253, 235, 249, 170, 233, 235, 230, 230, 239, 238}));
        requestAudioFocus();
        mediaPlayer.start();
        state = 3;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                    // The volume is applied only when a listener is registered: 0 if muted,
                    // otherwise 0.8. It is skipped if the player was released or failed before
                    // this runs.
                    float volume = muted.get() ? 0.0f : 0.8f;
                    if (mediaPlayer != null && state != 0) {
                        try {
                            mediaPlayer.setVolume(volume, volume);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the playing state (3) reaches the stop below; idle, prepared, stopped, completed and
     * error states just log and return. Setting state 4 makes the next play reload the source.
     */
    private void doStop() {
        switch (state) {
            case 1:
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{11543, 100, 99, 120, 103, 63, 62, 55, 96, 118, 100, 55, 116, 118, 123, 123, 114, 115, 55, 117, 98, 99, 55, 118, 98, 115, 126, 120, 55, 126, 100, 55, 121, 120, 99, 55, 126, 121, 126, 99, 126, 118, 123, 126, 109, 114, 115}));
                return;
            case 2:
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{59432, 91, 92, 71, 88, 0, 1, 8, 95, 73, 91, 8, 75, 73, 68, 68, 77, 76, 8, 74, 93, 92, 8, 73, 93, 76, 65, 71, 8, 65, 91, 8, 66, 93, 91, 92, 8, 88, 90, 77, 88, 73, 90, 77, 76, 4, 8, 70, 71, 92, 8, 88, 68, 73, 81, 65, 70, 79}));
                return;
            case 4:
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{30604, 255, 248, 227, 252, 164, 165, 172, 251, 237, 255, 172, 239, 237, 224, 224, 233, 232, 172, 238, 249, 248, 172, 237, 249, 232, 229, 227, 172, 237, 224, 254, 233, 237, 232, 245, 172, 255, 248, 227, 252, 252, 233, 232}));
                return;
            case 6:
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3932, 47, 40, 51, 44, 116, 117, 124, 43, 61, 47, 124, 63, 61, 48, 48, 57, 56, 124, 62, 41, 40, 124, 61, 41, 56, 53, 51, 124, 61, 48, 46, 57, 61, 56, 37, 124, 57, 50, 56, 57, 56}));
                return;
            case 0:
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14757, 214, 209, 202, 213, 141, 140, 133, 210, 196, 214, 133, 198, 196, 201, 201, 192, 193, 133, 199, 208, 209, 133, 196, 208, 193, 204, 202, 133, 196, 201, 215, 192, 196, 193, 220, 133, 192, 203, 198, 202, 208, 203, 209, 192, 215, 192, 193, 133, 192, 215, 215, 202, 215}));
                return;
        }
        if (this.mediaPlayer == null) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{43253, 134, 129, 154, 133, 221, 220, 213, 130, 148, 134, 213, 150, 148, 153, 153, 144, 145, 213, 151, 128, 129, 213, 184, 144, 145, 156, 148, 165, 153, 148, 140, 144, 135, 213, 156, 134, 213, 155, 128, 153, 153}));
        } else {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{9887, 236, 235, 240, 239, 183, 182, 191, 232, 254, 236, 191, 252, 254, 243, 243, 250, 251}));
            state = 4;
            abandonAudioFocus();
            mediaPlayer.stop();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            });
        }
    }

    private void doMute() {
        try {
            // A second mute is a no-op, so the listener is told only once.
            if (mediaPlayer == null || state == 0 || muted.get()) return;
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{57967, 60, 10, 27, 79, 25, 0, 3, 26, 2, 10, 79, 0, 9, 9, 65}));
            mediaPlayer.setVolume(0.0f, 0.0f);
            muted.set(true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMute();
                    }
                }
            });
            // Audio focus is given up while silent.
            abandonAudioFocus();
        } catch (Exception e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{43836, 113, 89, 88, 85, 93, 108, 80, 93, 69, 89, 78, 28, 79, 89, 72, 28, 74, 83, 80, 73, 81, 89, 28, 83, 90, 90, 28, 89, 78, 78, 83, 78}), new Object[]{e});
        }
    }

    private void doUnmute() {
        try {
            // Unmuting restores the fixed 0.8 volume that doPlay uses.
            if (mediaPlayer == null || state == 0 || !muted.get()) return;
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{15604, 167, 145, 128, 212, 130, 155, 152, 129, 153, 145, 212, 155, 154, 218}));
            mediaPlayer.setVolume(0.8f, 0.8f);
            muted.set(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onUnmute();
                }
            });
            // requestAudioFocus acts only while state is 3, so unmuting a paused or prepared
            // player takes no focus.
            requestAudioFocus();
        } catch (Exception e3) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{16258, 207, 231, 230, 235, 227, 210, 238, 227, 251, 231, 240, 162, 241, 231, 246, 162, 244, 237, 238, 247, 239, 231, 162, 237, 236, 162, 231, 240, 240, 237, 240}), e3);
        }
    }

    private void doRelease() {
        // After release the player is null and the state is idle, so the getters return 0.
        if (mediaPlayer != null) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 1;
        }
        // Quitting the worker looper means no message sent afterwards is handled.
        quitHandler();
    }

    private void quitHandler() {
        // The lock makes the quit and the clearing of the field happen together, at most once.
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    private void requestAudioFocus() {
        // Focus is requested only when unmuted and playing, as a transient gain on the music
        // stream.
        if (!muted.get() && state == 3) {
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

    }

    // ====== 播放设置 ======
    public void setRepeatCount(int repeatCount) {
        // Requires a player, so it must run after a load message has been handled.
        this.repeatCount = repeatCount;
        // Android 的 MediaPlayer 不直接支持按次数循环，这里用次数减法判断
        mediaPlayer.setLooping(this.repeatCount == -1);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    // ====== 对外 API ======
    public void requestLoad(String url) {
        // Each request method only enqueues a message; the work runs in arrival order on the
        // worker thread.
        Message m = new Message();
        m.what = 1;
        m.obj = url;
        workHandler.sendMessage(m);
    }

    public void requestPlay() {
        workHandler.sendEmptyMessage(2);
    }

    public void requestStop() {
        workHandler.sendEmptyMessage(3);
    }

    public void requestMute() {
        workHandler.sendEmptyMessage(5);
    }

    public void requestUnmute() {
        workHandler.sendEmptyMessage(6);
    }

    public void requestRelease() {
        workHandler.sendEmptyMessage(7);
    }

    public int getState() {
        // Returns one of the codes listed above the field.
        return state;
    }

    public int getCurrentPosition() {
        try {
            if (isPlayerActive()) {
                // After completion the full duration is reported as the position; inactive players
                // report 0.
                if (state == 6) return getDuration();
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e4) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{38137, 180, 156, 157, 144, 152, 169, 149, 152, 128, 156, 139, 217, 158, 156, 141, 217, 154, 140, 139, 139, 156, 151, 141, 217, 137, 150, 138, 144, 141, 144, 150, 151, 217, 156, 139, 139, 150, 139}), e4);
        }
        return 0;
    }

    public int getDuration() {
        // A zero result, for example before onPrepared, is not cached, so the duration is read
        // again on the next call.
        if (cachedDuration == 0) {
            try {
                if (isPlayerActive() && prepared.get()) {
                    cachedDuration = mediaPlayer.getDuration();
                }
            } catch (Exception e5) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{43032, 85, 125, 124, 113, 121, 72, 116, 121, 97, 125, 106, 56, 123, 121, 118, 56, 118, 119, 108, 56, 127, 125, 108, 56, 92, 109, 106, 121, 108, 113, 119, 118}), e5);
            }
        }
        return cachedDuration;
    }

    private boolean isPlayerActive() {
        // Active means a player exists and the state is neither error (0) nor idle (1).
        return mediaPlayer != null && state != 0 && state != 1;
    }

    // ====== 回调 ======
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The guard keeps a repeated completion from notifying the listener twice.
        if (state != 6) {
            state = 6;
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{47366, 71, 115, 98, 111, 105, 38, 111, 117, 38, 99, 104, 98, 99, 98, 40}));
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCompletion2();
                    }
                }
            });
        }
        // Example: with a count of 2, the first completion leaves 1 and plays again, because
        // doPlay reloads from state 6; the second leaves 0 and plays again; the third plays
        // nothing more, giving three plays in total.
        if (repeatCount > 0) {
            repeatCount--;
            requestPlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, so errors reach the
        // listener as completions.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{21551, 110, 90, 75, 70, 64, 15, 70, 92, 15, 95, 93, 74, 95, 78, 93, 74, 75}));
        // State 2 lets doPlay get past the prepared check and start playback.
        state = 2;
        prepared.set(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepared2();
                }
            }
        });
        // A play that arrived before preparation finished is sent again now.
        if (playRequested.get()) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{64547, 115, 79, 66, 90, 70, 81, 3, 74, 80, 3, 83, 81, 70, 83, 66, 81, 70, 71, 3, 66, 77, 71, 3, 83, 79, 66, 90, 11, 10, 3, 84, 66, 80, 3, 64, 66, 79, 79, 70, 71}));
            requestPlay();
        }
    }

    /**
     * Every method is called on the main thread through mainHandler.
     */
    public interface PlayerListener {
        void onStop();

        void onPrepared2();

        void onUnmute();

        void onError2(Throwable error);

        void onCompletion2();

        void onMute();

        void onStart();
    }
}
