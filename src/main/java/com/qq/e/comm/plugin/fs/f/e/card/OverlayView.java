/*
 * Shows an ad landing page in a full-screen black overlay: a web view fills the layout, with a
 * close image in the top-right corner and, depending on adPosition, a loading hint view and a
 * progress view stacked above it. The page load starts in one of two ways: player updates
 * (onPlayerStateChanged, then checkLoadTime, then loadLandingPage) or display() when nothing has
 * loaded yet. The web view callback records the first outcome in resultState, reloads a failing
 * URL once and sends the matching reports. The flags loadStarted, loading, errorReceived,
 * failedUrlReloaded and shownOnce are shared by the callback, the delayed runnables and the
 * host-facing methods. onDestroy reports loads that produced no result and loads that started but
 * were never shown.
 */
package com.qq.e.comm.plugin.fs.f.e.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.CardAdData;
import com.qq.e.comm.plugin.adrequest.ApkDownloadWorker;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dialog2.ProgressView;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;
import com.qq.e.comm.plugin.fs.cache.AdTimeCalculator;
import com.qq.e.comm.plugin.fs.policy.AdPolicy;
import com.qq.e.comm.plugin.jsapi.handler.AdDataHandler;
import com.qq.e.comm.plugin.player.state.PlayerState;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.e.comm.plugin.touch.record.TouchRecord;
import com.qq.ads.comm.plugin.util.AdEventReporter;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.UrlUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewCallback;
import com.qq.e.comm.plugin.router.ActionCallback;

/**
 * Registered as the click listener of the close image only, so onClick below ignores every other
 * view.
 */
class OverlayView extends RelativeLayout implements OverlayHost, View.OnClickListener {

    /**
     * Created in the constructor. It starts hidden when showDelay is positive; display() then
     * either hides it or reveals it after the delay.
     */
    private final ImageView closeImage;
    /**
     * Built by WebViewBuilder; its view is the first child, so every later child is drawn above
     * it.
     */
    private final ActionContext webView;
    /**
     * Created only when AdLoadingView.isEnabled(adPosition) is true and null otherwise, which is
     * why every use checks it first.
     */
    private AdLoadingView hintView;
    /**
     * Extra touch area around the close image; the layout margins subtract it so the image stays
     * put. padding.top is also the value sent with two reports.
     */
    private ApkDownloadWorker.Insets padding;
    /**
     * Exists only when adPosition is 1; dismissed on the first error, on the first successful
     * finish, or three seconds after a load starts.
     */
    private ProgressView progressView;

    //回调
    private OverlayListener listener;

    /**
     * Cast to CardAdData when reading the landing URL or the delayed-load flag.
     */
    private final AdData2 adInfo;

    /**
     * Compared with two strings from decrypt_string.decrypt to choose which report numbers and
     * which showDelay key apply; other values skip those steps.
     */
    private final String adType;
    private final int adPosition;
    /**
     * Kept only as a field; no method here reads it.
     */
    private final AdPolicy adData;
    /**
     * Built once from the ad and passed to every report this view sends.
     */
    private final ReportParams reportContext;
    /**
     * One instance shared by the success and error reports of one adType branch; the URL put into
     * it replaces the previous value under the same key.
     */
    private final ReportParams2 reportParams;


    /**
     * Written at most once: TRUE on the first page finish with no prior error, FALSE on the first
     * error. onDestroy checks it for null.
     */
    private Boolean resultState;  // 如果结果非空，表示加载完毕
    /**
     * Set only when display() passes its failure check and makes the view visible.
     */
    private boolean shown;        // 是否已显示界面

    /**
     * Once set, later errors only reveal the hint view, and onPageFinished no longer counts as
     * success.
     */
    private boolean errorReceived;     // 是否收到过加载错误
    /**
     * Together with errorReceived it makes display() give up unless the hint view is showing.
     */
    private boolean failedUrlReloaded; // 出错的url是否已重新加载过

    private boolean shownOnce;    // hide后再show，始终只会触发一次显示
    /**
     * Kept so onDestroy can cancel the three-second countdown that dismisses the progress view.
     */
    private CountDownTimer hideTimer;
    /**
     * Stops repeated terminal player states from calling show() more than once.
     */
    private boolean showOnce;

    /**
     * Set once a landing-page load is attempted, so neither player updates nor display() start a
     * second load.
     */
    private boolean loadStarted;

    /**
     * Starts true, is set true again whenever a load begins and becomes false on any page finish.
     * The timeout runnable reads it to decide whether to reveal the hint view; errors leave it
     * unchanged.
     */
    private volatile boolean loading = true;
    /**
     * Read from the data store by loadDelayConfig with a default of 0. A value of zero or less
     * shows the close image from the start.
     */
    private int showDelay;        // 关闭按钮显示前的延时（秒）

    /**
     * Treated as seconds: checkLoadTime multiplies it by 1000 before comparing it with
     * milliseconds.
     */
    private final int maxDuration;
    /**
     * Also seconds, read once at construction with a default of 3, and subtracted from the load
     * threshold in checkLoadTime.
     */
    private final int minDuration = PluginRuntime.getInstance().getDataStore().getInt(
            decrypt_string.decrypt(new int[]{20419, 177, 166, 180, 162, 177, 167, 149, 170, 167, 166, 172, 135, 166, 174, 172, 132, 162, 174, 166, 147, 177, 166, 175, 172, 162, 167, 151, 170, 174, 166}), 3);


