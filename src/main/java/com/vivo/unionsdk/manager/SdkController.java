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

public class SdkController {
    private static SdkController instance;
    Context context;
    private ProgressDialog progressDialog;

    private MissOrderManager accountDialogHandler;
    private MissOrderEventHandler missOrderHandler;

    private boolean initialized2;
    private SessionController loginStore;

    private String openId;
    private String authToken;
    private String userName;
    private String extraInfo;
    private String packageName;

    private int appType;
    private AppTypeHelper appTypeHelper;
    private PayController gameModeHelper;
    private HashSet<VivoAccountCallback> accountCallbacks;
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

    private Handler handler;

    private int[] configFlags;
    private Activity activity;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private VivoRechargeInfo rechargeInfo;
    private SignPayInfo signPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private int payMode;

    private boolean exitEnabled = true;
    private boolean initialized = true;
    private Thread workerThread = null;
    /**
     * Pending pay callbacks keyed by transaction number; dispatchPendingResults fails and clears
     * them all.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();

    private Map<String, VivoCallback> callbacks = new HashMap<>();

    private int pendingAction = -1;
    private SecretaryHandler secretaryHandler;

    private boolean secretaryReady = false;
    public Boolean loggedIn = null;

    private static int sRetryCount;
    /**
     * dispatchPendingResults stops retrying once this reaches 5.
     */
    private int withholdRetryCount;


