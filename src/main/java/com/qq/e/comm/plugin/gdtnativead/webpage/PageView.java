/*
 * Presents an ad landing page in a web container and passes its events to a CookieCallback. The
 * constructor registers an action processor for the ad and installs a web client. Load errors call
 * callback.load and a finished page calls reloadPending. The view starts invisible with a
 * transparent background. show() calls onDetach and needs tryLoad to succeed before it makes the
 * view visible. dismiss() fades the view out over 700 ms and then hides it. Close and error events
 * from the processor go to whichever listener setListener last stored.
 */
package com.qq.e.comm.plugin.gdtnativead.webpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.BaseWebViewClient;
import com.qq.e.comm.plugin.router.ActionCallback;

class PageView implements DrawableUtils {
    private final CookieCallback callback;
    private final ActionContext webContainer;
    private ObjectAnimator animator;
    private boolean visible;
    private AccountStore.Listener listener;

    public PageView(CookieCallback cookieCallback, ActionContext actionContext) {
        this.callback = cookieCallback;
        this.webContainer = actionContext;
        // This runs in the constructor, before any setListener call, so processor events arriving
        // that early are dropped by the null checks.
        this.registerHandlers(cookieCallback);
    }

    private void registerAction(AdData2 adData2) {
        ActionCallback actionCallback = this.webContainer.getActionCallback();
        if (actionCallback == null) {
            // Without an action callback no processor is registered, and close or error events
            // never reach the listener.
            return;
        }
        // The processor calls back through notifyClosed and notifyError, so it reaches the
        // listener current at event time, not the one at registration.
        AdRectInfo adRectInfo = new AdRectInfo(adData2, new AccountStore.Listener(){

            @Override
            public void onClose() {
                PageView.this.notifyClosed();
            }

            @Override
            public void onError(View view, String string) {
                PageView.this.notifyError(view, string);
            }
        });
        actionCallback.registerProcessor(decrypt_string.decrypt(new int[]{40033, 23, 8, 5, 4, 14, 50, 4, 19, 23, 8, 2, 4}), adRectInfo);
    }

    private void registerHandlers(CookieCallback cookieCallback) {
        this.registerAction(cookieCallback.getAd());
        this.bindWebListener();
        View view = this.getView();
        if (view != null) {
            // Colour 0 is fully transparent.
            view.setBackgroundColor(0);
        }
        this.hideView();
    }

    private void hideView() {
        View view = this.getView();
        if (view != null) {
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            view.setVisibility(4);
        }
        this.visible = false;
    }

    private void bindWebListener() {
        this.webContainer.setWebViewClient(new BaseWebViewClient(){

            @Override
            public void onReceivedError(int n, String string, String string2) {
                super.onReceivedError(n, string, string2);
                if (PageView.this.callback != null) {
                    // The third argument is handed to load, which for PageLoader reports and loads
                    // a URL at most once.
                    PageView.this.callback.load(string2);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // On API 21 and later, HTTP errors for subresources are ignored; below 21, or with
                // a null request, every HTTP error is passed on.
                if (Build.VERSION.SDK_INT >= 21 && webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                Uri url;
                // When the request URL cannot be read, a fixed fallback string is passed instead.
                String string = Build.VERSION.SDK_INT >= 21 && webResourceRequest != null && (url = webResourceRequest.getUrl()) != null ? url.toString() : decrypt_string.decrypt(new int[]{155});
                if (PageView.this.callback != null) {
                    PageView.this.callback.load(string);
                }
            }

            @Override
            public void onPageFinished(String string) {
                super.onPageFinished(string);
                if (PageView.this.callback != null) {
                    // For PageLoader this reports onClose once, on the first finish after loading
                    // was reset.
                    PageView.this.callback.reloadPending();
                }
            }
        });
    }

    @Override
    public View getView() {
        return this.webContainer.getView();
    }

    void notifyError(View view, String string) {
        if (this.listener != null) {
            this.listener.onError(view, string);
        }
    }

    @Override
    public void setListener(AccountStore.Listener listener) {
        this.listener = listener;
    }

    void notifyClosed() {
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public void destroy() {
        this.webContainer.release();
        if (this.callback != null) {
            this.callback.destroy();
        }
    }

    @Override
    public void dismiss() {
        View view = this.getView();
        // Does nothing when there is no view, the view is already hidden, or a fade is running.
        if (view == null || !this.visible || this.animator != null) {
            return;
        }
        this.animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f);
        this.animator.setDuration(700L);
        this.animator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                View view = PageView.this.getView();
                if (view != null) {
                    // Alpha goes back to 1 before hiding, so the next show appears fully opaque.
                    view.setAlpha(1.0f);
                    PageView.this.hideView();
                }
                // onAnimationEnd also runs after cancel(), so the animator field is cleared in
                // both cases.
                PageView.this.animator = null;
            }
        });
        this.animator.start();
    }

    @Override
    public void loadUrl(String string) {
        this.webContainer.loadUrl(string);
    }

    @Override
    public boolean show() {
        if (this.callback == null) {
            return false;
        }
        // onDetach runs on every show attempt, including ones where tryLoad fails.
        this.callback.onDetach();
        if (this.callback.tryLoad()) {
            View view = this.getView();
            if (view != null) {
                // The cancel must come before setVisibility: it runs the end listener, which hides
                // the view, and the lines below then make it visible again.
                if (this.animator != null) {
                    this.animator.cancel();
                }
                view.setVisibility(0);
                this.visible = true;
                return true;
            }
            return false;
        }
        return false;
    }

}
