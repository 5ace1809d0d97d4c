package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.AppLoginInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AppTypeHelper;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.session.AccountInfo;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;
import java.util.HashMap;
import java.util.HashSet;

public class SdkController {
    private FillRealNameCallback fillRealNameCallback;

    private boolean initialized = true;

    Context context;

    private Handler handler;

    private String packageName;

    private int appType;

    private Activity pendingActivity;
    private boolean initialized2;

    private MissOrderManager accountDialogHandler;
    private HashSet<VivoAccountCallback> accountCallbacks;

    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private GameTaskCallback gameTaskCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private SdkCallback sdkCallback;
    private boolean exitEnabled = true;

    private VivoPayInfo payInfo;

    private VivoRechargeInfo rechargeInfo;

    private SignPayInfo signPayInfo;

    private VivoPayCallback payCallback;


    private String signExtraC;
    private String openId;
    private String serialNo;
    private String orderNo;
    private AppTypeHelper appTypeHelper;
    private Thread workerThread = null;
    private int payMode;
    private SecretaryHandler secretaryHandler;
    private boolean secretaryReady = false;
    private SessionController loginStore;

    private SignPayResultCallback pendingSignPayCallback;

    private PayController gameModeHelper;

    /**
     * -1 means nothing is queued. Values 0 to 6 name the action that onInitResult replays after a
     * successful init: 0 account flow, 1 pay, 2 pay with mode, 3 recharge, 4 sign-pay launch by
     * order number, 5 sign pay, 6 miss-order handler setup.
     */
    private int pendingAction = -1;

    public void onInitResult(int code) {
        StringBuilder msg = new StringBuilder();

        msg.append(decrypt_string.decrypt(new int[]{8901, 170, 171, 150, 161, 174, 140, 171, 172, 177, 164, 172, 169, 160, 161, 233, 229, 182, 161, 174, 229, 172, 171, 163, 170, 255, 207, 204, 172, 171, 172, 177, 134, 170, 161, 160, 229, 248, 229}))
                .append(code)
                .append(decrypt_string.decrypt(new int[]{37329, 219, 216, 184, 191, 167, 190, 186, 180, 163, 241, 236, 241}))
                .append(loginStore.getImpl())
                .append(decrypt_string.decrypt(new int[]{63983, 229, 230, 142, 159, 159, 187, 150, 159, 138, 207, 210, 207}))
                .append(buildSignature(context, context.getPackageName()))
                .append(decrypt_string.decrypt(new int[]{31461, 239, 236, 150, 129, 142, 179, 128, 151, 150, 140, 138, 139, 197, 216, 197}))
                .append("4870")
                .append(decrypt_string.decrypt(new int[]{13058, 8, 11, 113, 102, 105, 84, 103, 112, 76, 99, 111, 103, 34, 63, 34}))
                .append(decrypt_string.decrypt(new int[]{38003, 71, 93, 75, 93, 68, 93, 67}))
                .append(decrypt_string.decrypt(new int[]{8816, 122, 121, 19, 28, 25, 21, 30, 4, 32, 27, 23, 80, 77, 80}))
                .append(context.getPackageName());

        String tag = decrypt_string.decrypt(new int[]{37616, 165, 158, 153, 159, 158, 189, 145, 158, 145, 151, 149, 130});
        LOG.i(tag, msg.toString());

        // While the shortcut initializer is disabled, the code is only stored for it. None of the
        // setup below runs, even for code 0.
        if (!ShortcutInitializer.getInstance().getEnabled()) {
            LOG.i(tag
                    , decrypt_string.decrypt(new int[]{36356, 107, 106, 87, 96, 111, 77, 106, 109, 112, 66, 109, 106, 109, 119, 108, 97, 96, 40, 36, 106, 107, 112, 36, 116, 101, 119, 119, 36, 116, 118, 109, 114, 101, 103, 125, 36, 118, 97, 112, 113, 118, 106}));
            ShortcutInitializer.getInstance().setReportState(code);
            return;
        }
        // Only code 0 continues. Any other result leaves commands, reporting and queued actions
        // untouched.
        if (code != 0)
            return;

        if (context == null)
            return;

        // InfoManager and CommandClient get the context before any command is sent. The launch
        // command goes before the reconnect command, and the login-state restore follows both.
        InfoManager.getInstance().initContext(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(loginStore.getImpl());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLaunchCommand);

        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

        AppLoginInfo loginInfo = InfoManager.getInstance().getInfoByPackage(context.getPackageName());
        if (loginInfo != null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{21381, 234, 235, 214, 225, 238, 204, 235, 236, 241, 195, 236, 235, 236, 246, 237, 224, 225, 169, 165, 233, 234, 226, 236, 235, 165, 234, 245, 236, 225, 184}) + loginInfo.getAppName());
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(loginInfo);

