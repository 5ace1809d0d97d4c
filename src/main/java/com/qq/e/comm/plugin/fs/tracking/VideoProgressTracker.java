/*
 * Polls a video player on a repeating timer and reports its state, duration and position to
 * registered listeners. Each listener stays subscribed while its onProgress returns true.
 * attachPlayer stores the player and starts the timer; setPlaying overrides the reported state and
 * forces an immediate tick; reset cancels the timer and drops all listeners. Both the player and
 * the listeners are held through weak references, so a collected listener is skipped and a
 * collected player stops the timer.
 */
package com.qq.e.comm.plugin.fs.tracking;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.VideoPlayer;
import com.qq.ads.comm.plugin.util.CountDownHelper;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoProgressTracker {
  private final String tag;
  /**
   * Copy-on-write, so onTick iterates a snapshot: register or reset during a tick cannot throw
   * ConcurrentModificationException, and a cleared list only takes effect from the next tick.
   */
  private final List<TrackedEntry> entries;

  private final ProgressTask timer;
  private WeakReference<VideoPlayer> playerRef;
  /**
   * When true, onTick reports FrameInfo.PLAYING instead of the player's own state; it changes only
   * through setPlaying.
   */
  private boolean playing;

  public VideoProgressTracker() {
    tag = VideoProgressTracker.class.getSimpleName();
    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{6737, 56, 63, 56, 37, 113, 7, 56, 53, 52, 62, 1, 61, 48, 40, 2, 40, 63, 50}));
    entries = new CopyOnWriteArrayList<>();
    // Built with Long.MAX_VALUE as its span and a 500 interval; onFinish is empty. In this class,
    // ticking stops only through cancel() in reset or when the player has been collected.
    timer = new ProgressTask(Long.MAX_VALUE, 500);
  }

  public void reset() {
    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{62696, 187, 145, 134, 139, 200, 155, 156, 135, 152, 198, 198, 198}));
    if (timer != null) {
      timer.cancel();
    }
    if (entries.size() > 0) {
      entries.clear();
    }
  }

  /**
   * Each call adds a new entry, so registering the same listener twice makes it receive two
   * callbacks per tick. The class name is stored now so it can still be logged after the listener
   * is collected.
   */
  public void register(ProgressListener listener){
    if (listener == null){
      return;
    }
    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{47274, 216, 207, 205, 195, 217, 222, 207, 216, 138, 144, 138}) + listener.getClass().getSimpleName());
    TrackedEntry entry = new TrackedEntry();
    entry.listener = new WeakReference<>(listener);
    entry.name = listener.getClass().getSimpleName();
    entries.add(entry);
  }

  public void attachPlayer(VideoPlayer player) {
    // A null player leaves playerRef unchanged and does not start the timer.
    if (player == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{5827, 176, 172, 182, 177, 160, 166, 227, 181, 170, 167, 166, 172, 227, 179, 175, 162, 186, 166, 177, 227, 170, 176, 227, 173, 182, 175, 175}));
      return;
    }
    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{44836, 119, 65, 80, 4, 119, 75, 81, 86, 71, 65, 4, 116, 72, 69, 93, 65, 86, 4, 30, 4}) + player.getClass().getSimpleName());
    playerRef = new WeakReference<VideoPlayer>(player);
    timer.start();
    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{41681, 130, 168, 191, 178, 241, 162, 165, 176, 163, 165, 255, 255, 255}));
  }

  public void setPlaying(boolean playing) {
    // Ignored until attachPlayer has stored a player, because a tick dereferences playerRef.
    if (playerRef == null) {
      return;
    }
    this.playing = playing;
    if (timer != null) {
      // Posts one tick right away so listeners see the new state without waiting for the next
      // interval; the argument 0 only reaches the log.
      DelayedTasks.post(new Runnable() {
        @Override
        public void run() {
          timer.onTick(0);
        }
      });
    }
  }

  public void pause() {
    setPlaying(false);
  }

  private class ProgressTask extends CountDownHelper {
    /**
     * Cached from the player on the first active tick; a result of 0 is asked for again on the
     * next tick. Once set, the value is kept across reset and attachPlayer.
     */
    private int duration = 0;
    public ProgressTask(long uptimeMillis, long countDownInterval) {
      super(uptimeMillis, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      SdkLogger.log(tag, decrypt_string.decrypt(new int[]{21119, 16, 17, 43, 22, 28, 20, 95, 69, 95}) + millisUntilFinished);
      VideoPlayer player = playerRef.get();
      if (player == null) {
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{33638, 33, 34, 50, 48, 15, 2, 3, 9, 54, 10, 7, 31, 3, 20, 70, 20, 3, 10, 3, 7, 21, 3, 2, 74, 70, 21, 18, 9, 22, 70, 18, 15, 5, 13, 72}));
        // Stops polling once the player has been collected, since there is nothing left to report.
        cancel();
        return;
      }
      Iterator<TrackedEntry> iterator = entries.iterator();
      long now = System.currentTimeMillis();
      while (iterator.hasNext()){
        TrackedEntry entry = iterator.next();
        String part1 = decrypt_string.decrypt(new int[]{36128, 115, 85, 66, 83, 67, 82, 73, 66, 69, 82, 101, 78, 84, 73, 84, 89, 123});
        ProgressListener l = entry.listener.get();
        if (l == null) {
          SdkLogger.log(tag, part1 + entry.name + decrypt_string.decrypt(new int[]{55494, 155, 230, 162, 163, 181, 178, 180, 169, 191, 163, 162, 230, 249, 230, 230, 168, 169, 230, 168, 163, 163, 162, 230, 181, 191, 168, 165, 232}));
          // A collected listener is marked inactive but stays in the list until reset clears it.
          entry.active = false;
        }
        // Once onProgress returns false the entry is never made active again, so that listener
        // receives no further calls.
        if (entry.active){
          SdkLogger.log(tag, part1 + entry.name + decrypt_string.decrypt(new int[]{26030, 243, 142, 193, 192, 142, 253, 215, 192, 205}));
          if (duration == 0) {
            duration = player.getDuration();
          }
          // while the playing flag is set, report the fixed state instead of the player's own
          entry.active = l.onProgress(playing ? FrameInfo.PLAYING : player.getVideoState(), duration, player.getCurrentPosition());
        } else {
          SdkLogger.log(tag, part1 + entry.name + decrypt_string.decrypt(new int[]{51119, 242, 143, 193, 192, 143, 193, 202, 202, 203, 143, 220, 214, 193, 204, 129}));
        }
      }
      long cost = System.currentTimeMillis() - now;
      String costString = decrypt_string.decrypt(new int[]{22510, 154, 135, 141, 133, 194, 206, 189, 151, 128, 141, 206, 141, 129, 157, 154, 206, 212, 206}) + cost;
      // The whole pass over the listeners is timed; one taking over 200 ms, for example 250 ms, is
      // logged as a warning, and others at normal level.
      if (cost > 200) {
        SdkLogger.logWarning(tag, costString);
      } else {
        SdkLogger.log(tag, costString);
      }
    }

    @Override
    public void onFinish() {}
  }
}
