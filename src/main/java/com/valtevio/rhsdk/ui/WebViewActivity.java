/*
 * Hosts a web page in a full-screen activity. onCreate builds a code-made layout with a top bar
 * and a ProgressWebView below it, configures the web view, then loads the URL named by the
 * launching intent. A WebViewClient routes each navigation in one of three ways: some URLs go to
 * another activity through an intent, some are parsed as intent URIs and started, and the rest are
 * reloaded in the view with one extra request header. Page start and finish show and hide a
 * progress dialog owned by baseFunction, with a timed fallback hide. Page scripts can call back
 * through JavascriptInterface to close the activity or to start a payment routine found by
 * reflection.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.valtevio.rhsdk.verify.interfaces.IPayStateByGone;
import com.valtevio.rhsdk.view.ProgressWebView;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView容器
 */
public class WebViewActivity extends Activity  implements View.OnClickListener{
	/**
	 * These values are compared with the integer extra read by getIntentTYPEData; only
	 * OPEN_TYPE_MSDK leads to a page load.
	 */
	public static final int OPEN_TYPE_MSDK = 10001;
	public static final int OPEN_TYPE_OTHERS = 10002;
	/**
	 * Created in onCreate before setContentViews, because the layout adds this view and the height
	 * code then reads its layout params.
	 */
	ProgressWebView pWebView;

	/**
	 * Created in initWebView; the page callbacks and onDestroy use it to show and hide the
	 * progress dialog, and onDestroy null-checks it.
	 */
	BaseFunction baseFunction;

    /**
     * Static, so every instance shares one callback and it outlives any single activity; it is
     * read and written only through getGoPay and setGoPay.
     */
    static IPayStateByGone goPay ;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of setContentViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pWebView = new ProgressWebView(WebViewActivity.this);

		// Order matters: setContentViews adds pWebView to a LinearLayout, which gives it the
		// LinearLayout.LayoutParams that the height code casts to. loadForURL runs last so the
		// settings and the client are in place before the first load.
		setContentViews();

