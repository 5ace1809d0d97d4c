package com.bykv.vk.openvk.component.video.engine.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.controller.IVideoController;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

/**
 * The player on android.media.MediaPlayer: plays the config's video URL onto the surface it is
 * given and reports to its listener (progress every 500 ms while playing, on the main looper).
 */
public class DefaultVideoPlayer implements IVideoPlayer {
    private static final long PROGRESS_INTERVAL = 500;

    private final String engineTag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Listener listener;
    private VideoConfig config;
    private IVideoController controller;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private Surface textureSurface;
    private boolean surfaceReady;
    private boolean looping;
    private boolean started;
    private boolean firstFrame;
    private long pendingSeek;
    private volatile int status = STATUS_IDLE;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && status == STATUS_PLAYING) {
                if (listener != null) {
                    listener.onProgressUpdate(DefaultVideoPlayer.this, getCurrentPosition(), getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public DefaultVideoPlayer(String engineTag) {
        this.engineTag = engineTag;
    }

    /** The decoder kind: the engine tag given at creation as a number, 0 when it is none. */
    public int getCodecType() {
        try {
            return TextUtils.isEmpty(engineTag) ? 0 : Integer.parseInt(engineTag);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoConfig(VideoConfig config) {
        this.config = config;
    }

    @Override
    public void attachController(IVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (mediaPlayer != null && holder != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        if (textureSurface != null) {
            textureSurface.release();
            textureSurface = null;
        }
        if (texture != null) {
            textureSurface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(textureSurface);
            }
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceReady(boolean ready) {
        this.surfaceReady = ready;
    }

    @Override
    public void start() {
        if (mediaPlayer != null && (status == STATUS_PREPARED || status == STATUS_PAUSED || status == STATUS_COMPLETED)) {
            mediaPlayer.start();
            setPlaying();
        }
    }

    @Override
    public void start(boolean firstPlay, long position, boolean loop) {
        this.looping = loop;
        this.started = true;
        this.pendingSeek = Math.max(0, position);
        String url = config == null ? null : config.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            fail(-1, 0, "no video url");
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        firstFrame = false;
        try {
            player.setDataSource(url);
            if (textureSurface != null) {
                player.setSurface(textureSurface);
            } else if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setLooping(loop);
            if (config.isMuted()) {
                player.setVolume(0f, 0f);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    status = STATUS_PREPARED;
                    if (pendingSeek > 0) {
                        mp.seekTo((int) pendingSeek);
                    }
                    mp.start();
                    setPlaying();
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (listener == null) {
                        return false;
                    }
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !firstFrame) {
                        firstFrame = true;
                        listener.onFirstFrame(DefaultVideoPlayer.this, getCurrentPosition());
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        status = STATUS_BUFFERING;
                        listener.onBufferingStart(DefaultVideoPlayer.this, what, extra, 0);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (status == STATUS_BUFFERING) {
                            status = STATUS_PLAYING;
                            handler.removeCallbacks(progressTask);
                            handler.post(progressTask);
                        }
                        listener.onBufferingEnd(DefaultVideoPlayer.this, what);
                    }
                    return false;
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) {
                        listener.onBufferingUpdate(DefaultVideoPlayer.this, percent);
                    }
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (listener != null) {
                        listener.onVideoSizeChanged(DefaultVideoPlayer.this, width, height);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    status = STATUS_COMPLETED;
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        listener.onCompletion(DefaultVideoPlayer.this);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    fail(what, extra, "media player error");
                    return true;
                }
            });
            status = STATUS_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            fail(-1, 0, e.getMessage());
        }
    }

    private void setPlaying() {
        status = STATUS_PLAYING;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (listener != null) {
            listener.onRenderStateChanged(this, true);
        }
    }

    private void fail(int code, int extra, String message) {
        status = STATUS_ERROR;
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onError(this, new VideoError(code, extra, message));
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && (status == STATUS_PLAYING || status == STATUS_BUFFERING)) {
            mediaPlayer.pause();
            status = STATUS_PAUSED;
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onPaused(this);
                listener.onRenderStateChanged(this, false);
            }
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && status == STATUS_PAUSED) {
            mediaPlayer.start();
            setPlaying();
            if (listener != null) {
                listener.onPlaybackResumed(this);
            }
        }
    }

    @Override
    public void restart() {
        if (mediaPlayer != null && status != STATUS_ERROR && status != STATUS_IDLE && status != STATUS_PREPARING
                && status != STATUS_STOPPED) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            setPlaying();
        } else {
            start(false, 0, looping);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && status != STATUS_IDLE) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            status = STATUS_STOPPED;
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onStopped(this);
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && (status == STATUS_PLAYING || status == STATUS_PAUSED || status == STATUS_PREPARED
                || status == STATUS_COMPLETED || status == STATUS_BUFFERING)) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    @Override
    public void release() {
        releasePlayer();
        if (textureSurface != null) {
            textureSurface.release();
            textureSurface = null;
        }
        status = STATUS_RELEASED;
        started = false;
        if (listener != null) {
            listener.onReleased(this);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void setVolume(int volume) {
        if (mediaPlayer != null) {
            float v = Math.max(0, Math.min(100, volume)) / 100f;
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isPlaying() {
        return status == STATUS_PLAYING || status == STATUS_BUFFERING;
    }

    @Override
    public boolean isCompleted() {
        return status == STATUS_COMPLETED;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || status == STATUS_IDLE || status == STATUS_PREPARING || status == STATUS_ERROR) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || status == STATUS_IDLE || status == STATUS_PREPARING || status == STATUS_ERROR) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }
}
