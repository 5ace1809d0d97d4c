/*
 * Base controller for an ad video that sits between render-view surface callbacks, one video
 * player and the ad model. The surface-holder and surface-texture callbacks set surfaceReady and
 * hand the surface to the player. They also run the tasks that runWhenReady queued while no
 * surface existed. Progress is kept in currentPosition and in maxPlayedPosition, which never goes
 * down. When computeValidPlayDuration finds enough cached video past a start offset, played time
 * is measured from that offset by calcPlayPosition. The report methods fill a PlaySession from the
 * player's position and duration, attach buildEventParams under an extra key and pass it to
 * AdEventReporter.
 */
package com.bytedance.sdk.openadsdk.core.video.playback2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.render.RenderCallback;
import com.bykv.vk.openvk.component.video.api.render.RenderHost;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdModelHelper;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.video.VideoInfoHelper;
import com.bytedance.sdk.openadsdk.eventreport.PlaySession;
import com.bytedance.sdk.openadsdk.eventreport.AdEventReporter;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract: subclasses create and assign videoController, videoPlayer, adModel and contextRef, and
 * may override buildEventParams and handleMsg. Most methods check the player or model for null
 * before use, so calls made before setup mostly do nothing or return 0.
 */
public abstract class BaseVideoController implements RenderCallback, MessageHandler.Callback, ProcessState.StateSource, com.bykv.vk.openvk.component.video.api.player.IVideoPlayer {

    protected NativeVideoController videoController;
    protected IVideoPlayer videoPlayer;

    /**
     * Last progress value given to setCurrentPosition. It can move backwards, unlike
     * maxPlayedPosition.
     */
    protected long currentPosition = 0;
    /**
     * Highest progress seen so far. setCurrentPosition only ever raises it.
     */
    protected long maxPlayedPosition = 0;
    protected SurfaceHolder surfaceHolder;
    protected WeakReference<Context> contextRef;
    protected boolean surfaceReady = false;
    /**
     * Tasks deferred by runWhenReady. The list is created lazily by queueWhenReady and is run,
     * then cleared, by flushPendingTasks.
     */
    protected List<Runnable> pendingTasks;
    protected AdModel adModel;

    protected ProgressListener progressListener;
    protected VideoConfig eventListener;
    protected PlayerReadyCallback playerCallback;

    protected boolean audioEnabled = true;
    protected long mediaTime;
    protected long duration = 0;
    protected boolean resumeFromLast = false;
    protected boolean completed = false;
    protected boolean looping = false;
    /**
     * Result of the last calcPlayPosition call. It is returned again when a capped, resumed video
     * jumps too far ahead.
     */
    private long lastComputedPosition;
    protected boolean prepared = false;
    protected boolean preloadEnabled = false;

    protected SurfaceTexture surfaceTexture;
    /**
     * Bound to the main looper with this class as callback, so its messages reach handleMsg.
     * postStartPlayback uses it to start the player on the main thread.
     */
    protected final MessageHandler mainHandler = new MessageHandler(Looper.getMainLooper(), this);

    @Override
    public RenderHost getRenderHost() {
        return getVideoController();
    }

    /**
     * Chooses the texture or the holder according to the render view's type. It re-assigns only
     * when the player holds a different surface object, so calling it repeatedly does not reset
     * the player's current surface.
     */
    protected void syncSurfaceToPlayer() {
        if (videoPlayer == null) return;
        if (isTextureRender()) {
            if (surfaceTexture != null && surfaceTexture != videoPlayer.getSurfaceTexture()) {
                videoPlayer.setSurfaceTexture(surfaceTexture);
            }
        } else {
            if (surfaceHolder != null && surfaceHolder != videoPlayer.getSurfaceHolder()) {
                videoPlayer.setSurfaceHolder(surfaceHolder);
            }
        }
    }