            // When the saved login refers to another entry, that entry is attached as a parent if
            // it is found. If it is not found, the restore is sent without it.
            if (loginInfo.hasRefId()) {
                AppLoginInfo parentInfo = InfoManager.getInstance().getInfo(loginInfo.getRefId());
                if (parentInfo != null) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{46711, 24, 25, 36, 19, 28, 62, 25, 30, 3, 49, 30, 25, 30, 4, 31, 18, 19, 91, 87, 7, 5, 3, 87, 24, 7, 30, 19, 74}) + parentInfo.getAppName());
                    restoreLoginStateCommand.addParentParam(parentInfo);
                }
            }

            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
        }

        gameModeHelper.resumePay();

        EventReporter.init(context);

        // The app type is loaded only for types 0 and 1.
        if (appType == 0 || appType == 1) {
            appTypeHelper.loadAppType();
        }
        // This thread runs at JVM shutdown and hides the assist view for packageName with no
        // delay.
        if (workerThread == null) {
            workerThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(decrypt_string.decrypt(new int[]{7274, 63, 4, 3, 5, 4, 39, 11, 4, 11, 13, 15, 24})
                            , decrypt_string.decrypt(new int[]{33499, 147, 180, 180, 176, 143, 179, 169, 190, 186, 191, 225, 251, 168, 162, 168, 175, 190, 182, 251, 190, 163, 178, 175, 250}));
                    SdkController.this.hideAssitView(packageName, 0L, decrypt_string.decrypt(new int[]{36004, 255, 238, 242, 233, 132, 225, 220, 205, 208, 249}));
                }
            });
        }
        // The hook thread is built only once and kept in workerThread. A second successful init
        // result therefore registers the same Thread again. Runtime.addShutdownHook then throws
        // IllegalArgumentException, or IllegalStateException during VM shutdown, and the catch
        // only logs it so the steps below still run.
        try {
            Runtime.getRuntime().addShutdownHook(workerThread);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{64131, 236, 237, 208, 231, 232, 202, 237, 234, 247, 197, 234, 237, 234, 240, 235, 230, 231, 175, 163, 226, 231, 231, 208, 235, 246, 247, 231, 236, 244, 237, 203, 236, 236, 232, 163, 230, 251, 224, 230, 243, 247, 234, 236, 237, 185, 163}), e);
        }
        refreshAssitView(decrypt_string.decrypt(new int[]{27558, 253, 245, 206, 201, 209, 134, 226, 195, 192, 199, 211, 202, 210, 251}));

        // Resume the action that was requested before initialization finished
        if (pendingAction == 0) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null) {
                openAccountFlow(pendingActivity);
            }
        } else if (pendingAction == 1) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null && payInfo != null && payCallback != null) {
                pay(pendingActivity, payInfo, payCallback);
                // Queued pay (1) and sign pay (5) clear their activity, info and callback after
                // the replay, so the same objects are not replayed by a later init result.
                pendingActivity = null;
                payInfo = null;
                payCallback = null;
            }
        } else if (pendingAction == 2) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null && payInfo != null && payCallback != null) {
                payWithMode(pendingActivity, payInfo, payCallback, payMode);
            }
        } else if (pendingAction == 3) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null && rechargeInfo != null && payCallback != null) {
                recharge(pendingActivity, rechargeInfo, payCallback);
            }
        } else if (pendingAction == 4) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null && orderNo != null) {
                launchSignPay(pendingActivity, orderNo, signExtraC, openId, serialNo);
            }
        } else if (pendingAction == 5) {
            ensureActivityVisible(pendingActivity);
            if (pendingActivity != null && signPayInfo != null && pendingSignPayCallback != null) {
                signPay(pendingActivity, signPayInfo, pendingSignPayCallback);
                pendingActivity = null;
                signPayInfo = null;
                pendingSignPayCallback = null;
            }
        } else if (pendingAction == 6) {
            initMissOrderHandler();
        }
    }

    public void launchPluginUi(String params) {
        if (!initialized2) {
            LOG.e(decrypt_string.decrypt(new int[]{25921, 20, 47, 40, 46, 47, 12, 32, 47, 32, 38, 36, 51})
                    , decrypt_string.decrypt(new int[]{33587, 66, 70, 86, 65, 74, 124, 65, 87, 86, 65, 97, 86, 64, 70, 95, 71, 19, 94, 122, 64, 114, 80, 80, 86, 64, 64, 126, 90, 64, 64, 124, 65, 87, 86, 65, 19, 90, 64, 19, 85, 82, 95, 64, 86}));
            return;
        }

        // Before init the call is ignored with only a log. After init, a missing handler is
        // treated as a programming error and throws.
        if (accountDialogHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{27781, 200, 240, 246, 241, 165, 230, 228, 233, 233, 165, 247, 224, 226, 236, 246, 241, 224, 247, 202, 247, 225, 224, 247, 215, 224, 246, 240, 233, 241, 192, 243, 224, 235, 241, 205, 228, 235, 225, 233, 224, 247, 165, 227, 236, 247, 246, 241}));
        }
        // The missed-order query runs through the handler, not on the caller's thread.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                accountDialogHandler.queryMissedOrders();
            }
        });
        EventReporter.reportEvent(context, decrypt_string.decrypt(new int[]{39629, 244, 253, 255, 245}), new String[]{decrypt_string.decrypt(new int[]{45386, 122})});
    }

    public AccountInfo getAccountInfo() {
        // Returns null while no session controller has been set.
        return loginStore == null ? null : loginStore.getImpl();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    void refreshAccountState() {
        if (loginStore != null) {
            // State 0 only logs. Any other state triggers connect.
            if (loginStore.getState() == 0) {
                LOG.d(decrypt_string.decrypt(new int[]{27947, 126, 69, 66, 68, 69, 102, 74, 69, 74, 76, 78, 89}), decrypt_string.decrypt(new int[]{6917, 108, 107, 115, 106, 110, 96, 119, 76, 107, 108, 113, 41, 37, 109, 100, 118, 37, 108, 107, 108, 113, 108, 100, 105, 108, 127, 96, 97, 41, 37, 119, 96, 113, 112, 119, 107}));
            } else {
                loginStore.connect();
            }
        }
    }

    public boolean isSecretaryEnabled() {
        return exitEnabled;
    }

    public void showSecretaryDialog() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent unless checkSdkReady(false) passes and the helper reports the
                // third apk ability.
                if (checkSdkReady(false)) {
                    if (!gameModeHelper.hasApkAbilityThird()) {
                        return;
                    }
                    ShowSecretaryCommand showSecretaryCommand = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, showSecretaryCommand);
                }
            }
        });
    }

    public void openSecretaryPage() {
        requestLogout(20002);
    }

    public void openAccountCenter() {
        refreshAssitView(decrypt_string.decrypt(new int[]{17577, 242, 250, 204, 221, 221, 192, 199, 206, 218, 137, 251, 204, 216, 220, 204, 218, 221, 244}));
    }

    private String getTargetPackage() {
        return packageName;
    }

    private int getLaunchType() {
        return appType;
    }

    public void pay3(final Activity activity, final VivoPayInfo payInfo, VivoPayCallback callback) {
        // A null info or an empty cp order number is rejected at once with code -1. The result
        // info is built from the same, possibly null, pay info.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        // Marks the order as pushed by the SDK before the shared pay path sees it.
        payInfo.setPushBySdk(true);
        pay(activity, payInfo, callback);
    }

    public void onLoginResult(int result) {
        LOG.i(decrypt_string.decrypt(new int[]{21547, 126, 69, 66, 68, 69, 102, 74, 69, 74, 76, 78, 89})
                , decrypt_string.decrypt(new int[]{5977, 54, 55, 12, 42, 60, 43, 21, 54, 62, 54, 44, 45, 116, 116, 117, 121, 58, 54, 61, 60, 121, 100, 121}) + result);
        // Results 0 and 1 are passed to the callbacks as type 2. Any other result only clears the
        // in-progress pay state. The assist view is hidden in both cases.
        if (result == 0 || result == 1) {
            notifyCallbackResult(2, null, result);
        } else if (gameModeHelper != null) {
            gameModeHelper.clearInProgress();
        }
        hideAssitView(context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{20204, 183, 173, 143, 143, 131, 153, 130, 152, 204, 160, 131, 139, 131, 153, 152, 177}));
    }

    public void notifyMessageCount(int count) {
        // Counts that arrive before secretaryReady is set are dropped, not buffered.
        if (!secretaryReady) {
            LOG.e(decrypt_string.decrypt(new int[]{54766, 187, 128, 135, 129, 128, 163, 143, 128, 143, 137, 139, 156})
                    , decrypt_string.decrypt(new int[]{22754, 141, 140, 177, 135, 129, 144, 135, 150, 131, 144, 155, 183, 140, 144, 135, 131, 134, 161, 138, 131, 140, 133, 135, 134, 194, 143, 171, 145, 163, 129, 129, 135, 145, 145, 177, 135, 129, 144, 135, 150, 131, 144, 155, 194, 139, 145, 194, 132, 131, 142, 145, 135}));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void setCoolLightLevel(final int level) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler. If the controller is not ready or the first apk ability is
                // missing, the level is discarded rather than retried.
                if (!isReady())
                    return;

                if (!gameModeHelper.hasApkAbilityFirst()) {
                    LOG.w(decrypt_string.decrypt(new int[]{33929, 220, 231, 224, 230, 231, 196, 232, 231, 232, 238, 236, 251})
                            , decrypt_string.decrypt(new int[]{26024, 219, 192, 199, 223, 228, 193, 207, 192, 220, 233, 198, 193, 197, 136, 193, 219, 136, 198, 199, 220, 136, 219, 221, 216, 216, 199, 218, 220, 132, 136, 216, 196, 205, 201, 219, 205, 136, 221, 216, 204, 201, 220, 205, 136, 220, 192, 205, 136, 201, 216, 195, 136, 222, 205, 218, 219, 193, 199, 198}));
                    return;
                }

                ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
                showCoolLightCommand.setLevel(level);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), showCoolLightCommand);
            }
        });
    }

    public void exitWithReason(String reason) {
        LOG.d(decrypt_string.decrypt(new int[]{27196, 105, 82, 85, 83, 82, 113, 93, 82, 93, 91, 89, 78})
                , decrypt_string.decrypt(new int[]{31821, 34, 35, 24, 35, 36, 34, 35, 8, 53, 36, 57, 9, 36, 44, 33, 34, 42, 8, 53, 36, 57, 14, 34, 35, 43, 36, 63, 32, 97, 109, 61, 38, 42, 3, 44, 32, 40, 109, 112, 109}) + reason);
        // The exit callback fires at most once. Logout request 20000 is made before onExitConfirm,
        // and the field is cleared so a later call skips both.
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        // In-progress pay state is cleared even when no exit callback was registered.
        if (gameModeHelper != null) {
            gameModeHelper.clearInProgress();
        }
    }

    public void openAccountFlow(final Activity activity) {
        // A null activity is ignored before anything is posted.
        if (activity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(new int[]{11660, 217, 226, 229, 227, 226, 193, 237, 226, 237, 235, 233, 254});
                // When not ready, the request is queued as action 0 with this activity and a
                // loading dialog is shown. onInitResult replays it after a successful init.
                if (!isReady()) {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showLoadingDialog(activity);
                    LOG.i(tag, decrypt_string.decrypt(new int[]{61152, 131, 136, 133, 131, 139, 179, 132, 139, 169, 142, 137, 148, 192, 221, 192, 134, 129, 140, 147, 133}));
                    return;
                }
                ChannelInfoManager.getInstance().loadChannelInfo();
                // Clearing the queued action here keeps a later init result from opening the flow
                // a second time.
                pendingAction = -1;

                // The jump is sent only when startPayByType accepts this activity and app type.
                if (gameModeHelper.startPayByType(activity, appType)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // This flag starts as false. A further key set to true is added only when
                    // ConfigManager reports the activity's package as enabled.
                    params.put(decrypt_string.decrypt(new int[]{38547, 255, 252, 244, 250, 253, 213, 225, 252, 254, 210, 224, 224, 250, 224, 231}), String.valueOf(false));

                    String configValue = SdkConfigStore.getInstance(context).getConfigValue();
                    params.put(decrypt_string.decrypt(new int[]{28471, 91, 86, 68, 67, 123, 88, 80, 94, 89, 120, 71, 82, 89, 126, 83}), configValue);
                    if (ConfigManager.getInstance(activity).isEnabled(activity.getPackageName(), false)){
                        LOG.i(tag, decrypt_string.decrypt(new int[]{8796, 48, 51, 59, 53, 50, 112, 124, 46, 57, 44, 51, 46, 40, 29, 63, 40, 53, 42, 61, 40, 57, 124, 53, 47, 124, 40, 46, 41, 57}));
                        params.put(decrypt_string.decrypt(new int[]{17285, 236, 246, 196, 230, 241, 236, 243, 228, 241, 224}), String.valueOf(true));
                    }
                    EventReporter.reportEvent(context, decrypt_string.decrypt(new int[]{6021, 180, 188, 179}), new String[]{decrypt_string.decrypt(new int[]{4641, 17})});
                    JumpCommand command = new JumpCommand(
                            activity,
                            2,
                            params
                    );
                    // Sent under the activity's package name, not under the packageName field.
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), command);
                }
            }
        });
    }

}
