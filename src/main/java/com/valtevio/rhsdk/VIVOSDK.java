/*
 * Wraps the vivo union SDK for the game layer, driving every step through the shared integer
 * UConfigs.state and reporting progress to YDSDK.onResult with numeric codes. initSDK sets state 2
 * and registers the account callback, then after 500 ms sets 3 and calls login. login sets 5,
 * marks privacy as agreed and asks the union SDK to log in 1500 ms later. The account callback
 * stores openId, user name and token, then queryAntiAddiction fetches real-name data and
 * doLoginAuth finishes at state 6, which pay requires. When AdUtils.isSkip() is true the union SDK
 * is bypassed, state jumps to 6 and exit uses a local dialog.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.ui.NativeDialog;
import com.uniadsdk.utils.AdUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.VivoUnionHelper;
import com.valtevio.rhsdk.utils.YDUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VIVOSDK {

    private static final String TAG = "YDSDK";

    private boolean loginAfterInit = false;

    private boolean DEBUG_MODES = false;// 测试支付模式

    private boolean YDRH_NO_SERVER_AUTH = true; // 无服务器验证

    /**
     * Decrypted once when the singleton is built; pay passes it to VivoPayInfo as the app id.
     */
    private String APP_ID = decrypt_string.decrypt(new int[]{22790});

    private String VIVO_NOTIFY_URL;

    private static VIVOSDK instance = null;

    /**
     * Set only in initSDK's skip branch; exitSDK then shows the local exit dialog instead of the
     * union SDK exit flow.
     */
    private boolean isSkip = false;

    /**
     * Holds the order built by the latest pay call; each call replaces it.
     */
    public VivoPayInfo mVivoPayInfo;

    private String APP_KEY_PAY;

    /**
     * Creates the single instance on the first call and returns that same object afterwards; login
     * data lives here and progress lives in the static UConfigs.state.
     */
    public static VIVOSDK getInstance() {
        if (instance == null) {
            instance = new VIVOSDK();
        }

        return instance;
    }

    public void parseSDKParams(SDKParams sdkParams) {
        // Reads one boolean from the params under the decrypted key and writes it to both
        // YDLogger.DEBUG_MODES and this class's flag in one chained assignment.
        YDLogger.DEBUG_MODES = DEBUG_MODES  = sdkParams.getBoolean(decrypt_string.decrypt(new int[]{44265,176,173,187,161,182,173,172,171,188,174,182,164,166,173,172,186}));
    }

    public void initSDK() {
        // Uses the context YDSDK holds, so YDSDK must already have one before this overload is
        // called.
        initSDK(YDSDK.getInstance().getContext());
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public void initSDK(final Activity context) {
        // State 2 means an init is already under way, so a repeat call only counts. initCount
        // grows from 0 to 6 over the first six repeats; from the seventh repeat on, while state is
        // still 2, a warning dialog is shown instead. Nothing in this class resets initCount.
        if (UConfigs.state == 2) {
            Log.e(decrypt_string.decrypt(new int[]{20233,80,77,90,77,66}), decrypt_string.decrypt(new int[]{11634,83473,96858,98159,95417,97892,90975,92,92,92}));
            if (initCount > retrySize) {
                YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{48478,123484,123750,75847,79537}), decrypt_string.decrypt(new int[]{44459,130129,80050,123693,86695,75356,123814,74794,79162,119786,117094,123639,86695,81323,130129,115603,118692,129445,80998,75390,105897}), decrypt_string.decrypt(new int[]{12840,107048,91090,89104,86055}), true);
            } else {
                initCount++;
            }
            return;
        }

        // Every override only writes a debug log; no lifecycle event changes state here.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{31539,106,119,96,119,120}), decrypt_string.decrypt(new int[]{140,227,226,207,227,226,234,229,235,249,254,237,248,229,227,226,207,228,237,226,235,233,232,162,162,162}));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{35639,110,115,100,115,124}), decrypt_string.decrypt(new int[]{45431,24,25,54,20,3,30,1,30,3,14,37,18,4,2,27,3,89,89,89}));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{4982,47,50,37,50,61}), decrypt_string.decrypt(new int[]{12166,233,232,200,227,241,207,232,242,227,232,242,168,168,168}));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[]{7298,219,198,209,198,201}), decrypt_string.decrypt(new int[]{26655,112,113,77,122,110,106,122,108,107,79,122,109,114,118,108,108,118,112,113,77,122,108,106,115,107,49,49,49}));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{24897,24,5,18,5,10}), decrypt_string.decrypt(new int[]{48514,237,236,192,227,225,233,210,240,231,241,241,231,230,172,172,172}));

            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{50946,91,70,81,70,73}), decrypt_string.decrypt(new int[]{42164,219,218,228,213,193,199,209,154,154,154}));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{61167,182,171,188,171,164}), decrypt_string.decrypt(new int[]{41031,40,41,20,51,38,53,51,105,105,105}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{25800,145,140,155,140,131}), decrypt_string.decrypt(new int[]{40060,19,18,56,25,15,8,14,19,5,82,82,82}));
            }

            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{21813,108,113,102,113,126}), decrypt_string.decrypt(new int[]{53932,195,194,255,216,195,220,130,130,130}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{52077,52,41,62,41,38}), decrypt_string.decrypt(new int[]{37729,14,15,51,4,18,20,12,4,79,79,79}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{36654,119,106,125,106,101}), decrypt_string.decrypt(new int[]{47385,118,119,75,124,106,109,120,107,109,55,55,55}));
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{9821,4,25,14,25,22}), decrypt_string.decrypt(new int[]{48654,97,96,77,124,107,111,122,107,32,32,32}));
            }
        });

        // Set before either branch, so a second initSDK during the delay stops at the state 2
        // guard above.
        UConfigs.state = 2;

        // Without skip, login waits for the union SDK account callback. With skip, codes 1 and 4
        // are reported at once and state becomes 6 with no account data.
        if (!AdUtils.isSkip()) {
            VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {

                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {
                    try {

                        // These fields feed pay, where openId becomes the extUid, and the login
                        // JSON built by queryAntiAddiction.
                        mOpenId = openId;
                        mUserName = userName;
                        mAuthToken = authToken;

                        Log.d(decrypt_string.decrypt(new int[]{53235,170,183,160,183,184}), decrypt_string.decrypt(new int[]{11049,70,71,127,64,95,70,104,74,74,70,92,71,93,101,70,78,64,71,19,89426,95356,84281,96694,9}));
                        // State 5 is still below 6, so pay refuses until the real-name query ends
                        // in doLoginAuth.
                        UConfigs.state = 5;

                        // This local variable shadows the static loginResult field; only
                        // queryAntiAddiction writes the field.
                        String loginResult = decrypt_string.decrypt(new int[]{10494,89733,96171,84718,96865});
                        Log.d(decrypt_string.decrypt(new int[]{53235,170,183,160,183,184}), loginResult);
                        YDSDK.getInstance().onResult(4, loginResult);

                        // 获取实名认证状态
                        Log.d(decrypt_string.decrypt(new int[]{53235,170,183,160,183,184}), decrypt_string.decrypt(new int[]{469,96174,89728,91077,86858,249,186,165,176,187,156,177,239})+ openId+decrypt_string.decrypt(new int[]{10271,51,106,108,122,109,81,126,114,122,37}) + userName);
                        // queryAntiAddiction passes its isInited check here because state 5 is at
                        // least 3.
                        queryAntiAddiction(YDSDK.getInstance().getContext());
                        VivoUnionHelper.queryMissOrderResult(mOpenId);
                        // 防沉迷提示
                        VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), false);
                    } catch (Exception e) {
                        // An exception from the query or the helpers is only printed. State stays
                        // at 5, so later login calls return at the state 5 check.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVivoAccountLogout(int retCode) {
                    String msg = decrypt_string.decrypt(new int[]{28411,71808,81665,68843,80996});
                    Log.d(decrypt_string.decrypt(new int[]{63076,61,32,55,32,47}), msg);

                    // State 4 keeps isInited true, so a later login goes straight to the union SDK
                    // without running init again.
                    UConfigs.state = 4;
                    YDSDK.getInstance().onResult(8, msg);
                    YDSDK.getInstance().onLogout();
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    Log.e(decrypt_string.decrypt(new int[]{14053,188,161,182,161,174}), decrypt_string.decrypt(new int[]{36781,121979,123429,129494,119032}));
                    UConfigs.state = 4;
                    // Cancelling login ends the game process instead of leaving the game without
                    // an account.
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }

            });
            // 延迟初始化
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String msg = decrypt_string.decrypt(new int[]{32871,119418,121260,119665,123511,119544});
                    Log.d(decrypt_string.decrypt(new int[]{23033,160,189,170,189,178}), msg);
                    // State reaches 3 only after the 500 ms delay. A login call inside that window
                    // returns early, since this runnable calls login itself.
                    UConfigs.state = 3;
                    YDSDK.getInstance().onResult(1, msg);
                    // This call sees state 3, so it passes isInited and the state 5 check and
                    // starts the union login.
                    login(context);
                }
            }, 500);
        } else {
            isSkip = true;
            YDSDK.getInstance().onResult(1, decrypt_string.decrypt(new int[]{22593,68188,65930,68439,80465,68318}));
            // State 6 satisfies both isInited and isLogined, so pay goes straight to the union SDK
            // even though this branch registers no account callback to fill mOpenId.
            UConfigs.state = 6;
            YDSDK.getInstance().onResult(4, decrypt_string.decrypt(new int[]{1074,94793,88935,91682,87725}));
            // The no-argument Handler binds to the calling thread's Looper, so initSDK must run on
            // a thread that has one; the tips then show 3000 ms later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), true);
                }
            }, 3000);
        }
    }

    public void login(Activity context) {
        // Logs the current state on every call, before any check.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9237,121,122,114,124,123,53,56,56,43,53,64,86,122,123,115,124,114,102,59,102,97,116,97,112,53,47,53}) + UConfigs.state);

        YDUtils.doTDLoginReport();
        // Not initialised means state is below 3: 1, 2 or the starting value.
        if (!isInited()) {
            Log.e(decrypt_string.decrypt(new int[]{1187,250,231,240,231,232}), decrypt_string.decrypt(new int[]{43182,74925,122246,122581,129019,118104,87970,253,234,229,118660,129715,127333,129976}));
            // While init is under way (state 2), its delayed runnable calls login itself.
            if (UConfigs.state == 2) {
                return;
            }
            // Dropping to 1 moves past the state 2 guard, so initSDK runs in full.
            UConfigs.state = 1;
            // login reports code 5 on each failure path: here, with no network, and on an
            // exception. The duplicate return at state 5 reports nothing.
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{8199,84,67,76,83757,94746,96716,94993}));
            initSDK(context);
            return;
        }
        if (!SDKTools.isNetworkAvailable(context)) {
            Log.e(decrypt_string.decrypt(new int[]{1187,250,231,240,231,232}), decrypt_string.decrypt(new int[]{1634,100961,95050,94233,88375,91028,129390,96563,96446,100796,91591,89939,101191}));
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{29648,132,184,181,240,190,181,164,167,191,162,187,240,190,191,167,240,185,163,240,165,190,177,166,177,185,188,177,178,188,181}));
            return;
        }

        // State 5 means a login is already pending, from the runnable below or from the account
        // callback, so a second request is dropped.
        if (UConfigs.state == 5) {
            Log.e(decrypt_string.decrypt(new int[]{1187,250,231,240,231,232}), decrypt_string.decrypt(new int[]{17097,76202,71137,79026,73116,68836,114117,120059,76203,79841,73982,119556,72644,118474,79841,79026,73116}));
            return;
        }

        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Set before the union calls, so further login requests stop at the state 5
                    // check above.
                    UConfigs.state = 5;
                    Log.d(decrypt_string.decrypt(new int[]{28853,236,241,230,241,254}), decrypt_string.decrypt(new int[]{43355,75096,121971,116603,80136,122656,128526}));
                    VivoUnionSDK.onPrivacyAgreed(YDSDK.getInstance().getContext());

                    // The union login runs 1500 ms after onPrivacyAgreed; this Handler is created
                    // inside the main-thread runnable, so the login call also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VivoUnionSDK.login(YDSDK.getInstance().getContext());
                        }
                    }, 1500);

                }
            });
        } catch (Exception e) {
            // Falling back to 3 keeps the SDK counted as initialised while clearing the state 5
            // guard, so the next login can try again.
            UConfigs.state = 3;
            e.printStackTrace();
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{48408,117603,123469,123945,77885,52,125,96,123,125,104,108,113,119,118,34}) + e.getMessage());
        }
    }

    public void exitSDK() {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(isSkip){
                    showChannelExitDialog(YDSDK.getInstance().getContext());
                }else {
                    Log.d(decrypt_string.decrypt(new int[]{34546,171,182,161,182,185}), decrypt_string.decrypt(new int[]{22475,121800,74467,80363,116632,116683,67121,80371,79300,78958,66600}));
                    // The union SDK shows its own exit prompt; only a confirm ends the process,
                    // and a cancel just logs.
                    VivoUnionSDK.exit(YDSDK.getInstance().getContext(), new VivoExitCallback() {
                        @Override
                        public void onExitCancel() {
                            Log.d(decrypt_string.decrypt(new int[]{58053,156,129,150,129,142}), decrypt_string.decrypt(new int[]{14229,91203,88605,108437,91759,88493,87450}));
                        }

                        @Override
                        public void onExitConfirm() {
                            Log.d(decrypt_string.decrypt(new int[]{55627,18,15,24,15,0}), decrypt_string.decrypt(new int[]{24864,127264,78042,69400,66351,66352,78783}));
                            YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks run in order: initialised, logged in, network. Each failure reports code 11 and
     * returns; otherwise the order goes to the union SDK, whose result reaches the game as 10
     * (paid, with the cp order number) or 11.
     */
    public void pay(Activity activity, YDPayParams payParams) {
        if (!isInited()) {
            Log.e(decrypt_string.decrypt(new int[]{33905,40,53,34,53,58}), decrypt_string.decrypt(new int[]{45179,81016,116051,120148,130723,120205,85879,40,63,48,120657,123494,125360,123757}));
            // Dropping to 1 lets initSDK run past its state 2 guard; this order is not resubmitted
            // afterwards.
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{10977,85966,91193,95184,108484,120301,178,165,170,85451,96508,95018,96759}));
            initSDK(activity);
            return;
        }

        if (!isLogined()) {
            Log.e(decrypt_string.decrypt(new int[]{33905,40,53,34,53,58}), decrypt_string.decrypt(new int[]{40733,70430,125493,129586,119237,129771,90129,125493,130346,129079,125286,114760}));
            // State 4 still counts as initialised, so the next pay skips the init branch and only
            // needs a finished login.
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{59009,99246,108633,114608,93092,72077,103337,99510,98731,102650,113108}));

            YDUser.getInstance().login();

            return;
        }
        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(decrypt_string.decrypt(new int[]{33905,40,53,34,53,58}), decrypt_string.decrypt(new int[]{63022,96813,99078,103169,112886,103384,67874,100735,100594,96752,103819,108844,108566}));
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{42386,114877,125770,130211,75959,88734,121539,121678,76364,116279,129680,129962}));
            return;
        }

        // The amount stays in fen, as VivoPayInfo takes it.
        mVivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(APP_ID)
                .setCpOrderNo(payParams.getCpOrderId())
                .setProductName(payParams.getProductName())
                .setProductDesc(payParams.getProductDesc())
                .setOrderAmount(String.valueOf(payParams.getPrice()))
                .setNotifyUrl(payParams.getPayNotifyUrl())
                .setExtUid(mOpenId)
                .build();
        // Maps the union result to 10 for code 0 and 11 for any other code, taking the order
        // number from the result rather than from payParams.
        VivoUnionSDK.payV2(activity, mVivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                YDSDK.getInstance().onResult(code == 0 ? 10 : 11, orderResultInfo.getCpOrderNumber());
            }
        });
    }

    private String encodeLoginResult(String openId, String userName, String authToken, boolean realName, boolean adult, int age) {
        // Keys are decrypted on each call. With org.json, put with a null value removes the key,
        // so a null openId, token or user name leaves that key out of the JSON.
        JSONObject jo = new JSONObject();
        try {
            jo.put(decrypt_string.decrypt(new int[]{3843,108,115,102,109,74,103}), openId);
            jo.put(decrypt_string.decrypt(new int[]{44705,192,212,213,201,245,206,202,196,207}), authToken);
            jo.put(decrypt_string.decrypt(new int[]{29985,84,82,68,83,111,64,76,68}), userName);
            jo.put(decrypt_string.decrypt(new int[]{29732,77,87,118,65,69,72,106,69,73,65}), realName);
            jo.put(decrypt_string.decrypt(new int[]{12004,141,151,165,128,145,136,144}), adult);
            jo.put(decrypt_string.decrypt(new int[]{9896,201,207,205}), age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public boolean isInited() {
        // States 3, 4, 5 and 6 count as initialised; 1, 2 and lower values do not.
        return UConfigs.state >= 3;
    }

    public boolean isLogined() {
        // State 6 is the only value this class sets at or above 6, and only doLoginAuth or
        // initSDK's skip branch sets it.
        return UConfigs.state >= 6;
    }

    // 查询实名和防沉迷状态
    public void queryAntiAddiction(Activity context) {
        // Same recovery as pay: drop to 1 so initSDK runs in full, report the failure and give up
        // this query.
        if (!isInited()) {
            Log.e(decrypt_string.decrypt(new int[]{8571,34,63,40,63,48}), decrypt_string.decrypt(new int[]{43744,75491,122824,127358,130797,74052,74017,118021,73986,117061,129283,118550,87532,179,164,171,118218,129277,127787,129526}));
            UConfigs.state = 1;
            // Code 62 marks a failed query on each failure path here, and 63 a successful one.
            YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{4740,208,236,225,164,247,224,239,164,237,247,164,234,235,240,164,237,234,237,240,225,224,170}));
            initSDK(context);
            return;
        }

        if (!SDKTools.isNetworkAvailable(context)) {
            Log.e(decrypt_string.decrypt(new int[]{8571,34,63,40,63,48}), decrypt_string.decrypt(new int[]{49035,78728,117411,123925,125830,78895,78922,120942,78953,121902,126056,121469,82055,114906,115031,77909,121902,123017,123315}));
            YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{33049,77,113,124,57,119,124,109,110,118,107,114,57,119,118,110,57,112,106,57,108,119,120,111,120,112,117,120,123,117,124}));
            return;
        }

        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(decrypt_string.decrypt(new int[]{51085,212,201,222,201,198}), decrypt_string.decrypt(new int[]{28605,78013,79478,123838,72341,65949,131054,78883,80816,123929,124028,67672,123999,68632,80990}));
                VivoUnionSDK.getRealNameInfo(context, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealNameAuth, int age) {
                        String msg = decrypt_string.decrypt(new int[]{32275,124,125,84,118,103,65,118,114,127,93,114,126,118,90,125,117,124,64,102,112,112,51,62,62,45,51,122,96,65,118,114,127,93,114,126,118,51,41,51}) + isRealNameAuth + decrypt_string.decrypt(new int[]{50647,251,182,176,178,247,237,247}) + age;
                        Log.d(decrypt_string.decrypt(new int[]{28198,127,98,117,98,109}), msg);
                        YDSDK.getInstance().onResult(63, decrypt_string.decrypt(new int[]{63745,106212,94947,107167,109836,112352,104814,105233,109470}));
                        // 实名 true，18岁以上 true
                        if (isRealNameAuth) {
                            if (age >= 18) {
                                Log.d(decrypt_string.decrypt(new int[]{28198,127,98,117,98,109}), decrypt_string.decrypt(new int[]{47214,123888,126051,78794,78767,121470,124442,128724}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, true, age);
                            } else {
                                Log.d(decrypt_string.decrypt(new int[]{28198,127,98,117,98,109}), decrypt_string.decrypt(new int[]{3362,87740,88367,99974,100067,92680,94002,86870,82840}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, false, age);
                            }
                        } else {
                            Log.e(decrypt_string.decrypt(new int[]{28198,127,98,117,98,109}), decrypt_string.decrypt(new int[]{59000,113250,98642,114150,111221,93660,93625}));
                            loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, age);
                        }
                        // Both callbacks end in doLoginAuth, so a failed query still completes
                        // login, with realName and adult false and age 0.
                        doLoginAuth(loginResult);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        Log.e(decrypt_string.decrypt(new int[]{48053,236,241,230,241,254}), decrypt_string.decrypt(new int[]{9109,96267,96152,83056,108663,96932,110256}));
                        YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{5477,94848,106119,85755,82280,88708,95498,85076,104512}));
                        loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, 0);
                        doLoginAuth(loginResult);
                    }
                });
            }
        });
    }

    /**
     * Static, so shared by all instances; holds the JSON from the latest real-name query and is
     * overwritten by each one.
     */
    private static String loginResult = "";  // 登录结果json字符串

    private void doLoginAuth(String content) {
        // With this flag set, as it is at declaration, login finishes locally by moving to state 6
        // and the JSON is not passed on; otherwise YDSDK.onLoginResult receives it.
        if (YDRH_NO_SERVER_AUTH) {
            UConfigs.state = 6;
            return;
        }
        YDSDK.getInstance().onLoginResult(content);
    }

    public void customInterface(String func, String data, CustomListener callback) {
        // Only one func name is handled, compared without case; it opens the union SDK forum page.
        // Any other name does nothing, and callback is never called.
        if (func.equalsIgnoreCase(decrypt_string.decrypt(new int[]{24936,7,24,13,6,46,7,26,29,5}))) {
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        }
    }

    /**
     * Filled by the account login callback and null until it runs; pay and encodeLoginResult read
     * them.
     */
    private String mOpenId;
    private String mUserName;
    private String mAuthToken;
    /**
     * Together with initCount, caps the silent repeats of initSDK during state 2. initCount is
     * static, so it counts across the whole process.
     */
    private final static int retrySize = 5;
    private static int initCount = 0;

    /**
     * 退出游戏确认对话框
     * @param activity
     */
    private void showChannelExitDialog(final Activity activity) {
        // A null, finishing or destroyed activity gets no dialog, and the game keeps running.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        // The layout and the two view ids are looked up by name at run time through
        // ResourceHelper, with the ids under the decrypted resource type.
        View view = LayoutInflater.from(activity).inflate(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{20706,176,204,142,131,155,141,151,150,204,155,134,189,134,139,131,142,141,133,189,129,151,145,150,141,143})), null);
        Button btnNo = (Button) view.findViewById(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{37718,50,63,55,58,57,49,9,52,35,34,34,57,56,9,38,57,37,63,34,63,32,51}), decrypt_string.decrypt(new int[]{44440,241,252})));
        TextView tvMsg  = (TextView)view.findViewById(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{64836,32,45,37,40,43,35,27,38,49,48,48,43,42,27,42,33,35,37,48,45,50,33}), decrypt_string.decrypt(new int[]{44440,241,252})));

        // The dialog is built on YDSDK's context, while the exit on confirm uses the activity
        // passed in.
        final NativeDialog dialog = new NativeDialog(YDSDK.getInstance().getContext(), (ViewGroup) view);

        // Dismissing here only closes the dialog; the game keeps running.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the message view, not a second button, confirms the exit and ends the game
        // process.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                YDUtils.exitGameProcess(activity);
            }
        });
        dialog.show();
    }

}
