package com.qq.e.comm.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.download.action.ActionHandler;
import com.qq.e.comm.plugin.download.action.DataQueryHandler;
import com.qq.e.comm.plugin.download.action.DownloadActionHandler;
import com.qq.e.comm.plugin.download.action.PreferenceHandler;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.rewardvideo.cache.RewardVideoRequestHandler;
import com.qq.e.comm.plugin.router.AbstractUrlHandler;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsBridgeHandler;
import com.qq.e.comm.plugin.router.LegacyUrlHandler;
import com.qq.ads.comm.plugin.util.StringUtil;

/**
 * Makes the page holder (ActionContext) for an ad: a web view with the bridge attached, whose
 * page events go to the holder's client and callback. With legacy set, the page talks to the
 * older bridge, which knows the ad's type.
 */
public class WebViewBuilder {
    private final Context context;
    private final AdData2 ad;
    private final boolean legacy;

    public WebViewBuilder(Context context) {
        this(context, null, false);
    }

    public WebViewBuilder(Context context, AdData2 ad) {
        this(context, ad, false);
    }

    public WebViewBuilder(Context context, AdData2 ad, boolean legacy) {
        this.context = context;
        this.ad = ad;
        this.legacy = legacy;
    }

    /** The page with its bridge handlers registered: view actions, URLs, pixels, data, reward ads, its ad's download. */
    public ActionContext build() {
        PageHolder page = new PageHolder(context, ad, legacy);
        ActionCallback callback = page.getActionCallback();
        callback.registerHandler(ActionHandler.getInstance())
                .registerHandler(com.qq.e.comm.plugin.download.action.UrlHandler.getInstance())
                .registerHandler(PreferenceHandler.getInstance());
        DataQueryHandler data = new DataQueryHandler(ad == null ? null : ad.getPosId());
        callback.registerProcessor(data.getName(), data);
        RewardVideoRequestHandler reward = new RewardVideoRequestHandler();
        callback.registerProcessor(reward.getAdType(), reward);
        if (ad != null) {
            // The module DownloadActionHandler forwards on to ForwardHandler: the page's download module.
            callback.registerProcessor(decrypt_string.decrypt(new int[]{7747, 45, 38, 55, 52, 44, 49, 40}),
                    new DownloadActionHandler(ad));
        }
        return page;
    }

    private static final class PageHolder implements ActionContext {
        private final AdWebView view;
        private final AbstractUrlHandler urlHandler;
        private final BrowserChromeClient chromeClient = new BrowserChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                if (client != null) {
                    client.onProgress(progress);
                }
            }
        };
        private BaseWebViewClient client;
        private WebViewCallback callback;
        private boolean released;

        PageHolder(Context context, AdData2 ad, boolean legacy) {
            this.view = new AdWebView(context);
            this.urlHandler = legacy ? new LegacyUrlHandler(this, () -> ad == null ? null : ad.getRequestParams())
                    : new JsBridgeHandler(this);
            view.setJsHandler(urlHandler);
            chromeClient.setJsHandler(urlHandler);
            view.setChromeClient(chromeClient);
            view.setPageClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    return overrideUrl(request.getUrl().toString());
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    if (client != null) {
                        client.onPageStarted(url, favicon);
                    }
                    if (callback != null) {
                        callback.onPageStarted(url, favicon);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    if (client != null) {
                        client.onPageFinished(url);
                    }
                    if (callback != null) {
                        callback.onPageFinished(url);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    String url = request.getUrl().toString();
                    int code = error.getErrorCode();
                    String description = String.valueOf(error.getDescription());
                    if (client != null) {
                        client.onReceivedError(code, description, url);
                        client.onLoadFailed(url);
                    }
                    if (callback != null) {
                        callback.onReceivedError(code, description, url);
                    }
                }

                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                                WebResourceResponse response) {
                    if (client != null) {
                        client.onReceivedHttpError(webView, request, response);
                    }
                }
            });
        }

        /** Bridge URLs go to the bridge; others to the client, else the page loads them. */
        private boolean overrideUrl(String url) {
            if (StringUtil.isBridgeUri(android.net.Uri.parse(url))) {
                urlHandler.openUrl(url);
                return true;
            }
            if (callback != null) {
                callback.onUrlChanged(url);
            }
            return client != null && client.shouldOverrideUrlLoading(url);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public Context getContext() {
            return view.getContext();
        }

        @Override
        public Activity getHost() {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        public ActionCallback getCallback() {
            return urlHandler;
        }

        @Override
        public AbstractUrlHandler getUrlHandler() {
            return urlHandler;
        }

        @Override
        public Session getSession() {
            return released ? null : view::stopLoading;
        }

        @Override
        public void loadUrl(String url) {
            if (!released) {
                view.loadUrl(url);
            }
        }

        @Override
        public void evaluateJs(String script) {
            if (!released) {
                view.evaluate(script);
            }
        }

        @Override
        public void dispatchAction(Action action) {
            view.notifyListeners(action);
        }

        @Override
        public boolean canGoBack() {
            return !released && view.canGoBack();
        }

        @Override
        public void goBack() {
            if (canGoBack()) {
                view.goBack();
            }
        }

        @Override
        public String getUserAgent() {
            return view.getSettings().getUserAgentString();
        }

        @Override
        public void setCallback(WebViewCallback callback) {
            this.callback = callback;
            chromeClient.setProgressListener(callback);
        }

        @Override
        public void setClient(BaseWebViewClient client) {
            this.client = client;
        }

        @Override
        public void setCompatMode(boolean compat) {
            view.applyConfig(compat);
        }

        @Override
        public void setInteractive(boolean interactive) {
            if (!interactive) {
                view.disableTouchAndScroll();
            }
        }

        @Override
        public void release() {
            if (!released) {
                released = true;
                view.destroy();
            }
        }
    }

    /** True when the system has a WebView implementation to build pages with. */
    public static boolean isSupported() {
        try {
            return android.os.Build.VERSION.SDK_INT < 26 || android.webkit.WebView.getCurrentWebViewPackage() != null;
        } catch (Throwable t) {
            return false;
        }
    }
}
