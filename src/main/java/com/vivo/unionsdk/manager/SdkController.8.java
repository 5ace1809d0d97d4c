package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.report.ReportSender;
import java.util.HashMap;
import java.util.Map;

public class SdkController {

    Context context;

    private SdkCallback sdkCallback;

    private FillRealNameCallback realNameCallback;

    private FaceVerifyCallback faceVerifyCallback;

    private SdkCallback phoneNumCallback;


    /**
     * This does nothing until a face-verify callback has been assigned. Unlike the phone-number
     * callback, it is not cleared after use, so repeated results reach the same callback. Anything
     * the callback throws is logged and not rethrown.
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
     * The checks run in a fixed order on the UI thread: context, device, readiness, then client
     * ability. The first failure answers the callback once with a code and message map and stops
     * there. The request is only sent if all checks pass.
     */
    public void queryMsChannel(final Context ctx, final SdkCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String TAG = decrypt_string.decrypt(new int[]{37883,174,149,146,148,149,182,154,149,154,156,158,137});

                // One map is shared by all the failure branches. Only one branch runs per call, so
                // keys never mix.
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



                // Device and ability failures are also reported through ReportSender, even when
                // callback is null. The readiness failure below is not reported. ctx is known to
                // be non-null here.
                if (!rom) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{10125,252,248,232,255,244,192,254,206,229,236,227,227,232,225,223,232,254,248,225,249,183,173,228,254,173,227,226,249,173,251,228,251,226,173,253,229,226,227,232}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{62383,158}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{49600,174,175,180,224,182,169,182,175,224,176,168,175,174,165}));
                        callback.onSdkResult(map);
                    }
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


                // The callback is stored only after every check has passed. A failed call leaves
                // any earlier stored callback untouched, and a successful call replaces it.
                sdkCallback = callback;

                QueryMsChannelCommand cmd = new QueryMsChannelCommand();
                // The result arrives later and asynchronously. The command only carries the
                // caller's package name.
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
            }
        });
    }

    /**
     * Same check order as queryMsChannel, plus an openId that must be non-empty and stored info
     * for the caller's package. Any failure answers the callback directly and never stores it.
     */
    public void queryPhoneNum(final Context ctx, final String openId, final SdkCallback callback) {


        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String TAG = decrypt_string.decrypt(new int[]{61466,79,116,115,117,116,87,123,116,123,125,127,104});

                Map<String, String> map = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{54094,43,60,60,7,32,40,33});
                String codeKey = decrypt_string.decrypt(new int[]{54785,100,115,115,66,110,101,100});



                // TextUtils.isEmpty rejects both a null openId and an empty one.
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
                // This one value serves two purposes. It is the error code for the device check,
                // and it is the type passed to launchClientActivity when the ability is missing.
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

                    // The caller has already been told of the failure. This then opens the client
                    // page from the current top activity, if one is usable.
                    launchClientActivity(null, entityType);
                    return;
                }


                // Without stored info for this package, the request is refused before any command
                // is sent.
                if (InfoManager.getInstance().getInfoByPackage(ctx.getPackageName()) == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{6977,48,52,36,51,56,17,41,46,47,36,15,52,44,19,36,50,52,45,53,123,97,40,50,97,47,46,53,97,45,46,38,40,47}));
                    if (callback != null) {
                        map.put(codeKey, decrypt_string.decrypt(new int[]{37542,147}));
                        map.put(msgKey,decrypt_string.decrypt(new int[]{11419,242,232,187,245,244,239,187,247,244,252,242,245}));
                        callback.onSdkResult(map);
                    }
                    return;
                }


                phoneNumCallback = callback;

                QueryPhoneNumCommand cmd = new QueryPhoneNumCommand();
                cmd.setOpenId(openId);
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
            }
        });
    }


    /**
     * openId is always put in the map, even when it is null. The phone number, its digest and the
     * error message are only added when they are non-empty. An error can therefore arrive as a map
     * holding only openId and the message.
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
            // Clearing the callback after one delivery means a later result with no new
            // queryPhoneNum call is dropped by the null check above.
            phoneNumCallback = null;

        }catch (Throwable e){
            LOG.e(decrypt_string.decrypt(new int[]{36586,191,132,131,133,132,167,139,132,139,141,143,152}),decrypt_string.decrypt(new int[]{13659,52,53,28,62,47,11,51,52,53,62,21,46,54,9,62,40,46,55,47}),e);
        }

    }





    public void onTokenChanged(String newToken) {

    }

    /**
     * With no activity passed in, this falls back to the current top activity. It returns silently
     * if there is none or if that activity is finishing, so no page is started from a dying
     * activity.
     */
    private void launchClientActivity(Activity topAct, String entityType) {
        if (topAct == null) {
            topAct = getInstance().getTopActivity();
        }
        if (topAct == null || topAct.isFinishing()) {
            return;
        }

        // The same page parameters go into the URL and are also handed to jumpToClientActivity
        // separately.
        HashMap<String,String> pageInfo = new HashMap<String,String>();
        pageInfo.put(decrypt_string.decrypt(new int[]{61625,211,230,205,192,201,220}), String.valueOf(1006));
        pageInfo.put(decrypt_string.decrypt(new int[]{27625,157,144,153,140}),entityType);
        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{52111,249,230,249,224,250,225,230,224,225,181,160,160,250,225,230,224,225,161,249,230,249,224,161,236,224,226,160,224,255,234,225,229,250,226,255}),pageInfo);

        JumpUtils.jumpToClientActivity(topAct, url, topAct.getPackageName(), pageInfo);
    }


}
