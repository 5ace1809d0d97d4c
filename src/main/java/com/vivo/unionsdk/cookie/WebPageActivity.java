/*
 * Hosts a full-screen WebView page inside an activity delegate. It loads a URL from its parameter
 * map only after a host check, and gives pages a JavaScript bridge. onCreate builds the views,
 * configures the WebView, reads a numeric mode and a back-key flag from the parameters, then loads
 * the URL. The WebViewClient loads trusted network links itself and hands non-network links to the
 * system. Bridge methods re-check currentUrl, mostly with isSafeUrl, before touching login,
 * payment, cookie or history state. pendingMode and loggedIn decide in onDestroy whether a failed
 * login is dispatched or an open payment is ended.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.manager.CookieSyncManager2;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityDelegate;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebPageActivity extends BaseActivityDelegate {

    /**
     * Set to null in onDestroy, which is why several callbacks check it for null before use.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Written on the UI thread by loadUrl and shouldOverrideUrlLoading, and read on the JavaScript
     * bridge thread, hence volatile; the bridge methods validate this value before acting.
     */
    private volatile String currentUrl;
    /**
     * Set by the login bridge method on the bridge thread and read in handleExit on the UI thread,
     * so an atomic flag is used.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * -1 means no flow, so handleExit does nothing; 0 selects the login branch and 1 the payment
     * branch. The value comes from parseMode.
     */
    private int pendingMode = -1;
    /**
     * Raised by clearHistory with a non-zero type and consumed once by doUpdateVisitedHistory.
     */
    private boolean clearHistoryPending;

    /**
     * 页面第一次加载的URL
     */
    private String loadedUrl;

    /**
     * 支持由业务方告诉SDK是否需要在返回键时退出整个进程
     */
    private boolean exitOnBack = false;

    public WebPageActivity(Activity activity, Map<String, String> config) {
        super(activity, config);
    }

    @Override
    protected void forcePortrait() {
        try {
            int scrOrientation = activity.getRequestedOrientation();
            if (scrOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch(Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{8348,203,249,254,221,255,232,245,234,245,232,229}),
                    decrypt_string.decrypt(new int[]{13582,98,97,109,101,93,109,124,107,107,96,65,124,103,107,96,122,111,122,103,97,96,46,107,118,109,107,126,122,103,97,96,52})
                            + e.getMessage());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before initViews calls setContentView, because Android rejects window features
        // requested after content is added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();

        // Depends on the WebView created by initViews, so the two calls cannot be swapped.
        initWebSettings();

        // Parses the mode string from the parameters into pendingMode; a missing or non-numeric
        // value leaves it at -1.
        parseMode(params.get(decrypt_string.decrypt(new int[]{61141,165,180,178,176,129,172,165,176})));

        // 传入的url必须合规;
        String url = params.get(decrypt_string.decrypt(new int[]{46820,147,129,134,177,150,136}));
        // Returns silently on an empty or rejected URL, leaving a blank page with no bridge
        // attached.
        loadUrl(url);

        String exitOnBackKey = decrypt_string.decrypt(new int[]{25530,220,213,200,217,223,241,211,214,214,253,219,215,223});
        if (!TextUtils.isEmpty(params.get(exitOnBackKey))) {
            // parseBoolean yields true only for "true" in any letter case, so "yes" or "1" still
            // leaves exitOnBack false.
            exitOnBack = Boolean.parseBoolean(params.get(exitOnBackKey));
        }
    }

    @Override
    protected void onDestroy() {

        // Runs before the WebView is torn down, while isFinishing still reflects why the activity
        // is closing.
        handleExit();

        try {
            if (null != webView) {
                webView.clearHistory();
                webView.removeAllViews();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable t) {
            LOG.d(decrypt_string.decrypt(new int[]{1724,235,217,222,253,223,200,213,202,213,200,197}),
                    decrypt_string.decrypt(new int[]{31128,247,246,220,253,235,236,234,247,225}), t);
        }
        super.onDestroy();
    }

    private void handleExit() {
        // Example: a login page closed by back press with no login call gives pendingMode 0,
        // loggedIn false and isFinishing true, so result code 1 with null info is dispatched. In
        // payment mode an unfinished payment is ended instead.
        if (pendingMode == 0) {
            // 未登录成功而页面关闭时，分发一次登录结果回调
            if (!loggedIn.get() && activity.isFinishing()) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (pendingMode == 1) {
            // 仍在支付中时，结束本次支付
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay((Context) activity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history; only with no history left does the exit flag or
        // the base behaviour apply.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // 业务方要求时，返回键直接结束当前进程
        if (exitOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    private void initViews() {

        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so input fields in the
        // page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // RelativeLayout stacks children in add order: WebView at the bottom, the full-size
        // message view over it, and the 2dp progress bar on top.
        RelativeLayout container = new RelativeLayout(activity);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(activity);
        container.addView(webView, webViewParams);

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams messageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        messageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(messageView, messageViewLayoutParams);
        messageView.setText(decrypt_string.decrypt(new int[]{26702,123833,65678,69547,71455,71314,68184,70211,80960,80323,123803}));
        messageView.setBackgroundColor(0xFFFFFFFF);
        messageView.setGravity(Gravity.CENTER);
        // The message view starts hidden; the touch listener below only acts while it is visible.
        messageView.setVisibility(View.GONE);

        // 提示可见时，点击后隐藏提示并重新加载
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the message is hidden the listener returns false, so the WebView handles
                // touches normally. While it is shown, every event is consumed, and finger-up
                // hides it and reloads the page.
                if (messageView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    messageView.setVisibility(View.GONE);
                    if (null != webView) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // progressBar部分
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2));
        container.addView(progressBar, progressBarParams);
        activity.setContentView(container);
    }

    private void initWebSettings() {
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript must be on for pages to call the JsBridge registered in loadUrl.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{61065,252,253,239,164,177}));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This second setCacheMode replaces the LOAD_DEFAULT set above, so pages are loaded
        // without the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);

        // Drops any objects registered under three decoded names before the client is attached, so
        // page script cannot reach them.
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{6066,193,215,211,192,209,218,240,221,202,248,211,196,211,240,192,219,214,213,215,237}));
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{61259,42,40,40,46,56,56,34,41,34,39,34,63,50}));
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{38732,45,47,47,41,63,63,37,46,37,32,37,56,53,24,62,45,58,41,62,63,45,32}));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // A deferred clear runs once, right after the next history update. Since
                // clearHistory keeps the current entry, the newly visited page becomes the only
                // history item, and back then leaves the screen.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (clearHistoryPending && null != webView) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(decrypt_string.decrypt(new int[]{58348,187,137,142,173,143,152,133,154,133,152,149}),
                        decrypt_string.decrypt(new int[]{34906,53,52,10,59,61,63,28,51,52,51,41,50,63,62}) + url);
                // The bar is shown in onPageStarted and hidden here, so it is visible only while a
                // page loads.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String tag = decrypt_string.decrypt(new int[]{61597,202,248,255,220,254,233,244,235,244,233,228});
                LOG.d(tag, decrypt_string.decrypt(new int[]{2800,159,158,162,149,147,149,153,134,149,148,181,130,130,159,130,220,208,148,159,158,208,158,159,132,208,148,149,145,156}));
                try {
                    // getErrorCode and getDescription exist only from API 23, so older devices log
                    // just the request URL.
                    if (null != error && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{26838,185,184,132,179,181,179,191,160,179,178,147,164,164,185,164,250,246,179,164,164,185,164,246,235,246}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{49015,91,87,26,4,16,87,74,87}) + error.getDescription());
                    }

                    if (null != request) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{34453,250,251,199,240,246,240,252,227,240,241,208,231,231,250,231,185,181,231,240,228,224,240,230,225,181,168,181}) + request.getUrl());
                    }
                } catch (Throwable t) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{1412,235,234,214,225,231,225,237,242,225,224,193,246,246,235,246}), t);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String tag = decrypt_string.decrypt(new int[]{13167,56,10,13,46,12,27,6,25,6,27,22});
                // A null URL returns false, leaving the load to the WebView.
                if (url == null) {
                    return false;
                }
                LOG.d(tag, decrypt_string.decrypt(new int[]{22560,83,72,79,85,76,68,111,86,69,82,82,73,68,69,117,82,76,108,79,65,68,73,78,71,108346}) + url);
                // Network URLs that TrustedUrlChecker accepts are recorded in currentUrl and
                // loaded here, ending in true. Rejected ones return false, handing the load back
                // to the WebView.
                if (URLUtil.isNetworkUrl(url)) {
                    if (TrustedUrlChecker.isTrustedUrl(url)) {
                        currentUrl = url;
                        String referer = view.getUrl();
                        LOG.d(tag, decrypt_string.decrypt(new int[]{35180,0,13,31,24,57,30,0,81}) + referer);
                        // With no current page URL there is nothing to send, so a plain load is
                        // used.
                        if (TextUtils.isEmpty(referer)) {
                            view.loadUrl(url);
                        } else {
                            Map<String, String> header = new HashMap<>();
                            try {
                                // The header value is whatever UrlHelpers.getPureUrl derives from
                                // the current page URL, sent under a decoded header name. If that
                                // throws, the load falls back to no extra header.
                                String temp = UrlHelpers.getPureUrl(view.getUrl());
                                header.put(decrypt_string.decrypt(new int[]{17321,251,204,207,204,219,204,219}), temp);
                                view.loadUrl(url, header);
                            } catch (Exception e) {
                                LOG.d(tag, decrypt_string.decrypt(new int[]{50835,242,227,227,246,253,247,179,225,246,245,246,225,246,225,179,246,235,240,246,227,231,250,252,253}), e);
                                view.loadUrl(url);
                            }
                        }
                    } else {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{346,41,50,53,47,54,62,21,44,63,40,40,51,62,63,15,40,54,22,53,59,62,51,52,61,118,122,52,53,46,122,46,40,47,41,46,122,62,53,55,59,51,52,118,122,40,63,60,47,41,63,122,59,57,57,63,41,41,51,52,61,116,116}));
                        return false;
                    }
                } else {
                    try {
                        // 非网络链接交由系统Intent处理
                        final String action = decrypt_string.decrypt(new int[]{21162,203,196,206,216,197,195,206,132,195,196,222,207,196,222,132,203,201,222,195,197,196,132,252,227,239,253});
                        // Non-network links are parsed into a Uri and started with a decoded
                        // intent action. A failure such as no matching app is logged, and true is
                        // still returned so the WebView never tries to load the link itself.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LOG.d(tag, e.getMessage());
                    }
                    return true;
                }
                // Reached only by the trusted network branch after it has started the load itself.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, which matches the horizontal bar's
                // default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are opened in an external browser. If the download URL is the page
                // being shown, the WebView steps back off it.
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    protected void loadUrl(String url) {
        // 参数url不能为空;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 优先检验参数url的合法性;
        if (!isSafeUrl(url)) {
            // 如果参数未通过安全校验，则需要做删除JsBridge等处理事项;
            if (null != webView) {
                webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{53077,20,37,37,2,48,55,22,57,60,48,59,33}));
            }
            return;
        }

        if (null != webView) {
            // Registered before the load so the first page already sees the bridge; the WebView
            // applies added interfaces from the next page load.
            webView.addJavascriptInterface(new JsBridge(), decrypt_string.decrypt(new int[]{53077,20,37,37,2,48,55,22,57,60,48,59,33}));
        } else {
            return;
        }

        // 添加SDK依赖的url参数;
        Map<String, String> header = new HashMap<String, String>();
        // A single decoded name-value pair is appended to the URL's query by
        // UrlHelpers.appendParams.
        header.put(decrypt_string.decrypt(new int[]{18856,206,218,199,197}), decrypt_string.decrypt(new int[]{41300,58,53,32,61,34,49}));
        url = UrlHelpers.appendParams(url, header);

        // 将参数url存储至本地，以备后用;
        this.loadedUrl = url;

        // 首次加载的时候注入Cookie;
        CookieUtils.addCommonCookies(activity, loadedUrl);
        // currentUrl takes the URL with the appended parameter, which keeps the same host, so
        // bridge checks on the first page pass.
        currentUrl = loadedUrl;
        webView.loadUrl(loadedUrl);
    }

    /**
     * 校验url是否为属于白名单域名的网络链接;
     */
    private boolean isSafeUrl(String url) {

        // 参数url不能为空;
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // url是否为网络链接;
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        // The two allowed host suffixes are decoded on every call; adding a suffix means adding an
        // entry here.
        String[] acceptableDomain = new String[] {decrypt_string.decrypt(new int[]{61631,145,201,214,201,208,145,220,208,210,145,220,209}),
                decrypt_string.decrypt(new int[]{19139,237,181,170,181,172,237,160,172,174})};

        Uri uri = Uri.parse(url);
        // 参数url不能包含用户信息;
        if (null != uri.getUserInfo()) {
            return false;
        }

        String hostName = uri.getHost();

        LOG.d(decrypt_string.decrypt(new int[]{57684,3,49,54,21,55,32,61,34,61,32,45}), decrypt_string.decrypt(new int[]{51920,139,251,141,162,181,177,188,240,165,162,188,240,184,191,163,164,240,185,163,234,240}) + hostName);

        // host名称不能包含指定字符;
        if (hostName.contains(decrypt_string.decrypt(new int[]{24888,100}))) {
            return false;
        }

        int size = acceptableDomain.length;
        boolean valid = false;
        // Stops at the first matching suffix; if none matches, valid stays false and the URL is
        // rejected.
        for (int i = 0; i < size; i++) {
            String mDomain = acceptableDomain[i];
            if (hostName.endsWith(mDomain)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    private void parseMode(String mode) {
        // Example: "1" selects the payment branch of handleExit. "abc" throws
        // NumberFormatException, which is logged, and pendingMode stays at its previous value.
        try {
            if (!TextUtils.isEmpty(mode)) {
                pendingMode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            LOG.i(decrypt_string.decrypt(new int[]{64292,115,65,70,101,71,80,77,82,77,80,93}), e.toString());
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Its methods are called from page script on a WebView background thread, not the UI thread.
     * All but close first check currentUrl, and most catch every Throwable and report it to
     * CrashReporter so nothing propagates back to script.
     */
    class JsBridge {

        /**
         * 关闭本页
         */
        @JavascriptInterface
        public void close() {
            // Performs no URL check. Finishing triggers onDestroy, which in login mode dispatches
            // a failed result unless a login was recorded.
            WebPageActivity.this.finish();
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }
                // Runs only when the current page passes isSafeUrl.
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        /**
         * Cookie中追加帐号安全参数
         */
        @JavascriptInterface
        public void addAccountSecretParam(final String name) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }
                // Passes the script-supplied name through to CookieUtils.syncCookies unchanged.
                CookieUtils.syncCookies(activity, name);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String newOrder, String newMode) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }
                // newOrder and newMode are only logged; reopenPayPage receives just the activity.
                LOG.d(decrypt_string.decrypt(new int[]{53717,130,176,183,148,182,161,188,163,188,161,172}), decrypt_string.decrypt(new int[]{60336,194,213,195,196,209,194,196,224,209,201,156,144,211,192,196,141}) + newOrder + decrypt_string.decrypt(new int[]{8633,149,153,205,132}) +
                        newMode);
                PayManager.getInstance().reopenPayPage(activity);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            String tag = decrypt_string.decrypt(new int[]{35073,66,110,110,106,104,100,82,105,96,115,100,76,96,111,96,102,100,115});
            try {
                // Logged before the URL check, so rejected calls are logged too.
                LOG.e(tag, decrypt_string.decrypt(new int[]{11177,202,197,204,200,219,232,197,197,234,198,198,194,192,204,136,136,136}));
                if (!isSafeUrl(currentUrl)) {
                    return;
                }
                // Also reached from onVivoAccountLogout, which calls this method and so goes
                // through the same check again.
                CookieUtils.clearCookies();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isSafeUrl(currentUrl)) {
                    // A rejected page and a thrown error both return the same decoded
                    // one-character string, so script cannot tell them apart.
                    return decrypt_string.decrypt(new int[]{58828});
                }
                return SdkController.getInstance().getAccountId();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
                return decrypt_string.decrypt(new int[]{58828});
            }
        }

        /**
         * 清理WebView历史记录
         *  参数为0:立即清理; 参数为其他:在下一次更新访问历史时清理
         */
        @JavascriptInterface
        public void clearHistory(final int type) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }

                // Type 0 is posted to the UI thread because WebView methods must run on it, not on
                // the bridge thread. Any other value only raises the flag that
                // doUpdateVisitedHistory consumes.
                if (0 == type) {
                    if (null != webView) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.clearHistory();
                                } catch (Throwable ignore) {
                                }
                            }
                        });
                    }
                } else {
                    clearHistoryPending = true;
                }
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        /**
         * 通知SDK用户登录成功
         *  需要调用这个接口，做一些登录后的收尾工作
         */
        @JavascriptInterface
        public void onVivoAccountLogin(String sessionInfo) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }

                // Set before parsing, so even if a later step throws, onDestroy will not dispatch
                // a failed login.
                loggedIn.set(true);
                final String cookie2 = CookieUtils.getCookie2(sessionInfo);
                final DetailInfo detailInfo = CookieUtils.parseAppInfo(sessionInfo);

                // 1. 设置当前session到缓存
                AccountManager.getInstance().setSessionInfo(detailInfo);

                // 2. 注册SessionInfo
                InfoManager.getInstance().register(activity.getPackageName(), detailInfo, null);

                // 3. 分发登录成功回调并关闭本页
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginResult(0, detailInfo, -1);
                        PayManager.getInstance().loadConfig(sessionInfo);
                        WebPageActivity.this.finish();
                    }
                });

                // 4. 在后台线程保存Cookie
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager2.getInstance(activity).encryptCookie(detailInfo, cookie2);
                    }
                });
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        /**
         * WebView部分需要通知SDK用户成功登出
         */
        @JavascriptInterface
        public void onVivoAccountLogout(final int type) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }

                // Only type 1 acts: cookies are cleared, then the common cookies for loadedUrl are
                // added back. Any other type does nothing.
                if (1 == type) {
                    clearAllCookie();
                    if (null != webView) {
                        CookieUtils.addCommonCookies(activity, loadedUrl);
                    }
                }
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(final int code, final String orderNumber, final String msg) {
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }

                // Forwards code, order number and message to PayManager unchanged after the URL
                // check.
                PayManager.getInstance().setOrderResult(code, orderNumber, msg);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        /**
         * 触发防沉迷流程
         */
        @JavascriptInterface
        public void doAntiAddiction(String info, boolean ignored) {
            // Logged before the URL check, so rejected calls still appear in the log.
            LOG.i(decrypt_string.decrypt(new int[]{10382,217,235,236,207,237,250,231,248,231,250,247}), decrypt_string.decrypt(new int[]{61053,25,18,60,19,9,20,60,25,25,20,30,9,20,18,19}));
            try {
                if (!isSafeUrl(currentUrl)) {
                    return;
                }

                // Passes the application context rather than the activity, along with both script
                // arguments unchanged.
                PluginUpdateManager.getInstance().init(activity.getApplicationContext(), info, ignored);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

    }

}
