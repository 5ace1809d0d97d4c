/*
 * Builds a dialog content panel that shows one web page under a title bar with a close icon, and
 * swaps between a loading spinner, the page and retryButton as loading proceeds. The constructor
 * calls initLayout, which creates every child view and registers this object as the web view's
 * callback and a bridge action handler. onStart and clicks on retryButton both go through
 * loadPage. onPageLoading reveals the page only while showingError is false. onReceivedError and
 * the bridge action set showingError through showErrorState, so an error stays on screen until the
 * next load attempt.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.download.action.ApiHandler;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewCallback;

import org.json.JSONObject;

/**
 * Implements WebViewCallback so that events from the web view decide which of the three stacked
 * children in the web area is visible.
 */
public class LandingPageView extends DialogContentView implements WebViewCallback {
  /**
   * Used only as the log tag in onChildClick.
   */
  private static final String TAG3 = "i";

  private final Context context;

  /**
   * Fixed at construction, so an empty or null value keeps loadPage on its disabled-retryButton
   * branch for the life of this view.
   */
  private final String url;
  /**
   * Assigned once in createWebView; loadPage and the bridge registration depend on it being
   * non-null.
   */
  private ActionContext webView;
  /**
   * Holds the web view above bottomButton and stays GONE until onPageLoading shows it.
   */
  private ViewGroup webContainer;

  private ProgressBar progressBar;
  private Button retryButton;
  private Button bottomButton;
  /**
   * Set by showErrorState and cleared by loadPage just before loading, so a late onPageLoading
   * cannot hide an error that is already shown.
   */
  private boolean showingError = false;

  public LandingPageView(Context context, AdDialog dialog, String url) {
    super(context, dialog);
    this.context = context;
    this.url = url;

    // Every view field is assigned inside this call, so onStart, setButtonListener and the web
    // callbacks can dereference them without null checks.
    initLayout();
  }

  /**
   * Gives the button a pill shape: a height of 44dp in pixels becomes a corner radius of 22dp in
   * pixels. No text or click listener is set here.
   */
  private void initBottomButton(int height) {
    bottomButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
    bottomButton.setTextSize(16);
    bottomButton.setTextColor(Color.WHITE);
    bottomButton.setGravity(Gravity.CENTER);
    // Integer division, so an odd pixel height rounds the radius down; for example, 115 gives 57.
    int radius = height / 2;
    GradientDrawable bg = new GradientDrawable();
    bg.setCornerRadius(radius);
    bg.setColor(0xFF3185FC);
    bottomButton.setBackgroundDrawable(bg);
  }

  /**
   * Stacks three children in one FrameLayout, and only the progress bar starts visible. Also
   * assigns the webContainer, progressBar and retryButton fields as a side effect.
   */
  private FrameLayout createWebArea() {
    FrameLayout ret = new FrameLayout(context);
    webContainer = createWebView();

    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the web container fills the frame while the
    // spinner and button keep their natural size.
    FrameLayout.LayoutParams paramsTmp = new FrameLayout.LayoutParams(-1, -1);
    ret.addView(webContainer, paramsTmp);
    webContainer.setVisibility(View.GONE);

    progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    paramsTmp = new FrameLayout.LayoutParams(-2, -2);
    paramsTmp.gravity = Gravity.CENTER;
    ret.addView(progressBar, paramsTmp);

    retryButton = new Button(context);
    retryButton.setText(decrypt_string.decrypt(new int[]{63551,92658,105871,109215,96066}));
    paramsTmp = new FrameLayout.LayoutParams(-2, -2);
    paramsTmp.gravity = Gravity.CENTER;
    retryButton.setVisibility(View.GONE);
    ret.addView(retryButton, paramsTmp);
    return ret;
  }

