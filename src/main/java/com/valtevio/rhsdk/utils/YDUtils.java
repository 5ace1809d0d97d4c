package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class YDUtils {
    /** Event names of the reports sent through the ad SDK's TD reporter. */
    public static final String TD_EVENT_SDK_RESULT = "yd_sdk_result";
    public static final String TD_EVENT_LOGIN = "yd_login";

    /** True while a tips dialog is on screen; the dialog clears it when it closes. */
    public static boolean isShowing = false;

    private static YDPayParams payParams;

    public interface DialogListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * True when the application's assets hold a file of this name.
     */
    public static boolean isAssetExists(String name) {
        if (TextUtils.isEmpty(name) || YDSDK.getInstance().getApplication() == null) {
            return false;
        }
        try (InputStream in = YDSDK.getInstance().getApplication().getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void showWarnDialog(String title, String message, String button, boolean cancelable) {
        showWarnDialog(title, message, button, cancelable, null);
    }

    /**
     * A dialog over the SDK's activity, on the main thread. The button calls onSuccess; closing it
     * any other way calls onFailure.
     */
    public static void showWarnDialog(final String title, final String message, final String button,
                                      final boolean cancelable, final DialogListener listener) {
        final Activity activity = YDSDK.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            YDLogger.getInstance().e("no activity for dialog: " + message);
            return;
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final boolean[] confirmed = {false};
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setPositiveButton(button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                confirmed[0] = true;
                                d.dismiss();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        })
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (!confirmed[0] && listener != null) {
                            listener.onFailure();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * This build serves the domestic channels only.
     */
    public static boolean isOverseas() {
        return false;
    }

    /**
     * Closes the game's activities and ends the process.
     */
    public static void exitGameProcess(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The value URL-encoded as UTF-8; "" for null.
     */
    public static String getEncodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameters sorted by key as k1=v1&amp;k2=v2, each value URL-encoded in the given charset;
     * null values are skipped.
     */
    public static String urlParamsSortFormat(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charset));
        }
        return sb.toString();
    }

    /**
     * The text a pay request is signed over: the non-empty parameters sorted by key as
     * k1=v1&amp;k2=v2, followed by the key.
     */
    public static String payParamsSortFormat(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append(key == null ? "" : key).toString();
    }

    public static void setPayParams(YDPayParams params) {
        payParams = params;
    }

    /**
     * True when there is no app id to make a server order for, so the pay plugin is called
     * directly.
     */
    public static boolean isNotRunRHPay(int appId) {
        return appId <= 0;
    }

    /**
     * The pay method the channel params name for the channel.
     */
    public static String getPayMethod(String channel) {
        return YDSDK.getInstance().getChannelPayMethod();
    }

    public static void doTDReport(int resultCode, String data) {
        AdUtils.doTDCommonReport(TD_EVENT_SDK_RESULT, String.valueOf(resultCode), data);
    }

    public static void doTDLoginReport() {
        AdUtils.doTDCommonReport(TD_EVENT_LOGIN, String.valueOf(YDSDK.getInstance().getAppID()), YDSDK.getInstance().getChannel());
    }
}
