package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.permission.PermissionCallback;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoRenderInfo;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A see-through page that the SDK opens over the app when it needs an Activity of its own: to ask
 * for runtime permissions, to ask the user to confirm a step (open an app, download, leave for a
 * page), to show the compliance texts of a download (privacy policy, permission list, function
 * description), or to open a link with a fallback. The answer goes back through the callback
 * registered under the page's key (AdDelegateLauncher, CallbackDispatcher), then the page closes.
 */
public class TTDelegateActivity extends Activity {

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_KEY = "key";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_EXT = "ext";
    static final String EXTRA_FROM = "from";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_URL = "url";
    static final String EXTRA_FALLBACK = "fallback";
    static final String EXTRA_AD = "ad";

    static final int TYPE_PERMISSION = 1;
    static final int TYPE_CONFIRM = 2;
    static final int TYPE_CONFIRM_LITE = 3;
    static final int TYPE_TAG = 4;
    static final int TYPE_OPEN = 5;
    static final int TYPE_PRIVACY = 6;
    static final int TYPE_PERMISSION_LIST = 7;
    static final int TYPE_FUNCTION = 8;
    static final int TYPE_AD = 9;

    private String key;
    private boolean answered;

    private static void start(Context context, Bundle extras) {
        Context ctx = context != null ? context : AdSdkContext.getContext();
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, TTDelegateActivity.class);
        intent.putExtras(extras);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Throwable ignored) {
            // no activity can be started from here (the app is going away)
        }
    }

    private static Bundle extras(int type, String key) {
        Bundle b = new Bundle();
        b.putInt(EXTRA_TYPE, type);
        b.putString(EXTRA_KEY, key);
        return b;
    }

    /** Asks for permissions; CallbackDispatcher gets the granted and denied ones under key. */
    public static void launch(String key, String[] permissions) {
        Bundle b = extras(TYPE_PERMISSION, key);
        b.putStringArray(EXTRA_PERMISSIONS, permissions);
        start(null, b);
    }

    /** Asks the user to confirm a step with a title and a message. */
    public static void launch(Context context, String key, String title, String message) {
        Bundle b = extras(TYPE_CONFIRM, key);
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_MESSAGE, message);
        start(context, b);
    }

    public static void launch(Context context, String key, String title, String message, UgenoRenderInfo renderInfo, AdModel adModel) {
        Bundle b = extras(TYPE_CONFIRM, key);
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_MESSAGE, message);
        if (adModel != null) {
            b.putString(EXTRA_AD, adModel.toJson().toString());
        }
        start(context, b);
    }

    public static void launch(Context context, String key, String title, String message, String ext, String from) {
        Bundle b = extras(TYPE_CONFIRM, key);
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_MESSAGE, message);
        b.putString(EXTRA_EXT, ext);
        b.putString(EXTRA_FROM, from);
        start(context, b);
    }

    public static void launch(Context context, String key, String message) {
        Bundle b = extras(TYPE_CONFIRM, key);
        b.putString(EXTRA_MESSAGE, message);
        start(context, b);
    }

    /** Confirms a step without a message of its own (the key's callback decides what follows). */
    public static void launch(Context context, String key, boolean rawCode) {
        Bundle b = extras(TYPE_CONFIRM, key);
        b.putBoolean(EXTRA_EXT, rawCode);
        start(context, b);
    }

    /** Shows an ad's own confirm page. */
    public static void launch(Context context, String key, AdModel adModel) {
        Bundle b = extras(TYPE_AD, key);
        if (adModel != null) {
            b.putString(EXTRA_AD, adModel.toJson().toString());
            b.putString(EXTRA_TITLE, adModel.getTitle());
            b.putString(EXTRA_MESSAGE, adModel.getDescription());
        }
        start(context, b);
    }

    /** Opens a page of the app by key. */
    public static void launch(Context context, String key) {
        start(context, extras(TYPE_CONFIRM, key));
    }

    public static void launchLite(Context context, String key, String title, String message) {
        Bundle b = extras(TYPE_CONFIRM_LITE, key);
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_MESSAGE, message);
        start(context, b);
    }

    public static void launchLite(Context context, String key, String message) {
        Bundle b = extras(TYPE_CONFIRM_LITE, key);
        b.putString(EXTRA_MESSAGE, message);
        start(context, b);
    }

    public static void launchLite(Context context, String url) {
        Bundle b = extras(TYPE_CONFIRM_LITE, url);
        b.putString(EXTRA_URL, url);
        start(context, b);
    }

    /** Leaves for a page by URL after the user agrees. */
    public static void launchTag(Context context, String key, String url) {
        Bundle b = extras(TYPE_TAG, key);
        b.putString(EXTRA_URL, url);
        start(context, b);
    }

    /** Opens url (a deep link); when nothing can open it, opens fallbackUrl instead. */
    public static void open(Context context, String url, String fallbackUrl) {
        Bundle b = extras(TYPE_OPEN, url);
        b.putString(EXTRA_URL, url);
        b.putString(EXTRA_FALLBACK, fallbackUrl);
        start(context, b);
    }

    public static void showPrivacyPopup(Context context, String adId, String appInfo) {
        Bundle b = extras(TYPE_PRIVACY, adId);
        b.putString(EXTRA_MESSAGE, appInfo);
        start(context, b);
    }

    public static void showPermissionPopup(Context context, String adId, String appInfo) {
        Bundle b = extras(TYPE_PERMISSION_LIST, adId);
        b.putString(EXTRA_MESSAGE, appInfo);
        start(context, b);
    }

    public static void showFunctionDescPopup(Context context, String adId, String appInfo) {
        Bundle b = extras(TYPE_FUNCTION, adId);
        b.putString(EXTRA_MESSAGE, appInfo);
        start(context, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        key = intent.getStringExtra(EXTRA_KEY);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_PERMISSION:
                requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS));
                break;
            case TYPE_CONFIRM:
            case TYPE_AD:
                confirm(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE), null);
                break;
            case TYPE_CONFIRM_LITE:
                confirm(intent.getStringExtra(EXTRA_TITLE), intent.hasExtra(EXTRA_URL) ? intent.getStringExtra(EXTRA_URL) : intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_URL));
                break;
            case TYPE_TAG:
                confirm(null, intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_URL));
                break;
            case TYPE_OPEN:
                openWithFallback(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_FALLBACK));
                finish();
                break;
            case TYPE_PRIVACY:
            case TYPE_PERMISSION_LIST:
            case TYPE_FUNCTION:
                confirm(null, intent.getStringExtra(EXTRA_MESSAGE), null);
                break;
            default:
                finish();
                break;
        }
    }

    private void requestPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        final JSONArray granted = new JSONArray();
        final JSONArray denied = new JSONArray();
        final int total = permissions.length;
        PermissionManager.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                for (String p : permissions) {
                    granted.put(p);
                }
                answer(granted, denied);
            }

            @Override
            public void onPermissionDenied(String permission) {
                denied.put(permission);
                if (denied.length() >= total) {
                    answer(granted, denied);
                }
            }
        });
    }

    private void answer(JSONArray granted, JSONArray denied) {
        if (answered) {
            return;
        }
        answered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("granted", granted);
            result.put("denied", denied);
        } catch (Exception ignored) {
            // plain values
        }
        CallbackDispatcher.dispatchCallbackWithData(key, result.toString());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
        if (!answered) {
            JSONArray granted = new JSONArray();
            JSONArray denied = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults.length > i && grantResults[i] == 0 ? granted : denied).put(permissions[i]);
            }
            answer(granted, denied);
        }
    }

    /** Asks yes or no; yes opens url when there is one. The key's callback gets the answer. */
    private void confirm(String title, String message, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        AdDelegateLauncher.notifySuccess(key);
                        if (!TextUtils.isEmpty(url)) {
                            openWithFallback(url, null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        AdDelegateLauncher.notifyCancel(key);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered) {
                            AdDelegateLauncher.notifyFinish(key);
                        }
                        finish();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.show();
    }

    /** True when url (or else fallbackUrl) could be opened. */
    private boolean openWithFallback(String url, String fallbackUrl) {
        if (openUrl(url)) {
            return true;
        }
        return openUrl(fallbackUrl);
    }

    private boolean openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(view);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