    protected boolean isTextureRender() {
        return videoController != null && videoController.getRenderView() instanceof SSRenderTextureView;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The current position always takes the new value, but the maximum keeps the larger of the
     * two. With max 5000, progress 3000 gives current 3000 and max 5000. Progress 7000 then sets
     * both to 7000.
     */
    @Override
    public void setCurrentPosition(long progress) {
        currentPosition = progress;
        if (maxPlayedPosition > progress) {
            progress = maxPlayedPosition;
        }
        maxPlayedPosition = progress;
    }

    protected boolean hasContext() {
        return contextRef != null && contextRef.get() != null;
    }

    // Runs the task at once when the view is attached with a ready surface or the ad plays directly; otherwise waits for the surface.
    protected void runWhenReady(Runnable task) {
        if (task == null || adModel == null) return;
        // Because && binds tighter than ||, this reads as (attached and surface ready) or
        // immediate-play ad or direct-play video.
        if (videoController.isViewAttached() && surfaceReady || AdTypeChecker.isImmediatePlay(adModel) || VideoInfoHelper.shouldPlayDirectly(adModel)) {
            task.run();
        } else {
            queueWhenReady(task);
        }
    }

    /**
     * Returns 3 when the model is in fixed state or a valid play duration has been found, and 0
     * otherwise. Either condition alone gives 3.
     */
    protected int resolveVideoState() {
        int state = 0;
        if (AdModelHelper.isFixedState(adModel)) {
            state = 3;
        }
        if (hasValidPlayDuration()) {
            state = 3;
        }
        return state;
    }

    /**
     * Start offset in ms, set only by a successful computeValidPlayDuration. Nothing in this class
     * sets it back to 0, and a value above 0 switches reports to offset-relative played time.
     */
    private long validPlayDuration;

    public boolean hasValidPlayDuration() {
        return validPlayDuration > 0;
    }

    public long getValidPlayDuration() {
        return this.validPlayDuration;
    }

    /**
     * Returns 0 without a config or active VideoInfo2. With a model, it also returns 0 unless the
     * video quality passes isStoppedState, the ad type is 7 or 8 and the model is not in fixed
     * state; without a model these checks are skipped. Example: getBitrate 2.5, duration 15,
     * buffer size 500000 and 600000 bytes cached gives an offset of 2500 ms.
     */
    protected long computeValidPlayDuration(VideoConfig videoEvent) {
        if (videoEvent == null) {
            return 0;
        }
        final VideoInfo2 videoInfo = videoEvent.getActive();
        if (videoInfo == null) {
            return 0;
        }
        int oquuality = adModel != null ? adModel.getVideoQuality() : 0;
        int sKipcusor = 0;
        if (adModel != null) {
            sKipcusor = AdRuntimeUtils.getAdType(adModel);
            if (!isStoppedState(oquuality)) {
                return 0;
            }
            if (sKipcusor != 7 && sKipcusor != 8) {
                return 0;
            }
            if (AdModelHelper.isFixedState(adModel)) {
                return 0;
            }
        }

        double bitrate = videoInfo.getBitrate();
        String text = decrypt_string.decrypt(new int[]{28556, 255, 248, 182});
        String tag = decrypt_string.decrypt(new int[]{32367, 7, 3, 27});
        // The getBitrate value is treated as a time in the video. It must lie in [0, duration), so
        // a value at or past the end is rejected.
        if (bitrate >= 0 && bitrate < videoInfo.getDuration()) {
            final CacheDirectories cacheDir = CacheDirectories.forType(videoEvent.getPlayerType());
            long cacheSize = cacheDir.getCachedSize(videoEvent);
            int bufSize = videoInfo.getBufferSize();
            // A buffer size of 0 or less never allows the offset, whatever amount is cached.
            boolean needSkip = bufSize > 0 && cacheSize >= bufSize;
            LogUtils.info(tag, text + bitrate + decrypt_string.decrypt(new int[]{38509, 77, 27, 14, 87}) + needSkip
                    + decrypt_string.decrypt(new int[]{60201, 9, 95, 91, 19}) + oquuality);
            if (needSkip) {
                // The value is scaled by 1000 into ms and kept in the field, so later reports use
                // it.
                this.validPlayDuration = (long) (bitrate * 1000.0);
                return validPlayDuration;
            }
        }

        // Every rejection after the model checks ends here. The existing validPlayDuration is left
        // as it was.
        LogUtils.info(tag, text + bitrate + decrypt_string.decrypt(new int[]{51585, 161, 229, 187}) + videoInfo.getDuration());
        return 0;
    }

    protected void queueWhenReady(Runnable task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        pendingTasks.add(task);
    }

    /**
     * Runs each deferred task in queue order on the calling thread.
     */
    protected void flushPendingTasks() {
        String tag = decrypt_string.decrypt(new int[]{30128, 242, 209, 195, 213, 243, 223, 222, 196, 194, 223, 220, 220,
                213, 194});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{21574, 35, 62, 35, 37, 22, 35, 40, 34, 47, 40, 33, 7, 37, 50,
                47, 41, 40, 53, 124, 102, 36, 35, 32, 41, 52, 35, 102}));
        if (pendingTasks == null || pendingTasks.isEmpty()) return;
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{44656, 21, 8, 21, 19, 32, 21, 30, 20, 25, 30, 23, 49, 19, 4,
                25, 31, 30, 3, 74, 80, 80, 21, 8, 21, 19}));
        // Iterates over a copy so a task can call queueWhenReady without a
        // ConcurrentModificationException. Tasks added that way are still removed by the clear
        // that follows.
        List<Runnable> list = new ArrayList<>(pendingTasks);
        for (Runnable r : list) {
            r.run();
        }
        pendingTasks.clear();
    }

    /**
     * The holder is stored even with no player, so syncSurfaceToPlayer can hand it over later.
     */
    @Override
    public void onSurfaceCreated(RenderHost videoView, SurfaceHolder holder) {
        surfaceReady = true;
        this.surfaceHolder = holder;

        // Without a player this returns before flushPendingTasks, so queued tasks stay queued
        // until a later surface callback.
        if (videoPlayer == null) {
            return;
        }
        if (this.videoPlayer != null) {
            videoPlayer.setSurfaceHolder(holder);
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{54932, 214, 245, 231, 241, 215, 251, 250, 224, 230, 251, 248,
                248, 241, 230}),
                decrypt_string.decrypt(new int[]{9933, 190, 184, 191, 171, 172, 174, 168, 142, 191, 168, 172, 185, 168,
                169, 247, 237}));
        flushPendingTasks();
    }

    /**
     * Clears the holder and tells the player the surface is gone. Queued tasks are not run here.
     */
    @Override
    public void onSurfaceDestroyed(RenderHost videoView, SurfaceHolder holder) {
        surfaceReady = false;
        surfaceHolder = null;

        if (videoPlayer != null) {
            videoPlayer.setSurfaceReady(false);
        }
    }

    @Override
    public void onSurfaceChanged(RenderHost view, SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Texture counterpart of onSurfaceCreated. Unlike the holder path, it flushes queued tasks
     * even when no player exists yet.
     */
    @Override
    public void onSurfaceTextureAvailable(RenderHost view, SurfaceTexture surface) {
        surfaceReady = true;
        surfaceTexture = surface;

        if (videoPlayer != null) {
            videoPlayer.setSurfaceTexture(surface);
            videoPlayer.setSurfaceReady(surfaceReady);
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{20467, 177, 146, 128, 150, 176, 156, 157, 135, 129, 156, 159,
                159, 150, 129}),
                decrypt_string.decrypt(new int[]{21929, 218, 220, 219, 207, 200, 202, 204, 253, 204, 209, 221, 220, 219,
                204, 234, 219, 204, 200, 221, 204, 205, 147, 137}));
        flushPendingTasks();
    }

    /**
     * Marks the surface as gone and drops the texture reference. It still flushes pending tasks,
     * so tasks queued earlier run now, with no surface present.
     */
    @Override
    public void onSurfaceTextureDestroyed(RenderHost view, SurfaceTexture surface) {
        surfaceReady = false;
        LogUtils.debug(decrypt_string.decrypt(new int[]{58201, 27, 56, 42, 60, 26, 54, 55, 45, 43, 54, 53, 53, 60, 43}),
                decrypt_string.decrypt(new int[]{43675, 232, 238, 233, 253, 250, 248, 254, 207, 254, 227, 239, 238, 233,
                254, 223, 254, 232, 239, 233, 244, 226, 254, 255, 161, 187}));
        if (this.videoPlayer != null) {
            videoPlayer.setSurfaceReady(false);
        }
        this.surfaceTexture = null;
        flushPendingTasks();
    }

    /**
     * Logs the ready flag, then requests playback through postStartPlayback.
     */
    protected Runnable surfaceRestoreTask = new Runnable() {
        @Override
        public void run() {
            Object[] args = {decrypt_string.decrypt(new int[]{50856, 218, 205, 219, 221, 197, 205, 254, 193, 204, 205,
                    199, 146, 136, 218, 221, 198, 136}), surfaceReady};
            LogUtils.info(decrypt_string.decrypt(new int[]{19001, 123, 88, 74, 92, 122, 86, 87, 77, 75, 86, 85, 85, 92,
                    75}), args);
            postStartPlayback();
        }
    };

    protected void postStartPlayback() {
        // Posting at the front of the queue makes start run before main-thread messages that are
        // already waiting.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The player is checked when the task runs rather than when it is posted, because
                // it may have been cleared in between.
                if (videoPlayer != null) {
                    Object[] args = {decrypt_string.decrypt(new int[]{15641, 107, 124, 106, 108, 116, 124, 79, 112, 125,
                            124, 118, 35, 57, 124, 97, 124, 122, 75, 124, 106, 108, 116, 124, 73, 117, 120, 96}),
                            surfaceReady};
                    LogUtils.info(decrypt_string.decrypt(new int[]{7740, 126, 93, 79, 89, 127, 83, 82, 72, 78, 83, 80,
                            80, 89, 78}), args);
                    videoPlayer.start();
                }
            }
        });
    }

    public boolean supportsPlayback() {
        return true;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public com.bykv.vk.openvk.component.video.api.player.VideoPlayerInfo getPlayerInfo() {
        return videoController;
    }

    public NativeVideoController getVideoController() {
        return videoController;
    }

    public boolean isSoundEnabled() {
        return audioEnabled;
    }

    /**
     * Stores the flag and forwards it to the video controller so it can update its sound state.
     * The player's volume is set separately through setVolume.
     */
    @Override
    public void setSoundEnabled(boolean audioOn) {
        audioEnabled = audioOn;
        if (videoController != null) {
            videoController.updateSoundState(audioOn);
        }
    }

    @Override
    public void setDuration(long length) {
        duration = length;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setMediaTime(long position) {
        mediaTime = position;
    }

    /**
     * Live position read from the player. getCurrentPosition instead returns the stored progress
     * value.
     */
    @Override
    public long getPlayerPosition() {
        if (getVideoPlayer() == null) {
            return 0;
        }
        return getVideoPlayer().getCurrentPosition();
    }

    /** Whether played positions count from 0 rather than from the valid-play offset; they do not here. */
    protected boolean ignoresStartOffset() {
        return false;
    }

    /**
     * Converts a raw position into played time measured from the valid-play offset. When the
     * offset applies, a position at 0, before the offset or equal to it gives 0. Example: offset
     * 2000, position 7000, validDuration 15000 gives 5000.
     */
    public long calcPlayPosition(long playedPosition, long validDuration) {
        long startPosition = getValidPlayDuration();
        if (!ignoresStartOffset()) {
            if (playedPosition == startPosition) {
                return 0;
            }
            if (playedPosition - startPosition < 0 || playedPosition == 0) {
                return 0;
            }
        }
        // Without a model the raw position is returned and lastComputedPosition is not updated.
        if (adModel == null) return playedPosition;
        // In play mode 2, videos longer than a minute count against a one-minute window.
        boolean capped = adModel.getPlayMode() == 2 && validDuration > 60000L;
        long endCard = capped ? 60000L : validDuration;
        // Example: validDuration 90000, resumeFromLast set, last result 5000 and position 40000.
        // The jump of 35000 is at least 90000 - 60000, so 5000 is returned unchanged.
        if (capped && resumeFromLast && (playedPosition - lastComputedPosition) >= (validDuration - 60000L)) {
            return lastComputedPosition;
        }
        // The window length is added only when the relative position is 0 or less, which is
        // reachable only when ignoresStartOffset is true. The result is also cached for the resume
        // check above.
        return lastComputedPosition = (playedPosition - startPosition) + (endCard * ((playedPosition - startPosition) > 0 ? 0 : 1));
    }

    public void setPlayComplete(boolean complete) {
        this.completed = complete;
    }

    /** Without a replay rule of its own, a video may replay only when it loops. */
    @Override
    public boolean isReplayAllowed() {
        return looping;
    }

    /** Whether the ad's video may play on its own on this network (the state's reset flag). */
    public boolean isReset() {
        return adModel != null && AdRuntimeUtils.checkNetworkAllowed(adModel);
    }

    /** The video's total duration (ms) as set through setDuration. */
    public long getVideoDuration() {
        return duration;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean loop) {
        looping = loop;
        if (videoPlayer != null) {
            videoPlayer.setLooping(loop);
        }
    }

    @Override
    public long getPlayerDuration() {
        return videoPlayer == null ? (long) 0 : videoPlayer.getDuration();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean status) {
        prepared = status;
    }

    protected void setPreloadEnabled(boolean value) {
        preloadEnabled = value;
    }

    /**
     * Does nothing when contextRef was never set, but a cleared reference still reports. The total
     * is the player's duration, and the played time comes from stored progress through
     * resolvePlayedTime.
     */
    protected void reportPlayEvent(int percent, int e, String reason) {
        if (contextRef == null) return;

        PlaySession.Builder builder = new PlaySession.Builder();
        builder.setPlayerPosition(getPlayerPosition());

        long duration = getPlayerDuration();
        builder.setTotalDuration(duration);
        duration = resolvePlayedTime(duration);
        builder.setPlayedTime(duration);

        builder.setPercent(percent);
        builder.setExtraCode(e);
        AdEventReporter.reportPlayEvent(getVideoController(), builder, reason);
    }

    /**
     * Uses the stored progress, not the player's live position. It returns offset-relative time
     * only after a valid play duration was found, with the player duration as validDuration.
     */
    private long resolvePlayedTime(long duration) {
        long time = getCurrentPosition();
        if (hasValidPlayDuration()) {
            return calcPlayPosition(time, duration);
        }
        return time;
    }

    /**
     * If the reporter finds a VideoConfig for this controller, buildEventParams is attached to it
     * under an extra key before the progress is reported. In this class that value is null unless
     * a subclass overrides buildEventParams.
     */
    protected void reportVideoProgress() {
        PlaySession.Builder builder = new PlaySession.Builder();
        long duration = getPlayerDuration();

        builder.setPlayedTime(resolvePlayedTime(duration));
        builder.setTotalDuration(duration);

        long playedPosition = getPlayerPosition();
        builder.setPlayerPosition(playedPosition);

        long videoTotal = getVideoDuration();
        builder.setVideoDuration(videoTotal);

        VideoConfig videoConfig = AdEventReporter.getPlayerInfo(videoController);
        if (videoConfig != null) {
            Map<String, Object> rawData = buildEventParams();
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{29199, 74, 87, 91, 93, 78, 80, 95, 67, 78, 86, 80, 78,
                    76, 91, 70, 64, 65}), rawData);
        }
        AdEventReporter.reportProgress(videoController, builder);
    }

    /**
     * Same PlaySession fields as the progress report minus the video duration, with its own extra
     * key, sent as a stop event.
     */
    protected void reportVideoStop() {
        PlaySession.Builder builder = new PlaySession.Builder();
        long duration = getPlayerDuration();
        builder.setPlayedTime(resolvePlayedTime(duration));
        builder.setTotalDuration(duration);
        long playedPosition = getPlayerPosition();
        builder.setPlayerPosition(playedPosition);

        VideoConfig videoConfig = AdEventReporter.getPlayerInfo(videoController);
        if (videoConfig != null) {
            Map<String, Object> rawData = buildEventParams();
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{7936, 69, 88, 84, 82, 65, 95, 80, 76, 65, 89, 95, 65,
                    67, 84, 73, 79, 78}), rawData);
        }

        AdEventReporter.reportStop(videoController, builder);
    }

    /**
     * End-of-video counterpart of reportVideoStop. It passes getVideoController(), the same object
     * as videoController.
     */
    protected void reportVideoEnd() {
        PlaySession.Builder builder = new PlaySession.Builder();
        long duration = getPlayerDuration();
        builder.setPlayedTime(resolvePlayedTime(duration));
        builder.setTotalDuration(duration);
        long playedPosition = getPlayerPosition();
        builder.setPlayerPosition(playedPosition);

        VideoConfig videoConfig = AdEventReporter.getPlayerInfo(videoController);
        if (videoConfig != null) {
            Map<String, Object> rawData = buildEventParams();
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{62533, 0, 29, 17, 23, 4, 26, 21, 9, 4, 28, 26, 4, 6, 17,
                    12, 10, 11}), rawData);
        }
        AdEventReporter.reportEnd(getVideoController(), builder);
    }

    /**
     * Hook for subclasses to supply extra event parameters. This base version returns null.
     */
    protected Map<String, Object> buildEventParams() {

        return null;
    }

    /**
     * Carries only the replay flag: no position or duration is set on the builder.
     */
    protected void reportVideoReplay() {
        PlaySession.Builder builder = new PlaySession.Builder();
        builder.setReplay(true);

        VideoConfig videoConfig = AdEventReporter.getPlayerInfo(videoController);
        if (videoConfig != null) {
            Map<String, Object> rawData = buildEventParams();
            videoConfig.putExtra(decrypt_string.decrypt(new int[]{64617, 44, 49, 61, 59, 40, 54, 57, 37, 40, 48, 54, 58,
                    61, 40, 59, 61}), rawData);
        }

        AdEventReporter.reportReplay(videoController, builder);
    }

    /**
     * Uses the eventListener field as the config, not the reporter's lookup, and skips the report
     * when that field is null.
     */
    protected void reportEndCardEvent() {
        if (eventListener == null) return;

        Map<String, Object> rawData = buildEventParams();
        eventListener.putExtra(decrypt_string.decrypt(new int[]{34843, 94, 67, 79, 73, 90, 68, 75, 87, 90, 66, 68, 72,
                79, 90, 73, 79}), rawData);
        AdEventReporter.reportEndCard(adModel, videoController, eventListener);
    }

    /**
     * Messages posted to mainHandler are ignored unless a subclass overrides this.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    public void setVolume(int vol) {
        if (videoPlayer != null) {
            videoPlayer.setVolume(vol);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Builds a new snapshot on every call: stored progress goes into expireTime, prepared into
     * enabled, looping into loaded, and isReset into reset.
     */
    @Override
    public ProcessState getState() {
        ProcessState processState = new ProcessState();
        processState.expireTime = currentPosition;
        processState.enabled = isPrepared();
        processState.loaded = isLooping();
        processState.reset = isReset();
        return processState;
    }

    @Override
    public boolean isInterrupted() {
        return false;
    }

    /**
     * True only for status 6, 8 or 9. computeValidPlayDuration uses it on the model's video
     * quality.
     */
    public boolean isStoppedState(int status) {

        boolean isComplete = status == 6 || status == 8 || status == 9;
        return isComplete;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Takes a current and a total value. A listener is stored through setProgressListener.
     */
    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    /**
     * Takes the player in use. It is held in the playerCallback field.
     */
    public interface PlayerReadyCallback {
        void onPlayerReady(IVideoPlayer player);
    }
}
