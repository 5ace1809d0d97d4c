/*
 * Singleton that takes the game's account, pay, sign-pay, recharge, exit, vibrate, real-name,
 * community, shortcut and game-task requests and sends each as a command through CommandClient. It
 * keeps the caller's callback until a result method such as notifyPayResult, signPayResult or
 * dispatchCallbackResult is called. init2 must run first: it stores the application context and
 * builds the handler, session controller and helpers that most other methods read. Most requests
 * post a Runnable to the main-looper handler and test checkSdkReady there. When the session is not
 * in state 0, pay-like requests store their arguments with a pendingAction code from 0 to 6, and
 * onInitResult replays them once initialization reports code 0.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.OrderStatusCallback;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AppTypeHelper;
import com.vivo.unionsdk.OrderTracker;
import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.activitystate.SdkStateListener;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.AccountInfo;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.utils.ThreadUtils;
import android.widget.Toast;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.queue.EventCache;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;
import java.util.ArrayList;
import java.util.List;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.vivo.sdkplugin.info.Masker;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.pay.PayManager;
import java.util.Iterator;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.SafetyTask;
import android.content.Intent;
import android.graphics.drawable.Icon;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.policy.PolicyParser;
import com.vivo.unionsdk.policy.RuleUtils;
import com.vivo.unionsdk.policy.ShortcutItem;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.UIUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.utils.UrlHelpers;

/**
 * Entry point for the SDK's account, pay, exit, community and role-report calls. Most work is
 * posted to the handler thread. While isReady() is false, pay, payWithMode and init3 record a
 * deferred action in pendingAction (1, 2 and 6). There is only one slot, so a later deferred call
 * overwrites an earlier one.
 *
 * Routes payment, sign-pay, account and assist-view requests to the server through CommandClient.
 * Public requests run later on the handler, and requests that arrive before the session is ready
 * are held in the pending fields.
 */
public class SdkController {
    /**
     * Shortcut policy download failure counter: handleLoadFailure adds one and handleLoadSuccess
     * sets it back to zero.
     */
    private int shortcutLoadFailures;
    /**
     * Created lazily by the synchronized getInstance, so every caller of getInstance shares one
     * controller and its pending fields.
     */
    private static SdkController instance;
    /**
     * Application context stored by init2. While it is null, checkSdkReady throws
     * IllegalArgumentException and several public methods return early. releaseContext clears it,
     * which also lets a later init2 take the full setup path again.
     */
    Context context;
    /**
     * Only one loading dialog is tracked: showLoadingDialog dismisses a showing one before
     * replacing the reference, and dismissProgress closes whatever this field holds.
     */
    private ProgressDialog progressDialog;

    /**
     * Built by initMissOrderHandler with the handler given to init3. launchPluginUi and reportInfo
     * throw RuntimeException if it is still null after initialized2 was set.
     */
    private MissOrderManager accountDialogHandler;
    /**
     * Handler passed to init3. On the ready path an earlier handler is kept, while the not-ready
     * path overwrites it.
     */
    private MissOrderEventHandler missOrderHandler;

    /**
     * Set to true by initMissOrderHandler and to false when init3 finds no quick-pay support.
     * launchPluginUi and reportInfo only log and return while it is false.
     */
    private boolean initialized2;
    /**
     * Session created in init2. Its getState value drives checkSdkReady: only 0 counts as ready, 0
     * and 2 suppress the toast, and 0, 1 and 2 suppress the reconnect.
     */
    private SessionController loginStore;

    private String openId;
    private String authToken;
    private String userName;
    private String extraInfo;
    /**
     * The host's own package name, set in init2. isHostPackage compares callers against it, and
     * most commands are addressed with it.
     */
    private String packageName;

    /**
     * Launch type from VivoConfigInfo. Values 0 and 1 enable the AppTypeHelper calls, 2 makes pay
     * use the game's own ext uid, and pay maps -1 to 1 when registering an older client.
     */
    private int appType;
    private AppTypeHelper appTypeHelper;
    /**
     * PayController created in init2. It answers the capability checks (hasApkAbilityFirst,
     * Second, Third) and the pay gates such as startPay and jumpToPayActivity.
     */
    private PayController gameModeHelper;
    /**
     * Created on the handler thread on first addAccountCallback. As a HashSet, adding the same
     * callback twice keeps one entry, so it is notified once per event.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * PayCallback set by sendPayCommand and cleared by clearStateListener. dispatchPayCallback
     * calls it without clearing it, so it can receive several pushes.
     */
    private PayCallback pluginSession;

    private VivoExitCallback exitCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private SdkCallback phoneNumCallback;
    private SdkCallback sdkCallback;
    private VibrateStatusCallback vibrateStatusCallback;
    private OrderStatusCallback orderStatusCallback;
    private FillRealNameCallback realNameCallback;
    private GameTaskCallback gameTaskCallback;
    private FaceVerifyCallback faceVerifyCallback;

    private VivoCommunityCallback communityCallback;

    /**
     * Main-looper handler created in init2. postToHandler silently drops work while it is null, so
     * requests made before init2 get no callback at all.
     */
    private Handler handler;

    private int[] configFlags;
    private Activity activity;
    /**
     * payCallback, payInfo, rechargeInfo, signPayInfo, pendingSignPayCallback and payMode hold the
     * arguments of the one deferred request that pendingAction names. A later deferred call
     * overwrites them.
     */
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private VivoRechargeInfo rechargeInfo;
    private SignPayInfo signPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private int payMode;

    /**
     * Copied from VivoConfigInfo.isSelfCheck() in init2 and returned by isSecretaryEnabled.
     */
    private boolean exitEnabled = true;
    /**
     * Read only by refreshAssitView, where it lets a newer service version show the assist view
     * without a stored login entry.
     */
    private boolean initialized = true;
    /**
     * Thread built once in onInitResult and registered as a JVM shutdown hook. When run, it sends
     * a hide-assist-view command.
     */
    private Thread workerThread = null;
    /**
     * Pending pay callbacks keyed by the pay info's callback key, or by recharge transaction
     * number. Result methods look up and remove the entry, and dispatchPendingResults fails and
     * clears them all.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the agreement number. signPayResult removes the entry by the
     * orderId it receives.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();

    /**
     * Callbacks from sendCommandWithCallback keyed by the command id. A second request with the
     * same id replaces the first callback.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<>();

    /**
     * Which deferred request to replay in onInitResult. 0 is account flow, 1 pay, 2 payWithMode, 3
     * recharge, 4 registerLogin, 5 signPay, 6 miss-order setup, and -1 means none. Each ready path
     * resets it to -1.
     */
    private int pendingAction = -1;
    private SecretaryHandler secretaryHandler;

    /**
     * Becomes true only in registerSecretary. notifyMessageCount logs and drops counts until then.
     */
    private boolean secretaryReady = false;
    /**
     * Last login flag passed to reportShortcuts. It stays null until the first report, which is
     * what refreshShortcuts checks.
     */
    public Boolean loggedIn = null;

    /**
     * Static source of recharge transaction numbers, post-incremented per ready recharge. Starting
     * at 0, the first recharge gets "0" and the second "1".
     */
    private static int sRetryCount;
    /**
     * Counts assist-view refreshes done by dispatchPendingResults. It is only incremented, so that
     * path refreshes at most five times.
     */
    private int withholdRetryCount;
    private FillRealNameCallback fillRealNameCallback;

    /**
     * Activity captured with a deferred request. It is used to dismiss the loading dialog and as
     * the target when onInitResult replays the request.
     */
    private Activity pendingActivity;


    /**
     * signExtraC, serialNo, orderNo and the openId field above keep a deferred registerLogin call.
     * name goes to orderNo, age to signExtraC, age1 to openId and age2 to serialNo.
     */
    private String signExtraC;
    private String serialNo;
    private String orderNo;
    /**
     * Cached assist view position as {x, y}. It is loaded from SdkConfigStore on the first show
     * and updated by saveAssitViewPosition.
     */
    private int[] assitViewPosition;


    /**
     * Private so that getInstance is the only way to create the controller.
     */
    private SdkController() {
    }

