/*
 * Wraps one reward-ad video player (texture-based or default) for a video activity and forwards
 * play, pause, seek, mute and status calls to it, with a null guard on almost every call. The
 * player is created once in initPlayer, or handed in through bindPlayer. prepareVideo then builds
 * a VideoConfig from the ad model, unless a config was bound, and starts playback. The position
 * fields and remainingSeconds are updated by setCurrentPosition and pausePlayer, and read back for
 * countdowns and play reports. setAdModel and setPlayConfig must run before initPlayer, because
 * the player is built from those fields.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.UnmonitoredRewardType;
import com.bytedance.sdk.openadsdk.core.component.reward.player.DefaultRewardVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.player.TextureRewardVideoPlayer;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.video.player.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.player.VideoProgressState;
import com.bytedance.sdk.openadsdk.eventreport.PlaySession;
import com.bytedance.sdk.openadsdk.eventreport.AdEventReporter;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoProgressCallback;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerInfo;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

public class RewardVideoController {

  /**
   * Config supplied by bindPlayer; when it is non-null, prepareVideo plays it as is instead of
   * building one.
   */
  private VideoConfig videoModel;
  IVideoPlayer player;
  private FrameLayout container;
  private String videoUrl;
  boolean useTextureView;
  private AdModel adModel;
  /**
   * Saved by pausePlayer, and returned by getPosition after releasePlayer has set the player to
   * null.
   */
  long lastPosition;
  private TTBaseVideoActivity activity;
  private ClickController playConfig;
  /**
   * Last end position computed by getMaxPosition; getCurrentProgress falls back to it when the
   * player is not prepared.
   */
  private long maxPosition;
  protected long currentPosition;
  /**
   * In getMaxPosition, the secondary video duration must exceed currentPosition by more than this
   * many milliseconds before maxPosition is recomputed.
   */
  private final int positionTolerance = 210;
  /**
   * Countdown in whole seconds, seeded from getAdDuration in initPlayer and recomputed by
   * setCurrentPosition.
   */
  protected int remainingSeconds;
  /**
   * Set by prepareVideo when the cached video file exists and is non-empty; it is not cleared
   * here.
   */
  boolean fileCached = false;
  protected boolean videoPaused = false;
  protected boolean rewardEnabled = false;
  /**
   * Once lockPlayback sets it, seekTo and resumePlayer return without touching the player.
   */
  protected boolean playbackLocked = false;
  /**
   * Makes initPlayer take effect only once per controller.
   */
  private boolean initialized = false;

  public RewardVideoController(TTBaseVideoActivity activity) {
    this.activity = activity;
  }

  public void setAdModel(AdModel model) {
    this.adModel = model;
  }

  /**
   * Later calls keep the first container, URL and player. The initial countdown truncates the ad
   * duration; for example, 30.7 seconds gives 30.
   */
  public void initPlayer(FrameLayout container, String videoUrl, boolean useTextureView) {
    if (initialized) {
      return;
    }
    initialized = true;
    this.container = container;
    this.videoUrl = videoUrl;
    this.useTextureView = useTextureView;

    if (useTextureView) {
      player = new TextureRewardVideoPlayer(activity, this.container, adModel, playConfig);
    } else {
      player = new DefaultRewardVideoPlayer(
          activity, this.container, adModel, playConfig);
    }

    remainingSeconds = (int) getAdDuration();
  }

  /**
   * Any status other than the error status counts as playable, including paused.
   */
  public boolean isVideoPlayable() {
    return player != null
        && player.getVideoPlayer() != null
        && player.getVideoPlayer().getStatus() != com.bykv.vk.openvk.component.video.api.IVideoPlayer.STATUS_ERROR;
  }

  public boolean isPrepared() {
    return player != null
        && player.getVideoPlayer() != null
        && player.isPrepared();
  }

  public boolean isVideoLoading() {
    return player != null
        && player.getVideoPlayer() != null
        && player.isBuffering();
  }

  public boolean isPlayerAvailable() {
    return player != null && player.getVideoPlayer() != null;
  }

  public boolean getVideoPaused() {
    return videoPaused;
  }

  public void setVideoPaused(boolean videoPaused) {
    this.videoPaused = videoPaused;
  }

  public long getLastPosition() {
    return lastPosition;
  }

  public void setLastPosition(long lastPosition) {
    this.lastPosition = lastPosition;
  }

  /**
   * Event type is 2 (fullscreen) or 4 on completion, and 0 (fullscreen) or 1 otherwise. Screen
   * type is 0 for fullscreen and 1 otherwise. Played time is clamped to the total, and it is left
   * unset when getVideoPlayer returns null.
   */
  public void reportVideoEvent(boolean isCompleted) {
    if (player == null) {
      return;
    }
    int action;
    if (isCompleted) {
      action = isFullscreen() ? 2 : 4;
    } else {
      action = isFullscreen() ? 0 : 1;
    }

    PlaySession.Builder session = new PlaySession.Builder();
    session.setDuration(getVideoDuration());
    // The total is played position plus duration; for example, 5000 and 15000 give 20000.
    long totalProgress = getTotalPosition();
    session.setTotalPlayTime(totalProgress);
    long currentPosition = getPosition();
    if (getVideoPlayer() != null) {
      session.setPlayedTime(Math.min(currentPosition, totalProgress));
    }
    session.setScreenType(isFullscreen() ? 0 : 1);
    session.setEventType(action);
    AdEventReporter.reportPlayEvent(player.getPlayerInfo(), session);
  }

  /**
   * lastPosition is always recorded. The player is paused and released, and videoPaused is set,
   * only when the status is already paused or error. The player reference is kept, so
   * interceptClose can still replay it.
   */
  private void pausePlayer() {
    if (player == null || player.getVideoPlayer() == null) {
      return;
    }

    lastPosition = player.getCurrentPosition();
    if (player.getVideoPlayer().getStatus() == com.bykv.vk.openvk.component.video.api.IVideoPlayer.STATUS_PAUSED || player.getVideoPlayer().getStatus() == com.bykv.vk.openvk.component.video.api.IVideoPlayer.STATUS_ERROR) {
      player.pause();
      player.release();
      videoPaused = true;
    }
  }

  public void releasePlayer() {
    if (player == null) {
      return;
    }
    player.release();
    player = null;
  }

  /**
   * When prepared, only sound is switched off; playback is not resumed here.
   */
  public void resumeIfPrepared() {
    if (player == null) {
      return;
    }
    if (isPrepared()) {
      player.setSoundEnabled(false);
    }
  }

  public void restartPlayer() {
    if (player != null) {
      player.restart();
    }
  }

  /**
   * A non-zero position plays from there, with sound set to the inverse of isPlaying, so passing
   * true mutes. Position 0 resumes from wherever the player stands. onPlayerStateChanged passes
   * the muted flag as isPlaying.
   */
  public void seekTo(long position, boolean isPlaying) {
    if (player == null) {
      return;
    }

    if (playbackLocked) {
      return;
    }

    if (position != 0) {
      player.playFrom(position);
      player.setSoundEnabled(!isPlaying);
    } else {
      player.resume();
    }

  }

  public void resumePlayer() {
    if (player == null) {
      return;
    }
    if (playbackLocked) {
      return;
    }

    player.resume();
  }

  public void stopPlayback() {
    if (player == null) {
      return;
    }

    player.pausePlayer();
  }

  public boolean isPlayerRunning() {
    return player != null && player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
  }

  public boolean isSuspended() {
    return player != null && player.isInterrupted();
  }

  public void setPlayerParams(Map<String, Object> params) {
    if (player != null) {
      player.setExtraParams(params);
    }
  }

  public void setPlayerListener(VideoProgressCallback listener) {
    if (player != null) {
      player.setProgressCallback(listener);
    }
  }

  /**
   * muted is inverted into setSoundEnabled.
   */
  public void setMuted(boolean muted) {
    if (player != null) {
      player.setSoundEnabled(!muted);
    }
  }

  public boolean isCompleted() {
    return player != null && player.isCompleted();
  }

  public long getPlayedPosition() {
    return player != null ? player.getPlayerPosition() : 0L;
  }

  public int getVideoProgress() {
    return player != null ? player.getMaxPlayedPercent() : 0;
  }

  /**
   * After releasePlayer the player is null, so the last saved position is returned instead of 0.
   */
  public long getPosition() {
    return player != null ? player.getCurrentPosition() : lastPosition;
  }

  public long getVideoDuration() {
    return player != null ? player.getPlayerDuration() : 0;
  }

  public int getPlayerState() {
    return player != null ? player.getPlayerStatus() : 0;
  }

  public void clearVideoFrame() {
    if (player == null || player.getVideoPlayer() == null) {
      return;
    }
    player.getVideoPlayer().setSurfaceReady(false);
  }

  /**
   * Adds played position and full duration rather than returning either alone; 0 without a player.
   */
  public long getTotalPosition() {
    return player != null ? player.getPlayerPosition() + player.getPlayerDuration() : 0L;
  }

  public long getPlayedDuration() {
    return player != null ? player.getPlayerPosition() : 0L;
  }

  /**
   * Replays from the start and returns true when the underlying player is preparing, buffering or
   * completed. It does the same when there is no underlying player but videoPaused is set, and
   * clears that flag. These paths cast the player to NativeVideoPlayer. Otherwise it returns
   * false, including when there is no player.
   */
  public boolean interceptClose() {
    if (player != null) {
      if (player.getVideoPlayer() != null) {
        com.bykv.vk.openvk.component.video.api.IVideoPlayer playerStatus = player.getVideoPlayer();
        if (playerStatus.getStatus() == com.bykv.vk.openvk.component.video.api.IVideoPlayer.STATUS_PREPARING || playerStatus.getStatus() == com.bykv.vk.openvk.component.video.api.IVideoPlayer.STATUS_BUFFERING) {
          ((NativeVideoPlayer) player).replayFromStart();
          return true;
        }
        if (playerStatus.isCompleted()) {
          ((NativeVideoPlayer) player).replayFromStart();
          return true;
        }
      } else if (getVideoPaused()) {
        setVideoPaused(false);
        ((NativeVideoPlayer) player).replayFromStart();
        return true;
      }
    }
    return false;
  }

  public boolean hasPlayer() {
    return player != null;
  }

  /**
   * True only when the wrapper exists but its underlying video player does not.
   */
  public boolean isPlayerMissing() {
    return player != null && player.getVideoPlayer() == null;
  }

  /**
   * Returns false when there is no player or no primary video info. A bound videoModel is played
   * directly, skipping the cache check and every parameter set below. The result is whatever
   * player.play returns.
   */
  public boolean prepareVideo(long playTime, boolean isPlaying, int loopCount) {
    String TAG = decrypt_string.decrypt(new int[]{30585, 45, 45, 59, 24, 10, 28, 47, 16, 29, 28, 22, 56, 26, 13, 16,
        15, 16, 13, 0});
    LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{43878, 22, 10, 7, 31, 48, 15, 2, 3, 9, 70, 21, 18, 7, 20, 18}));

    if (player == null || VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) {
      LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{19361, 209, 205, 192, 216, 247, 200, 197, 196, 206, 129, 194,
          206, 207, 213, 211, 206, 205, 205, 196, 211, 129, 206, 211, 129, 215, 200, 197, 196, 206, 129, 200, 210, 129,
          228, 204, 209, 213, 216}));
      return false;
    }

    VideoConfig builder = videoModel;
    if (builder == null) {
      // The cache file is named by the video MD5 inside the scene's video cache directory.
      File videoCacheFile = new File(
          CacheDirectories.forScene(adModel.getCacheScene()).getVideoCacheDir(),
          VideoInfoWrapper.getVideoMd5(adModel)
      );

      if (videoCacheFile.exists() && videoCacheFile.length() > 0) {
        fileCached = true;
      }
      builder = VideoInfoWrapper.buildVideoRequest(1, adModel);
      builder.setUrl(adModel.getVideoUrl());
      // With no container, width and height default to 100; a container that has not been laid out
      // yet reports 0.
      builder.putExtra("width", container == null ? 100 : container.getWidth());
      builder.putExtra("height", container == null ? 100 : container.getHeight());
      builder.putExtra("video_quality", adModel.getVideoQuality());
      builder.setStartPosition(playTime);
      // The isPlaying argument is what sets the muted flag in the config.
      builder.setMuted(isPlaying);

      if (AdTypeChecker.isSpecialAd(this.adModel)) {
        builder.putExtra("special_ad", true);
      }
    }

    return player.play(builder);
  }

  public void destroy() {
    releasePlayer();
  }

  public boolean getRewardEnabled() {
    return rewardEnabled;
  }

  public void setRewardEnabled(boolean enabled) {
    rewardEnabled = enabled;
  }

  /**
   * The flag is set before the activity callback, so it stays true if the callback throws; the
   * throwable is only logged.
   */
  public void enableReward() {
    try {
      rewardEnabled = true;
      activity.onRewardEnabled(true);
    } catch (Throwable throwable) {
      String TAG = decrypt_string.decrypt(new int[]{42339, 55, 55, 33, 2, 16, 6, 53, 10, 7, 6, 12, 34, 0, 23, 10, 21,
          10, 23, 26});
      String logMessage = decrypt_string.decrypt(new int[]{61906, 189, 188, 130, 179, 167, 161, 183, 242, 166, 186, 160,
          189, 165, 242, 151, 170, 177, 183, 162, 166, 187, 189, 188, 242, 232})
          + throwable.getMessage();
      LogUtils.error(TAG, logMessage);
    }
  }

  /**
   * As in enableReward, the flag is cleared before the callback and any throwable is logged, not
   * rethrown.
   */
  public void disableReward() {
    try {
      rewardEnabled = false;
      activity.onRewardDisabled();
    } catch (Throwable throwable) {
      String TAG = decrypt_string.decrypt(new int[]{15739, 47, 47, 57, 26, 8, 30, 45, 18, 31, 30, 20, 58, 24, 15, 18, 13,
          18, 15, 2});
      String logMessage = decrypt_string.decrypt(new int[]{6950, 73, 72, 101, 73, 72, 82, 79, 72, 83, 67, 6, 82, 78, 84,
          73, 81, 6, 99, 94, 69, 67, 86, 82, 79, 73, 72, 6, 28})
          + throwable.getMessage();
      LogUtils.error(TAG, logMessage);
    }
  }

  /**
   * Acts only when isRewarded is true, render did not succeed, and reward is not yet enabled.
   * While buffering, a playing progress state leads to pause and resume in the activity; otherwise
   * it seeks to the saved position. When not buffering, it always pauses and resumes. A null
   * progress state counts as not playing at position 0 and unmuted, so seekTo(0, false) simply
   * resumes.
   */
  public void onPlayerStateChanged(boolean renderSuccess, TTBaseVideoActivity activityTag, boolean isRewarded) {
    if (!isRewarded || renderSuccess || rewardEnabled) {
      return;
    }

    String TAG = decrypt_string.decrypt(new int[]{31587, 55, 55, 33, 2, 16, 6, 53, 10, 7, 6, 12, 34, 0, 23, 10,
        21, 10, 23, 26});

    if (isVideoLoading()) {
      VideoProgressState currentVideo = activity.getRewardMode().getProgressState();
      boolean isVideoPlaying;
      long playPosition;
      boolean isMuted;

      if (currentVideo == null) {
        isVideoPlaying = false;
        playPosition = 0L;
        isMuted = false;
      } else {
        isVideoPlaying = currentVideo.isPlaying();
        playPosition = currentVideo.getCurrentPosition();
        isMuted = currentVideo.isMuted();
      }

      if (isVideoPlaying) {
        pausePlayer();
        resumeInActivity(activityTag);
      } else {
        seekTo(playPosition, isMuted);
      }
      Log.i(TAG, decrypt_string.decrypt(new int[]{1816, 106, 125, 107, 109, 117, 125, 87, 106, 74, 125, 107,
          108, 121, 106, 108, 78, 113, 124, 125, 119, 34, 56, 123, 119, 118, 108, 113, 118, 109, 125, 56,
          104, 116, 121, 97}));
    } else {
      pausePlayer();
      resumeInActivity(activityTag);
      Log.i(TAG, decrypt_string.decrypt(new int[]{26255, 253, 234, 252, 250, 226, 234, 192, 253, 221, 234, 252,
          251, 238, 253, 251, 217, 230, 235, 234, 224, 181, 175, 253, 234, 236, 253, 234, 238, 251, 234,
          175, 249, 230, 235, 234, 224, 175, 255, 227, 238, 246, 234, 253, 175, 169, 175, 234, 247, 234,
          236, 175, 255, 227, 238, 246}));
    }
  }

  /**
   * interceptClose runs first and may already replay from the start. The activity plays from
   * lastPosition only when that call returned true and the activity is non-null.
   */
  protected void resumeInActivity(TTBaseVideoActivity activity) {
    if (this.interceptClose() && activity != null) {
      activity.playVideoFrom(getLastPosition(), true);
    }
  }

  /**
   * Duration in seconds, or 0 without primary video info. Ad sub type 2 is capped at 60; for
   * example, 75.0 becomes 60.0 and 45.0 is unchanged.
   */
  public double getAdDuration() {
    if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) {
      return 0.0;
    }

    double videoDuration = VideoInfoWrapper.getVideoDuration(adModel);
    if (adModel.getAdSubType() == 2 && videoDuration > 60.0) {
      return 60.0;
    }
    return videoDuration;
  }

  public int getRemainingSeconds() {
    return remainingSeconds;
  }

  /**
   * getMaxPosition is evaluated first in every case, so it may update maxPosition. When prepared,
   * the result is the larger of currentPosition and the played duration.
   */
  public long getCurrentProgress() {
    long maxPosition = getMaxPosition();
    NativeVideoPlayer player = getVideoPlayer();
    return player != null && player.isPrepared()
        ? Math.max(currentPosition, getPlayedDuration()) : maxPosition;
  }

  /**
   * While running, the secondary video duration is converted to milliseconds. If it exceeds
   * currentPosition by more than 210, maxPosition becomes their sum; for example, 2000 ms and 15 s
   * give 17000. Otherwise the result is the larger of currentPosition and the stored maxPosition.
   */
  public long getMaxPosition() {
    if (isPlayerRunning()) {
      double videoDuration = VideoInfoWrapper.getSecondaryVideo(adModel).getDuration() * 1000.0
          * 1.0;
      if (videoDuration - currentPosition > positionTolerance) {
        return maxPosition = (long) (currentPosition + videoDuration);
      }
    }
    return Math.max(currentPosition, maxPosition);
  }

  /**
   * Running and not suspended: round(adDuration − (position + secondary ms) / 1000); for example,
   * 30 s, 4000 ms and 10 s give 16. With a player in a monitored mode: the player position is
   * divided by 1000 as a long, so 30 − 12500/1000 = 18. Otherwise currentPosition is used the same
   * way. Each result is floored at 0.
   */
  public void setCurrentPosition(long position) {
    currentPosition = position;
    NativeVideoPlayer player = getVideoPlayer();
    if (!isSuspended() && isPlayerRunning()) {
      double durationInMs = VideoInfoWrapper.getSecondaryVideo(adModel).getDuration() * 1000.0;
      remainingSeconds = (int) Math.max(0,
          Math.round(getAdDuration() - (currentPosition + durationInMs) / 1000));
    } else if (player != null && !(activity.getRewardMode() instanceof UnmonitoredRewardType)) {
      long progress = player.getPlayerPosition();
      remainingSeconds = Math.max(0, (int) (getAdDuration() - progress / 1000));
    } else {
      remainingSeconds = Math.max(0, (int) (getAdDuration() - currentPosition / 1000));
    }
  }

  /**
   * The cast requires any bound player to be a NativeVideoPlayer.
   */
  public NativeVideoPlayer getVideoPlayer() {
    return (NativeVideoPlayer) getPlayer();
  }

  /**
   * Requires a player to exist; whether the video is cached is answered from the ad model.
   */
  public boolean isVideoCached() {
    NativeVideoPlayer player = getVideoPlayer();
    return player != null && VideoInfoWrapper.isVideoCached(adModel);
  }

  public boolean isVideoPlaying() {
    return player != null && player.getVideoPlayer() != null && player.getVideoPlayer().isPlaying();
  }

  public VideoPlayerInfo getPlayerConfig() {
    return player != null ? player.getPlayerInfo() : null;
  }

  public boolean isFullscreen() {
    return player != null && player.getVideoPlayer() != null && player.isFullScreen();
  }

  /**
   * Progress is in seconds and is passed on in milliseconds; for example, 7 becomes 7000.
   */
  public void setVideoProgress(int progress) {
    if (player != null) {
      player.setMediaTime(progress * 1000L);
    }
  }

  public IVideoPlayer getPlayer() {
    return player;
  }

  /**
   * Play-break report with end type 3 and the current player state, and played time clamped to the
   * total. Unlike reportVideoEvent it also runs with no player, sending zeros and a null player
   * info.
   */
  public void reportVideoProgress() {
    PlaySession.Builder builder = new PlaySession.Builder();
    long totalPosition = getTotalPosition();
    long currentPosition = getPosition();
    if (getVideoPlayer() != null) {
      builder.setPlayedTime(Math.min(currentPosition, totalPosition));
    }
    builder.setTotalPlayTime(totalPosition);
    builder.setDuration(getVideoDuration());
    builder.setEndType(3);
    builder.setPlayerState(getPlayerState());
    AdEventReporter.reportPlayBreak(getPlayerConfig(), builder, activity.getReportExtra());
  }

  public boolean isPlayerAvailableLocked() {
    return playbackLocked;
  }

  public void lockPlayback() {
    playbackLocked = true;
  }

  public void reset() {
  }

  /**
   * Clears the prepared flag only on a NativeVideoPlayer; any throwable is swallowed.
   */
  public void resetVideoState() {
    try {
      if (player instanceof NativeVideoPlayer) {
        ((NativeVideoPlayer) player).setPrepared(false);
      }
    } catch (Throwable e) {
    }
  }

  /**
   * Does not check initialized, so it replaces a player made by initPlayer. A non-null config
   * makes prepareVideo play it directly.
   */
  public void bindPlayer(AdModel vastAdModel, IVideoPlayer player, VideoConfig builder) {
    this.adModel = vastAdModel;
    this.player = player;
    this.videoModel = builder;
  }

  public void setPlayConfig(ClickController playConfig) {
    this.playConfig = playConfig;
  }

  /**
   * Volume is rounded to the nearest int; for example, 0.4 gives 0 and 0.6 gives 1.
   */
  public void setVolume(float volume){
    if (player != null && player.getVideoPlayer() != null) {
      player.getVideoPlayer().setVolume(Math.round(volume));
    }
  }
}
