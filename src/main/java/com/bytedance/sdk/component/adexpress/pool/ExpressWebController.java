/*
 * Drives one ad template render in an SSWebView: it gets a view from WebViewPool (or builds one),
 * loads the template url or, for a preloaded view, evaluates a script in the page already loaded,
 * and reports the outcome to an ImageCallback. The result comes back through onRenderResult, which
 * stores the success flag in fitContent and moves layout and reporting onto the main thread. The
 * shared state is webView, listener, fitContent and released. Callers set the url before
 * renderTemplate. Later, destroy (called directly or via onActivityDestroyed after
 * captureActivity) returns the view to the pool or destroys it.
 */
package com.bytedance.sdk.component.adexpress.pool;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.ActivityCallback;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderer;
import com.bytedance.sdk.component.adexpress.render.JsBridgeCallback;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.adexpress.theme.ThemeChangeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 模板渲染WebController
 */
public abstract class ExpressWebController implements ExpressRenderer<View>, JsBridgeCallback, ThemeChangeListener, ActivityCallback {

    /**
     * Hash of the Activity hosting the web view, recorded by captureActivity; while it is 0,
     * onActivityDestroyed ignores every event.
     */
    private int activityHash;

    /**
     * Passed to onProgress after a successful render; it stays GONE unless a subclass changes it.
     */
    protected int visibility = View.GONE;
    /**
     * Holds the last RenderResult success flag. applyRender uses it to choose between success and
     * failure, and destroy uses it to choose between pooling and destroying the view.
     */
    protected boolean fitContent;
    /**
     * Template data checked by TemplateCleaner before loading; while the check fails,
     * renderTemplate reports 103.
     */
    protected JSONObject extraJson;
    /**
     * Makes destroy do its release work at most once, even when both the owner and
     * onActivityDestroyed call it.
     */
    protected AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Chooses which TemplateCleaner check renderTemplate applies to extraJson outside recycle
     * mode.
     */
    private boolean dynamic = false;
    protected SSWebView webView;
    /**
     * Volatile because renderTemplate sets it while onRenderResult, which may run off the main
     * thread, reads it.
     */
    private volatile ImageCallback listener;
    private String url;
    private String slotId;
    private AdRequest expressAd;
    private boolean isPaused;
    /**
     * True when the pool supplied the view. renderTemplate then runs a script instead of loading
     * url, and the render stats record the view as reused.
     */
    private boolean preloaded = false;
    private RenderConfig renderListener;
    private Context context;
    protected TemplateEntry adInfo;

    @Override
    public View getView() {
        return getContainer();
    }

    /**
     * Registers with the theme receiver first, so callback must not be null. In app-context mode
     * initWebView gets the view. Otherwise the pool is tried, then a new SSWebView on
     * AdContextHolder's context. If that context is null as well, webView stays null and
     * renderTemplate later fails with 102.
     */
    public ExpressWebController(Context context, AdRequest expressAdInfo,
            ThemeStatusBroadcastReceiver callback) {
        this.context = context;
        this.expressAd = expressAdInfo;
        // expressAdInfo must not be null; its slot id is read once and used for every pool
        // request.
        this.slotId = expressAdInfo.getSlotId();

        callback.addListener(this);
        if (AdContextHolder.useAppContext()) {
            initWebView();
        } else {
            webView = obtainWebView();

            String logTag = decrypt_string.decrypt(new int[]
                    {26031, 248, 202, 205, 249, 198, 202, 216, 253, 202, 193, 203, 202, 221});
            if (webView == null) {
                Log.d(logTag, decrypt_string.decrypt(new int[]
                        {41250, 75, 76, 75, 86, 117, 71, 64, 116, 75, 71, 85, 24, 2, 65, 80, 71, 67, 86, 71, 2, 117, 71, 64, 116, 75, 71, 85}));

                if (AdContextHolder.getContext() != null) {
                    webView = new SSWebView(AdContextHolder.getContext());
                }
            } else {
                preloaded = true;

                Log.d(logTag, decrypt_string.decrypt(new int[]
                        {21792, 73, 78, 73, 84, 119, 69, 66, 118, 73, 69, 87, 26, 0, 82, 69, 85, 83, 69, 0, 119, 69, 66, 118, 73, 69, 87}));
            }
        }
    }