    /**
     * Called from initSecretary only when the session is ready and the third capability is
     * present. Setting secretaryReady afterwards lets notifyMessageCount start forwarding counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        this.secretaryReady = true;
    }

    /**
     * Runs from init3 when ready, or from onInitResult for pendingAction 6. It sends the command
     * first, then builds the MissOrderManager from missOrderHandler and opens the gate used by
     * launchPluginUi and reportInfo.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        accountDialogHandler = new MissOrderManager(context, missOrderHandler);
        initialized2 = true;
    }

    /**
     * Called once at the end of a full init2. It adds an activity-state listener that shows, hides
     * or logs out around state changes, and a configuration listener that forwards changes to the
     * service.
     */
    private void registerListeners() {
        ActivityStateManager.getInstance().addListener(new SdkStateListener() {

            @Override
            public void onStateChanged(int state) {
                // State numbers come from ActivityStateManager. 4 refreshes the assist view, 5 and
                // 7 hide it and pause, 6 schedules a logout check, and other states do nothing.
                switch (state) {
                    case 4:
                        if (appType == 0 || appType == 1) {
                            if (appTypeHelper.isActive()) {
                                appTypeHelper.deactivate();
                            }
                        }
                        // refreshAssitView itself shows the view only while the state is 4.
                        // Deactivate runs before the refresh and resume after it, for the matching
                        // app types.
                        refreshAssitView(decrypt_string.decrypt(new int[]{64279, 76, 86, 116, 99, 126, 97, 126, 99, 110, 55, 69, 114, 100, 98, 122, 114, 74}));
                        if (appType == 0) {
                            appTypeHelper.resume();
                        }
                        return;
                    case 5:
                        // Hides with a 200 task id. hideAssitViewIfNeeded checks the state again,
                        // so nothing is hidden if the activity is back in state 4 by then.
                        hideAssitViewIfNeeded(200L, decrypt_string.decrypt(new int[]{1722, 225, 251, 217, 206, 211, 204, 211, 206, 195, 154, 234, 219, 207, 201, 223, 231}));
                        if (appType == 0) {
                            appTypeHelper.pause();
                            return;
                        }
                        return;
                    case 6:
                        // Acts only if the state is still 6 after the delay
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (ActivityStateManager.getInstance().getState() == 6) {
                                    // For app type 0 or 2, requestLogout only clears the
                                    // in-progress pay flag, and the activate call is reached for
                                    // types 0 and 1.
                                    requestLogout(20001);
                                    if (appType == 0 || appType == 1) {
                                        if (!appTypeHelper.isActive()) {
                                            appTypeHelper.activate();
                                        }
                                    }
                                }
                            }
                        }, 200L);
                        return;
                    case 7:
                        // State 7 hides with task id 0, where state 5 uses 200.
                        hideAssitViewIfNeeded(0L, decrypt_string.decrypt(new int[]{53790, 69, 95, 125, 106, 119, 104, 119, 106, 103, 62, 77, 106, 113, 110, 67}));
                        if (appType == 0) {
                            appTypeHelper.pause();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        // The configuration command is sent only when checkSdkReady(false) returns true, meaning
        // session state 0. No toast is shown from this background callback.
        this.context.registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (checkSdkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Public trigger for an assist view refresh. The view is shown only if the activity state is 4
     * and the refreshAssitView conditions hold.
     */
    public void notifyStatus() {
        refreshAssitView(decrypt_string.decrypt(new int[]{36632, 67, 89, 107, 107, 113, 108, 56, 74, 125, 116, 125, 121, 107, 125, 69}));
    }

    /**
     * Fails every outstanding request when the service side reports that pending results are lost.
     * Each pay callback gets -100, the phone and login callbacks get a fixed error, and the assist
     * view may be re-shown. Any exception is caught and logged.
     */
    public void dispatchPendingResults() {
        boolean hasActivity = true;
        if (ActivityStateManager.getInstance().getCurrentActivity() == null) {
            hasActivity = false;
        }
        String tag = decrypt_string.decrypt(new int[]{55789, 184, 131, 132, 130, 131, 160, 140, 131, 140, 138, 136, 159});
        LOG.i(tag, decrypt_string.decrypt(new int[]{18794, 5, 4, 56, 15, 7, 5, 30, 15, 57, 15, 24, 28, 3, 9, 15, 46, 3, 25, 9, 5, 4, 4, 15, 9, 30, 70, 74, 30, 5, 74, 9, 11, 6, 6, 8, 11, 9, 1, 74, 26, 11, 19, 74, 63, 36, 33, 36, 37, 61, 36, 70, 74, 3, 25, 56, 15, 25, 31, 7, 15, 74, 87, 74}) + hasActivity);
        try {
            // dispatchPayResult does not touch the map, so iterating and clearing afterwards is
            // consistent. With keys "A" and "B", each callback receives code -100 with an
            // OrderResultInfo whose transNo is its key.
            for (Map.Entry<String, VivoPayCallback> next : payCallbacks.entrySet()) {
                String key = next.getKey();
                VivoPayCallback value = next.getValue();
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            payCallbacks.clear();
            // dispatchPhoneNumResult and dispatchLoginResult each null their callback after
            // calling it, so a second dispatch has no effect.
            if (phoneNumCallback != null) {
                dispatchPhoneNumResult(decrypt_string.decrypt(new int[]{55182, 163, 191}), decrypt_string.decrypt(new int[]{47419, 72, 94, 73, 77, 82, 88, 94, 27, 95, 82, 72, 88, 84, 85, 85, 94, 88, 79}), null, null);
            }
            if (sdkCallback != null) {
                dispatchLoginResult(decrypt_string.decrypt(new int[]{55182, 163, 191}), decrypt_string.decrypt(new int[]{47419, 72, 94, 73, 77, 82, 88, 94, 27, 95, 82, 72, 88, 84, 85, 85, 94, 88, 79}), null);
            }
            // If init2 has not run, loginStore is null and the exception lands in the catch below,
            // after the callbacks above have already been failed.
            AccountInfo impl = loginStore.getImpl();
            // At most five attempts, and only while an activity is in front
            if (impl instanceof RemoteServiceConnector && hasActivity && !((RemoteServiceConnector) impl).isLegacyClient()
                    && withholdRetryCount < 5) {
                // The refresh runs only for a non-legacy RemoteServiceConnector with a foreground
                // activity. After the fifth pass this branch is skipped for the rest of the
                // process.
                withholdRetryCount += 1;
                LOG.d(tag, decrypt_string.decrypt(new int[]{10087, 8, 9, 53, 2, 10, 8, 19, 2, 52, 2, 21, 17, 14, 4, 2, 35, 14, 20, 4, 8, 9, 9, 2, 4, 19, 75, 71, 14, 20, 53, 2, 20, 18, 10, 14, 9, 0, 71, 14, 20, 71, 19, 21, 18, 2, 75, 71, 19, 8, 71, 20, 15, 8, 16, 71, 38, 20, 20, 14, 19, 49, 14, 2, 16}));
                refreshAssitView(decrypt_string.decrypt(new int[]{2271, 132, 156, 179, 182, 186, 177, 171, 255, 141, 186, 172, 170, 178, 186, 255, 139, 183, 186, 177, 255, 155, 182, 172, 188, 176, 177, 177, 186, 188, 171, 130}));
            }
            // OrderTracker gets the host package last, after the in-memory callbacks are failed.
            OrderTracker.getInstance().handle(this.packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{35363, 76, 77, 113, 70, 78, 76, 87, 70, 112, 70, 81, 85, 74, 64, 70, 103, 74, 80, 64, 76, 77, 77, 70, 64, 87, 3, 70, 81, 81, 76, 81, 3}) + e);
        }
    }

    /**
     * After this, checkSdkReady throws and calls that read context fail or return early. A
     * following init2 rebuilds the handler, the session and the listeners.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /**
     * Logs the key, then removes it. A key that is absent leaves the map unchanged.
     */
    private void removePayCallback(String str) {
        String str2 = decrypt_string.decrypt(new int[]{29779, 60, 61, 5, 58, 37, 60, 3, 50, 42, 21, 58, 61, 58, 32, 59, 127, 115, 48, 50, 63, 63, 17, 50, 48, 56, 24, 54, 42, 115, 110, 115}) + str;
        LOG.d(decrypt_string.decrypt(new int[]{1650, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}), str2);
        payCallbacks.remove(str);
    }

    /**
     * Sends one event whose only field is the given value. pay and payWithMode pass the order's
     * ext uid, which may be null or empty.
     */
    private void reportEvent(String value) {
        ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{53848, 105, 97, 96}), new String[]{decrypt_string.decrypt(new int[]{42897, 161}), value});
    }

    /**
     * Chooses how to open the forum page from the version code that Helpers.getAppVersionCode
     * returns for a decoded package name, and from whether InfoManager has a login entry for this
     * package.
     */
    private void jumpToPlatform() {
        boolean hasInfo;
        int appVersionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{2769, 178, 190, 188, 255, 167, 184, 167, 190, 255, 162, 181, 186, 161, 189, 164, 182, 184, 191}));
        if (InfoManager.getInstance().getInfoByPackage(this.packageName) != null) {
            hasInfo = true;
        } else {
            hasInfo = false;
        }
        // With an entry and version 1540 or higher, the indirect command is used. With an entry
        // and 600 to 1539, the URL template is used. Without an entry, 1500 or higher gives the
        // type 2 jump. Other cases use the client page. For example, version 1520 with an entry
        // takes the URL path.
        if (!hasInfo || appVersionCode < 600) {
            // Reached only without a login entry. A version of 1500 or more jumps with type 2 and
            // one boolean flag.
            if (!hasInfo && appVersionCode >= 1500) {
                HashMap<String, String> jumpParams = new HashMap<>();
                jumpParams.put(decrypt_string.decrypt(new int[]{4943, 35, 32, 40, 38, 33, 9, 61, 32, 34, 14, 60, 60, 38, 60, 59}), String.valueOf(true));
                JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, jumpParams);
                return;
            }
            // Fallback for a missing entry on an older version, or any entry below version 600. It
            // opens the client activity with the numeric page value 26 and a boolean flag.
            HashMap<String, String> jumpParams = new HashMap<>();
            jumpParams.put(decrypt_string.decrypt(new int[]{19626, 192, 245, 222, 211, 218, 207}), String.valueOf(26));
            jumpParams.put(decrypt_string.decrypt(new int[]{56835, 101, 108, 113, 96, 102, 74, 109, 112, 119, 98, 111, 111}), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(), decrypt_string.decrypt(new int[]{45806, 152, 135, 152, 129, 155, 128, 135, 129, 128, 212, 193, 193, 155, 128, 135, 129, 128, 192, 152, 135, 152, 129, 192, 141, 129, 131, 193, 129, 158, 139, 128, 132, 155, 131, 158}), this.context.getPackageName(), jumpParams);
            return;
        }
        // The service handles the forum jump itself from this version on, so only the command is
        // sent.
        if (appVersionCode >= 1540) {
            JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
            jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
            return;
        }
        // Version 600 to 1539 with an entry opens a built URL instead. Both params receive the
        // same decoded value.
        HashMap<String, String> jumpParams = new HashMap<>();
        jumpParams.put(decrypt_string.decrypt(new int[]{32444, 204, 221, 219, 217, 239, 213, 198, 217}), decrypt_string.decrypt(new int[]{52880, 161}));
        jumpParams.put(decrypt_string.decrypt(new int[]{4736, 232, 233, 228, 229, 206, 225, 246, 194, 225, 242}), decrypt_string.decrypt(new int[]{52880, 161}));
        String urlTemplate = decrypt_string.decrypt(new int[]{13763, 181, 170, 181, 172, 182, 173, 170, 172, 173, 249, 236, 236, 182, 173, 170, 172, 173, 237, 181, 170, 181, 172, 237, 160, 172, 174, 236, 172, 179, 166, 173, 169, 182, 174, 179, 252, 169, 156, 183, 186, 179, 166, 254, 242, 229, 183, 170, 183, 175, 166, 254, 230, 134, 251, 230, 130, 134, 230, 129, 130, 230, 134, 246, 230, 250, 135, 230, 250, 129, 229, 171, 246, 156, 175, 170, 173, 168, 254, 171, 183, 183, 179, 176, 230, 240, 130, 230, 241, 133, 230, 241, 133, 164, 162, 174, 166, 174, 161, 161, 176, 237, 181, 170, 181, 172, 237, 160, 172, 174, 237, 160, 173, 230, 241, 133, 174, 181, 160, 230, 241, 133, 174, 172, 167, 182, 175, 166, 161, 161, 176, 230, 240, 133, 172, 177, 170, 164, 170, 173, 230, 240, 135, 246, 246, 246, 230, 241, 245, 179, 162, 160, 168, 141, 162, 174, 166, 230, 240, 135, 167, 166, 165, 162, 182, 175, 183, 147, 162, 160, 168, 162, 164, 166, 141, 162, 174, 166, 229, 165, 172, 177, 160, 166, 147, 172, 177, 183, 177, 162, 170, 183, 254, 183, 177, 182, 166});
        // The decoded placeholder in the template is replaced with the host package before the
        // jump.
        JumpUtils.jumpTo(getTopActivity(), urlTemplate.replace(decrypt_string.decrypt(new int[]{31258, 126, 127, 124, 123, 111, 118, 110, 74, 123, 121, 113, 123, 125, 127, 84, 123, 119, 127}), this.packageName), this.packageName, jumpParams);
    }

    /**
     * A null info or an empty agreement number fails at once with code -1, and pay is not
     * reached. Otherwise the caller's info object is flagged as a withhold payment before pay,
     * and the flag stays set on that object after the call.
     */
    public void payWithHold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // The callback gets -1 with an OrderResultInfo built from the possibly null info, and
        // dispatchPayResult skips the callback if that result is null.
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
            return;
        }
        vivoPayInfo.setWithHoldPay(true);
        pay(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * Called when session setup finishes. It logs a summary and stops early when shortcut init is
     * disabled, the code is non-zero or the context is missing. Otherwise it wires CommandClient,
     * sends the launch, reconnect and restore commands, and replays the deferred request.
     */
    public void onInitResult(int code) {
        StringBuilder msg = new StringBuilder();

        msg.append(decrypt_string.decrypt(new int[]{8901, 170, 171, 150, 161, 174, 140, 171, 172, 177, 164, 172, 169, 160, 161, 233, 229, 182, 161, 174, 229, 172, 171, 163, 170, 255, 207, 204, 172, 171, 172, 177, 134, 170, 161, 160, 229, 248, 229}))
                .append(code)
                .append(decrypt_string.decrypt(new int[]{37329, 219, 216, 184, 191, 167, 190, 186, 180, 163, 241, 236, 241}))
                .append(loginStore.getImpl())
                .append(decrypt_string.decrypt(new int[]{63983, 229, 230, 142, 159, 159, 187, 150, 159, 138, 207, 210, 207}))
                .append(context == null ? null : buildSignature(context, context.getPackageName()))
                .append(decrypt_string.decrypt(new int[]{31461, 239, 236, 150, 129, 142, 179, 128, 151, 150, 140, 138, 139, 197, 216, 197}))
                .append("4870")
                .append(decrypt_string.decrypt(new int[]{13058, 8, 11, 113, 102, 105, 84, 103, 112, 76, 99, 111, 103, 34, 63, 34}))
                .append(decrypt_string.decrypt(new int[]{38003, 71, 93, 75, 93, 68, 93, 67}))
                .append(decrypt_string.decrypt(new int[]{8816, 122, 121, 19, 28, 25, 21, 30, 4, 32, 27, 23, 80, 77, 80}))
                .append(context == null ? null : context.getPackageName());

        String tag = decrypt_string.decrypt(new int[]{37616, 165, 158, 153, 159, 158, 189, 145, 158, 145, 151, 149, 130});
        LOG.i(tag, msg.toString());

        // When ShortcutInitializer is disabled, only the code is recorded. Nothing below runs,
        // including the replay of the deferred request.
        if (!ShortcutInitializer.getInstance().getEnabled()) {
            LOG.i(tag
                    , decrypt_string.decrypt(new int[]{36356, 107, 106, 87, 96, 111, 77, 106, 109, 112, 66, 109, 106, 109, 119, 108, 97, 96, 40, 36, 106, 107, 112, 36, 116, 101, 119, 119, 36, 116, 118, 109, 114, 101, 103, 125, 36, 118, 97, 112, 113, 118, 106}));
            ShortcutInitializer.getInstance().setReportState(code);
            return;
        }
        // For a non-zero code the deferred request stays stored. Its loading dialog is closed only
        // by the three-second timer in showLoadingDialog.
        if (code != 0)
            return;

        if (context == null)
            return;

        // InfoManager and CommandClient are set up, and the invoker is set from the session,
        // before the first sendCommandToServer below relies on them.
        InfoManager.getInstance().initContext(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(loginStore.getImpl());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        // The launch command carries the channel info and the formatted package version.
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLaunchCommand);

        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

        // Login state is restored only when a stored entry exists for the host package. If the
        // entry has a ref id that resolves, the parent entry is added as well.
        DetailInfo loginInfo = InfoManager.getInstance().getInfoByPackage(context.getPackageName());
        if (loginInfo != null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{21381, 234, 235, 214, 225, 238, 204, 235, 236, 241, 195, 236, 235, 236, 246, 237, 224, 225, 169, 165, 233, 234, 226, 236, 235, 165, 234, 245, 236, 225, 184}) + loginInfo.getAppName());
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(loginInfo);

            if (loginInfo.hasRefId()) {
                DetailInfo parentInfo = InfoManager.getInstance().getInfo(loginInfo.getRefId());
                if (parentInfo != null) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{46711, 24, 25, 36, 19, 28, 62, 25, 30, 3, 49, 30, 25, 30, 4, 31, 18, 19, 91, 87, 7, 5, 3, 87, 24, 7, 30, 19, 74}) + parentInfo.getAppName());
                    restoreLoginStateCommand.addParentParam(parentInfo);
                }
            }

            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
        }

        // Lets PayController continue any pay that was held.
        gameModeHelper.resumePay();

        ReportSender.init(context);

        // Same app types (0 and 1) that use AppTypeHelper in the state listener.
        if (appType == 0 || appType == 1) {
            appTypeHelper.loadAppType();
        }
        // The hook thread is created once per controller, but registration below runs on every
        // successful init result.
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
        try {
            // Runtime.addShutdownHook throws IllegalArgumentException for a thread already
            // registered, so a repeated successful init only logs here.
            Runtime.getRuntime().addShutdownHook(workerThread);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{64131, 236, 237, 208, 231, 232, 202, 237, 234, 247, 197, 234, 237, 234, 240, 235, 230, 231, 175, 163, 226, 231, 231, 208, 235, 246, 247, 231, 236, 244, 237, 203, 236, 236, 232, 163, 230, 251, 224, 230, 243, 247, 234, 236, 237, 185, 163}), e);
        }
        // Shows the assist view if the activity is in state 4.
        refreshAssitView(decrypt_string.decrypt(new int[]{27558, 253, 245, 206, 201, 209, 134, 226, 195, 192, 199, 211, 202, 210, 251}));

        // Resume the action that was requested before initialization finished
        if (pendingAction == 0) {
            // openAccountFlow is replayed with the saved activity, and its own Runnable resets
            // pendingAction once it finds the session ready.
            dismissProgress(pendingActivity);
            if (pendingActivity != null) {
                openAccountFlow(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgress(pendingActivity);
            // The pay fields are cleared after the replay. The replayed pay posts again and checks
            // readiness again, so if the session is still not ready it stores itself again and
            // shows a new dialog.
            if (pendingActivity != null && payInfo != null && payCallback != null) {
                pay(pendingActivity, payInfo, payCallback);
                pendingActivity = null;
                payInfo = null;
                payCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgress(pendingActivity);
            // The payWithMode replay reuses payMode. The stored fields are left in place, and
            // pendingAction is reset by payWithMode's Runnable when it proceeds.
            if (pendingActivity != null && payInfo != null && payCallback != null) {
                payWithMode(pendingActivity, payInfo, payCallback, payMode);
            }
        } else if (pendingAction == 3) {
            dismissProgress(pendingActivity);
            // recharge is replayed with the stored callback. Its ready path takes a fresh
            // transaction number from sRetryCount.
            if (pendingActivity != null && rechargeInfo != null && payCallback != null) {
                recharge(pendingActivity, rechargeInfo, payCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgress(pendingActivity);
            // registerLogin is replayed with the stored fields in the same argument order in which
            // they were saved.
            if (pendingActivity != null && orderNo != null) {
                registerLogin(pendingActivity, orderNo, signExtraC, openId, serialNo);
            }
        } else if (pendingAction == 5) {
            dismissProgress(pendingActivity);
            // The signPay replay clears the sign-pay fields afterwards, like the pay branch.
            if (pendingActivity != null && signPayInfo != null && pendingSignPayCallback != null) {
                signPay(pendingActivity, signPayInfo, pendingSignPayCallback);
                pendingActivity = null;
                signPayInfo = null;
                pendingSignPayCallback = null;
            }
        } else if (pendingAction == 6) {
            // Miss-order setup runs directly, without another readiness check.
            initMissOrderHandler();
        }
    }

    /**
     * Requires a finished init3. The missed-order query runs later on the handler thread, and the
     * event report is sent right away. The params argument is not read.
     */
    public void launchPluginUi(String params) {
        if (!initialized2) {
            LOG.e(decrypt_string.decrypt(new int[]{25921, 20, 47, 40, 46, 47, 12, 32, 47, 32, 38, 36, 51})
                    , decrypt_string.decrypt(new int[]{33587, 66, 70, 86, 65, 74, 124, 65, 87, 86, 65, 97, 86, 64, 70, 95, 71, 19, 94, 122, 64, 114, 80, 80, 86, 64, 64, 126, 90, 64, 64, 124, 65, 87, 86, 65, 19, 90, 64, 19, 85, 82, 95, 64, 86}));
            return;
        }

        // initialized2 true with no manager means initMissOrderHandler did not finish, so this
        // fails loudly instead of posting work that would throw later.
        if (accountDialogHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{27781, 200, 240, 246, 241, 165, 230, 228, 233, 233, 165, 247, 224, 226, 236, 246, 241, 224, 247, 202, 247, 225, 224, 247, 215, 224, 246, 240, 233, 241, 192, 243, 224, 235, 241, 205, 228, 235, 225, 233, 224, 247, 165, 227, 236, 247, 246, 241}));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                accountDialogHandler.queryMissedOrders();
            }
        });
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{39629, 244, 253, 255, 245}), new String[]{decrypt_string.decrypt(new int[]{45386, 122})});
    }

    /**
     * Returns null before init2 has created the session.
     */
    public AccountInfo getAccountInfo() {
        return loginStore == null ? null : loginStore.getImpl();
    }

    /**
     * Taken from ActivityStateManager, so it can be null when no activity is tracked.
     */
    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Reconnects the session unless it is already in state 0, where it only logs.
     */
    void refreshAccountState() {
        if (loginStore != null) {
            if (loginStore.getState() == 0) {
                LOG.d(decrypt_string.decrypt(new int[]{27947, 126, 69, 66, 68, 69, 102, 74, 69, 74, 76, 78, 89}), decrypt_string.decrypt(new int[]{6917, 108, 107, 115, 106, 110, 96, 119, 76, 107, 108, 113, 41, 37, 109, 100, 118, 37, 108, 107, 108, 113, 108, 100, 105, 108, 127, 96, 97, 41, 37, 119, 96, 113, 112, 119, 107}));
            } else {
                loginStore.connect();
            }
        }
    }

    /**
     * Returns the self-check flag read from VivoConfigInfo in init2, true until then.
     */
    public boolean isSecretaryEnabled() {
        return exitEnabled;
    }

    /**
     * The secretary dialog needs the session in state 0 and the third capability. Otherwise the
     * request ends without any feedback.
     */
    public void showSecretaryDialog() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Passes reason 20002 to requestLogout, which acts only for app types other than 0 and 2.
     */
    public void openSecretaryPage() {
        requestLogout(20002);
    }

    /**
     * Only refreshes the assist view, under the same state-4 rule.
     */
    public void openAccountCenter() {
        refreshAssitView(decrypt_string.decrypt(new int[]{17577, 242, 250, 204, 221, 221, 192, 199, 206, 218, 137, 251, 204, 216, 220, 204, 218, 221, 244}));
    }

    /**
     * Read by the static isHostPackage and queryAppType through the singleton.
     */
    private String getTargetPackage() {
        return packageName;
    }

    private int getLaunchType() {
        return appType;
    }

    /**
     * A missing info or empty cp order number fails at once with -1. Otherwise the info is marked
     * as pushed by the SDK before the normal pay flow.
     */
    public void pay3(final Activity activity, final VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        // The mark is set on the caller's object and stays set after the call.
        payInfo.setPushBySdk(true);
        pay(activity, payInfo, callback);
    }

    /**
     * Results 0 and 1 are sent to account callbacks as a logout event carrying that result as the
     * reason. Other results only clear the in-progress pay flag. The assist view is hidden in
     * every case.
     */
    public void onLoginResult(int result) {
        LOG.i(decrypt_string.decrypt(new int[]{21547, 126, 69, 66, 68, 69, 102, 74, 69, 74, 76, 78, 89})
                , decrypt_string.decrypt(new int[]{5977, 54, 55, 12, 42, 60, 43, 21, 54, 62, 54, 44, 45, 116, 116, 117, 121, 58, 54, 61, 60, 121, 100, 121}) + result);
        if (result == 0 || result == 1) {
            dispatchAccountEvent(2, null, result);
        } else if (gameModeHelper != null) {
            gameModeHelper.clearInProgress();
        }
        hideAssitView(context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{20204, 183, 173, 143, 143, 131, 153, 130, 152, 204, 160, 131, 139, 131, 153, 152, 177}));
    }

    /**
     * Counts are dropped until registerSecretary has run. After that they go straight to the
     * handler given to initSecretary.
     */
    public void notifyMessageCount(int count) {
        if (!secretaryReady) {
            LOG.e(decrypt_string.decrypt(new int[]{54766, 187, 128, 135, 129, 128, 163, 143, 128, 143, 137, 139, 156})
                    , decrypt_string.decrypt(new int[]{22754, 141, 140, 177, 135, 129, 144, 135, 150, 131, 144, 155, 183, 140, 144, 135, 131, 134, 161, 138, 131, 140, 133, 135, 134, 194, 143, 171, 145, 163, 129, 129, 135, 145, 145, 177, 135, 129, 144, 135, 150, 131, 144, 155, 194, 139, 145, 194, 132, 131, 142, 145, 135}));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * The level is passed unchecked. The command is sent only in session state 0 and when the
     * first capability is present; otherwise a warning is logged.
     */
    public void setCoolLightLevel(final int level) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Confirms a pending exit request: reason 20000 goes to requestLogout, then onExitConfirm is
     * called and the callback is dropped. Without a pending callback only the pay flag is cleared.
     */
    public void exitWithReason(String reason) {
        LOG.d(decrypt_string.decrypt(new int[]{27196, 105, 82, 85, 83, 82, 113, 93, 82, 93, 91, 89, 78})
                , decrypt_string.decrypt(new int[]{31821, 34, 35, 24, 35, 36, 34, 35, 8, 53, 36, 57, 9, 36, 44, 33, 34, 42, 8, 53, 36, 57, 14, 34, 35, 43, 36, 63, 32, 97, 109, 61, 38, 42, 3, 44, 32, 40, 109, 112, 109}) + reason);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        if (gameModeHelper != null) {
            gameModeHelper.clearInProgress();
        }
    }

    /**
     * The Runnable either defers (pendingAction 0 with a loading dialog) or, when ready, reloads
     * channel info and asks PayController whether to jump. The jump is a JumpCommand of type 2
     * with the gathered params.
     */
    public void openAccountFlow(final Activity activity) {
        if (activity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(new int[]{11660, 217, 226, 229, 227, 226, 193, 237, 226, 237, 235, 233, 254});
                // When not ready, isReady has already shown its toast, and the dialog then covers
                // the wait for onInitResult.
                if (!isReady()) {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showLoadingDialog(activity);
                    LOG.i(tag, decrypt_string.decrypt(new int[]{61152, 131, 136, 133, 131, 139, 179, 132, 139, 169, 142, 137, 148, 192, 221, 192, 134, 129, 140, 147, 133}));
                    return;
                }
                ChannelInfoManager.getInstance().loadChannelInfo();
                pendingAction = -1;

                // The jump is sent only when startPayByType returns true for this activity and app
                // type.
                if (gameModeHelper.startPayByType(activity, appType)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(decrypt_string.decrypt(new int[]{38547, 255, 252, 244, 250, 253, 213, 225, 252, 254, 210, 224, 224, 250, 224, 231}), String.valueOf(false));

                    String configValue = SdkConfigStore.getInstance(context).getConfigValue();
                    params.put(decrypt_string.decrypt(new int[]{28471, 91, 86, 68, 67, 123, 88, 80, 94, 89, 120, 71, 82, 89, 126, 83}), configValue);
                    // A third flag is added only when ConfigManager reports the package as
                    // enabled.
                    if (ConfigManager.getInstance(activity).isEnabled(activity.getPackageName(), false)){
                        LOG.i(tag, decrypt_string.decrypt(new int[]{8796, 48, 51, 59, 53, 50, 112, 124, 46, 57, 44, 51, 46, 40, 29, 63, 40, 53, 42, 61, 40, 57, 124, 53, 47, 124, 40, 46, 41, 57}));
                        params.put(decrypt_string.decrypt(new int[]{17285, 236, 246, 196, 230, 241, 236, 243, 228, 241, 224}), String.valueOf(true));
                    }
                    ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{6021, 180, 188, 179}), new String[]{decrypt_string.decrypt(new int[]{4641, 17})});
                    JumpCommand command = new JumpCommand(
                            activity,
                            2,
                            params
                    );
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Builds the pay command map and may rewrite the info's uid fields. For app type 1 with a
     * stored entry, if the info's ext uid is "u1" and the entry's is "d1", the map gets "d1" as
     * the token field and "u1" as the extra openid field.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String tokenToSign = null;
        String openId = null;
        // The game's own ext uid is kept before the stored entry overwrites it on the info.
        if (this.appType == 1) {
            openId = payInfo.getExtUid();
            DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(this.packageName);
            if (detailInfo != null) {
                tokenToSign = detailInfo.getExtUid();
                // Uid, ext uid and token on the caller's VivoPayInfo are replaced by the stored
                // entry's values, so the change shows in later toMapParams calls.
                payInfo.setUid(detailInfo.getEffectiveId());
                payInfo.setExtUid(detailInfo.getExtUid());
                payInfo.setToken(detailInfo.getToken());
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{21523, 70, 125, 122, 124, 125, 94, 114, 125, 114, 116, 118, 97}), decrypt_string.decrypt(new int[]{60397, 157, 140, 148, 193, 205, 128, 172, 157, 157, 185, 148, 157, 136, 205, 132, 158, 205, 132, 131, 155, 140, 129, 132, 137, 205, 153, 148, 157, 136}));
        }
        // The token field is put even when it is null, which happens for every type except 1 with
        // a stored entry.
        Map<String, String> params = payInfo.toMapParams();
        params.put(decrypt_string.decrypt(new int[]{32747, 152, 143, 128, 164, 155, 142, 133, 130, 143}), tokenToSign);
        // The openid field is added only for type 1, and only when the kept value is neither null
        // nor empty.
        if (!(openId == null || TextUtils.isEmpty(openId))) {
            params.put(decrypt_string.decrypt(new int[]{55593, 74, 89, 96, 71, 89, 92, 93, 108, 81, 93, 102, 89, 76, 71, 64, 77}), openId);
        }
        return params;
    }

    /**
     * Same as pay3.
     */
    public void pay2(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        pay3(context, payInfo, callback);
    }

    /**
     * Same checks and mark as pay3, then goes through payWithMode with the given type as the mode.
     */
    public void payWithType(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        // The mark stays on the caller's info after the call.
        payInfo.setPushBySdk(true);
        payWithMode(context, payInfo, callback, type);
    }

    /**
     * Forwards the uid to the miss-order manager, and does nothing before init3 has built it.
     */
    public void notifyAccountChanged(String uid) {
        if (this.accountDialogHandler != null) {
            this.accountDialogHandler.handleMissedOrders(uid);
        }
    }

    /**
     * One-shot: the callback is cleared after one status is delivered, so later statuses are
     * ignored until queryVibrateStatus stores a new one.
     */
    public void onVibrateStatus(int status) {
        if (this.vibrateStatusCallback != null) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    /**
     * Debug log of the full pay info through its toString.
     */
    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(decrypt_string.decrypt(new int[]{22575, 122, 65, 70, 64, 65, 98, 78, 65, 78, 72, 74, 93}), decrypt_string.decrypt(new int[]{52537, 86, 87, 111, 80, 79, 86, 105, 88, 64, 106, 77, 88, 75, 77, 21, 25, 73, 88, 64, 112, 87, 95, 86, 25, 4, 25}) + payInfo);
    }

    /**
     * True only when the singleton's stored package equals the caller's package. Before init2 the
     * stored package is null, so this is false.
     */
    private static boolean isHostPackage(Context context) {
        String targetPackage = getInstance().getTargetPackage();
        return !TextUtils.isEmpty(targetPackage) && targetPackage.equals(context.getPackageName());
    }

    /**
     * Drops the order status callback, so reportProgress becomes a no-op.
     */
    public void clearOrderListener() {
        this.orderStatusCallback = null;
    }

    /**
     * App types 0 and 2 only clear the pay flag. Others send the logout command when the version
     * is at least 1500 or a login entry exists. For example, version 1400 with an entry sends it,
     * and 1400 without one does not.
     */
    public void requestLogout(int reason) {
        if (this.appType == 0 || this.appType == 2) {
            if (this.gameModeHelper != null) {
                this.gameModeHelper.clearInProgress();
                return;
            }
            return;
        }
        if (this.context != null) {
            // An entry for the host package counts as a logged-in account here.
            boolean hasInfo = InfoManager.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
            LOG.i(decrypt_string.decrypt(new int[]{5292, 249, 194, 197, 195, 194, 225, 205, 194, 205, 203, 201, 222}), decrypt_string.decrypt(new int[]{11739, 169, 190, 170, 174, 190, 168, 175, 151, 180, 188, 180, 174, 175, 247, 251, 169, 190, 170, 174, 190, 168, 175, 152, 180, 191, 190, 251, 230, 251}) + reason + decrypt_string.decrypt(new int[]{43056, 28, 16, 89, 67, 124, 95, 87, 89, 94, 16, 13, 16}) + hasInfo);
            // Older service app versions only get the command when an info entry exists
            if (1500 <= Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{45271, 180, 184, 186, 249, 161, 190, 161, 184, 249, 164, 179, 188, 167, 187, 162, 176, 190, 185})) || hasInfo) {
                // The reason code given by the caller, such as 20000 to 20002 from this class, is
                // the command's only parameter.
                ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
                cmd.setCommandParams(reason);
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            }
        }
    }

    /**
     * Forwarded only when initSecretary has stored a handler.
     */
    public void notifySecretaryEnable(boolean isEnable, int showMessage) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(isEnable, showMessage);
        }
    }

    /**
     * Requires session state 0 and the second capability. Without that capability a warning is
     * logged and the effect id is not sent.
     */
    public void vibrate(int effectID) {
        postToHandler(new Runnable() {
            public void run() {
                if (SdkController.this.isReady()) {
                    if (!SdkController.this.gameModeHelper.hasApkAbilitySecond()) {
                        LOG.w(decrypt_string.decrypt(new int[]{45802, 191, 132, 131, 133, 132, 167, 139, 132, 139, 141, 143, 152}), decrypt_string.decrypt(new int[]{56290, 133, 131, 143, 135, 180, 139, 128, 144, 131, 150, 135, 194, 139, 145, 194, 140, 141, 150, 194, 145, 151, 146, 146, 141, 144, 150, 206, 194, 146, 142, 135, 131, 145, 135, 194, 151, 146, 134, 131, 150, 135, 194, 150, 138, 135, 194, 131, 146, 137, 194, 148, 135, 144, 145, 139, 141, 140}));
                        return;
                    }
                    GameVibrateCommand cmd = new GameVibrateCommand();
                    cmd.setEffectID(effectID);
                    CommandClient.getInstance().sendCommandToServer(SdkController.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Same readiness and capability gate as vibrate.
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            public void run() {
                if (SdkController.this.isReady()) {
                    if (!SdkController.this.gameModeHelper.hasApkAbilitySecond()) {
                        LOG.w(decrypt_string.decrypt(new int[]{43751, 178, 137, 142, 136, 137, 170, 134, 137, 134, 128, 130, 149}), decrypt_string.decrypt(new int[]{29818, 25, 27, 20, 25, 31, 22, 44, 19, 24, 8, 27, 14, 31, 90, 19, 9, 90, 20, 21, 14, 90, 9, 15, 10, 10, 21, 8, 14, 86, 90, 10, 22, 31, 27, 9, 31, 90, 15, 10, 30, 27, 14, 31, 90, 14, 18, 31, 90, 27, 10, 17, 90, 12, 31, 8, 9, 19, 21, 20}));
                        return;
                    }
                    CancelVibrateCommand cmd = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(SdkController.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Delivers the channel query result to the stored one-shot callback as a map of code, optional
     * token and optional uid. For three specific codes, a separate report map is then built and
     * passed to ReportSender. Any Throwable is caught and logged.
     */
    public void dispatchLoginResult(String code, String uid, String accessToken) {
        String head = decrypt_string.decrypt(new int[]{34188, 188});
        String cancelCode = decrypt_string.decrypt(new int[]{58189, 120});
        String messageCode = decrypt_string.decrypt(new int[]{51152, 231});
        String exception = decrypt_string.decrypt(new int[]{35076, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118});
        try {
            // No callback is stored unless queryMsChannel reached its send step, so results
            // without one are ignored.
            if (this.sdkCallback != null) {
                LOG.d(exception, decrypt_string.decrypt(new int[]{61619, 220, 221, 244, 214, 199, 254, 192, 240, 219, 210, 221, 221, 214, 223, 225, 214, 192, 198, 223, 199, 159, 147, 208, 219, 210, 221, 221, 214, 223, 147, 142, 147}) + accessToken);
                HashMap<String, String> ssoInfo = new HashMap();
                ssoInfo.put(decrypt_string.decrypt(new int[]{54821, 64, 87, 87, 102, 74, 65, 64}), code);
                if (!TextUtils.isEmpty(accessToken)) {
                    ssoInfo.put(decrypt_string.decrypt(new int[]{11137, 236, 242, 222, 226, 233, 224, 239, 239, 228, 237}), accessToken);
                }
                if (!TextUtils.isEmpty(uid)) {
                    ssoInfo.put(decrypt_string.decrypt(new int[]{50683, 158, 137, 137, 178, 149, 157, 148}), uid);
                }
                // The callback is cleared right after it runs, so a repeated result is dropped.
                this.sdkCallback.onSdkResult(ssoInfo);
                this.sdkCallback = null;
                // The report map is a new map. The caller's map is not changed after delivery.
                if (TextUtils.equals(code, head) || TextUtils.equals(code, cancelCode) || TextUtils.equals(code, messageCode)) {
                    ssoInfo = new HashMap();
                    ssoInfo.put(decrypt_string.decrypt(new int[]{54274, 105, 103, 123}), decrypt_string.decrypt(new int[]{41527, 3, 3, 5}));
                    if (TextUtils.equals(code, head)) {
                        ssoInfo.put(decrypt_string.decrypt(new int[]{48626, 128, 151, 129, 135, 158, 134}), decrypt_string.decrypt(new int[]{49616, 225}));
                        ssoInfo.put(decrypt_string.decrypt(new int[]{10787, 78, 80, 124, 64, 75, 66, 77, 77, 70, 79, 124, 74, 77, 69, 76}), accessToken);
                    }
                    if (TextUtils.equals(code, cancelCode)) {
                        ssoInfo.put(decrypt_string.decrypt(new int[]{48626, 128, 151, 129, 135, 158, 134}), decrypt_string.decrypt(new int[]{50834, 191, 166}));
                    }
                    if (TextUtils.equals(code, messageCode)) {
                        ssoInfo.put(decrypt_string.decrypt(new int[]{48626, 128, 151, 129, 135, 158, 134}), decrypt_string.decrypt(new int[]{58943, 18, 12}));
                    }
                    // Each of the three codes adds its own result value, and only the first also
                    // carries the access token.
                    ReportSender.addPackageInfo(ssoInfo, this.context);
                }
            }
        } catch (Throwable t) {
            LOG.e(exception, decrypt_string.decrypt(new int[]{64135, 232, 233, 192, 226, 243, 202, 244, 196, 239, 230, 233, 233, 226, 235, 213, 226, 244, 242, 235, 243}), t);
        }
    }

    /**
     * Must be called before any other request. The first call stores the application context and
     * builds the session and helpers; later calls only flush the event cache.
     */
    public void init2(Context context, String gameid, boolean debug, VivoConfigInfo info) {
        // The event cache keys are loaded before the early return, so both paths can use the
        // cache.
        EventCache.ensureKeysLoaded(context);
        // A second call while initialized flushes cached events and returns without touching the
        // existing session or listeners.
        if (this.context != null) {
            LOG.w(decrypt_string.decrypt(new int[]{50193, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99}), decrypt_string.decrypt(new int[]{21355, 29, 2, 29, 4, 75, 24, 15, 0, 75, 3, 10, 24, 75, 2, 5, 2, 31, 10, 2, 7, 14, 15, 74}));
            EventCache.flushCache(false, this.context);
            return;
        }
        // The application context is kept rather than the caller's context, so no activity is held
        // by the singleton.
        this.context = context.getApplicationContext();
        this.initialized = true;
        SdkConfigManager manager = SdkConfigManager.getInstance();
        // SdkConfigManager gets the caller's context, the game id and the config info before the
        // fields below read that info.
        manager.init(context, gameid, info);
        this.exitEnabled = info.isSelfCheck();
        this.appType = info.getAppType();
        this.packageName = this.context.getPackageName();
        LOG.i(decrypt_string.decrypt(new int[]{50193, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99}), decrypt_string.decrypt(new int[]{47721, 42, 57, 73, 0, 7, 31, 6, 2, 12, 73, 0, 7, 0, 29, 69, 73, 25, 2, 14, 73, 84, 73}) + this.packageName);
        // The handler is created before the helpers and listeners that post to it.
        this.handler = new Handler(this.context.getMainLooper());
        this.appTypeHelper = new AppTypeHelper(this.context, this.appType);
        this.gameModeHelper = new PayController(this.context);
        // The session is created for every call, but connects here only when ShortcutInitializer
        // is enabled.
        this.loginStore = new SessionController(this.context, gameid, this.appType);
        if (ShortcutInitializer.getInstance().getEnabled()) {
            this.loginStore.connect();
        }
        // The startup report is sent only when ConfigManager's flag for the package is true.
        if (ConfigManager.getInstance(context).getBoolean(context.getPackageName(), false)) {
            ShortcutInitializer.getInstance().reportStartup(context);
        }
        // Listeners are registered last, once the handler, app type helper and session they use
        // exist.
        registerListeners();
    }

    /**
     * Parses the state into an int, with -100 when it is empty or not a number, then removes the
     * callback stored under orderId and calls it. For example, "0" gives 0 and "x" gives -100. An
     * empty orderId does nothing.
     */
    public void signPayResult(String state, String tradeNo, String orderId) {
        String TAG = decrypt_string.decrypt(new int[]{19052, 3, 2, 63, 5, 11, 2, 60, 13, 21, 62, 9, 31, 25, 0, 24, 64, 76, 30, 9, 31, 25, 0, 24, 47, 3, 8, 9, 81}) + state
                + decrypt_string.decrypt(new int[]{41037, 109, 97, 44, 42, 63, 40, 40, 32, 40, 35, 57, 3, 34, 112}) + tradeNo
                + decrypt_string.decrypt(new int[]{6575, 143, 131, 204, 223, 238, 200, 221, 202, 202, 194, 202, 193, 219, 225, 192, 146}) + orderId;
        String head = decrypt_string.decrypt(new int[]{49118, 139, 176, 183, 177, 176, 147, 191, 176, 191, 185, 187, 172});
        LOG.d(head, TAG);
        if (!TextUtils.isEmpty(orderId)) {
            int state1 = -100;
            try {
                // A null or empty state keeps -100 without attempting the parse.
                if (!TextUtils.isEmpty(state)) {
                    state1 = Integer.valueOf(state).intValue();
                }
            } catch (NumberFormatException e) {
                LOG.i(head, e.toString());
            }
            // Removing before calling means each agreement number is answered once, and an unknown
            // id is ignored.
            SignPayResultCallback callBack = this.signPayCallbacks.remove(orderId);
            if (callBack != null) {
                callBack.onSignPayResult(state1, tradeNo);
            }
        }
    }

    /**
     * Shows a toast when the state is not 0 or 2, and may throw like checkSdkReady.
     */
    private boolean isReady() {
        return checkSdkReady(true);
    }

    /**
     * Cancels a pending exit request: onExitCancel is called and the callback is dropped. Without
     * one, only the log remains.
     */
    public void notifyExitCancel(String query) {
        String TAG = decrypt_string.decrypt(new int[]{7369, 156, 167, 160, 166, 167, 132, 168, 167, 168, 174, 172, 187});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{44001, 142, 143, 180, 143, 136, 142, 143, 164, 153, 136, 149, 165, 136, 128, 141, 142, 134, 165, 136, 146, 140, 136, 146, 146, 205, 193, 145, 138, 134, 175, 128, 140, 132, 193, 220, 193}) + query);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    /**
     * Reads the account id from ConfigManager for the stored context.
     */
    public String getAccountId() {
        return ConfigManager.getInstance(this.context).getAccountId();
    }

    /**
     * Shows a non-cancelable wait dialog on the given activity. After three seconds it is
     * dismissed, and a toast is shown if the session is still not in state 0. Finishing or null
     * activities get no dialog and no timer.
     */
    private void showLoadingDialog(final Activity context) {
        if (context != null && !context.isFinishing()) {
            // A dialog already on screen is dismissed first, so repeated deferred calls leave one
            // dialog.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            // The message comes from ResourceText.resolve with a decoded argument.
            this.progressDialog.setMessage(ResourceText.resolve(decrypt_string.decrypt(new int[]{32128, 165, 229, 182, 165, 225, 228, 165, 225, 179, 165, 229, 181, 165, 185, 227, 165, 225, 184, 165, 229, 181, 165, 184, 184, 165, 185, 228, 165, 229, 181, 165, 225, 183, 165, 184, 226, 165, 229, 181, 165, 184, 227, 165, 185, 182, 165, 229, 230, 165, 226, 227, 165, 184, 227, 165, 229, 184, 165, 225, 230, 165, 226, 183, 165, 229, 183, 165, 225, 184, 165, 184, 228, 165, 229, 181, 165, 184, 176, 165, 185, 185})));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            // The timer runs even if onInitResult dismissed the dialog earlier. dismissProgress
            // then dismisses an already hidden dialog.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SdkController.this.dismissProgress(context);
                    // The toast is shown only when the session exists and is not ready at that
                    // moment.
                    if (SdkController.this.loginStore != null && SdkController.this.loginStore.getState() != 0) {
                        Toast.makeText(SdkController.this.context, ResourceText.resolve(decrypt_string.decrypt(new int[]{5419, 93, 66, 93, 68, 14, 78, 29, 14, 18, 72, 14, 19, 79, 14, 78, 30, 14, 19, 74, 14, 74, 26, 14, 78, 30, 14, 74, 78, 14, 19, 18, 14, 78, 30, 14, 19, 30, 14, 74, 19, 14, 78, 29, 14, 19, 77, 14, 18, 25, 14, 78, 31, 14, 73, 73, 14, 73, 29, 14, 78, 29, 14, 74, 79, 14, 74, 24, 14, 78, 30, 14, 18, 72, 14, 74, 19, 14, 78, 30, 14, 19, 19, 14, 18, 79, 14, 78, 30, 14, 74, 28, 14, 19, 73, 14, 78, 30, 14, 19, 72, 14, 18, 29, 14, 78, 77, 14, 73, 72, 14, 19, 72, 14, 78, 19, 14, 74, 77, 14, 73, 28, 14, 78, 28, 14, 74, 19, 14, 19, 79, 14, 78, 30, 14, 19, 27, 14, 18, 18, 5, 5, 5})), 0).show();
                    }
                }
            }, 3000L);
        }
    }


    /**
     * Sets up miss-order handling. Without quick-pay support it reports, closes the gate and
     * stops. A null context or handler throws. Otherwise it installs now when ready, or defers as
     * pendingAction 6.
     */
    public void init3(Context context, MissOrderEventHandler handler) {
        // This reads gameModeHelper, so it needs a completed init2.
        boolean isHigh = gameModeHelper.supportsQuickPay(context);
        String TAG = decrypt_string.decrypt(new int[]{15908, 113, 74, 77, 75, 74, 105, 69, 74, 69, 67, 65, 86});
        if (!isHigh) {
            ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{44878, 119, 126, 125, 124}), new String[0]);
            this.initialized2 = false;
            LOG.e(TAG, decrypt_string.decrypt(new int[]{24044, 158, 137, 139, 133, 159, 152, 137, 158, 163, 158, 136, 137,
                    158, 190, 137, 159, 153, 128, 152, 169, 154, 137, 130, 152, 164, 141, 130, 136, 128, 137, 158, 204,
                    143, 132, 137, 143, 135, 170, 131, 158, 173, 143, 143, 137, 159, 159, 161, 133, 159, 159, 163, 158,
                    136, 137, 158, 204, 133, 159, 204, 138, 141, 128, 159, 137}));
            return;
        }

        // Checked after the quick-pay test, so a missing context only throws on devices with
        // quick-pay support.
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{59212, 1, 57, 63, 56, 108, 47, 45, 32, 32, 108,
                    37, 34, 37, 56, 31, 40, 39, 108, 42, 37, 62, 63, 56}));
        }

        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{12219, 246, 210, 200, 200, 244, 201, 223, 222,
                    201, 254, 205, 222, 213, 207, 243, 218, 213, 223, 215, 222, 201, 155, 213, 212, 207, 155, 213, 206,
                    215, 215}));
        }

        // isReady can show the not-ready toast before the request is deferred.
        if (isReady()) {
            this.pendingAction = -1;
            // On the ready path the first stored handler wins, and a later handler is ignored.
            if (this.missOrderHandler == null) {
                this.missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            // The handler is stored now and installed when onInitResult gets code 0.
            this.pendingAction = 6;
            this.missOrderHandler = handler;
            LOG.i(TAG, decrypt_string.decrypt(new int[]{10160, 211, 216, 213, 211, 219, 227, 212, 219, 249, 222, 217, 196,
                    144, 141, 144, 214, 209, 220, 195, 213}));
        }
    }

    /**
     * Forwards progress to the callback set by sendOrderCommand, if it is still set.
     */
    public void reportProgress(int progress) {
        OrderStatusCallback callback = orderStatusCallback;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    // Disables and removes the matching dynamic shortcuts (API 25 and above).
    private void removeDynamicShortcuts2(Context context) {
        // Dynamic shortcut APIs exist from API level 25. Below that the method only logs.
        int sdkVersion = Build.VERSION.SDK_INT;
        String TAG = decrypt_string.decrypt(new int[]{28297, 220, 231, 224, 230, 231, 196, 232, 231, 232, 238, 236, 251});
        if (sdkVersion >= 25) {
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{56653, 62, 37, 34, 63, 57, 46, 56, 57}));
                List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

                List<String> shortcutIds = new ArrayList<>();
                for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                    String shortId = shortcutInfo.getId();
                    // Only IDs with a fixed decoded prefix are collected.
                    if (shortId.startsWith(decrypt_string.decrypt(new int[]{23105, 55, 40, 55, 46, 30, 52, 47, 40, 46, 47, 30, 50,
                            41, 46, 51, 53, 34, 52, 53, 30}))) {
                        shortcutIds.add(shortcutInfo.getId());
                    }
                }

                // Shortcuts are disabled before removal, and nothing is called when no ID matched.
                if (!shortcutIds.isEmpty()) {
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

    /**
     * Needs a non-empty list and a finished init3. It posts reportComplete to the handler, then
     * joins the list and reports it with a flag from hasTrackedTransNo. An empty or null list only
     * logs.
     */
    public void reportInfo(final List<String> eventList) {
        String TAG = decrypt_string.decrypt(new int[]{46882, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80});
        if (eventList != null && !eventList.isEmpty()) {

            // Without init3 the list is dropped after a log.
            if (!initialized2) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{9164, 189, 185, 169, 190, 181, 131, 190, 168, 169, 190, 158,
                        169, 191, 185, 160, 184, 236, 161, 133, 191, 141, 175, 175, 169, 191, 191, 129, 165, 191, 191,
                        131, 190, 168, 169, 190, 236, 165, 191, 236, 170, 173, 160, 191, 169}));
                return;
            }

            // The gate is open but the manager is missing, so it throws before posting work that
            // would fail later.
            if (accountDialogHandler == null) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{31667, 254, 198, 192, 199, 147, 208, 210,
                        223, 223, 147, 193, 214, 212, 218, 192, 199, 214, 193, 252, 193, 215, 214, 193, 225, 214, 192,
                        198, 223, 199, 246, 197, 214, 221, 199, 251, 210, 221, 215, 223, 214, 193, 147, 213, 218, 193,
                        192, 199}));
            }

            // The event report runs later on the handler thread, while hasTrackedTransNo below runs
            // right away on the caller's thread. hasTrackedTransNo can therefore finish first.
            postToHandler(new Runnable() {
                public void run() {
                    SdkController.this.accountDialogHandler.reportComplete(eventList);
                }
            });

            // Joined with a decoded separator between items and none after the last. For
            // ["a","b","c"] the result is "a", separator, "b", separator, "c".
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < eventList.size(); i++) {
                joined.append(eventList.get(i));
                if (i < eventList.size() - 1) {
                    joined.append(decrypt_string.decrypt(new int[]{34946, 174}));
                }
            }

            // Asked on the caller's thread, so the result may not reflect the posted
            // reportComplete.
            boolean handled = accountDialogHandler.hasTrackedTransNo(eventList);
            if (!TextUtils.isEmpty(joined.toString())) {
                // The flag is one of two decoded one-character values, chosen by the tracking
                // result.
                String checkSdkReady = handled ? decrypt_string.decrypt(new int[]{34997, 132})
                        : decrypt_string.decrypt(new int[]{62388, 132});
                ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{33684, 173, 164, 167, 164}), new String[]{checkSdkReady, joined.toString()});
            }
            return;
        }
        LOG.e(TAG, decrypt_string.decrypt(new int[]{49228, 61, 57, 41, 62, 53, 3, 62, 40, 41, 62, 30, 41, 63, 57, 32, 56,
                108, 32, 37, 63, 56, 108, 37, 63, 108, 34, 57, 32, 32}));
    }


    /**
     * Stores the exit callback on the handler thread. It confirms immediately unless the session
     * uses a RemoteServiceConnector that does not use callback registration; in that case a
     * JumpCommand of type 31 is sent and the answer comes through exitWithReason or
     * notifyExitCancel.
     */
    public void requestExit(final Activity activity, final VivoExitCallback exitCallback) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            public void run() {
                // A newer exit request replaces an unanswered older one, so the older callback is
                // never called.
                SdkController.this.exitCallback = exitCallback;
                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                if (accountInfo instanceof RemoteServiceConnector) {
                    boolean filterExit = ((RemoteServiceConnector) accountInfo).usesCallBackRegistration();
                    // Confirms immediately when usesCallBackRegistration is true.
                    if (filterExit) {
                        SdkController.this.exitCallback.onExitConfirm();
                        SdkController.this.exitCallback = null;
                    } else {
                        JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    // Sessions that are not a RemoteServiceConnector confirm immediately.
                    SdkController.this.exitCallback.onExitConfirm();
                    SdkController.this.exitCallback = null;
                }
            }
        });
    }

    /**
     * Reports the status and delivers it once. The only caller checks that realNameCallback is not
     * null first.
     */
    private void notifyRealNameStatus(int status) {
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{22402, 176, 177, 180}), new String[]{String.valueOf(status)});
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * Registration is posted, so a callback added just before a login event may miss it. The
     * activity argument is not used.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback accountCallback) {
        if (accountCallback == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(accountCallback);
            }
        });
    }

    /**
     * Requires a context and session state 0. Legacy clients get an immediate false with null
     * details; others send the request, and deliverCommunityResult answers it later.
     */
    public void requestCommunity(final VivoCommunityCallback communityCallback) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // A request made before the session is ready is dropped without calling the
                // callback.
                if (!isReady()) {
                    return;
                }
                SdkController.this.communityCallback = communityCallback;
                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                // The result arrives synchronously and the callback is cleared at once.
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

    /**
     * Event 1 reaches the last branch of dispatchAccountEvent, so account callbacks receive
     * onVivoAccountLoginCancel. The account is also reported.
     */
    public void notifyLogout(String account) {
        LOG.i(decrypt_string.decrypt(new int[]{20572, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46}),
                decrypt_string.decrypt(new int[]{42522, 117, 116, 79, 105, 127, 104, 86, 117, 125, 115, 116, 89, 123,
                116, 121, 127, 118, 55, 55}));
        dispatchAccountEvent(1, null, -1);
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{60732, 13, 5, 11}), new String[]{decrypt_string.decrypt(new int[]{7188, 37}), account});
    }

    /**
     * One-shot delivery for the request started by requestCommunity.
     */
    public void deliverCommunityResult(boolean success, String where, String tag) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, where, tag);
            communityCallback = null;
        }
    }

    /**
     * Requires a context and session state 0. Otherwise the role info is dropped; when ready it is
     * sent as a RoleInfoReportCommand.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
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

    /**
     * Clears the callback set by sendPayCommand, so dispatchPayCallback does nothing.
     */
    public void clearStateListener() {
        pluginSession = null;
    }

    /**
     * A null info or activity returns without calling the callback. For app type 2 the current
     * account is set right away, then the rest runs on the handler thread.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback payCallback) {
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // This runs before the readiness check, so it takes effect even for a deferred order.
        if (appType == 2) {
            InfoManager.getInstance().setCurrentAccount(payInfo.getExtUid());
        }

        postToHandler(new Runnable() {
            public void run() {
                // Readiness is checked on the handler thread. When not ready, the request is
                // stored as pendingAction 1 and replayed by onInitResult.
                if (isReady()) {
                    pendingAction = -1;
                } else {
                    pendingAction = 1;
                    pendingActivity = activity;
                    SdkController.this.payInfo = payInfo;
                    SdkController.this.payCallback = payCallback;
                    showLoadingDialog(activity);
                    return;
                }

                // For infos with a second number, the order stops without a callback when
                // PayController's version check fails.
                if (payInfo.hasSecondNum()) {
                    boolean checkPayVersion = gameModeHelper.checkPayVersion(activity);
                    if (!checkPayVersion) {
                        return;
                    }
                }

                // Only when startPay accepts the order is the callback stored and a command sent.
                boolean isSign = gameModeHelper.startPay(activity, payInfo, payCallback, appType);
                if (isSign) {
                    String extUid = payInfo.getExtUid();
                    reportEvent(extUid);
                    // The callback is stored under the info's callback key before sending, so an
                    // early result can find it.
                    payCallbacks.put(payInfo.getCallbackKey(), payCallback);
                    JumpCommand payCommand = null;
                    // Version code for a decoded package name. 1500 separates the older command
                    // types (27 and the client registration) from the newer ones.
                    int pdVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{54135, 20, 24, 26, 89, 1, 30, 1, 24, 89, 4, 19, 28, 7,
                            27, 2, 16, 30, 25}));
                    // Withhold orders (from payWithHold) use command type 45 with buildPayParams,
                    // whatever the version.
                    if (payInfo.isWithHoldPay()) {
                        Map<String, String> mapParams = buildPayParams(payInfo);
                        payCommand = new JumpCommand(activity, 45, mapParams);
                    } else {
                        // No ext uid and no access openid: below version 1500 the amount is
                        // converted and type 27 is used; from 1500 on, type 39 is used.
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (pdVersionCode < 1500) {
                                payInfo.unitConvert();
                                AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                                // Below 1500, the command is built only when the session is a
                                // RemoteServiceConnector, after registering client type 0.
                                if (accountInfo instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) accountInfo).registerClient(0);
                                    payCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                payCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            // With an account id, versions below 1500 first register the client
                            // with the app type, or type 1 when the app type is -1. For example,
                            // app type -1 with version 1200 registers 1.
                            if (pdVersionCode < 1500) {
                                int type;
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
                            // Command type 3 carries buildPayParams, which may rewrite the info's
                            // uid and token.
                            Map<String, String> mapParams = buildPayParams(payInfo);
                            payCommand = new JumpCommand(activity, 3, mapParams);
                        }
                    }
                    // Log, send and order report follow the same order for every branch.
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                    ReportSender.reportPayOrder(activity, payInfo);
                }
            }
        });
    }

    /**
     * Same flow as pay plus a mode value put into the map under a decoded key. Deferral uses
     * pendingAction 2 and also stores the mode.
     */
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
                    pendingAction = 2;
                    pendingActivity = activity;
                    SdkController.this.payInfo = payInfo;
                    SdkController.this.payCallback = payCallback;
                    SdkController.this.payMode = mode;
                    showLoadingDialog(activity);
                    return;
                }
                // True when the order carries an ext uid. It is passed to jumpToPayActivity.
                boolean isRejectPay = TextUtils.isEmpty(payInfo.getExtUid()) ? false : true;

                if (payInfo.hasSecondNum()) {
                    boolean checkPayVersion = gameModeHelper.checkPayVersion(activity);
                    if (!checkPayVersion) {
                        return;
                    }
                }
                // Only when jumpToPayActivity returns true is the callback stored and a command
                // sent.
                boolean isEnterGame = gameModeHelper.jumpToPayActivity(activity, payInfo, payCallback, mode, appType, isRejectPay);
                if (isEnterGame) {
                    String extUid = payInfo.getExtUid();
                    reportEvent(extUid);
                    payCallbacks.put(payInfo.getCallbackKey(), payCallback);
                    JumpCommand payCommand = null;
                    // keyExt is true when the ext uid is empty. Only together with an empty access
                    // openid does it select the 27 or 39 branch.
                    boolean keyExt = TextUtils.isEmpty(payInfo.getExtUid());
                    String keyMode = decrypt_string.decrypt(new int[]{41693, 187, 175, 178, 179, 169, 141, 188, 164, 137,
                            164, 173, 184});
                    if (keyExt && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        int pdVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{53006, 109, 97, 99, 32, 120, 103, 120, 97, 32, 125,
                                106, 101, 126, 98, 123, 105, 103, 96}));
                        // Below version 1500 the amount is converted and type 27 is used; from
                        // 1500 on, type 39.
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
                        // With an account id, type 40 is built only for a RemoteServiceConnector
                        // session, using buildPayParams plus the mode.
                        AccountInfo accountInfo = SdkController.this.loginStore.getImpl();
                        Map<String, String> mapParams = buildPayParams(payInfo);
                        mapParams.put(keyMode, String.valueOf(mode));
                        if (accountInfo instanceof RemoteServiceConnector) {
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

    /**
     * A null callback ends the call at once. A null info answers -3 synchronously. A null activity
     * returns silently. Other checks run on the handler thread.
     */
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {

            @Override
            public void run() {
                // When not ready, the request is stored as pendingAction 5.
                if (isReady()) {
                    pendingAction = -1;
                    // signPayInfo.check() decides the -3 answer, and the info's toString is
                    // logged.
                    if (!signPayInfo.check()) {
                        String infoString = signPayInfo.toString();
                        LOG.d(decrypt_string.decrypt(new int[]{61768, 29, 38, 33, 39, 38, 5, 41, 38, 41, 47, 45, 58}), infoString);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    // -1 means PayController reported an unsupported version for this activity.
                    if (!gameModeHelper.isSupportedVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // The callback is stored under the agreement number, the key signPayResult
                    // later receives as orderId. A second request with the same number replaces
                    // the first callback.
                    signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    
                    // Only an empty uid is filled, from the stored entry's effective id. Without
                    // an entry it stays empty.
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(packageName);
                        if (detailInfo != null) {
                            signPayInfo.setUid(detailInfo.getEffectiveId());
                        }
                    }
                    
                    // Command type 49 carries the sign-pay map.
                    JumpCommand cmd = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    SdkController.this.signPayInfo = signPayInfo;
                    pendingSignPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Only the activity is checked for null. Readiness is tested on the handler thread, and when
     * not ready the request is stored as pendingAction 3.
     */
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {

            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    // The info's transaction number is replaced with the next counter value, which
                    // becomes the payCallbacks key.
                    rechargeInfo.setTransNo(String.valueOf(sRetryCount++));
                    
                    Map<String, String> params = rechargeInfo.toMapParams();
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    // A decoded flag set to true is added to the recharge map.
                    params.put(decrypt_string.decrypt(new int[]{53034, 67, 89, 120, 79, 73, 66, 75, 88, 77, 79}), String.valueOf(true));
                    
                    // Below version 622 the stored callback is failed with -1 and removed right
                    // away, so no command is sent.
                    if (Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{17897, 138, 134, 132, 199, 159, 128, 159, 134, 199, 154, 141, 130, 153, 133, 156, 142, 128, 135})) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        dispatchPayResult(-1, orderInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    
                    // Command type 13 carries the recharge map.
                    JumpCommand cmd = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    pendingAction = 3;
                    pendingActivity = activity;
                    SdkController.this.rechargeInfo = rechargeInfo;
                    payCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * 显示助手悬浮标
     * 
     * @param x
     *            x坐标
     * @param y
     *            y坐标
     */
    private void showAssitView(String packageName, int x, int y, boolean orientationChanged, String packageSig) {
        // Uses checkSdkReady(false), so no toast. The show command goes out only in session state
        // 0.
        if (!checkSdkReady(false)) {
            return;
        }
        ShowAssitViewCommand cmd = new ShowAssitViewCommand();
        cmd.setCommandParams(x, y, orientationChanged, packageSig);
        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
    }

    /**
     * 隐藏助手悬浮标
     */
    private void hideAssitView(String packageName, long taskId, String reason) {
        // Same silent readiness gate as showAssitView.
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand cmd = new HideAssitViewCommand();
        cmd.setCommandParams(taskId, reason);
        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
    }

    /**
     * Shows the assist view when a login entry exists, or when the version is 1500 or more and
     * initialized is true. It must also be in activity state 4. For example, no entry with version
     * 1600 shows it, while no entry with version 1400 only logs.
     */
    private void refreshAssitView(String packageSig) {
        String tag = decrypt_string.decrypt(new int[]{25522, 231, 220, 219, 221, 220, 255, 211, 220, 211, 213, 215, 192});
	    LOG.d(tag, decrypt_string.decrypt(new int[]{50649, 184, 172, 173, 182, 138, 177, 182, 174, 152, 170, 170, 176, 173, 143, 176, 188, 174}));
        
        boolean hasAccount = true;
        
        DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(context.getPackageName());
        if (detailInfo == null) {
            hasAccount = false;
        }
        // The version comes from Helpers.getAppVersionCode for a decoded package name. 1500 is the
        // same threshold pay uses.
        boolean lowVersion = false;
        if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{18806, 21, 25, 27, 88, 0, 31, 0, 25, 88, 5, 18, 29, 6, 26, 3, 17, 31, 24})) < 1500) {
            lowVersion = true;
        }
        if (hasAccount || (!lowVersion && initialized)) {
            // State 4 is the same state in which the listener refreshes. In other states this does
            // nothing.
            if (ActivityStateManager.getInstance().getState() == 4) {
                // The position is read from storage only on the first show, and
                // saveAssitViewPosition keeps the cache current afterwards.
                if (assitViewPosition == null) {
                    assitViewPosition = SdkConfigStore.getInstance(context).getAssitViewPosition();
                }
                Activity activity = getTopActivity();
                // Defaults to true when no activity is tracked. Otherwise it is the activity's
                // full-screen state.
                boolean orientationChanged = true;
                if (activity != null) {
                    orientationChanged = Helpers.isFullScreen(activity);
                }
                showAssitView(context.getPackageName(), assitViewPosition[0], assitViewPosition[1], orientationChanged, packageSig);
            }
        } else {
            String separator = decrypt_string.decrypt(new int[]{64101, 73});
            LOG.i(tag, decrypt_string.decrypt(new int[]{24511, 214, 209, 203, 218, 205, 220, 218, 207, 203, 159, 204, 215, 208, 200, 159, 222, 204, 204, 214, 204, 203, 159, 201, 214, 218, 200, 133, 159}) + hasAccount + separator + lowVersion + separator + initialized);
        }
    }

    /**
     * Hides only when the activity is not in state 4 at call time, so a state change that returns
     * to 4 first keeps the view.
     */
    private void hideAssitViewIfNeeded(long taskId, String reason) {
        LOG.d(decrypt_string.decrypt(new int[]{61522, 7, 60, 59, 61, 60, 31, 51, 60, 51, 53, 55, 32}), decrypt_string.decrypt(new int[]{48652, 109, 121, 120, 99, 68, 101, 104, 105, 77, 127, 127, 101, 127, 120, 90, 101, 105, 123, 44}) + reason);
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssitView(context.getPackageName(), taskId, reason);
        }
    }

    /**
     * Returns true only for session state 0. When showDialog is set, states other than 0 and 2
     * show a toast. Any not-ready state logs a stack trace. It throws for a missing context or a
     * foreign package, and posts a reconnect for states other than 0, 1 and 2.
     */
    private boolean checkSdkReady(boolean showDialog) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50899, 165, 186, 165, 188, 243, 160, 183, 184, 243, 189, 188, 167, 243, 186, 189, 186, 167, 178, 186, 191, 182, 183, 243, 170, 182, 167, 242}));
        }
        // For example, state 2 gives no toast, no reconnect and false; state 3 gives the toast, a
        // posted reconnect and false.
        int state = loginStore.getState();
        if (state != 2 && state != 0) {
            if (showDialog) {
                Toast.makeText(
                        context,
                        ResourceText.getText(decrypt_string.decrypt(new int[]{28122, 172, 179, 172, 181, 255,
                        191, 236, 255, 227, 185, 255, 226, 190, 255, 191, 239, 255, 226, 187, 255, 187, 235, 255, 191,
                        239, 255, 187, 191, 255, 226, 227, 255, 191, 239, 255, 226, 239, 255, 187, 226, 255, 191, 236,
                        255, 226, 188, 255, 227, 232, 255, 191, 238, 255, 184, 184, 255, 184, 236, 255, 191, 239, 255,
                        226, 226, 255, 227, 190, 255, 191, 239, 255, 187, 237, 255, 226, 184, 255, 191, 239, 255, 226,
                        185, 255, 227, 236, 255, 191, 239, 255, 187, 238, 255, 184, 235, 255, 191, 226, 255, 184, 238,
                        255, 187, 239, 255, 191, 188, 255, 184, 185, 255, 226, 185, 255, 191, 226, 255, 187, 188, 255,
                        184, 237, 255, 191, 239, 255, 227, 232, 255, 187, 226, 255, 191, 226, 255, 187, 188, 255, 187,
                        232, 172, 179, 172, 181, 255, 191, 236, 255, 184, 226, 255, 184, 226, 255, 191, 236, 255, 226,
                        226, 255, 226, 188, 255, 191, 238, 255, 184, 226, 255, 187, 190, 255, 191, 239, 255, 184, 188,
                        255, 226, 233, 255, 191, 239, 255, 187, 191, 255, 187, 232, 255, 191, 236, 255, 227, 185, 255,
                        226, 190})), Toast.LENGTH_SHORT).show();
            }
            LOG.w(decrypt_string.decrypt(new int[]{37975, 2, 57, 62, 56, 57, 26, 54, 57, 54, 48, 50, 37}), decrypt_string.decrypt(new int[]{20277, 67, 92, 67, 90, 21, 70, 81, 94, 21, 91, 90, 65, 21, 92, 91, 92, 65, 84, 92, 89, 80, 81, 21, 76, 80, 65, 25, 21, 86, 90, 81, 80, 21, 8, 21}) + state, new Throwable());
        }
        
        // Checked after the toast and log, so a foreign caller can still see the toast before the
        // exception.
        if (!isHostPackage(context)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29627, 248, 218, 213, 155, 213, 212, 207, 155, 210, 213, 205, 212, 208, 222, 201, 155, 210, 213, 155, 232, 222, 201, 205, 222, 201, 155, 235, 201, 212, 216, 222, 200, 200, 154}));
        }
        // The reconnect runs later on the handler thread, so this call still returns false.
        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {

                @Override
                public void run() {
                    LOG.i(decrypt_string.decrypt(new int[]{39565, 216, 227, 228, 226, 227, 192, 236, 227, 236, 234, 232, 255}), decrypt_string.decrypt(new int[]{48070, 165, 174, 163, 165, 173, 149, 162, 173, 143, 168, 175, 178, 234, 230, 180, 163, 175, 168, 175, 178, 234, 230, 175, 168, 175, 178, 133, 169, 162, 163, 230, 251, 230}) + state);
                    loginStore.connect();
                }
            });
        }
        return state == 0;
    }

    /**
     * Work is dropped before init2 creates the handler. Posted work runs on the main looper in
     * post order.
     */
    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Default entry with no account dialog and a decoded source tag.
     */
    public void onAccountLogin(DetailInfo detailInfo) {
        onAccountLogin(detailInfo, false, decrypt_string.decrypt(new int[]{10000, 32}));
    }

    /**
     * With a context, it refreshes the assist view and sends the login command. Unless this is an
     * account switch with a dialog, it also notifies account callbacks of a login and reports the
     * source.
     */
    public void onAccountLogin(DetailInfo detailInfo, boolean showAccountDialogIfSwitchAccount, String from) {
        LOG.i(decrypt_string.decrypt(new int[]{42200, 141, 182, 177, 183, 182, 149, 185, 182, 185, 191, 189, 170}), decrypt_string.decrypt(new int[]{13228, 195, 194, 249, 223, 201, 222, 224, 195, 203, 197, 194, 129, 129, 128, 140, 222, 201, 223, 216, 195, 222, 201, 238, 213, 207, 192, 197, 201, 194, 216, 140, 145, 140}) + showAccountDialogIfSwitchAccount);
        // Without a context nothing is sent and no callback is called.
        if (context == null) {
            return;
        }
        refreshAssitView(decrypt_string.decrypt(new int[]{2838, 77, 87, 117, 117, 121, 99, 120, 98, 54, 90, 121, 113, 127, 120, 75}));
        
        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(SdkConfigStore.getInstance(context).getAppId(), showAccountDialogIfSwitchAccount);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        if (!showAccountDialogIfSwitchAccount) {
            dispatchAccountEvent(0, detailInfo, -1);
            ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{63626, 187, 179, 189}), new String[] {
                    decrypt_string.decrypt(new int[]{7624, 248}), from
            });
        }
    }

    /**
     * 通知支付结果
     */
    public void notifyPayResult(OrderResultInfo orderResultInfo, boolean sign) {
        LOG.d(decrypt_string.decrypt(new int[]{17531, 46, 21, 18, 20, 21, 54, 26, 21, 26, 28, 30, 9}), decrypt_string.decrypt(new int[]{22709, 218, 219, 229, 212, 204, 230, 192, 214, 214, 208, 198, 198, 153, 149}) + orderResultInfo.toString());
        // Sign results are keyed by the cp order number, others by transNo. The key must match
        // what was stored in payCallbacks.
        String transNo = sign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        // Status 0 is delivered. A missing callback is skipped by dispatchPayResult, and the key
        // is removed either way.
        dispatchPayResult(0, orderResultInfo, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * 通知支付结果
     */
    public void notifyPayResultWithCode(OrderResultInfo orderResultInfo, String status, boolean sign) {
        String tag = decrypt_string.decrypt(new int[]{43480, 141, 182, 177, 183, 182, 149, 185, 182, 185, 191, 189, 170});
        LOG.d(tag, decrypt_string.decrypt(new int[]{23172, 235, 234, 212, 229, 253, 194, 229, 237, 232, 225, 224, 168, 164}) + orderResultInfo.toString() + decrypt_string.decrypt(new int[]{12398, 66, 78, 28, 11, 29, 27, 2, 26, 45, 1, 10, 11, 78, 83, 78}) + status);
        String transNo = sign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback payCallback = payCallbacks.get(transNo);
        if (payCallback != null) {
            // Empty or non-numeric status gives -100. For example, "2" is delivered as 2 and "abc"
            // as -100.
            int statusCode = -100;
            try {
                if (!TextUtils.isEmpty(status)) {
                    statusCode = Integer.valueOf(status);
                }
            } catch (NumberFormatException e) {
                LOG.i(tag, e.toString());
            }
            // Dispatch needs a stored callback, but the key is removed in both cases.
            dispatchPayResult(statusCode, orderResultInfo, payCallback);
        }
        removePayCallback(transNo);
    }

    /**
     * 通知支付失败
     */
    public void notifyPayFailed(OrderResultInfo orderResultInfo, boolean somethingPaying, boolean sign) {
        LOG.d(decrypt_string.decrypt(new int[]{64856, 13, 54, 49, 55, 54, 21, 57, 54, 57, 63, 61, 42}), decrypt_string.decrypt(new int[]{27310, 193, 192, 254, 207, 215, 237, 207, 192, 205, 203, 194, 130, 142}) + orderResultInfo.toString() + decrypt_string.decrypt(new int[]{43932, 176, 188, 245, 239, 207, 253, 241, 249, 188, 161, 188}) + somethingPaying);
        // Failures are delivered as -1. The somethingPaying flag is only logged.
        String transNo = sign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        dispatchPayResult(-1, orderResultInfo, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * 存储助手位置
     */
    public void saveAssitViewPosition(int x, int y) {
        // The cache is created on first save so later shows skip the stored lookup.
        if (assitViewPosition == null) {
            assitViewPosition = new int[2];
        }
        assitViewPosition[0] = x;
        assitViewPosition[1] = y;
        // Persisted through SdkConfigStore, which refreshAssitView reads on the first show.
        SdkConfigStore.getInstance(context).saveAssitViewPosition(x, y);
    }

    /**
     * Forwards both values to PayController.finishPay.
     */
    public void setAssitViewVisible(int visibleState, boolean save) {
        gameModeHelper.finishPay(visibleState, save);
    }

    /**
     * Forwards the pay state to PayController.onPayStateChanged.
     */
    public void setAssitViewStatus(boolean somethingPaying, boolean paySupported, int payType) {
        gameModeHelper.onPayStateChanged(somethingPaying, paySupported, payType);
    }

    /**
     * 实名
     */
    public void onRealNameResult(String resultInfo, String status) {
        LOG.d(decrypt_string.decrypt(new int[]{11553, 116, 79, 72, 78, 79, 108, 64, 79, 64, 70, 68, 83}), decrypt_string.decrypt(new int[]{11441, 222, 223, 247, 216, 221, 221, 227, 212, 208, 221, 255, 208, 220, 212, 248, 223, 215, 222, 157, 145, 193, 218, 214, 255, 208, 220, 212, 145, 140, 145}) + resultInfo + decrypt_string.decrypt(new int[]{26955, 102, 102, 57, 46, 56, 62, 39, 63, 113}) + status);
        // Boolean.parseBoolean accepts "true" in any case and gives status 1. Every other value,
        // including null, gives 2.
        if (realNameCallback != null) {
            if (status != null) {
                if (Boolean.parseBoolean(status)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }
    /**
     * Both the result and the callback must be present, otherwise neither the callback nor the
     * report happens. The report's first field is null, followed by the status and transNo.
     */
    public void dispatchPayResult(int statusCode, OrderResultInfo orderResultInfo, VivoPayCallback payCallback) {
        if (orderResultInfo == null || payCallback == null) {
            return;
        }
        payCallback.onVivoPayResult(statusCode, orderResultInfo);
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{46851, 50, 58, 58}), new String[] {
                null, String.valueOf(statusCode), orderResultInfo.getTransNo()
        });
    }

    /**
     * Persists a logged-in flag and the effective id, then notifies each account callback. Event 0
     * is login, 2 is logout with the reason, and any other event is login cancel.
     */
    private void dispatchAccountEvent(int ev, DetailInfo userInfo, int logoutReason) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // True only for event 0 with a user entry. Logout and cancel write false.
            boolean hasLogin = ev == 0 && userInfo != null;
            // commit writes synchronously, so the flag is on disk before callbacks run.
            sp.edit().putBoolean(decrypt_string.decrypt(new int[]{7011, 0, 12, 14, 77, 21, 10, 21, 12, 77, 22, 13, 10, 12, 13, 16, 7, 8, 77, 42, 48, 60, 47, 44, 36, 42, 45}), hasLogin).commit();
            if (userInfo != null) {
                SdkConfigStore.getInstance(context).saveEffectiveId(userInfo.getEffectiveId());
            }
        }
        // Null entries in the set are skipped.
        if (accountCallbacks != null) {
            Iterator<VivoAccountCallback> i = accountCallbacks.iterator();
            while (i.hasNext()) {
                VivoAccountCallback cb = i.next();
                if (cb == null) {
                    continue;
                }
                String tag = decrypt_string.decrypt(new int[]{48198, 19, 40, 47, 41, 40, 11, 39, 40, 39, 33, 35, 52});
                LOG.d(tag, decrypt_string.decrypt(new int[]{50875, 216, 218, 215, 215, 217, 218, 216, 208, 155, 134, 155}) + cb.toString());
                if (ev == 0) {
                    String desc = userInfo.getExtra();
                    // An empty extra falls back to the entry's description.
                    if (TextUtils.isEmpty(desc)) {
                        LOG.i(tag, decrypt_string.decrypt(new int[]{28249, 54, 41, 60, 55, 45, 54, 50, 60, 55, 121, 48, 42, 121, 55, 44, 53, 53, 117, 121, 58, 56, 53, 53, 59, 56, 58, 50, 121, 56, 44, 45, 49, 45, 54, 50, 60, 55}));
                        desc = userInfo.getDesc();
                    }
                    // The account content is masked before it reaches the game.
                    cb.onVivoAccountLogin(Masker.maskAccount(userInfo.getContent()), userInfo.getAppName(), desc);
                    // applyConfig runs once per registered callback, inside the loop.
                    PayManager.getInstance().applyConfig(userInfo);
                } else if (ev == 2) {
                    // The reason is the one given by the caller, for example the result from
                    // onLoginResult.
                    cb.onVivoAccountLogout(logoutReason);
                } else {
                    // Covers event 1 from notifyLogout and any other value.
                    cb.onVivoAccountLoginCancel();
                }
            }
        }
    }

   /**
    * For the host package it returns the stored app type. For other packages it asks
    * CommandServer.
    */
   public static int queryAppType(Context context, String packageName) {
      if (isHostPackage(context)) {
         return getInstance().getLaunchType();
      } else {
         return CommandServer.getInstance(context).getAppType(packageName);
      }
   }

   /**
    * Requires an activity and session state 0. For versions 1 to 639 the callback fails at once.
    * Any other version, including zero or negative, sends the query that notifyRealNameResult
    * answers. For example, 630 fails and 640 sends.
    */
   public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
      if (activity != null) {
         this.postToHandler(new Runnable() {
            public void run() {
               if (SdkController.this.isReady()) {
                  SdkController.this.realNameInfoCallback = callback;
                  int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt((new int[]{51983, 108, 96, 98, 33, 121, 102, 121, 96, 33, 124, 107, 100, 127, 99, 122, 104, 102, 97})));
                  if (versionCode > 0 && versionCode < 640) {
                     if (SdkController.this.realNameInfoCallback != null) {
                        SdkController.this.realNameInfoCallback.onGetRealNameInfoFailed();
                        SdkController.this.realNameInfoCallback = null;
                     }
                  } else {
                     GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                     CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                  }
               }

            }
         });
      }

   }

   /**
    * An age of -1 is failure; any other age is delivered with the result. The callback is cleared
    * in both cases.
    */
   public void notifyRealNameResult(boolean result, int age) {
      if (this.realNameInfoCallback != null) {
         if (age == -1) {
            this.realNameInfoCallback.onGetRealNameInfoFailed();
         } else {
            this.realNameInfoCallback.onGetRealNameInfoSucc(result, age);
         }

         this.realNameInfoCallback = null;
      }

   }

   /**
    * Requires a context and session state 0. For versions up to and including 640 it answers at
    * once with fixed decoded values. Otherwise it stores the callback by command id and sends the
    * command that dispatchCallbackResult answers.
    */
   public void sendCommandWithCallback(final Context context, final String extraCommand, final String cmd, final VivoCallback callback) {
      String protocolCmd = decrypt_string.decrypt((new int[]{2167, 4, 19, 28, 87, 4, 18, 25, 19, 87, 20, 24, 26, 22, 25, 19, 91, 87, 20, 24, 19, 18, 87, 74, 87})) + extraCommand;
      LOG.d(decrypt_string.decrypt((new int[]{64969, 156, 167, 160, 166, 167, 132, 168, 167, 168, 174, 172, 187})), protocolCmd);
      if (context != null) {
         this.postToHandler(new Runnable() {
            public void run() {
               if (SdkController.this.isReady()) {
                  int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt((new int[]{39071, 252, 240, 242, 177, 233, 246, 233, 240, 177, 236, 251, 244, 239, 243, 234, 248, 246, 241})));
                  // The boundary includes 640, whereas requestRealNameInfo sends at 640.
                  if (versionCode <= 640) {
                     callback.onCallbackResult(extraCommand, decrypt_string.decrypt((new int[]{58992, 93, 65})), decrypt_string.decrypt((new int[]{14470})));
                  } else {
                     SdkController.this.callbacks.put(extraCommand, callback);
                     VivoUnionCommand command = new VivoUnionCommand();
                     command.setCommandParams(extraCommand, cmd);
                     CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                  }
               }

            }
         });
      }

   }

   /**
    * The entry is removed even when no callback was found, so each id is answered once.
    */
   public void dispatchCallbackResult(String callbackId, String code, String content) {
      VivoCallback callback = this.callbacks.get(callbackId);
      if (callback != null) {
         callback.onCallbackResult(callbackId, code, content);
      }

      this.callbacks.remove(callbackId);
   }

   /**
    * Only dismisses when the activity is present and not finishing. The dialog reference is kept.
    */
   private void dismissProgress(Activity activity) {
      if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

   }

   /**
    * Readiness is checked synchronously on the caller's thread, with the toast. When ready, the
    * entry is registered and the command sent on the handler. When not ready, the four values are
    * kept as pendingAction 4.
    */
   public void registerLogin(final Activity activity, final String name, final String age, final String age1, final String age2) {
      if (this.context != null) {
         if (this.isReady()) {
            this.pendingAction = -1;
            // The local entry is built from the same four strings the command carries, in the same
            // order.
            final DetailInfo detailInfo = new DetailInfo();
            detailInfo.setAppName(name);
            detailInfo.setDesc(age);
            detailInfo.setContent(age1);
            detailInfo.setTitle(age2);
            this.handler.post(new Runnable() {
               public void run() {
                  // The entry is registered before the command is sent, so later InfoManager
                  // lookups see it.
                  InfoManager.getInstance().register(context.getPackageName(), detailInfo, null);
                  RegisterLoginCommand command = new RegisterLoginCommand();
                  command.setCommandParams(name, age, age1, age2);
                  CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
               }
            });
         } else {
            // Not ready yet: keep the request and replay it once the SDK is available
            this.pendingAction = 4;
            this.showLoadingDialog(activity);
            // See the field comment at orderNo for how the four arguments map to the stored
            // fields.
            this.orderNo = name;
            this.pendingActivity = activity;
            this.signExtraC = age;
            this.openId = age1;
            this.serialNo = age2;
         }
      }

   }

   /**
    * Null type or context only logs. SECRETARY opens the secretary dialog, FORUM runs
    * jumpToPlatform, and any other type does nothing.
    */
   public void jumpTo(VivoConstants.JumpType type) {
      String tag = decrypt_string.decrypt((new int[]{18290, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}));
      if (type == null) {
         LOG.e(tag, decrypt_string.decrypt((new int[]{12007, 141, 146, 138, 151, 199, 151, 134, 149, 134, 138, 148, 199, 142, 148, 199, 137, 146, 139, 139})));
      } else if (this.context == null) {
         LOG.e(tag, decrypt_string.decrypt((new int[]{50921, 153, 133, 140, 136, 154, 140, 201, 138, 136, 133, 133, 201, 128, 135, 128, 157, 186, 141, 130, 201, 143, 128, 155, 154, 157})));
      } else {
         switch(type) {
         case SECRETARY:
            this.showSecretaryDialog();
            break;
         case FORUM:
            this.jumpToPlatform();
         }
      }

   }

   /**
    * A null handler throws. The handler is then stored, and it is told (false, 1) when not ready,
    * (false, 2) when the third capability is missing; otherwise registration happens. The context
    * argument is not read.
    */
   public void initSecretary(Context context, SecretaryHandler handler) {
      if (handler == null) {
         throw new RuntimeException(decrypt_string.decrypt((new int[]{3315, 160, 150, 144, 129, 150, 135, 146, 129, 138, 166, 157, 129, 150, 146, 151, 187, 146, 157, 151, 159, 150, 129, 211, 157, 156, 135, 211, 157, 134, 159, 159})));
      } else {
         this.secretaryHandler = handler;
         // checkSdkReady(false) gives no toast, but it throws when init2 has not stored a context.
         if (this.checkSdkReady(false)) {
            if (!this.gameModeHelper.hasApkAbilityThird()) {
               this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
               this.registerSecretary();
            }
         } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
         }

      }
   }

   /**
    * The callback is stored before the checks so that onVibrateStatus can answer synchronously: 1
    * when not ready, 2 without the capability. Otherwise the service replies later.
    */
   public void queryVibrateStatus(final VibrateStatusCallback callback) {
      this.postToHandler(new Runnable() {
         public void run() {
            SdkController.this.vibrateStatusCallback = callback;
            if (SdkController.this.isReady()) {
               if (!SdkController.this.gameModeHelper.hasApkAbilitySecond()) {
                  SdkController.this.onVibrateStatus(2);
               } else {
                  QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                  CommandClient.getInstance().sendCommandToServer(SdkController.this.context.getPackageName(), command);
               }
            } else {
               SdkController.this.onVibrateStatus(1);
            }

         }
      });
   }

   /**
    * Replaces any earlier status callback and sends the command through PluginAuthenticator to the
    * target package.
    */
   public void sendOrderCommand(BaseCommand command, OrderStatusCallback callback, String targetPackageName) {
      this.orderStatusCallback = callback;
      PluginAuthenticator.getInstance().sendCommand(targetPackageName, command);
   }

   /**
    * Replaces the earlier pay callback. The same callback receives every later
    * dispatchPayCallback.
    */
   public void sendPayCommand(BaseCommand command, PayCallback callback, String targetPackageName) {
      this.pluginSession = callback;
      PluginAuthenticator.getInstance().sendCommand(targetPackageName, command);
   }

   /**
    * The callback is kept after the call.
    */
   public void dispatchPayCallback(VivoPayInfo payInfo) {
      if (this.pluginSession != null) {
         this.pluginSession.onPayResult(payInfo);
      }

   }

   /**
    * Runs on the UI thread. It records the login flag, then returns the first failing check as a
    * status: -1 no context, -9 drawables unavailable, -3 wrong device, -2 below API 25, -4
    * disabled by config. When logged in it computes free slots and downloads the policy; when
    * logged out it removes the shortcuts and answers 1.
    */
   public void reportShortcuts(final Context context, final boolean isLogin, final DynamicShortcutsCallback callback) {
      ThreadUtils.runOnUiThread(new SafetyTask() {
         public void doTask() {
            // Stored before any check, so refreshShortcuts repeats the same flag even after a
            // failed attempt.
            SdkController.this.loggedIn = isLogin;
            String tag = decrypt_string.decrypt((new int[]{35564, 185, 130, 133, 131, 130, 161, 141, 130, 141, 139, 137, 158}));
            if (context == null) {
               LOG.e(tag, decrypt_string.decrypt((new int[]{42003, 96, 118, 103, 87, 106, 125, 114, 126, 122, 112, 64, 123, 124, 97, 103, 112, 102, 103, 96, 41, 51, 64, 87, 88, 51, 122, 96, 51, 125, 124, 103, 51, 122, 125, 122, 103})));
               if (callback != null) {
                  callback.onDynamicShortcutsStatus(-1);
               }

            } else {
               if (!DrawableUtils.getInstance().isAvailable()) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{9829, 22, 0, 17, 33, 28, 11, 4, 8, 12, 6, 54, 13, 10, 23, 17, 6, 16, 17, 22, 95, 69, 43, 42, 49, 69, 4, 2, 23, 0, 0, 69, 2, 4, 8, 0, 69, 21, 10, 9, 12, 6, 28, 73, 69, 22, 13, 10, 16, 9, 1, 69, 6, 4, 9, 9, 69, 4, 3, 17, 0, 23, 69, 51, 12, 19, 10, 48, 11, 12, 10, 11, 54, 33, 46, 75, 10, 11, 53, 23, 12, 19, 4, 6, 28, 36, 2, 23, 0, 0, 1, 77, 76})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-9);
                  }

               } else if (!Helpers.isVivoMobile()) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{14430, 45, 59, 42, 26, 39, 48, 63, 51, 55, 61, 13, 54, 49, 44, 42, 61, 43, 42, 45, 100, 126, 55, 45, 126, 48, 49, 42, 126, 40, 55, 40, 49, 126, 46, 54, 49, 48, 59})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-3);
                  }

               } else if (Build.VERSION.SDK_INT < 25) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{28687, 124, 106, 123, 75, 118, 97, 110, 98, 102, 108, 92, 103, 96, 125, 123, 108, 122, 123, 124, 53, 47, 92, 75, 68, 80, 70, 65, 91, 47, 51, 47, 61, 58})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-2);
                  }

               } else {
                  // ConfigCache value compared with a decoded constant. A match removes existing
                  // shortcuts and answers -4.
                  String configValue = ConfigCache.getInstance().getValue(decrypt_string.decrypt((new int[]{9878, 245, 249, 248, 226, 243, 238, 226, 219, 243, 248, 227, 197, 225, 255, 226, 245, 254})), decrypt_string.decrypt((new int[]{26641, 32})));
                  if (decrypt_string.decrypt((new int[]{64887, 71})).equals(configValue)) {
                     LOG.e(tag, decrypt_string.decrypt((new int[]{22804, 103, 113, 96, 80, 109, 122, 117, 121, 125, 119, 71, 124, 123, 102, 96, 119, 97, 96, 103, 46, 52, 119, 120, 123, 103, 113, 52, 80, 109, 122, 117, 121, 125, 119, 71, 124, 123, 102, 96, 119, 97, 96, 103})));
                     SdkController.this.removeDynamicShortcuts(context);
                     if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                     }

                  } else if (isLogin) {
                     // Stays 0 if the ShortcutManager calls throw, and the zero-slot path below
                     // then treats that as no room.
                     int count = 0;

                     try {
                        ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt((new int[]{5627, 136, 147, 148, 137, 143, 152, 142, 143})));
                        // Manifest shortcuts count against the limit along with dynamic ones.
                        List<ShortcutInfo> shortcutInfos = shortcutManager.getManifestShortcuts();
                        int manifestCount = shortcutInfos.size();
                        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
                        List<ShortcutInfo> originalShortcuts = new ArrayList();
                        Iterator iterator = shortcuts.iterator();

                        // Count the dynamic shortcuts that were not added by this SDK
                        while(iterator.hasNext()) {
                           ShortcutInfo info = (ShortcutInfo)iterator.next();
                           String id = info.getId();
                           if (!id.startsWith(decrypt_string.decrypt((new int[]{23118, 56, 39, 56, 33, 17, 59, 32, 39, 33, 32, 17, 61, 38, 33, 60, 58, 45, 59, 58, 17})))) {
                              originalShortcuts.add(info);
                           }
                        }

                        // Only dynamic shortcuts outside the prefix count as taken.
                        int originalShortcutsSize = originalShortcuts.size();
                        LOG.d(tag, decrypt_string.decrypt((new int[]{46839, 144, 150, 154, 146, 215, 150, 155, 133, 146, 150, 147, 142, 215, 150, 147, 147, 215, 154, 150, 153, 158, 145, 146, 132, 131, 164, 159, 152, 133, 131, 148, 130, 131, 132, 185, 130, 154, 215})) + manifestCount + decrypt_string.decrypt((new int[]{46061, 205, 137, 148, 131, 140, 128, 132, 142, 190, 133, 130, 159, 153, 142, 152, 153, 158, 163, 152, 128, 205})) + originalShortcutsSize);
                        int maxCount = shortcutManager.getMaxShortcutCountPerActivity();
                        // Free slots are capped at four. For example, a platform limit of 5, one
                        // manifest shortcut and one other dynamic shortcut give 4 - 1 - 1 = 2.
                        count = Math.min(4, maxCount) - manifestCount - originalShortcutsSize;
                        LOG.d(tag, decrypt_string.decrypt((new int[]{52967, 138, 134, 159, 166, 131, 131, 180, 143, 136, 149, 147, 132, 146, 147, 164, 136, 146, 137, 147, 199})) + maxCount + decrypt_string.decrypt((new int[]{28012, 76, 30, 9, 1, 13, 5, 2, 63, 4, 3, 30, 24, 15, 25, 24, 47, 3, 25, 2, 24, 76})) + count);
                     } catch (Exception e) {
                        LOG.e(tag, decrypt_string.decrypt((new int[]{60889, 190, 188, 173, 249, 171, 188, 180, 184, 176, 183, 138, 177, 182, 171, 173, 186, 172, 173, 154, 182, 172, 183, 173, 249, 188, 171, 171, 182, 171})), e);
                     }

                     // No room removes the shortcuts this class added and answers -5.
                     if (count <= 0) {
                        LOG.e(tag, decrypt_string.decrypt((new int[]{64468, 166, 177, 185, 181, 189, 186, 135, 188, 187, 166, 160, 183, 161, 160, 151, 187, 161, 186, 160, 244, 232, 233, 244, 228})));
                        SdkController.this.removeDynamicShortcuts(context);
                        if (callback != null) {
                           callback.onDynamicShortcutsStatus(-5);
                        }

                        return;
                     }

                     // The free-slot count is passed on as the type of the policy download.
                     SdkController.this.reportShortcutStatus(context, count, callback);
                  } else {
                     // On logout the shortcuts are removed and 1 is answered.
                     SdkController.this.removeDynamicShortcuts(context);
                     LOG.d(tag, decrypt_string.decrypt((new int[]{50153, 155, 140, 132, 134, 159, 140, 173, 144, 135, 136, 132, 128, 138, 186, 129, 134, 155, 157, 138, 156, 157, 154, 201, 173, 176, 167, 168, 164, 160, 170, 182, 186, 161, 166, 187, 189, 170, 188, 189, 186, 182, 166, 185, 172, 187, 168, 189, 160, 166, 167, 182, 186, 188, 170, 170, 172, 186, 186})));
                     if (callback != null) {
                        callback.onDynamicShortcutsStatus(1);
                     }
                  }

               }
            }
         }
      });
   }

    /**
     * --------------------------------------------------------------------------------
     * DynamicShortcuts 业务逻辑
     * --------------------------------------------------------------------------------
     */
    private void reportShortcutStatus(final Context context, final int type, final DynamicShortcutsCallback callback) {
        // Request fields include the package, the literal 4870, a version code for a decoded
        // package name and the channel id.
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{65443, 211, 194, 192, 200, 194, 196, 198, 237, 194, 206, 198}), context.getPackageName());
        map.put(decrypt_string.decrypt(new int[]{3951, 28, 11, 4, 57, 10, 29, 28, 6, 0, 1}), String.valueOf(4870));
        map.put(decrypt_string.decrypt(new int[]{59863, 176, 182, 186, 178, 148, 178, 185, 163, 178, 165, 129, 178, 165, 164, 190, 184, 185, 148, 184, 179, 178}), String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60365, 174, 162, 160, 227, 187, 164, 187, 162, 227, 170, 172, 160, 168}))));
        String channel = SdkConfigStore.getInstance(context).getChannelId();
        map.put(decrypt_string.decrypt(new int[]{42801, 94, 65, 84, 95, 88, 85}), channel);

        // Two cached ids are added only where Device.isSupportVaid() is true, each read with a
        // decoded default.
        if (Device.isSupportVaid()) {
            CacheStore cacheStore = new CacheStore(this.context);
            map.put(decrypt_string.decrypt(new int[]{45856, 86, 65, 73, 68}), cacheStore.getValue(decrypt_string.decrypt(new int[]{45856, 86, 65, 73, 68}), decrypt_string.decrypt(new int[]{45451})));
            map.put(decrypt_string.decrypt(new int[]{60450, 77, 67, 75, 70}), cacheStore.getValue(decrypt_string.decrypt(new int[]{60450, 77, 67, 75, 70}), decrypt_string.decrypt(new int[]{45451})));
        }
        // Inside the trial period the method returns without downloading or calling the callback.
        if (RuleUtils.isWithinTrialPeriod(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{60024, 45, 22, 17, 23, 22, 53, 25, 22, 25, 31, 29, 10}), decrypt_string.decrypt(new int[]{7898, 189, 191, 174, 158, 163, 180, 187, 183, 179, 185, 137, 178, 181, 168, 174, 185, 175, 174, 169, 158, 187, 174, 187}));
        // LoadCallback gets the controller, context, callback and slot count, and the response is
        // parsed by PolicyParser.
        Downloader2.download(ResourceText.shortcutUrl, map, new LoadCallback(SdkController.this, context, callback, type), new PolicyParser());
    }

    // Use android.shortcuts api to implement.
    public void addDynamicShortcuts(final Context context, final List<ShortcutItem> items,
                                     final DynamicShortcutsCallback callback) {
        final String TAG = decrypt_string.decrypt(new int[]{36413, 104, 83, 84, 82, 83, 112, 92, 83, 92, 90, 88, 79});
        // Dynamic shortcuts need API 25 or higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{60303, 238, 235, 235, 203, 246, 225, 238, 226, 230, 236, 220, 231, 224, 253, 251, 236, 250, 251, 252, 175, 220, 214, 220, 219, 202, 194, 208, 217, 202, 221, 220, 198, 192, 193, 208, 193, 192, 219, 208, 220, 218, 223, 223, 192, 221, 219}));
            return;
        }
        // Only items that pass the filters below become shortcuts, and their index in items
        // becomes the rank.
        List<ShortcutInfo> infos = new ArrayList<>();

        // Skipped items leave gaps in the ranks, because the rank is the original index.
        for (int i = 0; i < items.size(); i++) {
            ShortcutItem item = items.get(i);
            // Items of type 1 are only added where shortcuts are supported
            if (1 == item.getType() && !RuleUtils.isShortcutSupported(context)) {
                continue;
            }
            // Items without a label or URL are skipped.
            if (TextUtils.isEmpty(item.getLabel()) || TextUtils.isEmpty(item.getUrl())) {
                continue;
            }
            // Each shortcut opens ShortcutsRouterActivity with a decoded action and the item's
            // URL, description, component and time window as extras.
            Intent intent = new Intent(context, ShortcutsRouterActivity.class);
            intent.setAction(decrypt_string.decrypt(new int[]{47458, 3, 12, 6, 16, 13, 11, 6, 76, 11, 12, 22, 7, 12, 22, 76, 3, 1, 22, 11, 13, 12, 76, 52, 43, 39, 53}));
            // CLEAR_TASK together with NEW_TASK starts the router in a fresh task each time.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            String url = item.getUrl();
            intent.putExtra(decrypt_string.decrypt(new int[]{10466, 142, 139, 140, 137, 163, 134, 134, 144}), url);
            String desc = item.getDesc();
            intent.putExtra(decrypt_string.decrypt(new int[]{16819, 212, 210, 222, 214, 240, 214, 221, 199, 214, 193, 229, 214, 193, 192, 218, 220, 221, 225, 210, 221, 212, 214}), desc);
            String component = item.getComponent();
            intent.putExtra(decrypt_string.decrypt(new int[]{29018, 61, 59, 55, 63, 25, 63, 52, 46, 63, 40, 12, 63, 40, 41, 51, 53, 52, 31, 34, 57, 54, 47, 62, 63}), component);

            long startTime = item.getStartTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{54664, 237, 238, 238, 237, 235, 252, 225, 254, 237, 201, 238, 252, 237, 250}), startTime);
            long endTime = item.getEndTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{20901, 192, 195, 195, 192, 198, 209, 204, 211, 192, 231, 192, 195, 202, 215, 192}), endTime);

            // The shortcut id is a decoded prefix plus the item id, so two items with the same id
            // give the same shortcut id.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{29181, 139, 148, 139, 146, 162, 136, 147, 148, 146, 147, 162, 142, 149, 146, 143, 137, 158, 136, 137, 162}) + item.getId());
            Icon icon;
            // A bitmap icon is preferred. Otherwise ResourceUtils picks a default resource by
            // label.
            if (item.getIconBitmap() != null) {
                icon = Icon.createWithBitmap(item.getIconBitmap());
            } else {
                int iconResId = ResourceUtils.getIconDefaultResId(context, item.getLabel());
                //icon为默认
                icon = Icon.createWithResource(context, iconResId);
            }
            ShortcutInfo shortcutInfo = builder.setShortLabel(item.getLabel()).setLongLabel(item.getLabel())
                    .setRank(i).setIcon(icon).setIntent(intent).build();
            infos.add(shortcutInfo);
        }

        try {
            // An empty list returns without calling the callback.
            if (infos.isEmpty()) {
                return;
            }
            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{3397, 54, 45, 42, 55, 49, 38, 48, 49}));
            // addDynamicShortcuts returns false when the platform rejects the call, for example
            // because of rate limiting.
            final boolean isSuccess = shortcutManager.addDynamicShortcuts(infos);
            // On failed sometimes, try once more after 3 seconds.
            if (!isSuccess) {
                // One retry after 3000 ms on the main-looper handler. The callback is not called
                // on this path. If the handler is null, the exception is caught below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(infos);
                    }
                }, 3000);
                return;
            }
            LOG.d(TAG, decrypt_string.decrypt(new int[]{17798, 231, 226, 226, 194, 255, 232, 231, 235, 239, 229, 213, 238, 233, 244, 242, 229, 243, 242, 245, 166, 213, 243, 229, 229, 227, 245, 245, 166}) + infos.size());
            // Status 1 is sent only after a first-try success.
            if (callback != null) {
                callback.onDynamicShortcutsStatus(1);
            }

        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{37229, 12, 9, 9, 41, 20, 3, 12, 0, 4, 14, 62, 5, 2, 31, 25, 14, 24, 25, 30, 77, 8, 31, 31, 2, 31}), e);
        }
    }

    /**
     * Below API 25 it returns quietly. Otherwise it disables, then removes the dynamic shortcuts
     * that RuleUtils.filterShortcuts selects, and does nothing when none are selected.
     */
    private void removeDynamicShortcuts(Context context) {
        final String TAG = decrypt_string.decrypt(new int[]{45585, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{26453, 38, 61, 58, 39, 33, 54, 32, 33}));
            List<String> shortcuts = RuleUtils.filterShortcuts(context, shortcutManager.getDynamicShortcuts());
            if (shortcuts.isEmpty()) {
                return;
            }
            shortcutManager.disableShortcuts(shortcuts);
            shortcutManager.removeDynamicShortcuts(shortcuts);
            LOG.d(TAG, decrypt_string.decrypt(new int[]{65152, 230, 233, 236, 244, 229, 242, 204, 225, 243, 244, 196, 249, 238, 225, 237, 233, 227, 211, 232, 239, 242, 244, 227, 245, 244, 243, 160, 211, 213, 195, 195, 197, 211, 211}));

        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{1102, 40, 39, 34, 58, 43, 60, 2, 47, 61, 58, 10, 55, 32, 47, 35, 39, 45, 29, 38, 33, 60, 58, 45, 59, 58, 61, 110, 43, 60, 60, 33, 60}), e);
        }
    }

    /**
     * --------------------------------------------------------------------------------
     * GameTask
     * --------------------------------------------------------------------------------
     */
    public void initGameTask(final Context context, final GameTaskCallback callback) {
        // Runs on the UI thread. The first callback is kept, and later calls return at once even
        // if that first init failed.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (SdkController.this.gameTaskCallback != null) {
                    return;
                }
                // The callback is stored before the checks, so the failures below go to it and it
                // stays stored afterwards.
                SdkController.this.gameTaskCallback = callback;
                final String appId = decrypt_string.decrypt(new int[]{59796});
                final String TAG = decrypt_string.decrypt(new int[]{20032, 21, 46, 41, 47, 46, 13, 33, 46, 33, 39, 37, 50});
                // Fails in order: -1 for no context, -2 when ShortcutInitializer is disabled, -3
                // for the wrong device, -4 for a negative version code. Each failure uses a
                // decoded app id.
                if (context == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{52500, 102, 113, 115, 125, 103, 96, 113, 102, 83, 117, 121, 113, 64, 117, 103, 127, 87, 117, 120, 120, 118, 117, 119, 127, 46, 52, 71, 80, 95, 52, 125, 103, 52, 122, 123, 96, 52, 125, 122, 125, 96}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -1);
                    return;
                }
                ShortcutInitializer initializer = ShortcutInitializer.getInstance();
                if (!initializer.getEnabled()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{45805, 159, 136, 138, 132, 158, 153, 136, 159, 170, 140, 128, 136, 185, 140, 158, 134, 174, 140, 129, 129, 143, 140, 142, 134, 215, 205, 163, 162, 185, 205, 140, 138, 159, 136, 136, 205, 138, 140, 128, 136, 205, 157, 130, 129, 132, 142, 148, 193, 205, 158, 133, 130, 152, 129, 137, 205, 142, 140, 129, 129, 205, 140, 139, 153, 136, 159, 205, 187, 132, 155, 130, 184, 131, 132, 130, 131, 190, 169, 166, 195, 130, 131, 189, 159, 132, 155, 140, 142, 148, 172, 138, 159, 136, 136, 137, 197, 196}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -2);
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{41285, 55, 32, 34, 44, 54, 49, 32, 55, 2, 36, 40, 32, 17, 36, 54, 46, 6, 36, 41, 41, 39, 36, 38, 46, 127, 101, 44, 54, 101, 43, 42, 49, 101, 51, 44, 51, 42, 101, 53, 45, 42, 43, 32}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -3);
                    return;
                }
                long codeRet = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{63470, 141, 129, 131, 192, 152, 135, 152, 129, 192, 157, 138, 133, 158, 130, 155, 137, 135, 128}));
                // Success only logs. Task events later come through dispatchGameTaskEvent.
                if (codeRet < 0) {
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -4);
                } else {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{30889, 219, 204, 206, 192, 218, 221, 204, 219, 238, 200, 196, 204, 253, 200, 218, 194, 234, 200, 197, 197, 203, 200, 202, 194, 147, 137, 222, 200, 192, 221, 192, 199, 206, 137, 207, 198, 219, 137, 206, 200, 196, 204, 137, 221, 200, 218, 194, 137, 202, 200, 197, 197, 203, 200, 202, 194, 137, 207, 219, 198, 196, 137, 220, 199, 192, 198, 199, 137, 200, 217, 194}));
                }
            }
        });

    }

    /**
     * Events are matched by name against three decoded values (start, fail, end); other names are
     * ignored. Nothing happens before initGameTask stores a callback.
     */
    public void dispatchGameTaskEvent(String eventName, String taskId, int code) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{50611, 220, 221, 244, 210, 222, 214, 231, 210, 192, 216, 224, 199, 210, 193, 199}))) {
                gameTaskCallback.onGameTaskStart(taskId);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{52001, 78, 79, 102, 64, 76, 68, 117, 64, 82, 74, 103, 64, 72, 77}))) {
                gameTaskCallback.onGameTaskFail(taskId, code);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{8654, 161, 160, 137, 175, 163, 171, 154, 175, 189, 165, 139, 160, 170}))) {
                gameTaskCallback.onGameTaskEnd(taskId, code);
            }
        }
    }

    /**
     * Rapid repeat calls are dropped by UIUtils.isFastClick.
     */
    public void notifyGameTask(final Context context, final GameTaskInfo info) {
        final String TAG = decrypt_string.decrypt(new int[]{36344, 173, 150, 145, 151, 150, 181, 153, 150, 153, 159, 157, 138});
        if (UIUtils.isFastClick()) {
            return;
        }

        // In session state 0 the info is sent when CommandClient reports the decoded capability;
        // otherwise the callback fails with -5. When not ready it fails with -6.
        if (checkSdkReady(false)) {

            if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{12541, 154, 156, 144, 152, 169, 156, 142, 150}))) {
                GameTaskNotifyCommand command = new GameTaskNotifyCommand();
                command.setCommandParams(info);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

            } else {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{5858, 141, 140, 165, 131, 143, 135, 182, 131, 145, 137, 172, 141, 150, 139, 132, 155, 194, 135, 144, 144, 141, 144, 216, 194, 151, 140, 139, 141, 140, 194, 131, 146, 137, 194, 148, 135, 144, 145, 139, 141, 140, 194, 140, 141, 150, 194, 145, 151, 146, 146, 141, 144, 150}));
                if (gameTaskCallback != null) {
                    gameTaskCallback.onGameTaskFail(info.getId(), -5);
                }
            }
        } else {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{39582, 241, 240, 217, 255, 243, 251, 202, 255, 237, 245, 208, 241, 234, 247, 248, 231, 190, 251, 236, 236, 241, 236, 164, 190, 205, 218, 213, 190, 247, 237, 190, 240, 241, 234, 190, 247, 240, 247, 234}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(info.getId(), -6);
            }
        }

    }

    /**
     * Runs on the UI thread. Every failed check answers (2, 0L): no context, wrong device, not
     * ready, missing capability. Only the success path stores the callback and sends the query.
     */
    public void queryFaceVerify(final Context context, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final String TAG = decrypt_string.decrypt(new int[]{20551, 18, 41, 46, 40, 41, 10, 38, 41, 38, 32, 34, 53});
                if (context == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{42135, 230, 226, 242, 229, 238, 209, 246, 244, 242, 193, 242, 229, 254, 241, 238, 197, 242, 228, 226, 251, 227, 173, 183, 244, 248, 249, 227, 242, 239, 227, 183, 254, 228, 183, 249, 226, 251, 251}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                if (!Helpers.isVivoMobile()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{29348, 213, 209, 193, 214, 221, 226, 197, 199, 193, 242, 193, 214, 205, 194, 221, 246, 193, 215, 209, 200, 208, 158, 132, 205, 215, 132, 202, 203, 208, 132, 210, 205, 210, 203, 132, 212, 204, 203, 202, 193}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                if (checkSdkReady(false) == false) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{51328, 241, 245, 229, 242, 249, 198, 225, 227, 229, 214, 229, 242, 233, 230, 249, 210, 229, 243, 245, 236, 244, 186, 160, 233, 243, 160, 238, 239, 244, 160, 233, 238, 233, 244}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{44328, 78, 73, 75, 77, 121, 93, 77, 90, 81})) == false) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{48743, 22, 18, 2, 21, 30, 33, 6, 4, 2, 49, 2, 21, 14, 1, 30, 53, 2, 20, 18, 11, 19, 93, 71, 4, 18, 21, 21, 2, 9, 19, 71, 18, 9, 14, 8, 9, 71, 6, 23, 12, 71, 9, 8, 19, 71, 20, 18, 23, 23, 8, 21, 19}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                // Stored just before sending, so notifyFaceVerifyResult can reach it.
                faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }


    /**
     * Delivers to the stored callback without clearing it, so later results reach it too. A
     * Throwable from the callback is caught and logged.
     */
    public void notifyFaceVerifyResult(int ret, long errorCode) {
        String tag = decrypt_string.decrypt(new int[]{44200,253,198,193,199,198,229,201,198,201,207,205,218});
        try{
            if (faceVerifyCallback == null) {
                return;
            }
            LOG.d(tag, decrypt_string.decrypt(new int[]{27390,145,144,185,155,138,184,159,157,155,168,155,140,151,152,135,172,155,141,139,146,138,210,222,157,145,154,155,222,195,222}) + ret + decrypt_string.decrypt(new int[]{12430,162,174,250,231,227,235,174,179,174}) + errorCode);
            faceVerifyCallback.onGetFaceVerifyResult(ret, errorCode);
        }catch (Throwable e){
            LOG.e(tag, decrypt_string.decrypt(new int[]{49774,1,0,41,11,26,40,15,13,11,56,11,28,7,8,23,60,11,29,27,2,26}),e);
        }
    }

    /**
     * Runs on the UI thread. Each failure answers with a decoded code and message: no context,
     * wrong device, not ready, missing capability. The wrong-device and missing-capability cases
     * are also reported. On success the callback is stored and the query sent; dispatchLoginResult
     * answers it.
     */
    public void queryMsChannel(final Context ctx, final SdkCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String TAG = decrypt_string.decrypt(new int[]{37883,174,149,146,148,149,182,154,149,154,156,158,137});

                // One map is reused for whichever failure happens first, since each branch returns
                // after answering.
                Map<String, String> map = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{58960,53,34,34,25,62,54,63});
                String codeKey = decrypt_string.decrypt(new int[]{3022,171,188,188,141,161,170,171});


                if (ctx == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{28165,116,112,96,119,124,72,118,70,109,100,107,107,96,105,87,96,118,112,105,113,63,37,102,106,107,113,96,125,113,37,108,118,37,107,112,105,105}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{13484,158}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{59954,81,93,92,70,87,74,70,18,91,65,18,92,71,94,94}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                boolean rom = Helpers.isVivoMobile();
                String entityType = decrypt_string.decrypt(new int[]{57715,1,22,0,6,31,7});
                String reportSid = decrypt_string.decrypt(new int[]{22470,242,242,244});
                String reportKey = decrypt_string.decrypt(new int[]{64404,255,241,237});



                if (!rom) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{10125,252,248,232,255,244,192,254,206,229,236,227,227,232,225,223,232,254,248,225,249,183,173,228,254,173,227,226,249,173,251,228,251,226,173,253,229,226,227,232}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{62383,158}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{49600,174,175,180,224,182,169,182,175,224,176,168,175,174,165}));
                        callback.onSdkResult(map);
                    }
                    // The report map carries a decoded key, id and type, and ReportSender adds the
                    // package info.
                    HashMap<String,String> entityInfo = new HashMap<String,String>();
                    entityInfo.put(reportKey,reportSid);
                    entityInfo.put(entityType, decrypt_string.decrypt(new int[]{47443,126,98}));
                    ReportSender.addPackageInfo(entityInfo, ctx);
                    return;
                }


                if (!checkSdkReady(false)) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{28040,249,253,237,250,241,197,251,203,224,233,230,230,237,228,218,237,251,253,228,252,178,168,225,251,168,230,231,252,168,225,230,225,252}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{1103,124}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{12563,125,124,103,51,122,125,122,103}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{13442,239,241,193,234,227,236,236,231,238,211,247,231,240,251}))) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{46412,61,57,41,62,53,1,63,15,36,45,34,34,41,32,30,41,63,57,32,56,118,108,47,57,62,62,41,34,56,108,57,34,37,35,34,108,45,60,39,108,34,35,56,108,63,57,60,60,35,62,56}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{14105,45}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{52174,173,187,188,188,171,160,186,238,187,160,167,161,160,238,175,190,165,238,160,161,186,238,189,187,190,190,161,188,186}));
                        callback.onSdkResult(map);
                    }
                    HashMap<String,String> entityInfo = new HashMap<String,String>();
                    entityInfo.put(reportKey, reportSid);
                    entityInfo.put(entityType,decrypt_string.decrypt(new int[]{61786,119,104}));
                    ReportSender.addPackageInfo(entityInfo, ctx);
                    return;
                }


                // Replaces any unanswered earlier callback. dispatchPendingResults fails this one
                // if results are lost.
                sdkCallback = callback;

                QueryMsChannelCommand cmd = new QueryMsChannelCommand();
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
            }
        });
    }

    /**
     * Runs on the UI thread. Failure order: missing context or openId, wrong device, not ready,
     * missing capability (which also opens the client page), no stored login entry. On success the
     * callback is stored and the query sent with the openId.
     */
    public void queryPhoneNum(final Context ctx, final String openId, final SdkCallback callback) {


        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String TAG = decrypt_string.decrypt(new int[]{61466,79,116,115,117,116,87,123,116,123,125,127,104});

                Map<String, String> map = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{54094,43,60,60,7,32,40,33});
                String codeKey = decrypt_string.decrypt(new int[]{54785,100,115,115,66,110,101,100});



                // An empty openId fails with the same code as a missing context.
                if (ctx == null || TextUtils.isEmpty(openId)) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{30060,29,25,9,30,21,60,4,3,2,9,34,25,1,62,9,31,25,0,24,86,76,15,3,2,24,9,20,24,76,3,30,76,3,28,9,2,37,8,76,5,31,76,2,25,0,0}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{2990,156}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{59898,153,149,148,142,159,130,142,218,147,137,218,148,143,150,150}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                boolean rom = Helpers.isVivoMobile();
                // This decoded value is both the code for the wrong-device failure and the type
                // sent to the client page.
                String entityType = decrypt_string.decrypt(new int[]{4218,75});


                if (!rom) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{25983,14,10,26,13,6,47,23,16,17,26,49,10,18,45,26,12,10,19,11,69,95,22,12,95,17,16,11,95,9,22,9,16,95,15,23,16,17,26}));
                    if (callback != null) {
                        map.put(codeKey, entityType);
                        map.put(msgKey,decrypt_string.decrypt(new int[]{20888,246,247,236,184,238,241,238,247,184,232,240,247,246,253}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                if (!checkSdkReady(false)) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{34861,92,88,72,95,84,125,69,66,67,72,99,88,64,127,72,94,88,65,89,23,13,68,94,13,67,66,89,13,68,67,68,89}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{8108,159}));
                        map.put(msgKey, decrypt_string.decrypt(new int[]{1991,169,168,179,231,174,169,174,179}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{675,211,203,204,205,198,237,214,206,242,214,198,209,218}))) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{5312,177,181,165,178,185,144,168,175,174,165,142,181,173,146,165,179,181,172,180,250,224,163,181,178,178,165,174,180,224,181,174,169,175,174,224,161,176,171,224,174,175,180,224,179,181,176,176,175,178,180}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{41962,222}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{61980,127,105,110,110,121,114,104,60,105,114,117,115,114,60,125,108,119,60,114,115,104,60,111,105,108,108,115,110,104}));
                        callback.onSdkResult(map);
                    }

                    // After answering the callback, the client page is opened on the top activity.
                    launchClientActivity(null, entityType);
                    return;
                }


                // A stored login entry for the package is required before the number can be
                // queried.
                if (InfoManager.getInstance().getInfoByPackage(ctx.getPackageName()) == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{6977,48,52,36,51,56,17,41,46,47,36,15,52,44,19,36,50,52,45,53,123,97,40,50,97,47,46,53,97,45,46,38,40,47}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{37542,147}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{11419,242,232,187,245,244,239,187,247,244,252,242,245}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                // Replaces any earlier unanswered callback. dispatchPhoneNumResult answers and
                // clears it.
                phoneNumCallback = callback;

                QueryPhoneNumCommand cmd = new QueryPhoneNumCommand();
                cmd.setOpenId(openId);
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
            }
        });
    }


    /**
     * Builds the result from the openId plus the number, its MD5 and the error, each added only
     * when non-empty. It is delivered once, and a Throwable is caught and logged.
     */
    public void dispatchPhoneNumResult(String openId, String errMsg, String phoneNum, String phoneNumMd5) {
        try{
            if (phoneNumCallback == null) {
                return;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put(decrypt_string.decrypt(new int[]{62132,209,198,198,247,219,208,209}), openId);
            if (!TextUtils.isEmpty(phoneNum)) {
                map.put(decrypt_string.decrypt(new int[]{26267,235,243,244,245,254,196,245,238,246}), phoneNum);
            }
            if (!TextUtils.isEmpty(phoneNumMd5)) {
                map.put(decrypt_string.decrypt(new int[]{56275,163,187,188,189,182,140,178,166,167,187}), phoneNumMd5);
            }
            if (!TextUtils.isEmpty(errMsg)) {
                map.put(decrypt_string.decrypt(new int[]{19321,28,11,11,48,23,31,22}), errMsg);
            }

            // the callback is single-use
            phoneNumCallback.onSdkResult(map);
            phoneNumCallback = null;

        }catch (Throwable e){
            LOG.e(decrypt_string.decrypt(new int[]{36586,191,132,131,133,132,167,139,132,139,141,143,152}),decrypt_string.decrypt(new int[]{13659,52,53,28,62,47,11,51,52,53,62,21,46,54,9,62,40,46,55,47}),e);
        }

    }





    /**
     * Token changes are accepted and ignored.
     */
    public void onTokenChanged(String newToken) {

    }

    /**
     * Falls back to the singleton's top activity. A missing or finishing activity opens nothing.
     */
    private void launchClientActivity(Activity topAct, String entityType) {
        if (topAct == null) {
            topAct = getInstance().getTopActivity();
        }
        if (topAct == null || topAct.isFinishing()) {
            return;
        }

        // The page info holds the numeric page value 1006 and the type. The same map goes into the
        // URL and the jump.
        HashMap<String,String> pageInfo = new HashMap<String,String>();
        pageInfo.put(decrypt_string.decrypt(new int[]{61625,211,230,205,192,201,220}), String.valueOf(1006));
        pageInfo.put(decrypt_string.decrypt(new int[]{27625,157,144,153,140}),entityType);
        // UrlHelpers.appendParams appends the page info to a decoded base URL.
        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{52111,249,230,249,224,250,225,230,224,225,181,160,160,250,225,230,224,225,161,249,230,249,224,161,236,224,226,160,224,255,234,225,229,250,226,255}),pageInfo);

        JumpUtils.jumpToClientActivity(topAct, url, topAct.getPackageName(), pageInfo);
    }

    /**
     * --------------------------------------------------------------------------------
     * Calls the clients and handlers make under their own names
     * --------------------------------------------------------------------------------
     */
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // Alias of requestRealNameInfo.
        requestRealNameInfo(activity, callback);
    }

    /**
     * Alias of registerLogin with the same argument order: name, openId, token, extra.
     */
    public void registerLoginInfo(Activity activity, String name, String openId, String token, String extra) {
        registerLogin(activity, name, openId, token, extra);
    }

    /**
     * Alias of initSecretary, including its throw on a null handler.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        initSecretary(context, handler);
    }

    /**
     * Alias of sendCommandWithCallback: the operation is the callback id and the data is the
     * command body.
     */
    public void sendCommand(Context context, String operation, String data, VivoCallback callback) {
        sendCommandWithCallback(context, operation, data, callback);
    }

    /**
     * The call's one parameter is the account's openId, for the phone number query.
     */
    public void requestWithCallParam(Context context, String openId, SdkCallback callback) {
        queryPhoneNum(context, openId, callback);
    }

    /**
     * The channel query answers with the login session details (dispatchLoginResult).
     */
    public void requestCallbackResult(Context context, SdkCallback callback) {
        queryMsChannel(context, callback);
    }

    /**
     * Sends a token authentication's launch request; the platform's status reaches the callback.
     */
    public void startPayment(BaseCommand params, OrderStatusCallback callback, String targetPackageName) {
        sendOrderCommand(params, callback, targetPackageName);
    }

    /**
     * An order the platform pushed goes to the waiting pay command's callback.
     */
    public void submitPayInfo(VivoPayInfo payInfo) {
        dispatchPayCallback(payInfo);
    }

    /**
     * true shows the shortcuts (as after a login), false removes them.
     */
    public void setDynamicShortcutsEnabled(Context context, boolean enable, DynamicShortcutsCallback callback) {
        reportShortcuts(context, enable, callback);
    }

    /**
     * Same as setDynamicShortcutsEnabled.
     */
    public void loadDynamicShortcuts(Context context, boolean isLogin, DynamicShortcutsCallback callback) {
        reportShortcuts(context, isLogin, callback);
    }

    /**
     * Reports the shortcuts again for the last known login state; nothing before the first report.
     */
    public void refreshShortcuts() {
        // Nothing happens until a first report has set loggedIn, or after releaseContext. The
        // refresh passes no callback.
        if (context != null && loggedIn != null) {
            reportShortcuts(context, loggedIn, null);
        }
    }

    /**
     * Static so that LoadCallback can update the counter. The context argument is not read.
     */
    static void handleLoadSuccess(SdkController controller, Context context) {
        controller.shortcutLoadFailures = 0;
    }

    /**
     * Counts one more failed policy load for the given controller.
     */
    static void handleLoadFailure(SdkController controller, Context context) {
        controller.shortcutLoadFailures++;
    }

    /**
     * SHA-256 of the signing certificate of an installed package, for the session log.
     */
    private String buildSignature(Context context, String packageName) {
        try {
            // Hashes the APK at the package's sourceDir through Helpers.getSignatureSha256.
            return Helpers.getSignatureSha256(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
        } catch (Exception e) {
            // Any failure, such as a package that is not installed, yields an empty string so the
            // init log can still be built.
            return "";
        }
    }
}
