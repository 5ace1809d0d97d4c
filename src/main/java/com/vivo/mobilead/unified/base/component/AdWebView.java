/*
 * Shows an H5 ad in a web view and connects the page's script calls to native click handling,
 * event reporting and view lifecycle. bindAd stores the ad data, configures the view through
 * setupWebView, and then loads pages in one of two modes: interactive mode loads the landing URL,
 * and smart mode loads an index page followed by the description URL with an orientation
 * parameter. Script calls come in through jsInterface in interactive mode, or through JsBridge and
 * preloader in smart mode. JsBridge clicks go through handleDownloadClick or a custom-click
 * handler, store the result in downloadState, and report it through reportClick. In interactive
 * mode a one-second main-thread callback loop and page visibility messages are started and stopped
 * together, and a window focus listener feeds isViewable.
 */
package com.vivo.mobilead.unified.base.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.model.constant.MaterialInfo;
import com.vivo.mobilead.net.UrlParamUtils;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.response.config.ChannelInfo;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.unified.base.view.bridge.JsInterface;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExtraInfo;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.cache.CacheEvent;
import com.vivo.mobilead.util.cache.CacheEventHelper;
import com.vivo.mobilead.util.cache.CacheListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5广告展示View
 */
public class AdWebView extends CommonWebView implements IView, S5View {

    /**
     * Set by bindAd; jsInterface and JsBridge dereference it without a null check, so bindAd must
     * run before the page can call in.
     */
    private AdInfo adItem;
    private BackUrlInfo backUrl;
    /**
     * Holds the materialCacheDir argument of bindAd and is passed on as the ad id in click info
     * and every report.
     */
    private String adId;
    private AdWebCallback webCallback;

    /**
     * Last click outcome: each JsBridge click resets it to -1 and then stores the handler's
     * result, and reportClick copies it into the click's action result.
     */
    private int downloadState;
    private int position;
    private int sourceType;

    private Context context;

    /**
     * Exposed to the page only in smart mode; setPreloadFlag forwards to it only while smartH5 is
     * true.
     */
    private PreloadInterface preloader = new PreloadInterface();
    /**
     * Must be set before bindAd, because setupWebView reads it to choose which script interfaces
     * to add; it also gates the refresh loop and the mute and visibility messages.
     */
    private boolean interact = false;
    /**
     * 智能模式开关
     */
    private boolean smartH5 = true;

    /**
     * 窗口是否获得焦点
     */
    private boolean focused = this.getVisibility() == View.VISIBLE;

    /**
     * 请求来源
     */
    private int from = 1;

    /**
     * Main-looper handler that runs refreshTask; destroy clears and nulls it, which is why every
     * use checks for null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String presetStyle1 = decrypt_string.decrypt(new int[]{10899, 161});
    private String presetStyle2 = decrypt_string.decrypt(new int[]{58780, 168});
    private String presetStyle3 = decrypt_string.decrypt(new int[]{18796, 89});


    /**
     * 每秒定时回调
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        // Calls onRefresh and then re-posts itself after 1000 ms, so the loop runs until
        // removeCallbacksAndMessages(null) clears it or the handler has been nulled by destroy.
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onRefresh();
            }
            if (handler != null) {
                handler.postDelayed(refreshTask, 1000);
            }
        }
    };

    /**
     * 状态回调
     */
    private CacheListener statusListener = new CacheListener() {
        // Registered on each JsBridge click; events are handled only when the view's context
        // resolves to an Activity and are dropped otherwise.
        @Override
        public void onEvent(CacheEvent event) {
            Activity activity = ActivityUtils.getActivity(getContext());
            if (activity != null) {
                CacheEventHelper.handle(event, adItem, activity);
            }
        }
    };