    private SdkController() {
    }

    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        // Marked ready as soon as the command is sent, not on any reply.
        this.secretaryReady = true;
    }

    /**
     * The manager is built with the missOrderHandler held at this moment, so set that field before
     * this call.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        accountDialogHandler = new MissOrderManager(context, missOrderHandler);
        initialized2 = true;
    }

    /**
     * Every call adds one more state listener and one more component callback on context, so a
     * second call doubles each notification. Context must be non-null here.
     */
    private void registerListeners() {
        ActivityStateManager.getInstance().addListener(new SdkStateListener() {

            @Override
            public void onStateChanged(int state) {
                // State 4 refreshes the view and resumes. States 5 and 7 hide the view and pause,
                // 5 after 200 ms and 7 at once. State 6 schedules a delayed logout. Other codes
                // are ignored.
                switch (state) {
                    case 4:
                        // App types 0 and 1 track the helper's active state, but only type 0 is
                        // paused and resumed.
                        if (appType == 0 || appType == 1) {
                            if (appTypeHelper.isActive()) {
                                appTypeHelper.deactivate();
                            }
                        }
                        refreshAssitView(decrypt_string.decrypt(new int[]{64279, 76, 86, 116, 99, 126, 97, 126, 99, 110, 55, 69, 114, 100, 98, 122, 114, 74}));
                        if (appType == 0) {
                            appTypeHelper.resume();
                        }
                        return;
                    case 5:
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
                                    // Logout with code 20001 is requested before the helper is
                                    // reactivated.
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
        this.context.registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Configuration changes are forwarded to the server only when checkSdkReady
                // passes.
                if (checkSdkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public void notifyStatus() {
        refreshAssitView(decrypt_string.decrypt(new int[]{36632, 67, 89, 107, 107, 113, 108, 56, 74, 125, 116, 125, 121, 107, 125, 69}));
    }

    /**
     * Fails everything still waiting. Each stored pay callback gets code -100 with its key as the
     * transaction number, and any pending phone-number or login callback gets the same code and
     * message pair. Errors are logged, not rethrown.
     */
    public void dispatchPendingResults() {
        // True only when ActivityStateManager reports a current activity.
        boolean z = true;
        if (ActivityStateManager.getInstance().getCurrentActivity() == null) {
            z = false;
        }
        String tag = decrypt_string.decrypt(new int[]{55789, 184, 131, 132, 130, 131, 160, 140, 131, 140, 138, 136, 159});
        LOG.i(tag, decrypt_string.decrypt(new int[]{18794, 5, 4, 56, 15, 7, 5, 30, 15, 57, 15, 24, 28, 3, 9, 15, 46, 3, 25, 9, 5, 4, 4, 15, 9, 30, 70, 74, 30, 5, 74, 9, 11, 6, 6, 8, 11, 9, 1, 74, 26, 11, 19, 74, 63, 36, 33, 36, 37, 61, 36, 70, 74, 3, 25, 56, 15, 25, 31, 7, 15, 74, 87, 74}) + z);
        try {
            // dispatchPayResult must not remove entries from payCallbacks while this loop runs, or
            // the iterator throws ConcurrentModificationException; the catch below would then skip
            // the clear and leave later callbacks unanswered.
            for (Map.Entry<String, VivoPayCallback> next : payCallbacks.entrySet()) {
                String key = next.getKey();
                VivoPayCallback value = next.getValue();
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            // Cleared after the loop so each stored callback is answered once; a second call finds
            // nothing to fail.
            payCallbacks.clear();
            if (phoneNumCallback != null) {
                dispatchPhoneNumResult(decrypt_string.decrypt(new int[]{55182, 163, 191}), decrypt_string.decrypt(new int[]{47419, 72, 94, 73, 77, 82, 88, 94, 27, 95, 82, 72, 88, 84, 85, 85, 94, 88, 79}), null, null);
            }
            if (sdkCallback != null) {
                dispatchLoginResult(decrypt_string.decrypt(new int[]{55182, 163, 191}), decrypt_string.decrypt(new int[]{47419, 72, 94, 73, 77, 82, 88, 94, 27, 95, 82, 72, 88, 84, 85, 85, 94, 88, 79}), null);
            }
            // loginStore must be set before this runs; if it is null the exception is caught and
            // logged, and the order handling below is skipped.
            AccountInfo impl = loginStore.getImpl();
            // At most five attempts, and only while an activity is in front
            if (impl instanceof RemoteServiceConnector && z && !((RemoteServiceConnector) impl).isLegacyClient()
                    && withholdRetryCount < 5) {
                // The counter is an instance field on the singleton, so the five attempts are
                // shared across all calls of this method.
                withholdRetryCount += 1;
                LOG.d(tag, decrypt_string.decrypt(new int[]{10087, 8, 9, 53, 2, 10, 8, 19, 2, 52, 2, 21, 17, 14, 4, 2, 35, 14, 20, 4, 8, 9, 9, 2, 4, 19, 75, 71, 14, 20, 53, 2, 20, 18, 10, 14, 9, 0, 71, 14, 20, 71, 19, 21, 18, 2, 75, 71, 19, 8, 71, 20, 15, 8, 16, 71, 38, 20, 20, 14, 19, 49, 14, 2, 16}));
                refreshAssitView(decrypt_string.decrypt(new int[]{2271, 132, 156, 179, 182, 186, 177, 171, 255, 141, 186, 172, 170, 178, 186, 255, 139, 183, 186, 177, 255, 155, 182, 172, 188, 176, 177, 177, 186, 188, 171, 130}));
            }
            // Runs whether or not a retry was made.
            OrderTracker.getInstance().handle(this.packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{35363, 76, 77, 113, 70, 78, 76, 87, 70, 112, 70, 81, 85, 74, 64, 70, 103, 74, 80, 64, 76, 77, 77, 70, 64, 87, 3, 70, 81, 81, 76, 81, 3}) + e);
        }
    }

    /**
     * While context is null, methods here that read it, such as reportEvent, registerListeners and
     * jumpToPlatform, throw NullPointerException.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the constructor is private,
     * so this is the only way to get one.
     */
    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    private void removePayCallback(String str) {
        String str2 = decrypt_string.decrypt(new int[]{29779, 60, 61, 5, 58, 37, 60, 3, 50, 42, 21, 58, 61, 58, 32, 59, 127, 115, 48, 50, 63, 63, 17, 50, 48, 56, 24, 54, 42, 115, 110, 115}) + str;
        LOG.d(decrypt_string.decrypt(new int[]{1650, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}), str2);
        payCallbacks.remove(str);
    }

    private void reportEvent(String str) {
        Context context2 = this.context;
        // Event data is passed as a two-item array: a fixed key followed by the given value.
        ReportSender.send(context2, decrypt_string.decrypt(new int[]{53848, 105, 97, 96}), new String[]{decrypt_string.decrypt(new int[]{42897, 161}), str});
    }

    /**
     * Picks the route by two facts: whether InfoManager holds info for this package, and the
     * platform app's version code. With info and a code of 1540 or more, a forum jump goes through
     * the server. With info and a code of 600 to 1539, a URL jump is used. Without info and a code
     * of 1500 or more, jump type 2 is used. Anything else, including info with a code under 600,
     * opens the client activity. For example, code 1520 gives the URL jump with info but jump type
     * 2 without.
     */
    private void jumpToPlatform() {
        boolean z;
        int appVersionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{2769, 178, 190, 188, 255, 167, 184, 167, 190, 255, 162, 181, 186, 161, 189, 164, 182, 184, 191}));
        if (InfoManager.getInstance().getInfoByPackage(this.packageName) != null) {
            z = true;
        } else {
            z = false;
        }
        // Entered when info is missing or the code is below 600; the next test splits those two
        // cases.
        if (!z || appVersionCode < 600) {
            if (!z && appVersionCode >= 1500) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(decrypt_string.decrypt(new int[]{4943, 35, 32, 40, 38, 33, 9, 61, 32, 34, 14, 60, 60, 38, 60, 59}), String.valueOf(true));
                JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, hashMap);
                return;
            }
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put(decrypt_string.decrypt(new int[]{19626, 192, 245, 222, 211, 218, 207}), String.valueOf(26));
            hashMap2.put(decrypt_string.decrypt(new int[]{56835, 101, 108, 113, 96, 102, 74, 109, 112, 119, 98, 111, 111}), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(), decrypt_string.decrypt(new int[]{45806, 152, 135, 152, 129, 155, 128, 135, 129, 128, 212, 193, 193, 155, 128, 135, 129, 128, 192, 152, 135, 152, 129, 192, 141, 129, 131, 193, 129, 158, 139, 128, 132, 155, 131, 158}), this.context.getPackageName(), hashMap2);
            return;
        }
        if (appVersionCode >= 1540) {
            JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
            jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
            return;
        }
        HashMap<String, String> hashMap3 = new HashMap<>();
        hashMap3.put(decrypt_string.decrypt(new int[]{32444, 204, 221, 219, 217, 239, 213, 198, 217}), decrypt_string.decrypt(new int[]{52880, 161}));
        hashMap3.put(decrypt_string.decrypt(new int[]{4736, 232, 233, 228, 229, 206, 225, 246, 194, 225, 242}), decrypt_string.decrypt(new int[]{52880, 161}));
        String str2 = this.packageName;
        String decrypt = decrypt_string.decrypt(new int[]{13763, 181, 170, 181, 172, 182, 173, 170, 172, 173, 249, 236, 236, 182, 173, 170, 172, 173, 237, 181, 170, 181, 172, 237, 160, 172, 174, 236, 172, 179, 166, 173, 169, 182, 174, 179, 252, 169, 156, 183, 186, 179, 166, 254, 242, 229, 183, 170, 183, 175, 166, 254, 230, 134, 251, 230, 130, 134, 230, 129, 130, 230, 134, 246, 230, 250, 135, 230, 250, 129, 229, 171, 246, 156, 175, 170, 173, 168, 254, 171, 183, 183, 179, 176, 230, 240, 130, 230, 241, 133, 230, 241, 133, 164, 162, 174, 166, 174, 161, 161, 176, 237, 181, 170, 181, 172, 237, 160, 172, 174, 237, 160, 173, 230, 241, 133, 174, 181, 160, 230, 241, 133, 174, 172, 167, 182, 175, 166, 161, 161, 176, 230, 240, 133, 172, 177, 170, 164, 170, 173, 230, 240, 135, 246, 246, 246, 230, 241, 245, 179, 162, 160, 168, 141, 162, 174, 166, 230, 240, 135, 167, 166, 165, 162, 182, 175, 183, 147, 162, 160, 168, 162, 164, 166, 141, 162, 174, 166, 229, 165, 172, 177, 160, 166, 147, 172, 177, 183, 177, 162, 170, 183, 254, 183, 177, 182, 166});
        // String.replace swaps every occurrence of the placeholder for this package name.
        JumpUtils.jumpTo(getTopActivity(), decrypt.replace(decrypt_string.decrypt(new int[]{31258, 126, 127, 124, 123, 111, 118, 110, 74, 123, 121, 113, 123, 125, 127, 84, 123, 119, 127}), str2), this.packageName, hashMap3);
    }

    /**
     * A null info or an empty agreement number fails at once with code -1, and doPay is not
     * reached. Otherwise the caller's info object is flagged as a withhold payment before doPay,
     * and the flag stays set on that object after the call.
     */
    public void payWithHold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
            return;
        }
        vivoPayInfo.setWithHoldPay(true);
        doPay(activity, vivoPayInfo, vivoPayCallback);
    }
}
