/*
 * Gates payment and account jump requests on a version code from Helpers.getAppVersionCode, then
 * either hands the request off or re-runs it locally through SdkController. startPayByType,
 * startPay and jumpToPayActivity each call reset, store the activity, mode and payment arguments,
 * and then either send a JumpCommand, jump to a client URL, or reject through finishPay. Later
 * callbacks (finishPay, onPayStateChanged, resumePay) read that stored state. dispatchPayResult
 * replays the stored request, and notifyPayFailed reports a -1 result or logout plus a toast. Both
 * end in reset, so the stored state serves only one request.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Holds the state of one pending request; every entry point overwrites it, so it tracks only the
 * most recent call.
 */
class PayController {

    private Activity activity;
    private final Context appContext;
    /**
     * Selects the dispatchPayResult and notifyPayFailed branch: 0 is set by startPayByType, 1 by
     * startPay, 2 by jumpToPayActivity, and -1 after reset, where both switches match no case.
     */
    private int payMode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Makes startPay return true without work while set; notifyPayFailed clears it in mode 1, and
     * clearInProgress or reset can clear it too.
     */
    private boolean payInProgress = false;
    private int sourceType = -1;
    /**
     * startPayByType's counterpart of payInProgress; notifyPayFailed clears it only in mode 0.
     */
    private boolean jumpInProgress = false;
    /**
     * Set only by onPayStateChanged on completion, so the next resumePay replays the stored
     * request once.
     */
    private boolean resumePending = false;