		initWebView();
		loadForURL();
	}

	private void setContentViews() {
		// The view tree is llvLayout (vertical) holding the bar rlvLayout and then the web view;
		// the bar holds rrlvLayout, aligned to the right, which holds the button.
		LinearLayout llvLayout = new LinearLayout(getApplicationContext());
		llvLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		llvLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout rlvLayout = new RelativeLayout(getApplicationContext()) ;
		RelativeLayout.LayoutParams childlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout rrlvLayout = new RelativeLayout(getApplicationContext()) ;
		RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		Button button = new Button(getApplicationContext());
		button.setText(decrypt_string.decrypt(new int[]{18913, 232, 116277, 73535, 75737, 76782, 232}));
		button.setTextSize(16);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(this);
		button.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{63140, 135, 157, 157, 157, 157, 157, 157})));
		button.setId(38);

		// setMargins takes raw pixels, so the 5-pixel margin shrinks physically on denser screens.
		rlayoutParams.setMargins(5, 5, 5, 5);
		rlayoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT) ;

		rrlvLayout.setLayoutParams(rlayoutParams);
		rrlvLayout.addView(button);

		rlvLayout.setLayoutParams(childlayoutParams);
		rlvLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{1151, 92, 73, 73, 73, 73, 73, 73})));
		rlvLayout.addView(rrlvLayout);


		llvLayout.addView(rlvLayout);
		llvLayout.addView(pWebView);
		llvLayout.setBackgroundColor(Color.WHITE);
		setContentView(llvLayout);

		editWebViewHeight();
	}

	/**
	 * Must run after pWebView is added to the LinearLayout; before that getLayoutParams has no
	 * LinearLayout params to cast. The height comes from PhoneWindowManagerUtils, but initWebView
	 * later overwrites it with the display's pixel height.
	 */
	private void editWebViewHeight(){
		int height = PhoneWindowManagerUtils.getInstance(YDSDK.getInstance().getContext()).getWindowHeight();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
		params.height = height;
		pWebView.setLayoutParams(params);
	}

	private void initWebView(){

		// JavaScript, DOM storage and script-opened windows are enabled for the loaded pages, and
		// media may autoplay without a user tap.
		pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		pWebView.getSettings().setTextZoom(100);
		pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH) ;
		pWebView.getSettings().setBuiltInZoomControls(true) ;
		pWebView.getSettings().setJavaScriptEnabled(true) ;
		pWebView.getSettings().setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{17268, 33, 32, 50, 89, 76}));
		pWebView.getSettings().setUseWideViewPort(true);
		pWebView.getSettings().setLoadWithOverviewMode(true) ;

		pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
		pWebView.setVerticalScrollBarEnabled(false);

		pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true) ;
		pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS) ;
		pWebView.getSettings().setDomStorageEnabled(true) ;
		// Any download the page starts is handed to another activity as an intent with the
		// download URL as data. Exceptions, such as no activity being able to handle it, are
		// swallowed, so the download then does nothing visible.
		pWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent downIntent = new Intent(decrypt_string.decrypt(new int[]{28809, 232, 231, 237, 251, 230, 224, 237, 167, 224, 231,
							253, 236, 231, 253, 167, 232, 234, 253, 224, 230, 231, 167, 223, 192, 204, 222}), uri);
					startActivity(downIntent);
				} catch (Exception e) {
				}
			}
		});		
		
		
		// Exposes a JavascriptInterface object to page scripts under the decoded name. On current
		// Android versions only its methods annotated with @android.webkit.JavascriptInterface can
		// be called from script.
		pWebView.addJavascriptInterface(new JavascriptInterface(YDSDK.getInstance().getContext()),
				decrypt_string.decrypt(new int[]{13714, 216, 243, 228, 243, 225, 241, 224, 251, 226, 230}));

		//调整webview 高度为全屏
		DisplayMetrics dm = this.getResources().getDisplayMetrics(); 
		// This height replaces the one set earlier by editWebViewHeight, so the display height is
		// the value that takes effect.
		int height = dm.heightPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
		params.height = height;
		pWebView.setLayoutParams(params);

		YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{57076, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217,
				217, 154, 145, 131, 212, 182, 149, 135, 145, 178, 129, 154, 151, 128, 157, 155, 154, 220, 221, 217, 217,
				217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217, 217}));

		// baseFunction is assigned before the client is attached, and both happen before
		// loadForURL, so the page callbacks never see it null.
		baseFunction = new BaseFunction() ;
		pWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Android 7.0 (API 24) and later call this overload, so it carries the routing
				// logic on those versions.
				String url = request.getUrl().toString() ;
				try {
					// A URL matching any of these five prefixes, one of which is UConfigs.FLAG, is
					// sent to an external activity instead of loading in the view.
					if (url.startsWith(decrypt_string.decrypt(new int[]{24410, 46, 63, 54, 96}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{56731, 250, 247, 242, 235, 250, 226, 232, 161}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{59031, 226, 231, 224, 229, 231, 173}))
							|| url.startsWith(UConfigs.FLAG)
							|| url.startsWith(decrypt_string.decrypt(new int[]{43951, 216, 202, 198, 215, 198, 193, 149, 128, 128}))) {
						try {
							Intent intent = new Intent(decrypt_string.decrypt(new int[]{510, 159, 144, 154, 140, 145, 151, 154, 208, 151, 144,
									138, 155, 144, 138, 208, 159, 157, 138, 151, 145, 144, 208, 168, 183, 187, 169}));
							intent.setData(Uri.parse(url));
							startActivity(intent);
							return true;
						} catch (Exception e) {
							// Even on failure the method returns true, so the web view never tries
							// to load a URL of these kinds itself; the user only sees a tip.
							ResourceHelper.showTipStr(WebViewActivity.this,decrypt_string.decrypt(new int[]{63661, 95066, 109029, 107300, 94312, 107279,
									105114, 98882, 236, 221, 221, 109731, 108832, 105858, 112245, 67500}));
							return true;
						}
					}

					// URLs accepted by parseScheme are parsed as intent URIs. Clearing the
					// component and selector leaves the target to be resolved from the action,
					// data and added category rather than from a class named inside the URL. If
					// parsing or starting fails, control falls through to the in-view load below.
					if(parseScheme(url)) {
						try {
							Intent intent = Intent.parseUri(url,
									Intent.URI_INTENT_SCHEME);
							intent.addCategory(decrypt_string.decrypt(new int[]{1651, 18, 29, 23, 1, 28, 26, 23, 93, 26,
									29, 7, 22, 29, 7, 93, 16, 18, 7, 22, 20, 28, 1, 10, 93, 49, 33, 60, 36, 32, 50,
									49, 63, 54}));
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Every other URL is reloaded by this code with one extra header; returning
					// true tells the WebView the load is already handled. If anything throws, the
					// method returns false and the WebView loads the URL normally, without the
					// header.
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put(decrypt_string.decrypt(new int[]{41759, 77, 122, 121, 122, 109, 122, 109}), decrypt_string.decrypt(new int[]{6218, 34, 62, 62, 58, 57, 112, 101, 101, 61, 61,
							61, 100, 57, 48, 51, 46, 62, 50, 100, 41, 37, 39, 101, 35, 36, 46, 47, 50, 100, 34, 62,
							39, 38}));
					view.loadUrl(url, extraHeaders);

					return true;

				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			@Deprecated
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Below API 24 only this overload exists. On newer versions the request overload
				// above already handles navigation, so this one does nothing there.
				if(Build.VERSION.SDK_INT>23){
					return false;
				}

				try {
					// Below API 24 this repeats the same prefix, parseScheme and extra-header
					// routing as the request overload.
					if (url.startsWith(decrypt_string.decrypt(new int[]{12127, 43, 58, 51, 101}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{42906, 251, 246, 243, 234, 251, 227, 233, 160}))
							|| url.startsWith(decrypt_string.decrypt(new int[]{22943, 234, 239, 232, 237, 239, 165}))
							|| url.startsWith(UConfigs.FLAG)
							|| url.startsWith(decrypt_string.decrypt(new int[]{22355, 36, 54, 58, 43, 58, 61, 105, 124, 124}))) {
						try {
							Intent intent = new Intent(decrypt_string.decrypt(new int[]{4594, 147, 156, 150, 128, 157, 155, 150, 220, 155, 156,
									134, 151, 156, 134, 220, 147, 145, 134, 155, 157, 156, 220, 164, 187, 183, 165}));
							intent.setData(Uri.parse(url));
							startActivity(intent);
							return true;
						} catch (Exception e) {
							ResourceHelper.showTipStr(WebViewActivity.this,decrypt_string.decrypt(new int[]{61289, 91294, 114209, 111840, 92076, 111819,
									101726, 103814, 40, 25, 25, 113511, 114404, 100934, 106929, 69736}));
							return true;
						}
					}

					if(parseScheme(url)) {
						try {
							Intent intent = Intent.parseUri(url,
									Intent.URI_INTENT_SCHEME);
							intent.addCategory(decrypt_string.decrypt(new int[]{10589, 60, 51, 57, 47, 50, 52, 57, 115, 52,
									51, 41, 56, 51, 41, 115, 62, 60, 41, 56, 58, 50, 47, 36, 115, 31, 15, 18, 10,
									14, 28, 31, 17, 24}));
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put(decrypt_string.decrypt(new int[]{7038, 44, 27, 24, 27, 12, 27, 12}), decrypt_string.decrypt(new int[]{58122, 98, 126, 126, 122, 121, 48, 37, 37, 125,
							125, 125, 36, 121, 112, 115, 110, 126, 114, 36, 105, 101, 103, 37, 99, 100, 110, 111,
							114, 36, 98, 126, 103, 102}));
					view.loadUrl(url, extraHeaders);

					return true;

				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try{
					YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{40039, 74, 74, 74, 74, 74, 74, 74, 74, 74, 74, 74, 74, 74,
							8, 9, 55, 6, 0, 2, 33, 14, 9, 14, 20, 15, 2, 3, 79, 78, 74, 74, 74, 74, 74, 74, 74, 74, 74, 74,
							74, 74, 74, 74}) + baseFunction);
					// Hides the dialog that onPageStarted showed.
					baseFunction.hideProgressDialog(WebViewActivity.this);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				try{
					super.onPageStarted(view, url, favicon);
					YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7442, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63,
							125, 124, 66, 115, 117, 119, 65, 102, 115, 96, 102, 119, 118, 58, 59, 63, 63, 63, 63, 63, 63,
							63, 63, 63, 63, 63, 63, 63, 63}) + baseFunction);
					// Each page start shows the dialog and posts a hide after 6*1000L = 6000 ms on
					// the main thread. The dialog therefore closes even if onPageFinished is never
					// reached.
					baseFunction.showProgressDialog(WebViewActivity.this, decrypt_string.decrypt(new int[]{23770, 69232, 69185, 69242, 119719, 70391, 97532}));
					ThreadServiceUtil.get().mainThread().postDelayed(new Runnable() {
						
						@Override
						public void run() {	
							YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{43348, 54, 53, 39, 49, 18, 33, 58, 55, 32, 61, 59,
									58, 75407, 129010, 114962, 130684, 127694, 117922, 130876, 124424, 121980, 124767,
									75407, 74008, 81860, 76955}));
							baseFunction.hideProgressDialog(WebViewActivity.this);
							
						}
					},6*1000L);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		});

		pWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
	}

	/**
	 * Returns true when the URL contains the first decoded substring, or when the SDK level is
	 * above 8 and the URL contains both of the other two substrings; otherwise it returns false.
	 */
	public boolean parseScheme(String url) {
		if(url.contains(decrypt_string.decrypt(new int[]{33243, 171, 183, 186, 175, 189, 180, 169, 182, 186, 171, 178,
				244, 168, 175, 186, 169, 175, 186, 171, 171}))) return true ;
		if (Build.VERSION.SDK_INT > 8 && url.contains(decrypt_string.decrypt(new int[]{3305, 153, 133, 136, 157, 143,
				134, 155, 132, 136, 153, 128}))&& url.contains(decrypt_string.decrypt(new int[]{36147, 64, 71, 82, 65, 71, 82, 67, 67}))){
			return true;
		}
		return false;
	}

	/**
	 * The type extra defaults to 0 when absent. OPEN_TYPE_MSDK loads the trimmed URL extra,
	 * OPEN_TYPE_OTHERS loads nothing silently, and any other value, including a missing extra,
	 * shows a tip and loads nothing. With OPEN_TYPE_MSDK the URL extra must be present, since trim
	 * is called on it directly.
	 */
	private void loadForURL(){

		if(getIntentTYPEData() == OPEN_TYPE_MSDK){
			pWebView.loadUrl(getIntentURLData().trim());
		}else if(getIntentTYPEData() != OPEN_TYPE_OTHERS){
			ResourceHelper.showTipStr(
					getApplicationContext(), decrypt_string.decrypt(new int[]{24753, 66401, 72075, 106411, 66974, 77417, 78155, 128424, 157,
					125766, 78715, 66887, 123109, 72778, 71241, 78274, 80659, 67516, 77323, 79081}));
		}
		
	}

	private String getIntentURLData(){
		return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{4234, 255, 248, 230, 199, 217, 206, 193}));
	}

	/**
	 * Returns a boxed Integer; the comparisons in loadForURL unbox it against the int constants.
	 */
	private Integer getIntentTYPEData(){
		return getIntent().getIntExtra(decrypt_string.decrypt(new int[]{42596, 16, 29, 20, 1}), 0);
	}

	@Override
	protected void onDestroy() {
		// The dialog is hidden first so it is not left attached to a finished window. The web view
		// is then stopped and destroyed before super.onDestroy runs.
		if (baseFunction != null) {
			baseFunction.hideProgressDialog(this);
		}
		if (pWebView != null) {
			pWebView.stopLoading();
			pWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Every key press first sets the static YDLogger.DEBUG_MODES flag to true. Back then walks the
	 * web view's history, and only when there is no history left does the default handling run,
	 * which finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键
		YDLogger.DEBUG_MODES = true ;
		if (keyCode == KeyEvent.KEYCODE_BACK && pWebView.canGoBack() ) {
			pWebView.goBack();
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned intent there are no extras to read, so the method stops after the base
		// call.
		if(data == null){
			return;
		}
		Bundle bd = data.getExtras();
		String payResult = bd.getString(decrypt_string.decrypt(new int[]{40230, 84, 67, 85, 83, 74, 82, 101, 73, 66, 67}));
		if(!TextUtils.isEmpty(payResult)){
			payResult.equalsIgnoreCase(decrypt_string.decrypt(new int[]{35606, 101, 99, 117, 117, 115, 101, 101}));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An inner, non-static class, so back2Game can finish the enclosing activity. The stored
	 * context is used only for the null check and for runOnUiThread.
	 */
	public class JavascriptInterface{
		private  Activity context ;
		public JavascriptInterface(Activity context){
			this.context = context ;
		}

		/**
		 * 关闭页面  返回游戏界面
		 */
		@android.webkit.JavascriptInterface
		public void back2Game(){
			if(context == null){
				return ;
			}
			// Script bridge calls arrive on a WebView background thread, so finishing the activity
			// is posted to the UI thread.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebViewActivity.this.finish();
				}
			});
		}

		/**
		 * Logs the four arguments and puts them into a map under decoded keys. It then loads a
		 * class by its decoded name and calls a method declared on it that takes (Activity, Map),
		 * passing this activity and the map. If the class cannot be loaded, a tip is shown and the
		 * method returns.
		 */
		@android.webkit.JavascriptInterface
		public void wechatMiniPay(String appId , String partnerId ,String nonceStr ,String signs){

			if(context == null){
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3716, 231, 235, 234, 240, 225, 252, 240, 185, 234, 241, 232,
						232, 190}));
				return ;
			}
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{56370, 70, 93, 89, 87, 92, 123, 86, 15, 107, 107, 8}));
			Map map = new HashMap() ;
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8039, 19, 8, 12, 2, 9, 46, 3, 93}) + appId);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{27533, 236, 253, 253, 196, 233, 183}) + partnerId);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{59055, 194, 198, 193, 198, 255, 221, 192, 200, 221, 206, 194,
					230, 203, 149}) + nonceStr);
			YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33910, 27, 31, 24, 31, 38, 4, 25, 17, 4, 23, 27, 34, 15, 6, 19,
					76}) + signs);
			map.put(decrypt_string.decrypt(new int[]{15460, 16, 11, 15, 1, 10, 59, 13, 0}) , appId) ;
			map.put(decrypt_string.decrypt(new int[]{7739, 90, 75, 75, 114, 95}) , partnerId) ;
			map.put(decrypt_string.decrypt(new int[]{37772, 225, 229, 226, 229, 220, 254, 227, 235, 254, 237, 225, 197,
					232}) , nonceStr) ;
			map.put(decrypt_string.decrypt(new int[]{58666, 71, 67, 68, 67, 122, 88, 69, 77, 88, 75, 71, 126, 83, 90,
					79}) , signs) ;
			String payUtilName = decrypt_string.decrypt(new int[]{55606, 85, 89, 91, 24, 90, 89, 81, 95, 88, 24, 69, 82, 93, 24,
					127, 97, 83, 85, 94, 87, 66, 123, 95, 88, 95, 102, 87, 79, 69}) ;
			Class payUtilClass = null ;
			try{
				payUtilClass = Class.forName(payUtilName) ;
				if(payUtilClass == null ){
					return ;
				}
			}catch(Exception ex){
				ResourceHelper.showTipStr(
						WebViewActivity.this.getApplicationContext(), decrypt_string.decrypt(new int[]{48449, 120993, 119188, 120942, 127897, 82509, 79542, 81173,
						115130, 124643, 121420, 127995, 125209}));
				return ;
			}
			String methodName = decrypt_string.decrypt(new int[]{43093, 50, 48, 33, 28, 24, 60, 59, 60, 5, 52, 44, 38}) ;
			try {
				// getDeclaredMethod finds only methods declared directly on that class, not
				// inherited ones, and setAccessible allows a non-public one to be called.
				// newInstance needs a no-argument constructor, and any failure here ends in the
				// tip below.
				Method method = payUtilClass.getDeclaredMethod(methodName, Activity.class, Map.class);
				method.setAccessible(true);
				method.invoke(payUtilClass.newInstance(), WebViewActivity.this, map);
				// A successful invoke returns here, so the tip below only appears after a failed
				// lookup, instantiation or call.
				return ;
			}catch(Exception ex){

			}
			ResourceHelper.showTipStr(
					WebViewActivity.this.getApplicationContext(), decrypt_string.decrypt(new int[]{48449, 120993, 119188, 120942, 127897, 82509, 79542, 81173, 115130,
					124643, 121420, 127995, 125209}));
		}
	}


	/**
	 * Static accessors for the shared goPay callback.
	 */
	public static IPayStateByGone getGoPay() {
		return goPay;
	}

	public static void setGoPay(IPayStateByGone goPay) {
		WebViewActivity.goPay = goPay;
	}
}
