/*
 * Shows an ad app's privacy policy in a WebView. The intent's id selects a DownloadItem from
 * AdExtraInfo, and its privacyPolicyUrl is used, or a fallback from the global extra JSON when
 * that URL is empty. The activity finishes itself when no item is found. initViews locks down the
 * WebView settings and installs a client that keeps only two fixed URL schemes inside the view and
 * disposes of a lost renderer. It then removes three named JavaScript interfaces before loading
 * the URL. The back button and the back key both report a refer event with the item's download id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadItem;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;

public class AppPrivacyPolicyActivity extends Activity {
    private WebView webView;
    private String policyUrl;
    private long modelId;
    private ImageView backButton;
    /**
     * Holds the id from the intent, which is used as the lookup key. modelId holds the item's
     * downloadId, which is the value reported.
     */
    private long downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        if (loadPolicyInfo()) {
            initViews();
        } else {
            DownloadInstallUtils.finishActivity(this);
        }
    }

    public static void open(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{57991, 230, 247, 247, 216, 238, 233, 225, 232, 216, 238, 227}), adId);
        activity.startActivity(intent);
    }

    private boolean loadPolicyInfo() {
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{18413, 140, 157, 157, 178, 132, 131, 139, 130, 178, 132, 137}), 0L);
        DownloadItem adInfo = AdExtraInfo.getInstance().getItem(downloadId);
        if (adInfo == null) {
            return false;
        }
        modelId = adInfo.downloadId;
        policyUrl = adInfo.privacyPolicyUrl;
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // switches to the configured fallback or its built-in default.
        if (TextUtils.isEmpty(policyUrl)) {
            policyUrl = DownloadGlobals.getExtraJson().optString(decrypt_string.decrypt(new int[]{42851, 2, 7, 60, 19, 17, 10, 21, 2, 0, 26, 60, 1, 2, 0, 8, 22, 19, 60, 22, 17, 15}), decrypt_string.decrypt(new int[]{23196, 244, 232, 232, 236, 239, 166, 179, 179, 239, 250, 170, 177, 232, 232, 255, 248, 242, 177, 232, 243, 239, 178, 236, 239, 232, 253, 232, 236, 178, 255, 243, 241, 179, 243, 254, 246, 179, 253, 248, 177, 232, 249, 232, 238, 245, 239, 177, 239, 245, 232, 249, 179, 236, 249, 238, 239, 243, 242, 253, 240, 177, 236, 238, 245, 234, 253, 255, 229, 177, 236, 253, 251, 249, 178, 244, 232, 241, 240}));
        }
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_privacy_back);
        webView = findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long localModelId = modelId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{22890, 6, 26, 53, 11, 26, 26, 53, 26, 24, 3, 28, 11, 9, 19, 53, 9, 6, 3, 9, 1, 53, 9, 6, 5, 25, 15}), localModelId);
                AppPrivacyPolicyActivity.this.finish();
            }
        });
        // JavaScript and DOM storage are turned on for the page, while password saving and file
        // access are turned off.
        WebSettings localSettings = webView.getSettings();
        localSettings.setDefaultFontSize(16);
        localSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        localSettings.setJavaScriptEnabled(true);
        localSettings.setDomStorageEnabled(true);
        // The mixed-content setting only exists from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Wide viewport with overview mode fits the page to the screen width. Pinch zoom stays
        // enabled while the on-screen zoom buttons are hidden.
        localSettings.setLoadWithOverviewMode(true);
        localSettings.setUseWideViewPort(true);
        localSettings.setSupportZoom(true);
        localSettings.setBuiltInZoomControls(true);
        localSettings.setDisplayZoomControls(false);
        localSettings.setSavePassword(false);
        localSettings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            // The request-based overload serves newer devices and the String overload serves older
            // ones. Both defer to shouldOverride, so the scheme rule is the same on every API
            // level.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverride(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverride(Uri.parse(url));
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The callback reports crash status only from API 26, so below that the default
                // handling is kept. Both the crash case and the case where the renderer was killed
                // return true, which tells the system the app handled the loss instead of letting
                // its process be killed. In either case the dead WebView is detached from its
                // parent and destroyed, because it cannot be used again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                } else if (detail.didCrash()) {
                    DownloadLog.log(decrypt_string.decrypt(new int[]{13212, 200, 244, 249, 188, 203, 249, 254, 202, 245, 249, 235, 188, 238, 249, 242, 248, 249, 238, 245, 242, 251, 188, 236, 238, 243, 255, 249, 239, 239, 188, 255, 238, 253, 239, 244, 249, 248, 189}));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                    }
                    return true;
                } else {
                    DownloadLog.log(decrypt_string.decrypt(new int[]{20273, 98, 72, 66, 69, 84, 92, 17, 90, 88, 93, 93, 84, 85, 17, 69, 89, 84, 17, 102, 84, 83, 103, 88, 84, 70, 17, 67, 84, 95, 85, 84, 67, 88, 95, 86, 17, 65, 67, 94, 82, 84, 66, 66, 17, 69, 94, 17, 67, 84, 82, 93, 80, 88, 92, 17, 92, 84, 92, 94, 67, 72, 31, 17, 99, 84, 82, 67, 84, 80, 69, 88, 95, 86, 31, 31, 31}));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                    }
                    return true;
                }
            }

            // Returning true means the WebView does not load the URL, and nothing here opens it
            // elsewhere. Any scheme other than the two fixed ones, including a null scheme, is
            // therefore dropped.
            private boolean shouldOverride(Uri uri) {
                String scheme = uri.getScheme();
                return !decrypt_string.decrypt(new int[]{8372, 220, 192, 192, 196}).equals(scheme) && !decrypt_string.decrypt(new int[]{9403, 211, 207, 207, 203, 200}).equals(scheme);
            }
        });
        // The interfaces are removed before loadUrl, so the page never loads while they are still
        // present.
        removeJavascriptInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(policyUrl);
    }

    // 依次移除 JS 接口，任一失败即停止
    private void removeJavascriptInterfaces(WebView webView) {
        String firstName = decrypt_string.decrypt(new int[]{3434, 25, 15, 11, 24, 9, 2, 40, 5, 18, 32, 11, 28, 11, 40, 24, 3, 14, 13, 15, 53});
        try {
            webView.removeJavascriptInterface(firstName);
        } catch (Throwable ignored) {
            return;
        }
        String secondName = decrypt_string.decrypt(new int[]{10375, 230, 228, 228, 226, 244, 244, 238, 229, 238, 235, 238, 243, 254});
        try {
            webView.removeJavascriptInterface(secondName);
        } catch (Throwable ignored) {
            return;
        }
        String thirdName = decrypt_string.decrypt(new int[]{40733, 124, 126, 126, 120, 110, 110, 116, 127, 116, 113, 116, 105, 100, 73, 111, 124, 107, 120, 111, 110, 124, 113});
        try {
            webView.removeJavascriptInterface(thirdName);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Reports with the item's download id, then lets super.onBackPressed finish the activity.
        long localId = modelId;
        ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{28739, 47, 51, 28, 34, 51, 51, 28, 51, 49, 42, 53, 34, 32, 58, 28, 32, 47, 42, 32, 40, 28, 32, 47, 44, 48, 38}), localId);
        super.onBackPressed();
    }

}
