/*
 * Hosts an ad's landing web page as a vertical layout: a 45dp white toolbar above a web view. It
 * serves as an OverlayHost and as the callback of a TouchSlopListener. The URL is loaded lazily
 * and once, on the first show or the first ad event. Load results from the web-view callback are
 * kept in pageLoadResult and reported only after the view is shown, with the reported flag letting
 * one result out. A runnable polls every 500ms until back-navigation is possible and then reveals
 * the toolbar's back button; onDestroy tears down the web view, touch binding and poll.
 */
package com.qq.e.comm.plugin.fs.f.e.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdContract;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.progressbar.ProgressBarView;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.ads.comm.plugin.util.AdExtraInfo;
import com.qq.ads.comm.plugin.util.AdStatReporter;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.UrlUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewCallback;

class H5AdView extends LinearLayout implements OverlayHost, TouchSlopListener.TouchCallback {
    private final AdData2 adData;
    private final ReportParams2 reportParams;
    /**
     * autoPlay is read once at construction; when it is true, initView makes the web view
     * non-interactive.
     */
    private final boolean autoPlay;
    private ActionContext webView;
    private ProgressBarView toolbar;
    private OverlayListener listener;
    /**
     * hasBound marks that a URL load was already triggered, so later shows and ad events do not
     * trigger it again, even after an empty URL.
     */
    private boolean hasBound;
    /**
     * pageLoadResult has three states: null means no result yet, TRUE means the page finished, and
     * FALSE means an error. The first callback to arrive sets it, and later ones leave it
     * unchanged.
     */
    private Boolean pageLoadResult;
    private boolean shown;
    private boolean reported;
    /**
     * urlLoaded lets loadUrl reach the web view at most once, even if it is called directly
     * several times.
     */
    private boolean urlLoaded;

    H5AdView(Context ctx, AdData2 data) {
        super(ctx);
        setBackgroundColor(Color.BLACK);
        adData = data;
        reportParams = new ReportParams2();
        // The value is looked up together with the ad's trace id and defaults to 0; only the value
        // 1 turns autoPlay on.
        autoPlay = PluginRuntime.getInstance().getDataStore().getInt(
                decrypt_string.decrypt(new int[]{35825, 149, 134, 144, 155, 134, 157}),
                data.getTraceId(), 0) == 1;
        // initView must run after adData and autoPlay are assigned, because the web-view setup
        // reads both.
        initView(data);
    }

    /**
     * Reports the failed page load once the view is shown, if no load result was reported yet.
     */
    private void reportDisplay() {
        // The reported flag is shared with reportPageLoaded, so only whichever of the two runs
        // first sends a report.
        if (!reported) {
            AdStatReporter.reportEvent(ReportParams.buildKey(adData),
                    3, 9001, reportParams);
            reported = true;
        }
    }

    /**
     * Reports the finished page load once the view is shown, if no load result was reported yet.
     */
    private void reportPageLoaded() {
        if (!reported) {
            AdStatReporter.reportPageLoaded(ReportParams.buildKey(adData), 3);
            reported = true;
        }
    }

    @Override
    public void attachTo(ViewGroup group) {
        // The parent check keeps repeated calls from hitting the exception addView throws for a
        // child that already has a parent. If the view is already attached anywhere, the given
        // group is ignored.
        if (this.getParent() == null) {
            group.addView(H5AdView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setListener(OverlayListener ol) {
        this.listener = ol;
    }

    /**
     * Handles touch event results and reports them.
     * 
     * @param fe Focus event containing touch information
     */
    @Override
    public void onTouchResult(FocusEvent fe) {
        // Both events are reported on every touch result, whether or not a listener is set.
        ReportManager.report(1020050, ReportParams.from(adData));
        ReportManager.report(1403017, ReportParams.from(adData));
        if (listener != null) {
            // hasDuration is cleared before dispatch, so touches from the web page are sent
            // without a duration.
            fe.hasDuration = false;
            listener.dispatch(fe, true);
        }
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{34733, 225, 204, 195, 201, 196, 195, 202, 253, 204, 202,
                            200, 251, 196, 200, 218}),
                    decrypt_string.decrypt(new int[]{47411, 95, 92, 82, 87, 19, 70, 65, 95, 19, 90, 64, 19, 93, 70,
                            95, 95}));
            return;
        }
        // An extra parameter is appended only when UrlUtil matches the trace id against the
        // template type; the ad parameters are then appended in every case.
        if (UrlUtil.containsInt(adData.getTraceId(),adData.getTemplateType())) {
            url = UrlUtil.appendParam(url, decrypt_string.decrypt(new int[]{19868, 174}));
        }
        url = UrlUtil.appendAdParams(url, adData, false);
        // The URL is rebuilt on every call, but it is handed to the web view only the first time
        // and only if the web view exists.
        if (webView != null && !urlLoaded) {
            webView.loadUrl(url);
            urlLoaded = true;
            AdStatReporter.reportLoadUrl(ReportParams.buildKey(adData), 3);
        }
    }

    @Override
    public void show() {
        showView(true);
    }

