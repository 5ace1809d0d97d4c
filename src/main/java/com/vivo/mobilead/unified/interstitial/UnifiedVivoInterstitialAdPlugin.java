package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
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
import com.vivo.mobilead.unified.base.nativecard.NativeAdCardView;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The interstitial ad format run directly in the host: loads the media's image or video
 * interstitial and shows it over the activity, the image one as a card (NativeAdCardView), the
 * video one in a VideoPlayerView followed by its ending card (EndingCardView).
 */
public class UnifiedVivoInterstitialAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 3;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Loads a video interstitial; its playback is told to the media listener. */
    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        final AdInfo ad = adInfo;
        if (ad == null) {
            notShown();
            return;
        }
        final FrameLayout page = new FrameLayout(context);
        NativeAdCardView card = new NativeAdCardView(context);
        card.setClickCallback(cardCallback(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                close(page);
            }
        }));
        card.render(ad, ad.getTemplateType());
        page.addView(card, new FrameLayout.LayoutParams(card.getDefaultWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        attach((Activity) context, page);
        reportShow(ad, card);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void showVideoAd(final Activity activity) {
        final AdInfo ad = adInfo;
        if (ad == null || activity == null) {
            notShown();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError("no ad loaded", ERROR_NOT_SHOWN));
            }
            return;
        }
        final FrameLayout page = new FrameLayout(activity);
        attach(activity, page);
        VideoPlayerView player = new VideoPlayerView(activity);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(ad, null);
            }
        });
        player.setMediaCallback(new VideoPlayerListener() {
            @Override
            public void onVideoPrepared() {
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }

            @Override
            public void onVideoStart() {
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
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onVideoCompletion() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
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
            }

            @Override
            public void onVideoProgress(long position, long duration) {
            }

            @Override
            public void onVideoError(int errorCode, int extra, String errorMsg) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(errorMsg, errorCode));
                }
                close(page);
            }
        });
        page.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setAdInfo(ad);
    }

    private void showEndingCard(Activity activity, final FrameLayout page, final AdInfo ad) {
        showEndingCard(activity, page, ad, new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickInfo clickInfo) {
                clicked(ad, clickInfo);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(page);
            }
        });
    }

    /** Lays the page that holds the shown ad, dimmed, over the activity's content. */
    private static void attach(Activity activity, FrameLayout page) {
        page.setBackgroundColor(Color.argb(153, 0, 0, 0));
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void close(View page) {
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    private void clicked(AdInfo ad, AdClickInfo clickInfo) {
        if (listener != null) {
            listener.onAdClick();
        }
        openAd(context, ad, clickInfo);
    }

    private void notShown() {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError("no ad loaded", ERROR_NOT_SHOWN));
        }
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
