/*
 * Runs an ad landing page inside a WebView. It tracks loading through a small state machine,
 * injects a reporting script into each page, and polls that script for readiness. On destroy it
 * collects the events the script recorded and reports them. A subclass is expected to call
 * createWebView, then bindAdData, then loadPageUrl, and to forward onPause, onResume, onDestroy
 * and back presses. After that the WebView callbacks drive injectScript and checkPageState through
 * the shared flags bridgeReady, scriptRequested and requestPending. onDestroy ends in
 * fetchAndReportEvents, which destroys the view.
 */
package com.qq.e.comm.plugin.landing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report2.ScriptLoader;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.BaseWebViewClient;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.AdReportUtil;
import com.qq.ads.comm.plugin.util.LoadResultUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告落地页
 **/
public abstract class AdLandingPage extends BaseWebViewClient implements View.OnTouchListener {

    /**
     * pageState moves from INIT to REQUESTED on the first page start. It becomes LOADED_TARGET
     * when an error callback's URL equals targetUrl, and TIMEOUT through markLoadFailed. It
     * becomes DESTROYED once finishPage has reported. onPageFinished turns LOADED_TARGET back into
     * INIT.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_REQUESTED = 2;
    private static final int STATE_TIMEOUT = 3;
    private static final int STATE_LOADED_TARGET = 4;
    private static final int STATE_DESTROYED = 5;

    protected AdData2 adData;
    protected ReportParams adReporter;

    /**
     * Read from an intent extra, falling back to the construction time. It is the base for every
     * elapsed-time report and is written into the injected script.
     */
    protected final long startTime;

    private int pageState = STATE_INIT;
    private int timeoutMillis;
    private long loadStartTime;
    private long pauseStartTime;
    /**
     * Sum of all completed pause intervals. It is only added to the timestamp for event 4003026.
     */
    private long pausedDuration;

    protected ActionContext webView;

    protected int reportScene = 1;
    protected boolean reportEnabled = true;
    protected String targetUrl;
    private String adUrl;
    private boolean sameUrl;
    /**
     * Set only by loadPageUrl, and only when reporting is enabled and the script text is
     * non-empty. While it is false, no JavaScript is evaluated by this class.
     */
    private boolean bridgeReady;
    /**
     * scriptRequested marks that the script was injected into the current page, and requestPending
     * that a check call was issued. resetFlags clears both on page finish and on back.
     */
    private boolean scriptRequested;
    private boolean requestPending;
    private boolean userTouched;