    public void showView(boolean showClose) {
        // shown is set first, so any load callback arriving from now on reports its result
        // immediately.
        shown = true;
        setVisibility(View.VISIBLE);
        // Non-AdContract data never loads a URL.
        if (adData instanceof AdContract && !hasBound) {
            AdContract data = (AdContract) adData;
            loadUrl(data.getUrl());
            hasBound = true;
        }
        // show() passes true, so the toolbar is visible unless a caller asks otherwise.
        toolbar.setVisibility(showClose ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onShow();
        }
        // The show event is reported on every call, with no once-only guard.
        AdStatReporter.reportShow(ReportParams.buildKey(adData), 3);
        // This catches a result that arrived before the view was shown. For example, if
        // onPageFinished fired while shown was false, pageLoadResult is TRUE and nothing was sent,
        // so the load report is sent here.
        if (Boolean.TRUE.equals(pageLoadResult)) {
            reportPageLoaded();
        } else if (Boolean.FALSE.equals(pageLoadResult)) {
            reportDisplay();
        }
    }

    @Override
    public void hideView() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean onAdEvent(FrameInfo frame, long current, long total) {
        // false is returned only for non-AdContract data; every other call returns true.
        if (!(adData instanceof AdContract)) {
            return false;
        }
        if (!hasBound) {
            AdContract data = (AdContract) adData;
            loadUrl(data.getUrl());
            hasBound = true;
        }
        // Each READY, LOADED or SHOWN frame calls show() again, so the show report and onShow can
        // fire more than once.
        if (frame == FrameInfo.READY
                || frame == FrameInfo.LOADED
                || frame == FrameInfo.SHOWN) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{63120, 220, 241, 254, 244, 249, 254, 247, 192, 241, 247,
                            245, 198, 249, 245, 231}),
                    decrypt_string.decrypt(new int[]{12220, 207, 212, 211, 203}));
            show();
        }
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void onTouchCancelled() {
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onHide();
        }
        // Back press notifies onHide, then hides the view.
        hideView();
    }

    @Override
    public void onDestroy() {
        // The close report is sent only when the page never reported a result. The destroy report
        // is sent only when a load was triggered but the view was never shown.
        if (webView != null) {
            webView.destroy();
        }
        TouchManager.getInstance().unbind(this);
        if (pageLoadResult == null) {
            AdStatReporter.reportClose(ReportParams.buildKey(adData), 3);
        }
        if (hasBound && !shown) {
            AdStatReporter.reportDestroy(ReportParams.buildKey(adData), 3);
        }
        // Cancelling is needed because the poll reposts itself until back-navigation is possible.
        // Without this it would keep running against the destroyed web view.
        DelayedTasks.cancel(checkBackRunnable);
    }

    /**
     * Initializes the H5 ad view UI components and web view.
     * 
     * @param data Ad data for configuration
     */
    private void initView(final AdData2 data) {
        // With vertical orientation, the toolbar and web view stack in the order they are added:
        // toolbar first, then the web view.
        setOrientation(LinearLayout.VERTICAL);
        toolbar = new ProgressBarView(getContext());
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(getContext(), 45));
        barParams.gravity = Gravity.TOP;
        toolbar.setLayoutParams(barParams);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button steps back through web history first and closes the overlay only
                // when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (listener != null) {
                    listener.onClose();
                }
            }
        });
        toolbar.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(toolbar);
        WebViewBuilder builder = new WebViewBuilder(getContext(), data);
        webView = builder.build();
        webView.setCallback(new WebViewCallback() {
            @Override
            public void onUrlChanged(String url) {
            }

            @Override
            public void onError(int code, String msg, String url) {
                // The failing URL is stored in the shared reportParams, so the later failure
                // report from reportDisplay carries it too.
                reportParams.put(decrypt_string.decrypt(new int[]{45567, 136, 138}), url);
                ReportManager.reportWithParams(1020052, ReportParams.from(adData),
                        code, reportParams);
                AdStatReporter.reportError(ReportParams.buildKey(adData), 3, code, reportParams);
                // Only the first result is recorded. An error after the page has finished, or a
                // second error, is reported above but does not change pageLoadResult.
                if (pageLoadResult == null) {
                    pageLoadResult = Boolean.FALSE;
                    if (shown) {
                        reportDisplay();
                    }
                }
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onTitleReceived(String title) {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }

            @Override
            public void onPageFinished(String url) {
                reportParams.put(decrypt_string.decrypt(new int[]{50652, 171, 169}), url);
                ReportManager.report(1020051, ReportParams.from(adData));
                // The page-finished report and the state change happen only for the first result;
                // later finishes only send report 1020051.
                if (pageLoadResult == null) {
                    AdStatReporter.reportPageFinished(ReportParams.buildKey(adData), 3);
                    pageLoadResult = Boolean.TRUE;
                    if (shown) {
                        reportPageLoaded();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
                return false;
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onOpenFileChooser(ValueCallback<Uri> filePathCallback, Intent fileChooserParams) {
            }
        });
        // In autoPlay mode, the page starts out ignoring input.
        webView.setInteractive(!autoPlay);
        // The touch listener calls back into onTouchResult and onTouchCancelled on this view.
        TouchSlopListener tsl = new TouchSlopListener(adData, webView);
        tsl.setCallback(this);
        webView.getView().setOnTouchListener(tsl);
        addView(webView.getView(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdExtraInfo.apply(this, 0);
        // The binding made here is released by the unbind call in onDestroy.
        TouchManager.getInstance().bindAd(this, adData);
        // The first back-navigation check runs 500ms after setup.
        DelayedTasks.postDelayed(checkBackRunnable, 500L);
    }

    // Polls until the web view can go back, then shows the toolbar's back button.
    private final Runnable checkBackRunnable = new Runnable() {
        @Override
        public void run() {
            // Once back-navigation is possible, the button is shown and the runnable stops
            // reposting, so the button is revealed a single time.
            if (webView.canGoBack()) {
                toolbar.showLeftButton();
            } else {
                DelayedTasks.postDelayed(this, 500L);
            }
        }
    };
}