    /**
     * Falls back to AdContextHolder's context when none was passed; with neither context, no view
     * is created. A view it builds itself runs on the application context wrapped in a
     * MutableContextWrapper.
     */
    private void initWebView() {
        if (context == null) {
            if (AdContextHolder.getContext() != null) {
                context = AdContextHolder.getContext();
            }
        }
        if (context != null) {
            webView = obtainWebView();

            String logTag = decrypt_string.decrypt(new int[]
                    {9459, 164, 150, 145, 165, 154, 150, 132, 161, 150, 157, 151, 150, 129});

            if (webView == null) {
                Log.d(logTag, decrypt_string.decrypt(new int[]
                        {53024, 73, 78, 73, 84, 119, 69, 66, 118, 73, 69, 87, 26, 0, 67, 82, 69, 65, 84, 69, 0, 119, 69, 66, 118, 73, 69, 87, 0, 66, 89, 0, 65, 67, 84}));

                webView = new SSWebView((new MutableContextWrapper(context.getApplicationContext())));
            } else {
                preloaded = true;

                Log.d(logTag, decrypt_string.decrypt(new int[]
                        {20700, 181, 178, 181, 168, 139, 185, 190, 138, 181, 185, 171, 230, 252, 174, 185, 169, 175, 185, 252, 139, 185, 190, 138, 181, 185, 171}));
            }
        }
    }

    /**
     * Recycle mode draws from the pool's recycled views, other modes from its ready views. Either
     * call may return null, and both callers then build a new view.
     */
    private SSWebView obtainWebView() {
        if (expressAd.isRecycleMode()) {
            return WebViewPool.getInstance().acquireRecycledView(context, slotId);
        }
        return WebViewPool.getInstance().acquireReadyView(context, slotId);
    }

