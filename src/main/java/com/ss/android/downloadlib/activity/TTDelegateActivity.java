/*
 * Acts as an invisible delegate activity for the download library. Static start methods build an
 * explicit intent to this activity carrying an integer delegate type and its extras, then launch
 * it in a new task. onCreate and onNewIntent store the intent in mIntent and hand it to
 * processIntent, which switches on the type. Depending on the type it requests permissions, opens
 * a URI or app intent, shows a confirm, WifiReserveHelper, download or compliance dialog, or
 * forwards to LinkJumper. Handlers that need no user input finish at once. Dialog paths set
 * mWaitingForDownload and mPendingInfo so onStop can finish once that download's bytes are
 * complete.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadManager2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadProgressUtils;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.action.ConfirmHandler;
import com.ss.android.downloadlib.addownload.action.DownloadConfirmHandler;
import com.ss.android.downloadlib.addownload.action.PopupHandler;
import com.ss.android.downloadlib.addownload.action.ProgressDialogHandler;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.records.DownloadDialogBuilder;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;
import com.ss.android.downloadlib.guide.install.InstallListener;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.LinkJumper;
import com.ss.android.downloadlib.jump.SchemeJumper;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRequestPermissionsResultCallback lets runtime permission results delivered to
 * this activity reach onRequestPermissionsResult, which forwards them to the ad event config that
 * started the request.
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Delegate type codes: the static starters write them into the launch intent and processIntent
     * matches them. None of them is 0, the value getIntExtra returns when the extra is absent, so
     * a launch without a type falls to the default branch and finishes.
     */
    private static final int KEY_URL_DELEGATE = 2;
    private static final int KEY_REQUEST_DELEGATE = 1;
    private static final int KEY_CONFIRM_DELEGATE = 4;
    private static final int KEY_APP_DELEGATE = 11;
    private static final int KEY_COMPLIANCE_DELEGATE = 10;
    private static final int KEY_LANDING_DELEGATE_WITH_DATA = 12;
    private static final int KEY_LANDING_DELEGATE = 13;
    private static final int KEY_LANDING_DELEGATE_DIALOG = 14;
    private static final int KEY_NOTIFICATION_DELEGATE_DIALOG = 15;
    private static final int KEY_DIALOG_CONTEXT = 16;
    private static final int KEY_DIALOG = 5;
    private static final int KEY_DIALOG_WITH_TITLE = 19;
    private static final int KEY_DIALOG_WITH_BUTTONS = 8;
    private static final int KEY_DIALOG_WITH_ALL = 21;
    private static final int KEY_OPTIONAL_DIALOG = 7;
    private static final int KEY_OPTIONAL_DIALOG_ALL = 20;
    /** 安装完成通知提示跳转 */
    private static final int KEY_PENDING_INSTALL_DELEGATE = 9;

    /**
     * startPendingInstall sets this field before launching and processIntent reads it. Being
     * static, it is shared by every instance and outlives any one of them. A later
     * startPendingInstall call replaces it, so only the most recently passed listener gets
     * onResume.
     */
    private static InstallListener sInstallListener;

    /**
     * Holds the intent now being handled. onCreate and onNewIntent assign it, and processIntent
     * resets it to null when done, so a repeat call without a new intent returns early.
     * showDownloadDialog reads extras from it, so it must run inside processIntent before that
     * reset.
     */
    protected Intent mIntent = null;


    /**
     * showDownloadDialog and showAppDialog set this to true after showing a dialog. Together with
     * mPendingInfo it tells onStop to check whether the pending download has completed.
     */
    private boolean mWaitingForDownload;
    /**
     * Ad download record whose progress onStop checks. It may be null when no record existed for
     * the ad id, in which case onStop's check is skipped.
     */
    private AdDownloadInfo mPendingInfo;


    /**
     * Launches the KEY_REQUEST_DELEGATE path with the URL and permission array. processIntent
     * reads a string and a string array back for that case and passes them to requestPermissions.
     */
    public static void startPermissionRequest(String url, String[] permissions) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        // NEW_TASK is required because the global context is not necessarily an Activity, and
        // Android requires that flag to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{1591, 67, 78, 71, 82}), KEY_REQUEST_DELEGATE);
        intent.putExtra(decrypt_string.decrypt(new int[]{22474, 186, 175, 184, 167, 163, 185, 185, 163, 165, 164, 149,
                163, 174, 149, 161, 175, 179}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{18325, 229, 240, 231, 248, 252, 230, 230, 252, 250, 251, 202,
                246, 250, 251, 225, 240, 251, 225, 202, 254, 240, 236}), permissions);
        // The launch is attempted only when the global context is non-null.
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Routes to openUri through processIntent. openUri views the URL in a new task and then
     * finishes this activity whether or not that launch succeeded.
     */
    public static void startUrlIntent(String url, AdBaseInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{13005, 185, 180, 189, 168}), KEY_URL_DELEGATE);
        intent.putExtra(decrypt_string.decrypt(new int[]{48115, 156, 131, 150, 157, 172, 134, 129, 159}), url);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Routes to openIntent. There DownloadUtils.buildIntent turns the url into a launch intent,
     * and a null result finishes the activity without launching anything.
     */
    public static void startAppIntent(String url, AdBaseInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{21554, 70, 75, 66, 87}), KEY_APP_DELEGATE);
        intent.putExtra(decrypt_string.decrypt(new int[]{47698, 34, 51, 49, 57, 51, 53, 55, 13, 60, 51, 63, 55}), url);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);

    }

    /**
     * Only the ad id travels in the intent, and info must be non-null because its id is read.
     * showConfirmDialog looks the full record up again in AdDownloadManager. If the record is not
     * registered there, the activity reports an error message and finishes.
     */
    public static void startDownloadById(AdBaseInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{19620, 208, 221, 212, 193}), KEY_CONFIRM_DELEGATE);
        long adId = info.getAdId();
        intent.putExtra(decrypt_string.decrypt(new int[]{36227, 238, 236, 231, 230, 239, 220, 234, 231}), adId);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * The listener is passed through the static field, not the intent. processIntent calls its
     * onResume and then finishes immediately.
     */
    public static void startPendingInstall(AdBaseInfo info, InstallListener listener) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{6033, 229, 232, 225, 244}), KEY_PENDING_INSTALL_DELEGATE);
        // Assigned before startActivity so the listener is in place by the time onCreate runs
        // processIntent.
        sInstallListener = listener;
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }
    /**
     * Carries only the ad id. processIntent passes it to showComplianceDialog, which builds an
     * AppInfoDialog for that id.
     */
    public static void startComplianceActivity(long mAdId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{60897, 149, 152, 145, 132}), KEY_COMPLIANCE_DELEGATE);
        intent.putExtra(decrypt_string.decrypt(new int[]{31167, 222, 207, 207, 224, 214, 209, 217, 208, 224, 214, 219}),
                mAdId);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);

    }

    /**
     * The JSONObject travels as its toString form, because Intent extras have no JSONObject type.
     * LinkJumper.openDeepLinkWithParams receives that string along with the URL, ad id and log
     * extra. A null mJSONObject throws here before any launch.
     */
    public static void startLandingWithJson( String mWebUrl, long mAdId, String mLogExtra, JSONObject mJSONObject) {
        Intent intent= new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{32389, 241, 252, 245, 224}), KEY_LANDING_DELEGATE_WITH_DATA);
        intent.putExtra(decrypt_string.decrypt(new int[]{51823, 31, 14, 12, 4, 14, 8, 10, 48, 1, 14, 2, 10}), mWebUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{33513, 132, 134, 141, 140, 133, 182, 128, 141}), mAdId);
        intent.putExtra(decrypt_string.decrypt(new int[]{42795, 91, 74, 89, 74, 70}), mLogExtra);
        intent.putExtra(decrypt_string.decrypt(new int[]{53295, 74, 87, 91, 112, 69, 92, 64, 65}), mJSONObject.toString());
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Handled by LinkJumper.openMarketLink with the URL, ad id and log extra; the activity
     * finishes once that call returns.
     */
    public static void startLandingPage(String url, long adId, String logExtra) {
        Intent intent= new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{65431, 227, 238, 231, 242}), KEY_LANDING_DELEGATE);
        intent.putExtra(decrypt_string.decrypt(new int[]{57405, 77, 92, 94, 86, 92, 90, 88, 98, 83, 92, 80, 88}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{23214, 195, 193, 202, 203, 194, 241, 199, 202}), adId);
        intent.putExtra(decrypt_string.decrypt(new int[]{50373, 171, 160, 160, 161, 154, 166, 170, 168, 168, 160, 171,
                177}), logExtra);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Handled by LinkJumper.openUrlWithParams with the same three values as startLandingPage,
     * followed by an immediate finish.
     */
    public static void startLandingDialog(String url, long adId, String logExtra) {
        Intent intent= new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{2840, 108, 97, 104, 125}), KEY_LANDING_DELEGATE_DIALOG);
        intent.putExtra(decrypt_string.decrypt(new int[]{61530, 42, 59, 57, 49, 59, 61, 63, 5, 52, 59, 55, 63}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{42864, 29, 31, 20, 21, 28, 47, 25, 20}), adId);
        intent.putExtra(decrypt_string.decrypt(new int[]{26558, 211, 223, 204, 213, 219, 202, 225, 223, 206, 206, 225,
                215, 218}), logExtra);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Sends only a URL and ad id, with no log extra. LinkJumper.openPackageLink handles it, then
     * the activity finishes.
     */
    public static void startNotificationDialog(String url, long adId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{44417, 245, 248, 241, 228}), KEY_NOTIFICATION_DELEGATE_DIALOG);
        intent.putExtra(decrypt_string.decrypt(new int[]{14700, 28, 13, 15, 7, 13, 11, 9, 51, 2, 13, 1, 9}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{26665, 68, 70, 77, 76, 69, 118, 64, 77}), adId);
        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Unlike the other starters, this one builds and starts the intent with the caller's context
     * rather than the global one. processIntent routes it to LinkJumper.openUrl and then finishes.
     */
    public static void startContextDialog(Context con, String url, long adId) {
        Intent intent = new Intent(con, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{3519, 203, 198, 207, 218}), KEY_DIALOG_CONTEXT);
        intent.putExtra(decrypt_string.decrypt(new int[]{20035, 51, 34, 32, 40, 34, 36, 38, 28, 45, 34, 46, 38}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{33682, 255, 253, 246, 247, 254, 205, 251, 246}), adId);
        if (con != null)
            con.startActivity(intent);
    }


    /**
     * Builds the explicit intent from the global context. Every starter that takes an AdBaseInfo
     * goes through here, while most others construct the same intent inline.
     */
    private static Intent createIntent(AdBaseInfo info) {
        return new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
    }

    /**
     * For KEY_DIALOG, processIntent does not read the texts written here. It calls showAppDialog
     * with its own decoded constant as the message.
     */
    public static void startDefaultDialog(AdBaseInfo info) {
        startWithParams(info, KEY_DIALOG,
                decrypt_string.decrypt(new int[]{8666}), decrypt_string.decrypt(new int[]{1885}),
                decrypt_string.decrypt(new int[]{62165}), decrypt_string.decrypt(new int[]{16563}));
    }

    /**
     * The caller's title occupies startWithParams' button2 slot. processIntent's
     * KEY_DIALOG_WITH_TITLE case reads one string extra and passes it to showAppDialog as msg.
     */
    public static void startDialogWithTitle(AdBaseInfo info, String title) {
        startWithParams(info, KEY_DIALOG_WITH_TITLE, decrypt_string.decrypt(new int[]{62315}),
                decrypt_string.decrypt(new int[]{40614}), decrypt_string.decrypt(new int[]{3260}), title);
    }

    /**
     * Shown by showDownloadDialog with DownloadConfirmHandler's pending listener as the confirm
     * action. If that listener is unset, no dialog appears.
     */
    public static void startDialogWithButtons(AdBaseInfo info, String title, String msg, String button) {
        startWithParams(info, KEY_DIALOG_WITH_BUTTONS, title, msg, button, decrypt_string.decrypt(new int[]{48520}));
    }

    /**
     * Needs both PopupHandler callbacks: the active one drives the confirm button and the pending
     * one drives the button2 cancel button.
     */
    public static void startDialogWithAll(AdBaseInfo info, String title, String msg, String button1, String button2) {
        startWithParams(info, KEY_DIALOG_WITH_ALL, title, msg, button1, button2);
    }

    /**
     * Shown only while ConfirmHandler has an active callback, which becomes the confirm action.
     */
    public static void startOptionalDialog(AdBaseInfo info, String title, String msg, String button) {
        startWithParams(info, KEY_OPTIONAL_DIALOG, title, msg, button, decrypt_string.decrypt(new int[]{10820}));
    }

    /**
     * Needs ProgressDialogHandler's pending listener for confirm and its delete callback for the
     * button2 cancel button.
     */
    public static void startOptionalDialogAll(AdBaseInfo info, String title, String msg, String button1, String button2) {
        startWithParams(info, KEY_OPTIONAL_DIALOG_ALL, title, msg, button1, button2);
    }

    /**
     * Each text is written only when non-empty, so an empty or null argument reads back as null in
     * showDownloadDialog and reaches the dialog builder as null. The ad id is always written,
     * which requires a non-null info.
     */
    private static void startWithParams(AdBaseInfo info, int type, String title, String msg,
                                        String button1, String button2) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{23971, 215, 218, 211, 198}), type);
        if (!TextUtils.isEmpty(msg)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{6489, 41, 54, 42, 48, 45, 48, 47, 60, 6, 59, 44, 45, 45,
                    54, 55, 6, 45, 60, 33, 45}), msg);
        }
        if (!TextUtils.isEmpty(button1)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{14114, 76, 71, 69, 67, 86, 75, 84, 71, 125, 64, 87, 86, 86,
                    77, 76, 125, 86, 71, 90, 86}), button1);
        }
        if (!TextUtils.isEmpty(button2)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{48585, 173, 172, 165, 172, 189, 172, 150, 171, 188, 189,
                    189, 166, 167, 150, 189, 172, 177, 189}), button2);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{55981, 192, 200, 222, 222, 204, 202, 200, 242, 217, 200,
                    213, 217}), title);
        }
        long adId = info.getAdId();
        intent.putExtra(decrypt_string.decrypt(new int[]{3765, 216, 218, 209, 208, 217, 234, 220, 209}), adId);

        if (DownloadGlobals.getContext() != null)
            DownloadGlobals.getContext().startActivity(intent);
    }

    /**
     * Order matters here. The window is made transparent before any dialog can appear, and
     * DownloadGlobals.initIfAbsent runs before processIntent because every handler calls
     * DownloadGlobals getters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeTransparent();
        mIntent = getIntent();
        DownloadGlobals.initIfAbsent(this);
        processIntent();
    }

    //防止闪屏
    private void makeTransparent() {
        // Alpha 0 makes this activity's own window fully invisible. Dialogs it shows have their
        // own windows, so they appear over the previous screen.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0;
        window.setAttributes(layoutParams);

    }

    /**
     * Reached when a launch is delivered to an already running instance. setIntent makes getIntent
     * return the new intent, and mIntent is replaced, so processIntent handles it exactly as on
     * creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mIntent = intent;
        DownloadGlobals.initIfAbsent(this);
        processIntent();
    }

    //处理获取权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the same ad event config object whose requestPermissions was called
        // in requestPermissions, together with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DownloadGlobals.getAdEventConfigs().handlePermissionResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Finishes the activity once the download behind the last shown dialog is complete. Example:
     * 5,242,880 current bytes against 5,242,880 total finishes; 1,000,000 against 5,242,880 leaves
     * it open. The isFinishing check keeps finish from being called twice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWaitingForDownload && mPendingInfo != null) {
            DownloadInfo info = null;
            // The lookup uses the task key when present and otherwise the download URL, mirroring
            // showDownloadDialog.
            if (!TextUtils.isEmpty(mPendingInfo.getTaskKey2())) {
                info = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(mPendingInfo.getTaskKey2(), null, true);
            } else {
                info = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(mPendingInfo.getDownloadUrl());
            }
            if (info != null && info.getCurBytes() >= info.getTotalBytes() && !isFinishing()) {
                finish();
            }
        }
    }

    //解析不同的参数 执行不同的操作
    protected void processIntent() {
        // Returns when there is no pending intent, for example after the reset at the end of a
        // previous run.
        if (mIntent == null) {
            return;
        }
        int delegateType = mIntent.getIntExtra(decrypt_string.decrypt(new int[]{20099, 247, 250, 243, 230}), 0);// 用于区分，无效时直接结束掉本页面

        // Keys shared by several cases are decoded once, before the switch.
        String targetKey = decrypt_string.decrypt(new int[]{14912, 48, 33, 35, 43, 33, 39, 37, 31, 46, 33, 45, 37});
        String adIdKey = decrypt_string.decrypt(new int[]{58705, 60, 62, 53, 52, 61, 14, 56, 53});
        switch (delegateType) {
            case KEY_REQUEST_DELEGATE:
                requestPermissions(mIntent.getStringExtra(decrypt_string.decrypt(new int[]{8247, 71, 82, 69, 90, 94, 68,
                        68, 94, 88, 89, 104, 94, 83, 104, 92, 82, 78})),
                        mIntent.getStringArrayExtra(decrypt_string.decrypt(new int[]{50593, 209, 196, 211, 204, 200, 210,
                        210, 200, 206, 207, 254, 194, 206, 207, 213, 196, 207, 213, 254, 202, 196, 216})));

                break;
            case KEY_URL_DELEGATE:
                openUri(mIntent.getStringExtra(decrypt_string.decrypt(new int[]{16774, 233, 246, 227, 232, 217, 243, 244,
                        234})));
                break;
            case KEY_CONFIRM_DELEGATE:
                showConfirmDialog(mIntent.getLongExtra(adIdKey, 0));
                break;
            case KEY_DIALOG:
                showAppDialog(mIntent.getLongExtra(adIdKey, 0), decrypt_string.decrypt(new int[]{60913}));
                break;
            case KEY_OPTIONAL_DIALOG:
            case KEY_DIALOG_WITH_BUTTONS:
            case KEY_OPTIONAL_DIALOG_ALL:
            case KEY_DIALOG_WITH_ALL:
                showDownloadDialog();
                break;
            // This case never keeps the activity open: onResume runs, if a listener was set, and
            // the activity finishes right after.
            case KEY_PENDING_INSTALL_DELEGATE:
                if (sInstallListener != null) {
                    sInstallListener.onResume();
                }
                DownloadInstallUtils.finishActivity(this);
                break;
            // This case does not finish the activity, so it stays up behind the AppInfoDialog.
            case KEY_COMPLIANCE_DELEGATE:
                showComplianceDialog(mIntent.getLongExtra(decrypt_string.decrypt(new int[]{20843, 10, 27, 27, 52, 2, 5,
                        13, 4, 52, 2, 15}), 0));
                break;
            case KEY_APP_DELEGATE:
                openIntent(mIntent.getStringExtra(targetKey));
                break;
            // Each LinkJumper case passes this activity as the context and finishes as soon as the
            // call returns.
            case KEY_LANDING_DELEGATE_WITH_DATA:
                LinkJumper.openDeepLinkWithParams(this, mIntent.getStringExtra(targetKey),
                        mIntent.getLongExtra(adIdKey, 0),
                        mIntent.getStringExtra(decrypt_string.decrypt(new int[]{48238, 30, 15, 28, 15, 3})),
                        mIntent.getStringExtra(decrypt_string.decrypt(new int[]{14810, 191, 162, 174, 133, 176, 169, 181,
                        180})));
                DownloadInstallUtils.finishActivity(this);
                break;
            case KEY_LANDING_DELEGATE:
                LinkJumper.openMarketLink(this, mIntent.getStringExtra(targetKey),
                        mIntent.getLongExtra(adIdKey, 0),
                        mIntent.getStringExtra(decrypt_string.decrypt(new int[]{59155, 125, 118, 118, 119, 76, 112, 124,
                        126, 126, 118, 125, 103})));
                DownloadInstallUtils.finishActivity(this);
                break;
            case KEY_LANDING_DELEGATE_DIALOG:
                LinkJumper.openUrlWithParams(this, mIntent.getStringExtra(targetKey),
                        mIntent.getLongExtra(adIdKey, 0),
                        mIntent.getStringExtra(decrypt_string.decrypt(new int[]{49123, 142, 130, 145, 136, 134, 151, 188,
                        130, 147, 147, 188, 138, 135})));
                DownloadInstallUtils.finishActivity(this);
                break;

            case KEY_NOTIFICATION_DELEGATE_DIALOG:
                LinkJumper.openPackageLink(this, mIntent.getStringExtra(targetKey),
                        mIntent.getLongExtra(adIdKey, 0));
                DownloadInstallUtils.finishActivity(this);
                break;
            case KEY_DIALOG_CONTEXT:
                LinkJumper.openUrl(this, mIntent.getStringExtra(targetKey),
                        mIntent.getLongExtra(adIdKey, 0));
                DownloadInstallUtils.finishActivity(this);
                break;
            // A non-empty string here makes showAppDialog add a cancel button and send its first
            // event name. An empty or missing one sends the second event name and shows no cancel
            // button.
            case KEY_DIALOG_WITH_TITLE:
                showAppDialog(mIntent.getLongExtra(adIdKey, 0),
                        mIntent.getStringExtra(decrypt_string.decrypt(new int[]{1035, 111, 110, 103, 110, 127, 110, 84,
                        105, 126, 127, 127, 100, 101, 84, 127, 110, 115, 127})));
                break;
            // Covers type 0 (absent extra) and any unknown code.
            default:
                DownloadInstallUtils.finishActivity(this);
                break;

        }
        // Cleared after the switch. showDownloadDialog has already read its extras by this point.
        mIntent = null;
    }

    /**
     * Reads the dialog texts and type from mIntent, measures the ad's download progress, then
     * shows a dialog wired to the static callbacks of the handler matching the type. If those
     * callbacks are unset, it returns without showing, reporting or recording anything. After
     * showing, it records the pending download for onStop and sends an event with the action
     * label, progress and sizes.
     */
    private void showDownloadDialog() {
        long adId = mIntent.getLongExtra(decrypt_string.decrypt(new int[]{12624, 61, 63, 52, 53, 60, 15, 57, 52}), 0);
        String title = mIntent.getStringExtra(decrypt_string.decrypt(new int[]{26577, 188, 180, 162, 162, 176, 182, 180,
                142, 165, 180, 169, 165}));
        String msg = mIntent.getStringExtra(decrypt_string.decrypt(new int[]{64074, 58, 37, 57, 35, 62, 35, 60, 47, 21,
                40, 63, 62, 62, 37, 36, 21, 62, 47, 50, 62}));
        String button1 = mIntent.getStringExtra(decrypt_string.decrypt(new int[]{17174, 120, 115, 113, 119, 98, 127, 96,
                115, 73, 116, 99, 98, 98, 121, 120, 73, 98, 115, 110, 98}));
        String button2 = mIntent.getStringExtra(decrypt_string.decrypt(new int[]{3442, 22, 23, 30, 23, 6, 23, 45, 16, 7,
                6, 6, 29, 28, 45, 6, 23, 10, 6}));
        int type = mIntent.getIntExtra(decrypt_string.decrypt(new int[]{25520, 196, 201, 192, 213}), 0);

        // Progress -1 and sizes 0 are reported when there is no record, no download, or either
        // byte count is zero.
        int progress = -1;
        AdDownloadInfo info = null;
        int curBytes = 0;
        int totalBytes = 0;
        info = AdDownloadManager.getInstance().getAdInfo(adId);
        if (info != null) {
            DownloadInfo downloadInfo = null;
            // Lookup by task key when present, else by URL, the same as onStop.
            if (!TextUtils.isEmpty(info.getTaskKey2())) {
                downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(info.getTaskKey2(), null, true);
            } else {
                downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(info.getDownloadUrl());
            }
            if (downloadInfo != null) {
                long downloadedBytes = downloadInfo.getCurBytes();
                long totalBytes1 = downloadInfo.getTotalBytes();
                // Requiring both counts to be positive also keeps the progress division below from
                // dividing by zero.
                if (downloadedBytes > 0 && totalBytes1 > 0) {
                    // Sizes are whole mebibytes (1048576 = 1024 * 1024), truncated. Example:
                    // 52,428,800 of 104,857,600 bytes gives curBytes 50 and totalBytes 100. The
                    // progress multiplies by 100 as a long before dividing, giving 50; dividing
                    // first would give 0 below completion. scaleProgress then adjusts that value
                    // by download id.
                    curBytes = (int) (downloadedBytes / 1048576L);
                    totalBytes = (int) (totalBytes1 / 1048576L);
                    progress = (int) (downloadedBytes * 100 / totalBytes1);
                    progress = DownloadProgressUtils.scaleProgress(downloadInfo.getId(), progress);
                }
            }
        }

        // The dialog is not cancelable, so the user must press a button. Null texts from the
        // intent are passed straight to the builder.
        DownloadDialogBuilder.Builder builder = new DownloadDialogBuilder.Builder(this).setCancelable(false)
                .setTitle(title).setMessage(msg).setConfirmText(button1);

        String downloadAction;
        // Action labels are decoded once. The chosen label is reported in the JSON and also picks
        // which event name is sent.
        String popupAction = decrypt_string.decrypt(new int[]{1740, 173, 188, 167, 147, 191, 165, 182, 169, 147, 175,
                173, 162, 175, 169, 160});
        String deleteAction = decrypt_string.decrypt(new int[]{19578, 30, 21, 13, 20, 22, 21, 27, 30, 37, 10, 31, 8, 25,
                31, 20, 14, 37, 25, 27, 20, 25, 31, 22});
        String confirmAction = decrypt_string.decrypt(new int[]{57754, 251, 234, 241, 197, 233, 243, 224, 255});
        String notifyAction = decrypt_string.decrypt(new int[]{8577, 229, 238, 246, 239, 237, 238, 224, 229, 222, 241,
                228, 243, 226, 228, 239, 245});
        // Each dialog type depends on its handler's static callbacks. If they are unset, the
        // method returns before setting mWaitingForDownload or sending any event.
        if (type == KEY_OPTIONAL_DIALOG) {
            if (ConfirmHandler.getActiveCallback() != null) {
                builder.setActionCallback(ConfirmHandler.getActiveCallback());
                builder.build().show();
                downloadAction = notifyAction;
            } else {
                return;
            }
        } else if (type == KEY_DIALOG_WITH_BUTTONS) {
            if (DownloadConfirmHandler.getPendingListener() != null) {
                builder.setActionCallback(DownloadConfirmHandler.getPendingListener());

                builder.build().show();
                downloadAction = confirmAction;
            } else {
                return;
            }
        } else if (type == KEY_OPTIONAL_DIALOG_ALL) {
            // button2 becomes the cancel text, wired to the delete callback, while the pending
            // listener drives the confirm button.
            if (ProgressDialogHandler.getPendingListener() != null && ProgressDialogHandler.getDeleteCallback() != null) {
                builder.setActionCallback(ProgressDialogHandler.getPendingListener()).setCancelText(button2)
                        .setCancelCallback(ProgressDialogHandler.getDeleteCallback());

                builder.build().show();
                downloadAction = deleteAction;
            } else {
                return;
            }
        } else if (type == KEY_DIALOG_WITH_ALL) {
            if (PopupHandler.getActiveCallback() != null && PopupHandler.getPendingCallback() != null) {

                builder.setActionCallback(PopupHandler.getActiveCallback()).setCancelText(button2)
                        .setCancelCallback(PopupHandler.getPendingCallback());
                builder.build().show();
                downloadAction = popupAction;
            } else {
                return;
            }
        } else {
            // Types other than the four above use a decoded fallback label and show no dialog.
            downloadAction = decrypt_string.decrypt(new int[]{61528});
        }
        // Only a non-empty label records the pending download for onStop and goes on to report.
        if (!TextUtils.isEmpty(downloadAction)) {
            mWaitingForDownload = true;
            // info may be null if no record was found; onStop then skips its completion check.
            mPendingInfo = info;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{57547, 187, 170, 190, 184, 174, 148, 164, 187, 191,
                        162, 166, 162, 184, 174, 148, 191, 178, 187, 174}), downloadAction);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{9711, 159, 142, 154, 156, 138, 176, 128, 159, 155,
                        134, 130, 134, 156, 138, 176, 142, 140, 155, 134, 128, 129}),
                        decrypt_string.decrypt(new int[]{40793, 42, 49, 54, 46, 6, 61, 48, 56, 53, 54, 62}));
                // The progress value is stored under the same decoded string that notifyAction
                // holds.
                jsonObject.putOpt(notifyAction, progress);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{37373, 153, 146, 138, 147, 145, 146, 156, 153, 162,
                        158, 136, 143, 143, 152, 147, 137, 162, 159, 132, 137, 152, 142}), curBytes);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{24441, 29, 22, 14, 23, 21, 22, 24, 29, 38, 13, 22, 13,
                        24, 21, 38, 27, 0, 13, 28, 10}), totalBytes);
            } catch (JSONException e) {
                // On a JSON error the event is still sent, with whatever keys were added before
                // the failure.
                e.printStackTrace();
            }

            // Notify and confirm labels send one event name, delete and popup labels send another,
            // and the fallback label sends neither.
            if (TextUtils.equals(downloadAction, notifyAction) || TextUtils.equals(downloadAction, confirmAction)) {
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{13203, 227, 242, 230,
                        224, 246, 204, 252, 227, 231, 250, 254, 250, 224, 246}), jsonObject, info);
            } else if (TextUtils.equals(downloadAction, deleteAction) || TextUtils.equals(downloadAction, popupAction)) {
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{43018, 122, 107, 127,
                        121, 111, 85, 105, 107, 100, 105, 111, 102, 85, 101, 122, 126, 99, 103, 99, 121, 111}),
                        jsonObject, info);
            }
        }
    }

    /**
     * Shows the WifiReserveHelper dialog: its action button runs the Wi-Fi callback, and a
     * non-empty msg adds a cancel button that runs the Wi-Fi listener. Without a Wi-Fi callback it
     * returns before showing anything or finishing. When the ad record exists, an event with
     * timing and size data is sent first.
     */
    private void showAppDialog(long adId, String msg) {
        if (WifiReserveHelper.getWifiCallback() == null) {
            return;
        }

        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(adId);
        if (info != null) {
            // This lookup goes through Downloader by numeric download id, unlike the task-key or
            // URL lookup in onStop and showDownloadDialog.
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getDownloadId());
            JSONObject extraJson = new JSONObject();
            try {
                // Reports the current time in milliseconds minus info.getSpeed().
                extraJson.putOpt(decrypt_string.decrypt(new int[]{49792, 244, 233, 237, 229, 223, 225, 230, 244, 229,
                        242, 223, 227, 236, 233, 227, 235}), System.currentTimeMillis() - info.getSpeed());
                extraJson.putOpt(decrypt_string.decrypt(new int[]{43152, 243, 252, 249, 243, 251, 207, 244, 255, 231,
                        254, 252, 255, 241, 244, 207, 227, 249, 234, 245}), info.getTotalSize());
                if (downloadInfo != null) {
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{65006, 138, 129, 153, 128, 130, 129, 143, 138, 177,
                            130, 139, 128, 137, 154, 134}), downloadInfo.getCurBytes());
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{56124, 88, 83, 75, 82, 80, 83, 93, 88, 99, 76, 89,
                            78, 95, 89, 82, 72}), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{41486, 106, 97, 121, 96, 98, 97, 111, 106, 81, 111,
                            126, 101, 81, 125, 103, 116, 107}), downloadInfo.getTotalBytes());

                    // Sizes are whole mebibytes, truncated; for example, 3,145,728 bytes gives 3.
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{35156, 48, 59, 35, 58, 56, 59, 53, 48, 11, 55, 33,
                            38, 38, 49, 58, 32, 11, 54, 45, 32, 49, 39}), (int) (downloadInfo.getCurBytes() / 1048576L));
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{2992, 212, 223, 199, 222, 220, 223, 209, 212, 239,
                            196, 223, 196, 209, 220, 239, 210, 201, 196, 213, 195}),
                            (int) (downloadInfo.getTotalBytes() / 1048576L));
                }
            } catch (Exception e) {
                // The broad catch also covers an ArithmeticException when total bytes is 0. The
                // event still goes out with the fields added before the failure.
                e.printStackTrace();
            }
            // Whether msg is empty chooses between the two event names, the same condition that
            // later decides whether a cancel button is added.
            if (!TextUtils.isEmpty(msg)) {
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{57604, 103, 101, 106,
                        103, 97, 104, 91, 116, 101, 113, 119, 97, 91, 118, 97, 119, 97, 118, 114, 97, 91, 115, 109, 98,
                        109, 91, 96, 109, 101, 104, 107, 99, 91, 119, 108, 107, 115}), extraJson, info);
            } else {
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{41273, 73, 88, 76, 74,
                        92, 102, 75, 92, 74, 92, 75, 79, 92, 102, 78, 80, 95, 80, 102, 93, 80, 88, 85, 86, 94, 102, 74,
                        81, 86, 78}), extraJson, info);
            }
        }

        // Not cancelable, so the dialog closes only through its buttons. The action button always
        // runs the Wi-Fi callback checked at the top.
        DownloadDialogBuilder.Builder builder = new DownloadDialogBuilder.Builder(this).setCancelable(false).setActionCallback(WifiReserveHelper.getWifiCallback());

        if (!TextUtils.isEmpty(msg)) {
            builder.setCancelText(msg).setCancelCallback(WifiReserveHelper.getWifiListener());
        }

        builder.build().show();

        // Set even when info is null; onStop then has nothing to check.
        mWaitingForDownload = true;
        mPendingInfo = info;
    }

    private void requestPermissions(final String url, final String[] permissions) {
        // Without a URL or at least one permission there is nothing to request, so the activity
        // finishes at once.
        if (TextUtils.isEmpty(url) || permissions == null || permissions.length <= 0) {
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        // Both outcomes open the URL (with the deep link when permission is granted) and then
        // finish the activity. The activity is held through a WeakReference, so a callback kept
        // alive by the config does not keep the activity alive.
        PermissionCallback callback = new PermissionCallback() {
            private WeakReference<Activity> activityRef = new WeakReference<>(TTDelegateActivity.this);
            @Override
            public void onDenied() {
                SchemeJumper.openUrl(url);
                DownloadInstallUtils.finishActivity(activityRef.get());
            }

            @Override
            public void onGranted(String deepLink) {
                SchemeJumper.openUrl(url, deepLink);
                DownloadInstallUtils.finishActivity(activityRef.get());
            }
        };
        // Runtime permissions exist only from API 23 (M). Below that, or when the request throws,
        // the denied path runs directly and opens the URL without a deep link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                DownloadGlobals.getAdEventConfigs().requestPermissions(this, permissions, callback);
            } catch (Exception e) {
                // Reports the exception to the global exception listener before falling back to
                // the denied path.
                DownloadGlobals.getExceptionListener().onException(e, decrypt_string.decrypt(new int[]{3609, 107, 124,
                        104, 108, 124, 106, 109, 73, 124, 107, 116, 112, 106, 106, 112, 118, 119}));
                callback.onDenied();
            }

        } else {
            callback.onDenied();
        }
    }

    /**
     * The inner catch swallows launch failures such as no activity matching the intent, and the
     * finally block finishes this activity whether or not the launch worked.
     */
    private void openUri(String url) {
        if (TextUtils.isEmpty(url)) {
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        try {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{60638, 191, 176, 186, 172, 177, 183, 186, 240,
                        183, 176, 170, 187, 176, 170, 240, 191, 189, 170, 183, 177, 176, 240, 136, 151, 155, 137}));
                intent.setData(uri);
                intent.putExtra(decrypt_string.decrypt(new int[]{46877, 114, 109, 120, 115, 66, 104, 111, 113}), url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A download setting decides whether CLEAR_TOP is added, which removes activities
                // above the target when the target is already in the task.
                boolean needRemoveStack = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{52773,
                        67, 76, 93, 122, 68, 85, 85, 122, 73, 76, 75, 78, 122, 67, 73, 68, 66}));
                if (needRemoveStack) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.putExtra(decrypt_string.decrypt(new int[]{34815, 140, 139, 158, 141, 139, 160, 144, 145, 147, 134,
                        160, 153, 144, 141, 160, 158, 145, 155, 141, 144, 150, 155}), true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            DownloadInstallUtils.finishActivity(this);
        }
    }

    /**
     * A null intent from buildIntent finishes the activity immediately. Otherwise the same nested
     * try/finally as openUri finishes it after the launch attempt.
     */
    private void openIntent(String url) {
        Intent intent = DownloadUtils.buildIntent(this, url);
        if (intent == null) {
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        try {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(decrypt_string.decrypt(new int[]{61035, 24, 31, 10, 25, 31, 52, 4, 5, 7, 18, 52, 13, 4,
                        25, 52, 10, 5, 15, 25, 4, 2, 15}), true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            DownloadInstallUtils.finishActivity(this);
        }

    }

    /**
     * An unknown ad id is reported and the activity finishes. Otherwise the confirm dialog is
     * built through DialogShower. Positive hands the record to DeepLinkHandler and negative sends
     * a tagged event, and positive, negative and cancel all finish the activity. A show event is
     * sent right after createDialog returns.
     */
    private void showConfirmDialog(long adId) {
        final AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(adId);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{19803, 40, 51, 52, 44, 20, 43, 62,
                    53, 26, 43, 43, 31, 50, 58, 55, 52, 60, 18, 53, 53, 62, 41, 123, 53, 58, 47, 50, 45, 62, 22, 52, 63,
                    62, 55, 123, 53, 46, 55, 55}));
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        // The object returned by getDownloadSettings is used here as the DialogShower that builds
        // and shows the dialog.
        DialogShower dialogShower = DownloadGlobals.getDownloadSettings();
        DialogModel.Builder dialogBuilder = new DialogModel.Builder(this)
                .setTitle(decrypt_string.decrypt(new int[]{40387, 114737, 116298, 70918, 116303, 131027}));
        // The message is a format string filled with the record's app name, or with a decoded
        // fallback name when the app name is empty.
        dialogShower.createDialog(
                dialogBuilder.setMessage(String.format(decrypt_string.decrypt(new int[]{36613, 32, 52, 33, 118, 119543,
                        119948, 67520, 119945, 126229, 94217, 125226, 121635, 128462, 121974, 126294, 118789, 94234}),
                        TextUtils.isEmpty(adInfo.getAppName())
                                ? decrypt_string.decrypt(new int[]{17122, 69880, 69880, 68841, 118175, 78950, 72822, 79818})
                                : adInfo.getAppName()))
                        .setPositiveButton(decrypt_string.decrypt(new int[]{58729, 100154, 113257}))
                        .setNegativeButton(decrypt_string.decrypt(new int[]{39645, 117003, 128853}))
                        .setCancelable(false).setIcon(DownloadUtils.loadIcon(this, adInfo.getWebUrl()))
                        .setActionListener(new DialogModel.DialogActionListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                DeepLinkHandler.handleDownloadStatus(adInfo);
                                // The dialog is dismissed only while the activity is not
                                // finishing. finishActivity runs afterwards either way.
                                if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                DownloadInstallUtils.finishActivity(TTDelegateActivity.this);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{46017, 172, 160,
                                        179, 170, 164, 181, 158, 174, 177, 164, 175, 160, 177, 177, 158, 162, 160, 175,
                                        162, 164, 173}), adInfo);
                                // The same guard as the positive button, applied after the
                                // cancel-tag event has been sent.
                                if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                DownloadInstallUtils.finishActivity(TTDelegateActivity.this);

                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancel sends no event and only finishes the activity.
                                DownloadInstallUtils.finishActivity(TTDelegateActivity.this);
                            }
                        }).setStyle(2).build());

        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{37301, 216, 212, 199, 222, 208, 193, 234,
                218, 197, 208, 219, 212, 197, 197, 234, 194, 220, 219, 209, 218, 194, 234, 198, 221, 218, 194}), adInfo);
    }

    /**
     * Builds an AppInfoDialog for the ad id and shows it. This method does not finish the activity
     * itself.
     */
    private void showComplianceDialog(long mAdId) {
        AppInfoDialog appInfoDialog = new AppInfoDialog(this, mAdId);
        appInfoDialog.show();
    }

}