    PayController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Forgets the stored request; the busy flags survive unless the version code checked below is
     * zero or below.
     */
    private void reset() {
        this.payMode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.sourceType = -1;
        this.activity = null;
        // A version code of 0 or less also releases both busy flags, so a new request is not
        // blocked by a stale flag.
        if (Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{12331,72,68,70,5,93,66,93,68,5,88,79,64,91,71,94,76,66,69})) <= 0) {
            clearInProgress();
        }
    }

    /**
     * A negative version code gives false; otherwise true only for codes 0 to 599 on a device that
     * Helpers.isVivoMobile accepts.
     */
    private boolean isVivoLegacyVersion() {
        int versionCode = Helpers.getAppVersionCode(this.appContext, decrypt_string.decrypt(new int[]{15410,81,93,95,28,68,91,68,93,28,65,86,89,66,94,71,85,91,92}));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void clearInProgress() {
        jumpInProgress = false;
        payInProgress = false;
    }

    /**
     * Returns true when a request is already running or when this path is not taken; returns false
     * after a rejection or after the jump command is sent.
     */
    public boolean startPayByType(Activity activity, int version) {
        LOG.i(decrypt_string.decrypt(new int[]{57223,198,247,247,196,239,226,228,236,226,245}), decrypt_string.decrypt(new int[]{38556,255,244,249,255,247,218,243,238,208,243,251,245,242,188,161,188}) + version + decrypt_string.decrypt(new int[]{654,162,174,239,237,250,231,248,231,250,247,179}) + activity);
        // reset runs first because it clears activity; the activity is stored again below, before
        // finishPay can need it.
        reset();
        resumePending = false;
        // Any early return here leaves payMode at -1 and activity null, as reset left them.
        if (jumpInProgress || isVivoLegacyVersion()) {
            return true;
        }
        jumpInProgress = true;
        payMode = 0;
        this.activity = activity;
        int curCode = Helpers.getAppVersionCode(this.appContext, decrypt_string.decrypt(new int[]{39936,99,111,109,46,118,105,118,111,46,115,100,107,112,108,117,103,105,110}));
        String defaultCode = ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{39456,85,78,73,79,78,97,80,75,118,69,82,83,73,79,78}), decrypt_string.decrypt(new int[]{24046}));
        boolean releasePay = Boolean.parseBoolean(ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{29026,4,13,16,1,7,55,18,6,3,22,7}), decrypt_string.decrypt(new int[]{24046})));
        // A missing or unparsable config value stays -1, and every version code of 0 or more is at
        // least -1, so the release-pay comparison never fires.
        int defaultCodeInt = -1;
        if (!TextUtils.isEmpty(defaultCode)) {
            try {
                defaultCodeInt = Integer.parseInt(defaultCode);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{57223,198,247,247,196,239,226,228,236,226,245}), decrypt_string.decrypt(new int[]{21588,55,60,49,55,63,18,59,38,24,59,51,61,58}), e);
            }
        }
        // Example: a code of 700 on a non-vivo device, with config value 800 and release flag
        // true, gives 700 < 800, so the request is rejected; with the flag false it passes to the
        // jump below.
        if (curCode < 0 || (version == 0 && curCode < 9) || (version == 2 && curCode < 600) || (!Helpers.isVivoMobile() && (curCode < 600 || (curCode < defaultCodeInt && releasePay)))) {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{57223,198,247,247,196,239,226,228,236,226,245}), decrypt_string.decrypt(new int[]{41696,131,136,133,131,139,166,143,146,172,143,135,137,142,192,221,221,221,192,209}));
            return false;
        }
        // This branch is reached only on a vivo device, because a non-vivo device with a code
        // under 600 was rejected just above.
        if (curCode < 600) {
            LOG.i(decrypt_string.decrypt(new int[]{57223,198,247,247,196,239,226,228,236,226,245}), decrypt_string.decrypt(new int[]{36024,219,208,221,219,211,254,215,202,244,215,223,209,214,152,133,133,133,152,138}));
            return true;
        }
        // Sending the command leaves jumpInProgress set; the flag is released only by
        // notifyPayFailed in mode 0, clearInProgress or reset.
        if (curCode >= 600) {
            LOG.i(decrypt_string.decrypt(new int[]{57223,198,247,247,196,239,226,228,236,226,245}), decrypt_string.decrypt(new int[]{47521,194,201,196,194,202,231,206,211,237,206,198,200,207,129,156,156,156,129,146}));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Stores the activity so that finishPay, which logs and returns when activity is null, can run
     * the rejection.
     */
    public boolean isSupportedVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{2862,77,65,67,0,88,71,88,65,0,93,74,69,94,66,91,73,71,64})) < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each hasApkAbility method returns CommandClient's checkApkAbility answer for its own
     * decrypted name.
     */
    public boolean hasApkAbilityFirst() {
        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{10264,123,119,119,116,84,113,127,112,108}))) {
            return true;
        }
        return false;
    }

    public boolean hasApkAbilitySecond() {
        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{15180,32,37,34,41,45,62,1,35,56,35,62}))) {
            return true;
        }
        return false;
    }

    public boolean hasApkAbilityThird() {
        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{14990,253,235,237,252,235,250,239,252,247}))) {
            return true;
        }
        return false;
    }

    /**
     * Called on resume; the pending flag is cleared after the dispatch, so a second resume does
     * nothing.
     */
    void resumePay() {
        LOG.i(decrypt_string.decrypt(new int[]{58618,187,138,138,185,146,159,153,145,159,136}), decrypt_string.decrypt(new int[]{9971,156,157,160,151,152,186,157,154,135,181,154,157,154,128,155,150,151,223,211,158,176,155,150,144,152,150,151,178,144,135,154,156,157,211,206,211}) + payMode + decrypt_string.decrypt(new int[]{13307,215,219,150,178,149,136,143,154,151,151,189,146,149,146,136,147,219,198,219}) + resumePending);
        if (resumePending) {
            dispatchPayResult();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // The command is sent keyed by the calling activity's package name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Re-issues the stored request through SdkController, choosing the call by payMode, and then
     * clears the state.
     */
    private void dispatchPayResult() {
        LOG.i(decrypt_string.decrypt(new int[]{21591,22,39,39,20,63,50,52,60,50,37}), decrypt_string.decrypt(new int[]{42171,218,216,207,210,212,213,232,206,216,216,155,134,155}) + payMode);
        // Returning here skips reset, so the stored mode and payment data stay in place.
        if (activity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{21591,22,39,39,20,63,50,52,60,50,37}), decrypt_string.decrypt(new int[]{43420,253,255,232,245,243,242,207,233,255,255,249,239,239,176,188,254,233,232,188,241,221,255,232,245,234,245,232,229,188,245,239,188,242,233,240,240,189}));
            return;
        }
        switch (payMode) {
            case 0:
                SdkController.getInstance().openAccountFlow(activity);
                break;
            case 1:
                SdkController.getInstance().pay(activity, payInfo, payCallback);
                break;
            case 2:
                SdkController.getInstance().payWithMode(activity, payInfo, payCallback, sourceType);
                break;
        }
        // After reset, activity is null, so a later call to this method only logs and returns.
        reset();
    }

    /**
     * Same gating as startPayByType, with payment-specific rejections added and the payment info
     * and callback stored for replay.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int version) {
        reset();
        resumePending = false;
        // isLegacyJumpAllowed takes the place of isVivoLegacyVersion here, so the early return
        // depends on the version argument.
        if (payInProgress || isLegacyJumpAllowed(version)) {
            return true;
        }
        payInProgress = true;
        payMode = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        int curCode = Helpers.getAppVersionCode(this.appContext, decrypt_string.decrypt(new int[]{50504,43,39,37,102,62,33,62,39,102,59,44,35,56,36,61,47,33,38}));
        String defaultCode = ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{21425,196,223,216,222,223,240,193,218,231,212,195,194,216,222,223}), decrypt_string.decrypt(new int[]{8226}));
        boolean releasePay = Boolean.parseBoolean(ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{61916,186,179,174,191,185,137,172,184,189,168,185}), decrypt_string.decrypt(new int[]{8226})));
        int defaultCodeInt = -1;
        if (!TextUtils.isEmpty(defaultCode)) {
            try {
                defaultCodeInt = Integer.parseInt(defaultCode);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{34192,209,224,224,211,248,245,243,251,245,226}), decrypt_string.decrypt(new int[]{28947,112,123,118,112,120,85,124,97,95,124,116,122,125}), e);
            }
        }
        // Order-number and withhold payments need their own minimum codes; example: a non-empty
        // order number with code 1500 is rejected, because 1500 < 1800.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && curCode < 1800) || (payInfo.isWithHoldPay() && curCode < 2110))) {
            finishPay(0, true);
        } else if (curCode < 0 || (version == 0 && curCode < 9) || (version == 2 && curCode < 600) || (!Helpers.isVivoMobile() && (curCode < 600 || (curCode < defaultCodeInt && releasePay)))) {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{34192,209,224,224,211,248,245,243,251,245,226}), decrypt_string.decrypt(new int[]{29838,237,230,235,237,229,200,225,252,194,225,233,231,224,174,179,179,179,174,191}));
        } else if (curCode < 600) {
            LOG.i(decrypt_string.decrypt(new int[]{34192,209,224,224,211,248,245,243,251,245,226}), decrypt_string.decrypt(new int[]{2447,236,231,234,236,228,201,224,253,195,224,232,230,225,175,178,178,178,175,189}));
            return true;
        } else {
            LOG.i(decrypt_string.decrypt(new int[]{34192,209,224,224,211,248,245,243,251,245,226}), decrypt_string.decrypt(new int[]{34357,86,93,80,86,94,115,90,71,121,90,82,92,91,21,8,8,8,21,6}));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Same pattern as isSupportedVersion, with a minimum code of 4200.
     */
    public boolean checkPayVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{43171,192,204,206,141,213,202,213,204,141,208,199,200,211,207,214,196,202,205})) < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Uses the passed context rather than appContext and stores nothing.
     */
    public boolean supportsQuickPay(Context context) {
        return Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{35620,71,75,73,10,82,77,82,75,10,87,64,79,84,72,81,67,77,74})) >= 5320;
    }

    /**
     * Takes over the payment only when isOwnPay turns true and a top activity exists; otherwise it
     * returns true without storing anything.
     */
    public boolean jumpToPayActivity(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int version, int session, boolean protocolPay) {
        boolean isOwnPay;
        reset();
        resumePending = false;
        int curCode = Helpers.getAppVersionCode(this.appContext, decrypt_string.decrypt(new int[]{58637,110,98,96,35,123,100,123,98,35,126,105,102,125,97,120,106,100,99}));
        LOG.i(decrypt_string.decrypt(new int[]{47844,165,148,148,167,140,129,135,143,129,150}), decrypt_string.decrypt(new int[]{30267,82,92,85,84,73,94,122,75,75,120,83,94,88,80,125,84,73,107,90,66,117,84,76,23,27,90,75,80,109,94,73,72,82,84,85,27,6,27}) + curCode);
        // Each check below can only set isOwnPay to true, so any one condition is enough; a
        // negative code always matches the under-21 check.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && curCode < 1800) {
            isOwnPay = true;
        } else {
            isOwnPay = false;
        }
        if (curCode < 21) {
            isOwnPay = true;
        }
        if (curCode < 600 && !Helpers.isVivoMobile()) {
            isOwnPay = true;
        }
        // Example: with protocolPay set, code 1000 gives isOwnPay true, while code 2000 with no
        // order number leaves it false and the method returns true.
        if (protocolPay && curCode < 1500) {
            isOwnPay = true;
        }
        Activity topActivity = SdkController.getInstance().getTopActivity();
        if (!isOwnPay || topActivity == null) {
            LOG.w(decrypt_string.decrypt(new int[]{47844,165,148,148,167,140,129,135,143,129,150}), decrypt_string.decrypt(new int[]{53743,137,128,157,140,138,166,129,156,155,142,131,131,207,210,207}) + isOwnPay + decrypt_string.decrypt(new int[]{60355,239,227,183,172,179,130,160,183,170,181,170,183,186,227,254,227}) + topActivity);
            return true;
        }
        // The version argument is stored as sourceType, which is passed on later to payWithMode in
        // mode 2.
        this.payMode = 2;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        this.sourceType = version;
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{44424,226,215,252,241,248,237}), String.valueOf(26));
        params.put(decrypt_string.decrypt(new int[]{6862,168,161,188,173,171,135,160,189,186,175,162,162}), String.valueOf(true));
        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{9783,65,94,65,88,66,89,94,88,89,13,24,24,66,89,94,88,89,25,65,94,65,88,25,84,88,90,24,88,71,82,89,93,66,90,71}), params);
        // The jump starts from the top activity, while finishPay and dispatchPayResult later use
        // the stored activity.
        JumpUtils.jumpToClientActivity(topActivity, url, this.appContext.getPackageName(), null);
        return false;
    }

    /**
     * Result 0 or 101 with a live activity opens the client URL; any other result, or a finishing
     * activity, reports failure or replays the request here.
     */
    void finishPay(int result, boolean showFailedUi) {
        if (activity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{19109,228,213,213,230,205,192,198,206,192,215}), decrypt_string.decrypt(new int[]{9625,246,247,216,233,233,218,241,252,250,242,252,253,181,185,251,236,237,185,244,216,250,237,240,239,240,237,224,185,240,234,185,247,236,245,245,184}));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        LOG.i(decrypt_string.decrypt(new int[]{19109,228,213,213,230,205,192,198,206,192,215}), decrypt_string.decrypt(new int[]{22826,69,68,107,90,90,105,66,79,73,65,79,78,6,10,73,69,78,79,10,23,10}) + result + decrypt_string.decrypt(new int[]{11904,172,160,230,239,242,227,229,201,238,243,244,225,236,236,160,189,160}) + showFailedUi + decrypt_string.decrypt(new int[]{31401,133,137,196,234,193,204,202,194,204,205,232,202,221,192,198,199,137,148,137}) + payMode + decrypt_string.decrypt(new int[]{31732,216,212,149,151,128,157,130,157,128,141,178,157,154,157,135,156,145,144,212,201,212}) + isFinishing);
        // Example: result 101 with a live activity goes to the jump; result 5 goes to
        // notifyPayFailed when showFailedUi is true, and to dispatchPayResult when it is false.
        if (isFinishing || (result != 0 && result != 101)) {
            if (showFailedUi) {
                notifyPayFailed();
            } else {
                dispatchPayResult();
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{58032,218,239,196,201,192,213}), String.valueOf(26));
            // The showFailedUi choice is passed on to the client page as a URL parameter instead
            // of being handled here.
            params.put(decrypt_string.decrypt(new int[]{7780,2,11,22,7,1,45,10,23,16,5,8,8}), String.valueOf(showFailedUi));
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{2385,39,56,39,62,36,63,56,62,63,107,126,126,36,63,56,62,63,127,39,56,39,62,127,50,62,60,126,62,33,52,63,59,36,60,33}), params);
            JumpUtils.jumpToClientActivity(activity, url, this.appContext.getPackageName(), null);
        }
    }

    /**
     * stage is only logged; completed and showFailedUi decide the path.
     */
    void onPayStateChanged(boolean completed, boolean showFailedUi, int stage) {
        LOG.i(decrypt_string.decrypt(new int[]{48288,225,208,208,227,200,197,195,203,197,210}), decrypt_string.decrypt(new int[]{37541,202,203,228,213,206,236,203,214,209,196,201,201,192,193,137,133,214,208,198,198,192,214,214,133,152,133}) + completed + decrypt_string.decrypt(new int[]{64736,204,192,134,143,146,131,133,169,142,147,148,129,140,140,192,221,192}) + showFailedUi + decrypt_string.decrypt(new int[]{6057,133,137,204,219,219,234,198,205,204,137,148,137}) + stage);
        if (!completed) {
            if (showFailedUi) {
                notifyPayFailed();
            } else {
                dispatchPayResult();
            }
            // The last pay time is recorded only when the request was replayed rather than
            // reported as failed.
            if (!showFailedUi) {
                SdkConfigStore.getInstance(this.appContext).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // With a RemoteServiceConnector as account info, the replay happens at once; reset
            // then clears activity, so the resumePay replay set up below only logs.
            if (SdkController.getInstance().getAccountInfo() instanceof RemoteServiceConnector) {
                dispatchPayResult();
            }
            // Set whichever branch ran above, so the next resumePay tries to dispatch again.
            resumePending = true;
        }
    }

    /**
     * Reports failure for the stored mode: mode 0 calls notifyLogout, and modes 1 and 2 send -1
     * with the stored order to the callback; each shows a short toast.
     */
    private void notifyPayFailed() {
        String tipText = decrypt_string.decrypt(new int[]{4129,77885,87,72,87,78,96044,82560,84904,82249,95219,89815,77884,96033,95633,90729,96013,84904,104676,84240,105732});
        switch (payMode) {
            case 0:
                SdkController.getInstance().notifyLogout(decrypt_string.decrypt(new int[]{31997,205}));
                jumpInProgress = false;
                // The toast uses appContext, so it does not depend on the stored activity.
                Toast.makeText(appContext, tipText, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkController.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, tipText, Toast.LENGTH_SHORT).show();
                break;
            // Mode 2 has no busy flag of its own, so only the callback and the toast are needed.
            case 2:
                SdkController.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, tipText, Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs even when payMode is -1, so a call with no stored request just clears state.
        reset();
    }

    /**
     * Returns true only for version 0 on a vivo device with a code from 9 to 599; a negative code
     * returns false at once.
     */
    private boolean isLegacyJumpAllowed(int version) {
        int curCode = Helpers.getAppVersionCode(this.appContext, decrypt_string.decrypt(new int[]{26261,246,250,248,187,227,252,227,250,187,230,241,254,229,249,224,242,252,251}));
        if (curCode < 0) {
            return false;
        }
        return version == 0 && curCode < 600 && curCode >= 9 && Helpers.isVivoMobile();
    }
}
