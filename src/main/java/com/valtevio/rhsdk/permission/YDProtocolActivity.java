/*
 * Displays an agreement page in a WebView, taking its url and title from Intent extras set by the
 * static showProtocol helpers. The activity locks to the sensor variant of its current
 * orientation, starts the load and arms a five-second timer. onPageFinished clears the isLoading
 * flag and cancels that timer. A main-frame error, or the timer firing while still loading,
 * switches to a bundled local page for matching URLs. The title bar's back area walks the WebView
 * history before finishing.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class YDProtocolActivity extends Activity {
    private String url;
    private String title;
    private WebView webview;
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * True from the start of loadUrl until the page finishes or a fallback runs; the timeout only
     * acts while it is true.
     */
    private boolean isLoading=false;

    /**
     * postDelayed reads this as milliseconds, so the fallback check runs 5 seconds after the load
     * starts.
     */
    private static final int TIMEOUT_DURATION = 5 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int resId = ResourceHelper.getIdentifier(this, decrypt_string.decrypt(new int[]{35946, 56, 68, 6, 11, 19, 5, 31, 30, 68, 19, 14, 53, 26, 24, 5, 30, 5, 9, 5, 6, 53, 29, 15, 8, 28, 3, 15, 29}));
        setContentView(resId);

        int orientation = getResources().getConfiguration().orientation;
        // Keeps the orientation the activity started in while still letting the sensor flip it 180
        // degrees.
        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if (orientation==Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        Intent intent = getIntent();
        // A missing extra yields null; the single-argument showProtocol overload sets no title.
        url = intent.getStringExtra(decrypt_string.decrypt(new int[]{20495, 122, 125, 99}));
        title = intent.getStringExtra(decrypt_string.decrypt(new int[]{47473, 5, 24, 5, 29, 20}));

        Log.d(decrypt_string.decrypt(new int[]{38383, 182, 171, 189, 167, 188, 171, 164}), decrypt_string.decrypt(new int[]{38136, 129, 156, 140, 128, 216, 136, 138, 151, 140, 151, 155, 151, 148, 216, 140, 145, 140, 148, 157, 194}) + title + decrypt_string.decrypt(new int[]{5664, 27, 85, 82, 76, 26}) +url);

        initWebView();
        initTile();
    }

    private void initWebView(){
        webview = (WebView) ResourceHelper.getView(this, decrypt_string.decrypt(new int[]{33659, 41, 85, 18, 31, 85, 2, 31, 36, 11, 36, 12, 30, 25, 11, 9, 20, 15, 20, 24, 20, 23}));

        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are enabled so scripted pages can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{31260, 105, 104, 122, 49, 36}));
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new WebChromeClient());

        // 设置 WebViewClient 以检测页面加载错误
        loadUrl(url);

        // The client is attached after loadUrl has started, and loadUrl has already created
        // handler and timeoutRunnable, so onPageFinished never calls removeCallbacks on a null
        // handler.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(decrypt_string.decrypt(new int[]{47648, 121, 100, 114, 104, 115, 100, 107}), decrypt_string.decrypt(new int[]{32849, 20, 35, 35, 62, 35, 113, 61, 62, 48, 53, 56, 63, 54, 113, 4, 3, 29, 107, 113}) + error.getDescription());
                // This overload also reports failed subresources, so only a main-frame failure
                // switches the whole page to the local copy.
                if (request.isForMainFrame()) {
                    loadLocalHtml(url); // 加载本地HTML
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(decrypt_string.decrypt(new int[]{51103, 198, 219, 205, 215, 204, 219, 212}), decrypt_string.decrypt(new int[]{6320, 223, 222, 224, 209, 215, 213, 246, 217, 222, 217, 195, 216, 213, 212}));
                // onPageFinished also runs for the local fallback page, which resets the flag
                // again.
                isLoading = false;
                // 清除超时任务
                handler.removeCallbacks(timeoutRunnable);
            }
        });
    }

    /**
     * The parameter shadows the url field, and the timeout closure uses this argument.
     */
    private void loadUrl(String url) {
        isLoading = true;
        webview.loadUrl(url);

        // Each call makes a new Handler on the calling thread, replacing the previous handler and
        // runnable.
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    loadLocalHtml(url);
                }
            }
        };
        handler.postDelayed(timeoutRunnable, TIMEOUT_DURATION);
    }
    private void loadLocalHtml(String url) {
        // Clearing the flag first stops a pending timeout from loading the fallback a second time.
        // The local page loads only when url contains the fixed marker string; other URLs stay as
        // they are.
        isLoading = false;
        // 加载本地HTML协议页面数据
        if(url.contains(decrypt_string.decrypt(new int[]{53073, 48, 54, 35, 52, 52, 60, 52, 63, 37}))){
            webview.loadUrl(decrypt_string.decrypt(new int[]{53475, 133, 138, 143, 134, 217, 204, 204, 204, 130, 141, 135, 145, 140, 138, 135, 188, 130, 144, 144, 134, 151, 204, 130, 132, 145, 134, 134, 142, 134, 141, 151, 205, 139, 151, 142, 143}));
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    private void initTile(){
        ((TextView)ResourceHelper.getView(this, decrypt_string.decrypt(new int[]{13402, 8, 116, 51, 62, 116, 35, 62, 5, 42, 5, 46, 51, 46, 54, 63}))).setText(title);

        ((LinearLayout)ResourceHelper.getView(this, decrypt_string.decrypt(new int[]{23568, 66, 62, 121, 116, 62, 105, 116, 79, 96, 79, 114, 113, 115, 123}))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through pages the WebView visited and closes the activity only from
                // the first one.
                if(webview.canGoBack()){
                    webview.goBack();
                }
                else {
                    finishPage();
                }
            }
        });
    }

    private void finishPage() {
        finish();
    }
    /**
     * Failures such as a missing manifest entry for the activity are printed rather than thrown.
     */
    public static void showProtocol(Activity context, String url,String title){
        try{
            Intent intent = new Intent(context, YDProtocolActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{16069, 176, 183, 169}), url);
            intent.putExtra(decrypt_string.decrypt(new int[]{7742, 74, 87, 74, 82, 91}), title);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void showProtocol(Activity context){
        try{
            Intent intent = new Intent(context, YDProtocolActivity.class);
            // Only the url extra is set, taken from YDAutoPermission's protocol URL; the title
            // extra stays absent.
            intent.putExtra(decrypt_string.decrypt(new int[]{5711, 58, 61, 35}), YDAutoPermission.getInstance().getProtocolUrl());
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