  /**
   * Centres the bold title in a RelativeLayout, and pins the inherited closeIcon as a 15dp square
   * to the end edge, centred vertically.
   */
  private View createTitleBar() {
    RelativeLayout ret = new RelativeLayout(context);
    TextView title = new TextView(context);
    title.setText(decrypt_string.decrypt(new int[]{48577,123733,116969,79399,122116}));
    title.setTextSize(18);
    title.setTextColor(Color.BLACK);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    ret.addView(title, params);

    closeIcon = new ImageView(context);
    int size = DensityUtil2.dp2px(context, 15);
    params = new RelativeLayout.LayoutParams(size, size);
    params.addRule(RelativeLayout.ALIGN_PARENT_END);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    ret.addView(closeIcon, params);

    closeIcon.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{10245,108,83,71,74,87,114,53,78,66,98,106,68,68,68,68,75,86,80,109,64,80,98,68,68,68,71,110,68,68,68,68,95,70,68,92,68,68,68,65,64,51,92,83,111,68,68,68,68,68,93,75,86,87,53,76,68,119,118,49,102,51,84,68,68,68,64,87,105,82,64,105,104,81,80,53,68,78,98,68,68,68,68,98,68,68,92,97,117,68,68,84,68,68,68,68,71,68,68,68,68,66,98,68,68,68,68,68,68,68,51,68,71,68,68,72,68,68,68,68,71,68,68,64,68,68,78,68,70,68,68,84,68,68,68,68,71,68,68,68,68,66,100,68,65,68,68,84,68,68,68,68,71,68,68,68,68,66,84,68,68,68,68,71,92,61,48,97,96,68,68,68,71,108,110,105,64,84,83,87,76,65,100,55,82,114,82,55,65,72,71,86,66,118,95,113,81,71,53,68,72,110,64,85,54,51,68,52,92,106,74,55,113,108,119,79,74,50,52,77,67,119,96,106,70,114,78,53,103,72,64,68,74,66,84,71,52,109,53,65,42,54,50,79,87,84,111,71,46,109,67,106,108,65,46,73,42,99,125,60,46,55,66,65,83,75,72,52,111,55,50,95,50,117,97,87,115,104,116,103,99,108,77,55,53,118,115,83,60,119,46,116,51,99,110,66,72,110,124,84,48,103,68,111,68,125,84,96,74,116,78,116,116,95,61,81,97,66,109,65,61,70,107,110,46,64,97,60,48,119,61,98,99,100,92,50,68,54,81,98,50,119,64,70,48,42,48,103,64,72,92,71,96,48,113,96,55,87,76,83,73,97,108,42,76,68,124,109,72,99,108,103,54,70,103,76,118,64,48,80,112,48,71,42,78,64,109,78,51,110,92,51,111,125,65,97,68,50,109,104,87,71,72,70,61,83,48,68,105,76,70,105,98,64,108,76,71,73,84,67,49,76,84,77,84,77,113,85,61,68,79,71,95,71,124,100,79,80,118,93,102,79,73,110,117,67,53,55,112,81,97,53,125,46,110,49,49,113,110,51,65,97,81,68,73,106,66,49,82,84,106,64,77,125,70,49,112,113,70,65,68,51,76,114,51,61,68,85,84,84,52,104,82,87,61,108,66,64,96,65,61,105,74,99,48,64,53,65,107,98,65,54,86,76,92,64,97,124,82,64,64,106,66,52,119,107,53,55,114,66,119,72,84,81,51,107,49,81,64,125,65,115,46,109,97,48,49,83,72,68,99,98,72,103,76,110,82,115,96,118,104,76,81,51,68,107,100,95,107,66,61,82,98,104,54,106,66,68,72,72,77,81,100,117,111,93,100,61,98,86,49,114,53,86,42,80,65,87,66,117,98,61,118,118,104,61,87,104,76,87,77,108,95,96,77,114,96,61,116,112,84,92,79,127,84,97,127,55,103,71,114,115,116,113,96,112,51,73,55,96,82,115,108,116,102,42,111,79,74,98,103,81,82,103,125,106,97,118,87,74,112,68,81,68,77,42,85,54,64,60,76,49,54,54,71,97,125,55,114,73,71,115,46,124,50,70,64,73,103,92,97,42,52,114,114,64,114,42,125,42,64,78,115,105,80,125,108,77,65,60,84,68,68,68,68,71,79,87,80,48,64,119,110,79,98,98,98,56,56})));
    return ret;
  }

  /**
   * The title bar has weight 0 and the web area weight 1, so in this vertical LinearLayout the web
   * area takes all height the title bar leaves. Padding is 20dp at the sides, 16dp at the top and
   * 15dp at the bottom.
   */
  private void initLayout() {
    int padding = DensityUtil2.dp2px(context, 20);
    this.setPadding(padding, DensityUtil2.dp2px(context,16), padding, DensityUtil2.dp2px(context, 15));
    this.setOrientation(VERTICAL);

    LayoutParams paramsTmp = new LayoutParams(-1, -2);
    paramsTmp.weight = 0;
    this.addView(createTitleBar(), paramsTmp);

    paramsTmp = new LayoutParams(-1, -2);
    paramsTmp.weight = 1;
    paramsTmp.setMargins(0, DensityUtil2.dp2px(context, 20), 0, 0);
    this.addView(createWebArea(), paramsTmp);
  }

  /**
   * Lays out the web view with bottomButton below it, and registers initHandler on the web view's
   * ActionCallback so the page can call back into this view.
   */
  private ViewGroup createWebView() {
    LinearLayout ret = new LinearLayout(context);
    ret.setOrientation(LinearLayout.VERTICAL);

    webView = new WebViewBuilder(context).build();
    // Routes page events to the WebViewCallback methods of this class.
    webView.setCallback(this);
    // Bridge action handler registered on the web view
    ApiHandler initHandler = new ApiHandler() {
      @Override
      public Result2<String> handle(final ActionContext context, RouteRequest request) {
        JSONObject para = request.getParams();
        SdkLogger.debug(decrypt_string.decrypt(new int[]{42166,210,217,245,217,216,208,223,196,219,225,223,194,222,255,216,208,217,150,222,215,216,210,218,211,247,213,194,223,217,216,150,198,215,196,215,219,197,249,212,220,140}) + para, new Object[0]);
        if (context.getView() == null || para == null) {
          return new Result2<>(null);
        }

        // This local url is the request's action name and shadows the page URL field.
        String url = request.getAction();
        SdkLogger.debug(decrypt_string.decrypt(new int[]{10499,103,108,64,108,109,101,106,113,110,84,106,119,107,74,109,101,108,35,107,98,109,103,111,102,66,96,119,106,108,109,35,98,96,119,106,108,109,57}) + url, new Object[0]);
        if (decrypt_string.decrypt(new int[]{59639,147,152,128,153,155,152,150,147,168,148,152,153,145,158,133,154,168,150,148,131,158,152,153}).equals(url)) {
          showErrorState();
          return new Result2<>(decrypt_string.decrypt(new int[]{13888}));
        }

        SdkLogger.debug(decrypt_string.decrypt(new int[]{3381,113,90,66,91,89,90,84,81,116,69,94,118,90,91,83,92,71,88,113,92,84,89,90,82,21,96,91,70,64,69,69,90,71,65,80,81,21,84,86,65,92,90,91}), new Object[0]);
        return new Result2<>(null);
      }
    };
    // The handler is registered under a fixed action name; requests for that name reach handle
    // above.
    ActionCallback callback = webView.getActionCallback();
    callback.registerHandler(decrypt_string.decrypt(new int[]{58803,215,220,196,221,223,220,210,215,236,208,220,221,213,218,193,222,236,192,214,193,197,218,208,214}), initHandler);

    View webViewTmp = webView.getView();
    // Weight 1 lets the web view take the space above the fixed-height button, and the 12dp bottom
    // margin separates the two.
    LinearLayout.LayoutParams paramsTmp = new LayoutParams(-1, -2);
    paramsTmp.setMargins(0, 0, 0, DensityUtil2.dp2px(context, 12));
    paramsTmp.weight = 1;
    ret.addView(webViewTmp, paramsTmp);

    // The same pixel height sizes both the button's layout and its corner radius, so the pill ends
    // stay semicircular.
    int height = DensityUtil2.dp2px(context, 44);
    paramsTmp = new LayoutParams(-1, height);
    paramsTmp.weight = 0;
    initBottomButton(height);
    ret.addView(bottomButton, paramsTmp);

    return ret;
  }

  /**
   * Sets the flag before touching views. Unlike the empty-url case, retryButton is enabled here so
   * the user can reload.
   */
  private void showErrorState() {
    showingError = true;
    progressBar.setVisibility(View.GONE);
    webContainer.setVisibility(View.GONE);
    retryButton.setVisibility(View.VISIBLE);
    retryButton.setText(decrypt_string.decrypt(new int[]{19154,121631,77666,71794,116143}));
    retryButton.setEnabled(true);
  }

  /**
   * The page lifecycle callbacks from here to onReceivedIcon do nothing; only errors and
   * onPageLoading change what is shown.
   */
  @Override
  public void onResume() {

  }

  @Override
  public void onPageStarted(String url) {

  }

  @Override
  public void onPageFinished(String url) {

  }

  @Override
  public void onProgressChanged(int progress) {

  }

  /**
   * Returns false, so this view does not take over the file chooser request.
   */
  @Override
  public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserIntent) {
    return false;
  }

  @Override
  public void onOpenFileChooser(ValueCallback<Uri> uploadFile, Intent fileChooserIntent) {

  }

  @Override
  public void onReceivedIcon(String url, Bitmap icon) {

  }

  /**
   * Logs the description and the failing URL, then switches to the error state whatever the
   * errorCode is.
   */
  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    SdkLogger.debug(decrypt_string.decrypt(new int[]{36597,145,154,182,154,155,147,156,135,152,162,156,129,157,188,155,147,154,213,154,155,167,144,150,144,156,131,144,145,176,135,135,154,135,207}) + description + decrypt_string.decrypt(new int[]{39549,93}) + failingUrl, new Object[0]);
    showErrorState();
  }

  /**
   * Swaps the spinner and retryButton for the page only while no error is flagged; after an error,
   * retryButton stays visible.
   */
  @Override
  public void onPageLoading(String url) {
    Object[] args = new Object[0];
    SdkLogger.debug(decrypt_string.decrypt(new int[]{21197,169,162,142,162,163,171,164,191,160,154,164,185,165,132,163,171,162,237,186,168,175,237,162,163,157,172,170,168,139,164,163,164,190,165,168,169}), args);
    if (!showingError) {
      progressBar.setVisibility(View.GONE);
      retryButton.setVisibility(View.GONE);
      webContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Starts the first load; the dialog framework calls this after construction, when initLayout has
   * already run.
   */
  @Override
  void onStart() {
    loadPage();
  }

  /**
   * retryButton shares the listener passed to the superclass, and onChildClick then tells it apart
   * from the other buttons by identity.
   */
  @Override
  void setButtonListener(OnClickListener listener) {
    super.setButtonListener(listener);
    retryButton.setOnClickListener(listener);
  }

  /**
   * Any child other than retryButton is ignored here.
   */
  @Override
  void onChildClick(View child) {
    if (child == retryButton) {
      SdkLogger.debugWithTag(TAG3, decrypt_string.decrypt(new int[]{55562,104350,86155,107562,99891,107421,42,93,111,104,92,99,111,125,42,88,111,102,101,107,110}));
      loadPage();
    }
  }

  /**
   * With an empty url it shows retryButton disabled, because url is final and retrying could never
   * succeed. Otherwise it clears showingError before loadUrl, so the next onPageLoading can reveal
   * the page.
   */
  void loadPage() {
    if (TextUtils.isEmpty(url)) {
      progressBar.setVisibility(View.GONE);
      webContainer.setVisibility(View.GONE);
      retryButton.setVisibility(View.VISIBLE);
      retryButton.setText(decrypt_string.decrypt(new int[]{38560,128017,130537,92588,116788,123784,121153,128719,70935,116086,118673,72581}));
      retryButton.setEnabled(false);
    } else {
      showingError = false;
      webView.loadUrl(url);
    }
  }
}
