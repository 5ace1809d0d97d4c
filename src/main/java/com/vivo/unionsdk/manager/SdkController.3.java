package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.OrderStatusCallback;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AppTypeHelper;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.queue.EventCache;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.Map;

public class SdkController {

    private int appType;
    Context context;
    private VivoExitCallback exitCallback;
    private FillRealNameCallback realNameCallback;
    private SecretaryHandler secretaryHandler;


    private boolean initialized = true;
    private boolean exitEnabled = true;
    private SdkCallback sdkCallback;
    private String packageName;
    private Handler handler;
    private ProgressDialog progressDialog;
    private PayController gameModeHelper;
    private SessionController sessionController;
    private AppTypeHelper appTypeHelper;
    private VibrateStatusCallback vibrateStatusCallback;
    private MissOrderManager accountDialogHandler;
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap();
    private Map<String, VivoCallback> callbacks = new HashMap();
    private OrderStatusCallback orderStatusCallback;
    private VivoCommunityCallback communityCallback;

    /**
     * For app type 1 the caller's ext uid becomes the open id and the stored detail entry supplies
     * the uid, ext uid and token. Type 2 copies the ext uid into the uid. Any other type is only
     * logged and payInfo is left as given.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String tokenToSign = null;
        String openId = null;
        // The open id must be read here, before the ext uid is overwritten with the stored entry's
        // value further down.
        if (this.appType == 1) {
            openId = payInfo.getExtUid();
            DetailInfo detailInfo = InfoManager.getInstance().getInfoByPackage(this.packageName);
            if (detailInfo != null) {
                tokenToSign = detailInfo.getExtUid();
                // Without a detail entry for this package, the payment info keeps the caller's
                // values and the token to sign stays null.
                payInfo.setUid(detailInfo.getEffectiveId());
                payInfo.setExtUid(detailInfo.getExtUid());
                payInfo.setToken(detailInfo.getToken());
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{21523, 70, 125, 122, 124, 125, 94, 114, 125, 114, 116, 118, 97}), decrypt_string.decrypt(new int[]{60397, 157, 140, 148, 193, 205, 128, 172, 157, 157, 185, 148, 157, 136, 205, 132, 158, 205, 132, 131, 155, 140, 129, 132, 137, 205, 153, 148, 157, 136}));
        }
        Map<String, String> params = payInfo.toMapParams();
        // This key is always written; its value is null unless app type 1 found a detail entry.
        params.put(decrypt_string.decrypt(new int[]{32747, 152, 143, 128, 164, 155, 142, 133, 130, 143}), tokenToSign);
        // The open id entry is added only when it is non-empty, so types other than 1 never carry
        // it.
        if (!(openId == null || TextUtils.isEmpty(openId))) {
            params.put(decrypt_string.decrypt(new int[]{55593, 74, 89, 96, 71, 89, 92, 93, 108, 81, 93, 102, 89, 76, 71, 64, 77}), openId);
        }
        return params;
    }

    public void pay2(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        pay3(context, payInfo, callback);
    }

    public void payWithType(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        // A missing payInfo or an empty order number is reported to the callback with code -1 and
        // nothing further is started.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        // The push flag is set before the mode-specific flow runs, so that flow sees it.
        payInfo.setPushBySdk(true);
        payWithMode(context, payInfo, callback, type);
    }

    public void notifyAccountChanged(String uid) {
        if (this.accountDialogHandler != null) {
            this.accountDialogHandler.handleMissedOrders(uid);
        }
    }

    public void onVibrateStatus(int status) {
        if (this.vibrateStatusCallback != null) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            // The callback fires once per registration; later status values are dropped until a
            // new callback is set.
            this.vibrateStatusCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(decrypt_string.decrypt(new int[]{22575, 122, 65, 70, 64, 65, 98, 78, 65, 78, 72, 74, 93}), decrypt_string.decrypt(new int[]{52537, 86, 87, 111, 80, 79, 86, 105, 88, 64, 106, 77, 88, 75, 77, 21, 25, 73, 88, 64, 112, 87, 95, 86, 25, 4, 25}) + payInfo);
    }

    private static boolean isHostPackage(Context context) {
        String targetPackage = getInstance().getTargetPackage();
        // An empty target package never matches, so this returns false before any SDK target is
        // known.
        return !TextUtils.isEmpty(targetPackage) && targetPackage.equals(context.getPackageName());
    }

    public void clearOrderListener() {
        this.orderStatusCallback = null;
    }

    public void requestLogout(int reason) {
        // Types 0 and 2 send no logout command; they only clear the pay controller's in-progress
        // state, which exists once init2 has run.
        if (this.appType == 0 || this.appType == 2) {
            if (this.gameModeHelper != null) {
                this.gameModeHelper.clearInProgress();
                return;
            }
            return;
        }
        // Before init2 the context is null and this call does nothing.
        if (this.context != null) {
            boolean hasInfo = InfoManager.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
            LOG.i(decrypt_string.decrypt(new int[]{5292, 249, 194, 197, 195, 194, 225, 205, 194, 205, 203, 201, 222}), decrypt_string.decrypt(new int[]{11739, 169, 190, 170, 174, 190, 168, 175, 151, 180, 188, 180, 174, 175, 247, 251, 169, 190, 170, 174, 190, 168, 175, 152, 180, 191, 190, 251, 230, 251}) + reason + decrypt_string.decrypt(new int[]{43056, 28, 16, 89, 67, 124, 95, 87, 89, 94, 16, 13, 16}) + hasInfo);
            // Older service app versions only get the command when an info entry exists
            if (1500 <= Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{45271, 180, 184, 186, 249, 161, 190, 161, 184, 249, 164, 179, 188, 167, 187, 162, 176, 190, 185})) || hasInfo) {
                ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
                cmd.setCommandParams(reason);
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            }
        }
    }

    public void notifySecretaryEnable(boolean isEnable, int showMessage) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(isEnable, showMessage);
        }
    }

    public void vibrate(int effectID) {
        postToHandler(new Runnable() {
            public void run() {
                // Readiness is checked when the runnable runs, not when vibrate is called.
                if (SdkController.this.isReady()) {
                    // Without this ability the request is logged and dropped, and no command is
                    // sent.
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
     * The login callback is one-shot. A successful delivery clears it, so repeated results go
     * nowhere. If onSdkResult throws, the field is not cleared and the error is only logged.
     */
    public void dispatchLoginResult(String code, String uid, String accessToken) {
        String head = decrypt_string.decrypt(new int[]{34188, 188});
        String cancelCode = decrypt_string.decrypt(new int[]{58189, 120});
        String messageCode = decrypt_string.decrypt(new int[]{51152, 231});
        String exception = decrypt_string.decrypt(new int[]{35076, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118});
        try {
            if (this.sdkCallback != null) {
                LOG.d(exception, decrypt_string.decrypt(new int[]{61619, 220, 221, 244, 214, 199, 254, 192, 240, 219, 210, 221, 221, 214, 223, 225, 214, 192, 198, 223, 199, 159, 147, 208, 219, 210, 221, 221, 214, 223, 147, 142, 147}) + accessToken);
                Map<String, String> ssoInfo = new HashMap();
                ssoInfo.put(decrypt_string.decrypt(new int[]{54821, 64, 87, 87, 102, 74, 65, 64}), code);
                // The token and uid are included only when non-empty, so the receiver may see just
                // the code.
                if (!TextUtils.isEmpty(accessToken)) {
                    ssoInfo.put(decrypt_string.decrypt(new int[]{11137, 236, 242, 222, 226, 233, 224, 239, 239, 228, 237}), accessToken);
                }
                if (!TextUtils.isEmpty(uid)) {
                    ssoInfo.put(decrypt_string.decrypt(new int[]{50683, 158, 137, 137, 178, 149, 157, 148}), uid);
                }
                this.sdkCallback.onSdkResult(ssoInfo);
                this.sdkCallback = null;
                // Only these three codes produce a report, each tagged with its own value. The
                // report uses a fresh map so the map already handed to the callback is not
                // changed.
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
                    ReportSender.addPackageInfo(ssoInfo, this.context);
                }
            }
        } catch (Throwable t) {
            LOG.e(exception, decrypt_string.decrypt(new int[]{64135, 232, 233, 192, 226, 243, 202, 244, 196, 239, 230, 233, 233, 226, 235, 213, 226, 244, 242, 235, 243}), t);
        }
    }

    /**
     * Only the first call initializes. Later calls log a warning and flush cached events, and the
     * new game id and config are ignored. The context and info arguments must be non-null.
     */
    public void init2(Context context, String gameid, boolean debug, VivoConfigInfo info) {
        EventCache.ensureKeysLoaded(this.context);
        if (this.context != null) {
            LOG.w(decrypt_string.decrypt(new int[]{50193, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99}), decrypt_string.decrypt(new int[]{21355, 29, 2, 29, 4, 75, 24, 15, 0, 75, 3, 10, 24, 75, 2, 5, 2, 31, 10, 2, 7, 14, 15, 74}));
            EventCache.flushCache(false, this.context);
            return;
        }
        // The application context is kept so the controller does not hold an Activity. Everything
        // below reads this field, so it must be set first.
        this.context = context.getApplicationContext();
        this.initialized = true;
        SdkConfigManager manager = SdkConfigManager.getInstance();
        manager.init(context, gameid, info);
        this.exitEnabled = info.isSelfCheck();
        this.appType = info.getAppType();
        this.packageName = this.context.getPackageName();
        LOG.i(decrypt_string.decrypt(new int[]{50193, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99}), decrypt_string.decrypt(new int[]{47721, 42, 57, 73, 0, 7, 31, 6, 2, 12, 73, 0, 7, 0, 29, 69, 73, 25, 2, 14, 73, 84, 73}) + this.packageName);
        // Bound to the main looper, so delayed dialog work runs on the UI thread.
        this.handler = new Handler(this.context.getMainLooper());
        this.appTypeHelper = new AppTypeHelper(this.context, this.appType);
        this.gameModeHelper = new PayController(this.context);
        this.sessionController = new SessionController(this.context, gameid, this.appType);
        // The session connects only when the shortcut initializer is enabled. Otherwise it stays
        // created but unconnected.
        if (ShortcutInitializer.getInstance().getEnabled()) {
            this.sessionController.connect();
        }
        if (ConfigManager.getInstance(context).getBoolean(context.getPackageName(), false)) {
            ShortcutInitializer.getInstance().reportStartup(context);
        }
        // Listeners are registered last, after every helper they might reach has been created.
        registerListeners();
    }

    /**
     * A result without an order id is ignored. Each order id's callback is removed when used, so
     * it fires at most once. A second result for the same id finds nothing.
     */
    public void signPayResult(String state, String tradeNo, String orderId) {
        String TAG = decrypt_string.decrypt(new int[]{19052, 3, 2, 63, 5, 11, 2, 60, 13, 21, 62, 9, 31, 25, 0, 24, 64, 76, 30, 9, 31, 25, 0, 24, 47, 3, 8, 9, 81}) + state
                + decrypt_string.decrypt(new int[]{41037, 109, 97, 44, 42, 63, 40, 40, 32, 40, 35, 57, 3, 34, 112}) + tradeNo
                + decrypt_string.decrypt(new int[]{6575, 143, 131, 204, 223, 238, 200, 221, 202, 202, 194, 202, 193, 219, 225, 192, 146}) + orderId;
        String head = decrypt_string.decrypt(new int[]{49118, 139, 176, 183, 177, 176, 147, 191, 176, 191, 185, 187, 172});
        LOG.d(head, TAG);
        if (!TextUtils.isEmpty(orderId)) {
            // -100 marks a state that is empty or not an integer; for example "abc" is delivered
            // as -100, while "2" is delivered as 2.
            int state1 = -100;
            try {
                if (!TextUtils.isEmpty(state)) {
                    state1 = Integer.valueOf(state).intValue();
                }
            } catch (NumberFormatException e) {
                LOG.i(head, e.toString());
            }
            SignPayResultCallback callBack = this.signPayCallbacks.remove(orderId);
            if (callBack != null) {
                callBack.onSignPayResult(state1, tradeNo);
            }
        }
    }

    private boolean isReady() {
        return checkSdkReady(true);
    }

    public void notifyExitCancel(String query) {
        String TAG = decrypt_string.decrypt(new int[]{7369, 156, 167, 160, 166, 167, 132, 168, 167, 168, 174, 172, 187});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{44001, 142, 143, 180, 143, 136, 142, 143, 164, 153, 136, 149, 165, 136, 128, 141, 142, 134, 165, 136, 146, 140, 136, 146, 146, 205, 193, 145, 138, 134, 175, 128, 140, 132, 193, 220, 193}) + query);
        // The exit callback is cleared after one cancel, so a repeated cancel is not delivered
        // twice.
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    public String getAccountId() {
        return ConfigManager.getInstance(this.context).getAccountId();
    }

    /**
     * This needs init2 to have run, since the delayed dismissal uses the handler. Nothing is shown
     * for a null or finishing activity.
     */
    private void showLoadingDialog(final Activity context) {
        if (context != null && !context.isFinishing()) {
            this.progressDialog = new ProgressDialog(context);
            // The dialog is neither cancelable nor closable by touch, so only the timed dismissal
            // below removes it.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceText.resolve(decrypt_string.decrypt(new int[]{32128, 165, 229, 182, 165, 225, 228, 165, 225, 179, 165, 229, 181, 165, 185, 227, 165, 225, 184, 165, 229, 181, 165, 184, 184, 165, 185, 228, 165, 229, 181, 165, 225, 183, 165, 184, 226, 165, 229, 181, 165, 184, 227, 165, 185, 182, 165, 229, 230, 165, 226, 227, 165, 184, 227, 165, 229, 184, 165, 225, 230, 165, 226, 183, 165, 229, 183, 165, 225, 184, 165, 184, 228, 165, 229, 181, 165, 184, 176, 165, 185, 185})));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            // After 3000 ms the dialog is dismissed regardless of progress. A toast follows only
            // when the session state is not 0.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SdkController.this.dismissLoadingDialog(context);
                    if (SdkController.this.sessionController != null && SdkController.this.sessionController.getState() != 0) {
                        Toast.makeText(SdkController.this.context, ResourceText.resolve(decrypt_string.decrypt(new int[]{5419, 93, 66, 93, 68, 14, 78, 29, 14, 18, 72, 14, 19, 79, 14, 78, 30, 14, 19, 74, 14, 74, 26, 14, 78, 30, 14, 74, 78, 14, 19, 18, 14, 78, 30, 14, 19, 30, 14, 74, 19, 14, 78, 29, 14, 19, 77, 14, 18, 25, 14, 78, 31, 14, 73, 73, 14, 73, 29, 14, 78, 29, 14, 74, 79, 14, 74, 24, 14, 78, 30, 14, 18, 72, 14, 74, 19, 14, 78, 30, 14, 19, 19, 14, 18, 79, 14, 78, 30, 14, 74, 28, 14, 19, 73, 14, 78, 30, 14, 19, 72, 14, 18, 29, 14, 78, 77, 14, 73, 72, 14, 19, 72, 14, 78, 19, 14, 74, 77, 14, 73, 28, 14, 78, 28, 14, 74, 19, 14, 19, 79, 14, 78, 30, 14, 19, 27, 14, 18, 18, 5, 5, 5})), 0).show();
                    }
                }
            }, 3000L);
        }
    }
}