    /**
     * Returns the view to the same pool list obtainWebView drew from, picked by the same
     * recycle-mode flag.
     */
    private void recycleWebView() {
        if (expressAd.isRecycleMode()) {
            WebViewPool.getInstance().recycleView(webView);
        } else {
            WebViewPool.getInstance().recycleReadyView(webView);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SSWebView getWebView2() {
        return webView;
    }

    public void setRenderListener(RenderConfig renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * Stores the callback and then checks, in order: the view, the url and the template. A missing
     * view (or, in app-context mode, a missing inner WebView) or url fails with 102, and template
     * data that fails the check for the current mode fails with 103. Success is not reported here;
     * it arrives later through onRenderResult.
     */
    @Override
    public void renderTemplate(ImageCallback imageCallback) {
        this.listener = imageCallback;

        // The failure message appends whether the outer view itself was null, so the two
        // missing-view cases can be told apart.
        if ((getWebView2() == null) ||
                (AdContextHolder.useAppContext() && getWebView2().getWebView() == null)) {
            listener.onRenderFail(102,
                    decrypt_string.decrypt(new int[]{15011, 240, 240, 244, 198, 193, 213, 202, 198, 212, 131, 205, 214, 207, 207, 131, 202, 208, 131}) + (getWebView2() == null) +
                            decrypt_string.decrypt(new int[]{27239, 71, 8, 21, 71, 48, 2, 5, 17, 14, 2, 16, 71, 14, 20, 71, 9, 18, 11, 11}));
            return;
        }

        if (TextUtils.isEmpty(url)) {
            listener.onRenderFail(102,
                    decrypt_string.decrypt(new int[]{5282, 215, 208, 206, 130, 203, 209, 130, 199, 207, 210, 214, 219}));
            return;
        }

        //加载前检查模板资源的完整性
        if (!expressAd.isRecycleMode()) {
            if (!dynamic && !TemplateCleaner.isTemplateValid(extraJson)) {
                listener.onRenderFail(103, decrypt_string.decrypt(new int[]{22304, 68, 65, 84, 65, 0, 78, 85, 76, 76, 0, 73, 83, 0}) + (extraJson == null));
                return;
            }
            if (dynamic && !TemplateCleaner.isDynamicTemplateValid(extraJson)) {
                listener.onRenderFail(103, decrypt_string.decrypt(new int[]{46320, 147, 152, 159, 153, 147, 149, 208, 145, 148, 208, 148, 145, 132, 145, 208, 158, 133, 156, 156, 208, 153, 131, 208}) + (extraJson == null));
                return;
            }
        } else if (getTemplateType() == 9 && !TemplateCleaner.isRecycledTemplateValid(extraJson)) {
            listener.onRenderFail(103, decrypt_string.decrypt(new int[]{22304, 68, 65, 84, 65, 0, 78, 85, 76, 76, 0, 73, 83, 0}) + (extraJson == null));
            return;
        }

        // Recorded before loading, so the stats show reuse even when the load then fails.
        expressAd.getRenderStats().setWebViewReused(preloaded);

        // A preloaded page already holds the template, so a script is evaluated instead of a fresh
        // load. If preparing or evaluating throws, the view is destroyed and 102 is reported with
        // the exception message.
        if (preloaded) {
            String js = decrypt_string.decrypt(new int[]{12634, 48, 59, 44, 59, 41, 57, 40, 51, 42, 46, 96, 45, 51, 52, 62, 53, 45, 116, 9, 30, 17, 5, 8, 31, 9, 31, 14, 5, 8, 31, 20, 30, 31, 8, 114, 115, 97, 45, 51, 52, 62, 53, 45, 116, 9, 30, 17, 5, 14, 8, 19, 29, 29, 31, 8, 5, 8, 31, 20, 30, 31, 8, 114, 115, 97});

            try {
                webView.prepareLoad();
                expressAd.getRenderStats().onLoadStart();
                WebViewUtils.evaluateScript(webView.getWebView(), js);
            } catch (Exception e) {
                LogUtils.log(decrypt_string.decrypt(new int[]{17424, 71, 117, 114, 70, 121, 117, 103, 66, 117, 126, 116, 117, 98}),
                        decrypt_string.decrypt(new int[]{47885, 127, 104, 120, 126, 104, 45, 122, 104, 111, 123, 100, 104, 122, 45, 97, 98, 108, 105, 45, 107, 108, 100, 97, 45}));

                WebViewPool.getInstance().destroyView(webView);

                listener.onRenderFail(102,
                        decrypt_string.decrypt(new int[]{12588, 64, 67, 77, 72, 12, 73, 84, 79, 73, 92, 88, 69, 67, 66, 12, 69, 95, 12}) + e.getMessage());
            }
        } else {
            // A fresh view must be prepared before loadUrl; the load start is stamped just before
            // the request.
            SSWebView container = getWebView2();
            container.prepareLoad();

            expressAd.getRenderStats().onLoadStart();
            container.loadUrl(url);
        }
    }

    public SSWebView getContainer() {
        return getWebView2();
    }

    /**
     * Sets released first, so a repeat call returns at once. It then lets the subclass release its
     * parts through onRelease while the view is still attached.
     */
    public void destroy() {
        if (released.get()) {
            return;
        }

        released.set(true);

        onRelease();

        if (webView == null) {
            return;
        }

        // A view that still has a parent cannot be added to another container, so it is detached
        // before it is pooled or destroyed.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        // Only a view whose last render succeeded goes back to the pool; a failed or
        // never-rendered view is destroyed.
        if (fitContent) {   //复用WebView
            recycleWebView();
        } else {
            WebViewPool.getInstance().destroyView(webView);
        }
    }

    /**
     * WebView.resumeTimers affects all WebViews in the process, not only this one. Any exception,
     * such as a missing inner view, is ignored.
     */
    public void resumeWebView() {
        SSWebView container = getWebView2();
        if (container == null) {
            return;
        }
        try {
            container.getWebView().resumeTimers();
        } catch (Exception ignored) {
        }
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * A null result fails with 105. For template type 0, a size that is not positive also fails
     * with 105; for example, width 320 and height 0 is rejected. Other types skip that check.
     */
    @Override
    public void onRenderResult(final RenderResult renderResult) {
        if (renderResult == null) {
            if (listener != null) {
                listener.onRenderFail(105, decrypt_string.decrypt(
                        new int[]{19713, 115, 100, 111, 101, 100, 115, 83, 100, 114, 116, 109, 117, 33, 104, 114, 33, 111, 116, 109, 109}));
            }
            return;
        }
        //模板代码是否渲染成功
        boolean mutiTypes = renderResult.isSuccess();
        final float width = (float) renderResult.getWidth();
        final float height = (float) renderResult.getHeight();

        if (getTemplateType() == 0 && (width <= 0 || height <= 0)) {
            if (listener != null) {
                listener.onRenderFail(105, decrypt_string.decrypt(
                        new int[]{14146, 53, 43, 38, 54, 42, 98, 43, 49, 98}) + width +
                        decrypt_string.decrypt(
                                new int[]{8740, 76, 65, 77, 67, 76, 80, 4, 77, 87, 4}) + height);
            }
            return;
        }
        // Set before the main-thread post, so destroy sees the latest outcome even if applyRender
        // has not run yet.
        this.fitContent = mutiTypes;

        // Layout and callbacks touch views, so off-main calls are posted to the main looper with
        // the already-read size.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyRender(renderResult, width, height);
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyRender(renderResult, width, height);
                }
            });
        }
    }