    /**
     * Added to the page only when interact is true at setup time.
     */
    private JsInterface jsInterface = new JsInterface() {

        @JavascriptInterface
        public void downloadApp() {
            // Builds a non-automatic click from the bound ad and its stored position and source
            // type, lets AdClickHelper act on it, and passes the resulting action plus the S2S
            // flag to the callback.
            boolean isS2S = AdDisplayUtils.isS2SAd(adItem);
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAutoClick(false)
                    .setAdId(adId)
                    .setDownloadPath(adItem.getDownloadPath())
                    .setBackUrlInfo(backUrl)
                    .setSourceType(sourceType)
                    .setPosition(position)
                    .setClickView(AdWebView.this);
            adItem.updatePlayMode();
            int handleAction = AdClickHelper.handleClick(getContext(), adItem, clickInfo);
            if (webCallback != null) {
                webCallback.onClick(handleAction, isS2S, ClickConfig.DEFAULT);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and the window currently has focus; focused
            // starts from the visibility seen at construction and is then updated by
            // focusListener.
            return getVisibility() == View.VISIBLE && focused;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String ride) {
            // Forwards the page's event type and payload to ReportUtil unchanged, together with
            // the bound ad.
            ReportUtil.reportJSEvent(adItem, eventType, ride);
        }
    };

    /**
     * 窗体焦点的监听
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            // Only updates the flag read by isViewable; nothing else is notified.
            focused = hasWindowFocus;
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the constructor context for the download-button text, deep-link and orientation
     * helpers, separate from getContext().
     */
    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 设置是否为互动模式
     *
     * @param interact 是否设置为互动模式
     */
    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    /**
     * 是否静音
     *
     * @param onNeedMute true-静音，false-不静音
     */
    public void setMute(boolean onNeedMute) {
        // Does nothing outside interactive mode; builds a two-field JSON message and hands it to
        // loadUrl wrapped between a fixed prefix and suffix, the same envelope dispatchVisibility
        // uses.
        if (interact) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{8346, 238, 227, 234, 255})
                        , decrypt_string.decrypt(new int[]{52501, 120, 96, 97, 112, 113, 86, 125, 116, 123, 114, 112}));
                jsonObject.put(decrypt_string.decrypt(new int[]{31011, 83, 66, 81, 66, 78, 80}), onNeedMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str = jsonObject.toString();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decrypt_string.decrypt(new int[]{36123, 113, 122, 109, 122, 104, 120, 105, 114, 107, 111, 33, 107, 119, 122, 98, 122, 121, 119, 126, 72, 95, 80, 53, 127, 114, 104, 107, 122, 111, 120, 115, 59, 51, 60}));
            stringBuilder.append(str);
            stringBuilder.append(decrypt_string.decrypt(new int[]{13416, 79, 65}));
            loadUrl(stringBuilder.toString());
        }
    }

    /**
     * 预加载
     *
     * @param forbid
     */
    public void setPreloadFlag(int forbid) {
        // Ignored while smart mode is off, so the preloader never sees the flag in that case.
        if (smartH5) {
            preloader.setPreloadFlag(forbid);
        }
    }

    /**
     * 设置智能模式
     *
     * @param smartH5 是否设置为智能模式
     */
    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setWebCallback(AdWebCallback adWebCallback) {
        this.webCallback = adWebCallback;
    }

    /**
     * 处理下载行为
     *
     * @param clickInfo 点击参数
     * @return
     */
    private int handleDownloadClick(AdClickInfo clickInfo) {
        // Ad-level helpers decide the result here: 1 after a deep link or app launch, 2 after
        // opening the detail page.
        AdBaseInfo2 baseInfo = adItem.getExpInfo();
        AdTextInfo textInfo = adItem.getTemplateInfo();
        String diffUrl = adItem.getDownloadPath();

        clickInfo.setAdId(adId).setSourceType(sourceType);
        // A template length of exactly 1 sends the click down the deep-link path and returns
        // before the installed-app check; for example, if the deep link fails, the detail page
        // opens, the failure code and message are reported, and the method returns 2.
        if (textInfo != null && 1 == textInfo.getLength()) {

            DeepLinkResult ideepLinkInfo = PromoteUtil.tryDeepLink(context, adItem, backUrl, sourceType);
            if (ideepLinkInfo.success) {
                // A successful deep link is reported with result 0 and code 0, and -1 for both
                // trailing numeric fields.
                ReportUtil.reportAdDeepLink(adItem, 0, 0, decrypt_string.decrypt(new int[]{35641}),
                        adId, -1, -1, diffUrl);
                return 1;
            } else {
                PromoteUtil.jumpToDetail(getContext(), adItem, clickInfo);
                ReportUtil.reportAdDeepLink(adItem, 1, ideepLinkInfo.code, ideepLinkInfo.message, adId,
                        -1, -1, diffUrl);
                return 2;
            }
        }
        // With no exp info and no single-length template, nothing runs and the current
        // downloadState is returned, which JsBridge callers have just set to -1.
        if (baseInfo != null) {
            // The brand value serves as the package name for both the install check and launchApp;
            // the monitor parameter reports sourceType as a string.
            if (PromoteUtil.isAppInstalled(getContext(), baseInfo.getBrand())) {
                String pkg = String.valueOf(sourceType);
                MonitorReporter.reportParam(adItem, decrypt_string.decrypt(new int[]{40877, 158, 157, 157, 152, 157, 157, 159})
                        , pkg);
                PromoteUtil.launchApp(getContext(), baseInfo.getBrand(), adItem, adId, String.valueOf(position),
                        String.valueOf(sourceType));
                downloadState = 1;
            } else {
                PromoteUtil.jumpToDetail(getContext(), adItem, clickInfo);
                downloadState = 2;
            }
        }


        // Returns the field rather than a local, so this method also leaves its result in
        // downloadState.
        return downloadState;
    }

    /**
     * Called from both onDetachedFromWindow and destroy, so the listener is removed whichever
     * comes first.
     */
    private void unregisterFocusListener() {
        //注销监听
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    public void loadIndexPage() {
        // No-op outside smart mode; bindAd calls it after the preload flag is set and before the
        // ad URL is loaded.
        if (smartH5) {
            loadUrl(decrypt_string.decrypt(new int[]{38486, 60, 55, 32, 55, 37, 53, 36, 63, 38, 34, 108, 63, 48, 126, 33, 63, 56, 50, 57, 33, 120, 38, 55, 49, 51, 18, 63, 37, 38, 58, 55, 47, 127, 45, 33, 63, 56, 50, 57, 33, 120, 38, 55, 49, 51, 18, 63, 37, 38, 58, 55, 47, 126, 127, 43}));
        }
    }

    /** Starts showing the bound page once it is attached: the page resumes, and so does its refresh. */
    public void startLoad() {
        // resumeRefresh only acts in interactive mode, so in smart mode this call just resumes the
        // web view.
        resume();
        resumeRefresh();
    }

    /**
     * 停止刷新并停止定时任务
     */
    public void pauseRefresh() {
        // Clears every pending callback on the handler, not just refreshTask, and then tells the
        // page it is hidden; both steps are skipped outside interactive mode.
        if (interact) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            dispatchVisibility(false);
        }
    }

    /**
     * 恢复刷新并开启定时任务
     */
    public void resumeRefresh() {
        if (interact) {
            if (handler != null) {
                // Clearing first keeps repeated resume calls from stacking several one-second
                // loops; the first onRefresh comes one second after this call.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshTask, 1000);
            }
            dispatchVisibility(true);
        }
    }

    /**
     * 绑定广告数据
     *
     * @param ad
     * @param materialCacheDir
     * @param backUrlInfo
     */
    public void bindAd(final AdInfo ad, String materialCacheDir, BackUrlInfo backUrlInfo, int sourceType, int pos) {
        // The fields are stored before setupWebView because the bridges and the web view client
        // created there read them later.
        adItem = ad;
        backUrl = backUrlInfo;
        adId = materialCacheDir;
        position = pos;
        this.sourceType = sourceType;
        setupWebView(getContext(), adItem);
        //互动模式直接拉网页
        if (interact) {
            String url;
            // With an empty landing URL nothing is loaded, the refresh loop is not touched, and no
            // mute message is sent.
            if (!TextUtils.isEmpty(adItem.getLandingUrl())) {
                url = adItem.getLandingUrl();
                loadUrl(url);
                //关闭轮训刷新
                pauseRefresh();
                setMute(false);
            }
        } else if (smartH5) {//智能模式
            // In smart mode the page URL comes from the ad description; if neither mode is on,
            // only setup happens and nothing loads.
            String url = ad.getDescription();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = new HashMap<String, String>();
                int screenOrientation = DensityUtils.getOrientation(context);
                // Portrait gets one orientation value, and landscape or any other reported
                // orientation gets the second value under the same key.
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(decrypt_string.decrypt(new int[]{58473, 30, 2, 38, 27, 0, 12, 7, 29, 8, 29, 0, 6, 7}), decrypt_string.decrypt(new int[]{16636, 205}));
                } else {
                    params.put(decrypt_string.decrypt(new int[]{58473, 30, 2, 38, 27, 0, 12, 7, 29, 8, 29, 0, 6, 7}), decrypt_string.decrypt(new int[]{30974, 206}));
                }
                String url_params = UrlParamUtils.appendParams(url, params);
                // If appending the parameters yields an empty string, no preload flag is set and
                // neither the index page nor the ad page loads.
                if (!TextUtils.isEmpty(url_params)) {
                    setPreloadFlag(1);
                    loadIndexPage();
                    loadUrl(url_params);
                }
            }
        }
    }

    /**
     * 初始化webview
     *
     * @param context
     * @param adInfo
     */
    private void setupWebView(Context context, final AdInfo adInfo) {
        // On API levels 11 through 18 three named interfaces are removed before this view adds its
        // own.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{46297, 170, 188, 184, 171, 186, 177, 155, 182, 161, 147, 184, 175, 184, 155, 171, 176, 189, 190, 188, 134}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{46297, 184, 186, 186, 188, 170, 170, 176, 187, 176, 181, 176, 173, 160}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{43660, 237, 239, 239, 233, 255, 255, 229, 238, 229, 224, 229, 248, 245, 216, 254, 237, 250, 233, 254, 255, 237, 224}));
        }
        // Defaults to 1 when the ad or its strategy is missing; the value becomes JsBridge's
        // actionType and is later passed to the click-permission check.
        int clickType = 1;
        if (adInfo != null && adInfo.getStrategy() != null) {
            clickType = adInfo.getStrategy().getClickType();
        }
        // The modes are exclusive: interactive mode adds only jsInterface, smart mode adds
        // JsBridge and preloader, and with neither mode on no interface is added.
        if (interact) {
            addJavascriptInterface(jsInterface, decrypt_string.decrypt(new int[]{56351, 105, 118, 105, 112, 94, 123, 76, 91, 84}));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, clickType), decrypt_string.decrypt(new int[]{18397, 185, 178, 170, 179, 177, 178, 188, 185, 156, 185, 142, 190, 175, 180, 173, 169}));
            addJavascriptInterface(preloader, decrypt_string.decrypt(new int[]{64082, 19, 34, 34, 5, 55, 48, 19, 54, 17, 62, 59, 55, 60, 38}));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 1 when a download starts while isClick() is false and 0 otherwise,
                // together with the ad and its id.
                int middleClicked = 0;
                if (!isClick()) {
                    middleClicked = 1;
                }
                ReportUtil.reportWebViewDownload(adInfo, adId, middleClicked);
            }
        });
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Only in smart mode with a strategy present, the strategy's inject script and
                // parameters are built into a script and evaluated without a result callback as
                // soon as the page commits.
                if (smartH5 && adInfo != null && adInfo.getStrategy() != null) {
                    view.evaluateJavascript(AdExtraInfo.buildScript(context, adInfo.getStrategy().getInjectJs(), adInfo.getStrategy().getInjectJsParams()), null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client runs first and the owner is told afterwards with the finished
                // URL.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // General load errors and SSL errors both end in the same onError callback, with
                // no details passed on.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // The base client receives the SslErrorHandler first and decides how the SSL error
                // is handled; this override only adds the callback.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }

    /**
     * 上报点击数据
     *
     * @param info    广告点击信息
     * @param source  标签
     */
    private void reportClick(AdClickInfo info, String source) {
        // Without a bound ad no monitor or click report is sent.
        if (adItem == null) {
            return;
        }
        AdInfo item = adItem;
        //上报点击
        AdEventReporter.reportClickMonitor(item, MaterialInfo.CLICK, -999, -999,
                -999, -999, -999, -999,
                -999, -999, adId, info.sourceType, null);
        // 组装点击参数
        info.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                .setActionResult(downloadState).setAdId(adId).setDownloadPath(item.getDownloadPath()).setSourceType(1);
        // Reads the current static channel id at report time.
        String channeId = String.valueOf(ChannelInfo.channelId);
        ReportUtil.reportVideoAdClick(item, AdHelper.getAppStatus(context, item), info, channeId, false, source);
    }

    public void dispatchVisibility(boolean isVisible) {
        // Same envelope as setMute with a different type value and the visibility flag; it does
        // nothing outside interactive mode.
        if (interact) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{8847, 251, 246, 255, 234}),
                        decrypt_string.decrypt(new int[]{11598, 56, 39, 61, 39, 44, 39, 34, 39, 58, 55, 13, 38, 47, 32, 41, 43}));
                jsonObject.put(decrypt_string.decrypt(new int[]{26350, 158, 143, 156, 143, 131, 157}), isVisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str = jsonObject.toString();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decrypt_string.decrypt(new int[]{22594, 40, 35, 52, 35, 49, 33, 48, 43, 50, 54, 120, 50, 46, 35, 59, 35, 32, 46, 39, 17, 6, 9, 108, 38, 43, 49, 50, 35, 54, 33, 42, 98, 106, 101}));
            stringBuilder.append(str);
            stringBuilder.append(decrypt_string.decrypt(new int[]{59965, 26, 20}));
            loadUrl(stringBuilder.toString());
        }
    }
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // IView measure and layout calls are passed straight to the standard View methods.
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }
    /**
     * Removes three script interfaces by name, detaches from its parent, drops child views and the
     * focus listener, and nulls the handler so refreshTask stops re-posting; super.destroy runs
     * last, after the view is already detached.
     */
    public void destroy() {
        this.removeJavascriptInterface(decrypt_string.decrypt(new int[]{17751, 51, 56, 32, 57, 59, 56, 54, 51, 22, 51, 4, 52, 37, 62, 39, 35}));
        this.removeJavascriptInterface(decrypt_string.decrypt(new int[]{54128, 49, 0, 0, 39, 21, 18, 49, 20, 51, 28, 25, 21, 30, 4}));
        this.removeJavascriptInterface(decrypt_string.decrypt(new int[]{58355, 133, 154, 133, 156, 178, 151, 160, 183, 184}));
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        this.removeAllViews();
        this.unregisterFocusListener();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            // Once this is null, pauseRefresh, resumeRefresh and refreshTask skip all handler
            // work.
            this.handler = null;
        }

        super.destroy();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l,t,r,b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * Only delegates; setMute, dispatchVisibility, loadIndexPage and bindAd all load through here.
     */
    @Override
    public void loadUrl(String s) {
        super.loadUrl(s);
    }

    /**
     * Registers the focus listener on every attach, paired with its removal on detach.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(this.focusListener);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.unregisterFocusListener();
    }

    /**
     * Smart-mode bridge that holds the click type from setupWebView and this view, both of which
     * the click-permission check uses.
     */
    private final class JsBridge {
        private int actionType;
        private CommonWebView webView;

        public JsBridge(CommonWebView view, int clickType) {
            webView = view;
            actionType = clickType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdHelper.getDownloadBtnText(context, adItem);
            } catch (Exception e) {
                VOpenLog.w(decrypt_string.decrypt(new int[]{22447, 253, 202, 216, 206, 221, 203, 248, 202, 205, 249, 198, 202, 216})
                        , decrypt_string.decrypt(new int[]{45398, 28, 5, 31, 56, 34, 51, 36, 48, 55, 53, 51, 120, 49, 51, 34, 18, 57, 33, 56, 58, 57, 55, 50, 20, 34, 56, 5, 34, 36, 123, 123, 104}) + e.getMessage());
                return decrypt_string.decrypt(new int[]{62408});
            }
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // When the permission check fails, no listener is registered, downloadState is
            // unchanged and no report is sent.
            if (!AccountStore.isClickAllowed(actionType, webView)) {
                return;
            }
            //回调状态
            CacheEventHelper.register(adItem, statusListener);
            // Reset so that a handler path that sets nothing is reported as -1.
            downloadState = -1;
            boolean isS2S = AdDisplayUtils.isS2SAd(adItem);
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAdId(adId)
                    .setPosition(position)
                    .setSourceType(sourceType)
                    .setClickView(AdWebView.this);
            // Custom-click ads take the custom handler with the request source from setFrom; other
            // ads get the S2S flag and go through handleDownloadClick.
            if (AdClickHelper.isCustomClick(adItem)) {
                downloadState = AdClickHelper.handleCustomClick(context, adItem, from, clickInfo);
            } else {
                clickInfo.setS2S(isS2S);
                //处理下载前检测逻辑
                downloadState = handleDownloadClick(clickInfo);
            }
            // 组装点击参数
            clickInfo.setActionResult(downloadState)
                    .setClickScene(-1).setClickArea(2).setClickConfig(ClickConfig.DEFAULT);
            //上报点击
            reportClick(clickInfo, decrypt_string.decrypt(new int[]{44006, 212}));
        }

        @JavascriptInterface
        public void streamDownloadApp(int pos, boolean isPlay) {
            //1.校验
            if (!AccountStore.isClickAllowed(actionType, webView)) {
                return;
            }
            //2.点击流程
            //回调状态
            CacheEventHelper.register(adItem, statusListener);
            downloadState = -1;
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAdId(adId)
                    .setPosition(position)
                    .setSourceType(sourceType)
                    .setClickView(AdWebView.this);
            if (AdClickHelper.isCustomClick(adItem)) {
                downloadState = AdClickHelper.handleCustomClick(context, adItem, from, clickInfo);
            } else {
                //处理下载前检测逻辑
                clickInfo.setS2S(AdDisplayUtils.isS2SAd(adItem));
                downloadState = handleDownloadClick(clickInfo);
            }
            // 组装点击参数
            clickInfo.setActionResult(downloadState).setClickConfig(ClickConfig.DEFAULT).setClickScene(-1).setClickArea(pos);
            //上报点击
            reportClick(clickInfo, decrypt_string.decrypt(new int[]{62667, 249}));
        }
    }

}