    protected AdLandingPage(Activity activity) {
        Intent intent = activity.getIntent();
        long defaultTime = System.currentTimeMillis();
        startTime = intent.getLongExtra(decrypt_string.decrypt(new int[]{3813,137,132,139,129,140,139,130,181,132,130,128,182,145,132,151,145,177,140,136,128}), defaultTime);
        targetUrl = activity.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{39590,211,212,202}));
    }

    /**
     * Splits a config string fetched for this ad's trace id and data, and returns true if any
     * non-empty part equals the template type in decimal. For example, parts "12", "" and "7" with
     * template type 7 give true. An empty or missing config string gives false.
     */
    private boolean isIdInList(AdData2 adData) {
        String str = ConfigStore.getString3(decrypt_string.decrypt(new int[]{62895,203,219,195,217,206,194,223,206}), adData.getTraceId(),
                decrypt_string.decrypt(new int[]{17370,235,246,238,246,235,234}), adData.getAdData());
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] parts = str.split(decrypt_string.decrypt(new int[]{63443,255}));
        for (String s : parts) {
            if (!TextUtils.isEmpty(s)) {
                if (s.equals(String.valueOf(adData.getTemplateType()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null if building the view throws, so callers must check the result. Registering this
     * object as client and touch listener is what feeds the callbacks below and sets userTouched.
     */
    protected final ActionContext createWebView(Activity activity, AdData2 adData2) {
        ActionContext webView = null;
        try {
            reportWithElapsed(4003005);
            ActionContext view = new WebViewBuilder(activity, adData2).build();
            webView = view;
            reportWithElapsed(4003007);
            view.setClient(this);
            view.getView().setOnTouchListener(this);
            if (isIdInList(adData2)) {
                view.setCompatMode(true);
            }
        } catch (Throwable th) {
            reportWithElapsed(4003006);
        }
        return webView;
    }

    @Override
    public void onProgress(int p) {
        super.onProgress(p);
        // Each progress tick is a chance to run the readiness check once the script has been
        // injected.
        checkPageState();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        // A load error whose failing URL equals targetUrl counts as reaching the target.
        onTargetUrlReached(failingUrl);
    }

    private void resetFlags() {
        scriptRequested = false;
        requestPending = false;
    }

    private void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Calls equals on targetUrl, so targetUrl must be non-null whenever an error callback arrives.
     */
    private final void onTargetUrlReached(String url) {
        if (targetUrl.equals(url)) {
            pageState = STATE_LOADED_TARGET;
            reportWithElapsed(4003009);
        }
    }

    private void checkPageState() {
        // Runs only after injection and while no check is pending. requestPending is set before
        // evaluating and is not cleared by the callback, so at most one check runs per page until
        // resetFlags.
        if (bridgeReady && !requestPending && scriptRequested) {
            if (webView == null) {
                return;
            }
            requestPending = true;
            final long start = System.currentTimeMillis();
            ScriptLoader.reportWithCode(4003047, sameUrl, reportScene, adReporter, 0L, 3);
            webView.evaluateJavascript(decrypt_string.decrypt(new int[]{12758,162,175,166,179,185,176,246,137,137,130,145,137,145,147,130,137,134,151,145,147,137,134,147,132,144,153,132,155,151,152,149,147,137,137,246,235,235,235,246,244,176,163,184,181,162,191,185,184,244}), new ValueCallback<String>() {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(String str) {
                    // An empty result reports the failure code with the time since the call. A
                    // non-empty result other than the expected marker clears scriptRequested and
                    // injects the script again.
                    if (TextUtils.isEmpty(str)) {
                        reportDuration(4003049, start, 3);
                        return;
                    }
                    reportDuration(4003048, start, 3);
                    if (!decrypt_string.decrypt(new int[]{19773,73,79,72,88}).equals(str)) {
                        scriptRequested = false;
                        injectScript();
                    }
                }
            });
        }
    }

    /**
     * Without the bridge it only destroys the view. With the bridge the view is destroyed inside
     * the callback, so it stays alive until the script returns its data.
     */
    private final void fetchAndReportEvents() {
        if (bridgeReady) {
            if (webView == null) {
                return;
            }
            reportDuration(4003047, 0, 2);
            final long start = System.currentTimeMillis();
            webView.evaluateJavascript(decrypt_string.decrypt(new int[]{10043,100,100,111,124,100,124,126,111,100,107,122,124,126,100,107,126,105,125,116,105,118,122,117,120,126,100,100,19,18}), new ValueCallback<String>() {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(String str) {
                    destroyWebView();
                    // An empty result reports nothing. The result must be a JSON object holding an
                    // array of events. Each event with a non-zero code is reported with its extras
                    // object after one key is removed from it, and events with code 0 are skipped.
                    // A parse error is logged and reported as a failure with elapsed time.
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            reportDuration(4003048, start, 2);
                            JSONArray events = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{33374,59,40,59,48,42,1,44,59,46,49,44,42}));
                            if (events != null) {
                                int length = events.length();
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        JSONObject event = events.getJSONObject(i);
                                        if (event != null) {
                                            int optInt = event.optInt(decrypt_string.decrypt(new int[]{22207,218,201,218,209,203,246,219}));
                                            if (optInt != 0) {
                                                JSONObject extras = event.optJSONObject(decrypt_string.decrypt(new int[]{25933,47,36,55}));
                                                if (extras != null) {
                                                    extras.remove(decrypt_string.decrypt(new int[]{12774,146,148,135,133,131,143,130}));
                                                }
                                                ScriptLoader.reportWithExtras(optInt, sameUrl, reportScene, adReporter, extras);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            SdkLogger.log(e.getMessage(), e);
                            reportDuration(4003049, start, 2);
                        }
                    }
                }
            });
            return;
        }
        destroyWebView();
    }

    private void injectScript() {
        // scriptRequested is set before evaluating, so repeated onPageStarted calls for the same
        // page do not inject twice.
        if (bridgeReady && !scriptRequested) {
            if (webView == null) {
                return;
            }
            scriptRequested = true;
            // The placeholder in the script text is replaced with startTime, so the page measures
            // from the same origin as the native reports.
            String replace = ScriptLoader.getScript().replace(decrypt_string.decrypt(new int[]{7592,247,247,235,228,225,235,227,247,252,225,229,237,247,247}), String.valueOf(startTime));
            final long now = System.currentTimeMillis();
            reportDuration(4003047, 0, 1);
            webView.evaluateJavascript(replace, new ValueCallback<String>() {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(String str) {
                    int code;
                    // Success is reported only when the script's return value equals the expected
                    // marker. Any other value, including null, reports failure.
                    if (decrypt_string.decrypt(new int[]{30474,126,120,127,111}).equals(str)) {
                        code = 4003048;
                    } else {
                        code = 4003049;
                    }
                    reportDuration(code, now, 1);
                }
            });
        }
    }

    /**
     * In this class the last argument tells the calls apart: 1 for injection, 2 for event
     * fetching, 3 for the readiness check.
     */
    private void reportDuration(int code, long start, int i) {
        if (reportEnabled) {
            ScriptLoader.reportWithCode(code, sameUrl, reportScene, adReporter, start, i);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        // When the intent target and the ad URL are the same, starting that URL neither changes
        // state nor injects. Only other URLs proceed.
        if (sameUrl && StringUtil.isEqual(url, adUrl)) {
            return;
        }
        if (pageState == STATE_INIT) {
            pageState = STATE_REQUESTED;
        }
        injectScript();
    }

    @Override
    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onHttpError(view, request, errorResponse);
        // The request URL is only read on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request != null && request.getUrl() != null) {
                onTargetUrlReached(request.getUrl().toString());
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        markTouched();
        // Returning false leaves the touch unconsumed, so the WebView still scrolls and clicks
        // normally.
        return false;
    }

    protected final void reportWithElapsed(int event) {
        if (!reportEnabled) {
            return;
        }
        long timestamp = startTime;
        // Paused time is added only for this event. For example, startTime 1000 with 300 ms paused
        // passes 1300.
        if (event == 4003026) {
            timestamp += pausedDuration;
        }
        ScriptLoader.reportWithDuration(event, sameUrl, reportScene, adReporter, timestamp);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (pageState == STATE_LOADED_TARGET) {
            // Resetting lets the next page start move the state to REQUESTED again.
            pageState = STATE_INIT;
        }
        if (StringUtil.isEqual(targetUrl, adUrl)) {
            // When the target was the ad URL, it is replaced by the URL that actually finished.
            // Later error matching then uses that URL.
            targetUrl = url;
        }
        resetFlags();
    }

    /**
     * A null argument leaves all fields unchanged. sameUrl compares the intent target with the
     * ad's URL, so targetUrl from the intent is already set here.
     */
    protected final void bindAdData(AdData2 adData) {
        if (adData == null) {
            return;
        }
        this.adData = adData;
        this.adReporter = ReportParams.create(adData);
        adUrl = adData.getJsonString();
        sameUrl = StringUtil.isEqual(targetUrl, adUrl);
        timeoutMillis = LoadResultUtil.getResultCode(adData);
    }

    /**
     * Returns true at once if loading already timed out or reached the target. Otherwise it
     * returns true when the time since loadPageUrl exceeds timeoutMillis, for example loaded at
     * 10000 with a 5000 limit, checked at 16000. The render report is sent only when the result is
     * false. If loadPageUrl never ran, loadStartTime is 0 and the check returns true.
     */
    protected boolean checkTimeout() {
        boolean z = false;
        if (pageState == STATE_TIMEOUT || pageState == STATE_LOADED_TARGET) {
            return true;
        }
        boolean isTimeout = System.currentTimeMillis() - loadStartTime > timeoutMillis;
        if (isTimeout) {
            z = true;
        }
        if (!z) {
            AdReportUtil.reportRender(adReporter, adData);
        }
        return z;
    }

    @Override
    public void onLoadFailed(String url) {
        super.onLoadFailed(url);
        markLoadFailed();
    }

    /**
     * Does nothing without a view or with an empty URL. bridgeReady is only ever set here and
     * never cleared.
     */
    protected final void loadPageUrl(String url) {
        if (webView != null) {
            if (!TextUtils.isEmpty(url)) {
                loadStartTime = System.currentTimeMillis();
                if (reportEnabled && !TextUtils.isEmpty(ScriptLoader.getScript())) {
                    bridgeReady = true;
                }
                reportWithElapsed(4003008);
                webView.loadUrl(url);
            }
        }
    }

    protected boolean handleBackPressed() {
        ActionContext actionContext = webView;
        // Flags are cleared before navigating so the previous page gets the script injected again.
        // A false return leaves back handling to the caller.
        resetFlags();
        if (actionContext == null || !actionContext.canGoBack()) {
            return false;
        }
        actionContext.goBack();
        return true;
    }

    protected final void markLoadFailed() {
        // Only the first failure is reported. Once the target is reached or a timeout is recorded,
        // later calls do nothing.
        if (!(pageState == STATE_LOADED_TARGET || pageState == STATE_TIMEOUT)) {
            pageState = STATE_TIMEOUT;
            reportWithElapsed(4003010);
        }
    }

    protected final void markTouched() {
        userTouched = true;
    }

    private void finishPage() {
        int code;
        // One of three codes is reported unless the target was reached or the page was already
        // finished. A timeout splits on whether the user touched the view. fetchAndReportEvents
        // runs on every call, and the view is destroyed on every path it takes.
        if (pageState != STATE_LOADED_TARGET) {
            if (pageState != STATE_DESTROYED) {
                if (pageState != STATE_TIMEOUT) {
                    code = 4003023;
                } else {
                    code = !userTouched ? 4003024 : 4003026;
                }
                reportWithElapsed(code);
                pageState = STATE_DESTROYED;
            }
        }
        fetchAndReportEvents();
    }

    protected void onDestroy() {
        finishPage();
    }

    protected void onPause() {
        pauseStartTime = System.currentTimeMillis();
    }

    protected void onResume() {
        // Only counts when a pause was recorded. Zeroing the start prevents a second resume from
        // adding the same interval twice.
        if (pauseStartTime > 0) {
            pausedDuration += System.currentTimeMillis() - pauseStartTime;
            pauseStartTime = 0;
        }
    }
}
