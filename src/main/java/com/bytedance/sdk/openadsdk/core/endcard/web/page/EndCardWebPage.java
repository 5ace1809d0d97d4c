/*
 * Drives a WebView-based end card through its lifecycle. After the engine fills the @FieldBinding
 * fields and calls handle, the object either shows an already prepared view (nonzero action_type)
 * or builds the page URL, an AdWebController, a tracking session and custom WebView clients. Later
 * steps (load, pause, resume, tracking, hiding, destruction) arrive as Handler message codes 1 to
 * 14 and run on the looper of the thread that created the object. The web view is reached only
 * through a WeakReference, so each step fetches it and returns early once it is gone. Load
 * outcome, a queued click and the animation flag are fields shared between the web clients, the
 * load callback and these steps.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.engine.annotation.ComponentMeta;
import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.core.Component;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.WebViewUtils;
import com.bytedance.sdk.openadsdk.core.audio.LifecycleListener;
import com.bytedance.sdk.openadsdk.core.audio.LoadListener;
import com.bytedance.sdk.openadsdk.core.audio.SizeProvider;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.ExtraTextAppender;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdModelHelper;
import com.bytedance.sdk.openadsdk.core.endcard.web.param.EndCardParam;
import com.bytedance.sdk.openadsdk.core.track.TrackingSession;
import com.bytedance.sdk.openadsdk.core.track.WebEventReporter;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.WebHelper;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewSettingsHelper;
import com.bytedance.sdk.openadsdk.listener.CloseCallback;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@ComponentMeta
public class EndCardWebPage implements Component {

  /**
   * Selects slot type 7 (true) or 5 (false) for the controller, and the reward app type when the
   * URL lacks the query parameter tested in hasTargetQueryParameter.
   */
  @FieldBinding(key = "is_reward")
  private boolean isReward;
  @FieldBinding(key = "web_view")
  private WeakReference<SSWebView> webViewRef;
  @FieldBinding(key = "material_meta")
  private AdModel materialMeta;
  @FieldBinding(key = "end_card_param")
  private EndCardParam endCardParam;
  @FieldBinding(key = "event_tag")
  private String eventTag;
  @FieldBinding(key = "action_type")
  private int actionType;
  @FieldBinding(key = "activity")
  protected TTBaseVideoActivity activity;
  /**
   * Value 1 makes onVisible keep the view fully transparent until onForeground restores alpha 1.
   * Value 2 makes onVisible slide the view in.
   */
  @FieldBinding(key = "show_type")
  private int showType;
  /**
   * The end card width and height are written into the page URL by buildWebUrl, height first and
   * then width.
   */
  @FieldBinding(key = "end_card_width")
  private int endCardWidth;
  @FieldBinding(key = "end_card_height")
  private int endCardHeight;
  /**
   * Only value 1 adds the orientation suffix in buildWebUrl. Any other value leaves the URL
   * without it.
   */
  @FieldBinding(key = "orientation")
  private int orientation;

  protected String webUrl;
  protected WebEventReporter eventReporter;
  /**
   * Maps a key to a bitmap that interceptCachedImage serves as PNG. The key is a request URL with
   * its prefix replaced. destroyWebView clears the map.
   */
  private final Map<String, Bitmap> bitmapCache = new HashMap<>();
  int redirectCount = 0;
  int counter = 0;
  /**
   * errorCode and errorMessage hold only the most recent error seen by the WebView client. Each
   * new error overwrites both values.
   */
  int errorCode = 0;
  String errorMessage = decrypt_string.decrypt(new int[]{33232});
  /**
   * One-shot guard for loadUrl. It is set only after a load was actually issued.
   */
  protected boolean pageLoaded = false;

  /**
   * loadSuccess starts true and the error callbacks set it to false. Nothing in this class sets it
   * back to true. loadReady, by contrast, becomes true only in loadCallback on a successful load.
   */
  protected boolean loadReady = false;
  protected final AtomicBoolean loadSuccess = new AtomicBoolean(true);

  /**
   * The Looper is captured when the object is constructed, so the constructing thread must have
   * one. Every message is handled on that thread.
   */
  private Handler handler = new Handler(Looper.myLooper()) {
    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      // Any code outside 1 to 14 is ignored.
      switch (message.what) {
        case 1: // destroyWebView
          destroyWebView();
          break;
        case 2: // loadUrl
          loadUrl();
          break;
        case 3: // updateTimestamp
          updateTimestamp();
          break;
        case 4: // hideWebView
          hideWebView();
          break;
        case 5: // releaseListener
          releaseListener();
          break;
        case 6: // onResume
          onResume();
          break;
        case 7: // onPaused
          onPaused();
          break;
        case 8: // onEndTrack
          onEndTrack();
          break;
        case 9: // onForeground
          onForeground();
          break;
        case 10: // onStartTrack
          onStartTrack();
          break;
        case 11: // onPauseTrack
          onPauseTrack();
          break;
        case 12: // onCompleteTrack
          onCompleteTrack();
          break;
        case 13: // onCloseTrack
          onCloseTrack();
          break;
        case 14: // evaluateScript
          evaluateScript();
          break;
      }
    }
  };

  /**
   * Makes the card visible, runs the entry effect chosen by showType, then tells the page it is
   * shown and focused. The step does nothing if the web view has been collected.
   */
  public void onVisible() {
    SSWebView webView = this.webViewRef != null ? webViewRef.get() : null;
    if (webView == null) {
      return;
    }
    ScreenUtils.setVisibilitySafely(webView, View.VISIBLE);

    // For show type 1 the view is made visible but transparent. onForeground later sets alpha back
    // to 1.
    if (this.showType == 1) {
      ScreenUtils.setAlphaSafely(webView, 0F);
    }

    if (this.showType == 2) {
      slideIn();
    }

    if (this.adWebController != null) {
      this.adWebController.setAppInfo(AdRuntimeUtils.getAppDisplayName(this.materialMeta), false);
    }
    // The show-state event, the controller visibility and the state-change event are sent in that
    // order. Each step silently does nothing if the controller is missing or the activity is
    // finishing.
    sendShowState(true);

    setWindowFocus(true);

    sendStateChange(false, true);
  }

  /**
   * Always returns true. A nonzero action_type only shows the view. Zero runs the full setup, and
   * the order of those steps matters.
   */
  @Override
  public boolean handle(
      Map<String, Object> params,
      Map<String, Object> extras,
      NetworkRequest2 callback) {
    if (this.actionType != 0) {
      this.onVisible();
    } else {
      this.waitForLayout();
      // initAdWeb must run before setupWebView. setupWebView passes adWebController, webUrl and
      // statsTracker into the new clients, and those values are created here.
      this.initAdWeb();
      this.setupWebView();
      this.initEndCard();
    }
    return true;
  }

  /**
   * Passes a new empty anonymous EndCardParam to the bound parameter object. Nothing happens when
   * end_card_param is not bound.
   */
  private void initEndCard() {
    if (this.endCardParam == null) {
      return;
    }
    this.endCardParam.attach(new EndCardParam() {
    });
  }

  /**
   * Created in initAdWeb and shared with both WebView clients. It is completed by onEndTrack and
   * released in destroyWebView.
   */
  TrackingSession statsTracker;

  /**
   * Registers a layout listener that fires once. initAdWeb runs right after this inside handle, so
   * the controller normally exists before the first layout callback arrives.
   */
  protected void waitForLayout() {
    if (webViewRef == null) {
      return;
    }
    final SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }
    webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (webView == null || webView.getViewTreeObserver() == null) {
          return;
        }
        // The listener removes itself on the first callback, so the size is reported at most once
        // per registration.
        webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = webView.getMeasuredWidth();
        int height = webView.getMeasuredHeight();

        // A value of 0 is View.VISIBLE. A hidden or gone view reports nothing, even though the
        // listener has already been removed.
        if (webView.getVisibility() == 0) {
          reportSize(width, height);
        }
      }
    });
  }

  /**
   * Sends the measured width and height to the page as a JSON event through the controller. Any
   * JSON or send failure is printed and then dropped.
   */
  private void reportSize(int width, int height) {
    if (adWebController != null && !activity.isFinishing()) {
      try {
        JSONObject obj = new JSONObject();
        obj.put(decrypt_string.decrypt(new int[]{11350, 33, 63, 50, 34, 62}), width);
        obj.put(decrypt_string.decrypt(new int[]{4052, 188, 177, 189, 179, 188, 160}), height);
        adWebController.sendEvent(decrypt_string.decrypt(new int[]{19608, 234, 253, 235, 241, 226, 253}), obj);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds the reporter, the tracking session, the URL and the controller, in that order.
   * buildWebUrl must come before the appType choice, because hasTargetQueryParameter reads webUrl.
   */
  public void initAdWeb() {
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }
    JSONObject reportExtra = new JSONObject();
    this.eventReporter = new WebEventReporter(eventTag, materialMeta, reportExtra);
    this.eventReporter.putParam(reportExtra, decrypt_string.decrypt(new int[]{32110, 25, 11, 12, 24, 7, 11, 25, 49, 29, 1, 27, 28, 13, 11}), 2);

    // The session is enabled and marked as started before any page loads.
    this.statsTracker = new TrackingSession(materialMeta, webView).enableTracking(true);
    this.statsTracker.setStarted(true);
    buildWebUrl();
    String appType;
    // The query parameter takes priority over isReward. Only when it is absent does the reward
    // flag choose between the two remaining app types.
    if (hasTargetQueryParameter()) {
      appType = decrypt_string.decrypt(new int[]{37077, 185, 180, 187, 177, 188, 187, 178, 165, 180, 178, 176, 138, 176, 187, 177, 182, 180, 167, 177});
    } else if (this.isReward) {
      appType = decrypt_string.decrypt(new int[]{625, 3, 20, 6, 16, 3, 21, 46, 20, 31, 21, 18, 16, 3, 21});
    } else {
      appType = decrypt_string.decrypt(new int[]{28187, 125, 110, 119, 119, 104, 120, 105, 126, 126, 117, 68, 126, 117, 127, 120, 122, 105, 127});
    }
    this.statsTracker.setAppType(appType);

    // The controller is wired to this object's sizeProvider, lifecycleListener and closeCallback,
    // so page requests for size, pause or resume and close are routed back to this class.
    this.adWebController = new AdWebController(this.activity) {
    };
    this.adWebController.attachView(webView)
        .setMaterialMeta(this.materialMeta)
        .setMaterial(this.materialMeta.getTemplate())
        .setPackageName(this.materialMeta.getPackageName())
        .setSlotType(this.isReward ? 7 : 5)
        .setSizeProvider(this.sizeProvider)
        .setAppName(AdRuntimeUtils.getAppDisplayName(this.materialMeta))
        .setWebView(webView)
        .setExtraInfo(AdInfoViewBuilder.getAdType(this.materialMeta))
        .setEventReporter(this.eventReporter)
        .setEventTag(this.eventTag)
        .setExtraMap(extraMap)
        .setLifecycleListener(this.lifecycleListener)
        .setCloseButton(closeButton)
        .setCloseCallback(this.closeCallback);
    // loadCallback is how a successful load unlocks loadReady and replays any click queued by
    // sendClickInfo.
    this.adWebController.setLoadListener(this.loadCallback);
  }

  /**
   * An empty or null base URL is left unchanged. Otherwise the orientation suffix comes first,
   * then height, width and ratio. For example, height 1920, width 1080 and ratio 0.5625 append the
   * height key, then 1920, the width key, 1080, the ratio key and 0.5625.
   */
  private void buildWebUrl() {
    this.webUrl = AdModelHelper.buildWebUrl(materialMeta);
    float ratio = this.materialMeta.getRatio();
    if (!TextUtils.isEmpty(this.webUrl)) {
      // Chooses between two variants of the orientation suffix, depending on whether the URL
      // already contains the marker string.
      if (this.orientation == 1) {
        if (this.webUrl.contains(decrypt_string.decrypt(new int[]{3676, 99}))) {
          this.webUrl += decrypt_string.decrypt(new int[]{48604, 250, 179, 174, 181, 185, 178, 168, 189, 168, 181, 179, 178, 225, 172, 179, 174, 168, 174, 189, 181, 168});
        } else {
          this.webUrl += decrypt_string.decrypt(new int[]{25211, 68, 20, 9, 18, 30, 21, 15, 26, 15, 18, 20, 21, 70, 11, 20, 9, 15, 9, 26, 18, 15});
        }
      }

      // This check runs on the URL after any orientation suffix was added, so that suffix can
      // change which height prefix is used. The width and ratio parts are the same in both
      // branches.
      if (this.webUrl.contains(decrypt_string.decrypt(new int[]{3676, 99}))) {
        this.webUrl += decrypt_string.decrypt(new int[]{56431, 73, 7, 10, 6, 8, 7, 27, 82})
            + endCardHeight
            + decrypt_string.decrypt(new int[]{22812, 58, 107, 117, 120, 104, 116, 33})
            + endCardWidth
            + decrypt_string.decrypt(new int[]{31425, 231, 160, 178, 177, 164, 162, 181, 158, 179, 160, 181, 168, 174, 252})
            + ratio;
      } else {
        this.webUrl += decrypt_string.decrypt(new int[]{49310, 161, 246, 251, 247, 249, 246, 234, 163})
            + endCardHeight
            + decrypt_string.decrypt(new int[]{22812, 58, 107, 117, 120, 104, 116, 33})
            + endCardWidth
            + decrypt_string.decrypt(new int[]{31425, 231, 160, 178, 177, 164, 162, 181, 158, 179, 160, 181, 168, 174, 252})
            + ratio;
      }
      // The extra suffixes are appended last, after the size parameters.
      this.webUrl = ExtraTextAppender.appendSuffixes(this.webUrl);
    }
  }

  protected AdWebController adWebController;

  /**
   * Kept as a field so that onResume and onPaused can switch its interaction and click-tracking
   * state.
   */
  protected AdWebViewClient webViewClient;

  /**
   * Installs a client that serves cached bitmaps, records load errors into the shared fields and
   * forwards page start and finish to the reporter. Then it applies the settings and installs the
   * chrome client and the download listener.
   */
  public void setupWebView() {
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }

    this.webViewClient = new AdWebViewClient(this.activity, this.adWebController, this.webUrl, statsTracker) {
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Overload taking a String URL. A cached bitmap wins, and otherwise the request goes to
        // the base client.
        WebResourceResponse response = EndCardWebPage.this.interceptCachedImage(url);
        if (response != null) {
          return response;
        }

        return super.shouldInterceptRequest(view, url);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
          String url = request.getUrl().toString();
          // Without material metadata, the request skips the image cache and goes straight to the
          // base client.
          if (materialMeta == null) {
            return super.shouldInterceptRequest(view, url);
          }

          WebResourceResponse response = EndCardWebPage.this.interceptCachedImage(url);
          if (response != null) {
            return response;
          }
          if (!TextUtils.isEmpty(materialMeta.getFallbackUrl())) {
            redirectCount.incrementAndGet();
          }
          return super.shouldInterceptRequest(view, url);
        } catch (Throwable e) {
          // Any failure while handling the request falls back to the base client with the original
          // request object.
          return super.shouldInterceptRequest(view, request);
        }
      }


      @Override
      public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        // This overload marks the load as failed for every error, with no main-frame check, and
        // records the code and description.
        loadSuccess.set(false);
        errorCode = errCode;
        errorMessage = description;
        if (eventReporter != null) {
          try {
            JSONObject info = new JSONObject();
            // Below API 23 the JSON stays empty, but it is still passed to reportInfo.
            if (Build.VERSION.SDK_INT >= 23) {
              info.put(decrypt_string.decrypt(new int[]{45766, 165, 169, 162, 163}), errCode);
              info.put(decrypt_string.decrypt(new int[]{24907, 38, 56, 44}), description);
            }
            eventReporter.reportInfo(info);
          } catch (JSONException e) {
          }
        }
        super.onReceivedError(view, errCode, description, failingUrl);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a main-frame failure marks the load as failed. Subresource errors still overwrite
        // errorCode and errorMessage below.
        if (request.isForMainFrame()) {
          loadSuccess.set(false);
        }
        if (eventReporter != null) {
          try {
            JSONObject info = new JSONObject();
            if (Build.VERSION.SDK_INT >= 23) {
              info.put(decrypt_string.decrypt(new int[]{57756, 255, 243, 248, 249}), error.getErrorCode());
              info.put(decrypt_string.decrypt(new int[]{30387, 222, 192, 212}), error.getDescription());
            }
            eventReporter.reportInfo(info);
          } catch (JSONException e) {
          }
        }
        errorCode = error.getErrorCode();
        errorMessage = String.valueOf(error.getDescription());
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Every HTTP error is reported. Only a response for exactly the same string as webUrl
        // updates the load state and the error fields.
        if (eventReporter != null) {
          try {
            JSONObject info = new JSONObject();
            if (Build.VERSION.SDK_INT >= 21) {
              info.put(decrypt_string.decrypt(new int[]{53114, 25, 21, 30, 31}), errorResponse.getStatusCode());
              info.put(decrypt_string.decrypt(new int[]{59500, 1, 31, 11}), errorResponse.getReasonPhrase());
            }
            eventReporter.reportInfo(info);
          } catch (JSONException e) {
          }
        }
        if (webUrl.equals(String.valueOf(request.getUrl()))) {
          if (request.isForMainFrame()) {
            loadSuccess.set(false);
          }
          if (errorResponse != null) {
            errorCode = errorResponse.getStatusCode();
            // errorCode takes the HTTP status, for example 404. errorMessage is set to a fixed
            // text instead of the reason phrase.
            errorMessage = decrypt_string.decrypt(new int[]{24015, 160, 161, 157, 170, 172, 170, 166, 185, 170, 171, 135, 187, 187, 191, 138, 189, 189, 160, 189});
          }
        }
        super.onReceivedHttpError(view, request, errorResponse);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // The reporter is told first, then the base client handles the finish.
        if (eventReporter != null) {
          eventReporter.pageFinished();
        }
        super.onPageFinished(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (eventReporter != null) {
          eventReporter.pageStarted();
        }
        super.onPageStarted(view, url, favicon);
      }
    };
    // The client is set before the settings are applied. configureWebView then adds the user agent
    // and the content rules.
    webView.setWebViewClient(this.webViewClient);

    this.configureWebView(webView);
    webView.setBackgroundColor(Color.WHITE);
    webView.setDisplayZoomControls(false);

    // Passes progress straight through to the base chrome client, which shares the controller and
    // the tracker.
    AdWebChromeClient webChromeClient = new AdWebChromeClient(this.adWebController, this.statsTracker) {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
      }
    };
    webView.setWebChromeClient(webChromeClient);
    webView.setDownloadListener(downloadListener);
  }

  /**
   * Applies settings asynchronously with hardware acceleration and zoom off, appends the SDK user
   * agent, resets text zoom and blocks mixed content.
   */
  protected void configureWebView(SSWebView webView) {
    if (webView == null) {
      return;
    }
    WebViewSettingsHelper settingsHelper = WebViewSettingsHelper.create(this.activity)
        .setHardwareAccelerated(false)
        .setZoomEnabled(false);
    settingsHelper.configureAsync(webView);
    WebHelper.appendUserAgent(webView, SdkInfo.sdkType, AdModel.isSupported(this.materialMeta));
    ScreenUtils.resetTextZoom(webView);
    if (Build.VERSION.SDK_INT >= 21) {
      // 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW.
      webView.setMixedContentMode(1);
    }
    // Before API 24 the layer type is set to 0 (View.LAYER_TYPE_NONE).
    if (Build.VERSION.SDK_INT < 24) {
      webView.setLayerType(0, null);
    }
  }

  /**
   * Returns false when webUrl is null, when parsing throws, or when the parameter key is absent.
   */
  protected boolean hasTargetQueryParameter() {
    if (webUrl == null) {
      return false;
    }

    try {
      Uri uri = Uri.parse(this.webUrl);
      return uri.getQueryParameterNames()
          .contains(decrypt_string.decrypt(new int[]{62960, 131, 152, 159, 135, 175, 156, 145, 158, 148, 153, 158, 151, 128, 145, 151, 149}));
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Loads webUrl only once. If the view is gone, pageLoaded stays false, so a later message 2 can
   * still load.
   */
  public void loadUrl() {
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }
    if (pageLoaded) {
      return;
    }
    webView.loadUrl(this.webUrl);
    pageLoaded = true;
  }

  /**
   * Sends visibility as the integer 1 or 0 rather than as a boolean.
   */
  public void sendShowState(boolean visible) {
    if (adWebController != null && !activity.isFinishing()) {
      try {
        JSONObject state = new JSONObject();
        state.put(decrypt_string.decrypt(new int[]{20927, 201, 214, 218, 200, 236, 203, 222, 203, 202, 204}), visible ? 1 : 0);
        adWebController.sendEvent(decrypt_string.decrypt(new int[]{35726, 248, 231, 235, 249, 239, 236, 226, 235, 205, 230, 239, 224, 233, 235}), state);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Callers always pass opposite values. onVisible and the visible branch of onResume send (false,
   * true). onPaused and the hidden branch send (true, false).
   */
  public void sendStateChange(boolean isVisible, boolean isFocused) {
    if (adWebController != null && !activity.isFinishing()) {
      try {
        JSONObject state = new JSONObject();
        state.put(decrypt_string.decrypt(new int[]{28345, 220, 215, 221, 218, 216, 203, 221, 230, 212, 204, 205, 220}), isVisible);
        state.put(decrypt_string.decrypt(new int[]{23333, 64, 75, 65, 70, 68, 87, 65, 122, 86, 77, 74, 82}), isFocused);
        adWebController.sendEvent(decrypt_string.decrypt(new int[]{20882, 247, 252, 246, 241, 243, 224, 246, 205, 241, 253, 252, 230, 224, 253, 254, 205, 247, 228, 247, 252, 230}), state);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only sets the controller's visibility. Failures are printed and then ignored.
   */
  public void setWindowFocus(boolean isFocused) {
    if (adWebController != null && !activity.isFinishing()) {
      try {
        adWebController.setVisible(isFocused);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Shared by slideIn and fadeOut, so only one of these animations runs at a time and a second
   * request while one runs is dropped.
   */
  protected AtomicBoolean animating = new AtomicBoolean(false);

  /**
   * Animates the property named by the first decrypt_string key from the screen's long side to 0
   * over 1000 ms, and clears the flag at the end. Errors are printed and then ignored.
   */
  private void slideIn() {
    if (animating.getAndSet(true)) {
      return;
    }
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    try {
      ObjectAnimator animator = ObjectAnimator.ofFloat(webView, decrypt_string.decrypt(new int[]{9712, 132, 130, 145, 158, 131, 156, 145, 132, 153, 159, 158, 169}), new float[]{(float) ScreenUtils.getScreenLongSide(this.activity), 0F});
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setDuration(1000L);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          animating.set(false);
        }
      });
      animator.start();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports the measured view size and falls back to the screen when it is unknown. For example,
   * before layout the measured height is 0, so getHeight returns the screen's long side and
   * getWidth the short side.
   */
  protected SizeProvider sizeProvider = new SizeProvider() {
    @Override
    public int getHeight() {
      SSWebView webView;
      if (webViewRef != null) {
        webView = webViewRef.get();
      } else {
        webView = null;
      }
      int rangeValue;
      if (webView != null) {
        rangeValue = webView.getMeasuredHeight();
      } else {
        rangeValue = -1;
      }
      int screenLongSide;
      if (rangeValue > 0) {
        screenLongSide = rangeValue;
      } else {
        screenLongSide = ScreenUtils.getScreenLongSide(activity);
      }
      return screenLongSide;
    }

    @Override
    public int getWidth() {
      SSWebView webView;
      if (webViewRef != null) {
        webView = webViewRef.get();
      } else {
        webView = null;
      }
      int rangeValue;
      if (webView != null) {
        rangeValue = webView.getMeasuredWidth();
      } else {
        rangeValue = -1;
      }
      int screenShortSide;
      if (rangeValue > 0) {
        screenShortSide = rangeValue;
      } else {
        screenShortSide = ScreenUtils.getScreenShortSide(activity);
      }
      return screenShortSide;
    }
  };

  /**
   * The controller calls these to resume the web view or to stop it. Nothing happens once the view
   * has been collected.
   */
  protected LifecycleListener lifecycleListener = new LifecycleListener() {
    @Override
    public void onResume() {
      SSWebView webView;
      if (webViewRef != null) {
        webView = webViewRef.get();
      } else {
        webView = null;
      }
      if (webView == null) {
        return;
      }
      webView.resume();
    }

    @Override
    public void onPause() {
      SSWebView webView;
      if (webViewRef != null) {
        webView = webViewRef.get();
      } else {
        webView = null;
      }
      if (webView == null) {
        return;
      }
      webView.stop();
    }
  };

  /**
   * Bound by the engine and installed as-is on the web view in setupWebView.
   */
  @FieldBinding(key = "download_listener")
  private DownloadListener downloadListener;

  /**
   * Sends click coordinates and the URL to the page. It does nothing when there is no controller
   * or the activity is finishing.
   */
  public void sendClickInfo(double clickX, double clickY, double clickWidth, double clickHeight, String clickUrl) {
    if (adWebController == null || activity.isFinishing()) {
      return;
    }
    // Before the first successful load, only the latest click is stored, and each call overwrites
    // the previous one. loadCallback replays it.
    if (!loadReady) {
      this.clickX = clickX;
      this.clickY = clickY;
      this.clickHeight = clickHeight;
      this.clickWidth = clickWidth;
      this.clickUrl = clickUrl;
      this.pendingClick = true;
      return;
    }
    try {
      JSONObject obj = new JSONObject();
      obj.put(decrypt_string.decrypt(new int[]{13803, 147}), clickX);
      obj.put(decrypt_string.decrypt(new int[]{15221, 12}), clickY);
      obj.put(decrypt_string.decrypt(new int[]{13767, 176, 174, 163, 179, 175}), clickWidth);
      obj.put(decrypt_string.decrypt(new int[]{2525, 181, 184, 180, 186, 181, 169}), clickHeight);
      obj.put(decrypt_string.decrypt(new int[]{51282, 36, 59, 54, 55, 61, 20, 32, 51, 63, 55, 25, 55, 43}), clickUrl);
      adWebController.sendEvent(decrypt_string.decrypt(new int[]{59065, 220, 215, 221, 218, 216, 203, 221, 237, 203, 216, 215, 202, 223, 214, 203, 212}), obj);
    } catch (JSONException e) {
    }
  }

  @FieldBinding(key = "close_button")
  private View closeButton;

  // Serves a cached bitmap as PNG for URLs with the matching prefix
  private WebResourceResponse interceptCachedImage(String url) {
    // URLs without this prefix return null, so the caller falls back to the base client.
    String prefix = decrypt_string.decrypt(new int[]{2579, 112, 96, 121, 112, 127, 122, 118, 125, 103, 122, 126, 116, 41, 60, 60});
    if (url.startsWith(prefix)) {
      // Every occurrence of the prefix is replaced with the second string. The result is the
      // bitmapCache key.
      String key = url.replace(prefix, decrypt_string.decrypt(new int[]{32982}));
      Bitmap bitmap = this.bitmapCache.get(key);
      if (bitmap != null) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        // The bitmap is re-encoded as PNG on each request and returned as an in-memory stream with
        // a fixed MIME type and encoding.
        return new WebResourceResponse(decrypt_string.decrypt(new int[]{57813, 161, 176, 173, 161, 250, 189, 161, 184, 185}),
            decrypt_string.decrypt(new int[]{4479, 42, 43, 57, 82, 71}),
            inputStream);
      }
    }
    return null;
  }

  /**
   * Handed unchanged to the controller in initAdWeb.
   */
  @FieldBinding(key = "extra_map")
  private Map<String, Object> extraMap;

  /**
   * Holds the click queued while loadReady is false. pendingClick marks whether one is waiting.
   */
  private double clickX;
  private double clickY;
  private double clickHeight;
  private double clickWidth;
  private String clickUrl;
  private boolean pendingClick;

  /**
   * Stamps the tracker with the current wall-clock time in milliseconds.
   */
  public void updateTimestamp() {
    if (this.statsTracker != null) {
      this.statsTracker.setTimestamp(System.currentTimeMillis());
    }
  }

  /**
   * While an EndCardController is the activity's current controller, the card slides out before
   * hiding. Otherwise it is set to GONE at once.
   */
  public void hideWebView() {
    if (this.activity.getCurrentController() instanceof EndCardController) {
      fadeOut();
      return;
    }
    WeakReference<SSWebView> ref = this.webViewRef;
    if (ref == null) {
      return;
    }
    SSWebView webView = ref.get();
    ScreenUtils.setVisibilitySafely(webView, View.GONE);
  }

  /**
   * Runs the reverse of slideIn, from 0 to the screen's long side over 1000 ms. If another
   * animation holds the flag, this returns and the view is not hidden.
   */
  private void fadeOut() {
    if (animating.getAndSet(true)) {
      return;
    }
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, decrypt_string.decrypt(new int[]{48768, 244, 242, 225, 238, 243, 236, 225, 244, 233, 239, 238, 217}), new float[]{0F, (float) ScreenUtils.getScreenLongSide(this.activity)});
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(1000L);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The value 8 is View.GONE. It is applied only after the slide finishes, and the animation
        // flag is then released.
        ScreenUtils.setVisibilitySafely(webView, 8);
        animating.set(false);
      }
    });
    animator.start();
  }

  /**
   * After this, the track methods and onLoadResult do nothing, because each one checks
   * eventReporter for null.
   */
  public void releaseListener() {
    this.eventReporter = null;
  }

  // on resume
  public void onResume() {
    SSWebView webView;
    if (this.webViewRef != null) {
      webView = this.webViewRef.get();
    } else {
      webView = null;
    }
    if (webView != null) {
      webView.resume();
    }

    if (this.adWebController != null) {
      this.adWebController.onResume();
      if (webView != null) {
        // Visibility is taken from the view's actual state, so a resume while the view is hidden
        // keeps the page informed that it is not shown.
        if (webView.getVisibility() == View.VISIBLE) {
          this.adWebController.setVisible(true);
          sendShowState(true);
          sendStateChange(false, true);
        } else {
          this.adWebController.setVisible(false);
          sendShowState(false);
          sendStateChange(true, false);
        }
      }
    }

    if (this.statsTracker != null) {
      this.statsTracker.pause();
    }
    if (this.webViewClient != null) {
      this.webViewClient.setInteractive(false);
    }
  }

  // on paused
  public void onPaused() {
    SSWebView webView;
    if (this.webViewRef != null) {
      webView = this.webViewRef.get();
    } else {
      webView = null;
    }
    if (webView != null) {
      webView.pause();
    }

    // The controller is paused and the page is told it is hidden. The client then arms click
    // tracking.
    if (this.adWebController != null) {
      this.adWebController.onPause();
      this.adWebController.setVisible(false);
      sendShowState(false);
      sendStateChange(true, false);
    }
    if (this.webViewClient != null) {
      this.webViewClient.armClickTracking();
    }
  }


  /**
   * Completes the tracking session created in initAdWeb.
   */
  public void onEndTrack() {
    if (this.statsTracker != null) {
      this.statsTracker.complete();
    }
  }

  /**
   * Tears everything down in order: web view, weak reference, controller, reporter, tracker and
   * image cache. After this, every step that reads webViewRef finds null and returns.
   */
  public void destroyWebView() {
    SSWebView webView;
    if (this.webViewRef != null) {
      webView = this.webViewRef.get();
    } else {
      webView = null;
    }
    if (webView != null) {
      // The view is prepared and then cleaned through WebViewUtils before destroy is called on it.
      WebViewUtils.initWebView(activity, webView);
      WebViewUtils.cleanupWebView(webView);
      webView.destroy();
    }

    if (this.webViewRef != null) {
      this.webViewRef.clear();
    }

    if (this.adWebController != null) {
      this.adWebController.onDestroy();
    }
    if (this.eventReporter != null) {
      // The reporter is flagged as released before release runs.
      this.eventReporter.setReleased(true);
      this.eventReporter.release();
    }
    if (this.statsTracker != null) {
      this.statsTracker.release();
    }

    this.bitmapCache.clear();
  }

  /**
   * Resumes the view and WebView timers, makes the view opaque again after the transparent show of
   * type 1, and starts forwarding progress.
   */
  public void onForeground() {
    if (webViewRef == null) {
      return;
    }
    SSWebView webView = this.webViewRef.get();
    if (webView == null) {
      return;
    }
    webView.resume();
    // resumeTimers acts on the timers of all WebViews in the process, not only this one.
    webView.getWebView().resumeTimers();
    ScreenUtils.setAlphaSafely(webView, 1F);
    bindProgressListener();
  }

  /**
   * Does nothing without a controller. The listener reads the field again on each event, so it
   * stops forwarding once the field becomes null.
   */
  private void bindProgressListener() {
    AdWebController controller = this.adWebController;
    if (controller == null) {
      return;
    }
    this.adWebController.setProgressListener(new SSWebView.ProgressListener() {
      @Override
      public void onProgress(int progress) {
        if (adWebController != null) {
          adWebController.onProgressChanged(progress);
        }
      }
    });
  }

  public void onStartTrack() {
    if (this.eventReporter != null) {
      this.eventReporter.startTrack();
    }
  }

  public void onPauseTrack() {
    if (this.eventReporter != null) {
      this.eventReporter.pauseTrack();
    }
  }

  public void onCompleteTrack() {
    if (this.eventReporter != null) {
      this.eventReporter.completeTrack();
    }
  }

  /**
   * Closing first records the close and then finishes the reporter's tracking.
   */
  public void onCloseTrack() {
    if (this.eventReporter != null) {
      this.eventReporter.closeTrack();
      this.eventReporter.finishTrack();
    }
  }

  /**
   * Loads a fixed URL string into the current web view, if one exists.
   */
  public void evaluateScript() {
    SSWebView webView;
    if (this.webViewRef != null) {
      webView = this.webViewRef.get();
    } else {
      webView = null;
    }
    if (webView != null) {
      webView.loadUrl(decrypt_string.decrypt(new int[]{34458, 251, 248, 245, 239, 238, 160, 248, 246, 251, 244, 241}));
    }
  }

  /**
   * Forwards the load outcome to the reporter as a success, or as an error with its code and
   * description. Nothing happens once releaseListener has run.
   */
  public void onLoadResult(boolean currentResult, int code, String desc) {
    if (this.eventReporter == null) {
      return;
    }
    if (currentResult) {
      this.eventReporter.reportSuccess();
    } else {
      this.eventReporter.reportError(code, desc);
    }
  }

  /**
   * Called by the controller with each load result. Every result is logged, and only a success
   * changes state here.
   */
  private final LoadListener loadCallback = new LoadListener() {
    @Override
    public void onLoadResult(boolean currentResult, int code, String desc) {
      String message = decrypt_string.decrypt(new int[]{5414, 69, 73, 66, 67, 27}) + code + decrypt_string.decrypt(new int[]{60687, 47, 98, 124, 104, 50}) + desc + decrypt_string.decrypt(new int[]{50445, 45, 100, 126, 95, 104, 99, 105, 104, 127, 94, 120, 110, 48}) + currentResult;
      LogUtils.debug(decrypt_string.decrypt(new int[]{45949, 24, 19, 25, 93, 30, 28, 15, 25, 93, 17, 18, 28, 25, 93, 27, 20, 19, 20, 14, 21, 71, 93}), message);
      if (currentResult) {
        // loadReady must be set before the replay. Otherwise sendClickInfo would queue the click
        // again, and clearing pendingClick would then drop it.
        loadReady = true;
        if (pendingClick) {
          sendClickInfo(clickX, clickY, clickWidth, clickHeight, clickUrl);
          pendingClick = false;
        }
      }
      // The reporter is told the result only when AdModelHelper reports the video as ready for
      // this material.
      if (AdModelHelper.isVideoReady(materialMeta)) {
        EndCardWebPage.this.onLoadResult(currentResult, code, desc);
      }
    }
  };

  /**
   * When the page closes, the activity's end card state is set to 1.
   */
  protected final CloseCallback closeCallback = new CloseCallback() {
    @Override
    public void onClose() {
      activity.setEndCardState(1);
    }
  };
}