    /**
     * Notifies onStateChanged, then takes one of three paths. Success while not paused sizes the
     * view, calls onProgress and reports success. Failure destroys the view and reports the
     * result's code and message. Success while paused reports that same code and message as a
     * failure but keeps the view.
     */
    private void applyRender(RenderResult renderResult, float width, float height) {
        onStateChanged(fitContent, renderResult.getCode());

        if (fitContent && !isPaused) {
            setLayoutSize(width, height);
            onProgress(visibility);
            if (listener != null) {
                listener.onRenderSuccess(getWebView2(), renderResult);
            }
        } else if (!fitContent) {
            WebViewPool.getInstance().destroyView(webView);
            notifyError(renderResult.getCode(), renderResult.getMessage());
        } else {
            notifyError(renderResult.getCode(), renderResult.getMessage());
        }
    }

    @Override
    public void onViewEvent(View view, int eventType, ClickInfo clickInfo) {
        if (renderListener != null) {
            renderListener.onViewEvent(view, eventType, clickInfo);
        }
    }

    @Override
    public void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra) {
        if (renderListener != null) {
            renderListener.onViewEvent(view, eventType, clickInfo, extra);
        }
    }

    /**
     * Marks success in the stats before resizing. The cast assumes any existing params are
     * FrameLayout.LayoutParams; reusing that object keeps its other fields, such as margins.
     */
    private void setLayoutSize(float rawWidth, float rawHeight) {
        expressAd.getRenderStats().markSuccess();

        // 布局类型9时铺满父容器
        if (AdContextHolder.useAppContext() && getTemplateType() == 9) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            // -1 is MATCH_PARENT, so type 9 in app-context mode fills the parent whatever size the
            // page reported.
            layoutParams.width = -1;
            layoutParams.height = -1;

            getWebView2().setLayoutParams(layoutParams);
        } else {
            // Converts the dp size from the page to pixels; the int cast truncates, so 100.7
            // becomes 100.
            int width = (int) DisplayUtils.dpToPx(context, rawWidth);
            int height = (int) DisplayUtils.dpToPx(context, rawHeight);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
            }
            layoutParams.width = width;
            layoutParams.height = height;

            getWebView2().setLayoutParams(layoutParams);
        }
    }

    protected void onShow() {
    }

    /**
     * Receives visibility once a render succeeds while not paused.
     */
    public abstract void onProgress(int progress);

    /**
     * Called once per controller from destroy, before the view is detached.
     */
    public abstract void onRelease();

    protected void onHide() {
    }

    /**
     * Hook run on the main thread with the success flag and result code, before any success or
     * failure is reported.
     */
    protected void onStateChanged(boolean isFit, int errorCode) {
    }

    private void notifyError(int code, String errorMsg) {
        if (listener != null) {
            listener.onRenderFail(code, errorMsg);
        }
    }

    /**
     * Type 0 turns on the positive-size check in onRenderResult; type 9 turns on the recycle-mode
     * template check and fill-parent layout. Subclasses override this to change both.
     */
    @Override
    public int getTemplateType() {
        return 0;
    }

    private int getActivityHash(Activity activity) {
        return activity.hashCode();
    }

    /**
     * Calls onShow, then records the hash of the Activity found from webView. If none is found,
     * the previous hash is kept.
     */
    public void captureActivity() {
        onShow();
        Activity activity = ActivityUtils.findActivity(webView);
        if (activity != null) {
            activityHash = getActivityHash(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Matches the hosting Activity by hashCode. It destroys the controller and then calls
        // onHide, so the view is released before the subclass hides.
        if (activityHash != 0 && activity != null && activity.hashCode() == activityHash) {
            LogUtils.log(decrypt_string.decrypt(new int[]{30435, 180, 134, 129, 181, 138, 134, 148, 177, 134, 141, 135, 134, 145}),
                    decrypt_string.decrypt(new int[]{30128, 194, 213, 220, 213, 209, 195, 213, 144, 214, 194, 223, 221, 144, 209, 211, 196, 217, 198, 217, 196, 201, 144, 223, 222, 244, 213, 195, 196, 194, 223, 201}));
            destroy();
            onHide();
        }
    }

    public AdRequest getExpressAd() {
        return expressAd;
    }


}
