/*
 * Plays a video from a URL through an Android MediaPlayer drawn onto this TextureView, and reports
 * progress, buffering, errors and size changes to a VideoCallback, a ProgressListener and a
 * control view. Public methods such as play, pause, seekTo, mute and setDataSource only enqueue
 * numbered messages to a private HandlerThread. handleMessage dispatches each code to a private
 * method, so all player work runs on that one worker thread, while callbacks and view updates are
 * posted to uiHandler. Playback needs a data source, finished preparation and an attached surface.
 * Whichever of onPrepared or attachSurface completes last calls play() again, so these can arrive
 * in any order. State lives in videoState plus atomic flags, and a 500 ms polling loop feeds the
 * progress listener and stall detection.
 */
package com.qq.e.comm.plugin.preload.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.gdtnativead.player.NativeControlView;
import com.qq.e.comm.plugin.preload.ChannelProvider;
import com.qq.e.comm.plugin.preload.PlayerCallbackWrapper;
import com.qq.e.comm.plugin.preload.VideoStatsReporter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.PlayerMessageHandler;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener, VideoPlayer,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, Handler.Callback,
    MediaPlayer.OnInfoListener {
  /**
   * Read once, when the class loads, from the plugin data store with a default of 3. setSpeed
   * rejects any speed above this value.
   */
  private static final int MAX_SPEED = PluginRuntime.getInstance()
    .getDataStore()
    .getInt(decrypt_string.decrypt(new int[]{50520, 43, 51, 46, 43, 42, 53, 42}), 3);
   /**
    * The worker thread that runs every player operation. It is quit by releaseInternal or
    * finalize, after which queued messages are no longer processed.
    */
   private HandlerThread handlerThread;
  private Handler handler;
  /**
   * Created without a looper argument, so it is bound to the thread that constructs the view.
   * Callbacks and control-view updates are posted through it.
   */
  private Handler uiHandler;
  /**
   * Sizing helper used by onMeasure when scaleMode is neither COVER nor CENTER_CROP.
   */
  private final SizeCalculator sizeCalc;
  private final ProductType productType;
  private ControlView controlView;
  private VideoCallback callback;
  private AdData adData;
  /**
   * Null until the first setDataSource call sets it from the URL prefix. free() reports it as -1
   * for unset, 1 for true and 0 for false.
   */
  private Boolean sourceFlag;
  /**
   * Written on the worker thread and read from other threads (isPlaying, getCurrentPosition, UI
   * runnables), hence volatile. It is null before the first initPlayer and after a release.
   */
  private volatile MediaPlayer mediaPlayer = null;
  private Surface surface = null;
  private SurfaceTexture surfaceTexture = null;
  /**
   * True once a data source has been set successfully. resetState leaves it unchanged, and
   * releaseCompletely clears it, so startPlayback refuses until the source is reopened.
   */
  private AtomicBoolean sourceSet = new AtomicBoolean(false);
  private AtomicBoolean surfaceReady = new AtomicBoolean(false);
  private AtomicBoolean prepared = new AtomicBoolean(false);
  /**
   * Records that play was asked for before the player was ready, so onPrepared or attachSurface
   * can start playback later. resetState and onSurfaceTextureDestroyed clear it.
   */
  private AtomicBoolean playRequested = new AtomicBoolean(false);
  private AtomicBoolean muted = new AtomicBoolean(false);
  /**
   * Paired with seekTarget: a seek that arrived while the player was idle is stored here and
   * replayed by onPrepared.
   */
  private AtomicBoolean seekPending = new AtomicBoolean(false);
  private AtomicBoolean controlsDisabled = new AtomicBoolean(false);
  /**
   * Copied from AdData.isExpired(). When it is set, ChannelProvider is finished on completion,
   * release or detach, and is told about errors.
   */
  private AtomicBoolean expiredFlag = new AtomicBoolean(false);
  private FrameInfo videoState = FrameInfo.IDLE;
  private ScaleMode scaleMode = ScaleMode.DEFAULT;
  /**
   * Time of the last accepted toggleControls call, used for its 100 ms debounce.
   */
  private long lastGestureTime = 0;
  private volatile int videoWidth;
  private volatile int videoHeight;
  /**
   * Aspect ratio from the deprecated setAspectRatio. onMeasure uses it only while the real video
   * size is still unknown (zero).
   */
  private int overrideWidth;
  private int overrideHeight;
  /**
   * Last size pushed to a NativeControlView, so an unchanged size is not sent again.
   */
  private int lastNotifiedWidth = 0;
  private int lastNotifiedHeight = 0;
  private String dataSourceUrl;
  /**
   * Cached by getDuration. Zero means not fetched yet, and resetState sets it back to zero for
   * each new source.
   */
  private volatile int duration;
  /**
   * Position captured on pause and resume. -1 means none captured yet, which getLastPosition
   * treats as a cue to read the live position.
   */
  private int cachedPosition = -1;
  /**
   * currentSpeed is the rate actually applied to the player. requestedSpeed is the last valid
   * value from setSpeed and is reapplied on prepare and start, because changes are skipped while
   * idle.
   */
  private float currentSpeed = 1.0f;
  private float requestedSpeed = 1.0f;
  private AudioManager audioManager;
  private ProgressListener progressListener;
  /**
   * Stall detection state: lastPosition is the last position reported, and playStartTime is when
   * the position last moved, or 0 when not timing.
   */
  private int lastPosition;
  private long playStartTime;
  /**
   * Becomes false for good once the listener's onStuck returns false, after which stalls are no
   * longer reported.
   */
  private boolean progressActive = true;
  /**
   * Null until the first buffering info arrives, then holds whether buffering is in progress.
   * setVideoCallback replays it to a newly set callback.
   */
  private Boolean bufferingState;
  /**
   * Set by releaseCompletely so that the next onAttachedToWindow reopens the source through
   * openSource.
   */
  private AtomicBoolean resumeOnAttach = new AtomicBoolean(false);
  /**
   * True only when pausePlayback actually paused a playing player. startPlayback then resumes in
   * place instead of reloading.
   */
  private boolean pausedByUser = false;
  /**
   * Position captured on detach (message 13). openSource seeks back to it after reopening.
   */
  private int savedPosition = 0;
  private VideoPlayer.PositionListener positionListener;
  private volatile int seekTarget;
  /**
   * Static, so every instance in the process shares it. onError computes it once from remote
   * config.
   */
  private static Boolean remoteFlag;
  /**
   * Set by pauseAndLock (message 15) and cleared by unlockAndPlay (message 16). While it is set,
   * startPlayback does nothing.
   */
  private boolean locked;

  public VideoPlayerView(Context ctx, ProductType type) {
    super(ctx);
    handlerThread = new HandlerThread(VideoPlayerView.class.getSimpleName());
    handlerThread.start();
    handler = new PlayerMessageHandler(this, handlerThread.getLooper());
    uiHandler = new Handler();
    // Message 6 runs initPlayer on the worker thread, so the MediaPlayer is created there. Its
    // listener callbacks then arrive on that thread's looper. Because the queue is FIFO, later
    // messages see a non-null player.
    handler.sendEmptyMessage(6);
    setSurfaceTextureListener(this);
    sizeCalc = new SizeCalculator();
    productType = type;
  }

  /**
   * Called before every source load. It creates or resets the player through resetState and then
   * registers this view for all six player events, which a freshly created MediaPlayer would not
   * yet have.
   */
  private void initPlayer() {
    resetState();
    audioManager = (AudioManager) getContext().getSystemService(decrypt_string.decrypt(new int[]{4395, 74, 94, 79, 66, 68}));
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setOnSeekCompleteListener(this);
    mediaPlayer.setOnVideoSizeChangedListener(this);
    mediaPlayer.setOnInfoListener(this);
  }

  /**
   * Handles message 5, which onAttachedToWindow sends after releaseCompletely. It rebuilds the
   * player and reloads dataSourceUrl.
   */
  private void openSource() {
    SdkLogger.log(hashCode() + decrypt_string.decrypt(new int[]{61568, 160, 242, 229, 201, 238, 233, 244}));
    initPlayer();
    // seekTo only enqueues message 10, which runs after this method returns. The state is IDLE by
    // then, so seekInternal stores the target and onPrepared performs the seek. For example,
    // savedPosition 4200 ends up as seekTo(4200) once the player is prepared.
    if (savedPosition > 0) {
      seekTo(savedPosition);
    }
    // Full volume 1.0 is used here, whereas unmute and start use 0.8.
    float vol = muted.get() ? 0f : 1f;
    mediaPlayer.setVolume(vol, vol);
    // With no stored URL the new player stays idle, and nothing will prepare it until
    // setDataSource is called.
    if (dataSourceUrl != null) {
      try {
        mediaPlayer.setDataSource(dataSourceUrl);
        sourceSet.set(true);
        prepareAsync();
      } catch (Exception e) {
        SdkLogger.log(e.getMessage(), e);
      }
    }else {
      SdkLogger.log(hashCode() + decrypt_string.decrypt(new int[]{41864, 168, 250, 237, 193, 230, 225, 252, 168, 238, 233, 225, 228, 237, 236, 164, 168, 248, 233, 252, 224, 168, 225, 251, 168, 230, 253, 228, 228}));
    }
  }

  /**
   * Swallows any Throwable so that the release sequence after it still runs.
   */
  private void resetPlayer() {
    try {
      mediaPlayer.reset();
    } catch (Throwable e) {
      SdkLogger.log(e.getMessage(), e);
    }
  }

  /**
   * Runs on the worker thread for message 8. It does nothing without a player, in ERROR, or when
   * already muted. Otherwise it zeroes the volume and gives up audio focus.
   */
  private void muteInternal() {
    try {
      if (mediaPlayer == null || videoState == FrameInfo.ERROR) {
        return;
      }
      if (muted.get()) {
        return;
      }
      SdkLogger.log(decrypt_string.decrypt(new int[]{10691, 144, 166, 183, 227, 181, 172, 175, 182, 174, 166, 227, 172, 165, 165, 237}));
      mediaPlayer.setVolume(0, 0);
      muted.set(true);
      abandonAudioFocus();
    } catch (Exception e2) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{3008, 141, 165, 164, 169, 161, 144, 172, 161, 185, 165, 178, 224, 179, 165, 180, 224, 182, 175, 172, 181, 173, 165, 224, 175, 166, 166, 224, 165, 178, 178, 175, 178}), e2);
    }
  }

  /**
   * Message 9: restores volume to 0.8 and then asks for audio focus, which requestAudioFocus
   * grants only while PLAYING.
   */
  private void unmuteInternal() {
    try {
      if (mediaPlayer == null || videoState == FrameInfo.ERROR) {
        return;
      }
      if (!muted.get()) {
        return;
      }

      SdkLogger.log(decrypt_string.decrypt(new int[]{23020, 191, 137, 152, 204, 154, 131, 128, 153, 129, 137, 204, 131, 130, 194}));
      mediaPlayer.setVolume(0.8f, 0.8f);
      muted.set(false);
      requestAudioFocus();
    } catch (Exception e2) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{38164, 89, 113, 112, 125, 117, 68, 120, 117, 109, 113, 102, 52, 103, 113, 96, 52, 98, 123, 120, 97, 121, 113, 52, 123, 122, 52, 113, 102, 102, 123, 102}), e2);
    }
  }

  /**
   * Control views are touched only through uiHandler, never directly from the worker thread.
   */
  private void showControls() {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (controlView != null) {
          controlView.show();
        }
      }
    });
  }

  /**
   * Drives the progress polling loop. Message 14 runs reportProgress, which calls back here, so
   * the loop repeats every 500 ms for as long as isReadyToPlay holds. When it stops holding, for
   * example in PAUSED or STOPPED, the stall timer is reset and the loop ends until prepareAsync or
   * a resume restarts it.
   */
  private void scheduleProgressUpdate() {
    if (progressListener == null) {
      return;
    }
    if (!isReadyToPlay()) {
      lastPosition = 0;
      playStartTime = 0;
      return;
    }

    // Marks the start of the current stall window only if no window is open.
    if (playStartTime == 0) {
      playStartTime = System.currentTimeMillis();
    }

    handler.sendEmptyMessageDelayed(14, 500);
  }

  private void abandonAudioFocus() {
    if (audioManager != null) {
      audioManager.abandonAudioFocus(null);
    }
  }

  /**
   * Focus is requested only when unmuted and PLAYING. Stream 3 is STREAM_MUSIC and gain 2 is
   * AUDIOFOCUS_GAIN_TRANSIENT.
   */
  private void requestAudioFocus() {
    if (!muted.get() && videoState == FrameInfo.PLAYING) {
      if (audioManager != null) {
        audioManager.requestAudioFocus(null, 3, 2);
      }
    }
  }

  /**
   * Message 17. PlaybackParams needs API 23 (M), so on older devices the speed silently stays at
   * 1.0.
   */
  private void applySpeed(float speed) {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return;
      }

        // isInIdleState includes PAUSED, COMPLETED and ERROR, so speed changes in those states are
        // deferred. requestedSpeed keeps the value for the next start or prepare.
        if ((mediaPlayer == null || isInIdleState()) || currentSpeed == speed) {
          return;
        }


      SdkLogger.log(decrypt_string.decrypt(new int[]{5475, 48, 6, 23, 67, 16, 19, 6, 6, 7, 67, 12, 13, 77}));
      PlaybackParams params = mediaPlayer.getPlaybackParams();
      params.setSpeed(speed);
      mediaPlayer.setPlaybackParams(params);
      // Updated only after the player accepted the params, so a failed attempt can be retried with
      // the same value.
      currentSpeed = speed;
    } catch (Exception e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{60888, 149, 189, 188, 177, 185, 136, 180, 185, 161, 189, 170, 248, 171, 189, 172, 248, 171, 168, 189, 189, 188, 248, 183, 182, 248, 189, 170, 170, 183, 170}), e);
    }
  }

  /**
   * Message 10. It seeks at once when the player is active (neither IDLE nor ERROR) and clears any
   * pending seek. In all other cases, including an exception, it stores the target for onPrepared.
   * Example: seekTo(5000) during preparation sets seekTarget 5000 and seekPending true, and
   * onPrepared then enqueues seekTo(5000) again, which succeeds in PREPARED.
   */
  private void seekInternal(int pos) {
    try {
      if (isPlayerActive()) {
        mediaPlayer.seekTo(pos);
        seekPending.set(false);
        seekTarget = 0;
        return;
      }
    } catch (Exception e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{20226, 79, 103, 102, 107, 99, 82, 110, 99, 123, 103, 112, 34, 97, 99, 108, 34, 108, 109, 118, 34, 113, 103, 103, 105}), e);
    }
    seekPending.set(true);
    seekTarget = pos;
  }

  /**
   * Message 7. When the URL contains the marker checked here, the token passed to replace is
   * swapped for this view's hashCode(), which gives each instance its own URL.
   */
  private void setDataSourceInternal(String url) {
    if (!TextUtils.isEmpty(url) && url.contains(decrypt_string.decrypt(new int[]{20580, 85, 86, 83, 74, 84, 74, 84, 74, 85}))) {
      url = url.replace(decrypt_string.decrypt(new int[]{171, 154, 153, 152, 159, 158, 158, 157, 156}), String.valueOf(hashCode()));
    }
    // initPlayer resets all playback flags, including playRequested, so callers that want autoplay
    // must set it again afterwards.
    initPlayer();
    // The surface is bound now only if one is already ready. Otherwise attachSurface binds it when
    // the texture becomes available.
    if (surface != null && surfaceReady.get()) {
      mediaPlayer.setSurface(surface);
    }
    try {
      mediaPlayer.setDataSource(url);
      sourceSet.set(true);
      // Stored only after setDataSource succeeded, so openSource and the restart-after-completion
      // path reuse the last accepted URL.
      dataSourceUrl = url;
      prepareAsync();
    } catch (Exception e) {
      SdkLogger.log(e.getMessage());
      // On failure the state becomes ERROR and the callback receives code 5003 on the UI thread.
      videoState = FrameInfo.ERROR;
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoError(5003, e);
          }
        }
      });
    }
  }

  /**
   * Message 3. Only PLAYING or PAUSED get past the guards below. The first flag forces the seek
   * and pause even when the player is not playing. The second picks the seek target: true seeks to
   * 0, false seeks to the duration.
   */
  private void stopPlayback(boolean stop, boolean defaultFlag) {
    if (videoState == FrameInfo.IDLE) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{2960, 227, 228, 255, 224, 184, 185, 176, 231, 241, 227, 176, 243, 241, 252, 252, 245, 244, 176, 242, 229, 228, 176, 230, 249, 244, 245, 255, 176, 249, 227, 176, 254, 255, 228, 176, 249, 254, 249, 228, 249, 241, 252, 249, 234, 245, 244, 190}));
      return;
    }

    if (videoState == FrameInfo.PREPARED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{17135, 156, 155, 128, 159, 199, 198, 207, 152, 142, 156, 207, 140, 142, 131, 131, 138, 139, 207, 141, 154, 155, 207, 153, 134, 139, 138, 128, 207, 134, 156, 207, 133, 154, 156, 155, 207, 159, 157, 138, 159, 142, 157, 138, 139, 195, 207, 129, 128, 155, 207, 159, 131, 142, 150, 134, 129, 136, 193}));
      return;
    }

    if (videoState == FrameInfo.STOPPED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{41964, 159, 152, 131, 156, 196, 197, 204, 155, 141, 159, 204, 143, 141, 128, 128, 137, 136, 204, 142, 153, 152, 204, 154, 133, 136, 137, 131, 204, 141, 128, 158, 137, 141, 136, 149, 204, 159, 152, 131, 156, 156, 137, 136, 194}));
      return;
    }

    if (videoState == FrameInfo.COMPLETED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{56719, 252, 251, 224, 255, 167, 166, 175, 248, 238, 252, 175, 236, 238, 227, 227, 234, 235, 175, 237, 250, 251, 175, 249, 230, 235, 234, 224, 175, 238, 227, 253, 234, 238, 235, 246, 175, 234, 225, 235, 234, 235, 161}));
      return;
    }

    if (videoState == FrameInfo.ERROR) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{15402, 89, 94, 69, 90, 2, 3, 10, 93, 75, 89, 10, 73, 75, 70, 70, 79, 78, 10, 72, 95, 94, 10, 92, 67, 78, 79, 69, 10, 75, 70, 88, 79, 75, 78, 83, 10, 79, 68, 73, 69, 95, 68, 94, 79, 88, 79, 78, 10, 79, 88, 88, 69, 88, 4}));
      return;
    }

    if (mediaPlayer == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{64970, 185, 190, 165, 186, 226, 227, 234, 189, 171, 185, 234, 169, 171, 166, 166, 175, 174, 234, 168, 191, 190, 234, 135, 175, 174, 163, 171, 154, 166, 171, 179, 175, 184, 234, 163, 185, 234, 164, 191, 166, 166, 228}));
      return;
    }

    videoState = FrameInfo.STOPPED;
    abandonAudioFocus();
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onVideoStop();
        }
      }
    });
    // stop() sends both flags as 0, so a playing video is moved to its end and paused, while a
    // paused one only changes state to STOPPED.
    if (stop || mediaPlayer.isPlaying()) {
      mediaPlayer.seekTo(defaultFlag ? 0 : getDuration());
      mediaPlayer.pause();
      notifyControlsHidden();
    }

    // If pausedByUser stays true, a later play takes the resume branch of startPlayback and
    // continues from the seek position. Once it is cleared, play instead reloads the source,
    // because the state is STOPPED.
    if (stop) {
      pausedByUser = false;
    }
  }

  private void attachControl() {
    if (controlView != null) {
      controlView.setPlayer(this);
    }
  }

  /**
   * Message 13, sent on detach. The position is kept for openSource, and for an expired ad that
   * has started playing, ChannelProvider is finished once.
   */
  private void savePosition() {
    savedPosition = getCurrentPosition();
    if (expiredFlag.get() && savedPosition >0) {
      if (!ChannelProvider.getInstance().isFinished()) {
        ChannelProvider.getInstance().finish();
      }
    }
  }

  private void notifyBufferStart() {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onBufferingStart();
        }
      }
    });
  }

  private void notifyBufferEnd() {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onBufferingEnd();
        }
      }
    });
  }

  /**
   * Message 12, sent by free(). It tears everything down, including the worker thread, so no later
   * message is processed. onVideoRelease is called directly on the worker thread, not posted.
   */
  private void releaseInternal() {
    if(callback!=null){
      callback.onVideoRelease();
    }
    // Undoes the registration that onDetachedFromWindow makes.
    ApkDownloadWorker.getInstance().remove(this);
    // Read before the player is released, because getCurrentPosition returns 0 once mediaPlayer is
    // null.
    int pos = getCurrentPosition();
    if (expiredFlag.get() && pos >0) {
      if(!ChannelProvider.getInstance().isFinished()) {
        ChannelProvider.getInstance().finish();
      }
    }


    if (mediaPlayer != null) {
      resetPlayer();
      mediaPlayer.release();
      mediaPlayer = null;
      videoState = FrameInfo.IDLE;
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
    // While the surface is ready, the texture is left to the TextureView. Clearing the field makes
    // onSurfaceTextureDestroyed return true later, so the view releases it then.
    if (surfaceTexture != null && !surfaceReady.get()) {
      surfaceTexture.release();
    }
    surfaceTexture = null;
    quitHandlerThread();
  }

  private void notifyControlsHidden() {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (controlView != null) {
          controlView.hide();
        }
      }
    });
  }

  /**
   * Reuses the existing player through reset(). If reset throws, a new MediaPlayer replaces it.
   * sourceSet, surfaceReady and muted are left unchanged.
   */
  private void resetState() {
    prepared.set(false);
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
    seekPending.set(false);
    duration = 0;
    seekTarget = 0;
    videoState = FrameInfo.IDLE;
  }

  /**
   * Counts IDLE with a source set as ready, which covers the preparing phase, so progress polling
   * runs during prepareAsync. PAUSED, STOPPED, COMPLETED and ERROR stop it.
   */
  private boolean isReadyToPlay() {
    return mediaPlayer != null && (videoState == FrameInfo.PLAYING ||
      videoState == FrameInfo.PREPARED ||
      (videoState == FrameInfo.IDLE && sourceSet.get()));
  }

  /**
   * Allows position and seek calls in every state except IDLE and ERROR.
   */
  private boolean isPlayerActive() {
    return mediaPlayer != null && videoState != FrameInfo.ERROR && videoState != FrameInfo.IDLE;
  }

  /**
   * The position is read on the worker thread, and the comparison runs on the UI thread. An
   * unchanged position while ready counts as a stall. Example: the position stays at 3000 for
   * polls 500 ms apart since playStartTime, so onStuck receives 500, then 1000, and so on, until
   * the position moves and resets the timer.
   */
  private void reportProgress() {
    if (progressListener == null) {
      return;
    }
    final int position = getCurrentPosition();
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (position == lastPosition) {
          if (isReadyToPlay()) {
            int played = (int) (System.currentTimeMillis() - playStartTime);
            if (progressActive) {
              progressActive = progressListener.onStuck(played, videoState, currentSpeed);
            }
          }
        } else {
          playStartTime = System.currentTimeMillis();
          lastPosition = position;
          // getPlayerVersion is always 0 here.
          progressListener.onProgress(position, getDuration(), getPlayerVersion());
          if (positionListener != null) {
            positionListener.onPositionChanged(position);
          }
        }
        // Reschedules from the UI thread. The delayed message still lands on the worker handler.
        scheduleProgressUpdate();
      }
    });
  }

  /**
   * Message 11, sent from onSurfaceTextureAvailable. The Surface wrapper is created once and
   * reused on later calls.
   */
  private void attachSurface() {
    if (surfaceTexture == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{63571, 0, 38, 33, 53, 50, 48, 54, 7, 54, 43, 39, 38, 33, 54, 115, 58, 32, 115, 61, 60, 39, 115, 50, 37, 50, 58, 63, 50, 49, 63, 54, 127, 115, 48, 50, 61, 116, 39, 115, 60, 35, 54, 61, 115, 37, 58, 55, 54, 60, 125}));
      return;
    }

    if (mediaPlayer == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{51964, 177, 153, 152, 149, 157, 172, 144, 157, 133, 153, 142, 220, 149, 143, 220, 146, 137, 144, 144, 208, 220, 159, 157, 146, 219, 136, 220, 147, 140, 153, 146, 220, 138, 149, 152, 153, 147, 210}));
      return;
    }

    if (surface == null) {
      surface = new Surface(surfaceTexture);
    }
    mediaPlayer.setSurface(surface);
    surfaceReady.set(true);

    // Covers preparation finishing before the surface existed: onPrepared could not start then, so
    // playback starts here.
    if ((sourceSet.get() && playRequested.get() && prepared.get())) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{47930, 105, 79, 72, 92, 91, 89, 95, 110, 95, 66, 78, 79, 72, 95, 26, 83, 73, 26, 91, 76, 91, 83, 86, 91, 88, 86, 95, 26, 91, 84, 94, 26, 74, 86, 91, 67, 18, 19, 26, 77, 91, 73, 26, 89, 91, 86, 86, 95, 94, 20}));
      play();
    }
  }

  /**
   * Message 2 (or 15 after setting the lock). It only acts in PLAYING. The state becomes PAUSED
   * even if the player had stopped by itself, but pausedByUser is set only when it was actually
   * playing.
   */
  private void pausePlayback() {
    if (videoState == FrameInfo.IDLE) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{12160, 240, 225, 245, 243, 229, 168, 169, 160, 247, 225, 243, 160, 227, 225, 236, 236, 229, 228, 160, 226, 245, 244, 160, 246, 233, 228, 229, 239, 160, 233, 243, 160, 238, 239, 244, 160, 233, 238, 233, 244, 233, 225, 236, 233, 250, 229, 228, 174}));
      return;
    }

    if (videoState == FrameInfo.PREPARED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{4964, 20, 5, 17, 23, 1, 76, 77, 68, 19, 5, 23, 68, 7, 5, 8, 8, 1, 0, 68, 6, 17, 16, 68, 18, 13, 0, 1, 11, 68, 13, 23, 68, 14, 17, 23, 16, 68, 20, 22, 1, 20, 5, 22, 1, 0, 72, 68, 10, 11, 16, 68, 20, 8, 5, 29, 13, 10, 3, 74}));
      return;
    }

    if (videoState == FrameInfo.PAUSED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{15475, 3, 18, 6, 0, 22, 91, 90, 83, 4, 18, 0, 83, 16, 18, 31, 31, 22, 23, 83, 17, 6, 7, 83, 5, 26, 23, 22, 28, 83, 18, 31, 1, 22, 18, 23, 10, 83, 3, 18, 6, 0, 22, 23, 93}));
      return;
    }

    if (videoState == FrameInfo.STOPPED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{33677, 253, 236, 248, 254, 232, 165, 164, 173, 250, 236, 254, 173, 238, 236, 225, 225, 232, 233, 173, 239, 248, 249, 173, 251, 228, 233, 232, 226, 173, 236, 225, 255, 232, 236, 233, 244, 173, 254, 249, 226, 253, 253, 232, 233, 163}));
      return;
    }

    if (videoState == FrameInfo.COMPLETED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{11175, 215, 198, 210, 212, 194, 143, 142, 135, 208, 198, 212, 135, 196, 198, 203, 203, 194, 195, 135, 197, 210, 211, 135, 209, 206, 195, 194, 200, 135, 198, 203, 213, 194, 198, 195, 222, 135, 194, 201, 195, 194, 195, 137}));
      return;
    }

    if (mediaPlayer == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{64116, 4, 21, 1, 7, 17, 92, 93, 84, 3, 21, 7, 84, 23, 21, 24, 24, 17, 16, 84, 22, 1, 0, 84, 57, 17, 16, 29, 21, 36, 24, 21, 13, 17, 6, 84, 29, 7, 84, 26, 1, 24, 24, 90}));
      return;
    }

    videoState = FrameInfo.PAUSED;
    if (mediaPlayer.isPlaying()) {
      pausedByUser = true;
      mediaPlayer.pause();
    }
    // Saved for getLastPosition before focus is abandoned and listeners are told.
    cachedPosition = getCurrentPosition();
    abandonAudioFocus();
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onVideoPause();
        }
      }
    });
  }

  /**
   * Message 1, or 16 after clearing the lock. The guards run in order, and playRequested is set
   * before the prepared check, so a play that arrives during preparation is replayed by
   * onPrepared, or by attachSurface once the surface exists.
   */
  private void startPlayback() {
    if (locked) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{57179, 43, 55, 58, 34, 115, 114, 123, 44, 58, 40, 123, 56, 58, 55, 55, 62, 63, 123, 57, 46, 47, 123, 45, 50, 63, 62, 52, 123, 50, 40, 123, 55, 52, 56, 48, 62, 63, 117}));
      return;
    }

    if (!sourceSet.get()) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{39434, 122, 102, 107, 115, 34, 35, 42, 125, 107, 121, 42, 105, 107, 102, 102, 111, 110, 42, 104, 127, 126, 42, 124, 99, 110, 111, 101, 42, 110, 107, 126, 107, 42, 121, 101, 127, 120, 105, 111, 42, 125, 107, 121, 42, 100, 101, 126, 42, 121, 111, 126, 36}));
      return;
    }

    playRequested.set(true);
    if (!prepared.get()) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{18604, 220, 192, 205, 213, 132, 133, 140, 219, 205, 223, 140, 207, 205, 192, 192, 201, 200, 140, 206, 217, 216, 140, 218, 197, 200, 201, 195, 140, 197, 223, 140, 194, 195, 216, 140, 220, 222, 201, 220, 205, 222, 201, 200, 140, 213, 201, 216, 128, 140, 219, 205, 197, 216, 197, 194, 203, 130}));
      return;
    }

    if (!surfaceReady.get()) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{5942, 70, 90, 87, 79, 30, 31, 22, 65, 87, 69, 22, 85, 87, 90, 90, 83, 82, 22, 84, 67, 66, 22, 101, 67, 68, 80, 87, 85, 83, 98, 83, 78, 66, 67, 68, 83, 22, 95, 69, 22, 88, 89, 66, 22, 87, 64, 87, 95, 90, 87, 84, 90, 83, 22, 79, 83, 66, 26, 22, 65, 87, 95, 66, 95, 88, 81, 24}));
      return;
    }

    if (videoState == FrameInfo.PLAYING) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{44636, 44, 48, 61, 37, 116, 117, 124, 43, 61, 47, 124, 63, 61, 48, 48, 57, 56, 124, 62, 41, 40, 124, 42, 53, 56, 57, 51, 124, 53, 47, 124, 61, 48, 46, 57, 61, 56, 37, 124, 44, 48, 61, 37, 53, 50, 59, 114}));
      return;
    }

    if (mediaPlayer == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{15036, 204, 208, 221, 197, 148, 149, 156, 203, 221, 207, 156, 223, 221, 208, 208, 217, 216, 156, 222, 201, 200, 156, 241, 217, 216, 213, 221, 236, 208, 221, 197, 217, 206, 156, 213, 207, 156, 210, 201, 208, 208, 146}));
      return;
    }

    // Resume branch: restarts in place, restarts the polling loop that stopped while paused, and
    // reapplies requestedSpeed, which applySpeed skipped while paused.
    if (pausedByUser || videoState == FrameInfo.PAUSED) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{51197, 141, 145, 156, 132, 213, 212, 221, 138, 156, 142, 221, 158, 156, 145, 145, 152, 153, 221, 159, 136, 137, 221, 139, 148, 153, 152, 146, 221, 148, 142, 221, 141, 156, 136, 142, 152, 153, 209, 221, 143, 152, 142, 136, 144, 148, 147, 154, 211}));
      videoState = FrameInfo.PLAYING;
      pausedByUser = false;
      mediaPlayer.start();
      scheduleProgressUpdate();
      requestAudioFocus();
      cachedPosition = getCurrentPosition();
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoResume();
          }
        }
      });
      setSpeed(requestedSpeed);
      return;
    }

        // From COMPLETED or STOPPED the same URL is loaded again. resetState inside
        // setDataSourceInternal clears playRequested, so it is set afterwards, and onPrepared then
        // starts playback.
        if (videoState == FrameInfo.COMPLETED || videoState == FrameInfo.STOPPED) {
          SdkLogger.log(decrypt_string.decrypt(new int[]{53642, 250, 230, 235, 243, 162, 163, 170, 253, 235, 249, 170, 233, 235, 230, 230, 239, 238, 170, 232, 255, 254, 170, 252, 227, 238, 239, 229, 170, 235, 230, 248, 239, 235, 238, 243, 170, 239, 228, 238, 239, 238, 165, 249, 254, 229, 250, 250, 239, 238, 166, 170, 249, 254, 235, 248, 254, 227, 228, 237, 170, 229, 252, 239, 248, 164}));
          setDataSourceInternal(dataSourceUrl);
          playRequested.set(true);
          return;
        }

        // Fresh start from PREPARED.
        videoState = FrameInfo.PLAYING;
        requestAudioFocus();
        mediaPlayer.start();
        uiHandler.post(new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onVideoStart();
              // The volume is reapplied only inside the callback check, so with no callback the
              // volume set earlier stays in effect. Unmuted playback uses 0.8.
              float vol = muted.get() ? 0f : 0.8f;
              if (mediaPlayer != null && videoState != FrameInfo.ERROR) {
                try {
                  mediaPlayer.setVolume(vol, vol);
                } catch (Exception e) {
                  SdkLogger.log(decrypt_string.decrypt(new int[]{3735, 218, 242, 243, 254, 246, 199, 251, 246, 238, 242, 229, 183, 228, 242, 227, 193, 248, 251, 226, 250, 242}), e);
                }
              }
            }
          }
        });
        setSpeed(requestedSpeed);
        return;
  }

  /**
   * Starts asynchronous preparation and the polling loop. Errors are logged only, and videoState
   * is left unchanged.
   */
  private void prepareAsync() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.prepareAsync();
        scheduleProgressUpdate();
      }
    } catch (IllegalArgumentException e) {
      SdkLogger.log(e.getMessage());
    } catch (SecurityException e1) {
      SdkLogger.log(e1.getMessage());
    } catch (IllegalStateException e2) {
      SdkLogger.log(e2.getMessage());
    }

  }

  /**
   * Synchronized because both the worker thread (releaseInternal) and the finalizer thread can
   * call it.
   */
  private void quitHandlerThread() {
    synchronized (this) {
      if (handlerThread != null) {
        handlerThread.quit();
        handlerThread = null;
      }
    }
  }

  /**
   * Message 4. It frees only the MediaPlayer and keeps the thread and surface. sourceSet is
   * cleared so play is refused, and resumeOnAttach is set so the next attach reopens
   * dataSourceUrl.
   */
  private void releaseCompletely() {
    if (mediaPlayer != null) {
      resetPlayer();
      mediaPlayer.release();
      mediaPlayer = null;
      videoState = FrameInfo.IDLE;
      resumeOnAttach.set(true);
      sourceSet.set(false);
    }
  }

  /**
   * PREPARED, PLAYING and STOPPED are not idle here, so speed changes are sent in those states.
   */
  boolean isInIdleState() {
    return videoState == FrameInfo.IDLE || videoState == FrameInfo.COMPLETED || videoState == FrameInfo.ERROR || videoState == FrameInfo.PAUSED;
  }

  @Override
  public void unmute() {
    handler.sendEmptyMessage(9);
  }

  @Override
  public void setVideoSize(int width, int height) {
    // Non-positive sizes are ignored, which keeps the last known size for onMeasure.
    if (width > 0 && height > 0) {
      sizeCalc.setVideoSize(width, height);
      videoWidth = width;
      videoHeight = height;
      if (controlView != null && controlView instanceof NativeControlView && (width != lastNotifiedWidth || height != lastNotifiedHeight)) {
        lastNotifiedWidth = width;
        lastNotifiedHeight = height;
        ((NativeControlView) controlView).setVideoSize(width, height);
      }
    }

  }

  /**
   * Sets the ad data for the current video.
   * If the {@link #callback} is not wrapped by {@link PlayerCallbackWrapper}, it is wrapped here.
   *
   * @param data the ad data of the video
   */
  @Override
  public void setAdData(AdData data) {
    // A null argument keeps the previous ad data and callback.
    if (data == null) {
      return;
    }
    adData = data;
    expiredFlag.set(adData.isExpired());
    if (!(callback instanceof PlayerCallbackWrapper)) {
      callback = new PlayerCallbackWrapper(this, callback, data);
    }
  }

  @Override
  public void setControlView(ControlView controlView) {
    this.controlView = controlView;
    // Pushes an already known video size to the new view right away, starts with the controls
    // hidden, and hands the view this player.
    if (this.videoWidth > 0 && this.videoHeight > 0 && this.controlView instanceof NativeControlView) {
      ((NativeControlView) this.controlView).setVideoSize(this.videoWidth, this.videoHeight);
    }
    notifyControlsHidden();
    attachControl();
  }

  @Override
  public void setVideoCallback(VideoCallback videoCallback) {
    // Wraps the callback when ad data is already known. setAdData wraps it in the other order.
    if (adData == null) {
      callback = videoCallback;
    } else {
      callback = new PlayerCallbackWrapper(this, videoCallback, adData);
    }
    // Replays the last buffering state so a late callback is not left unaware of buffering already
    // in progress.
    if (videoCallback != null && bufferingState != null) {
      if (bufferingState) {
        notifyBufferStart();
      } else {
        notifyBufferEnd();
      }
    }
  }

  @Override
  public void setProgressListener(ProgressListener listener) {
    // Null is ignored, so a listener, once set, cannot be cleared this way.
    if (listener == null) {
      return;
    }
    progressListener = listener;
  }

  @Override
  public void setPositionListener(VideoPlayer.PositionListener listener) {
    positionListener = listener;
  }

  @Override
  public void setScaleMode(ScaleMode mode) {
    scaleMode = mode;
  }

  @Override
  public void setControlsDisabled(boolean b) {
    controlsDisabled.set(b);
  }

  @Override
  public void stop(boolean pauseAndLock, boolean releaseResource) {
    Message msg = Message.obtain();
    msg.what = 3;
    // Booleans travel as arg1 and arg2 (1 for true, 0 for false) and are decoded in handleMessage
    // case 3.
    msg.arg1 = pauseAndLock ? 1 : 0;
    msg.arg2 = releaseResource ? 1 : 0;
    handler.sendMessage(msg);
  }

  @Override
  public void releasePlayer() {
    handler.sendEmptyMessage(4);
  }

  @Override
  @Deprecated
  public void setAspectRatio(int width, int height) {
    // Stored only. onMeasure consults these only while videoWidth or videoHeight is 0.
    overrideWidth = width;
    overrideHeight = height;
  }

  @Override
  public String getDataSource() {
    return dataSourceUrl;
  }

  @Override
  public void mute() {
    handler.sendEmptyMessage(8);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    return super.dispatchTouchEvent(event);
  }

  @Override
  public int getLastPosition() {
    // The first call captures the live position. After that, the cached value changes only on
    // pause or resume.
    if (cachedPosition < 0) {
      cachedPosition = getCurrentPosition();
    }
    return cachedPosition;
  }

  @Override
  public int getViewHeight() {
    return getHeight();
  }

  @Override
  protected void finalize() {
    // If the view is collected without free(), this still stops the worker thread. All errors are
    // ignored.
    try {
      super.finalize();
      quitHandlerThread();
    } catch (Throwable e) {
    }
  }

  @Override
  public void free() {
    if(progressListener!=null){
      // Reports the source kind (-1 unset, 1 or 0) and the resolved product type before teardown
      // is queued.
      progressListener.onRelease(sourceFlag==null?-1:sourceFlag?1:0, ProductTypeResolver.resolve(productType));
    }
    SdkLogger.log(hashCode() + decrypt_string.decrypt(new int[]{47673, 25, 95, 75, 92, 92}));
    handler.sendEmptyMessage(12);
  }

  @Override
  public void toggleControls() {
    // 短时间内多次触摸的事件不处理，避免重复调用
    if (System.currentTimeMillis() - this.lastGestureTime < 100) {
      return;
    }
    this.lastGestureTime = System.currentTimeMillis();
    // Toggling needs a control view and controls that are not disabled. Otherwise the tap is only
    // recorded for the debounce.
    if (controlView != null && !controlsDisabled.get()) {
      if (controlView.isShown()) {
        notifyControlsHidden();
      } else {
        showControls();
      }
    }
  }

  @Override
  public int getCurrentPosition() {
    try {
      // Returns 0 with no player, in IDLE or ERROR, or on an exception.
      if (isPlayerActive()) {
        // 播放完成时返回总时长
        if (videoState == FrameInfo.COMPLETED) {
          return getDuration();
        }
        return mediaPlayer.getCurrentPosition();
      }
    } catch (Exception e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{40917, 152, 176, 177, 188, 180, 133, 185, 180, 172, 176, 167, 245, 178, 176, 161, 245, 182, 160, 167, 167, 176, 187, 161, 245, 165, 186, 166, 188, 161, 188, 186, 187, 245, 176, 167, 167, 186, 167}), e);
    }
    return 0;
  }

  @Override
  public int getDuration() {
    // Fetched only once prepared, since before that the player has no duration. The first nonzero
    // value is cached until resetState clears it.
    if (duration == 0) {
      try {
        if (isPlayerActive() && prepared.get()) {
          duration = mediaPlayer.getDuration();
        }
      } catch (Exception e) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{11536, 93, 117, 116, 121, 113, 64, 124, 113, 105, 117, 98, 48, 115, 113, 126, 48, 126, 127, 100, 48, 119, 117, 100, 48, 84, 101, 98, 113, 100, 121, 127, 126}), e);
      }
    }
    return duration;
  }

  @Override
  public int getPlayerVersion() {
    return 0;
  }

  @Override
  public ProductType getType() {
    return productType;
  }

  @Override
  public FrameInfo getVideoState() {
    return videoState;
  }

  /**
   * Returns the current video callback, which may be wrapped by {@link PlayerCallbackWrapper}.
   *
   * @return the current VideoCallback
   */
  @Override
  public VideoCallback getVideoCallback() {
    return callback;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Message codes: 1 play, 2 pause, 3 stop, 4 release player, 5 reopen, 6 init, 7 set source, 8
    // mute, 9 unmute, 10 seek, 11 attach surface, 12 free, 13 save position, 14 progress, 15 lock
    // and pause, 16 unlock and play, 17 speed.
    switch (msg.what) {
      case 5:
        openSource();
        break;
      case 16:
        locked = false;
        // falls through
      case 1:
        startPlayback();
        break;
      case 15:
        locked = true;
        // falls through
      case 2:
        pausePlayback();
        break;
      case 3:
        stopPlayback(msg.arg1 == 1, msg.arg2 == 1);
        break;
      case 4:
        releaseCompletely();
        break;
      case 6:
        initPlayer();
        break;
      case 7:
        setDataSourceInternal(String.valueOf(msg.obj));
        break;
      case 8:
        muteInternal();
        break;
      case 9:
        unmuteInternal();
        break;
      case 10:
        seekInternal(msg.arg1);
        break;
      case 11:
        attachSurface();
        break;
      case 12:
        releaseInternal();
        break;
      case 13:
        savePosition();
        break;
      case 14:
        reportProgress();
        break;
      case 17:
        // setSpeed stores the speed as a boxed Float, which is unboxed here.
        applySpeed((float) msg.obj);
        break;
      default:
        break;
    }
    // As a Handler.Callback, returning false lets the handler's own handleMessage also receive
    // each message.
    return false;
  }

  @Override
  public int getViewWidth() {
    return getWidth();
  }

  @Override
  public boolean isPlaying() {
    try {
      // Guarded because isPlaying can throw when the player is in an invalid state. Any Throwable
      // yields false.
      return isPlayerActive() && mediaPlayer != null && mediaPlayer.isPlaying();
    } catch (Throwable e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{57779, 254, 214, 215, 218, 210, 227, 223, 210, 202, 214, 193, 147, 218, 192, 227, 223, 210, 202, 218, 221, 212}), e);
      return false;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    SdkLogger.log(hashCode() + decrypt_string.decrypt(new int[]{3694, 78, 15, 26, 26, 15, 13, 6, 11, 10}));
    ApkDownloadWorker.getInstance().remove(this);
    // Only after releaseCompletely: message 5 reopens the source on the worker thread, and the
    // flag is cleared so the reopen happens once.
    if (resumeOnAttach.get()) {
      handler.sendEmptyMessage(5);
      resumeOnAttach.set(false);
    }
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // Guarded so a repeated completion does not notify twice.
    if (videoState != FrameInfo.COMPLETED) {
      videoState = FrameInfo.COMPLETED;
      SdkLogger.log(decrypt_string.decrypt(new int[]{65509, 179, 140, 129, 128, 138, 197, 140, 150, 197, 128, 139, 129, 128, 129, 203}));
      if(expiredFlag.get())
      {
        ChannelProvider.getInstance().finish();
      }
      abandonAudioFocus();
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoComplete();
          }
        }
      });
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SdkLogger.log(hashCode() + decrypt_string.decrypt(new int[]{2561, 33, 101, 100, 117, 96, 98, 105}));
    // The position is saved on the worker thread. The view is registered with ApkDownloadWorker
    // only while a player still exists.
    handler.sendEmptyMessage(13);
    if(mediaPlayer!=null) {
      ApkDownloadWorker.getInstance().add(this);
    }
  }

  @Override
  public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
    // For an error after completion on an ad, a shared remote switch, computed once per process,
    // decides the outcome. When the switch is on, the error is swallowed and the state stays
    // COMPLETED. Otherwise stats are reported and normal error handling follows.
    if(videoState ==FrameInfo.COMPLETED && adData!=null){
        if(remoteFlag ==null) {
          ResponseWrapper res = adData.getAdData();
          remoteFlag = 1== ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{4348, 138, 149, 153, 157, 159}), decrypt_string.decrypt(new int[]{6049}), 0, res);
        }
        if(remoteFlag){
          return true;
        }
        VideoStatsReporter.report(adData);
    }

    if (expiredFlag.get()) {
      ChannelProvider.getInstance().onError(what);
    }
    // The ERROR transition and callback happen once, even if several errors arrive.
    if (videoState != FrameInfo.ERROR) {
      videoState = FrameInfo.ERROR;
      GDTLogger.e(decrypt_string.decrypt(new int[]{23401, 119471, 115704, 81860, 81495, 118384, 118918, 107621, 118384, 118918, 70792, 80646, 107635, 69, 73, 30, 1, 8, 29, 73, 84, 73}) + what + decrypt_string.decrypt(new int[]{24167, 75, 71, 2, 31, 19, 21, 6, 71, 90, 71}) + extra);
      abandonAudioFocus();
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onVideoError(what, new Exception(extra + decrypt_string.decrypt(new int[]{52873})));
          }
        }
      });
    }
    // Returning true marks the error as handled, so MediaPlayer does not go on to call
    // onCompletion.
    return true;
  }

  @Override
  public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    // Records the state as well as notifying, so setVideoCallback can replay it later.
    if(what== MediaPlayer.MEDIA_INFO_BUFFERING_START) {
      bufferingState = true;
      notifyBufferStart();
    }else {
      if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
        bufferingState = false;
        notifyBufferEnd();
      }
    }
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize falls back to the video size when the spec is UNSPECIFIED. The mode branches
    // below need a known video size.
    int width = getDefaultSize(videoWidth, widthMeasureSpec);
    int height = getDefaultSize(videoHeight, heightMeasureSpec);
    if (videoWidth > 0 && videoHeight > 0) {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // COVER compares aspect ratios by cross-multiplying. Example: a 1080x1920 video in a
      // 1080x1080 spec gives 1920*1080 > 1080*1080, so height becomes 1920*1080/1080 = 1920 with
      // width 1080.
      if (scaleMode == ScaleMode.COVER && (widthSize != 0 || heightSize != 0)) {
        if (videoHeight * widthSize >= videoWidth * heightSize && widthSize != 0) {
          if (videoHeight * widthSize > videoWidth * heightSize || heightSize == 0) {
            height = videoHeight * widthSize / videoWidth;
          } else {
            height = heightSize;
          }
        } else {
          // Case where the video is wider than the box. Example: a 1920x1080 video in a 1080x1920
          // spec gives widthSize = 1920*1920/1080 = 3413 and height 1920.
          widthSize = videoWidth * heightSize / videoHeight;
          height = heightSize;
        }

        // Width defaults to the screen width and takes the computed width only when that is at
        // most the screen height. The height is clamped to the screen height only when it was
        // computed rather than taken from the spec.
        width = DensityUtil2.getScreenWidth(getContext());
        int maxSize = DensityUtil2.getScreenHeight(getContext());
        if (widthSize <= maxSize) {
          width = widthSize;
        }
        if (height != heightSize && height > maxSize) {
          height = maxSize;
        }
      } else if (scaleMode == ScaleMode.CENTER_CROP) {
        // CENTER_CROP keeps the measured size and scales the content by the larger ratio. Example:
        // a 1080x1080 view and a 1920x1080 video give sx 0.5625, sy 1.0, s 1.0, so x is scaled by
        // about 1.78 around the center, which crops the sides.
        float sx = width * 1.0f / videoWidth;
        float sy = height * 1.0f / videoHeight;
        float s = Math.max(sx, sy);
        float ps = s / sx;
        float unramp = s / sy;
        int pivotX = width / 2;
        int pivotY = height / 2;
        Matrix newMatrix = new Matrix(getMatrix());
        newMatrix.setScale(ps, unramp, pivotX, pivotY);
        setTransform(newMatrix);
      } else {
        Pair child = sizeCalc.measure(widthMode, heightMode, widthSize, heightSize);
        width = (Integer) child.first;
        height = (Integer) child.second;
      }
    } else {
      if (overrideWidth > 0 && overrideHeight > 0) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Same cross-multiplication, done on the override ratio. Example: 16:9 in 1080x1920 gives
        // 9*1080 < 16*1920, so height becomes 9*1080/16 = 607.
        if (overrideHeight * width >= overrideWidth * height && height != 0) {
          if (overrideHeight * width > overrideWidth * height || width == 0) {
            width = overrideWidth * height / overrideHeight;
          }
        } else {
          height = overrideHeight * width / overrideWidth;
        }
      }
    }
    setMeasuredDimension(width, height);
  }

  @Override
  public void onPrepared(MediaPlayer mplayer) {
    // Arrives on the worker thread's looper. PREPARED is not idle, so setSpeed below can apply
    // requestedSpeed right away.
    videoState = FrameInfo.PREPARED;
    prepared.set(true);
    SdkLogger.log(decrypt_string.decrypt(new int[]{34916, 50, 13, 0, 1, 11, 68, 13, 23, 68, 20, 22, 1, 20, 5, 22, 1, 0, 74}));
    int vw = mplayer.getVideoWidth();
    int vh = mplayer.getVideoHeight();
    this.setVideoSize(vw, vh);
    this.setSpeed(this.requestedSpeed);

    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onVideoReady();
        }
      }
    });
    // Replays a seek that came in before preparation, as stored by seekInternal.
    if (seekPending.get()) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{32185, 233, 213, 216, 192, 220, 203, 153, 208, 202, 153, 201, 203, 220, 201, 216, 203, 220, 221, 153, 216, 215, 221, 153, 202, 220, 220, 210, 237, 214, 145, 144, 153, 206, 216, 202, 153, 218, 216, 213, 213, 220, 221, 151}));
      seekTo(seekTarget);
    }

    // Starts only if play was requested and a surface exists. Otherwise attachSurface will start
    // it once the surface is bound.
    if (playRequested.get() && surfaceReady.get()) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{44997, 149, 169, 164, 188, 160, 183, 229, 172, 182, 229, 181, 183, 160, 181, 164, 183, 160, 161, 229, 164, 171, 161, 229, 181, 169, 164, 188, 237, 236, 229, 178, 164, 182, 229, 166, 164, 169, 169, 160, 161, 235}));
      play();
    }

  }

  @Override
  public void onSeekComplete(MediaPlayer mediaPlayer) {
    SdkLogger.log(decrypt_string.decrypt(new int[]{42716, 179, 178, 143, 185, 185, 183, 159, 179, 177, 172, 176, 185, 168, 185, 230, 252}) + mediaPlayer.getCurrentPosition());
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    SdkLogger.log(decrypt_string.decrypt(new int[]{50255, 32, 33, 28, 58, 61, 41, 46, 44, 42, 27, 42, 55, 59, 58, 61, 42, 14, 57, 46, 38, 35, 46, 45, 35, 42}));
    // The first texture is kept. When the view is re-created with a saved texture, API 16+
    // reattaches that texture so the existing Surface stays valid. Older versions switch to the
    // new texture and rebuild the Surface.
    if (surfaceTexture == null) {
      surfaceTexture = surface;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setSurfaceTexture(surfaceTexture);
    } else {
      surfaceTexture.release();
      surfaceTexture = surface;
      if (this.surface != null) {
        this.surface.release();
      }
      this.surface = new Surface(this.surfaceTexture);
    }
    // Binding always happens on the worker thread, via message 11.
    handler.sendEmptyMessage(11);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    SdkLogger.log(decrypt_string.decrypt(new int[]{20235, 100, 101, 88, 126, 121, 109, 106, 104, 110, 95, 110, 115, 127, 126, 121, 110, 79, 110, 120, 127, 121, 100, 114, 110, 111}));
    // Without a surface, a later play must wait for the next attachSurface.
    playRequested.set(false);
    surfaceReady.set(false);
    // While the field holds the texture this returns false, so the TextureView keeps it for reuse.
    // After releaseInternal cleared it, this returns true and the view releases it.
    return surfaceTexture == null;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
    // Keeps the field pointing at the texture currently in use.
    surfaceTexture = arg0;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    // Takes the size from the player rather than from the arguments. The relayout is posted to the
    // UI thread so onMeasure runs with the new size.
    setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    if (videoWidth != 0 && videoHeight != 0) {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          requestLayout();
        }
      });
    }
  }

  @Override
  public void pause() {
    handler.sendEmptyMessage(2);
  }

  @Override
  public void pauseAndLock() {
    // Message 15 sets locked before pausing, so play() stays ineffective until unlockAndPlay.
    handler.sendEmptyMessage(15);
  }

  @Override
  public void play() {
    handler.sendEmptyMessage(1);
  }

  @Override
  public void seekTo(int msec) {
    Message msg = Message.obtain();
    msg.what = 10;
    // The target travels as arg1 and is read by handleMessage case 10.
    msg.arg1 = msec;
    handler.sendMessage(msg);
  }

  @Override
  public void setDataSource(String url) {
    Message msg = Message.obtain();
    msg.what = 7;
    msg.obj = url;
    handler.sendMessage(msg);
    // Evaluated only on the first call and true when the URL does not start with the prefix
    // checked here. A null url fails on this line after the message has been sent.
    if(sourceFlag==null) {
      sourceFlag = !url.startsWith(decrypt_string.decrypt(new int[]{58504, 224, 252, 252, 248}));
    }
  }

  @Override
  public void setSpeed(float speed) {
    // Accepts 0 to MAX_SPEED. A value equal to currentSpeed only updates requestedSpeed.
    if (speed > MAX_SPEED || speed < 0) {
      return;
    }
    requestedSpeed = speed;
    // In idle-like states only requestedSpeed is recorded. Example: setSpeed(2) while PAUSED
    // stores 2, and the resume branch later calls setSpeed(2), which sends message 17.
    if (isInIdleState() || speed == currentSpeed) {
      return;
    }
    Message msg = Message.obtain();
    msg.what = 17;
    msg.obj = speed;
    handler.sendMessage(msg);
  }

  @Override
  public void stop() {
    // Same as stop(false, false): a playing video is moved to its end and paused.
    handler.sendEmptyMessage(3);
  }


  @Override
  public void unlockAndPlay() {
    // Message 16 clears the lock and then runs the normal play path.
    handler.sendEmptyMessage(16);
  }
}
