package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.info.Masker;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Routes payment, sign-pay, account and assist-view requests to the server through CommandClient.
 * Public requests run later on the handler, and requests that arrive before the session is ready
 * are held in the pending fields.
 */
public class SdkController {
    // Counter that supplies the transaction numbers of recharge orders
    private static int sRetryCount;
    
    
    
    Context context;
    private boolean initialized = true;
    
    private FillRealNameCallback realNameCallback;
    
    private PayController gameModeHelper;
    
    private SessionController loginStore;
    
    private String packageName;
    
    private HashSet<VivoAccountCallback> accountCallbacks;
    
    private Handler handler;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();
    /**
     * -1 means nothing is pending. signPay sets 5 when it has to wait for the session.
     */
    private int pendingAction = -1;
    private Activity pendingActivity;
    private VivoRechargeInfo rechargeInfo;
    private SignPayInfo signPayInfo;
    private VivoPayCallback payCallback;
    private SignPayResultCallback pendingSignPayCallback;
    private int[] assitViewPosition;
    private GameTaskCallback gameTaskCallback;

    /**
     * Checks run in a fixed order. With a null callback nothing happens. A null signPayInfo is
     * reported as -3. A null activity returns without any callback.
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
        // If handler is null the runnable is dropped and the callback never fires.
        postToHandler(new Runnable() {

            @Override
            public void run() {
                // When the session is not ready, the request is stored instead of sent. Only one
                // deferred sign-pay is kept, and a later call replaces it.
                if (isReady()) {
                    pendingAction = -1;
                    if (!signPayInfo.check()) {
                        String infoString = signPayInfo.toString();
                        LOG.d(decrypt_string.decrypt(new int[]{61768, 29, 38, 33, 39, 38, 5, 41, 38, 41, 47, 45, 58}), infoString);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!gameModeHelper.isSupportedVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Keyed by agreement number, so a second request with the same number replaces
                    // the earlier callback.
                    signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    
                    // An empty uid is filled from the cached record for this package. If no record
                    // exists, the uid stays empty and the request is still sent.
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(packageName);
                        if (detailInfo != null) {
                            signPayInfo.setUid(detailInfo.getEffectiveId());
                        }
                    }
                    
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
     * Only a null activity is rejected here. Everything else is checked inside the posted
     * runnable.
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
                    // The transaction number is set before the params map is built and the
                    // callback is stored. This way the request and the later result lookup use the
                    // same key.
                    rechargeInfo.setTransNo(String.valueOf(sRetryCount++));
                    
                    Map<String, String> params = rechargeInfo.toMapParams();
                    // Registered before the version check so the failure path below can find the
                    // callback and remove it.
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    params.put(decrypt_string.decrypt(new int[]{53034, 67, 89, 120, 79, 73, 66, 75, 88, 77, 79}), String.valueOf(true));
                    
                    // If the checked package's version code is below 622, the request fails at
                    // once with -1. Its callback is removed and no command is sent.
                    if (Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{17897, 138, 134, 132, 199, 159, 128, 159, 134, 199, 154, 141, 130, 153, 133, 156, 142, 128, 135})) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        dispatchPayResult(-1, orderInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    
                    JumpCommand cmd = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    // Only one deferred recharge is held, and a later call overwrites it.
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
        // Sent only when checkSdkReady returns true, meaning login state 0. Otherwise the call is
        // dropped.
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
        // Same readiness rule as showAssitView.
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand cmd = new HideAssitViewCommand();
        cmd.setCommandParams(taskId, reason);
        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
    }

    /**
     * The view is shown when an account record exists, or when the checked version is at least
     * 1500 and initialized is true. It is shown only while the activity state is 4. Otherwise only
     * the reasons are logged.
     */
    private void refreshAssitView(String packageSig) {
        String tag = decrypt_string.decrypt(new int[]{25522, 231, 220, 219, 221, 220, 255, 211, 220, 211, 213, 215, 192});
	    LOG.d(tag, decrypt_string.decrypt(new int[]{50649, 184, 172, 173, 182, 138, 177, 182, 174, 152, 170, 170, 176, 173, 143, 176, 188, 174}));
        
        boolean hasAccount = true;
        
        DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(context.getPackageName());
        if (detailInfo == null) {
            hasAccount = false;
        }
        boolean lowVersion = false;
        if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{18806, 21, 25, 27, 88, 0, 31, 0, 25, 88, 5, 18, 29, 6, 26, 3, 17, 31, 24})) < 1500) {
            lowVersion = true;
        }
        if (hasAccount || (!lowVersion && initialized)) {
            if (ActivityStateManager.getInstance().getState() == 4) {
                // Loaded once from the config store and then cached. saveAssitViewPosition keeps
                // the cache and the store in step. Index 0 is x and index 1 is y.
                if (assitViewPosition == null) {
                    assitViewPosition = SdkConfigStore.getInstance(context).getAssitViewPosition();
                }
                Activity activity = getTopActivity();
                // Defaults to true when there is no top activity.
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

    private void hideAssitViewIfNeeded(long taskId, String reason) {
        LOG.d(decrypt_string.decrypt(new int[]{61522, 7, 60, 59, 61, 60, 31, 51, 60, 51, 53, 55, 32}), decrypt_string.decrypt(new int[]{48652, 109, 121, 120, 99, 68, 101, 104, 105, 77, 127, 127, 101, 127, 120, 90, 101, 105, 123, 44}) + reason);
        // Hides only when the activity state is not 4, the opposite of the condition
        // refreshAssitView uses to show.
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssitView(context.getPackageName(), taskId, reason);
        }
    }

    /**
     * Returns true only for login state 0. A null context, or a context that is not the host
     * package, throws. States other than 0 and 2 log a warning, and a toast appears when
     * showDialog is set. States outside 0, 1 and 2 also trigger a reconnect.
     */
    private boolean checkSdkReady(boolean showDialog) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50899, 165, 186, 165, 188, 243, 160, 183, 184, 243, 189, 188, 167, 243, 186, 189, 186, 167, 178, 186, 191, 182, 183, 243, 170, 182, 167, 242}));
        }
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
        
        // This check runs after the state warning, so the warning can still be logged before the
        // exception.
        if (!isHostPackage(context)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29627, 248, 218, 213, 155, 213, 212, 207, 155, 210, 213, 205, 212, 208, 222, 201, 155, 210, 213, 155, 232, 222, 201, 205, 222, 201, 155, 235, 201, 212, 216, 222, 200, 200, 154}));
        }
        if (state != 0 && state != 2 && state != 1) {
            // The reconnect is posted, so it runs after this method has already returned false.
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
     * With no handler, the runnable is silently discarded.
     */
    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void onAccountLogin(DetailInfo detailInfo) {
        onAccountLogin(detailInfo, false, decrypt_string.decrypt(new int[]{10000, 32}));
    }

    /**
     * Returns before anything else when context is null. Account callbacks and the report fire
     * only when the switch-account dialog is not requested.
     */
    public void onAccountLogin(DetailInfo detailInfo, boolean showAccountDialogIfSwitchAccount, String from) {
        LOG.i(decrypt_string.decrypt(new int[]{42200, 141, 182, 177, 183, 182, 149, 185, 182, 185, 191, 189, 170}), decrypt_string.decrypt(new int[]{13228, 195, 194, 249, 223, 201, 222, 224, 195, 203, 197, 194, 129, 129, 128, 140, 222, 201, 223, 216, 195, 222, 201, 238, 213, 207, 192, 197, 201, 194, 216, 140, 145, 140}) + showAccountDialogIfSwitchAccount);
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
        // Signed payments are looked up by the order number, and others by the transaction number.
        String transNo = sign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        dispatchPayResult(0, orderResultInfo, payCallbacks.get(transNo));
        // The callback is removed even when none was found, so a result is delivered at most once.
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
            // -100 is kept when status is empty or not an integer. For example, "-2" gives -2 and
            // "abc" gives -100.
            int statusCode = -100;
            try {
                if (!TextUtils.isEmpty(status)) {
                    statusCode = Integer.valueOf(status);
                }
            } catch (NumberFormatException e) {
                LOG.i(tag, e.toString());
            }
            dispatchPayResult(statusCode, orderResultInfo, payCallback);
        }
        // Removed even when no callback was registered.
        removePayCallback(transNo);
    }

    /**
     * 通知支付失败
     */
    public void notifyPayFailed(OrderResultInfo orderResultInfo, boolean somethingPaying, boolean sign) {
        LOG.d(decrypt_string.decrypt(new int[]{64856, 13, 54, 49, 55, 54, 21, 57, 54, 57, 63, 61, 42}), decrypt_string.decrypt(new int[]{27310, 193, 192, 254, 207, 215, 237, 207, 192, 205, 203, 194, 130, 142}) + orderResultInfo.toString() + decrypt_string.decrypt(new int[]{43932, 176, 188, 245, 239, 207, 253, 241, 249, 188, 161, 188}) + somethingPaying);
        String transNo = sign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        // Always reported as -1, whatever somethingPaying is.
        dispatchPayResult(-1, orderResultInfo, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * 存储助手位置
     */
    public void saveAssitViewPosition(int x, int y) {
        // Allocated lazily. The position is kept in memory for refreshAssitView and also
        // persisted.
        if (assitViewPosition == null) {
            assitViewPosition = new int[2];
        }
        assitViewPosition[0] = x;
        assitViewPosition[1] = y;
        SdkConfigStore.getInstance(context).saveAssitViewPosition(x, y);
    }

    public void setAssitViewVisible(int visibleState, boolean save) {
        gameModeHelper.finishPay(visibleState, save);
    }

    public void setAssitViewStatus(boolean somethingPaying, boolean paySupported, int payType) {
        gameModeHelper.onPayStateChanged(somethingPaying, paySupported, payType);
    }

    /**
     * 实名
     */
    public void onRealNameResult(String resultInfo, String status) {
        LOG.d(decrypt_string.decrypt(new int[]{11553, 116, 79, 72, 78, 79, 108, 64, 79, 64, 70, 68, 83}), decrypt_string.decrypt(new int[]{11441, 222, 223, 247, 216, 221, 221, 227, 212, 208, 221, 255, 208, 220, 212, 248, 223, 215, 222, 157, 145, 193, 218, 214, 255, 208, 220, 212, 145, 140, 145}) + resultInfo + decrypt_string.decrypt(new int[]{26955, 102, 102, 57, 46, 56, 62, 39, 63, 113}) + status);
        // Does nothing unless a real-name callback is set. Only a status that parses as true,
        // ignoring case, gives 1. Null or any other text gives 2.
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
     * Does nothing when either argument is null. The report is sent only after the callback has
     * run.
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
     * ev 0 is login, 2 is logout, and any other value is cancel. ev 0 needs a non-null userInfo
     * because its extra and content are read below.
     */
    private void dispatchAccountEvent(int ev, DetailInfo userInfo, int logoutReason) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored flag is true only for a login that carries user info. Every other event
            // clears it.
            boolean hasLogin = ev == 0 && userInfo != null;
            // commit writes synchronously, so the flag is stored before the callbacks run.
            sp.edit().putBoolean(decrypt_string.decrypt(new int[]{7011, 0, 12, 14, 77, 21, 10, 21, 12, 77, 22, 13, 10, 12, 13, 16, 7, 8, 77, 42, 48, 60, 47, 44, 36, 42, 45}), hasLogin).commit();
            if (userInfo != null) {
                SdkConfigStore.getInstance(context).saveEffectiveId(userInfo.getEffectiveId());
            }
        }
        if (accountCallbacks != null) {
            Iterator<VivoAccountCallback> i = accountCallbacks.iterator();
            while (i.hasNext()) {
                VivoAccountCallback cb = i.next();
                // Null entries are skipped rather than removed.
                if (cb == null) {
                    continue;
                }
                String tag = decrypt_string.decrypt(new int[]{48198, 19, 40, 47, 41, 40, 11, 39, 40, 39, 33, 35, 52});
                LOG.d(tag, decrypt_string.decrypt(new int[]{50875, 216, 218, 215, 215, 217, 218, 216, 208, 155, 134, 155}) + cb.toString());
                if (ev == 0) {
                    String desc = userInfo.getExtra();
                    // Falls back to the description when the extra field is empty.
                    if (TextUtils.isEmpty(desc)) {
                        LOG.i(tag, decrypt_string.decrypt(new int[]{28249, 54, 41, 60, 55, 45, 54, 50, 60, 55, 121, 48, 42, 121, 55, 44, 53, 53, 117, 121, 58, 56, 53, 53, 59, 56, 58, 50, 121, 56, 44, 45, 49, 45, 54, 50, 60, 55}));
                        desc = userInfo.getDesc();
                    }
                    // The account is masked before it is handed to the game's callback.
                    cb.onVivoAccountLogin(Masker.maskAccount(userInfo.getContent()), userInfo.getAppName(), desc);
                    // Pay settings are applied once per callback, so they run repeatedly when
                    // several callbacks are registered.
                    PayManager.getInstance().applyConfig(userInfo);
                } else if (ev == 2) {
                    cb.onVivoAccountLogout(logoutReason);
                } else {
                    cb.onVivoAccountLoginCancel();
                }
            }
        }
    }

	
}
