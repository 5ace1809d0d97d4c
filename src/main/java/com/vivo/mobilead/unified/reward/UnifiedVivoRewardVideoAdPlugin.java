package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.jsbridge.LightComponentWebView;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The reward video ad format run directly in the host: loads the media's reward video and shows it
 * over the activity in a VideoPlayerView, with the ad's light component page (LightComponentWebView)
 * on top when it has one. Watching to the end earns the reward; then the ending card
 * (EndingCardView) shows, whose close ends the ad.
 */
public class UnifiedVivoRewardVideoAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 9;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams, AD_TYPE);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showAd(final Activity activity) {
        final AdInfo ad = adInfo;
        if (ad == null || activity == null) {
            VivoAdError error = new VivoAdError("no ad loaded", ERROR_NOT_SHOWN);
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }
        final FrameLayout page = new FrameLayout(activity);
        final VideoPlayerView player = new VideoPlayerView(activity);
        page.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final LightComponentWebView component = ad.getInteractInfo() == null ? null : new LightComponentWebView(activity, false);
        if (component != null) {
            component.setJSVideoBridge(new LightComponentWebView.VideoBridgeListener() {
                @Override
                public void play() {
                    player.resumePlay();
                }

                @Override
                public void reducePlayTime(int time) {
                    // The pseudo-video plays for the ad's configured time; the page can't shorten it.
                }

                @Override
                public void pause() {
                    player.pausePlay();
                }

                @Override
                public void release() {
                    page.removeView(component);
                }
            });
            component.setOnAdsConvertListener(new LightComponentWebView.AdsConvertListener() {
                @Override
                public void onAdsConvert(boolean success) {
                    if (success) {
                        clicked(activity, ad, null);
                    }
                }
            });
            page.addView(component, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            component.loadAd(ad, page, ad.getSlotId());
        }
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(activity, ad, null);
            }
        });
        player.setMediaCallback(new VideoPlayerListener() {
            @Override
            public void onVideoPrepared() {
                if (component != null) {
                    component.onVideoPrepared();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }

            @Override
            public void onVideoStart() {
                if (component != null) {
                    component.onVideoStart();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                reportShow(ad, page);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onVideoPause() {
                if (component != null) {
                    component.onVideoPause();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (component != null) {
                    component.onVideoResume();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStop() {
                if (component != null) {
                    component.onVideoStop();
                }
            }

            @Override
            public void onVideoCompletion() {
                if (component != null) {
                    component.onVideoCompletion();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                if (listener != null) {
                    listener.onRewardVerify();
                }
                // After the player has finished its own completion (report, stop).
                page.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        showEndingCard(activity, page, ad);
                    }
                });
            }

            @Override
            public void onVideoBuffering(int percent) {
                if (component != null) {
                    component.onVideoBuffering(percent);
                }
            }

            @Override
            public void onVideoProgress(long position, long duration) {
                if (component != null) {
                    component.onVideoProgress(position, duration);
                }
            }

            @Override
            public void onVideoError(int errorCode, int extra, String errorMsg) {
                if (component != null) {
                    component.onVideoError(errorCode, extra, errorMsg);
                }
                VivoAdError error = new VivoAdError(errorMsg, errorCode);
                if (mediaListener != null) {
                    mediaListener.onVideoError(error);
                }
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setAdInfo(ad);
    }

    /** The ending card over the finished video: its button or picture opens the ad, its close ends it. */
    private void showEndingCard(final Activity activity, final FrameLayout page, final AdInfo ad) {
        showEndingCard(activity, page, ad, new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickInfo clickInfo) {
                clicked(activity, ad, clickInfo);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    private void clicked(Activity activity, AdInfo ad, AdClickInfo clickInfo) {
        if (listener != null) {
            listener.onAdClick();
        }
        openAd(activity, ad, clickInfo);
    }

    @Override
    protected void onAdLoaded(AdInfo ad) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