    /**
     * The order of steps matters: adType must be set before loadDelayConfig reads it, and
     * showDelay must be known before the close image's visibility is chosen further down.
     */
    OverlayView(Context context, AdData2 info, String adType, int adPosition, AdPolicy adData) {
        super(context);

        // Opaque black shows through the web view, whose own background is made transparent at the
        // end of the constructor.
        setBackgroundColor(0xFF000000);

        this.adType = adType;
        this.adPosition = adPosition;
        this.adData = adData;

        // 上报参数
        this.reportParams = new ReportParams2();
        this.adInfo = info;

        // 广告展示时间
        this.maxDuration = RewardTimer.getDuration(info);

        // 上报参数
        this.reportContext = ReportParams.fromAd(info);

        // Fills showDelay for the two known ad types; other types keep 0.
        loadDelayConfig();

        WebViewBuilder builder = new WebViewBuilder(context, info, true);
        webView = builder.build();

        // Adds a handler that receives the ad data to the web view's action callback; setListener
        // registers a second processor later.
        webView.getActionCallback().add(new AdDataHandler(info));
        // This callback decides the single load result and sends the load reports; most of its
        // methods only log.
        webView.setCallback(new WebViewCallback() {
            // Set in onPageStarted and used for the elapsed-time reports; it stays 0 until a page
            // has started.
            long pageStartTime;

            @Override
            public void onCloseWindow() {
                SdkLogger.log(decrypt_string.decrypt(new int[]{2175, 58, 17, 27, 60, 30, 13, 27, 41, 22, 26, 8, 95, 16, 17, 51,
                        26, 25, 11, 62, 15, 15, 19, 22, 28, 30, 11, 22, 16, 17}), new Object[0]);
            }

            @Override
            public void onProgressChanged(int progress) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{26752, 197, 238, 228, 195, 225, 242, 228, 214, 233, 229, 247, 160,
                        239, 238, 208, 242, 239, 231, 242, 229, 243, 243, 195, 232, 225, 238, 231, 229, 228, 160, 186,
                        160}) + progress, new Object[0]);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                // The first error marks errorReceived, reloads the failing URL once, dismisses the
                // progress view, tells the listener and records the result. Any later error only
                // reveals the hint view. Example: the page fails, so it is reloaded; if the reload
                // fails too, the second call shows the hint.
                SdkLogger.log(decrypt_string.decrypt(new int[]{4978, 55, 28, 22, 49, 19, 0, 22, 36, 27, 23, 5, 82, 29, 28, 32,
                        23, 17, 23, 27, 4, 23, 22, 55, 0, 0, 29, 0, 82, 72, 82}) + description, new Object[0]);
                if (errorReceived) {
                    if (AdLoadingView.isEnabled(OverlayView.this.adPosition) && hintView != null) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{42455, 146, 185, 179, 148, 182, 165, 179, 129, 190, 178,
                                160, 247, 164, 191, 184, 160, 247, 177, 182, 187, 187, 181, 182, 180, 188, 129, 190,
                                178, 160, 247}), new Object[0]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Set before the reload so that an error from the reloaded URL goes down the
                // hint-view branch above.
                errorReceived = true;
                // 出错时仅重新加载一次失败的url
                if (!failedUrlReloaded) {
                    if (webView != null) {
                        webView.loadUrl(failingUrl);
                    }
                    failedUrlReloaded = true;
                }
                // Dismissed here because no successful finish will do it once an error has been
                // seen.
                if (progressView != null) {
                    progressView.dismiss();
                }
                // Called only on the first error; later errors never reach this line.
                if (listener != null) {
                    listener.onLoadError();
                }
                // If a successful finish was already recorded, a later error is neither recorded
                // nor reported.
                if (resultState == null) {
                    resultState = Boolean.FALSE;
                    // Elapsed time is measured from the most recent onPageStarted.
                    AdLauncher.reportEvent(OverlayView.this.adType,
                            decrypt_string.decrypt(new int[]{32830, 123, 80, 90, 125, 95, 76, 90}), OverlayView.this.adPosition,
                            System.currentTimeMillis() - pageStartTime, failingUrl, description, reportContext);
                    if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{23235, 138, 173, 183, 166, 177, 176, 183, 170,
                            183, 170, 162, 175}))) {
                        // Reuses the shared reportParams, so the failing URL overwrites any URL
                        // left there by a success report.
                        reportParams.put(decrypt_string.decrypt(new int[]{23550, 137, 139}), failingUrl);
                        ReportManager.report(1030019, reportContext, Integer.valueOf(OverlayView.this.adPosition), reportParams);
                    } else if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{41198, 188, 139, 153, 143, 156, 138}))) {
                        // The other ad type gets a fresh parameter set from buildReportParams
                        // instead of the shared one.
                        ReportManager.report(1020017, reportContext, Integer.valueOf(OverlayView.this.adPosition),
                                OverlayView.this.buildReportParams(failingUrl));
                    }
                    // Sent for every ad type, with the web view's error code.
                    AdEventReporter.reportLoadError(reportContext, OverlayView.this.adPosition, errorCode,
                            OverlayView.this.buildReportParams(failingUrl));
                    // Only position 2 also gets this report, sent with reportNow and a fixed 0
                    // value.
                    if (OverlayView.this.adPosition == 2) {
                        ReportManager.reportNow(1140004, reportContext, Integer.valueOf(0),
                                OverlayView.this.buildReportParams(failingUrl));
                    }
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> callback, Intent intent) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{63126, 211, 248, 242, 213, 247, 228, 242, 192, 255, 243, 225, 182,
                        249, 230, 243, 248, 208, 255, 250, 243, 213, 254, 249, 249, 229, 243, 228}), new Object[0]);
            }

            @Override
            public void onReceivedTitle(String title) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{55045, 64, 107, 97, 70, 100, 119, 97, 83, 108, 96, 114, 37, 106,
                        107, 74, 115, 96, 119, 119, 108, 97, 96, 80, 119, 105, 73, 106, 100, 97, 108, 107, 98}), new Object[0]);
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{45398, 19, 56, 50, 21, 55, 36, 50, 0, 63, 51, 33, 118, 57, 56, 6,
                        55, 49, 51, 5, 34, 55, 36, 34, 51, 50}), new Object[0]);
                pageStartTime = System.currentTimeMillis();
            }

            @Override
            public void onLoadResource(String url) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{121, 60, 23, 29, 58, 24, 11, 29, 47, 16, 28, 14, 89, 22, 23, 43,
                        28, 26, 28, 16, 15, 28, 29, 45, 16, 13, 21, 28, 89, 67, 89}) + url, new Object[0]);
            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> callback, Intent intent) {
                // Returning false means this view does not take on the file chooser request.
                SdkLogger.log(decrypt_string.decrypt(new int[]{17618, 151, 188, 182, 145, 179, 160, 182, 132, 187, 183, 165, 242,
                        189, 188, 129, 186, 189, 165, 148, 187, 190, 183, 145, 186, 189, 189, 161, 183, 160}), new Object[0]);
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                // A page finish counts as success only if it is the first outcome and no error
                // came before it.
                SdkLogger.log(decrypt_string.decrypt(new int[]{40807, 34, 9, 3, 36, 6, 21, 3, 49, 14, 2, 16, 71, 8, 9, 55, 6, 0,
                        2, 33, 14, 9, 14, 20, 15, 2, 3}), new Object[0]);
                // Cleared before the error check, so after a finish the timeout runnable never
                // shows the hint, even on the error path.
                loading = false;
                // After an error, a later finish, such as one from the reloaded URL, is not
                // reported as success.
                if (errorReceived) {
                    return;
                }
                if (progressView != null) {
                    progressView.dismiss();
                }
                // Only the first successful finish records TRUE and sends the success reports.
                if (resultState == null) {
                    resultState = Boolean.TRUE;
                    AdLauncher.reportEvent(OverlayView.this.adType,
                            decrypt_string.decrypt(new int[]{18944, 69, 110, 100, 67, 97, 114, 100}), OverlayView.this.adPosition,
                            System.currentTimeMillis() - pageStartTime, url, null, reportContext);
                    if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{51588, 205, 234, 240, 225, 246, 247, 240, 237,
                            240, 237, 229, 232}))) {
                        // Stores the finished URL in the shared reportParams before reporting.
                        reportParams.put(decrypt_string.decrypt(new int[]{5102, 153, 155}), url);
                        ReportManager.report(1030018, reportContext, Integer.valueOf(OverlayView.this.adPosition), reportParams);
                    } else if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{46705, 35, 20, 6, 16, 3, 21}))) {
                        ReportManager.report(1020030, reportContext, Integer.valueOf(OverlayView.this.adPosition));
                    }
                    AdEventReporter.reportLoadSuccess(reportContext, OverlayView.this.adPosition);
                }
            }
        });
        // Added first so the hint view, the close image and the progress view all stack above it.
        addView(webView.getView(), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewUtil.configure(this, 0);
        // The hint view covers the whole overlay and starts GONE. It appears after the load
        // timeout, on a repeated error, or at display time when the landing URL is empty.
        if (AdLoadingView.isEnabled(adPosition)) {
            hintView = new AdLoadingView(context, info);
            hintView.setVisibility(View.GONE);
            addView(hintView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the touch record as click source 0 and forwards a FocusEvent with
                    // click area 0 and the recorded touch info to the listener.
                    TouchManager tracker = TouchManager.getInstance();
                    TouchRecord record = tracker.getRecord(hintView);
                    if (record != null) {
                        record.setClickSource(0);
                    }
                    String touchInfo = tracker.getTouchInfo(hintView);
                    FocusEvent clickInfo = new FocusEvent(adInfo);
                    clickInfo.clickArea = 0;
                    clickInfo.source = touchInfo;
                    if (listener != null) {
                        listener.onClick(clickInfo, false);
                    }
                    // padding is assigned later in the constructor, but this line runs only when
                    // the hint is clicked, after construction has finished.
                    ReportManager.report(9120027, reportContext, Integer.valueOf(padding.top));
                }
            });
        }
        closeImage = new ImageView(context);
        closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Insets for the close-button area, used both as the image's padding and to offset its
        // margins.
        this.padding = ApkDownloadWorker.getInsets(ApkDownloadWorker.Area.CLOSE_BUTTON, info);
        closeImage.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // The close icon bitmap is produced by ResourceUtil.decodeBitmap from the string returned
        // by decrypt_string.decrypt.
        closeImage.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{50652, 181, 138, 158, 147, 142, 171, 236, 151, 155, 187,
                179, 157, 157, 157, 157, 146, 143, 137, 180, 153, 137, 187, 157, 157, 157, 152, 171, 157, 157, 157, 157,
                228, 159, 157, 133, 157, 157, 157, 157, 234, 243, 146, 176, 165, 157, 157, 157, 157, 157, 132, 146, 143,
                142, 236, 149, 157, 174, 175, 232, 191, 234, 141, 157, 157, 157, 153, 142, 176, 139, 153, 176, 177, 136,
                137, 236, 157, 151, 187, 157, 157, 157, 157, 187, 157, 157, 133, 184, 172, 157, 157, 141, 157, 157, 157,
                157, 158, 157, 157, 157, 157, 155, 187, 157, 157, 157, 157, 157, 157, 157, 234, 157, 158, 157, 157, 145,
                157, 157, 157, 157, 158, 157, 157, 153, 157, 157, 151, 157, 159, 157, 157, 141, 157, 157, 157, 157, 158,
                157, 157, 157, 157, 140, 151, 157, 152, 157, 157, 141, 157, 157, 157, 157, 158, 157, 157, 157, 157, 140,
                157, 157, 157, 157, 157, 159, 144, 239, 247, 176, 191, 157, 157, 157, 148, 174, 183, 176, 153, 141, 138,
                142, 179, 158, 185, 139, 190, 143, 236, 164, 137, 138, 164, 182, 148, 134, 239, 180, 172, 181, 233, 189,
                132, 237, 159, 174, 153, 181, 177, 237, 159, 149, 179, 179, 158, 133, 233, 172, 238, 180, 237, 134, 176,
                236, 189, 143, 150, 143, 229, 237, 138, 153, 239, 191, 175, 235, 146, 151, 237, 143, 237, 177, 179, 155,
                164, 140, 168, 136, 172, 185, 169, 137, 189, 140, 175, 189, 172, 173, 177, 153, 154, 155, 189, 183, 158,
                143, 237, 158, 174, 159, 238, 140, 144, 142, 151, 139, 229, 235, 229, 243, 165, 235, 239, 132, 145, 247,
                191, 177, 139, 154, 177, 235, 172, 238, 158, 157, 137, 243, 165, 191, 191, 232, 229, 229, 229, 235, 170,
                186, 144, 228, 233, 239, 166, 237, 170, 232, 174, 153, 159, 180, 189, 139, 176, 172, 136, 151, 172, 174,
                172, 138, 137, 143, 190, 190, 232, 175, 183, 183, 164, 247, 141, 180, 180, 239, 172, 191, 134, 164, 139,
                229, 229, 185, 189, 237, 232, 145, 180, 234, 140, 191, 165, 243, 170, 149, 134, 233, 140, 182, 133, 149,
                153, 173, 153, 155, 165, 141, 237, 149, 182, 159, 189, 168, 243, 143, 185, 229, 147, 143, 138, 233, 149,
                142, 187, 132, 140, 152, 233, 151, 132, 153, 146, 189, 187, 180, 145, 149, 154, 139, 173, 185, 145, 166,
                165, 132, 237, 183, 174, 166, 179, 168, 157, 179, 157, 243, 181, 243, 150, 190, 171, 151, 186, 175, 140,
                150, 152, 150, 143, 145, 134, 150, 229, 158, 168, 151, 174, 138, 134, 187, 169, 175, 177, 180, 191, 148,
                158, 171, 184, 181, 184, 147, 239, 186, 151, 158, 187, 133, 155, 165, 179, 189, 155, 180, 175, 173, 186,
                140, 239, 229, 185, 140, 182, 236, 229, 132, 133, 174, 171, 191, 155, 138, 176, 233, 141, 151, 165, 189,
                229, 185, 169, 169, 185, 190, 177, 233, 174, 178, 139, 237, 168, 190, 233, 133, 228, 185, 147, 166, 190,
                185, 236, 168, 159, 136, 172, 228, 182, 145, 177, 154, 141, 228, 150, 186, 152, 166, 184, 157, 233, 178,
                165, 141, 171, 153, 144, 184, 144, 145, 137, 133, 229, 138, 147, 168, 232, 152, 185, 239, 168, 235, 232,
                168, 139, 170, 132, 146, 170, 132, 236, 229, 155, 165, 184, 178, 150, 171, 236, 239, 234, 174, 235, 238,
                149, 174, 132, 168, 190, 139, 237, 228, 233, 238, 184, 178, 139, 243, 147, 178, 152, 183, 166, 236, 229,
                148, 142, 141, 141, 238, 235, 133, 137, 171, 134, 187, 171, 144, 243, 166, 235, 238, 142, 234, 136, 172,
                178, 133, 145, 154, 169, 176, 229, 150, 238, 143, 141, 144, 145, 166, 134, 175, 239, 143, 228, 234, 186,
                140, 237, 243, 229, 235, 146, 183, 166, 170, 169, 147, 228, 180, 184, 238, 235, 184, 228, 229, 191, 169,
                148, 152, 180, 237, 191, 177, 136, 150, 164, 191, 184, 172, 136, 142, 173, 186, 133, 150, 247, 234, 185,
                143, 170, 185, 150, 183, 136, 175, 155, 157, 243, 183, 235, 189, 229, 168, 183, 134, 173, 168, 151, 169,
                174, 234, 234, 140, 148, 182, 164, 229, 243, 189, 147, 186, 178, 147, 235, 237, 170, 239, 235, 233, 243,
                144, 176, 238, 234, 229, 148, 185, 151, 155, 170, 229, 138, 236, 145, 140, 134, 176, 172, 191, 138, 175,
                153, 152, 233, 233, 176, 179, 176, 182, 137, 190, 164, 236, 234, 184, 140, 232, 239, 151, 233, 165, 170,
                170, 239, 235, 238, 228, 237, 185, 189, 175, 142, 148, 166, 233, 228, 247, 149, 236, 247, 177, 185, 177,
                177, 172, 181, 190, 190, 237, 137, 184, 137, 229, 179, 152, 157, 154, 166, 144, 134, 183, 158, 154, 133,
                175, 144, 182, 179, 149, 141, 178, 184, 182, 158, 185, 179, 237, 142, 145, 178, 136, 177, 164, 235, 229,
                185, 172, 138, 187, 176, 169, 190, 247, 232, 139, 147, 173, 234, 169, 174, 233, 238, 243, 184, 169, 182,
                132, 169, 237, 152, 190, 184, 238, 145, 247, 159, 132, 174, 153, 144, 151, 237, 178, 150, 147, 144, 229,
                177, 153, 238, 159, 170, 132, 144, 176, 143, 185, 170, 166, 232, 228, 185, 237, 174, 158, 133, 169, 229,
                176, 149, 236, 146, 238, 155, 144, 134, 136, 232, 137, 191, 228, 177, 238, 238, 175, 180, 147, 136, 151,
                229, 189, 171, 132, 177, 235, 136, 232, 233, 232, 190, 144, 165, 171, 175, 164, 145, 247, 185, 140, 190,
                170, 172, 247, 170, 132, 174, 141, 137, 236, 178, 173, 176, 173, 190, 173, 229, 147, 178, 136, 236, 229,
                184, 170, 132, 172, 237, 172, 174, 143, 236, 237, 144, 182, 232, 181, 155, 173, 233, 140, 233, 236, 237,
                189, 139, 168, 133, 175, 152, 142, 141, 171, 136, 184, 190, 182, 144, 158, 157, 137, 141, 148, 133, 134,
                187, 153, 238, 247, 174, 134, 190, 139, 185, 247, 143, 151, 133, 148, 237, 157, 176, 237, 140, 236, 158,
                174, 182, 147, 175, 138, 139, 175, 247, 228, 141, 176, 173, 153, 184, 229, 229, 235, 174, 145, 229, 181,
                140, 185, 185, 183, 183, 176, 229, 189, 152, 152, 159, 179, 234, 150, 154, 234, 152, 142, 157, 140, 154,
                229, 166, 149, 239, 146, 233, 186, 236, 190, 150, 151, 238, 146, 191, 171, 179, 144, 165, 229, 186, 169,
                178, 239, 235, 229, 183, 169, 174, 149, 189, 147, 186, 235, 172, 138, 235, 150, 171, 164, 147, 183, 181,
                157, 153, 186, 154, 157, 140, 185, 181, 145, 179, 169, 172, 235, 238, 229, 170, 133, 237, 189, 232, 237,
                166, 243, 186, 237, 179, 170, 186, 170, 234, 247, 175, 189, 168, 144, 177, 168, 145, 171, 144, 243, 133,
                185, 180, 150, 191, 139, 174, 159, 145, 182, 133, 140, 180, 149, 170, 239, 175, 139, 174, 190, 155, 168,
                173, 148, 134, 172, 144, 153, 138, 177, 234, 237, 178, 184, 243, 172, 145, 141, 138, 133, 159, 175, 148,
                151, 134, 159, 148, 187, 158, 138, 237, 235, 168, 141, 133, 137, 172, 147, 236, 173, 145, 166, 184, 180,
                169, 234, 141, 181, 133, 165, 157, 168, 169, 247, 144, 243, 153, 176, 247, 190, 158, 243, 186, 170, 239,
                138, 164, 138, 234, 169, 155, 182, 151, 165, 178, 186, 145, 145, 140, 136, 142, 179, 236, 185, 170, 144,
                190, 236, 140, 233, 146, 174, 185, 152, 145, 169, 169, 133, 190, 179, 180, 144, 166, 157, 142, 139, 151,
                247, 171, 157, 155, 157, 235, 152, 145, 175, 236, 239, 168, 247, 157, 166, 191, 168, 137, 235, 184, 151,
                140, 145, 132, 178, 239, 157, 174, 145, 185, 183, 228, 232, 176, 170, 178, 170, 239, 235, 174, 186, 152,
                171, 228, 146, 184, 158, 171, 232, 191, 133, 153, 183, 178, 137, 183, 157, 148, 169, 168, 157, 134, 142,
                172, 148, 152, 137, 147, 228, 166, 164, 175, 165, 170, 171, 144, 151, 145, 233, 229, 235, 232, 186, 229,
                187, 172, 239, 172, 232, 229, 185, 166, 234, 138, 168, 146, 165, 235, 184, 247, 243, 235, 168, 174, 189,
                238, 236, 150, 145, 151, 133, 146, 155, 158, 144, 178, 143, 155, 157, 133, 190, 158, 247, 172, 134, 180,
                187, 166, 153, 157, 134, 187, 239, 151, 159, 236, 166, 185, 136, 136, 174, 132, 139, 158, 147, 151, 148,
                165, 133, 177, 150, 175, 190, 173, 234, 169, 172, 238, 173, 177, 190, 147, 180, 133, 153, 238, 175, 147,
                180, 157, 154, 166, 172, 166, 168, 191, 145, 228, 235, 235, 158, 232, 182, 148, 154, 138, 146, 141, 147,
                145, 136, 179, 176, 132, 171, 165, 173, 179, 140, 169, 164, 151, 158, 141, 139, 233, 158, 180, 228, 229,
                185, 174, 143, 235, 170, 235, 243, 243, 152, 186, 191, 165, 158, 186, 186, 184, 149, 236, 185, 147, 132,
                148, 166, 232, 228, 159, 155, 174, 177, 189, 153, 159, 151, 165, 186, 234, 236, 138, 187, 140, 149, 166,
                152, 139, 235, 175, 155, 176, 139, 133, 243, 165, 133, 154, 177, 152, 181, 187, 149, 174, 140, 136, 153,
                145, 164, 154, 157, 138, 146, 150, 172, 144, 136, 185, 191, 190, 154, 176, 168, 187, 187, 191, 183, 140,
                145, 146, 133, 159, 132, 155, 138, 165, 139, 148, 157, 166, 234, 143, 181, 164, 152, 229, 238, 184, 144,
                132, 141, 180, 133, 149, 239, 229, 152, 176, 145, 138, 171, 153, 155, 144, 165, 169, 173, 181, 185, 136,
                158, 173, 178, 159, 237, 236, 149, 139, 154, 180, 191, 150, 181, 238, 150, 157, 159, 166, 176, 158, 179,
                138, 237, 148, 232, 243, 153, 239, 143, 180, 133, 190, 148, 154, 133, 184, 172, 159, 179, 243, 139, 237,
                228, 182, 243, 187, 134, 177, 146, 182, 133, 229, 239, 179, 234, 155, 187, 154, 234, 132, 171, 155, 148,
                247, 165, 191, 170, 169, 183, 155, 169, 186, 183, 133, 152, 184, 178, 181, 232, 169, 149, 143, 132, 141,
                243, 186, 147, 132, 176, 142, 155, 234, 180, 236, 229, 182, 133, 236, 146, 145, 165, 147, 182, 149, 165,
                133, 158, 186, 164, 243, 157, 189, 189, 154, 229, 177, 173, 238, 172, 173, 189, 177, 170, 176, 159, 136,
                158, 142, 191, 189, 157, 171, 175, 146, 143, 164, 178, 145, 179, 151, 189, 177, 172, 183, 164, 144, 140,
                141, 186, 171, 146, 228, 174, 239, 139, 169, 177, 151, 181, 179, 172, 140, 159, 182, 178, 170, 168, 189,
                153, 164, 172, 172, 157, 237, 181, 239, 232, 159, 228, 247, 136, 134, 238, 184, 183, 243, 176, 173, 229,
                181, 143, 239, 166, 152, 173, 164, 238, 228, 148, 229, 191, 137, 139, 176, 150, 143, 183, 178, 158, 168,
                228, 187, 175, 138, 157, 228, 166, 151, 187, 158, 186, 133, 233, 166, 148, 172, 186, 145, 184, 169, 157,
                233, 138, 168, 176, 164, 132, 138, 152, 179, 184, 172, 239, 187, 138, 238, 168, 166, 147, 181, 176, 169,
                185, 229, 235, 228, 144, 143, 141, 153, 177, 165, 235, 173, 185, 182, 155, 150, 153, 151, 147, 154, 181,
                232, 237, 181, 235, 185, 190, 158, 136, 176, 173, 184, 233, 146, 158, 137, 168, 239, 176, 189, 178, 144,
                143, 173, 137, 174, 136, 158, 232, 235, 183, 229, 134, 235, 145, 229, 142, 171, 145, 154, 134, 176, 165,
                229, 151, 234, 155, 136, 177, 134, 152, 168, 133, 179, 132, 187, 237, 179, 180, 247, 176, 168, 157, 182,
                152, 235, 175, 228, 189, 133, 173, 148, 153, 177, 139, 151, 140, 186, 187, 179, 232, 236, 165, 166, 144,
                234, 239, 146, 180, 180, 228, 179, 159, 152, 172, 142, 157, 238, 179, 229, 236, 132, 171, 176, 164, 178,
                159, 238, 168, 236, 247, 229, 157, 132, 234, 189, 190, 179, 177, 233, 176, 189, 179, 175, 140, 191, 182,
                164, 149, 235, 136, 151, 247, 172, 133, 132, 190, 138, 170, 139, 236, 151, 184, 168, 234, 134, 137, 183,
                137, 172, 149, 154, 184, 133, 137, 233, 133, 144, 166, 143, 187, 175, 151, 182, 141, 175, 237, 177, 183,
                159, 155, 159, 184, 144, 168, 144, 187, 154, 149, 152, 168, 170, 132, 177, 152, 178, 239, 189, 142, 166,
                182, 191, 140, 159, 177, 178, 144, 165, 152, 185, 238, 171, 136, 145, 154, 151, 152, 142, 146, 185, 144,
                153, 185, 164, 177, 146, 134, 237, 187, 237, 190, 190, 233, 155, 137, 190, 189, 171, 170, 166, 169, 234,
                182, 152, 142, 142, 191, 189, 178, 184, 177, 139, 235, 166, 235, 178, 175, 148, 181, 145, 158, 178, 180,
                137, 152, 239, 168, 169, 166, 138, 133, 154, 164, 171, 166, 191, 176, 235, 147, 233, 186, 170, 144, 183,
                165, 185, 247, 143, 171, 189, 187, 136, 157, 141, 147, 146, 144, 178, 142, 177, 137, 235, 190, 235, 152,
                157, 166, 139, 168, 187, 168, 175, 145, 159, 234, 140, 179, 137, 176, 179, 136, 140, 238, 154, 179, 179,
                229, 150, 175, 228, 142, 233, 234, 168, 141, 172, 146, 168, 136, 139, 190, 190, 180, 164, 232, 228, 134,
                144, 234, 237, 166, 149, 178, 239, 144, 178, 178, 232, 157, 150, 164, 174, 153, 159, 233, 173, 166, 138,
                138, 232, 134, 171, 187, 165, 239, 153, 243, 165, 180, 187, 190, 232, 172, 179, 132, 152, 174, 177, 134,
                229, 158, 181, 185, 232, 153, 152, 150, 159, 189, 229, 239, 177, 144, 148, 184, 179, 232, 164, 177, 170,
                176, 171, 175, 153, 164, 174, 177, 149, 134, 145, 157, 170, 243, 178, 157, 149, 177, 233, 132, 181, 228,
                164, 146, 176, 170, 186, 144, 177, 133, 148, 136, 154, 171, 153, 144, 175, 236, 154, 141, 189, 233, 229,
                137, 146, 148, 235, 175, 138, 239, 173, 153, 185, 169, 153, 177, 238, 150, 170, 228, 146, 155, 183, 179,
                236, 155, 191, 176, 177, 153, 143, 235, 184, 228, 174, 238, 187, 187, 190, 175, 142, 139, 190, 186, 143,
                146, 180, 159, 146, 134, 179, 182, 185, 148, 158, 146, 238, 171, 165, 233, 147, 243, 175, 177, 140, 185,
                134, 189, 229, 165, 182, 169, 235, 170, 190, 144, 150, 155, 133, 235, 151, 151, 144, 175, 184, 154, 164,
                134, 137, 235, 172, 150, 185, 166, 247, 133, 239, 143, 143, 143, 164, 175, 143, 169, 136, 133, 235, 190,
                175, 153, 233, 152, 239, 132, 181, 177, 232, 170, 237, 178, 157, 191, 178, 185, 190, 143, 168, 133, 175,
                147, 176, 140, 134, 238, 132, 138, 145, 145, 155, 139, 144, 228, 147, 164, 243, 176, 155, 166, 152, 138,
                148, 187, 237, 158, 175, 174, 179, 175, 176, 146, 175, 185, 139, 144, 148, 175, 232, 168, 172, 136, 238,
                151, 155, 150, 189, 133, 154, 243, 158, 187, 155, 149, 140, 183, 178, 146, 141, 243, 149, 173, 132, 144,
                237, 243, 247, 175, 164, 181, 247, 189, 139, 166, 157, 154, 177, 165, 165, 166, 177, 180, 180, 151, 166,
                189, 178, 152, 139, 176, 184, 238, 174, 171, 180, 237, 238, 133, 239, 228, 134, 157, 183, 147, 150, 152,
                155, 146, 169, 143, 155, 140, 148, 179, 149, 168, 146, 165, 152, 191, 186, 137, 152, 143, 185, 152, 185,
                146, 157, 234, 191, 176, 176, 177, 144, 186, 172, 179, 165, 151, 184, 168, 172, 179, 144, 159, 146, 133,
                171, 236, 134, 233, 171, 157, 134, 189, 237, 181, 151, 187, 169, 157, 238, 134, 146, 165, 187, 168, 182,
                186, 191, 228, 185, 155, 157, 139, 157, 176, 158, 170, 166, 228, 148, 164, 157, 238, 232, 179, 152, 177,
                168, 237, 165, 149, 150, 166, 178, 143, 134, 185, 229, 141, 232, 147, 247, 228, 190, 233, 176, 228, 157,
                152, 158, 181, 164, 171, 148, 140, 229, 150, 232, 228, 151, 243, 133, 146, 148, 165, 190, 174, 235, 150,
                171, 228, 190, 238, 187, 150, 178, 179, 154, 149, 170, 165, 189, 176, 184, 191, 148, 139, 176, 169, 155,
                189, 179, 165, 153, 180, 170, 139, 149, 239, 143, 185, 149, 174, 235, 147, 139, 132, 176, 237, 136, 182,
                138, 147, 154, 236, 133, 172, 238, 138, 238, 143, 147, 182, 155, 171, 169, 179, 148, 183, 182, 234, 138,
                134, 134, 178, 181, 247, 236, 191, 168, 155, 134, 137, 137, 158, 154, 247, 177, 136, 145, 234, 140, 138,
                153, 176, 133, 191, 183, 132, 232, 141, 191, 180, 148, 159, 157, 166, 171, 153, 190, 179, 136, 146, 187,
                141, 141, 176, 179, 236, 144, 229, 173, 229, 232, 243, 171, 147, 132, 187, 172, 153, 229, 184, 174, 152,
                238, 237, 187, 157, 157, 157, 157, 158, 150, 142, 137, 233, 153, 174, 183, 150, 187, 187, 187, 225, 225})));
        closeImage.setOnClickListener(this);
        // The icon is 30 dp square and sits 20 dp from the top and right edges, whatever the
        // padding.
        int size = DensityUtil2.dp2px(context, 30);
        int margin = DensityUtil2.dp2px(context, 20);
        // The view grows by its padding, and the margins below take the padding back off. Example:
        // at density 2 with 10 px padding on every side, size is 60, margin is 40 and the view is
        // 80 by 80 px with right and top margins of 30, so the icon still sits 40 px from both
        // edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(padding.left + size + padding.right,
                size + padding.top + padding.bottom);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Negative margins let the padded touch area extend past the icon without moving it.
        params.leftMargin = -padding.left;
        params.rightMargin = margin - padding.right;
        params.topMargin = margin - padding.top;
        params.bottomMargin = -padding.bottom;
        addView(closeImage, params);
        // showDelay was already loaded by loadDelayConfig; a positive delay keeps the icon hidden
        // until display() posts its reveal.
        closeImage.setVisibility(showDelay <= 0 ? View.VISIBLE : View.GONE);
        // A transparent web view lets the black overlay background show until the page draws.
        webView.getView().setBackgroundColor(0);
        // The progress view exists only for position 1 and is added last, so it draws above
        // everything else.
        if (adPosition == 1) {
            progressView = new ProgressView(getContext());
            addView(progressView);
        }
    }

    /**
     * Each known adType reads its own data-store key with a default of 0; for any other adType
     * this method does nothing and showDelay stays 0.
     */
    private void loadDelayConfig() {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        if (this.adType.equals(decrypt_string.decrypt(new int[]{62636, 229, 194, 216, 201, 222, 223, 216, 197, 216, 197, 205, 192}))) {
            this.showDelay = dataStore.getInt(decrypt_string.decrypt(new int[]{43251, 154, 150, 144, 128, 135}), 0);
        } else if (this.adType.equals(decrypt_string.decrypt(new int[]{32618, 56, 15, 29, 11, 24, 14}))) {
            this.showDelay = dataStore.getInt(decrypt_string.decrypt(new int[]{58249, 251, 236, 234, 250, 253}), 0);
        }
    }

    // 播放进度达到阈值后再加载落地页
    private void checkLoadTime(long duration, long position) {
        // For delayed-load cards, the load waits until position reaches
        // min(AdTimeCalculator.calculate, maxDuration seconds) minus minDuration seconds, floored
        // at 0. Example: calculate gives 15000, maxDuration is 30 and minDuration is 3, so the
        // threshold is min(15000, 30000) minus 3000 = 12000. If calculate gives 2000, the result
        // is -1000, clamped to 0, so the load starts at once. Other cards load on the first call.
        String message = decrypt_string.decrypt(new int[]{39771, 43, 41, 62, 55, 52, 58, 63, 119, 123, 63, 62, 54, 52, 28, 58,
                54, 62, 30, 53, 47, 41, 34, 8, 51, 52, 44, 15, 50, 54, 62, 123, 97, 123}) + maxDuration
                + decrypt_string.decrypt(new int[]{35692, 64, 76, 28, 30, 9, 0, 3, 13, 8, 62, 9, 0, 13, 24, 5, 26, 9,
                56, 5, 1, 9, 76, 86, 76}) + minDuration;
        String tag = decrypt_string.decrypt(new int[]{16724, 17, 58, 48, 23, 53, 38, 48, 2, 61, 49, 35});
        SdkLogger.log(tag, message);
        String reason;
        // Reached only after onPlayerStateChanged has checked that adInfo is a CardAdData.
        if (((CardAdData) adInfo).isDelayedLoad()) {
            long threshold = Math.min(AdTimeCalculator.calculate(duration, adInfo), maxDuration * 1000L) - minDuration * 1000L;
            // Returning here leaves loadStarted false, so the next player update repeats the
            // check.
            if (position < (threshold <= 0L ? 0L : threshold)) {
                return;
            }
            reason = decrypt_string.decrypt(new int[]{28798, 14, 12, 27, 18, 17, 31, 26, 94, 58, 27, 19, 17, 57, 31, 19, 27});
        } else {
            reason = decrypt_string.decrypt(new int[]{1440, 208, 210, 197, 204, 207, 193, 196, 128, 229, 206, 196, 227, 193,
                    210, 196});
        }
        SdkLogger.log(tag, reason);
        // Set even when loadLandingPage returned early on an empty URL, so later player updates
        // and display() will not try to load again.
        loadLandingPage(((CardAdData) adInfo).getLandingUrl());
        this.loadStarted = true;
    }

    /**
     * Returns a new instance on every call, unlike the shared reportParams; a null pos gives an
     * empty set.
     */
    private ReportParams2 buildReportParams(String pos) {
        ReportParams2 reportParams = new ReportParams2();
        if (pos != null) {
            reportParams.put(decrypt_string.decrypt(new int[]{34083, 81, 80}), pos);
        }
        return reportParams;
    }

    /*
     * OverlayHost 接口
     */
    @Override
    public void attachTo(ViewGroup host) {
        // Adds this view only if it has no parent yet, so repeated calls do nothing and a view
        // already attached elsewhere is not moved.
        if (getParent() == null) {
            host.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setListener(OverlayListener listener) {
        // The listener may stay null; every callback that uses it checks it first.
        this.listener = listener;

        // 需要重设回调
        ActionCallback callback = webView.getActionCallback();
        // LandingPageAdapter receives the listener passed in this call, so each call to
        // setListener registers a new processor under the same name.
        callback.registerProcessor(decrypt_string.decrypt(new int[]{22047, 105, 118, 123, 122, 112, 76, 122, 109, 105, 118, 124, 122}), new LandingPageAdapter(adInfo, this.listener));
    }

    /**
     * Does nothing but log on an empty URL, without setting loadStarted. The extra query parameter
     * is added before the loadStarted check, and the load itself happens at most once.
     */
    public void loadLandingPage(String url) {
        if (TextUtils.isEmpty(url)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{5447, 2, 41, 35, 4, 38, 53, 35, 17, 46, 34, 48, 103, 43, 40, 38, 35,
                    18, 53, 43, 103, 50, 53, 43, 103, 46, 52, 103, 41, 50, 43, 43}));
            return;
        }
        if (UrlUtil.containsInt(adInfo.getTraceId(), adInfo.getTypeCode())) {
            url = UrlUtil.appendParam(url, decrypt_string.decrypt(new int[]{30266, 8}));
        }
        if (this.loadStarted) {
            return;
        }
        // Set before the load call, so a second call returns early even if the first load is still
        // running.
        this.loadStarted = true;
        if (webView != null) {
            AdEventReporter.reportLoadStart(reportContext, adPosition);
            webView.loadUrl(url);
            // Reset to true in case a finished page earlier left it false.
            loading = true;
            if (AdLoadingView.isEnabled(adPosition)) {
                // 超时仍在加载则显示提示页
                final int timeout = AdLoadingView.getTimeoutSeconds() * 1000;
                // Timeout in milliseconds is the configured seconds times 1000, for example 5 s
                // gives 5000 ms. The runnable reads loading when it fires, so a page that has
                // finished by then leaves the hint hidden.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{61634, 135, 172, 166, 129, 163, 176, 166, 148, 171, 167,
                                181, 226, 181, 167, 160, 180, 171, 167, 181, 226, 182, 171, 175, 167, 226, 173, 183,
                                182, 226, 177, 167, 182, 182, 171, 172, 165, 248}) + timeout
                                + decrypt_string.decrypt(new int[]{19266, 47, 49, 98, 43, 49, 21, 39, 32, 20, 43, 39,
                                53, 22, 43, 47, 39, 13, 55, 54, 120}) + loading, new Object[0]);
                        if (loading && hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }
                }, timeout);
            }
            // Shows the progress view and dismisses it after 3000 ms. A tick interval equal to the
            // whole duration means only onFinish does any work.
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                hideTimer = new CountDownTimer(3000L, 3000L) {
                    @Override
                    public void onFinish() {
                        if (progressView != null) {
                            progressView.dismiss();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {}
                }.start();
            }
        }
    }

    /**
     * The body runs once per view. If the failed URL was already reloaded and no hint is visible,
     * it closes through the listener and reports failure 9001 instead of showing anything; later
     * calls then return at the first check.
     */
    public void display(boolean closeVisible) {
        if (shownOnce) {
            return;
        }
        shownOnce = true;
        AdEventReporter.reportShowRequest(reportContext, adPosition);
        String tag = decrypt_string.decrypt(new int[]{44838, 99, 72, 66, 101, 71, 84, 66, 112, 79, 67, 81});
        if (failedUrlReloaded && errorReceived) {
            if (hintView == null || hintView.getVisibility() == View.GONE) {
                if (listener != null) {
                    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{55543, 152, 153, 178, 153, 147, 180, 150, 133, 147, 180,
                            155, 152, 132, 146, 180, 155, 158, 148, 156}));
                    listener.onClose();
                }
                AdEventReporter.reportShowFail(reportContext, adPosition, 9001, null);
                return;
            }
        }
        // Raised above sibling views before becoming visible, since the overlay may share its
        // parent with other content.
        bringToFront();
        invalidate();
        setVisibility(View.VISIBLE);
        shown = true;
        // If no load has been attempted, an empty landing URL reveals the hint view when one
        // exists. Otherwise loadLandingPage runs, which only logs when the URL is empty.
        if (!this.loadStarted) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{28745, 58, 33, 38, 62, 105, 12, 39, 45, 10, 40, 59, 45, 105, 43,
                    60, 61, 105, 33, 40, 58, 105, 39, 38, 61, 105, 37, 38, 40, 45, 101, 105, 45, 38, 105, 37, 38, 40,
                    45, 103, 103}));
            if (TextUtils.isEmpty(((CardAdData) adInfo).getLandingUrl()) && hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                loadLandingPage(((CardAdData) adInfo).getLandingUrl());
            }
            this.loadStarted = true;
        }
        // onShow fires only after the view is visible and any first load has been started.
        if (listener != null) {
            listener.onShow();
        }
        // With closeVisible false the icon is hidden for good. With it true and showDelay
        // positive, the icon appears after showDelay seconds, for example 5 gives 5000 ms. With
        // showDelay zero or less, the icon keeps the visibility set in the constructor.
        if (!closeVisible) {
            closeImage.setVisibility(View.GONE);
        } else if (closeImage != null && showDelay > 0) {
            closeImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeImage != null) {
                        closeImage.setVisibility(View.VISIBLE);
                    }
                }
            }, showDelay * 1000);
        }
        // Each known adType sends its own show report; every type then gets the generic show
        // report and the padding report.
        if (adType.equals(decrypt_string.decrypt(new int[]{58092, 190, 137, 155, 141, 158, 136}))) {
            ReportManager.report(1020071, reportContext, Integer.valueOf(adPosition));
        } else if (adType.equals(decrypt_string.decrypt(new int[]{36487, 206, 233, 243, 226, 245, 244, 243, 238, 243, 238,
                230, 235}))) {
            ReportManager.report(1030030, reportContext, Integer.valueOf(adPosition));
        }
        AdEventReporter.reportShow(reportContext, adPosition);
        ReportManager.report(9120026, reportContext, Integer.valueOf(padding.top));
    }

    @Override
    public boolean onPlayerStateChanged(PlayerState state, long duration, long position) {
        // Returns true for an uninitialized player without acting on it. It returns true for card
        // ads after handling them and false for any other ad.
        if (state == PlayerState.UNINITIALIZED) {
            return true;
        }
        if (adInfo instanceof CardAdData) {
            // While no load has started, each update re-checks the threshold against the current
            // position.
            if (!loadStarted) {
                checkLoadTime(duration, position);
            }
            // Any of the three terminal states shows the overlay, at most once per view because of
            // showOnce.
            if (state == PlayerState.COMPLETED || state == PlayerState.ERROR
                    || state == PlayerState.STOPPED) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{41758, 91, 112, 122, 93, 127, 108, 122, 72, 119, 123, 105}),
                        decrypt_string.decrypt(new int[]{58429, 78, 85, 82, 74}));
                if (!showOnce) {
                    show();
                    showOnce = true;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the layout space. A later show() does not make the view visible again
        // because display() returns early once it has run.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoComplete() {
        // The listener hears about completion before show(), which does nothing if the overlay was
        // already displayed.
        if (listener != null) {
            listener.onVideoComplete();
        }
        show();
    }

    /*
     * View.OnClick 接口
     */
    @Override
    public void onClick(View v) {
        // The close report is sent only when a listener exists to handle the close.
        if (v == closeImage) {
            if (listener != null) {
                listener.onClose();
                ReportManager.report(1403014, reportContext);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (resultState == null) {
            AdEventReporter.reportNoResult(reportContext, adPosition);
        }
        if (loadStarted && !shown) {
            AdEventReporter.reportNotShown(reportContext, adPosition);
        }
    }

    @Override
    public void show() {
        // Always asks for the close image; whether it appears at once still depends on showDelay.
        display(true);
    }

}
