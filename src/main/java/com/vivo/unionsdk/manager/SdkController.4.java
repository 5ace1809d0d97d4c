package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.OrderStatusCallback;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.AccountInfo;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Entry point for the SDK's account, pay, exit, community and role-report calls. Most work is
 * posted to the handler thread. While isReady() is false, pay, payWithMode and init3 record a
 * deferred action in pendingAction (1, 2 and 6). There is only one slot, so a later deferred call
 * overwrites an earlier one.
 */
public class SdkController {
    private boolean initialized2;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private Handler handler;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    private int payMode;
    private int pendingAction = -1;
    private FillRealNameCallback realNameCallback;

    Context context;
    private SessionController loginStore;
    private GameModeHelper gameModeHelper;
    private MissOrderManager accountDialogHandler;
    private MissOrderEventHandler missOrderHandler;
    private PayCallback pluginSession;
    private OrderStatusCallback orderStatusCallback;
    private Thread workerThread = null;
    private int appType;
    private Activity pendingActivity;


    public void init3(Context context, MissOrderEventHandler handler) {
        // The quick-pay check runs before the context and handler checks. On an unsupported
        // device, init3 returns without throwing, even when those are null.
        boolean isHigh = gameModeHelper.supportsQuickPay(context);
        String TAG = decrypt_string.decrypt(new int[]{15908, 113, 74, 77, 75, 74, 105, 69, 74, 69, 67, 65, 86});
        if (!isHigh) {
            ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{44878, 119, 126, 125, 124}), new String[0]);
            // Leaving this false makes every later reportInfo call log and drop its events.
            this.initialized2 = false;
            LOG.e(TAG, decrypt_string.decrypt(new int[]{24044, 158, 137, 139, 133, 159, 152, 137, 158, 163, 158, 136, 137,
                    158, 190, 137, 159, 153, 128, 152, 169, 154, 137, 130, 152, 164, 141, 130, 136, 128, 137, 158, 204,
                    143, 132, 137, 143, 135, 170, 131, 158, 173, 143, 143, 137, 159, 159, 161, 133, 159, 159, 163, 158,
                    136, 137, 158, 204, 133, 159, 204, 138, 141, 128, 159, 137}));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{59212, 1, 57, 63, 56, 108, 47, 45, 32, 32, 108,
                    37, 34, 37, 56, 31, 40, 39, 108, 42, 37, 62, 63, 56}));
        }

        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{12219, 246, 210, 200, 200, 244, 201, 223, 222,
                    201, 254, 205, 222, 213, 207, 243, 218, 213, 223, 215, 222, 201, 155, 213, 212, 207, 155, 213, 206,
                    215, 215}));
        }

        // When ready, an existing missOrderHandler is kept and the argument is used only if none
        // was set. When deferred, the argument always replaces it.
        if (isReady()) {
            this.pendingAction = -1;
            if (this.missOrderHandler == null) {
                this.missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            // Deferred missed-order setup. The handler stored here is used once the SDK becomes
            // ready.
            this.pendingAction = 6;
            this.missOrderHandler = handler;
            LOG.i(TAG, decrypt_string.decrypt(new int[]{10160, 211, 216, 213, 211, 219, 227, 212, 219, 249, 222, 217, 196,
                    144, 141, 144, 214, 209, 220, 195, 213}));
        }
    }

    public void reportProgress(int progress) {
        // Copied to a local so the null check and the call see the same reference, even if the
        // field is reassigned meanwhile.
        OrderStatusCallback callback = orderStatusCallback;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    // Disables and removes the matching dynamic shortcuts (API 25 and above).
    private void removeDynamicShortcuts2(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        String TAG = decrypt_string.decrypt(new int[]{28297, 220, 231, 224, 230, 231, 196, 232, 231, 232, 238, 236, 251});
        // ShortcutManager exists only from API 25, so older devices only log.
        if (sdkVersion >= 25) {
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{56653, 62, 37, 34, 63, 57, 46, 56, 57}));
                List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

                List<String> shortcutIds = new ArrayList<>();
                for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                    String shortId = shortcutInfo.getId();
                    // Only shortcuts whose id starts with this prefix are touched. Other dynamic
                    // shortcuts of the app stay in place.
                    if (shortId.startsWith(decrypt_string.decrypt(new int[]{23105, 55, 40, 55, 46, 30, 52, 47, 40, 46, 47, 30, 50,
                            41, 46, 51, 53, 34, 52, 53, 30}))) {
                        shortcutIds.add(shortcutInfo.getId());
                    }
                }

                // Skips both manager calls when nothing matched.
                if (!shortcutIds.isEmpty()) {
                    // Disabling first also covers pinned copies of these ids, which
                    // removeDynamicShortcuts alone does not remove from the launcher.
                    shortcutManager.disableShortcuts(shortcutIds);
                    shortcutManager.removeDynamicShortcuts(shortcutIds);
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{32161, 211, 196, 204, 206, 215, 196, 229, 216, 207,
                            192, 204, 200, 194, 242, 201, 206, 211, 213, 194, 212, 213, 210}));
                }
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{44024, 138, 157, 149, 151, 142, 157, 188, 129, 150, 153, 149, 145,
                        155, 171, 144, 151, 138, 140, 155, 141, 140, 139, 216, 157, 138, 138, 151, 138}), e);
            }
        } else {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{4446, 44, 59, 51, 49, 40, 59, 26, 39, 48, 63, 51, 55, 61, 13, 54,
                    49, 44, 42, 61, 43, 42, 45, 126, 13, 7, 13, 10, 27, 19, 1, 8, 27, 12, 13, 23, 17, 16, 1, 16, 17, 10,
                    1, 13, 11, 14, 14, 17, 12, 10}));
        }
    }

    public void reportInfo(final List<String> eventList) {
        String TAG = decrypt_string.decrypt(new int[]{46882, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80});
        // A null or empty list only logs, and nothing is reported.
        if (eventList != null && !eventList.isEmpty()) {

            if (!initialized2) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{9164, 189, 185, 169, 190, 181, 131, 190, 168, 169, 190, 158,
                        169, 191, 185, 160, 184, 236, 161, 133, 191, 141, 175, 175, 169, 191, 191, 129, 165, 191, 191,
                        131, 190, 168, 169, 190, 236, 165, 191, 236, 170, 173, 160, 191, 169}));
                return;
            }

            // Once initialized, a missing accountDialogHandler is treated as a programming error
            // and throws.
            if (accountDialogHandler == null) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{31667, 254, 198, 192, 199, 147, 208, 210,
                        223, 223, 147, 193, 214, 212, 218, 192, 199, 214, 193, 252, 193, 215, 214, 193, 225, 214, 192,
                        198, 223, 199, 246, 197, 214, 221, 199, 251, 210, 221, 215, 223, 214, 193, 147, 213, 218, 193,
                        192, 199}));
            }

            // The event report runs later on the handler thread, while handleOrders below runs
            // right away on the caller's thread. handleOrders can therefore finish first.
            postToHandler(new Runnable() {
                public void run() {
                    SdkController.this.accountDialogHandler.reportEvent(eventList);
                }
            });

            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < eventList.size(); i++) {
                joined.append(eventList.get(i));
                // A separator goes between entries only. For example, ["a","b"] joins to a,
                // separator, b, with no trailing separator.
                if (i < eventList.size() - 1) {
                    joined.append(decrypt_string.decrypt(new int[]{34946, 174}));
                }
            }

            boolean handled = accountDialogHandler.handleOrders(eventList);
            // If every entry is an empty string, the joined text is empty and no report is sent.
            if (!TextUtils.isEmpty(joined.toString())) {
                String checkSdkReady = handled ? decrypt_string.decrypt(new int[]{34997, 132})
                        : decrypt_string.decrypt(new int[]{62388, 132});
                ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{33684, 173, 164, 167, 164}), new String[]{checkSdkReady, joined.toString()});
            }
            return;
        }
        LOG.e(TAG, decrypt_string.decrypt(new int[]{49228, 61, 57, 41, 62, 53, 3, 62, 40, 41, 62, 30, 41, 63, 57, 32, 56,
                108, 32, 37, 63, 56, 108, 37, 63, 108, 34, 57, 32, 32}));
    }


    public void requestExit(final Activity activity, final VivoExitCallback exitCallback) {
        // With a null activity, the exit callback is never invoked.
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            public void run() {
                // Only one exit callback is held. A second request before the result arrives
                // replaces the first.
                SdkController.this.exitCallback = exitCallback;
                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                if (accountInfo instanceof RemoteServiceConnector) {
                    boolean filterExit = ((RemoteServiceConnector) accountInfo).usesCallBackRegistration();
                    // This kind of connector confirms exit at once. Otherwise the callback stays
                    // stored until the reply to jump command 31.
                    if (filterExit) {
                        SdkController.this.exitCallback.onExitConfirm();
                        SdkController.this.exitCallback = null;
                    } else {
                        JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    SdkController.this.exitCallback.onExitConfirm();
                    SdkController.this.exitCallback = null;
                }
            }
        });
    }

    private void notifyRealNameStatus(int status) {
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{22402, 176, 177, 180}), new String[]{String.valueOf(status)});
        // One-shot. The callback is cleared after delivery, so a later status does not reach it.
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public void addAccountCallback(final Activity activity, final VivoAccountCallback accountCallback) {
        if (accountCallback == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The set is created lazily on the handler thread. Being a HashSet, registering
                // the same callback twice keeps one entry.
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(accountCallback);
            }
        });
    }

    public void requestCommunity(final VivoCommunityCallback communityCallback) {
        // A missing context drops the request, and the callback is never called.
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Unlike pay, this request is not deferred when the SDK is not ready. It is
                // dropped without a callback.
                if (!isReady()) {
                    return;
                }
                SdkController.this.communityCallback = communityCallback;
                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                // Legacy clients get an immediate failure with null fields instead of a command.
                if (accountInfo instanceof RemoteServiceConnector && ((RemoteServiceConnector) accountInfo).isLegacyClient()) {
                    SdkController.this.communityCallback.onCommunityResult(false, null, null);
                    SdkController.this.communityCallback = null;
                } else {
                    RequestCommunityCommand communityCommand = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), communityCommand);
                }
            }
        });
    }

    public void notifyLogout(String account) {
        LOG.i(decrypt_string.decrypt(new int[]{20572, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46}),
                decrypt_string.decrypt(new int[]{42522, 117, 116, 79, 105, 127, 104, 86, 117, 125, 115, 116, 89, 123,
                116, 121, 127, 118, 55, 55}));
        notifyAccountResult(1, null, -1);
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{60732, 13, 5, 11}), new String[]{decrypt_string.decrypt(new int[]{7188, 37}), account});
    }

    public void deliverCommunityResult(boolean success, String where, String tag) {
        // Results that arrive with no pending callback are ignored. Each callback receives at most
        // one result.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, where, tag);
            communityCallback = null;
        }
    }

    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        // As with requestCommunity, nothing is sent without a context or before the SDK is ready.
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                RoleInfoReportCommand roleInfoCommand = new RoleInfoReportCommand();
                roleInfoCommand.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), roleInfoCommand);
            }
        });
    }

    public void clearStateListener() {
        pluginSession = null;
    }

    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback payCallback) {
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Runs on the caller's thread before posting, so the current account is set even when the
        // payment itself gets deferred.
        if (appType == 2) {
            InfoManager.getInstance().setCurrentAccount(payInfo.getExtUid());
        }

        postToHandler(new Runnable() {
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                } else {
                    // The pending payment is kept in single fields. A second pay call while not
                    // ready replaces this one.
                    pendingAction = 1;
                    pendingActivity = activity;
                    SdkController.this.payInfo = payInfo;
                    SdkController.this.payCallback = payCallback;
                    showLoadingDialog(activity);
                    return;
                }

                // When the pay version check fails, the payment stops here without reaching
                // startPay and without notifying the callback.
                if (payInfo.hasSecondNum()) {
                    boolean checkPayVersion = gameModeHelper.checkPayVersion(activity);
                    if (!checkPayVersion) {
                        return;
                    }
                }

                boolean isSign = gameModeHelper.startPay(activity, payInfo, payCallback, appType);
                if (isSign) {
                    String extUid = payInfo.getExtUid();
                    reportEvent(extUid);
                    // Callbacks are keyed by getCallbackKey(). A later payment with the same key
                    // replaces the earlier callback.
                    payCallbacks.put(payInfo.getCallbackKey(), payCallback);
                    JumpCommand payCommand = null;
                    // Both pay paths compare this package's version code with 1500 to pick between
                    // the older and newer commands.
                    int pdVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{54135, 20, 24, 26, 89, 1, 30, 1, 24, 89, 4, 19, 28, 7,
                            27, 2, 16, 30, 25}));
                    if (payInfo.isWithHoldPay()) {
                        Map<String, String> mapParams = buildPayParams(payInfo);
                        payCommand = new JumpCommand(activity, 45, mapParams);
                    } else {
                        // Neither an ext uid nor an open id is present.
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (pdVersionCode < 1500) {
                                // The units are converted before toMapParams, so the older path
                                // serializes the converted values.
                                payInfo.unitConvert();
                                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                                if (accountInfo instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) accountInfo).registerClient(0);
                                    // Command 27 is built only when the session is a
                                    // RemoteServiceConnector.
                                    payCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                payCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            if (pdVersionCode < 1500) {
                                int type;
                                // Registers with the app type, or with 1 when appType is unset
                                // (-1).
                                if (appType != -1) {
                                    type = appType;
                                } else {
                                    type = 1;
                                }
                                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                                if (accountInfo instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) accountInfo).registerClient(type);
                                }
                            }
                            Map<String, String> mapParams = buildPayParams(payInfo);
                            payCommand = new JumpCommand(activity, 3, mapParams);
                        }
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                    ReportSender.reportPayOrder(activity, payInfo);
                }
            }
        });
    }

    public void payWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback payCallback, final int mode) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                } else {
                    // Same single-slot deferral as pay, plus the mode.
                    pendingAction = 2;
                    pendingActivity = activity;
                    SdkController.this.payInfo = payInfo;
                    SdkController.this.payCallback = payCallback;
                    SdkController.this.payMode = mode;
                    showLoadingDialog(activity);
                    return;
                }
                // True exactly when an ext uid is present.
                boolean isRejectPay = TextUtils.isEmpty(payInfo.getExtUid()) ? false : true;

                if (payInfo.hasSecondNum()) {
                    boolean checkPayVersion = gameModeHelper.checkPayVersion(activity);
                    if (!checkPayVersion) {
                        return;
                    }
                }
                boolean isEnterGame = gameModeHelper.jumpToPayActivity(activity, payInfo, payCallback, mode, appType, isRejectPay);
                if (isEnterGame) {
                    String extUid = payInfo.getExtUid();
                    reportEvent(extUid);
                    payCallbacks.put(payInfo.getCallbackKey(), payCallback);
                    JumpCommand payCommand = null;
                    boolean keyExt = TextUtils.isEmpty(payInfo.getExtUid());
                    // Every command built below carries the mode under this key.
                    String keyMode = decrypt_string.decrypt(new int[]{41693, 187, 175, 178, 179, 169, 141, 188, 164, 137,
                            164, 173, 184});
                    if (keyExt && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        // The version is read only on the branch with no ext uid and no open id.
                        // The other branch never registers a client.
                        int pdVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{53006, 109, 97, 99, 32, 120, 103, 120, 97, 32, 125,
                                106, 101, 126, 98, 123, 105, 103, 96}));
                        if (pdVersionCode < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> payParams = payInfo.toMapParams();
                            payParams.put(keyMode, String.valueOf(mode));
                            AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                            if (accountInfo instanceof RemoteServiceConnector) {
                                ((RemoteServiceConnector) accountInfo).registerClient(0);
                                payCommand = new JumpCommand(activity, 27, payParams);
                            }
                        } else {
                            Map<String, String> payParams = payInfo.toMapParams();
                            payParams.put(keyMode, String.valueOf(mode));
                            payCommand = new JumpCommand(activity, 39, payParams);
                        }
                    } else {
                        AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                        Map<String, String> mapParams = buildPayParams(payInfo);
                        mapParams.put(keyMode, String.valueOf(mode));
                        if (accountInfo instanceof RemoteServiceConnector) {
                            // Command 40 is built only when the session is a
                            // RemoteServiceConnector.
                            payCommand = new JumpCommand(activity, 40, mapParams);
                        }
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                    ReportSender.reportPayOrder(activity, payInfo);
                }
            }
        });
    }


}
