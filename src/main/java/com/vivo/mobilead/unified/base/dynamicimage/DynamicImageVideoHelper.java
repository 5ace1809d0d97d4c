/*
 * Simulates video playback for an ad view without decoding any media. A one-second ticker advances
 * a mock position and reports progress to a VideoPlayerListener, together with start, pause,
 * resume and completion, and it keeps the screen awake while playing. setVideoInfo begins
 * playback, using the strategy's preload count as the length in seconds; window focus changes
 * pause and resume it, and complete sends a player-behavior report through ReportUtil and then
 * resets. Listener callbacks and state changes run on the main looper through mainHandler, while
 * the ticker runs on its own single-thread scheduler and posts each tick back to the main thread.
 * setVideoListener must be called before setVideoInfo for the listener to receive onVideoPrepared.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.player.PlaybackReport;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.unified.base.banner.ViewStatusListener;
import com.vivo.mobilead.unified.base.view.MockVideoView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DynamicImageVideoHelper implements ViewStatusListener {
    /**
     * isPlaying counts PLAYING, which is set by start, and RUNNING, which is set by resume; reset
     * moves the state to RELEASE.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_RUNNING = 6;
    private static final int STATE_COMPLETE = 10;
    private static final int STATE_RELEASE = 11;

    private static String TAG = "DynamicImageMockVideoHelper";
    /**
     * The mock position in milliseconds, raised by 1000 on the main thread after each progress
     * report.
     */
    private int currentPosition;
    private long elapsedMillis;
    /**
     * Set by setVideoInfo to the preload count times 1000; until then it is 0, so a ticker that is
     * already running completes on its first tick.
     */
    private int maxPosition;
    private int playState;
    private PlaybackReport reporter;
    private MockVideoView adView;
    private int bufferLimit;
    private Handler mainHandler;
    private ScheduledExecutorService progressScheduler;
    /**
     * Remembers whether playback was running when focus was lost, so regaining focus resumes only
     * in that case.
     */
    private boolean resumeOnFocus = true;
    /**
     * Used as the length in seconds until a strategy supplies a preload count.
     */
    private int durationSeconds = 15;
    private VideoPlayerListener videoListener;
    private float touchDownY;
    private AdInfo videoInfo;

    {
        VideoConstant.PlayerType player_Type=VideoConstant.PlayerType.EXO;
        // The handler is bound to the main looper, so posted work runs on the UI thread whichever
        // thread calls in.
        playState=STATE_NONE;
        mainHandler=new Handler(Looper.getMainLooper());
    }

    /**
     * Registers itself as the view's status listener so that focus changes reach
     * onWindowFocusChanged.
     */
    public DynamicImageVideoHelper(MockVideoView view){
        adView=view;
        adView.setViewStatusListener(this);
        reporter=new PlaybackReport();
    }

    /**
     * Acts only from PAUSE, moving to RUNNING and restarting the ticker; in any other state the
     * posted work does nothing.
     */
    public void resume(){
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try{
                    if(playState == STATE_PAUSE){
                        if(videoListener!=null){
                            videoListener.onVideoResume();
                        }
                        playState = STATE_RUNNING;
                        if(adView!=null){
                            adView.setKeepScreenOn(true);
                        }
                        startProgressTimer();
                    }
                } catch(Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{31479, 164, 150, 145, 146, 165, 130, 153, 153, 150, 149, 155, 146}), decrypt_string.decrypt(new int[]{52506}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike resume, this moves to PLAYING from any state.
     */
    public void start(){
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if(videoListener!=null){
                        videoListener.onVideoStart();
                    }
                    playState = STATE_PLAYING;
                    if(adView!=null) {
                        adView.setKeepScreenOn(true);
                    }
                    startProgressTimer();
                }catch(Exception e){
                    VADLog.e(decrypt_string.decrypt(new int[]{52825, 10, 56, 63, 60, 11, 44, 55, 55, 56, 59, 53, 60}),  decrypt_string.decrypt(new int[]{61621}) + e.getMessage());
                }
            }
        });
    }

    // Ticks once a second, reporting mock progress until maxPosition is reached
    protected void startProgressTimer(){
        // Allows one scheduler at a time; stopProgressTimer clears the field so that a later call
        // creates a new one.
        if(progressScheduler!=null){
            return;
        }
        progressScheduler=Executors.newSingleThreadScheduledExecutor();
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(progressScheduler == null || progressScheduler.isShutdown()){
                    reset();
                }
                // The position moves from 0 in steps of 1000 and maxPosition is preloadCount*1000;
                // a position that skipped past it completes too. For example, a preload count of 5 gives
                // progress reports at 0 through 4000 and completion at 5000.
                if(currentPosition>= maxPosition){
                    // Completion is posted to the main thread, and complete calls reset, which
                    // shuts this scheduler down and ends further ticks.
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            complete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else{
                    // The position advances only when a listener is set, because the report and
                    // the increment happen together.
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if(videoListener!=null){
                                videoListener.onVideoProgress(currentPosition,getDurationMillis());
                                currentPosition+=1000;
                            }
                        }
                    });
                }
            }
        },0L,1000L,TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing the field after shutdownNow lets startProgressTimer create a fresh scheduler later.
     */
    protected void stopProgressTimer(){
        try {
            if(progressScheduler!=null){
                progressScheduler.shutdownNow();
                progressScheduler =null;
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus){
            if(resumeOnFocus){
                resume();
            }
        } else {
            // isPlaying is read before pause's posted work changes the state.
            resumeOnFocus=isPlaying();
            pause();
        }
    }

    /**
     * Marks RELEASE at once, while clearing keep-screen-on is posted to the main thread.
     */
    private void disableKeepScreenOn() {
        try {
            playState=STATE_RELEASE;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(adView!=null) {
                        adView.setKeepScreenOn(false);
                    }
                }
            });
        }catch(Exception e){
            VADLog.e(TAG,  decrypt_string.decrypt(new int[]{28994}) + e.getMessage());
        }
    }

    public int getElapsed() {
        return (int) elapsedMillis;
    }

    public boolean isPlaying(){
        return playState == STATE_PLAYING || playState == STATE_RUNNING;
    }

    public void onViewStatusChanged(boolean isVisible) {
    }

    /**
     * After the report, reset sets the state to RELEASE, so a later resume does nothing because
     * resume acts only from PAUSE.
     */
    public void complete(){
        playState=STATE_COMPLETE;
        if(videoListener!=null){
            videoListener.onVideoCompletion();
        }
        reporter.behaviorType=1;
        ReportUtil.reportPlayerBehavior(reporter.requestId,reporter.adToken,reporter.positionId,reporter.sourceId,reporter.behaviorType,reporter.contentId,reporter.mediaUrl,reporter.reportTag,null,reporter.extra);
        reset();
    }

    /**
     * Acts only from PLAYING or RUNNING; it stops the ticker and lets the screen turn off.
     */
    public void pause(){
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if(playState == STATE_PLAYING || playState == STATE_RUNNING) {
                        if (videoListener != null) {
                            videoListener.onVideoPause();
                        }
                        playState = STATE_PAUSE;
                        if (adView != null) {
                            adView.setKeepScreenOn(false);
                        }
                        stopProgressTimer();
                    }
                } catch(Exception e){
                    VADLog.e(decrypt_string.decrypt(new int[]{16251, 40, 26, 29, 30, 41, 14, 21, 21, 26, 25, 23, 30}), decrypt_string.decrypt(new int[]{29053}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Leaves currentPosition unchanged, so only elapsedMillis is zeroed.
     */
    public void reset(){
        elapsedMillis=0;
        stopProgressTimer();
        disableKeepScreenOn();
    }

    /**
     * A strategy's preload count overrides the 15-second default on each call; for example, a
     * count of 5 returns 5000.
     */
    public int getDurationMillis() {
        if(videoInfo!=null&&videoInfo.getStrategy()!=null){
            durationSeconds=videoInfo.getStrategy().getPreloadCount();
        }
        return durationSeconds*1000;
    }

    /**
     * Null is ignored. For example, a preload count of 5 with a cache time of 3000 gives a
     * maxPosition of 5000, and bufferLimit is raised to 5000.
     */
    public void setVideoInfo(AdInfo videoInfo){
        if(videoInfo==null){
            return;
        }
        this.videoInfo=videoInfo;
        if(videoListener!=null) {
            videoListener.onVideoPrepared();
        }
        AdConfig config = videoInfo.getStrategy();
        if(config!=null){
            maxPosition = config.getPreloadCount()*1000;
            bufferLimit = config.getCacheTime();
            if(bufferLimit<maxPosition){
                bufferLimit=maxPosition;
            }
        }
        // startProgressTimer runs here at once on the caller's thread, so when the posted start
        // calls it later, it finds a scheduler already running and returns.
        start();
        startProgressTimer();
    }

    /**
     * Replaces any touch listener already set on the view.
     */
    public void setSwipeGuard(final boolean swipeGuard) {
        if(adView!=null){
            adView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the Y position of the press so it can be compared with the
                            // position at release.
                            touchDownY=event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float deltaY = event.getY() - touchDownY;
                            // Without the guard, a release after a vertical move of more than 5dp is consumed
                            if(!swipeGuard && Math.abs(deltaY)>DensityUtils.dip2px(adView.getContext(),5)){
                                return true;
                            }
                    }
                    // Other events, and releases under the threshold, return false so that the
                    // view's own click handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * Returns the next position to be reported, because the value is raised right after each
     * report.
     */
    public int getPosition() {
        return currentPosition;
    }

    /**
     * Set this before setVideoInfo; otherwise the onVideoPrepared call is missed.
     */
    public void setVideoListener(VideoPlayerListener videoListener) {
        this.videoListener = videoListener;
    }
}
