package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.appcard.EndingCardView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.net.AdListFetchTask;
import com.vivo.mobilead.render.BiddingHelper;
import com.vivo.mobilead.unified.base.banner.AdDetailDialog;
import com.vivo.mobilead.unified.base.banner.PromoteDialog;
import com.vivo.mobilead.unified.base.banner.dialog.listener.DialogClickListener;
import com.vivo.mobilead.unified.base.banner.dialog.model.DialogClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdClickCallback;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.util.List;

/**
 * What the unified ad formats share: requesting the ad list for the media's position, keeping the
 * first ad, and its bidding calls (each result reported once). The answer is handed to the format
 * on the main thread; a shown ad's clicks open it (openAd) and its details (showDetails).
 */
public abstract class UnifiedAdLoader implements AdListCallback {

    /** No ad has been loaded, so there is no price. */
    public static final int PRICE_NO_AD = -1001;
    /** The ad takes part in no bidding. */
    public static final int PRICE_NO_BIDDING = -2002;
    /** The ad has no valid price. */
    public static final int PRICE_INVALID = -2003;
    /** Code of a show that could not be made (no ad, or no view to show it in). */
    public static final int ERROR_NOT_SHOWN = 40220;

    protected final Context context;
    protected final AdParams adParams;
    private final int adType;
    protected volatile AdInfo adInfo;
    private final BiddingHelper bidding = new BiddingHelper();
    private volatile boolean destroyed;

    protected UnifiedAdLoader(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.adType = adType;
    }

    /** Requests an ad; the format hears {@link #onAdLoaded} or {@link #onAdLoadFailed}. */
    public void loadAd() {
        if (adParams == null || adParams.getPositionId() == null) {
            deliverFailure(new VivoAdError("no ad position", 40218));
            return;
        }
        final AdListFetchTask task = new AdListFetchTask(ScreenUtil.createRequestId(), adParams.getPositionId(), adType,
                adParams.getAdCount(), 1, 0, 0, null, null, null, this, adParams.getNativeExpressWidth(), -1, null, null, 0, adParams.getFloorPrice());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    deliverFailure(new VivoAdError(String.valueOf(e.getMessage()), 40216));
                }
            }
        });
    }

    /** The ad server's answer: the first ad is kept (its price is the loader's) and the ads handed to the format. */
    @Override
    public void onSuccess(final List<AdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            deliverFailure(new VivoAdError("no ad", 40219));
            return;
        }
        final AdInfo first = ads.get(0);
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    adInfo = first;
                    bidding.attach(first, adParams == null ? null : adParams.getSourceAppend());
                    onAdsLoaded(ads);
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String message) {
        deliverFailure(new VivoAdError(message, code));
    }

    private void deliverFailure(final VivoAdError error) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    onAdLoadFailed(error);
                }
            }
        });
    }

    protected abstract void onAdLoaded(AdInfo ad);

    /** The ads the server answered; a format that shows one ad takes the first. */
    protected void onAdsLoaded(List<AdInfo> ads) {
        onAdLoaded(ads.get(0));
    }

    protected abstract void onAdLoadFailed(VivoAdError error);

    public int getPrice() {
        return adInfo == null ? PRICE_NO_AD : bidding.getPrice();
    }

    public String getPriceLevel() {
        return bidding.getPriceLevel();
    }

    /** The media's win: the price is taken as BiddingHelper's rules say (frequency 1: the rank) and reported once. */
    public void sendWinNotification(int price) {
        if (bidding.checkWinPrice(price) == BiddingHelper.WIN_PRICE_ERROR) {
            VADLog.w("UnifiedAdLoader", "win price " + price + " is out of the ad's range");
        }
    }

    public void sendLossNotification(int price, int reason, int code, String token) {
        bidding.sendLossNotification(price, reason, code, token);
    }

    /**
     * A click on a shown ad, reported: an advertised app that is installed and has a deep link is offered
     * through PromoteDialog; any other ad opens the app or its landing page.
     */
    protected static void openAd(Context context, AdInfo ad, AdClickInfo clickInfo) {
        ReportUtil.reportAdClick(ad, clickInfo);
        AdItem item = ad == null ? null : ad.getAdItem();
        if (item != null && !TextUtils.isEmpty(item.getDeepLink()) && PromoteUtil.isAppInstalled(context, item.getPackageName())) {
            new PromoteDialog(context, item.getAppName(), item.getDeepLink(), ad, true).show();
        } else {
            AdClickHelper.handleClick(context, ad, clickInfo);
        }
    }

    /** Reports the ad's show in view (its place and size) as this format's. */
    protected void reportShow(AdInfo ad, View view) {
        ReportUtil.reportAdShow(null, ad, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight(),
                String.valueOf(adType), adParams == null ? null : adParams.getSourceAppend(), 1);
    }

    /** The ad's details (AdDetailDialog); its install button or details area is a click on the ad. */
    protected static void showDetails(final Context context, final AdInfo ad, final Runnable onClick) {
        AdDetailDialog dialog = new AdDetailDialog(context, false);
        dialog.setStartTime(System.currentTimeMillis());
        dialog.setData(ad);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(View view, int code, DialogClickInfo clickInfo, ClickConfig clickConfig) {
                if (code == 503 || code == 505) {
                    onClick.run();
                    openAd(context, ad, null);
                }
            }
        });
        dialog.show();
    }

    /** Hands a card's clicks on (a widget opens the ad's details) and its close. */
    /** The ending card over a finished video: its button or picture hands on to click, its close to close. */
    protected static void showEndingCard(Activity activity, FrameLayout page, AdInfo ad, AdWidgetClickListener click, View.OnClickListener close) {
        EndingCardView card = new EndingCardView(activity, 0);
        card.setBtnClick(click);
        card.setBgClick(click);
        card.setCloseClick(close);
        card.setTitle(ad.getTitle());
        card.setBtnText(ad);
        card.onBindAd(ad, null);
        page.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected static AdClickCallback cardCallback(final Context context, final Runnable onClick, final Runnable onClose) {
        return new AdClickCallback() {
            @Override
            public void onAdClick(View view, AdInfo ad, AdClickInfo clickInfo) {
                onClick.run();
                openAd(context, ad, clickInfo);
            }

            @Override
            public void onButtonClick(View view, AdInfo ad, AdClickInfo clickInfo) {
                onAdClick(view, ad, clickInfo);
            }

            @Override
            public void onWidgetClick(View view, AdInfo ad, AdClickInfo clickInfo) {
                showDetails(context, ad, onClick);
            }

            @Override
            public void onCloseClick() {
                onClose.run();
            }

            @Override
            public void onClose() {
                onClose.run();
            }
        };
    }

    public void destroy() {
        destroyed = true;
        adInfo = null;
        bidding.attach(null, null);
    }

    protected boolean isDestroyed() {
        return destroyed;
    }
}
