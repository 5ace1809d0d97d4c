/*
 * Shows an ad's first image as timed playback. setAdInfo loads the image and reads durations from
 * the ad strategy; a successful load starts play, and a one-second scheduled task reports progress
 * until the position reaches durationMs, when completePlay sends a play report and stops. Window
 * focus changes pause and resume through playState, and UI changes are posted to a main-thread
 * handler while ticks run on a single-thread executor.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {
	private static final String TAG = VideoPlayer.class.getSimpleName();

    private VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    private AdInfo adObject ;
    
    private ADWidget adWidget;
    
    private VideoPlayerListener mediaCallback;
    
    private long lastPosition;
    /**
     * Playback state code: 4 after startPlay, 5 after pausePlay, 6 after resumePlay, 10 inside
     * completePlay, 11 after a reset; isPlaying treats 4 and 6 as playing.
     */
    private int playState = 1;
    /**
     * Non-null while the progress timer runs; startProgressTimer refuses to start a second one and
     * stopProgressTimer clears it.
     */
    private ScheduledExecutorService progressExecutor;
    
    /**
     * Advanced by 1000 per tick on the main thread, only while a media callback is set.
     */
    private int currentPosition;
    //时间单位是毫秒
    private int durationMs;
    /**
     * Set from the strategy's cache time but raised to at least durationMs.
     */
    private int videoDurationMs;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Remembers across a focus loss whether playback was running, so regaining focus resumes only
     * what was playing; starts true.
     */
    private boolean resumeOnFocus = true;

    private PlaybackReport reportParams;
    
    /**
     * Seconds; replaced by the strategy's preload count whenever getDuration sees a strategy.
     */
    private int durationSec = 15;
    private float touchDownY;
    
    
	public VideoPlayerView(Context context) {
        super(context);
    }

    private void resetVideoView() {
        try {
            // The state changes at once on the calling thread, while the overlay and screen-on
            // flag are changed on the main thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    overlayView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[] {1303}) + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // With a strategy, returns preload count times 1000, e.g. 15 gives 15000, and stores the
        // count in durationSec; otherwise durationSec is returned as it stands.
        if (adObject != null && adObject.getStrategy() != null) {
            durationSec = adObject.getStrategy().getPreloadCount();
            return durationSec * 1000;
        }
        return durationSec;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void pausePlay() {
        mainHandler.post(new SafeRunnable() {
        @Override
        public void safelyRun() {
           try {
               // Only a started (4) or resumed (6) player pauses; other states ignore the call, so
               // pausing twice notifies the callback once.
               if (playState == 4 || playState == 6) {
                   if (mediaCallback != null) {
                       mediaCallback.onVideoPause();
                   }
                   overlayView.setVisibility(GONE);
                   playState = 5;
                   setKeepScreenOn(false);
                   stopProgressTimer();
               }
           } catch (Exception e) {
               VADLog.e(decrypt_string.decrypt(new int[] {49858, 145, 163, 164, 167, 144, 183, 172, 172, 163, 160, 174, 167}), decrypt_string.decrypt(new int[] {37613}) + e.getMessage());
           }
        }
       });
    }

    @Override
    public void stopPlay() {
        // Clears the last and current positions and stops the timer before the state is reset to 11.
        lastPosition = 0;
        currentPosition = 0;
        stopProgressTimer();
        resetVideoView();
    }

    @Override
    public void resumePlay() {
        mainHandler.post(new SafeRunnable() {
        @Override
        public void safelyRun() {
           try {
               // Only a paused player (5) resumes, so a resume on focus gain after a stop or
               // completion does nothing.
               if (playState == 5) {
                   if (mediaCallback != null) {
                       mediaCallback.onVideoResume();
                   }
                   overlayView.setVisibility(GONE);
                   playState = 6;
                   setKeepScreenOn(true);
                   startProgressTimer();
               }
           } catch (Exception e) {
               VADLog.e(decrypt_string.decrypt(new int[] {18622, 237, 223, 216, 219, 236, 203, 208, 208, 223, 220, 210, 219}), decrypt_string.decrypt(new int[] {31884}) + e.getMessage());
           }
        }
       });
    }

    @Override
    protected void initViews() {
        adWidget = new ADWidget(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adWidget.setLayoutParams(params);
        // Clicks on the image widget are forwarded as clicks on this view, so listeners set on the
        // player receive them.
        adWidget.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(adWidget);
        setBackgroundColor(Color.BLACK);
        // A fresh report object per view; its fields keep their defaults unless other code sets
        // them before completePlay sends it.
        reportParams = new PlaybackReport();
        onViewsCreated();
    }

    @Override
    public void setMediaCallback(VideoPlayerListener callback) {
        mediaCallback = callback;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumePlay();
            }
        } else {
            // Read synchronously before the posted pausePlay runs, so this captures the state from
            // before the pause.
            resumeOnFocus = isPlaying();
            pausePlay();
        }
    }
    
    public boolean isPlaying(){
    	if(playState == 4 || playState == 6)	return true;
    	return false;
    }

    public void completePlay() {
        // Completion is reported with behavior type 1, then stopPlay zeroes positions, stops the
        // timer and moves the state on to 11.
        playState = 10;
        if(mediaCallback!=null){mediaCallback.onVideoCompletion();}
        reportParams.behaviorType =  1;
        ReportUtil.reportPlayerBehavior(reportParams.requestId,reportParams.adToken,reportParams.positionId,reportParams.sourceId,1,reportParams.contentId,reportParams.mediaUrl,reportParams.reportTag,null,reportParams.extra);
        stopPlay();
    }

    @Override
    public void setAdInfo(AdInfo adMaterial) {
        this.adObject = adMaterial;
        AdDetailInfo adDetailInfo = adMaterial.getNativeInfo();
        // The first image of the native info is used; with no native info or no images the fixed
        // default is kept, and loading is skipped when the chosen resource is empty.
        String resource = decrypt_string.decrypt(new int[] {50269});
        if (adDetailInfo !=null){
            List<String> imgList = adDetailInfo.getImages();
            if (imgList != null && imgList.size() > 0) {
                resource = imgList.get(0);
            }
        }

        if (!TextUtils.isEmpty(resource)) {
            ImageLoader2.getInstance().load(resource, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The callback hears prepared before start, then play begins; the extra timer
                    // start has no effect when an executor already exists, since
                    // startProgressTimer returns early.
                    adWidget.setImageBitmap(bitmap);
                    if(mediaCallback!=null){mediaCallback.onVideoPrepared();}
                    startPlay();
                    startProgressTimer();
                }
                @Override
                public void onFailed(VivoAdError error) {
                    String errorMsg = decrypt_string.decrypt(new int[]{12946, 253, 252, 212, 243, 251, 254, 178, 178, 191, 191, 191, 191, 191, 178});
                    errorMsg += error.getErrorMsg();
                    VADLog.e(decrypt_string.decrypt(new int[]{55026, 160, 151, 133, 147, 128, 150, 164, 155, 150, 151, 157, 187, 159, 147, 149, 151, 164, 155, 151, 133}), errorMsg);
                    // A failed load reports error code 40214 to the callback and never starts
                    // play.
                    if(mediaCallback!=null){mediaCallback.onVideoError(40214,0,error.getErrorMsg());}
                }
            });
        }
        AdConfig config = adMaterial.getStrategy();
        if (config != null) {
            // Worked example: preload count 15 and cache time 10000 give durationMs 15000 and
            // videoDurationMs raised to 15000; without a strategy both stay 0.
            durationMs = config.getPreloadCount() * 1000;
            videoDurationMs = config.getCacheTime();
            if ((videoDurationMs < durationMs)) {
                videoDurationMs = durationMs;
            }
        }
    }

    public void startPlay(){
        mainHandler.post(new SafeRunnable() {
        @Override
        public void safelyRun() {
       try {
           if (mediaCallback != null) {
               mediaCallback.onVideoStart();
           }
           playState = 4;
           overlayView.setVisibility(GONE);
           setKeepScreenOn(true);
           startProgressTimer();
       } catch (Exception e) {
           VADLog.e(decrypt_string.decrypt(new int[] {53434, 233, 219, 220, 223, 232, 207, 212, 212, 219, 216, 214, 223}), decrypt_string.decrypt(new int[] {8151}) + e.getMessage());
       }
        }
       });
    }

    /**
     * Ticks every 1000 ms with no initial delay. Each tick posts to the main thread either
     * completion, when currentPosition equals durationMs exactly, or a progress report followed by
     * a 1000 ms advance. With durationMs 15000, progress is reported at 0 through 14000 and the
     * sixteenth tick completes; with durationMs 0 the first tick completes. Position only advances
     * while a media callback is set.
     */
    protected void startProgressTimer() {
        if(progressExecutor!=null){return;}    	
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (progressExecutor == null || progressExecutor.isShutdown()) {
                stopPlay();
            }
			if (currentPosition == durationMs) {
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        completePlay();
                        mainHandler.removeCallbacks(this);
                    }
                });
            } else {
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoProgress(currentPosition, getDuration());
                            currentPosition += 1000;
                        }
                    }
                });
            }
        }
       },0,1000, TimeUnit.MILLISECONDS);
    }

    protected void stopProgressTimer() {
        try {
            // shutdownNow interrupts the scheduled task, and nulling the field lets the next
            // startProgressTimer create a new executor.
            if (progressExecutor!=null){progressExecutor.shutdownNow();progressExecutor = null;}
        } catch (Exception e) {
        }
    }
    
    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down position is kept so the up event can measure vertical travel.
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpY = event.getY();
                        // When intercept is true, or travel is 5 dp or less, control falls through
                        // to default and returns false, leaving normal click handling in place.
                        if (!intercept) {
                            if (Math.abs(touchUpY - touchDownY) > DensityUtils.dip2px(getContext(), 5)) {//滑动超过一定距离时消费事件，不触发点击
                                return true;
                            }
                        } 
                    default:
                        return false;
                }
                return false;
            }
        });
    }


	@Override
	public void setNeedLooper(boolean needLooper) {
	
	}
}
