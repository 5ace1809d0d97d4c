/*
 * A WebView that hosts ad pages and configures itself when it is built. The constructor extends
 * the user agent, turns on JavaScript, removes three named script interfaces, sets cache and
 * storage, and sends downloads to an external activity. A handler set through setJsHandler gets
 * one fixed event on the first layout, and visibility changes reach a PageStateTracker built from
 * the same handler. An optional StateListener joins DownloadManager2's global listeners while the
 * view is attached to a window. destroy and resetClients swap the handler for a no-op callback,
 * and resetForReuse with canRecycle and the recycled flag lets a pool reuse the view.
 */
package com.qq.e.comm.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.download.action.ApiHandler;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.r0.action.PageListener;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.JsEventCall;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AppLinkResolver;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AdWebView extends WebView implements AdWebCallback, AdWebLoader {

  /**
   * Event that onLayout posts once to the JS handler, on the first layout after setJsHandler;
   * resetForReuse re-arms it.
   */
  private static final JsEventCall EMPTY_CALL = new JsEventCall(decrypt_string.decrypt(new int[]{2159, 24, 10, 13, 25, 6, 10, 24, 35, 14, 22, 0, 26, 27}), null);
  /**
   * No-op handler that destroy and resetClients put in place of the page's handler, so later calls
   * on jsHandler go nowhere; the register methods return this so chained calls still work.
   */
  private static final ActionCallback EMPTY_CALLBACK = new ActionCallback() {
    @Override
    public void postResult(JsEvent call) {

    }

    @Override
    public void postJsEvent(JsEventCall call) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public Result2<String> parseResponse(String data) {
      // Reports failure with code 1000, the code that BrowserChromeClient.onJsPrompt checks for
      // separately.
      return new Result2<String>(1000, decrypt_string.decrypt(new int[]{29278}));
    }

    @Override
    public ActionCallback registerHandler(AbstractAction action) {
      return this;
    }

    @Override
    public ActionCallback registerProcessor(String action, ApiHandler handler) {
      return this;
    }
  };
  private StateListener apkTask;
  private ActionContext.Listener layoutListener;
  private PageStateTracker visibilityTracker;
  private ActionCallback jsHandler;
  /**
   * Starts empty and is never reassigned here, so the null check in notifyListeners always passes;
   * resetForReuse empties it.
   */
  private List<PageListener> listeners = new ArrayList<PageListener>();
  /**
   * Set only once a handler exists to post to, so layouts that happen before setJsHandler do not
   * use up the one-time event.
   */
  private boolean layoutDispatched = false;
  private boolean loading;
  /**
   * Stops register from adding apkTask to DownloadManager2's global listeners twice; unregister
   * clears it so the next attach adds it again.
   */
  private boolean apkRegistered = false;
  private NavigationBar scrollTipView;
  private boolean hasScrollTip;
  private boolean scrollEnabled = true;
  /**
   * Set only after super.destroy returns; if anything before it throws, the flag stays false and a
   * later destroy call tries again.
   */
  private boolean destroyed;
  private boolean recycled;

  public AdWebView(Context context) {
    super(wrapContext(context));
    appendUserAgent();
    getSettings().setJavaScriptEnabled(true);
    // Runs after JavaScript is enabled, so the named interfaces are removed before any page can
    // load.
    hardenSettings();
    configureCache();
    // The first argument is the download URL; it becomes the data of an intent with a fixed
    // action, so the download is handed to another app rather than fetched here.
    this.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{9236, 117, 122, 112, 102, 123, 125, 112, 58, 125, 122, 96, 113, 122, 96, 58, 117, 119, 96, 125, 123, 122, 58, 66, 93, 81, 67}));
        intent.setData(Uri.parse(s));
        // If no activity resolves the intent, it is dropped, so startActivity is never called with
        // nothing to handle it.
        if (intent.resolveActivity(
            PluginRuntime.getInstance().getAppContext().getPackageManager())
            == null) {
          return;
        }
        // 非 Activity 的 context 启动 Activity 时需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
      }
    });
    // WebView timers are shared across the whole process, so this also resumes any pause made
    // through another WebView.
    resumeTimers();
  }

  /**
   * On API 21 and 22 only, the view is built on a configuration context made from an empty
   * Configuration; at every other level the caller's context is used unchanged.
   */
  private static Context wrapContext(Context context) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
        || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
      return context.createConfigurationContext(new Configuration());
    }
    return context;
  }

  private void register() {
    if (!apkRegistered) {
      apkRegistered = true;
      DownloadManager2.getInstance().addGlobalListener(apkTask);
    }
  }


  /**
   * Any Throwable from these settings is logged and swallowed, so construction always continues.
   * The app-cache limit is 8 * 1024 * 1024 = 8,388,608 bytes.
   */
  private void configureCache() {
    try {
      WebSettings settings = getSettings();
      File cacheDir = FileUtils2.getAppCacheDir(getContext());
      String path = cacheDir.getAbsolutePath();
      settings.setAllowFileAccess(false);
      settings.setAppCachePath(path);
      settings.setAppCacheMaxSize(8 * 1024 * 1024);
      settings.setAppCacheEnabled(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      settings.setDomStorageEnabled(true);
    } catch (Throwable e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{3140, 3, 0, 16, 19, 33, 38, 18, 45, 33, 51}), decrypt_string.decrypt(new int[]{60868, 167, 165, 167, 172, 161}), e);
    }
  }

  // remove undocument interfaces
  private void hardenSettings() {
    removeJsInterfaces();
    getSettings().setSavePassword(false);
  }

  private void removeJsInterfaces() {
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{29134, 189, 171, 175, 188, 173, 166, 140, 161, 182, 132, 175, 184, 175, 140, 188, 167, 170, 169, 171, 145}));
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{56893, 92, 94, 94, 88, 78, 78, 84, 95, 84, 81, 84, 73, 68}));
    removeJavascriptInterface(decrypt_string.decrypt(new int[]{7044, 229, 231, 231, 225, 247, 247, 237, 230, 237, 232, 237, 240, 253, 208, 246, 229, 242, 225, 246, 247, 229, 232}));
  }

  private void appendUserAgent() {
    WebSettings settings = getSettings();
    // Adds two fixed pieces, a separator and the SDK version from DeviceUtil after the system user
    // agent; it runs once, from the constructor.
    String us = settings.getUserAgentString() + decrypt_string.decrypt(new int[]{56643, 99}) + decrypt_string.decrypt(new int[]{11834, 125, 126, 110, 119, 85, 88, 105, 126, 113}) + decrypt_string.decrypt(new int[]{21368, 87}) + DeviceUtil.getSdkVersion();
    settings.setUserAgentString(us);
  }

  private void unregister() {
    apkRegistered = false;
    DownloadManager2.getInstance().removeGlobalListener(apkTask);
  }

  /**
   * A null client is ignored, so the client already set stays in place; resetClients uses
   * setWebViewClient directly instead.
   */
  public void setPageClient(WebViewClient pageClient) {
    if (null != pageClient) {
      setWebViewClient(pageClient);
    }
  }

  public void setStateListener(StateListener apkTask) {
    this.apkTask = apkTask;
  }

  public void setChromeClient(BrowserChromeClient chromeClient) {
    if (null != chromeClient) {
      setWebChromeClient(chromeClient);
    }
  }

  public void setLayoutListener(ActionContext.Listener layoutListener) {
    this.layoutListener = layoutListener;
  }

  /**
   * Each call builds a new PageStateTracker bound to the new handler; until the first call,
   * onVisibilityChanged has no tracker to update.
   */
  public void setJsHandler(ActionCallback callback) {
    this.jsHandler = callback;
    this.visibilityTracker = new PageStateTracker(jsHandler);
  }


  /**
   * Listeners run in the order they were added; addListener does not check for duplicates, so a
   * listener added twice runs twice per action.
   */
  public void notifyListeners(Action action) {
    if (null != listeners) {
      for (PageListener listener : listeners) {
        listener.onAction(action);
      }
    }
  }

  public void addListener(PageListener listener) {
    this.listeners.add(listener);
  }

  @Override
  public void evaluate(String script) {
    evaluate(script, null);
  }

  /**
   * From KitKat on, evaluateJavascript returns the real result asynchronously. Earlier versions
   * load the script behind a fixed URL prefix, get no result back, and call the callback at once
   * with a fixed string.
   */
  @Override
  public void evaluate(String script, ValueCallback<String> callback) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        evaluateJavascript(script, callback);
        return;
      }
      loadUrl(decrypt_string.decrypt(new int[]{57791, 213, 222, 201, 222, 204, 220, 205, 214, 207, 203, 133}) + script);
      if (callback != null) {
        callback.onReceiveValue(decrypt_string.decrypt(new int[]{40921}));
      }
    } catch (Throwable e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{35465, 222, 236, 235, 223, 224, 236, 254, 169, 236, 255, 232, 229, 252,
          232, 253, 236, 195, 232, 255, 232, 218, 234, 251, 224, 249, 253, 169, 204, 241, 234, 236, 249, 253, 224, 230, 231}), e);
    }
  }

  public NavigationBar getScrollTipView() {
    return scrollTipView;
  }

  /**
   * True applies browser-style settings: no mixed content, 100% initial scale, wide viewport, a
   * single window, no saved form data, and database and geolocation storage in one cache
   * subfolder. False only picks the layer type, hardware from KitKat on and software below.
   */
  public void applyConfig(boolean defaultBrowser) {
    if (defaultBrowser) {
      WebSettings settings = getSettings();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }
      setInitialScale(100);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      settings.setSupportMultipleWindows(false);
      settings.setSaveFormData(false);
      // Created if missing, because both database paths below point to this folder.
      File webviewCacheDir = FileUtils2.getCacheSubDir(getContext());
      if (!webviewCacheDir.exists()) {
        webviewCacheDir.mkdirs();
      }
      String webViewCachePath = webviewCacheDir.getAbsolutePath();
      settings.setDatabaseEnabled(true);
      settings.setDatabasePath(webViewCachePath);
      settings.setGeolocationEnabled(true);
      settings.setGeolocationDatabasePath(webViewCachePath);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        settings.setMediaPlaybackRequiresUserGesture(false);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }
  }

  /**
   * Only ACTION_MOVE is consumed, so dragging cannot scroll, but down and up events still reach
   * the page as taps; long presses are also consumed, so no context menu or text selection
   * appears.
   */
  public void disableTouchAndScroll() {
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
      }
    });
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  /**
   * Below API 17 the setting is left unchanged.
   */
  public void setMediaGestureRequired(boolean requireGesture) {
    WebSettings webSettings = getSettings();
    if (null != webSettings) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webSettings.setMediaPlaybackRequiresUserGesture(requireGesture);
      }
    }
  }

  public ActionCallback getJsHandler() {
    return jsHandler;
  }

  @Override
  public void destroy() {
    try {
      if (destroyed) {
        return;
      }
      // Loads a fixed URL first, except when AppLinkResolver's default is enabled and the device
      // runs API 23 (M) or lower.
      if (!(AppLinkResolver.isDefaultEnabled()
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)) {
        loadUrl(decrypt_string.decrypt(new int[]{42894, 239, 236, 225, 251, 250, 180, 236, 226, 239, 224, 229}));
      }
      // Removing the view from its parent triggers onDetachedFromWindow, which unregisters apkTask
      // before the WebView is torn down.
      ViewParent parent = getParent();
      if (parent != null) {
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(this);
        }
      }
      if (visibilityTracker != null) {
        visibilityTracker = null;
      }
      jsHandler = EMPTY_CALLBACK;
      removeAllViews();
      super.destroy();
      destroyed = true;
    } catch (Throwable e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{55116, 27, 41, 46, 26, 37, 41, 59, 108, 40, 41, 63, 56, 62, 35, 53, 108,
          9, 52, 47, 41, 60, 56, 37, 35, 34}), e);
    }
  }

  /**
   * Passing true builds a new NavigationBar each time; passing false only clears hasScrollTip,
   * which stops attaching and show/hide but keeps the existing bar object.
   */
  public void enableScrollTip(boolean enableScrollTip) {
    this.hasScrollTip = enableScrollTip;
    if (enableScrollTip) {
      scrollTipView = new NavigationBar(getContext(), this);
      scrollTipView.setListener(new NavigationBar.NavigationListener() {
        public void onForward() {
          SdkLogger.log(decrypt_string.decrypt(new int[]{63026, 117, 118, 102, 101, 87, 80, 100, 91, 87, 69}), decrypt_string.decrypt(new int[]{8192, 111, 110, 78, 101, 120, 116, 67, 108, 105, 99, 107}));
        }

        public void onBack() {
          SdkLogger.log(decrypt_string.decrypt(new int[]{30116, 227, 224, 240, 243, 193, 198, 242, 205, 193, 211}), decrypt_string.decrypt(new int[]{21778, 125, 124, 66, 96, 119, 81, 126, 123, 113, 121}));
        }

        public void onShow() {
          SdkLogger.log(decrypt_string.decrypt(new int[]{9795, 4, 7, 23, 20, 38, 33, 21, 42, 38, 52}), decrypt_string.decrypt(new int[]{31696, 191, 190, 131, 184, 191, 167}));
        }

        public void onDismiss() {
          SdkLogger.log(decrypt_string.decrypt(new int[]{57383, 96, 99, 115, 112, 66, 69, 113, 78, 66, 80}), decrypt_string.decrypt(new int[]{133, 234, 235, 193, 236, 246, 232, 236, 246, 246}));
        }
      });
    }
  }

  public void setHidden(boolean hidden) {

  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  public void resetClients() {
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean onRenderProcessGone(
          WebView view,
          RenderProcessGoneDetail detail) {
        // On API 26 and up, a renderer crash drops the view from WebViewPool, sends report 9130001
        // and returns true to mark the crash as handled. Otherwise the base result, false, lets
        // the system kill the app process.
        if (Build.VERSION.SDK_INT >= 26 && detail != null && detail.didCrash()) {
          WebViewPool.getInstance().destroyCached(view);
          ReportManager.report(9130001, null, 1);
          return true;
        }
        return super.onRenderProcessGone(view, detail);
      }
    });
    // Goes through the override below; a null client always passes its check, which clears any
    // chrome client.
    setWebChromeClient(null);
    jsHandler = EMPTY_CALLBACK;
    visibilityTracker = null;
  }

  /**
   * Every load, including the one inside destroy and the legacy path in evaluate, comes through
   * here, so a load failure is logged instead of thrown.
   */
  @Override
  public void loadUrl(String url) {
    try {
      super.loadUrl(url);
    } catch (Throwable e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{36098, 85, 103, 96, 84, 107, 103, 117, 34, 110, 109, 99, 102, 87, 112,
          110, 34, 71, 122, 97, 103, 114, 118, 107, 109, 108}), e);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    SdkLogger.log(decrypt_string.decrypt(new int[]{14172, 19, 50, 11, 57, 62, 10, 53, 57, 43, 29, 40, 40, 61, 63, 52, 57, 56,
        8, 51, 11, 53, 50, 56, 51, 43}));
    super.onAttachedToWindow();
    if (apkTask != null) {
      register();
    }
    // The bar is added only once (it must have no parent yet) and only when this view sits
    // directly in a FrameLayout, so it can overlay the page.
    if (hasScrollTip && scrollTipView != null && scrollTipView.getParent() == null) {
      ViewParent viewParent = getParent();
      ViewGroup group = (ViewGroup) viewParent;
      if (group instanceof FrameLayout) {
        group.addView(scrollTipView);
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {

    SdkLogger.log(decrypt_string.decrypt(new int[]{9322, 37, 4, 61, 15, 8, 60, 3, 15, 29, 46, 15, 30, 11, 9, 2, 15, 14, 44,
        24, 5, 7, 61, 3, 4, 14, 5, 29}));
    super.onDetachedFromWindow();
    if (apkTask != null) {
      unregister();
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Posts EMPTY_CALL at most once per arming; layoutListener, by contrast, is told about every
    // layout.
    if (!layoutDispatched) {
      if (null != jsHandler) {
        layoutDispatched = true;
        jsHandler.postJsEvent(EMPTY_CALL);
      }
    }
    if (layoutListener != null) {
      layoutListener.onLayoutComplete();
    }

  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // When scrolling is disabled, the view keeps its horizontal offset l and is forced back to
    // vertical offset 0.
    if (!scrollEnabled) {
      scrollTo(l, 0);
    } else {
      super.onScrollChanged(l, t, oldl, oldt);
      if (hasScrollTip && scrollTipView != null) {
        // t > oldt means the content moved up, so the bar hides; an equal or smaller offset shows
        // it.
        if (t > oldt) {
          //手指向上滑
          scrollTipView.hide();
        } else {
          //手指向下滑
          scrollTipView.show();
        }
      }
    }
  }

  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (null != visibilityTracker) {
      // The raw visibility constant (VISIBLE, INVISIBLE or GONE) goes to the tracker, but only
      // after setJsHandler has created one.
      visibilityTracker.setCode(visibility);
    }
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    boolean enabled = true;
    if (client != null) {
      // A client that is not a BrowserChromeClient is reported (event 9130004 with its toString)
      // and installed only when the stored integer under a fixed key is 0. That value defaults to
      // 1, so such clients are rejected unless the store says otherwise.
      if (!(client instanceof BrowserChromeClient)) {
        ReportParams2 p = new ReportParams2();
        p.put(decrypt_string.decrypt(new int[]{7165, 144, 142, 154}), client.toString());
        ReportManager.reportEvent(9130004, null, 0, p);
        if (PluginRuntime.getInstance()
                .getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{4512, 201, 211, 215, 195, 195}), 1)
            == 0) {
          enabled = true;
        } else {
          enabled = false;
        }
      }
    }
    if (enabled) {
      super.setWebChromeClient(client);
    }
  }

  /** A pooled view must be alive and not in the middle of loading. */
  public boolean canRecycle() {
    return !destroyed && !loading;
  }

  public void setRecycled(boolean recycled) {
    this.recycled = recycled;
  }

  public boolean isRecycled() {
    return recycled;
  }

  /** Clears what the last page left behind before the view goes back to the pool. */
  public void resetForReuse() {
    stopLoading();
    resetClients();
    listeners.clear();
    layoutDispatched = false;
    loading = false;
    clearHistory();
  }
}
