/*
 * Drives playback of an ad video and keeps its UI, layout, progress and reporting in step with the
 * player. The constructor builds a NativeVideoController for the UI. play() creates the backing
 * IVideoPlayer once and passes a VideoConfig to it through prepareSource. Player callbacks arrive
 * in playerListener, which posts UI changes to mainHandler and feeds progress into updateProgress;
 * from there checkResumeOnSeek can cut a later round short at the valid play duration through
 * onVideoComplete(true). Shared state such as currentPosition, videoDuration, the two play
 * counters and the hasStarted, hasPrepared and seekPending flags ties these paths together.
 * release() drops the player, the pending handler work and both listeners, so the next play()
 * starts from a new player.
 */
package com.bytedance.sdk.openadsdk.core.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.controller.IVideoController;
import com.bykv.vk.openvk.component.video.api.controller.listener.FullScreenListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.PlayerEventCallback;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoProgressCallback;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.engine.player.DefaultVideoPlayer;
import com.bykv.vk.openvk.component.video.util.VideoUtils;
import com.bytedance.sdk.component.media.engine.EngineVideoPlayer;
import com.bytedance.sdk.component.media.system.SystemVideoPlayer;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkMonitor;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.AdLayoutHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.host.LoadingStateHost;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.playback2.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipView;
import com.bytedance.sdk.openadsdk.derive.DeriveAdHelper;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;
import com.bytedance.sdk.openadsdk.ttderive.LottieConfig;
import com.bytedance.sdk.openadsdk.ttderive.video.lottie.LottieVideoPlayer;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoPlayer extends BaseVideoController implements NetworkTipView.ActionListener {
    /**
     * Total length in ms as last passed to updateProgress; every percent in this class is computed
     * against it, so it stays 0 until the first progress update or completion.
     */
    public long videoDuration;
    /**
     * Receives load-timeout, load-error, load-complete and progress calls; release() sets it to
     * null, so each use reads it once and checks it first.
     */
    private VideoProgressCallback progressListener2;
    /**
     * Last size from onVideoSizeChanged; requestLayoutUpdate reads this and videoHeight when it
     * posts the layout pass.
     */
    private int videoWidth;
    /**
     * Target of a seek-bar drag, derived from a percent in onProgressChanged and used by
     * onProgressSeek when the drag ends.
     */
    private long seekPosition;
    private int videoHeight;
    /**
     * Held weakly so this player does not keep the full-screen listener alive; toggleFullScreen
     * tolerates a cleared reference.
     */
    private WeakReference<FullScreenListener> renderListener;
    /**
     * Wall-clock time of the first rendered frame; reportPlayState measures the played duration
     * from it.
     */
    private long playStartTime;
    private PlayStateListener stateListener;
    /**
     * Position of the first rendered frame, fixed once by resolvePlayedTime and passed into the
     * default event parameters in buildEventParams.
     */
    protected long initialPosition = 0L;
    /**
     * Set in play(): true only when the URL lacks a fixed prefix and the ad is not a live ad.
     */
    protected boolean needCache = false;
    protected boolean started = false;
    protected Map<String, Object> extraParams = null;
    /**
     * Counted only by restart() when hasRemainingReplays() is false; hasReplayed() treats any
     * non-zero value as a replay.
     */
    private final AtomicInteger playCount = new AtomicInteger(0);
    /**
     * Counted on every restart(); loop ads use it both as their play count and for their replay
     * limits.
     */
    private final AtomicInteger livePlayCount = new AtomicInteger(0);
    /**
     * loadStartTime is stamped when playback is requested; loadDuration is the gap up to
     * completion, reset to 0 on each play().
     */
    private long loadStartTime = 0L;
    private long loadDuration = 0L;
    /**
     * Posted by startStateTimeout when buffering starts. It is removed on first frame, buffering
     * end, resume, render change, error, completion and release, so it only fires when loading
     * stalls for the whole delay.
     */
    private final Runnable stateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Both listeners are told about the stall; nothing here stops the player.
            if (progressListener2 != null) {
                progressListener2.onLoadTimeout();
            }
            if (stateListener != null) {
                stateListener.onTimeout();
            }
        }
    };
    /**
     * Set once by resolvePlayedTime at the first frame; the stop and end reports in pause, resume
     * and finishVideo require it (or a loop ad).
     */
    private boolean hasStarted = false;
    /**
     * Set by the first updateCompletionState; later completions skip that method when no replay
     * has happened and none is allowed.
     */
    private boolean hasPrepared = false;
    /**
     * True after the user picks CONTINUE on the network tip; while true, network changes no longer
     * pause the video to show the tip.
     */
    private boolean pausedByFocus = false;
    /**
     * True between a buffering start and the next first frame or buffering end; isBuffering()
     * reports it.
     */
    private boolean buffering = false;
    private boolean shouldResume = true;
    /**
     * Set once layoutForOrientation applies a size, exposed by isLayoutAdjusted().
     */
    private boolean layoutAdjusted = false;
    /**
     * One-shot guard so the 60 s play limit in onProgressUpdate stops the player and completes the
     * video only once.
     */
    private boolean progressLimitReached = false;
    /**
     * Callbacks from the IVideoPlayer. UI work is posted to mainHandler so it runs on that
     * handler's thread whatever thread the player calls from, while timestamps and reports are
     * handled directly in the callback.
     */
    IVideoPlayer.Listener playerListener = new IVideoPlayer.Listener() {

        // First frame: hides loading, cancels the stall timeout and records the start position on
        // the handler thread, then stamps playStartTime, reports live loading and notifies
        // onStart.
        @Override
        public void onFirstFrame(IVideoPlayer player, long position) {
            LogUtils.d(decrypt_string.decrypt(new int[]{32255, 189, 158, 140, 154, 169, 150, 155, 154, 144, 188, 144,
                    145, 139, 141, 144, 147, 147, 154, 141}),
                    decrypt_string.decrypt(new int[]{59217, 24, 7, 56, 53, 52, 62, 1, 61, 48, 40, 52, 35, 18, 48, 61,
                    61, 51, 48, 50, 58, 113, 62, 63, 3, 52, 63, 53, 52, 35, 2, 37, 48, 35, 37, 107, 113}));
            // Posted because the controller views may only be touched on the handler thread;
            // resolvePlayedTime runs here too, so its one-time report follows the UI update.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setContentVisibility(View.VISIBLE);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(stateTimeoutTask);
                        buffering = false;
                    }
                    resolvePlayedTime(position);
                }
            });
            // Stamped right away rather than inside the posted block, so it reflects when the
            // player reported the frame, not when the handler got to it.
            playStartTime = System.currentTimeMillis();
            handleLoaded();
            // Read into a local because release() can set the field to null between a null check
            // and the call.
            PlayStateListener listener = stateListener;
            if (listener != null) {
                listener.onStart();
            }
        }

        // End of buffering undoes onBufferingStart: content visible, loading hidden, stall timeout
        // cancelled, buffering cleared.
        @Override
        public void onBufferingEnd(IVideoPlayer player, int code) {
            LogUtils.d(decrypt_string.decrypt(new int[]{36961, 35, 0, 18, 4, 55, 8, 5, 4, 14, 34, 14, 15, 21, 19, 14,
                    13, 13, 4, 19}),
                    decrypt_string.decrypt(new int[]{61480, 97, 126, 65, 76, 77, 71, 120, 68, 73, 81, 77, 90, 107, 73,
                    68, 68, 74, 73, 75, 67, 8, 71, 70, 106, 93, 78, 78, 77, 90, 109, 70, 76, 18, 8}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setContentVisibility(View.VISIBLE);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(stateTimeoutTask);
                        buffering = false;
                    }
                }
            });
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int percentage) {
            LogUtils.d(decrypt_string.decrypt(new int[]{11145, 203, 232, 250, 236, 223, 224, 237, 236, 230, 202, 230,
                    231, 253, 251, 230, 229, 229, 236, 251}),
                    decrypt_string.decrypt(new int[]{60835, 234, 245, 202, 199, 198, 204, 243, 207, 194, 218, 198, 209,
                    224, 194, 207, 207, 193, 194, 192, 200, 131, 204, 205, 225, 214, 197, 197, 198, 209, 202, 205, 196,
                    246, 211, 199, 194, 215, 198, 153, 131}));
        }

        // A resumed player also cancels the stall timeout; unlike onBufferingEnd it does not clear
        // the buffering flag.
        @Override
        public void onPlaybackResumed(IVideoPlayer player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{13124, 6, 37, 55, 33, 18, 45, 32, 33, 43, 7, 43, 42, 48, 54,
                    43, 40, 40, 33, 54}),
                    decrypt_string.decrypt(new int[]{43898, 51, 44, 19, 30, 31, 21, 42, 22, 27, 3, 31, 8, 57, 27, 22,
                    22, 24, 27, 25, 17, 90, 21, 20, 42, 8, 31, 10, 27, 8, 31, 30, 64, 90}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(stateTimeoutTask);
                    if (videoController != null) {
                        setContentVisibility(View.VISIBLE);
                        videoController.hideLoading();
                    }
                }
            });
        }

        // Start of buffering hides the content, shows loading and arms the stall timeout; with no
        // controller nothing changes, not even the flag.
        @Override
        public void onBufferingStart(IVideoPlayer player, int what, int extra, int sar) {
            LogUtils.d(decrypt_string.decrypt(new int[]{10211, 161, 130, 144, 134, 181, 138, 135, 134, 140, 160, 140,
                    141, 151, 145, 140, 143, 143, 134, 145}),
                    decrypt_string.decrypt(new int[]{14331, 178, 173, 146, 159, 158, 148, 171, 151, 154, 130, 158, 137,
                    184, 154, 151, 151, 153, 154, 152, 144, 219, 148, 149, 185, 142, 157, 157, 158, 137, 168, 143, 154,
                    137, 143, 193, 219}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setContentVisibility(View.GONE);
                        videoController.showLoading();
                        startStateTimeout();
                        buffering = true;
                    }
                }
            });
        }

        // Natural end of the media: onVideoComplete(false) runs on the handler thread, while
        // reportPlayState(4) runs here and only reports for live ads.
        @Override
        public void onCompletion(IVideoPlayer player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{41720, 186, 153, 139, 157, 174, 145, 156, 157, 151, 187, 151,
                    150, 140, 138, 151, 148, 148, 157, 138}),
                    decrypt_string.decrypt(new int[]{64928, 233, 246, 201, 196, 197, 207, 240, 204, 193, 217, 197, 210,
                    227, 193, 204, 204, 194, 193, 195, 203, 128, 207, 206, 227, 207, 205, 208, 204, 197, 212, 201, 207,
                    206, 154, 128}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onVideoComplete(false);
                }
            });
            reportPlayState(4);
        }

        // A change in render state is treated like a resume: stall timeout cancelled and loading
        // hidden.
        @Override
        public void onRenderStateChanged(IVideoPlayer player, boolean isPlaying) {
            LogUtils.d(decrypt_string.decrypt(new int[]{11916, 206, 237, 255, 233, 218, 229, 232, 233, 227, 207, 227,
                    226, 248, 254, 227, 224, 224, 233, 254}),
                    decrypt_string.decrypt(new int[]{57973, 60, 35, 28, 17, 16, 26, 37, 25, 20, 12, 16, 7, 54, 20, 25,
                    25, 23, 20, 22, 30, 85, 26, 27, 38, 16, 16, 30, 54, 26, 24, 5, 25, 16, 1, 28, 26, 27, 79, 85}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(stateTimeoutTask);
                    if (videoController != null) {
                        setContentVisibility(View.VISIBLE);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onReleased(IVideoPlayer player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{7591, 229, 198, 212, 194, 241, 206, 195, 194, 200, 228, 200,
                    201, 211, 213, 200, 203, 203, 194, 213}),
                    decrypt_string.decrypt(new int[]{37734, 47, 48, 15, 2, 3, 9, 54, 10, 7, 31, 3, 20, 37, 7, 10, 10, 4,
                    7, 5, 13, 70, 9, 8, 52, 3, 10, 3, 7, 21, 3, 92, 70}));
        }

        // Stores the new size and posts a layout pass; the chosen layout method reads these fields
        // when the pass runs.
        @Override
        public void onVideoSizeChanged(IVideoPlayer player, int width, int height) {
            LogUtils.d(decrypt_string.decrypt(new int[]{20861, 63, 28, 14, 24, 43, 20, 25, 24, 18, 62, 18, 19, 9, 15,
                    18, 17, 17, 24, 15}),
                    decrypt_string.decrypt(new int[]{19895, 254, 225, 222, 211, 210, 216, 231, 219, 214, 206, 210, 197,
                    244, 214, 219, 219, 213, 214, 212, 220, 151, 216, 217, 225, 222, 211, 210, 216, 228, 222, 205, 210,
                    244, 223, 214, 217, 208, 210, 211, 141, 151}));
            videoWidth = width;
            videoHeight = height;
            requestLayoutUpdate();
        }

        // Errors are reported in two steps: reportStateEvent runs at once on the calling thread,
        // the rest is posted.
        @Override
        public void onError(IVideoPlayer player, VideoError error) {
            // A null error is dropped without any report or UI change.
            if (error == null) {
                return;
            }
            String msg = decrypt_string.decrypt(new int[]{18930, 187, 164, 155, 150, 151, 157, 162, 158, 147, 139, 151,
                    128, 177, 147, 158, 158, 144, 147, 145, 153, 210, 132, 155, 150, 151, 157, 173, 130, 155, 130, 173,
                    144, 155, 149, 173, 151, 128, 128, 157, 128, 210, 157, 156, 183, 128, 128, 157, 128, 200, 210, 145,
                    157, 150, 151, 200}) + error.getCode() + decrypt_string.decrypt(new int[]{62625, 129, 204, 210, 198,
                    155}) + error.getMessage();
            LogUtils.d(decrypt_string.decrypt(new int[]{9524, 118, 85, 71, 81, 98, 93, 80, 81, 91, 119, 91, 90, 64, 70,
                    91, 88, 88, 81, 70}), msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final int errorCode = error.getCode();
                    // Error 308 from a player that is no longer the current videoPlayer is only
                    // logged when its codec type is 200 or 203, so a replaced player cannot tear
                    // down the UI of the current one. A null player, as passed from play(), never
                    // matches here.
                    if (errorCode == 308 && videoPlayer != null && videoPlayer != player && player instanceof DefaultVideoPlayer) {
                        int code = ((DefaultVideoPlayer) player).getCodecType();
                        if (code == 200 || code == 203) {
                            String msg = decrypt_string.decrypt(new int[]{15193, 48, 62, 55, 54, 43, 60, 121, 60, 43,
                                    43, 54, 43, 26, 54, 61, 60, 99}) + errorCode
                                    + decrypt_string.decrypt(new int[]{42685, 157, 206, 201, 220, 201, 216, 135}) + code;
                            LogUtils.e(decrypt_string.decrypt(new int[]{8042, 40, 11, 25, 15, 60, 3, 14, 15, 5, 41, 5,
                                    4, 30, 24, 5, 6, 6, 15, 24}), msg);
                            return;
                        }
                    }
                    int i = error.getExtra();
                    String msg = error.getMessage();
                    // Errors that get past the check above are reported with code, extra and
                    // message before the UI is reset.
                    reportPlayEvent(errorCode, i, msg);

                    mainHandler.removeCallbacks(stateTimeoutTask);
                    if (videoController != null) {
                        setContentVisibility(View.VISIBLE);
                        videoController.hideLoading();
                    }
                    if (progressListener2 != null) {
                        // The load error carries the time measured so far and the percent played,
                        // for example 12000 of 30000 ms gives the percent from
                        // VideoUtils.calculatePercent.
                        progressListener2.onLoadError(loadDuration, VideoUtils.calculatePercent(currentPosition, videoDuration));
                    }
                    if (stateListener != null) {
                        stateListener.onError(errorCode, error.getMessage());
                    }
                }
            });
            reportStateEvent(error.getCode(), error.getMessage());
        }

        @Override
        public void onProgressUpdate(IVideoPlayer player, long p_long, long total) {
            // Updates within 50 ms of the last handled position are skipped. With currentPosition
            // at 1000, an update at 1040 is ignored and one at 1050 goes through.
            if (Math.abs(p_long - currentPosition) < 50) {
                return;
            }
            LogUtils.i(decrypt_string.decrypt(new int[]{17241, 27, 56, 42, 60, 15, 48, 61, 60, 54, 26, 54, 55, 45, 43,
                    54, 53, 53, 60, 43}),
                    decrypt_string.decrypt(new int[]{6561, 232, 247, 200, 197, 196, 206, 241, 205, 192, 216, 196, 211,
                    226, 192, 205, 205, 195, 192, 194, 202, 129, 206, 207, 241, 205, 192, 216, 241, 206, 210, 200, 213,
                    200, 206, 207, 244, 209, 197, 192, 213, 196, 155, 129, 194, 212, 211, 211, 196, 207, 213, 129, 156,
                    129}), p_long,
                    decrypt_string.decrypt(new int[]{43247, 212, 207, 139, 154, 157, 142, 155, 134, 128, 129, 210}), total);
            // Progress is forwarded to the base progressListener and then into updateProgress,
            // which updates the UI and may end the round early.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onProgress(p_long, total);
                    }
                    updateProgress(p_long, total);
                    // Play limit mode 2 caps videos longer than 60 s at 60 s. With total 90000 and
                    // position 60010 the player stops and the video completes as a natural end; a
                    // 45000 ms video is never cut.
                    if (adModel.getPlayLimitMode() == 2 && total > 60000L && p_long >= 60000L && !progressLimitReached) {
                        progressLimitReached = true;
                        player.stop();
                        onVideoComplete(false);
                    }
                }
            });
        }

        @Override
        public void onPaused(IVideoPlayer player) {
        }

        @Override
        public void onStopped(IVideoPlayer player) {
        }

        // In debug mode the timing fields of the player's event are logged along with the gap
        // between two of them; the event itself is always sent through EventLogger.
        @Override
        public void onLogEvent(IVideoPlayer player, JSONObject jsonObject, String msg) {
            if (SdkManager.getInstance().isDebugMode()) {
                // the two keys are also used to compute the elapsed time below
                String startKey = decrypt_string.decrypt(new int[]{6280, 251, 252, 233, 250, 252});
                String endKey = decrypt_string.decrypt(new int[]{65169, 247, 248, 227, 226, 229, 206, 247, 227, 240,
                        252, 244, 206, 227, 244, 255, 245, 244, 227, 206, 244, 255, 245});
                String msgContent = decrypt_string.decrypt(new int[]{35077, 118, 113, 100, 119, 113, 63, 37})
                        + jsonObject.optString(startKey)
                        + decrypt_string.decrypt(new int[]{115, 121, 0, 23, 24, 44, 23, 29, 0, 44, 18, 29, 18, 31, 10, 0,
                        26, 0, 44, 22, 29, 23, 73, 83})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{8477, 110, 121, 118, 66, 121, 115, 110,
                        66, 124, 115, 124, 113, 100, 110, 116, 110, 66, 120, 115, 121}))
                        + decrypt_string.decrypt(new int[]{49311, 149, 239, 243, 254, 230, 250, 237, 192, 251, 241, 236,
                        192, 254, 241, 254, 243, 230, 236, 246, 236, 192, 250, 241, 251, 165, 191})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{56616, 88, 68, 73, 81, 77, 90, 119, 76,
                        70, 91, 119, 73, 70, 73, 68, 81, 91, 65, 91, 119, 77, 70, 76}))
                        + decrypt_string.decrypt(new int[]{41313, 107, 21, 2, 17, 62, 2, 14, 15, 15, 4, 2, 21, 62, 4, 15,
                        5, 91, 65})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{54487, 163, 180, 167, 136, 180, 184, 185,
                        185, 178, 180, 163, 136, 178, 185, 179}))
                        + decrypt_string.decrypt(new int[]{19222, 28, 98, 117, 102, 73, 112, 127, 100, 101, 98, 73, 102,
                        119, 117, 125, 119, 113, 115, 73, 115, 120, 114, 44, 54})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{50228, 64, 87, 68, 107, 82, 93, 70, 71,
                        64, 107, 68, 85, 87, 95, 85, 83, 81, 107, 81, 90, 80}))
                        + decrypt_string.decrypt(new int[]{28260, 110, 2, 13, 22, 23, 16, 59, 18, 13, 0, 1, 11, 59, 20,
                        5, 7, 15, 5, 3, 1, 59, 1, 10, 0, 94, 68})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{30249, 79, 64, 91, 90, 93, 118, 95, 64,
                        77, 76, 70, 118, 89, 72, 74, 66, 72, 78, 76, 118, 76, 71, 77}))
                        + decrypt_string.decrypt(new int[]{39647, 213, 185, 182, 173, 172, 171, 128, 185, 173, 190, 178,
                        186, 128, 169, 182, 187, 186, 176, 128, 187, 186, 188, 176, 187, 186, 128, 186, 177, 187, 229,
                        255})
                        + jsonObject.optString(decrypt_string.decrypt(new int[]{60209, 87, 88, 67, 66, 69, 110, 87, 67,
                        80, 92, 84, 110, 71, 88, 85, 84, 94, 110, 85, 84, 82, 94, 85, 84, 110, 84, 95, 85}))
                        + decrypt_string.decrypt(new int[]{23808, 10, 102, 105, 114, 115, 116, 95, 102, 114, 97, 109,
                        101, 95, 114, 101, 110, 100, 101, 114, 95, 101, 110, 100, 58, 32})
                        + jsonObject.optString(endKey);
                String logTag = decrypt_string.decrypt(new int[]{19003, 87, 82, 77, 94, 107, 87, 90, 66, 94, 73, 118, 84,
                        85, 82, 79, 84, 73});
                LogUtils.i(logTag, msgContent);
                // optLong gives 0 for a missing key, so a missing field yields the other value, or
                // 0, as the gap.
                LogUtils.i(logTag, decrypt_string.decrypt(new int[]{11484, 186, 181, 174, 175, 168, 186, 174, 189, 177,
                        185, 142, 185, 178, 184, 185, 174, 252, 191, 179, 175, 168, 244, 177, 175, 245, 230, 252})
                        + (jsonObject.optLong(endKey) - jsonObject.optLong(startKey)));
            }
            EventLogger.logEvent(contextRef.get(), adModel, adId,
                    decrypt_string.decrypt(new int[]{28038, 246, 231, 232, 225, 234, 227, 217, 234, 239, 240, 227, 217,
                    245, 226, 237, 217, 235, 233, 232, 239, 242, 233, 244}), jsonObject);
        }
    };
    /**
     * Holds the last network type seen: the constructor fills it from NetworkUtils.getNetworkType,
     * and onScreenOrientationChanged compares it with each new type and then replaces it.
     */
    private int screenOrientation = 1;
    /**
     * Passes the network type of each connectivity change to onScreenOrientationChanged; the
     * connection flag and intent are not used.
     */
    private final NetworkMonitor.NetworkListener networkReceiver = new NetworkMonitor.NetworkListener() {

        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType) {
            onScreenOrientationChanged(context, networkType);
        }
    };
    private boolean loaded = false;
    private long lastPosition = 0L;
    /**
     * Set after a natural completion. While set, checkResumeOnSeek may end a later round once the
     * valid play duration is reached, and clears it when it does.
     */
    private AtomicBoolean seekPending = new AtomicBoolean(false);
    protected ViewGroup container;
    /**
     * Click handling passed to NativeVideoController; it must be assigned before initPlayer runs.
     */
    protected ClickController cacheConfig;
    /**
     * Ad slot type, used as the settings key for the loading timeout on network type 3.
     */
    private final int pageType;
    /**
     * Event tag sent with the player's own events in onLogEvent.
     */
    private final String adId;

    protected VideoPlayer(Context context, ViewGroup rootView, AdModel adModel,
                          ClickController clickHandler) {
        // Seeding the current network type means a first network callback of the same type causes
        // no pause or tip.
        this.screenOrientation = NetworkUtils.getNetworkType(context);
        this.container = rootView;
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.cacheConfig = clickHandler;
        // Runs after adModel and cacheConfig are assigned because both go into the controller;
        // pageType and adId are computed afterwards and are not needed by it.
        initPlayer(context);
        this.pageType = AdRuntimeUtils.getAdSlotType(this.adModel);
        this.adId = AdRuntimeUtils.getEventTag(this.adModel);
    }

    private void initPlayer(Context context) {
        // The controller is built with both DEFAULT and LIVE_MODE flags.
        EnumSet<IVideoController.Flag> set = EnumSet.noneOf(IVideoController.Flag.class);
        set.add(IVideoController.Flag.DEFAULT);
        set.add(IVideoController.Flag.LIVE_MODE);
        // The controller gets the application context while its layout is inflated with the given
        // context, so the layout can use activity theming without the controller holding the
        // activity.
        this.videoController = new NativeVideoController(context.getApplicationContext(), new LayoutVideoPlayLayoutForLive(context), true, set, adModel,
                this, cacheConfig);
        // Registers this object for the controller callbacks such as play/pause, seek, full
        // screen, close and back clicks.
        this.videoController.setCallback((ControllerCallback) this);
    }

    /**
     * Only the first call has an effect: it records the first-frame position, sends the replay
     * report and sets both start flags, so later frames or seeks do not report again.
     */
    public void resolvePlayedTime(long seekCompletePosition) {
        if (!hasStarted) {
            this.initialPosition = seekCompletePosition;
            reportVideoReplay();
            hasStarted = true;
            started = true;
        }
    }

    /**
     * Returns false for a null config, an empty URL, a Lottie ad without a render view, or any
     * exception while building or preparing the player. If a player has already started it is just
     * resumed and the new config is ignored.
     */
    @Override
    public boolean play(VideoConfig config) {
        if (config == null) {
            return false;
        }
        if (videoPlayer != null && videoPlayer.isStarted()) {
            videoPlayer.resume();
            return true;
        }
        this.eventListener = config;
        String logMsg = decrypt_string.decrypt(new int[]{29650, 164, 187, 182, 183, 189, 242, 190, 189, 177, 179, 190,
                242, 167, 160, 190, 242}) + config.getVideoUrl();
        String logTag = decrypt_string.decrypt(new int[]{35575, 181, 150, 132, 146, 161, 158, 147, 146, 152, 180, 152,
                153, 131, 133, 152, 155, 155, 146, 133});
        LogUtils.i(logTag, logMsg);
        if (TextUtils.isEmpty(config.getVideoUrl())) {
            LogUtils.e(logTag, decrypt_string.decrypt(new int[]{8787, 29, 60, 115, 37, 58, 55, 54, 60, 115, 58, 61, 53,
                    60}));
            return false;
        }
        // The end-card event goes out when there is no valid play duration or the first round has
        // not finished.
        if (!hasValidPlayDuration() || !isFirstRoundFinished()) {
            reportEndCardEvent();
        }
        needCache = !config.getVideoUrl().startsWith(decrypt_string.decrypt(new int[]{57950, 54, 42, 42, 46}))
                && !LiveUrlChecker.isLiveAd(adModel);
        looping = config.isLooping();
        // A positive start position seeds currentPosition and raises maxPlayedPosition if needed;
        // with start 5000 and max 3000 both become 5000, with max 8000 max stays 8000.
        if (config.getStartPosition() > 0) {
            currentPosition = config.getStartPosition();
            maxPlayedPosition = maxPlayedPosition > currentPosition ? maxPlayedPosition : currentPosition;
        }
        // The controller is reset and attached before any player exists, with content hidden and
        // the cover shown until the first frame.
        if (videoController != null) {
            videoController.resetState();
            setContentVisibility(View.GONE);
            videoController.showCover();
            videoController.setVideoSize(config.getWidth(), config.getHeight());
            videoController.attachTo(container);
        }
        try {
            //新建播放器
            if (videoPlayer == null) {
                if (DeriveAdHelper.isLottieAd(adModel)) {
                    IRenderView renderView = getRenderView();
                    if (renderView == null) {
                        // A missing render view is reported through playerListener as error
                        // 60008/10005 with a null player; that path resets the UI and notifies
                        // both listeners.
                        if (playerListener != null) {
                            String msg = decrypt_string.decrypt(new int[]{30866, 76425, 75368, 254, 253, 230, 230, 251,
                                    247, 72767, 73132, 77562, 73060, 100254, 251, 192, 247, 252, 246, 247, 224, 196, 251,
                                    247, 229, 79528, 252, 231, 254, 254, 190, 178, 255, 247, 246, 251, 243, 222, 243, 235,
                                    253, 231, 230, 178, 251, 225, 178, 252, 231, 254, 254, 168, 178})
                                    + (videoController == null);
                            VideoError error = new VideoError(60008, 10005, msg);
                            playerListener.onError(null, error);
                        }
                        LogUtils.e(logTag, decrypt_string.decrypt(new int[]{45080, 67, 110, 113, 124, 125, 119, 69, 56,
                                113, 118, 110, 119, 115, 125, 56, 86, 121, 108, 113, 110, 125, 78, 113, 124, 125, 119, 91,
                                119, 118, 108, 106, 119, 116, 116, 125, 106, 59, 104, 116, 121, 97, 78, 113, 124, 125, 119,
                                56, 125, 106, 106, 119, 106, 34, 56, 113, 74, 125, 118, 124, 125, 106, 78, 113, 125, 111,
                                130594, 118, 109, 116, 116}));
                        return false;
                    }
                    LottieConfig lottieConfig = DeriveAdHelper.getLottieConfig(adModel);
                    videoPlayer = new LottieVideoPlayer(renderView, lottieConfig);
                } else {
                    int videoEngine = AdRuntimeUtils.getPlayerType(adModel);
                    // Live ads use the engine player with caching on (isCacheEnabled always
                    // returns true here) and a cache size taken from the model.
                    if (LiveUrlChecker.isLiveAd(adModel)) {
                        videoPlayer = new EngineVideoPlayer(AdSdkContext.getContext(),
                                isCacheEnabled(), (long) VideoInfoWrapper.getCacheSize(adModel),
                                AdSdkContext.getSettings().getPlayerOptions());
                    } else {
                        // The system player is used only when the SDK enables it and the config
                        // asks for player type 1; otherwise the default player is built, both
                        // tagged with the ad's player type.
                        if (SdkInfo.isSystemPlayerEnabled() && config.getPlayerType() == 1) {
                            videoPlayer = new SystemVideoPlayer(AdSdkContext.getContext(), String.valueOf(videoEngine));
                        } else {
                            videoPlayer = new DefaultVideoPlayer(String.valueOf(videoEngine));
                        }
                    }
                }
                // The listener is attached before playerCallback sees the new player, so no
                // callback is lost.
                videoPlayer.setListener(playerListener);
                if (playerCallback != null) {
                    playerCallback.onPlayerReady(videoPlayer);
                }
            }
            //设置Surface
            syncSurfaceToPlayer();
            // Cleared so a later completion measures only this load.
            loadDuration = 0;
            prepareSource(config);
            return true;
        } catch (Throwable th2) {
            LogUtils.e(logTag, decrypt_string.decrypt(new int[]{9352, 235, 250, 237, 233, 252, 237, 168, 254, 225, 236,
                    237, 231, 168, 237, 250, 250, 231, 250, 178}) + th2.getMessage());
        }
        return false;
    }

    // position on a timeline that counts every completed round; never goes backwards
    public long calcProgress(long p_long) {
        long duration = getVideoLength();
        // Shifts the raw position by the valid play duration and adds one video length per counted
        // round. With length 30000, valid duration 15000, play count 1 and position 20000, the
        // result is 20000 - 15000 + 30000 = 35000; a later smaller result returns the previous
        // 35000.
        p_long = p_long - getValidPlayDuration() + duration * getPlayCount();
        if (p_long < lastPosition) {
            return lastPosition;
        }
        lastPosition = p_long;
        return p_long;
    }

    /** The video's length (ms) as the player reported it. */
    public long getVideoLength() {
        return videoDuration;
    }

    /** The config of the video being played (its start position, its finished mark). */
    protected VideoConfig getPlayModel() {
        return eventListener;
    }

    /**
     * Whether an ad of the given interaction type ends its video once the valid play duration is
     * reached. Nothing in the callers restricts it by type, so every type does.
     */
    private boolean isPlayingRecently0(int interactionType) {
        return true;
    }

    /** The URL of the video being played, or null before a config is set. */
    public String getVideoUrl() {
        return eventListener == null ? null : eventListener.getVideoUrl();
    }

    /**
     * The largest value calcProgress has returned; isFirstRoundFinished compares it with the video
     * length.
     */
    public long getLastPosition() {
        return lastPosition;
    }

    /**
     * Sends a play report tagged with the ad's event tag, log extra and request id; nothing is
     * sent without a model.
     */
    public void sendPlayReport() {
        if (adModel != null) {
            final String str = AdRuntimeUtils.getEventTag(adModel);
            new ReportBuilder()
                    .setLabel(decrypt_string.decrypt(new int[]{4599, 150, 130, 131, 152, 168, 133, 146, 135, 155, 150,
                    142}))
                    .setTag(str).setLogExtra(adModel.getLogExtra()).setRequestId(adModel.getRequestId())
                    .send(new ExtraFieldWriter() {
                        @Override
                        public void write(JSONObject jsonObject) throws JSONException {
                            // The extra fields form a nested object holding a loop flag for loop
                            // ads and the bitrate when it is positive; it is stored as a JSON
                            // string, not a nested object.
                            JSONObject extraObj = new JSONObject();
                            if (AdTypeChecker.isLoopAd(adModel)) {
                                extraObj.put(decrypt_string.decrypt(new int[]{12250, 179, 169, 133, 187, 175, 190, 179,
                                        181}), 1);
                            }
                            if (eventListener != null) {
                                VideoInfo2 videoInfo = eventListener.getActive();
                                if (videoInfo != null && videoInfo.getBitrate() > 0.0) {
                                    double bitrate = videoInfo.getBitrate();
                                    extraObj.put(decrypt_string.decrypt(new int[]{45743, 220, 219, 206, 221, 219}),
                                            bitrate);
                                }
                            }
                            String ext = extraObj.toString();
                            jsonObject.put(decrypt_string.decrypt(new int[]{63408, 209, 212, 239, 213, 200, 196, 194,
                                    209, 239, 212, 209, 196, 209}), ext);
                        }
                    });
        }
    }

    /**
     * Restarts the existing player from the start; without a player nothing is counted or
     * reported.
     */
    @Override
    public void restart() {
        if (videoPlayer != null) {
            // playCount grows only when hasRemainingReplays() is false, and that case also sends
            // the play report; livePlayCount grows on every restart.
            if (!hasRemainingReplays()) {
                playCount.getAndAdd(1);
                sendPlayReport();
            }
            livePlayCount.getAndAdd(1);
            if (!hasValidPlayDuration()) {
                reportEndCardEvent();
            }
            // The complete flag is cleared before the player restarts, so state checks during the
            // new round do not see the old completion.
            setPlayComplete(false);
            videoPlayer.restart();
        }
    }

    /**
     * Loop ads count every restart, other ads only the restarts counted in playCount.
     */
    public int getPlayCount() {
        if (AdTypeChecker.isLoopAd(adModel)) {
            return livePlayCount.get();
        }
        return playCount.get();
    }

    @Override
    public boolean hasReplayed() {
        return playCount.get() > 0;
    }

    /**
     * For loop ads a replay is allowed while livePlayCount is at most the configured maximum;
     * other ads defer to the base class.
     */
    @Override
    public boolean isReplayAllowed() {
        if (!AdTypeChecker.isLoopAd(adModel)) {
            return super.isReplayAllowed();
        }
        double count = VideoInfoWrapper.getReplayConfig(adModel).getMaxCount();
        return livePlayCount.get() <= count;
    }

    /**
     * Same as isReplayAllowed but strict: with a maximum of 3 and livePlayCount 3, isReplayAllowed
     * is true and this is false. Other ads use the base isReplayAllowed as well.
     */
    @Override
    public boolean hasRemainingReplays() {
        if (!AdTypeChecker.isLoopAd(adModel)) {
            return super.isReplayAllowed();
        }
        double count = VideoInfoWrapper.getReplayConfig(adModel).getMaxCount();
        return livePlayCount.get() < count;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setResumeEnabled(boolean shouldResume) {
        this.shouldResume = shouldResume;
    }

    /**
     * Percent of videoDuration reached by maxPlayedPosition.
     */
    @Override
    public int getMaxPlayedPercent() {
        return VideoUtils.calculatePercent(maxPlayedPosition, videoDuration);
    }

    @Override
    public void setExtraParams(Map<String, Object> ext) {
        extraParams = ext;
    }

    /**
     * Configures the player with this config and starts it once the surface is ready; with a null
     * config nothing happens.
     */
    private void prepareSource(final VideoConfig config) throws Exception {
        if (config == null) {
            return;
        }
        this.eventListener = config;
        // Computed before the player starts because it is used as the start position when playback
        // begins from 0.
        long validDur = computeValidPlayDuration(config);
        if (videoPlayer != null) {
            if (adModel != null) {
                // The slot type and scene 1 are written into the config before it reaches the
                // player.
                config.setSlotType(String.valueOf(AdRuntimeUtils.getAdSlotType(adModel)));
            }
            config.setScene(1);
            videoPlayer.setVideoConfig(config);
            videoPlayer.attachController(getVideoController());
        }
        loadStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getVideoUrl())) {
            videoController.setCoverVisibility(View.GONE);
            videoController.setCoverVisibility(View.VISIBLE);
            // Starting waits for runWhenReady; loadStartTime is stamped again inside so load time
            // counts from the actual start call.
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    loadStartTime = System.currentTimeMillis();
                    videoController.setBottomBarVisibility(View.VISIBLE);
                    //播放
                    if (videoPlayer != null && currentPosition == 0) {
                        videoPlayer.start(true, validDur, looping);
                    } else if (videoPlayer != null) {
                        videoPlayer.start(true, currentPosition, looping);
                    }
                }
            });
        }
    }

    /**
     * Arms the stall timeout in ms. Network types 1, 2 and 5 use the settings value in seconds
     * times 1000 (10 gives 10000); type 3 uses the per-slot value from settings as is; other types
     * keep the default of 5.
     */
    protected void startStateTimeout() {
        int networkType = getNetworkType();
        int delay = 5;
        if (networkType != 2 && networkType != 1 && networkType != 5) {
            if (networkType == 3) {
                delay = AdSdkContext.getSettings().getLoadingTimeout(String.valueOf(pageType));
            }
        } else {
            delay = AdSdkContext.getSettings().getLoadingTimeoutSeconds() * 1000;
        }
        // Removing first keeps at most one pending timeout, so repeated buffering starts restart
        // the wait instead of stacking.
        mainHandler.removeCallbacks(stateTimeoutTask);
        mainHandler.postDelayed(stateTimeoutTask, delay);
    }

    @Override
    public void setFullScreenListener(FullScreenListener renderListener) {
        this.renderListener = new WeakReference<>(renderListener);
    }

    /**
     * Shared end path for natural and early ends: it needs a live context and a controller, resets
     * the loading UI, shows the end card or replay button, updates completion state, then notifies
     * listeners and sets prepared.
     */
    protected void onVideoComplete(boolean endedEarly) {
        if (!hasContext()) {
            return;
        }
        if (videoController == null) {
            return;
        }
        mainHandler.removeCallbacks(stateTimeoutTask);
        setContentVisibility(View.VISIBLE);
        videoController.hideLoading();
        // Time from the last load start to completion, passed to the progress callback.
        loadDuration = System.currentTimeMillis() - loadStartTime;
        videoController.setCompleted(true);
        if (AdRuntimeUtils.shouldShowEndCard(adModel)) {
            videoController.showEndCard(adModel, contextRef, true);
        } else {
            videoController.showReplay();
        }
        updateCompletionState(endedEarly);
        // Only a natural end arms seekPending; an early end was itself triggered by it and leaves
        // it cleared.
        if (!endedEarly) {
            seekPending.set(true);
        }
        VideoProgressCallback callback = this.progressListener2;
        if (callback != null) {
            callback.onLoadComplete(loadDuration, VideoUtils.calculatePercent(currentPosition, videoDuration));
        }
        notifyComplete(endedEarly);
        prepared = true;
    }

    /**
     * Moves progress to the end and sends end reports. It is skipped when it has run before and
     * there is neither a replay nor an allowed replay.
     */
    private void updateCompletionState(boolean endedEarly) {
        if (hasPrepared && !hasReplayed() && !isReplayAllowed()) {
            return;
        }
        hasPrepared = true;
        // With a valid play duration, an early end sends the end report plus the end-card event
        // (except interaction type 8), while a natural end only fills the progress. Without one,
        // both happen.
        if (hasValidPlayDuration() && adModel != null) {
            if (endedEarly) {
                reportVideoEnd();
                if (adModel.getInteractionType() != 8) {
                    reportEndCardEvent();
                }
            } else {
                long duration = videoDuration;
                // Passing position equal to duration keeps checkResumeOnSeek from ending the round
                // again, since its gap test needs more than 200 ms.
                updateProgress(duration, duration);
                maxPlayedPosition = currentPosition = videoDuration;
            }
        } else {
            long duration = videoDuration;
            updateProgress(duration, duration);
            maxPlayedPosition = currentPosition = videoDuration;
            reportVideoEnd();
        }
    }

    /**
     * With a valid play duration only early ends reach onComplete; without one every completion
     * does.
     */
    private void notifyComplete(boolean endedEarly) {
        if (stateListener == null) {
            return;
        }
        if (hasValidPlayDuration()) {
            if (endedEarly) {
                stateListener.onComplete();
            }
        } else {
            stateListener.onComplete();
        }
    }

    @Override
    public void setProgressCallback(VideoProgressCallback progressListener) {
        this.progressListener2 = progressListener;
    }

    /**
     * Pauses and, under the same test as resume and finishVideo, sends the stop report: not
     * prepared yet or replays possible, and started or a loop ad.
     */
    @Override
    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if ((!hasPrepared || hasReplayed() || isReplayAllowed()) && (hasStarted || AdTypeChecker.isLoopAd(adModel))) {
            reportVideoStop();
        }
    }

    /**
     * Pauses the player without any report.
     */
    @Override
    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Clears overlays and the end card, then resumes a started player or starts a fresh one at
     * currentPosition.
     */
    @Override
    public void resume() {
        if (videoController != null) {
            videoController.resetState();
            videoController.hideOverlay();
            videoController.hideEndCard();
        }
        String logTag = decrypt_string.decrypt(new int[]{58717, 31, 60, 46, 56, 11, 52, 57, 56, 50, 30, 50, 51, 41, 47,
                50, 49, 49, 56, 47});
        LogUtils.i(logTag, decrypt_string.decrypt(new int[]{26499, 241, 230, 240, 246, 238, 230, 213, 234, 231, 230,
                236, 185, 163, 163, 238, 202, 240, 208, 246, 241, 229, 226, 224, 230, 213, 226, 239, 234, 231, 163, 190,
                163}), surfaceReady);
        if (videoPlayer != null) {
            if (videoPlayer.isStarted()) {
                // Without a ready surface, and unless the config is preloaded or the ad is Lottie,
                // resuming waits for the surface restore task; otherwise playback starts now.
                if (!surfaceReady && (eventListener == null || !eventListener.isPreloaded())
                        && !DeriveAdHelper.isLottieAd(adModel)) {
                    queueWhenReady(surfaceRestoreTask);
                } else {
                    postStartPlayback();
                }
                LogUtils.i(logTag, decrypt_string.decrypt(new int[]{23663, 29, 10, 28, 26, 2, 10, 57, 6, 11, 10, 0, 85,
                        79, 6, 28, 63, 14, 26, 28, 10, 11, 79, 82, 79, 27, 29, 26, 10, 79, 67, 79, 2, 38, 28, 60, 26, 29,
                        9, 14, 12, 10, 57, 14, 3, 6, 11, 79, 82, 79}), Boolean.valueOf(surfaceReady));
            } else {
                videoPlayer.start(false, currentPosition, looping);
            }
        }
        // Uses the same reporting test as pause, but sends the end report.
        if ((!hasPrepared || hasReplayed() || isReplayAllowed()) && (hasStarted || AdTypeChecker.isLoopAd(adModel))) {
            reportVideoEnd();
        }
    }

    public void finishVideo() {
        if ((!hasPrepared || hasReplayed() || isReplayAllowed()) && (hasStarted || AdTypeChecker.isLoopAd(adModel))) {
            reportVideoEnd();
        }
    }

    /**
     * Starts and seeks to the position, raised to at least the config's start position;
     * replayFromStart passes -1 so the start position is used. The config must be set, because
     * getPlayModel() is dereferenced.
     */
    @Override
    public void playFrom(long position) {
        currentPosition = Math.max(position, getPlayModel().getStartPosition());
        // The furthest point is updated from the player's current position before the seek moves
        // it.
        maxPlayedPosition = Math.max(maxPlayedPosition, getPlayerPosition());
        if (videoController != null) {
            videoController.resetState();
        }
        if (videoPlayer != null) {
            videoPlayer.start(false, currentPosition, looping);
            videoPlayer.seekTo(currentPosition);
        }
    }

    /**
     * Releases the player and sets it to null so the next play() builds a new one, releases the
     * controller, and removes all handler work, including the stall timeout and posted UI updates.
     */
    @Override
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (videoController != null) {
            videoController.release();
        }
        mainHandler.removeCallbacks(stateTimeoutTask);
        mainHandler.removeCallbacksAndMessages(null);
        // Both listeners are dropped, so callbacks already running see null and skip them.
        progressListener2 = null;
        stateListener = null;
    }

    @Override
    public void close(boolean online, int type) {
        release();
    }

    @Override
    public void destroy() {
        release();
    }

    /**
     * True without a model, otherwise only when the model's screen percent is exactly 100.
     */
    protected boolean isVideoLoaded() {
        if (adModel == null) {
            return true;
        }
        return !(adModel.getScreenPercent() != 100.0f);
    }

    // fits the video inside the container while keeping its aspect ratio
    private void applyTextureSize(int videoWidth, int videoHeight) {
        try {
            if (getRenderView() != null && videoPlayer != null && container != null) {
                int contentW = container.getWidth();
                int contentH = container.getHeight();
                float videoW = videoWidth;
                float videoH = videoHeight;
                float targetW = contentW;
                float targetH = contentH;
                if (videoW / (targetW * 1.0F) <= videoH / (targetH * 1.0F)) {
                    targetW = videoW * (targetH / (videoH * 1.0F));
                } else {
                    targetH = videoH * (targetW / (videoW * 1.0F));
                }
                // Only a TextureView render view gets the new size; other render views keep
                // theirs.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) targetW, (int) targetH);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(lp);
                }
            }
        } catch (Throwable th) {
            LogUtils.d(decrypt_string.decrypt(new int[]{28974, 77, 70, 79, 64, 73, 75, 120, 71, 74, 75, 65, 125, 71, 84,
                    75}),
                    decrypt_string.decrypt(new int[]{17925, 102, 109, 100, 107, 98, 96, 83, 108, 97, 96, 106, 86, 108,
                    127, 96, 86, 112, 117, 117, 106, 119, 113, 76, 107, 113, 96, 119, 100, 102, 113, 108, 106, 107, 37,
                    96, 119, 119, 106, 119}), th);
        }
    }

    /**
     * True when a prerequisite is missing or the ad has an end card, playable info or render mode
     * 1; adjustLayout then leaves the layout alone.
     */
    private boolean shouldAbort() throws Throwable {
        return contextRef == null
                || contextRef.get() == null
                || getRenderView() == null
                || videoPlayer == null
                || adModel == null
                || adModel.getEndCard() != null
                || adModel.getPlayableInfo() != null
                || adModel.getRenderMode() == 1;
    }

    /**
     * Layout for fit mode 2: a video matching the ad's orientation is scaled to the screen width
     * (portrait) or height (landscape), and a mismatched one goes to layoutForOrientation.
     */
    private void layoutVideo(int videoWidth, int videoHeight) {
        try {
            if (contextRef == null || contextRef.get() == null) return;
            if (getRenderView() == null || videoPlayer == null || adModel == null) return;

            final int[] screenSize = ScreenUtils.getScreenSize(AdSdkContext.getContext());
            final boolean portrait = adModel.getOrientation() == 1;
            float targetW = screenSize[0];
            float targetH = screenSize[1];
            final float vw = videoWidth;
            final float vh = videoHeight;

            if (portrait) {
                if (vw > vh) {
                    layoutForOrientation(targetW, targetH, vw, vh, true);
                    return;
                }
                // On a 1080x2340 portrait screen a 720x1280 video gets height 1280 * 1080 / 720 =
                // 1920; a taller video can exceed the screen and is centered.
                targetH = vh * targetW / vw;
            } else {
                if (vw < vh) {
                    layoutForOrientation(targetW, targetH, vw, vh, false);
                    return;
                }
                targetW = vw * targetH / vh;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) targetW, (int) targetH);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            if (getRenderView() != null && container != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(lp);
            }

        } catch (Throwable th) {
            LogUtils.d(decrypt_string.decrypt(new int[]{29128, 171, 160, 169, 166, 175, 173, 158, 161, 172, 173, 167,
                    155, 161, 178, 173}),
                    decrypt_string.decrypt(new int[]{30174, 189, 182, 191, 176, 185, 187, 136, 183, 186, 187, 177, 141,
                    183, 164, 187, 156, 167, 137, 183, 186, 170, 182, 254, 187, 172, 172, 177, 172}), th);
        }
    }

    /**
     * Default layout: checks the ad, sends orientation mismatches to layoutForOrientation, and
     * otherwise sizes both the render view and the container.
     */
    private void adjustLayout(int videoWidth, int videoHeight) {
        String separator = decrypt_string.decrypt(new int[]{29202, 62, 100, 123, 118, 119, 125, 69, 123, 118, 102, 122,
                47});
        String logTag = decrypt_string.decrypt(new int[]{7469, 78, 69, 76, 67, 74, 72, 123, 68, 73, 72, 66, 126, 68, 87,
                72});
        try {
            LogUtils.d(logTag, decrypt_string.decrypt(new int[]{30620, 255, 244, 253, 242, 251, 249, 202, 245, 248, 249,
                    243, 207, 245, 230, 249, 188, 239, 232, 253, 238, 232, 178, 178, 178, 178, 178, 178, 178, 241, 209,
                    253, 232, 249, 238, 245, 253, 240, 209, 249, 232, 253, 178, 251, 249, 232, 221, 248, 207, 240, 243,
                    232, 180, 181, 161}) + adModel.getVideoSizeInfo());
            if (shouldAbort()) {
                return;
            }
            LogUtils.d(logTag, decrypt_string.decrypt(new int[]{18131, 176, 187, 178, 189, 180, 182, 133, 186, 183, 182,
                    188, 128, 186, 169, 182, 243, 160, 167, 178, 161, 167, 243, 176, 187, 182, 176, 184, 243, 176, 188,
                    189, 183, 186, 167, 186, 188, 189, 243, 176, 188, 190, 163, 191, 182, 167, 182, 243, 253, 253, 253,
                    243, 180, 188, 243, 253, 253}));

            final int[] dimens = ScreenUtils.getScreenSize(AdSdkContext.getContext());
            final boolean portrait = adModel.getOrientation() == 1;

            float screenW = dimens[0], screenH = dimens[1];
            float videoW = videoWidth, videoH = videoHeight;
            if (portrait) {
                if (videoW > videoH) {
                    LogUtils.i(logTag, decrypt_string.decrypt(new int[]{15914, 87040, 110918, 83196, 90725, 93567,
                            85190, 110120, 110439, 4, 4, 4, 4, 4}));
                    layoutForOrientation(screenW, screenH, videoW, videoH, true);
                    return;
                }
            } else if (videoW < videoH) {
                LogUtils.i(logTag, decrypt_string.decrypt(new int[]{61797, 101299, 109866, 97801, 105295, 107056, 99209,
                        90471, 90152, 75, 75, 75, 75, 75}));
                layoutForOrientation(screenW, screenH, videoW, videoH, false);
                return;
            }

            // Exactly 9:16 (0.5625) and 16:9 (1.7777778) are the ratios tested below.
            float rateVideo = videoW / videoH;
            float rateScreen = screenW / screenH;
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{8392, 187, 171, 186, 173, 173, 166, 128, 173, 161, 175,
                    160, 188, 245}) + screenH + decrypt_string.decrypt(new int[]{48755, 95, 0, 16, 1, 22, 22, 29, 36, 26,
                    23, 7, 27, 78}) + screenW);
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{39, 81, 78, 67, 66, 72, 111, 66, 78, 64, 79, 83, 26})
                    + videoH + separator + videoW);
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{21602, 122276, 118003, 69599, 118458, 81846, 78, 20, 11,
                    6, 7, 13, 49, 1, 3, 14, 7, 95}) + rateVideo
                    + decrypt_string.decrypt(new int[]{23470, 130, 67553, 67067, 65555, 115062, 77946, 128, 221, 205, 220,
                    203, 203, 192, 253, 205, 207, 194, 203, 147}) + rateScreen
                    + decrypt_string.decrypt(new int[]{52394, 134, 252, 239, 248, 254, 227, 233, 235, 230, 245, 249, 233,
                    235, 230, 239, 130, 147, 144, 155, 156, 131, 151}) + 0.5625F
                    + decrypt_string.decrypt(new int[]{33526, 218, 190, 185, 164, 191, 172, 185, 184, 162, 183, 186, 169,
                    165, 181, 183, 186, 179, 222, 199, 192, 204, 207, 223, 214, 203}) + 1.7777778F);

            // a 9:16 (or 16:9) video on a screen that is longer than that ratio is shown at exactly that ratio
            boolean fillScreen = false;
            if (portrait) {
                // On a 1080x2400 screen (ratio 0.45) a 720x1280 video (ratio 0.5625) is sized 9 *
                // 2400 / 16 = 1350 by 2400; any other case uses the full screen size.
                if (rateScreen < 0.5625F && rateVideo == 0.5625F) {
                    videoW = 9.0F * screenH / 16.0F;
                    fillScreen = true;
                    videoH = screenH;
                }
            } else if (rateScreen > 1.7777778F && rateVideo == 1.7777778F) {
                videoH = 9.0F * screenW / 16.0F;
                fillScreen = true;
                videoW = screenW;
            }
            LogUtils.d(logTag, decrypt_string.decrypt(new int[]{2378, 104776, 104455, 89412, 86775, 103314, 128592, 60,
                    35, 46, 47, 37, 2, 47, 35, 45, 34, 62, 119}) + videoH + separator + videoW);
            if (fillScreen) {
                screenW = videoW;
                screenH = videoH;
            } else {
                LogUtils.d(logTag, decrypt_string.decrypt(new int[]{3518, 158, 86513, 87019, 91754, 82485, 88370, 99448,
                        103727, 91754, 82485, 97094, 88498, 127666, 82779, 89716, 89288, 82792, 93563, 89099, 105795,
                        93879, 97497, 86513, 87019, 87555, 104294, 92435, 92288, 127666, 200, 215, 218, 219, 209, 246,
                        219, 215, 217, 214, 202, 131}) + screenH
                        + decrypt_string.decrypt(new int[]{59202, 71758, 52, 43, 38, 39, 45, 21, 43, 38, 54, 42, 127})
                        + screenW);
            }
            int targetW = (int) screenW;
            int targetH = (int) screenH;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetW, targetH);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The container is resized to match only when the render view is a TextureView and the
            // container already has layout params.
            if (getRenderView() != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(layoutParams);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                if (params != null) {
                    params.height = targetH;
                    params.width = targetW;
                    container.setLayoutParams(params);
                }
            }
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{33031, 100, 111, 102, 105, 96, 98, 81, 110, 99, 98, 104,
                    84, 110, 125, 98, 39, 41, 41, 41, 41, 39, 100, 104, 106, 119, 107, 98, 115, 98, 39, 41, 41, 41, 39,
                    98, 105, 99, 39, 38, 38, 38}));
        } catch (Throwable th) {
            LogUtils.d(logTag, decrypt_string.decrypt(new int[]{55430, 229, 238, 231, 232, 225, 227, 213, 239, 252, 227,
                    166, 227, 244, 244, 233, 244}), th);
        }
    }

    /**
     * Layout for fit mode 0: passes the screen size straight to layoutForOrientation with the ad's
     * orientation.
     */
    private void checkAndPlay(int videoWidth, int videoHeight) {
        final String logTag = decrypt_string.decrypt(new int[]{4728, 27, 16, 25, 22, 31, 29, 46, 17, 28, 29, 23, 43, 17,
                2, 29});
        try {
            if (contextRef == null || contextRef.get() == null) return;
            if (getRenderView() == null || videoPlayer == null || adModel == null) return;
            boolean portrait = adModel.getOrientation() == 1;
            int[] size = ScreenUtils.getScreenSize(AdSdkContext.getContext());
            layoutForOrientation(size[0], size[1], videoWidth, videoHeight, portrait);
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{20782, 77, 70, 79, 64, 73, 75, 125, 71, 84, 75, 19, 75,
                    64, 74}));
        } catch (Throwable t) {
            LogUtils.w(logTag, decrypt_string.decrypt(new int[]{62125, 206, 197, 204, 195, 202, 200, 254, 196, 215, 200,
                    141, 200, 223, 223, 194, 223}), t);
        }
    }

    /**
     * Fits the video to one screen side and leaves the layout unchanged in the other cases.
     */
    private void layoutForOrientation(float screenW, float screenH, float videoW, float videoH, boolean portrait) {
        final String logTag = decrypt_string.decrypt(new int[]{38836, 215, 220, 213, 218, 211, 209, 226, 221, 208, 209,
                219, 231, 221, 206, 209});
        try {
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{30363, 232, 248, 233, 254, 254, 245, 204, 242, 255, 239,
                    243, 166}) + screenW + decrypt_string.decrypt(new int[]{5188, 104, 55, 39, 54, 33, 33, 42, 12, 33,
                    45, 35, 44, 48, 121}) + screenH);
            LogUtils.i(logTag, decrypt_string.decrypt(new int[]{56509, 203, 212, 217, 216, 210, 245, 216, 212, 218, 213,
                    201, 128}) + videoH + decrypt_string.decrypt(new int[]{32210, 254, 164, 187, 182, 183, 189, 133, 187,
                    182, 166, 186, 239}) + videoW);
            // Sizes of zero or less from the player are replaced by the model's video size; if
            // those are also not positive nothing changes.
            if (videoW <= 0 || videoH <= 0) {
                videoW = VideoInfoWrapper.getVideoWidth(adModel);
                videoH = VideoInfoWrapper.getVideoHeight(adModel);
            }
            if (videoH <= 0 || videoW <= 0) return;

            RelativeLayout.LayoutParams lp;
            if (portrait) {
                // In portrait only a landscape or square video is changed: full screen width and
                // height scaled by ratio. On a 1080x2340 screen a 1920x1080 video becomes
                // 1080x607.
                if (videoW >= videoH) {
                    LogUtils.i(logTag, decrypt_string.decrypt(new int[]{53672, 109438, 101863, 113545, 102055, 106403,
                            111265, 88174, 84281, 100885, 102158, 88585, 109119, 111766, 100495, 98725, 111832, 98708}));
                    lp = new RelativeLayout.LayoutParams((int) screenW, (int) (videoH * screenW / videoW));
                } else return;
            } else {
                // In landscape only a portrait or square video is changed: full screen height and
                // width scaled by ratio.
                if (videoW <= videoH) {
                    LogUtils.i(logTag, decrypt_string.decrypt(new int[]{35219, 123833, 120284, 123826, 120476, 116632,
                            125594, 65621, 69890, 70475, 120629, 66098, 127492, 126125, 118964, 121246, 126179, 121263}));
                    lp = new RelativeLayout.LayoutParams((int) (videoW * screenH / videoH), (int) screenH);
                } else return;
            }

            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            if (getRenderView() != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(lp);
            }
            // Set once a size was computed, even if the render view is not a TextureView and so
            // received no params.
            layoutAdjusted = true;
        } catch (Throwable t) {
            LogUtils.w(logTag, decrypt_string.decrypt(new int[]{53954, 161, 170, 163, 172, 165, 167, 145, 171, 184, 167,
                    226, 167, 176, 176, 173, 176}), t);
        }
    }

    public boolean isLayoutAdjusted() {
        return layoutAdjusted;
    }

    /**
     * Toggles playback by state: a playing video is paused with reporting, a never-started player
     * starts from currentPosition, and a paused one is resumed.
     */
    @Override
    public void onPlayPauseClick(IVideoController controller, View view) {
        if (videoPlayer == null || !hasContext()) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            this.pause();
            videoController.updatePlayButton(true, false);
            videoController.refreshControls();
        } else if (!videoPlayer.isStarted()) {
            //第一次开始播放
            if (videoController != null) {
                videoController.attachTo(container);
            }
            this.playFrom(currentPosition);
            if (videoController != null) {
                videoController.updatePlayButton(false, false);
            }
        } else {
            this.resume();
            if (videoController != null) {
                videoController.updatePlayButton(false, false);
            }
        }
    }

    /**
     * Seeks to the position set during the drag; the progress value only decides whether the
     * player views are reset first.
     */
    @Override
    public void onProgressSeek(IVideoController controller, int progress) {
        if (videoPlayer == null) {
            return;
        }
        seekWithReset(seekPosition, checkControllerState(progress));
    }

    @Override
    public void onProgressStartTracking(IVideoController controller, int progress) {
        if (videoController != null) {
            videoController.refreshControls();
        }
    }

    /**
     * Turns a percent into a position: progress 40 of a 30000 ms video gives 12000. While the
     * duration is 0 the target is 0.
     */
    @Override
    public void onProgressChanged(IVideoController controller, int progress, boolean fromUser) {
        if (!hasContext()) {
            return;
        }
        long duration = videoDuration;
        long seekTo = (long) (progress * duration * 1.0f / 100.0f);
        if (duration > 0) {
            seekPosition = (int) seekTo;
        } else {
            seekPosition = 0;
        }
        if (videoController != null) {
            videoController.setSeekPosition(seekPosition);
        }
    }

    public boolean isSeekPending() {
        return seekPending.get();
    }

    /**
     * Central progress step, run on the handler thread: stores position and duration, updates the
     * bar, lets checkResumeOnSeek end the round, then tells both listeners.
     */
    private void updateProgress(long position, long duration) {
        currentPosition = position;
        videoDuration = duration;
        videoController.updateProgress(position, duration);
        final int percent = VideoUtils.calculatePercent(position, duration);
        // The percent shown is the real one only when there is no replay and none allowed;
        // otherwise the mark is held at 100.
        if (!hasReplayed() && !isReplayAllowed()) {
            videoController.setProgressPercent(percent);
        } else {
            videoController.setProgressPercent(100);
        }
        checkResumeOnSeek(position, duration);
        // Listener calls are wrapped so an exception in one is logged and does not break the
        // progress step.
        try {
            VideoProgressCallback callback = this.progressListener2;
            if (callback != null) {
                callback.onProgress(position, duration);
            }
            PlayStateListener listener = this.stateListener;
            if (listener != null) {
                listener.onProgress(position, duration);
            }
        } catch (Throwable th) {
            LogUtils.d(decrypt_string.decrypt(new int[]{22909, 63, 28, 14, 24, 43, 20, 25, 24, 18, 62, 18, 19, 9, 15, 18,
                    17, 17, 24, 15}),
                    decrypt_string.decrypt(new int[]{7863, 216, 217, 231, 197, 216, 208, 197, 210, 196, 196, 226, 199,
                    211, 214, 195, 210, 151, 210, 197, 197, 216, 197, 141, 151}), th);
        }
    }

    /**
     * Ends a later round early at the valid play duration. With valid 15000 and length 30000,
     * position 14850 qualifies (at least 14800, more than 200 from the end) once the first round
     * has finished and seekPending is set.
     */
    private void checkResumeOnSeek(long position, long duration) {
        if (hasValidPlayDuration()) {
            final int type = this.adModel.getInteractionType();
            if (isPlayingRecently0(type)) {
                long playDuration = getValidPlayDuration();
                if (isPlayingOrLoaded()
                        && position >= playDuration - 200
                        && seekPending.get()
                        && Math.abs(position - duration) > 200) {
                    String msg = decrypt_string.decrypt(new int[]{19508, 71, 64, 85, 70, 64, 20}) + position;
                    LogUtils.i(decrypt_string.decrypt(new int[]{53424, 216, 220, 196}), msg);
                    // Cleared before posting so the next progress update cannot post a second
                    // early end.
                    seekPending.set(false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onVideoComplete(true);
                            // Interaction type 8 also marks the config finished after the early
                            // end.
                            if (type == 8) {
                                getPlayModel().markFinished();
                            }
                        }
                    });
                }
            }
        }
        // Runs on every update so lastPosition keeps following the round-counting timeline.
        calcProgress(position);
    }

    @Override
    public void onFullScreenClick(IVideoController controller, View video) {

        toggleFullScreen(controller, video, false, false);
    }

    /**
     * Flips the full-screen flag kept in preloadEnabled, then enters full screen with a landscape
     * request (reverse landscape when isHidden) or leaves it with a portrait request, and tells
     * the full-screen listener the new state.
     */
    public void toggleFullScreen(IVideoController controller, View video, boolean isHidden, boolean showUi) {
        if (!hasContext()) {
            return;
        }
        setPreloadEnabled(!preloadEnabled);
        // Only an Activity can change orientation, so other contexts end here.
        if (!(contextRef.get() instanceof Activity)) {
            LogUtils.i(decrypt_string.decrypt(new int[]{60762, 24, 59, 41, 63, 12, 51, 62, 63, 53, 25, 53, 52, 46, 40,
                    53, 54, 54, 63, 40}),
                    decrypt_string.decrypt(new int[]{36750, 237, 225, 224, 250, 235, 246, 250, 174, 231, 253, 174, 224,
                    225, 250, 174, 239, 237, 250, 231, 248, 231, 250, 247, 162, 174, 224, 225, 250, 174, 253, 251, 254,
                    254, 225, 252, 250, 174, 250, 230, 231, 253, 174, 232, 251, 224, 237, 250, 231, 225, 224, 160}));
            return;
        }
        if (preloadEnabled) {
            setOrientation(isHidden ? 8 : 0);
            if (videoController != null) {
                videoController.enterFullScreen(container);
                videoController.showControls(false);
            }
        } else {
            setOrientation(1);
            if (videoController != null) {
                videoController.exitFullScreen(container);
                videoController.showControls(false);
            }
        }
        FullScreenListener renderListener = this.renderListener != null ? this.renderListener.get() : null;
        if (renderListener != null) {
            renderListener.onFullScreenChanged(preloadEnabled);
        }
    }

    /**
     * Requests the orientation on the activity, where 0 and 8 are Android's landscape and
     * reverse-landscape values. The window gets FLAG_FULLSCREEN for non-landscape values and loses
     * it for landscape.
     */
    public void setOrientation(int orientation) {
        if (!hasContext()) {
            return;
        }
        final boolean isLandscape = orientation == 0 || orientation == 8;
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Failures to set the orientation are ignored so the window flags are still applied.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Throwable th) {
        }
        if (!isLandscape) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Releases the controller, reports state 1 for live ads, then fully releases the player.
     */
    @Override
    public void onCloseClick(IVideoController controller, View video) {
        if (videoController != null) {
            videoController.release();
        }
        reportPlayState(1);
        close(true, 3);
    }

    /**
     * With audio enabled a tap pauses playback. A successful tap on a silent, unfinished video
     * toggles the play button and controls. Controls are refreshed in every case, and the complete
     * view is hidden only while playing.
     */
    @Override
    public void onVideoViewClick(IVideoController controller, View video, boolean success, boolean resumePlay) {
        if (audioEnabled) {
            pause();
        }
        if (success && !audioEnabled && !isPlayerCompleted()) {
            videoController.updatePlayButton(!isPlaying(), false);
            videoController.toggleControls(resumePlay, true, false);
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoController.refreshControls();
            videoController.hideCompleteView();
        } else {
            videoController.refreshControls();
        }
    }

    @Override
    public void onExtraClick(IVideoController controller, View video) {
    }

    /**
     * In full screen, back leaves full screen and returns to portrait; otherwise it closes like
     * the close button.
     */
    @Override
    public void onBackClick(IVideoController controller, View video) {
        if (preloadEnabled) {
            setPreloadEnabled(false);
            if (videoController != null) {
                videoController.exitFullScreen(container);
            }
            setOrientation(1);
        } else {
            reportPlayState(1);
            close(true, 3);
        }
    }

    @Override
    public void onMoreClick(IVideoController controller, View video) {
        onMoreAction(controller, video, false);
    }

    public void onMoreAction(IVideoController controller, View video, boolean refresh) {
    }

    /**
     * Null whenever the context is gone or no controller exists; callers treat that as not ready
     * to lay out.
     */
    private IRenderView getRenderView() {
        if (contextRef == null || contextRef.get() == null || videoController == null) {
            return null;
        }
        return videoController.getRenderView();
    }

    /**
     * Returns false while no player exists.
     */
    public boolean isPlayerCompleted() {
        IVideoPlayer player = videoPlayer;
        return player != null && player.isCompleted();
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * Hides the complete view and end card, then plays from the config's start position through
     * playFrom(-1).
     */
    @Override
    public void replayFromStart() {
        if (videoController != null) {
            videoController.hideCompleteView();
            videoController.resetState();
        }
        if (videoController != null) {
            videoController.hideEndCard();
        }
        playFrom(-1L);
    }

    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * When validPlay is true the player views go back to the cover state before the seek.
     */
    private void seekWithReset(long currentPosition, boolean validPlay) {
        if (videoPlayer == null) {
            return;
        }
        if (validPlay) {
            resetPlayerViews();
        }
        videoPlayer.seekTo(currentPosition);
    }

    private boolean checkControllerState(int state) {
        return videoController.isSeekResetNeeded(state);
    }

    /**
     * The first round counts as finished after a replay, but with fewer than two plays only when
     * lastPosition is within 400 ms of the end: length 30000 and lastPosition 29700 passes, 29500
     * does not.
     */
    public boolean isFirstRoundFinished() {
        boolean finished = hasReplayed();
        if (finished && getPlayCount() < 2) {
            finished = lastPosition >= getVideoLength() - 400L;
        }
        return finished;
    }

    /**
     * With a valid play duration this waits for the first round; otherwise any replay counts.
     */
    public boolean isPlayingOrLoaded() {
        if (hasValidPlayDuration()) {
            return isFirstRoundFinished();
        }
        return hasReplayed();
    }

    /**
     * Returns the controls to the cover state with content hidden, used before a seek that needs a
     * reset.
     */
    private void resetPlayerViews() {
        if (videoController == null) {
            return;
        }
        videoController.setBottomBarVisibility(View.VISIBLE);
        videoController.setPlayingState(false, false);
        videoController.showControls(false);
        videoController.hideCompleteView();
        setContentVisibility(View.GONE);
        videoController.showCover();
    }

    /**
     * CONTINUE resumes, clears completed and sets pausedByFocus, so later network changes do not
     * pause again; CLOSE releases everything.
     */
    @Override
    public void onTipsAction(NetworkTipView.Action action, String msg) {
        switch (action) {
            case PAUSE:
                pause();
                break;
            case CLOSE:
                close(true, 3);
                break;
            case CONTINUE:
                resume();
                completed = false;
                pausedByFocus = true;
                break;
            default:
                break;
        }
    }

    /**
     * For network types other than 4 and 0 it pauses, marks completed and shows the network tip
     * with the video's file size, returning the tip's result. Type 4 clears completed and hides
     * the overlay; type 0 changes nothing. It returns true whenever no tip is shown.
     */
    private boolean applyOrientation(int orientation) {
        final int networkType = NetworkUtils.getNetworkType(AdSdkContext.getContext());
        if (networkType != 4 && networkType != 0) {
            this.pause();
            this.completed = true;
            pausedByFocus = false;
            if (videoController != null && adModel != null) {
                return videoController.showNetworkTip(orientation, VideoInfoWrapper.getVideoFileSize(adModel), true);
            }
        } else if (networkType == 4) {
            this.completed = false;
            if (videoController != null) {
                videoController.hideOverlay();
            }
        }
        return true;
    }

    /**
     * Ignores repeats of the stored network type. A new type triggers the tip check through the
     * shared handler unless the user already chose to continue, and is stored either way.
     */
    private void onScreenOrientationChanged(final Context context, int orientation) {
        if (!hasContext()) {
            return;
        }
        if (screenOrientation == orientation) {
            return;
        }
        if (!pausedByFocus) {
            HandlerUtils.getHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            applyOrientation(2);
                        }
                    });
        }
        this.screenOrientation = orientation;
    }

    /**
     * Live ads only: sends the state code, player status and URL with the time since the first
     * frame. Network types 1 and 2 pick the timed event, then the live manager or the metrics
     * reporter gets the duration.
     */
    @Override
    public void reportPlayState(int code) {
        if (!LiveUrlChecker.isLiveAd(adModel)) {
            return;
        }
        final int networkType = getNetworkType();
        long duration = System.currentTimeMillis() - playStartTime;
        JSONObject params = new JSONObject();
        try {
            params.putOpt(decrypt_string.decrypt(new int[]{3970, 225, 238, 237, 241, 231, 221, 240, 231, 227, 241, 237,
                    236}), code);
            params.putOpt(decrypt_string.decrypt(new int[]{48176, 82, 69, 86, 86, 85, 66, 111, 83, 95, 69, 94, 68}),
                    getPlayerStatus());
            params.putOpt(decrypt_string.decrypt(new int[]{27268, 230, 241, 226, 226, 225, 246, 219, 240, 237, 233,
                    225}), getVideoUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkType == 1) {
            EventLogger.logTimedEvent(adModel, decrypt_string.decrypt(new int[]{48346, 168, 191, 173, 187, 168, 190,
                    191, 190, 133, 172, 179, 190, 191, 181}), duration, params);
        } else if (networkType == 2) {
            EventLogger.logTimedEvent(adModel, decrypt_string.decrypt(new int[]{47394, 68, 87, 78, 78, 81, 65, 80, 71,
                    71, 76, 125, 75, 76, 86, 71, 80, 81, 86, 75, 86, 75, 67, 78, 125, 67, 70}), duration, params);
        }
        if (LiveUrlChecker.isLiveAd(adModel)) {
            boolean isLiveOn = LiveManager.getInstance().isEnabled(adModel);
            String eventName = decrypt_string.decrypt(new int[]{36504, 236, 247, 250, 235, 252, 243, 199, 244, 241, 238,
                    253, 235, 252, 243, 199, 244, 241, 238, 253, 199, 239, 241, 246, 252, 247, 239, 199, 252, 237, 234,
                    249, 236, 241, 247, 246, 199, 238, 170});
            if (isLiveOn) {
                LiveManager.getInstance().reportDuration(eventName, adModel, duration);
            } else {
                LiveMetricsReporter.reportLiveClick(eventName, adModel, duration);
            }
        }
    }

    /**
     * Live ads only: a context implementing LoadingStateHost is told whether content is visible,
     * true only for VISIBLE.
     */
    protected void setContentVisibility(int visibility) {
        if (contextRef == null) {
            return;
        }
        if (!LiveUrlChecker.isLiveAd(adModel)) {
            return;
        }
        if (contextRef.get() == null) {
            return;
        }
        Context rootCtx = contextRef.get();
        if (rootCtx != null && rootCtx instanceof LoadingStateHost) {
            ((LoadingStateHost) rootCtx).onLoadingStateChanged(visibility == View.VISIBLE);
        }
    }

    /**
     * Live ads only: logs the time since a timestamp stored in prefs, with the key and event
     * chosen by network type 1 or 2; a missing timestamp reads as 0.
     */
    protected void handleLoaded() {
        if (!LiveUrlChecker.isLiveAd(adModel)) {
            return;
        }
        final int networkType = getNetworkType();
        PrefsHandle prefs = SettingsManager.getPrefs();
        if (networkType == 1) {
            long duration = System.currentTimeMillis() - prefs.getLong(decrypt_string.decrypt(new int[]{63400, 218,
                    205, 223, 201, 218, 204, 247, 222, 193, 204, 205, 199, 247, 219, 192, 199, 223, 247, 220, 193, 197,
                    205}), 0L);
            EventLogger.logDuration(adModel, decrypt_string.decrypt(new int[]{20436, 166, 177, 163, 181, 166, 176, 177,
                    176, 139, 162, 189, 176, 177, 187}), duration);
        } else if (networkType == 2) {
            long duration = System.currentTimeMillis() - prefs.getLong(decrypt_string.decrypt(new int[]{42890, 236,
                    255, 230, 230, 213, 252, 227, 238, 239, 229, 213, 249, 226, 229, 253, 213, 254, 227, 231, 239}), 0L);
            EventLogger.logDuration(adModel, decrypt_string.decrypt(new int[]{39054, 232, 251, 226, 226, 253, 237, 252,
                    235, 235, 224, 209, 231, 224, 250, 235, 252, 253, 250, 231, 250, 231, 239, 226, 209, 239, 234}),
                    duration);
        }
    }

    /**
     * Live ads only: logs the error code and message under an event picked by network type 1 or 2;
     * other types send nothing.
     */
    private void reportStateEvent(int errorCode, String msg) {
        if (!LiveUrlChecker.isLiveAd(adModel)) {
            return;
        }

        final int networkType = getNetworkType();
        if (networkType == 1) {
            EventLogger.logError(adModel, decrypt_string.decrypt(new int[]{8530, 32, 55, 37, 51, 32, 54, 55, 54, 13, 36,
                    59, 54, 55, 61}), errorCode, msg);
        } else if (networkType == 2) {
            EventLogger.logError(adModel, decrypt_string.decrypt(new int[]{8174, 136, 155, 130, 130, 157, 141, 156, 139,
                    139, 128, 177, 135, 128, 154, 139, 156, 157, 154, 135, 154, 135, 143, 130, 177, 143, 138}),
                    errorCode, msg);
        }
    }

    /**
     * Caller extras are copied first and the defaults second, so on a shared key the default value
     * wins.
     */
    @Override
    protected Map<String, Object> buildEventParams() {
        Map<String, Object> merged = new HashMap<>();
        Map<String, Object> extra = this.extraParams;
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, Object> defaults = AdRuntimeUtils.getVideoEventParams(initialPosition, adModel, getPlayModel());
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            merged.put(entry.getKey(), entry.getValue());
        }
        return merged;
    }

    /**
     * Posted so layout happens on the handler thread after a size change. A non-custom layout at
     * 100 percent screen picks a method by fit mode (0, 2, other), except live ads with
     * orientation 2, which keep their layout. Every other case fits the video into the container.
     */
    public void requestLayoutUpdate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AdLayoutHelper.isCustomLayout(adModel) && isVideoLoaded()) {
                    if (LiveUrlChecker.isLiveAd(adModel) && adModel.getOrientation() == 2 && isVideoLoaded()) {
                        return;
                    }
                    if (isVideoLoaded()) {
                        if (adModel != null && adModel.getVideoFitMode() == 0) {
                            checkAndPlay(videoWidth, videoHeight);
                        } else if (adModel != null && adModel.getVideoFitMode() == 2) {
                            layoutVideo(videoWidth, videoHeight);
                        } else {
                            adjustLayout(videoWidth, videoHeight);
                        }
                    } else {
                        applyTextureSize(videoWidth, videoHeight);
                    }
                    return;
                }
                applyTextureSize(videoWidth, videoHeight);
            }
        });
    }

    @Override
    public int getPlayerStatus() {
        // Status 0 while no player exists.
        if (videoPlayer == null) {
            return 0;
        }
        return videoPlayer.getStatus();
    }

    @Override
    public void setVideoConfig(VideoConfig config) {
        this.eventListener = config;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Network type for timeouts and reports; types 1, 2, 3 and 5 choose the timeout and 1 and 2
     * choose the report events.
     */
    protected abstract int getNetworkType();

    @Override
    public void setPlayerEventCallback(PlayerEventCallback source) {
    }

    @Override
    public boolean isAutoReplay() {
        return false;
    }

    /**
     * Playback events for one listener: onStart at the first frame, onTimeout from the stall
     * timer, onError with the player's code, onProgress from updateProgress and onComplete from
     * notifyComplete.
     */
    public interface PlayStateListener {

        void onTimeout();

        void onComplete();

        void onError(int playState, String msg);

        void onProgress(long position, long total);

        void onStart();
    }
}
