/*
 * Decides, for an ad page in a WebView, whether each resource request and each navigation is
 * blocked, handed to another handler or app, or loaded normally, and forwards page start, finish
 * and error events to an optional TrackingSession listener. Every block check goes through
 * WebUrlInterceptor with the shared redirectCount and a one-second click window computed from
 * lastClickTime, which recordClick updates and clickTrackingArmed gates. Navigations that are not
 * web URLs become outside intents, with success or failure events logged for the ad model. When
 * the render process is lost, the WebView is detached and destroyed, and the WebView pool is
 * cleared.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.pool.WebViewPool;
import com.bytedance.sdk.component.utils.ActivityStarter;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.UrlUtils;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.util.WebHelper;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebViewClient;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.BaseActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlInterceptor;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.track.TrackingSession;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.intercept.WebRequestInterceptor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdWebViewClient extends WebViewClient implements SSWebView.VisibilityListener {

    /**
     * getFileExtension compares entries against the lowercased tail of a URL from its last dot
     * onward, dot included, so an entry matches only if it is stored in that form.
     */
    private static final HashSet<String> fileExtensions = new HashSet<>();
    static {
        fileExtensions.add(decrypt_string.decrypt(new int[]{34060, 124, 98, 107}));
        fileExtensions.add(decrypt_string.decrypt(new int[]{4441, 48, 58, 54}));
        fileExtensions.add(decrypt_string.decrypt(new int[]{50072, 242, 232, 255}));
        fileExtensions.add(decrypt_string.decrypt(new int[]{30947, 132, 138, 133}));
        fileExtensions.add(decrypt_string.decrypt(new int[]{41983, 140, 137, 152}));
        fileExtensions.add(decrypt_string.decrypt(new int[]{44238, 164, 190, 171, 169}));
    }

    /**
     * Used for starting activities, download handlers, settings and permission checks.
     */
    protected final Context context;
    /**
     * Supplies the ad model, the source and the consume-on-error flag used by navigation handling,
     * and receives visibility changes; every use null-checks it.
     */
    protected final AdWebController material;
    /**
     * The URL put into the injected script in onPageFinished, even when a redirect has finished on
     * a different URL.
     */
    protected final String initialUrl;
    /**
     * When true, onPageFinished evaluates the script built from the SDK's template.
     */
    protected boolean injectJsEnabled = true;
    /**
     * When true, onPageStarted reapplies WebView settings through WebViewSettingsHelper.
     */
    protected boolean statisticsEnabled = true;
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * One counter passed into every WebUrlInterceptor check, so all checks in this client share
     * the same count.
     */
    protected volatile AtomicInteger redirectCount = new AtomicInteger(0);
    /**
     * Time of the last recorded click in epoch milliseconds; -1 means no click yet, which keeps
     * isClickThrottled false.
     */
    private long lastClickTime = -1;
    /**
     * Gates recordClick(true): only while this is set does a checked click update lastClickTime.
     */
    private boolean clickTrackingArmed = false;
    /**
     * Optional listener; each callback null-checks it, so the client also works without one.
     */
    protected TrackingSession pageListener;
    /**
     * Optional hook that can replace the response in shouldInterceptRequest and is told about
     * overridden navigations.
     */
    private WebRequestInterceptor interceptor;

    /**
     * With this constructor pageListener and interceptor stay null, so no events are forwarded and
     * no responses are replaced.
     */
    public AdWebViewClient(Context context, AdWebController material, String initialUrl) {
        this.context = context;
        this.material = material;
        this.initialUrl = initialUrl;
    }

    public AdWebViewClient(Context context, AdWebController material, String initialUrl,
                           TrackingSession pageListener) {
        this.context = context;
        this.material = material;
        this.initialUrl = initialUrl;
        this.pageListener = pageListener;
    }

    /**
     * The only constructor that sets the request interceptor.
     */
    public AdWebViewClient(Context context, AdWebController material, String initialUrl,
                           TrackingSession pageListener, WebRequestInterceptor interceptor) {
        this.context = context;
        this.material = material;
        this.initialUrl = initialUrl;
        this.pageListener = pageListener;
        this.interceptor = interceptor;
    }

    //这个方法每次发起网络请求之前都会被调用，以确定是否要拦截该请求。如果方法返回 null，那么 WebView 会继续正常加载资源；如果返回一个 WebResourceResponse 对象，那么 WebView 会使用这个对象提供的数据，而不是真的从网络上加载。
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // The listener sees every request first, including ones that are blocked further down.
        if (pageListener != null) {
            pageListener.onInterceptRequest(webView, webResourceRequest);
        }

        WebResourceResponse response = super.shouldInterceptRequest(webView, webResourceRequest);

        if (interceptor != null) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{57417, 30, 44, 43, 10, 33, 59, 38, 36, 44, 10, 37, 32, 44, 39, 61}),
                    decrypt_string.decrypt(new int[]{24197, 246, 237, 234, 240, 233, 225, 204, 235, 241, 224, 247, 230, 224, 245, 241, 215, 224, 244, 240, 224, 246, 241})
            );
            // The interceptor gets the default response and may return a different one, which
            // becomes the result unless the block check below wins.
            response = interceptor.interceptRequest(webView, webResourceRequest, response);
        }

        // The block check runs last, so a blocked request gets the empty response even if the
        // interceptor supplied content.
        if (shouldBlockRequest(webView, webResourceRequest)) {
            // A response with a null data stream gives the WebView no body instead of a network
            // fetch; the MIME type and encoding are the same decoded string.
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{25640}),decrypt_string.decrypt(new int[]{25640}) , null);
        }
        return response;
    }

    /**
     * True only when WebUrlInterceptor says to intercept and this object is not a
     * NativeExpressWebViewClient, so that subclass never blocks; the current throttle state is
     * passed in.
     */
    protected boolean shouldBlockRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return WebUrlInterceptor.shouldIntercept(webView, redirectCount, material, webResourceRequest, false, isClickThrottled())
                && !(this instanceof NativeExpressWebViewClient);
    }

    /**
     * Same rule as shouldBlockRequest for a plain URL string; shouldOverrideUrlLoading also uses
     * it, so a blocked navigation is consumed rather than loaded.
     */
    public boolean shouldBlockUrl(WebView webView, String url){
        return WebUrlInterceptor.shouldIntercept(webView, redirectCount, material, url, false, isClickThrottled())
                && !(this instanceof NativeExpressWebViewClient);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (shouldBlockUrl(webView, url)) {
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{49711}),decrypt_string.decrypt(new int[]{49711}) , null);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * url 命中特定地址时上报事件
     */
    private void reportMatchedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final boolean matchesPrimaryPattern = url.contains(decrypt_string.decrypt(new int[]{56852, 99, 113, 125, 108, 125, 122, 46, 59, 59, 99, 117, 100, 59, 100, 117, 109})) ||
                url.contains(decrypt_string.decrypt(new int[]{51421, 170, 184, 180, 165, 180, 179, 231, 242, 242, 185, 177, 242, 191, 168, 174, 180, 179, 184, 174, 174, 242, 226, 169, 180, 190, 182, 184, 169}));
        final boolean matchesSecondaryPattern = url.contains(decrypt_string.decrypt(new int[]{33173, 244, 249, 252, 229, 244, 236, 230, 175, 186, 186, 229, 249, 244, 225, 243, 250, 231, 248, 244, 229, 252, 186, 230, 225, 244, 231, 225, 244, 229, 229, 170, 244, 229, 229, 220, 241}));
        if (matchesPrimaryPattern || matchesSecondaryPattern) {
            EventLogger.logEvent(material.getAdModel(), decrypt_string.decrypt(new int[]{26561, 173, 160, 175, 165, 168, 175, 166, 177, 160, 166, 164}), decrypt_string.decrypt(new int[]{9355, 231, 251, 212, 251, 234, 242}));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String tag = decrypt_string.decrypt(new int[]{3959, 32, 18, 21, 52, 31, 5, 24, 26, 18, 52, 27, 30, 18, 25, 3});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{32224, 147, 136, 143, 149, 140, 132, 175, 150, 133, 146, 146, 137, 132, 133, 181, 146, 140, 172, 143, 129, 132, 137, 142, 135, 192}) + url);

        reportMatchedUrl(url);

        String scheme;
        try {
            // A blocked URL is consumed here, before the interceptor is told about the navigation.
            if (shouldBlockUrl(webView, url)) {
                return true;
            }

            if (interceptor != null) {
                interceptor.onOverrideUrlLoading(webView, url);
            }

            final Uri uri = Uri.parse(url);
            // A URL without a scheme makes getScheme return null, so toLowerCase throws and
            // control passes to the catch at the end.
            scheme = uri.getScheme().toLowerCase();

            // URIs with this one scheme are handed to WebHelper with the controller and never
            // reach the bridge or intent steps.
            if (decrypt_string.decrypt(new int[]{41956, 134, 157, 144, 129, 128, 133, 138, 135, 129}).equals(scheme)) {
                WebHelper.handleUri(uri, material);
                return true;
            }

            if (SdkManager.getInstance().getBridge() != null) {
                Bridge bridge = SdkManager.getInstance().getBridge();
                // When the bridge returns true for this URI and an ad model exists, the URL is
                // stored on the model and a download handler for the model's interaction type
                // takes over.
                if (bridge.call(15, com.bykv.bridge.value.set.util.ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{35999, 234, 237, 246}), uri)).build(), Boolean.class)) {
                    boolean openDownloadUrl = false;
                    if (material != null && material.getAdModel() != null) {
                        AdModel model = material.getAdModel();
                        model.setOpenUrl(url);
                        DownloadHandler e = DownloadHandlerFactory.create(context, model, material.getSource());
                        // Handlers that extend BaseActionHandler are marked as started from a web
                        // page before handling.
                        if (e instanceof BaseActionHandler) {
                            ((BaseActionHandler) e).setFromWeb(true);
                        }
                        e.handle(model, model.getInteractionType());
                        openDownloadUrl = true;
                    }
                    // This preference is written whenever the bridge returned true, even without a
                    // model; in that case the method goes on to the web and intent steps.
                    SettingsManager.getPreferences().putBoolean(decrypt_string.decrypt(new int[]{40886, 223, 197, 233, 218, 215, 216, 210, 223, 216, 209, 233, 198, 215, 209, 211, 233, 217, 198, 211, 216, 233, 219, 215, 196, 221, 211, 194}), true);
                    if (openDownloadUrl) {
                        return true;
                    }
                }
            }

            // Web URLs fall back to the default WebViewClient behaviour, which lets the WebView
            // load them.
            if (UrlUtils.isWebUrl(url)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            // Non-web URLs are opened outside only when the controller and model exist; otherwise
            // they reach the default behaviour at the end.
            if (material != null && material.getAdModel() != null) {
                String source = material.getSource();
                AdModel model = material.getAdModel();
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{19271, 38, 41, 35, 53, 40, 46, 35, 105, 46, 41, 51, 34, 41, 51, 105, 38, 36, 51, 46, 40, 41, 105, 17, 14, 2, 16}));
                intent.setData(uri);
                // The new-task flag is required when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventLogger.logEvent(model, source, decrypt_string.decrypt(new int[]{52888, 244, 232, 199, 247, 232, 253, 246, 199, 252, 232, 244}), scheme);
                boolean permissionDenied = AdRuntimeUtils.isStoragePermissionDenied(context);
                String jumpFailCategory = decrypt_string.decrypt(new int[]{21310, 82, 78, 97, 90, 91, 91, 78, 82, 87, 80, 85, 97, 88, 95, 87, 82, 97, 76, 91, 95, 82, 74, 87, 83, 91});
                String jumpFailName = decrypt_string.decrypt(new int[]{65288, 100, 120, 87, 103, 120, 109, 102, 125, 122, 100, 87, 110, 105, 97, 100, 109, 108});
                // Both branches return true, so a non-web URL with a model is never loaded by the
                // WebView even when no app can open it.
                if (permissionDenied) {
                    // In this branch success is only known later, so events are logged from the
                    // ActivityStarter callback, while recordOpen runs right after the start call
                    // whatever its outcome.
                    if (AdRuntimeUtils.openIntent(context, intent)) {
                        ActivityStarter.startActivity(context, intent, new ActivityStarter.Callback() {
                            @Override
                            public void onSuccess() {
                                EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{57471, 19, 15, 32, 16, 15, 26, 17, 10, 13, 19}));
                                EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{34447, 227, 255, 208, 235, 234, 234, 255, 227, 230, 225, 228, 208, 252, 250, 236, 236, 234, 252, 252, 208, 253, 234, 238, 227, 251, 230, 226, 234}));
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{5969, 61, 33, 14, 62, 33, 52, 63, 36, 35, 61, 14, 55, 48, 56, 61, 52, 53}));
                                EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{52223, 147, 143, 160, 155, 154, 154, 143, 147, 150, 145, 148, 160, 153, 158, 150, 147, 160, 141, 154, 158, 147, 139, 150, 146, 154}));
                            }
                        });
                        AdEventLogger.getInstance().recordOpen(model, source, true);
                    } else {
                        // When openIntent refuses, the same two failure events as in the other
                        // branch are logged and nothing is started.
                        EventLogger.logSimpleEvent(model, source, jumpFailName);
                        EventLogger.logSimpleEvent(model, source, jumpFailCategory);
                    }
                    return true;
                } else {
                    boolean success = false;
                    try {
                        // Throwing here sends a false result into the same catch as real errors,
                        // so success stays false and the failure pair below is logged once.
                        if (!startIntentSafely(context, intent)) {
                            throw new IllegalStateException();
                        }
                        EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{49445, 73, 85, 122, 74, 85, 64, 75, 80, 87, 73}));
                        EventLogger.logSimpleEvent(model, source, decrypt_string.decrypt(new int[]{37528, 244, 232, 199, 252, 253, 253, 232, 244, 241, 246, 243, 199, 235, 237, 251, 251, 253, 235, 235, 199, 234, 253, 249, 244, 236, 241, 245, 253}));
                        // recordOpen is reached only after startIntentSafely returned true and
                        // both success events were logged.
                        AdEventLogger.getInstance().recordOpen(model, source, true);
                        success = true;
                    } catch (Throwable t) {
                        // ignore
                    }
                    if (!success) {
                        EventLogger.logSimpleEvent(model, source, jumpFailName);
                        EventLogger.logSimpleEvent(model, source, jumpFailCategory);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{11629, 30, 5, 2, 24, 1, 9, 34, 27, 8, 31, 31, 4, 9, 8, 56, 31, 1, 33, 2, 12, 9, 4, 3, 10}), e);
            // On any exception the navigation is consumed only when the controller asks for it;
            // otherwise the default behaviour decides.
            if (material != null && material.isConsumeOnError()) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * This does nothing for a null intent, for an intent that resolves to an activity in this
     * app's own package, or for an intent carrying any URI-grant flag. All errors are swallowed;
     * the result tells whether the activity was started.
     */
    private boolean startIntentSafely(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // A null result, meaning no matching activity, does not return early; the start is
            // still tried and its result returned.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null && componentName.getPackageName().equals(context.getPackageName())) {
                return false;
            }
            // 带有 URI 授权标志的 Intent 不启动
            if ((intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)) != 0) {
                return false;
            }
            return ActivityStarter.startActivity(context, intent, null);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (LogUtils.isDebugEnabled()) {
            String tag = decrypt_string.decrypt(new int[]{56170, 61, 15, 8, 41, 2, 24, 5, 7, 15, 41, 6, 3, 15, 4, 30});
            String msg = decrypt_string.decrypt(new int[]{41311, 48, 49, 15, 62, 56, 58, 25, 54, 49, 54, 44, 55, 58, 59, 127}) + url;
        	LogUtils.verbose(tag, msg);
        }
        if (pageListener != null) {
            pageListener.onPageFinished(webView);
        }
        if (webView != null && injectJsEnabled) {
            try {
                // The marker in the SDK's script template is replaced with initialUrl, and an
                // empty result is not evaluated.
                String script = WebViewSettingsHelper.replaceMarker(AdSdkContext.getInstance().getScriptTemplate(), initialUrl);
                if (!TextUtils.isEmpty(script)) {
                    WebViewUtils.evaluateScript(webView, script);
                }
            } catch (Throwable t) {
                // ignore
            }
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (pageListener != null) {
            pageListener.onPageStarted(webView, url, bitmap);
        }
        if (statisticsEnabled) {
            // True on KitKat (API 19) and above, false below, so settings are reapplied with
            // hardware acceleration only on those versions.
            boolean hardwareAccelerated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            WebViewSettingsHelper.create(context).setHardwareAccelerated(hardwareAccelerated).configure(webView);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
        if (pageListener != null) {
            pageListener.onReceivedError(errorCode, description, url, getFileExtension(url));
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        if (pageListener == null || error == null) {
            return;
        }
        Uri requestUrl = request.getUrl();
        String headerValue = decrypt_string.decrypt(new int[]{26441});
        String url = requestUrl != null ? requestUrl.toString() : headerValue;
        // Of the two header keys, the first one present wins; if neither is present, the fourth
        // value passed on stays the default string.
        if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{30820, 37, 7, 7, 1, 20, 16}))) {
            headerValue = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{30820, 37, 7, 7, 1, 20, 16}));
        } else if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{58546, 211, 209, 209, 215, 194, 198}))) {
            headerValue = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{58546, 211, 209, 209, 215, 194, 198}));
        }
        pageListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), url, headerValue);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(webView, request, response);
        if (pageListener == null || response == null) {
            return;
        }
        Uri requestUrl = request.getUrl();
        String headerValue = decrypt_string.decrypt(new int[]{61064});
        String url = requestUrl != null ? requestUrl.toString() : headerValue;
        if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{18452, 85, 119, 119, 113, 100, 96}))) {
            headerValue = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{18452, 85, 119, 119, 113, 100, 96}));
        } else if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{48019, 242, 240, 240, 246, 227, 231}))) {
            headerValue = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{48019, 242, 240, 240, 246, 227, 231}));
        }
        pageListener.onReceivedError(response.getStatusCode(), String.valueOf(response.getReasonPhrase()), url, headerValue);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (sslErrorHandler != null) {
            try {
                sslErrorHandler.cancel();
            } catch (Throwable t) {
                // ignore
            }
        }

        if (pageListener != null) {
            // Defaults are used when sslError is null; if a getter throws partway, values already
            // read are kept and the rest stay at their defaults.
            int primaryError = 0;
            String description = decrypt_string.decrypt(new int[]{10993, 162, 130, 157, 180, 131, 131, 158, 131, 203, 209, 132, 159, 154, 159, 158, 134, 159});
            String url = null;

            if (sslError != null) {
                try {
                    primaryError = sslError.getPrimaryError();
                    description = new StringBuilder(decrypt_string.decrypt(new int[]{43168, 243, 211, 204, 229, 210, 210, 207, 210, 154, 128})).append(sslError).toString();
                    url = sslError.getUrl();
                } catch (Throwable t) {
                    // ignore
                }
            }

            // With the default null URL, getFileExtension returns null, so the fourth value is
            // null.
            pageListener.onReceivedError(primaryError, description, url, getFileExtension(url));
        }
    }

    private static String getFileExtension(String url) {
        if (url == null) {
            return null;
        }
        int index = url.lastIndexOf('.');
        if (index >= 0 && index != url.length() - 1) {
            String ext = url.substring(index);
            if (ext == null) {
                return null;
            }
            if (fileExtensions.contains(ext.toLowerCase(Locale.getDefault()))) {
                return new StringBuilder(decrypt_string.decrypt(new int[]{37558, 223, 219, 215, 209, 211, 153})).append(ext).toString();
            }
        }
        return null;
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return super.onRenderProcessGone(webView, detail);
        }

        boolean crash = detail.didCrash();
        String tag = decrypt_string.decrypt(new int[]{34032, 167, 149, 146, 179, 152, 130, 159, 157, 149, 179, 156, 153, 149, 158, 132});
        // A crash and a non-crash take the same cleanup and differ only in the log message.
        if (!crash) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{64004, 87, 125, 119, 112, 97, 105, 36, 111, 109, 104, 104, 97, 96, 36, 112, 108, 97, 36, 83, 97, 102, 82, 109, 97, 115, 36, 118, 97, 106, 96, 97, 118, 109, 106, 99, 36, 116, 118, 107, 103, 97, 119, 119, 36, 112, 107, 36, 118, 97, 103, 104, 101, 109, 105, 36, 105, 97, 105, 107, 118, 125, 42, 36, 86, 97, 103, 118, 97, 101, 112, 109, 106, 99, 42, 42, 42}));
            if (webView != null) {
                // The dead WebView is removed from its parent before destroy, so no view keeps a
                // destroyed WebView in the layout.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
                WebViewPool.getInstance().clearPools();
            }
            // Returning true tells the system the loss was handled, so the app process is not
            // killed; the WebView must not be used after this.
            return true;
        }

        LogUtils.warn(tag, decrypt_string.decrypt(new int[]{7847, 243, 207, 194, 135, 240, 194, 197, 241, 206, 194, 208, 135, 213, 194, 201, 195, 194, 213, 206, 201, 192, 135, 215, 213, 200, 196, 194, 212, 212, 135, 196, 213, 198, 212, 207, 194, 195, 134}));

        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            WebViewPool.getInstance().clearPools();
        }

        return true;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (material != null) {
            material.setVisible(visible);
        }
    }

    /** Whether the page's clicks are tracked now: armClickTracking arms it, the page's pause disarms it. */
    public void setInteractive(boolean interactive) {
        // This writes the same flag armClickTracking sets, so passing false makes
        // recordClick(true) do nothing until the flag is set again.
        clickTrackingArmed = interactive;
    }

    /**
     * True within 1000 ms of the last recorded click: for a click at T, a check at T+400 gives
     * true and one at T+1000 gives false. With the initial value -1 it is false.
     */
    public boolean isClickThrottled() {
        return System.currentTimeMillis() - lastClickTime < 1000L;
    }

    /**
     * With check true, the time is recorded only while clickTrackingArmed is set; with check
     * false, it is always recorded, which starts a new one-second window.
     */
    public void recordClick(boolean check) {
        if (check) {
            if (clickTrackingArmed) {
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * In the shown code, only setInteractive(false) clears the flag again.
     */
    public void armClickTracking() {
        clickTrackingArmed = true;
    }
}
