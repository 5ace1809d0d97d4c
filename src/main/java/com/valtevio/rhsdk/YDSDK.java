/*
 * Acts as the single, process-wide hub of a game SDK. A lazily created instance holds the host
 * Application and Activity, parameter sets read from assets, the logged-in third-party user and
 * token, and three listener lists. The host forwards Application and Activity lifecycle calls
 * here, and each call is passed on either to application proxies created by reflection from
 * manifest metadata or to registered IActivityCallback objects. A login result enters through
 * onLoginResult and goes to a background AuthTask or a test login, whose token is stored by
 * setAuthResult and then broadcast through onAuthResult and onRealNameResult to
 * IYDActivitySDKListener instances. One of the attach-base-context entry points must run before
 * the parameter getters return anything but their defaults.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.bean.Validator;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDAnalytics;
import com.valtevio.rhsdk.plugin.YDDownload;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDPush;
import com.valtevio.rhsdk.plugin.YDShare;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.ui.RealNameDialog;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.utils.YDHttpUtils;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.valtevio.rhsdk.verify.YDVerify;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Singleton: the constructor is private, so getInstance is the only way to get an object, and
 * every piece of mutable state below lives on that one shared object.
 */
public class YDSDK {

    /**
     * Set on the first getInstance call and never reset, so listeners, parameters and the token
     * survive Activity changes for the life of the process.
     */
    private static YDSDK instance = null;
    public static boolean isLogin = false;
    private static final String LOGIC_CHANNEL_PREFIX = "ydtxchannel_";

    private static final String DEFAULT_PKG_NAME = "com.valtevio.rhsdk";

    private static final String YDRH_AUTH_URL = "YDRH_AUTH_URL";

    private static final String YDRH_OVERSEAS_AUTH_URL = "YDRH_OVERSEAS_AUTH_URL";

    // 扩展参数
    private static String mExtensionParams = "";

    /**
     * Returns the plain parameter set filled by onAppAttachBaseContext or SDKAppAttachBaseContext.
     * It stays null if neither has run or if the asset they check for is absent.
     */
    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * Returns the second parameter set, the one getAESSecretKey reads. It is only filled when its
     * own asset exists during an attach call.
     */
    public SDKParams getEncryptSDKParams() {
        return developEncryptInfo;
    }

    /**
     * Holds the plain parameter set. Every getter from getChannel to getChannelPayMethod
     * null-checks it and falls back to a default, so early calls never throw on a missing set.
     */
    private SDKParams developInfo;

    /**
     * Holds the parameter set loaded through PluginFactory.getEncryptSDKParams. It is read only by
     * getAESSecretKey.
     */
    private SDKParams developEncryptInfo;

    /**
     * Stores the consent flag returned by getPolicyGrantResult. init overwrites it with true, so a
     * value set before init does not survive.
     */
    public void setPolicyGrantResult(boolean isGranted) {
        this.isGranted = isGranted;
    }

    /**
     * Read by getHostURL to choose the host and by the one-argument onLoginResult to decide
     * whether to run doTestLogin.
     */
    public boolean isIsTest() {
        return isTest;
    }

    /**
     * Call this before any URL is built, because getHostURL reads the flag on each call and does
     * not cache the host it picks.
     */
    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Logs the new value after a fixed prefix, then replaces the static field, so the last caller
     * wins for every later getExtensionParams call.
     */
    public void setExtensionParams(String extensionParams) {
        String key = decrypt_string.decrypt(new int[]{30868, 231, 241, 224, 209, 236, 224, 241, 250, 231, 253, 251, 250, 196, 245, 230, 245, 249, 231, 180, 185, 185, 170, 180, 241, 236, 224, 241, 250, 231, 253, 251, 250, 174});
        YDLogger.getInstance().d(key + extensionParams);
        mExtensionParams = extensionParams;
    }

    public String getExtensionParams() {
        return mExtensionParams;
    }

    public boolean getPolicyGrantResult() {
        return isGranted;
    }

    /**
     * Activity stored by init or setContext. runOnMainThread falls back to it, getContextParent
     * and getApplicationName dereference it, and the dialogs and tips in the login paths are shown
     * on it.
     */
    private Activity context;

    private Application application;

    /**
     * Cached logic channel. Any value that is not above 0 counts as "not resolved yet", so
     * getLogicChannel reads the source again on its next call.
     */
    private int channel;

    private int permissionCheck;

    /**
     * Default user id, kept until setAuthResult receives a successful token. getThirdUserId
     * returns whatever this currently holds.
     */
    private String sdkUserId = decrypt_string.decrypt(new int[]{12050});

    /**
     * Default user name with the same lifecycle as sdkUserId; a failed token never replaces it.
     */
    private String sdkUserName = decrypt_string.decrypt(new int[]{12050});

    /**
     * Last successful token. It stays null until setAuthResult succeeds, or until getUToken puts
     * an error placeholder here.
     */
    private UToken tokenData = null;

    private int REQUEST_READ_PHONE_STATE = 0x7B;

    private int REQUEST_WRITE_EXTERNAL_STORAGE = 0xEA;

    private boolean isSend = false;

    private boolean isGranted = false;

    private String thirdChannelId = decrypt_string.decrypt(new int[]{61187,48});

    /**
     * Test switch with two readers: getHostURL picks the test host, and the one-argument
     * onLoginResult runs the built-in test login when the user plugin lacks the checked feature.
     */
    private boolean isTest = false;
    /**
     * Value returned by getYDApiId. Only setYDApiId changes it; nothing in this class derives it.
     */
    private String YD_API_ID = decrypt_string.decrypt(new int[]{12050});

    /**
     * Set true by onResume and false by onPause before their callbacks run, and also writable
     * through setContinueGame.
     */
    private boolean isContinueGame = false;

    /**
     * Static, so the value set by setMsaOaid is shared no matter which reference to the singleton
     * is used.
     */
    private static String MSA_OAID = "";

    private static final String APP_GAME_NAME = "YDRHSDK_Game_Application";

    private static final String APP_PROXY_NAME = "YD_APPLICATION_PROXY_NAME";

    private static final String APP_CHANNEL_PROXY_NAME = "YD_APPLICATION_CHANNEL_PROXY_NAME";

    private YDSDK() {
    }

    /**
     * Double-checked locking. The outer test skips the lock once the instance exists. The inner
     * test stops two threads that both saw null from each creating an instance after they queue on
     * the class lock.
     */
    public static YDSDK getInstance() {
        if (instance == null) {
            synchronized (YDSDK.class) {
                if (instance == null) {
                    instance = new YDSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached channel when it is positive. Otherwise it asks SDKTools for the value
     * under a fixed key, using the stored Application, parses it and caches the result. For
     * example, "12" becomes 12 and later calls return it directly; an empty value gives 0, which
     * is looked up again next time. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException to the caller.
     */
    public int getLogicChannel() {
        if (channel > 0)
            return channel;
        String cc = SDKTools.getLogicChannel(application, decrypt_string.decrypt(new int[]{32927, 230, 251, 235, 231, 252, 247, 254, 241, 241, 250, 243, 192}));
        if (!TextUtils.isEmpty(cc)) {
            channel = Integer.valueOf(cc);
        } else {
            channel = 0;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{24803, 195, 206, 151, 139, 138, 144, 205, 128, 139, 130, 141, 141, 134, 143, 195}) + channel);
        return channel;
    }
    /**
     * 获取渠道
     */
    public String getChannel() {
        // Starts from a fixed default string and swaps in the stored value only when the parameter
        // set exists and contains the key. A missing set or key yields the default rather than
        // null.
        String channel = decrypt_string.decrypt(new int[]{61280});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{49908, 173, 176, 166, 188, 171, 183, 156, 149, 154, 154, 145, 152}))) {
                channel = developInfo.getString(decrypt_string.decrypt(new int[]{49908, 173, 176, 166, 188, 171, 183, 156, 149, 154, 154, 145, 152}));
            }

        }
        return channel;
    }

    public String getPid() {
        // Same lookup pattern as getChannel under its own key. The value comes back as a String
        // exactly as stored.
        String pid = decrypt_string.decrypt(new int[]{8852});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{21726, 135, 154, 140, 150, 129, 142, 151, 154}))) {
                pid = developInfo.getString(decrypt_string.decrypt(new int[]{21726, 135, 154, 140, 150, 129, 142, 151, 154}));
            }

        }
        return pid;
    }

    public String getAESSecretKey() {
        // The only getter that reads developEncryptInfo, so the key reflects the second asset. If
        // that asset was missing at attach time, the fixed default comes back.
        String key = decrypt_string.decrypt(new int[]{49016});
        if (developEncryptInfo != null) {
            if (developEncryptInfo.contains(decrypt_string.decrypt(new int[]{7117, 148, 137, 159, 133, 146, 140, 136, 158, 146, 158, 168, 174, 191, 168, 185, 134, 168, 180}))) {
                key = developEncryptInfo.getString(decrypt_string.decrypt(new int[]{7117, 148, 137, 159, 133, 146, 140, 136, 158, 146, 158, 168, 174, 191, 168, 185, 134, 168, 180}));
            }
        }
        return key;
    }

    public int getCurrChannel(String channelName) {
        // Without loaded parameters this logs an error and returns 0, which callers cannot tell
        // apart from an unknown channel name below.
        if (developInfo == null || developInfo.equals(decrypt_string.decrypt(new int[]{16096}))) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{16983, 115168, 70017, 115645, 75102, 76919, 119300, 30, 19, 73970, 120654}));
            return 0;
        }

        // Seven channel names share one configuration key, so they all return the same integer. A
        // null channelName throws NullPointerException on the first equals call.
        if (channelName.equals(decrypt_string.decrypt(new int[]{5357, 162, 186, 163, 178, 172, 174, 174, 162, 184, 163, 185}))
                || channelName.equals(decrypt_string.decrypt(new int[]{54726, 137, 145, 136, 153, 131, 139, 135, 143, 138}))
                || channelName.equals(decrypt_string.decrypt(new int[]{55919, 32, 56, 33, 48, 63, 39, 32, 33, 42}))
                || channelName.equals(decrypt_string.decrypt(new int[]{13686, 57, 33, 56, 41, 57, 58, 50, 41, 55, 53, 53, 57, 35, 56, 34, 41, 39, 35, 51, 37, 34, 63, 57, 56}))
                || channelName.equals(decrypt_string.decrypt(new int[]{32871, 40, 48, 41, 56, 40, 43, 35, 56, 38, 36, 36, 40, 50, 41, 51, 56, 55, 48}))
                || channelName.equals(decrypt_string.decrypt(new int[]{2159, 32, 56, 33}))
                || channelName.equals(decrypt_string.decrypt(new int[]{56717, 194, 218, 195, 210, 220, 216, 196, 206, 198, 210, 223, 200, 202, 210, 204, 206, 206, 194, 216, 195, 217}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{55937, 216, 197, 211, 201, 222, 206, 214, 207, 222, 194, 233, 224, 239, 239, 228, 237}));
        }
        // From here each name has its own configuration key. Six single-name mappings follow,
        // checked in order, and the first match returns.
        if (channelName.equals(decrypt_string.decrypt(new int[]{29713, 80, 93, 88, 78, 65, 80, 72}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{54572, 117, 104, 126, 100, 115, 109, 96, 101, 115, 124, 109, 117, 115, 111, 68, 77, 66, 66, 73, 64}));
        }
        if (channelName.equals(decrypt_string.decrypt(new int[]{13932, 45, 60, 60, 32, 41}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{62247, 126, 99, 117, 111, 120, 102, 119, 119, 107, 98, 120, 100, 79, 70, 73, 73, 66, 75}));
        }
        if (channelName.equals(decrypt_string.decrypt(new int[]{17426, 69, 87, 91, 74, 91, 92, 77, 66, 83, 75}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{18601, 240, 237, 251, 225, 246, 254, 236, 224, 241, 224, 231, 246, 249, 232, 240, 246, 234, 193, 200, 199, 199, 204, 197}));
        }
        if (channelName.equals(decrypt_string.decrypt(new int[]{31359, 57, 62, 60, 58, 61, 48, 48, 52}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{1001, 176, 173, 187, 161, 182, 175, 168, 170, 172, 171, 166, 166, 162, 182, 170, 129, 136, 135, 135, 140, 133}));
        }
        if (channelName.equals(decrypt_string.decrypt(new int[]{30043, 28, 20, 20, 28, 23, 30}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{367, 54, 43, 61, 39, 48, 40, 32, 32, 40, 35, 42, 48, 44, 7, 14, 1, 1, 10, 3}));
        }

        // Any name that matches none of the listed strings gets 0.
        return 0;
    }

    public int getAppID() {
        // Returns 0 when the parameter set or the key is absent. Otherwise it returns the stored
        // integer read through getInt rather than getString.
        int appid = 0;
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{57570, 187, 166, 176, 170, 189, 163, 178, 178, 171, 166}))) {
                appid = developInfo.getInt(decrypt_string.decrypt(new int[]{57570, 187, 166, 176, 170, 189, 163, 178, 178, 171, 166}));
            }
        }
        return appid;
    }

    public String getAppKey() {
        // String version of the same lookup, with a fixed default when the key is absent.
        String appkey = decrypt_string.decrypt(new int[]{62879});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{33183, 198, 219, 205, 215, 192, 222, 207, 207, 212, 218, 198}))) {
                appkey = developInfo.getString(decrypt_string.decrypt(new int[]{33183, 198, 219, 205, 215, 192, 222, 207, 207, 212, 218, 198}));
            }
        }
        return appkey;
    }

    public String getReportKey() {
        // Same pattern with its own key and default. Nothing here checks or changes the stored
        // value.
        String reportkey = decrypt_string.decrypt(new int[]{59385});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{19061, 44, 49, 39, 61, 42, 39, 48, 37, 58, 39, 33, 62, 48, 44}))) {
                reportkey = developInfo.getString(decrypt_string.decrypt(new int[]{19061, 44, 49, 39, 61, 42, 39, 48, 37, 58, 39, 33, 62, 48, 44}));
            }
        }
        return reportkey;
    }

    public String getPayKey() {
        // Same pattern. Each call searches the map again; there is no caching.
        String payKey = decrypt_string.decrypt(new int[]{6560});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{43925, 204, 209, 199, 221, 202, 197, 212, 204, 222, 208, 204}))) {
                payKey = developInfo.getString(decrypt_string.decrypt(new int[]{43925, 204, 209, 199, 221, 202, 197, 212, 204, 222, 208, 204}));
            }
        }
        return payKey;
    }

    public String getChannelPayMethod() {
        // Same pattern with a distinct key. The value is returned unchanged for the pay plugins to
        // interpret.
        String payMethod = decrypt_string.decrypt(new int[]{6015});
        if (developInfo != null) {
            if (developInfo.contains(decrypt_string.decrypt(new int[]{43682, 251, 230, 240, 234, 253, 242, 227, 251, 239, 231, 246, 234, 237, 230}))) {
                payMethod = developInfo.getString(decrypt_string.decrypt(new int[]{43682, 251, 230, 240, 234, 253, 242, 227, 251, 239, 231, 246, 234, 237, 230}));
            }
        }
        return payMethod;
    }
    /**
     * 是否开启了授权.
     */
    public boolean isAuth() {
        // Depends only on getAuthURL; there is no separate switch for authorization.
        return getAuthURL() != null;
    }

    /**
     * 三方授权地址
     */
    public String getAuthURL() {
        // Builds the URL from getHostURL plus a fixed path, so setIsTest decides which host it
        // points at on every call.
        String auth_url = getHostURL() + decrypt_string.decrypt(new int[]{5708, 99, 38, 63, 35, 34, 99, 45, 57, 56, 36, 26, 126, 99, 32, 35, 43, 37, 34});

        return auth_url;
    }

    public String getHostURL() {
        // Chooses between two fixed hosts by isTest on each call. getAuthURL and authenticateID
        // both build their URLs from this.
        String hosturl = isTest ? decrypt_string.decrypt(new int[]{20247, 127, 99, 99, 103, 45, 56, 56, 111, 111, 111, 57, 111, 111, 57, 111, 111, 57, 111, 111, 45, 47, 39, 33, 33})
                : decrypt_string.decrypt(new int[]{11055, 71, 91, 91, 95, 21, 0, 0, 87, 87, 87, 1, 87, 87, 87, 87, 87, 1, 76, 65});
        return hosturl;
    }

    /**
     * Listeners receive login, auth, real-name, quit, logout and general result events. Dispatch
     * walks the list in registration order.
     */
    private List<IYDActivitySDKListener> listeners = new ArrayList<>();

    /**
     * 添加监听
     */
    public void setSDKListener(IYDActivitySDKListener listener) {
        // contains uses equals, so registering the same listener twice is ignored, and null is
        // never added.
        if (!listeners.contains(listener)) {
            if (listener != null) {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60516, 23, 1, 16, 55, 32, 47, 40, 13, 23, 16, 1, 10, 1, 22, 100829, 98481, 91343, 39, 52, 90215, 104780}));
                listeners.add(listener);
            }
        }
    }

    public Application getApplication() {
        // Returns null, with an error log, until one of the onApp* or SDKApp* entry points has
        // stored the Application.
        if (null != application) {
            return application;
        }
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62952, 143, 141, 156, 169, 152, 152, 132, 129, 139, 137, 156, 129, 135, 134, 200, 166, 189, 164, 164}));
        return null;
    }

    /**
     * 获取三方ID.
     *
     * @return 三方ID
     */
    public String getThirdUserId() {
        // Returns the default from the field initializer until a successful token passes through
        // setAuthResult.
        return sdkUserId;
    }

    /**
     * 获取三方用户名.
     *
     * @return 三方用户名
     */
    public String getThirdUserName() {
        // Tracks sdkUserName, which only setAuthResult updates.
        return sdkUserName;
    }

    public String getYDApiId() {
        return YD_API_ID;
    }

    public void setYDApiId(String YD_API_ID) {
        this.YD_API_ID = YD_API_ID;
    }

    public UToken getUToken() {
        // Never returns null. When no token exists yet, it builds an error placeholder with a
        // fixed user id and message and caches it in tokenData. Later calls return that same
        // placeholder until setAuthResult replaces it with a successful token.
        if (tokenData == null) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62622, 251, 236, 236, 241, 236, 190, 164, 190, 236, 251, 239, 235, 251, 237, 234, 190, 249, 251, 234, 203, 202, 241, 245, 251, 240, 190, 247, 237, 190, 208, 203, 210, 210}));
            tokenData = new UToken();
            tokenData.setUserId(decrypt_string.decrypt(new int[]{27044, 145, 144}));
            tokenData.setErrorMsg(decrypt_string.decrypt(new int[]{62765, 95, 72, 92, 88, 72, 94, 89, 13, 74, 72, 89, 120, 121, 66, 70, 72, 67, 13, 68, 94, 13, 99, 120, 97, 97}));
        }
        return tokenData;
    }

    public void onAppCreate(Application application) {
        // Stores the Application, then forwards onProxyCreate to the proxies collected by the last
        // attach call. If no attach call ran, the list is empty and no proxy hears the event.
        this.application = application;

        Log.d(decrypt_string.decrypt(new int[]{13929, 48, 45, 59, 33, 58, 45, 34}), decrypt_string.decrypt(new int[]{48492, 3, 2, 45, 28, 28, 47, 30, 9, 13, 24, 9}));
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * Holds up to three proxies, rebuilt by every attach call in a fixed first, second, third
     * order. Every application-level forwarding method reads it.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);

    public void onAppAttachBaseContext(Application application, Context context) {
        // Clearing first means a repeated attach call replaces the proxies instead of stacking
        // duplicates.
        applicationListeners.clear();
        this.application = application;
        Log.d(decrypt_string.decrypt(new int[]{51593, 208, 205, 219, 193, 218, 205, 194}), decrypt_string.decrypt(new int[]{29520, 63, 62, 17, 32, 32, 17, 36, 36, 49, 51, 56, 18, 49, 35, 53, 19, 63, 62, 36, 53, 40, 36, 120, 121, 112, 125, 112}));
        // The plain parameter set is loaded only when its asset exists; otherwise developInfo
        // keeps whatever it held before. loadPluginInfo then runs unconditionally.
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{16419, 90, 71, 124, 71, 70, 85, 70, 79, 76, 83, 70, 81, 124, 64, 76, 77, 69, 74, 68, 80, 13, 83, 81, 76, 83, 70, 81, 87, 74, 70, 80}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(context);
        }
        PluginFactory.getInstance().loadPluginInfo(context);

        // The second parameter set is guarded by its own asset check, so either set can be present
        // without the other.
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{16187, 66, 95, 100, 72, 94, 79, 79, 82, 85, 92, 72, 21, 79, 67, 79}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(context);
        }

        // Each proxy class name is read from manifest metadata under a distinct key. Keys with no
        // metadata produce null and are skipped below.
        IApplicationListener firstListener = newApplicationInstance(application, decrypt_string.decrypt(new int[]{50847, 198, 219, 192, 222, 207, 207, 211, 214, 220, 222, 203, 214, 208, 209, 192, 207, 205, 208, 199, 198, 192, 209, 222, 210, 218}));
        IApplicationListener secondListener = newApplicationInstance(application, decrypt_string.decrypt(new int[]{27488, 57, 36, 50, 40, 51, 36, 43, 63, 39, 1, 13, 5, 63, 33, 16, 16, 12, 9, 3, 1, 20, 9, 15, 14}));
        IApplicationListener thirdListener = newApplicationInstance(application, decrypt_string.decrypt(new int[]{280, 65, 92, 71, 89, 72, 72, 84, 81, 91, 89, 76, 81, 87, 86, 71, 91, 80, 89, 86, 86, 93, 84, 71, 72, 74, 87, 64, 65, 71, 86, 89, 85, 93}));


        if (firstListener!=null)
            applicationListeners.add(firstListener);

        if (secondListener!=null)
            applicationListeners.add(secondListener);
        if (thirdListener != null)
            applicationListeners.add(thirdListener);

        // Proxies get onProxyAttachBaseContext only after all of them are built and added, in
        // insertion order. An exception from one is not caught here and stops the rest.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // Forwards the configuration to every proxy in list order. Only newConfig is passed on;
        // the Application argument is not forwarded.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        // Passes termination to the proxies in the same order as creation.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    private IApplicationListener newApplicationInstance(Application application, String key) {
        String TAG = decrypt_string.decrypt(new int[]{11736,129,156,138,144,139,156,147});
        final String instanceKey = decrypt_string.decrypt(new int[]{2573, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 99, 104, 122, 76, 125, 125, 97, 100, 110, 108, 121, 100, 98, 99, 68, 99, 126, 121, 108, 99, 110, 104, 37, 36, 45, 96, 104, 121, 108, 67, 108, 96, 104, 55}) + key;
        Log.d(TAG, instanceKey);

        // Reads the proxy class name from the Application's metadata under the given key via
        // SDKTools.getMetaData.
        String proxyName = SDKTools.getMetaData(application, key);

        Log.d(TAG, decrypt_string.decrypt(new int[]{24570,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,215,148,159,141,187,138,138,150,147,153,155,142,147,149,148,179,148,137,142,155,148,153,159,210,211,218,138,136,149,130,131,187,138,138,180,155,151,159,192}) + proxyName);

        // Missing or empty metadata both mean "no proxy": null is returned and nothing is loaded.
        if (proxyName == null) return null;

        if (SDKTools.isNullOrEmpty(proxyName)) return null;

        // When the name starts with a fixed prefix, a fixed package string is prepended before the
        // class is loaded.
        if (proxyName.startsWith(decrypt_string.decrypt(new int[]{41416, 230}))) {
            proxyName = decrypt_string.decrypt(new int[]{11523,96,108,110,45,122,103,119,123,45,113,107,112,103,104}) + proxyName;
        }

        IApplicationListener listener= null;
        try {
            // The class needs a public no-argument constructor. A class that cannot be found or
            // created leaves the listener null. A class that is not an IApplicationListener throws
            // ClassCastException, which these catches do not cover.
            listener = (IApplicationListener) Class.forName(proxyName).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return listener;
    }


    /**
     * sdk 初始化
     */
    public void init(Activity context) {

        // Stores the Activity first, so the modules started by doInit and any later tip or dialog
        // can reach it through getContext.
        this.context = context;
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{64973, 164, 163, 164, 185, 104564, 102680, 95590, 142, 157, 94670, 100581, 66241, 174, 162, 163, 185, 168, 181, 185, 66263}) + context);

        // Registers three network exception types with the shared OkHttpService through
        // addWhiteException before any module starts in doInit.
        OkHttpService.service().addWhiteException(ProtocolException.class);
        OkHttpService.service().addWhiteException(SocketException.class);
        OkHttpService.service().addWhiteException(EOFException.class);

        // Consent is forced to true here, so getPolicyGrantResult reports true after init whatever
        // was set before.
        setPolicyGrantResult(true);
        doInit();


    }

    public void setContext(Activity context) {
        // Replaces the stored Activity without re-running any initialization. Use it when the host
        // Activity changes after init.
        this.context = context;

    }

    /**
     * 初始化.
     *
     */
    public void doInit() {
        try {
            // 直接初始化 SDK各模块
            YDUser.getInstance().init();
            YDPay.getInstance().init();
            YDPush.getInstance().init();
            YDShare.getInstance().init();
            YDAnalytics.getInstance().init();
            YDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化截屏
     */
    public void initScreenShot(final Context context) {
        // Attaches a listener and only then starts listening, so no event arrives before a handler
        // is in place. A captured image path goes out as onResult(76, path); a shot event without
        // a path goes out as onResult(78, fixed string). Both therefore reach the report and every
        // IYDActivitySDKListener.
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(context);
        //设置监听
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{56972, 223, 239, 254, 233, 233, 226, 223, 228, 227, 248, 192, 229, 255, 248, 233, 226, 193, 237, 226, 237, 235, 233, 254, 160, 227, 226, 223, 228, 227, 248, 161, 161, 161, 178, 172, 229, 225, 237, 235, 233, 220, 237, 248, 228, 172, 177, 172}) + imagePath);
                YDSDK.getInstance().onResult(76, imagePath);
            }

            @Override
            public void onShotEvent() {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9724, 175, 159, 142, 153, 153, 146, 175, 148, 147, 136, 176, 149, 143, 136, 153, 146, 177, 157, 146, 157, 155, 153, 142, 209, 209, 209, 194, 220, 147, 146, 175, 148, 147, 136, 185, 138, 153, 146, 136}));
                YDSDK.getInstance().onResult(78, decrypt_string.decrypt(new int[]{14569}));
            }
        });
        manager.startListen(context);
    }

    /**
     * Bound to the main looper when the singleton is constructed, so posts from any thread run on
     * the UI thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns, and null is
        // ignored. From other threads it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // ui thread
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (mainThreadHandler != null) {
                mainThreadHandler.post(runnable);
            } else {
                if (context != null) {
                    context.runOnUiThread(runnable);
                }
            }
        }

    }

    public void runOnMainThread(Runnable runnable, int delayMillis) {
        // Always posts, even when called on the main thread, so the runnable runs no earlier than
        // delayMillis later and never runs inline.
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(runnable, delayMillis);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }

    }

    public Activity getContext() {
        // Returns the Activity from init or setContext, or null before either has run.
        return context;
    }

    public Activity getContextParent() {
        // Needs init or setContext to have stored an Activity first. Returns that Activity's
        // parent, which is null for a top-level Activity.
        return context.getParent();
    }

    /**
     * 回调.
     *
     * @param resultCode
     *            结果码
     * @param responseData
     *            回调参数 String 格式
     */
    public void onResult(int resultCode, String responseData) {
        /**
         * 数据上报.
         */
        YDUtils.doTDReport(resultCode, responseData);

        /**
         * 通知监听者.
         */
        for (IYDActivitySDKListener listener : listeners) {
            // Reporting through YDUtils.doTDReport happens first, then each listener is told in
            // registration order. A listener that throws stops the dispatch to those after it, and
            // the exception reaches the caller.
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{59653, 106, 107, 87, 96, 118, 112, 105, 113, 114651, 91398, 70, 85, 71177, 102, 106, 97, 96, 63}) + resultCode + decrypt_string.decrypt(new int[]{25499, 183, 246, 232, 252, 161}) + responseData);
            listener.onResult(resultCode, responseData);
        }

    }

    /**
     * 登录回调
     */
    public void onLoginResult(String responseData) {
        // After notifying listeners, this decides which check the login goes through. An exception
        // from a listener sets UConfigs.state to 4 and is printed, skipping the remaining
        // listeners but not the checks below.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{25033, 81609, 79874, 71602, 128911, 129861, 125448, 231, 231, 231, 231}));
        try {
            for (IYDActivitySDKListener listener : listeners) {
                listener.onLoginResult(responseData);
            }
        }catch (Exception e){
            UConfigs.state = 4;
            e.printStackTrace();
        }
        // The test login runs only when the user plugin lacks the checked feature and isTest is
        // set. It runs on a network thread because it makes a blocking HTTP call.
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{35898, 86, 85, 93, 83, 84})) && isIsTest()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{792, 92473, 90567, 95587, 89165, 103170, 101599, 104852, 100569}));
            ThreadServiceUtil.get().netThreads().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            doTestLogin();
                        }
                    });
        } else if (isAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{20395, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 199, 196, 204, 194, 197, 139, 194, 216, 139, 196, 192, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134}));
            // Passing the network executor means the verification runs on the shared network pool
            // instead of AsyncTask's default serial executor. The raw responseData becomes the
            // task's token argument.
            new AuthTask().executeOnExecutor(ThreadServiceUtil.get().netThreads(), responseData);

        }


    }
    /**
     * 登录回调
     */
    public void onLoginResult(String responseData, String logintype) {
        // Overload that carries a login type. Unlike the one-argument form, listener exceptions
        // are not caught here.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10689, 95937, 94218, 83126, 94423, 90042, 114567, 111437, 107008, 239, 239, 239, 239}));
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLoginResult(responseData);
        }
        // Unlike the one-argument overload, this branch does not also require isIsTest(), so the
        // test login runs whenever the user plugin lacks the checked feature.
        if (!getInstance().isUserSupport(decrypt_string.decrypt(new int[]{29623, 219, 216, 208, 222, 217}))) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{686, 92303, 90225, 95445, 89595, 103092, 101737, 104482, 100719}));
            ThreadServiceUtil.get().netThreads().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            doOverseasTestLogin();
                        }
                    });
        } else if (isOverseasAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{26259, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 252, 229, 246, 225, 224, 246, 242, 224, 179, 255, 252, 244, 250, 253, 179, 250, 224, 179, 252, 248, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190}));
            // The login type goes to the task constructor and the response data to execute, so the
            // background step can pick the verifier call for that type.
            new OverseasAuthTask(logintype).executeOnExecutor(ThreadServiceUtil.get().netThreads(), responseData);

        }


    }

    /**
     * Runs a login against a fixed endpoint with a fixed account and token, on a network thread.
     * On success it drives the same callbacks a real verification would. If the request or parsing
     * fails, the outcome is only logged.
     */
    private void doTestLogin() {
        String account = decrypt_string.decrypt(new int[]{3351, 91958, 94152, 97132, 86594, 93959, 89992});
        String token = decrypt_string.decrypt(new int[]{59704, 90, 11, 15, 93, 91, 15, 15, 0, 1, 11, 90, 91, 12, 11, 11, 91, 90, 93, 92, 12, 14, 9, 8, 93, 94, 15, 9, 89, 8, 10, 9, 90});

        String url = decrypt_string.decrypt(new int[]{57057, 137, 149, 149, 145, 219, 206, 206, 208, 211, 213, 207, 214, 208, 207, 210, 213, 207, 213, 212, 219, 217, 209, 215, 215, 206, 139, 146, 142, 143, 206, 128, 148, 149, 137, 183, 211, 206, 141, 142, 134, 136, 143});
        String product = decrypt_string.decrypt(new int[]{31082, 30, 3, 9, 1, 15, 30});
        String channel = decrypt_string.decrypt(new int[]{37722, 33, 39});
        try {
            // The request body maps a fixed product key to a fixed channel value, then adds the
            // timestamp, the number 3, the signature and the fixed number 7606723.
            Map<String, String> params = new HashMap<String, String>();
            params.put(product, channel);

            long ts = System.currentTimeMillis();

            // Signed text is a fixed prefix, a fixed segment, the millisecond timestamp, a
            // separator and the token. With ts = 1700000000000 the middle reads "...1700000000000"
            // followed by the separator and token. The same ts is sent as a parameter, so the
            // server can rebuild the text.
            StringBuilder builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{56473, 237, 240, 250, 242, 252, 237, 164, 226, 228}))
                    .append(decrypt_string.decrypt(new int[]{41660, 154, 200, 213, 209, 217, 207, 200, 221, 209, 204, 129})).append(ts)
                    .append(decrypt_string.decrypt(new int[]{50226, 20})).append(token);

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{62805, 38, 55, 117, 111, 117}) + builder.toString());
            // The MD5 hex digest is lowercased before it is sent, so the sign value is always
            // lower case.
            String authSign = EncryptUtils.md5(builder.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{43733, 166, 188, 178, 187, 245, 239, 245}) + authSign);

            params.put(decrypt_string.decrypt(new int[]{31126, 226, 255, 251, 243, 229, 226, 247, 251, 230}), String.valueOf(ts));
            params.put(decrypt_string.decrypt(new int[]{1498, 174, 178, 179, 168, 190, 153, 178, 187, 180, 180, 191, 182, 147, 190}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{55346, 65, 91, 85, 92}), authSign);
            params.put(decrypt_string.decrypt(new int[]{31011, 87, 70, 77, 70, 78, 70, 77, 87, 106, 71}), String.valueOf(7606723));
            String result = null;

            try {
                result =  YDHttpUtils.loginV2OKHttpPost(url, params);

            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17736, 77673, 75671, 78643, 72221, 72825, 116845, 100, 45, 58, 58, 39, 58, 5, 59, 47, 104, 114, 104}) + e.getMessage());
            }

            // A failed request leaves result null and the method returns without any callback, so
            // listeners hear nothing about this attempt.
            if (result == null){
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35493, 196, 208, 209, 205, 247, 192, 214, 208, 201, 209, 133, 159, 133}) + result);

                // parseAuthResult never returns null. It either returns a token or throws, and the
                // inner catch logs the throw.
                UToken tokenData = parseAuthResult(result);

                // setAuthResult runs before onAuthResult, so listeners already see the new user id
                // and token through the getters. The real-name event follows with the verified
                // flag set to true.
                if (tokenData.isSuc()) {
                    getInstance().onResult(4, account);
                    YDLogger.getInstance().t(account);
                    getInstance().setAuthResult(tokenData);
                    getInstance().onAuthResult(tokenData);

                    getInstance().onRealNameResult(new URealNameInfo(true, tokenData.getRealNameAuthStatus(), tokenData.getAge()));

                } else {
                    // A failed token shows its error message on the stored Activity and sends
                    // result code 5 with a fixed message through onResult.
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{21521, 81456, 79566, 74346, 68420, 118429, 122832, 68896, 121140, 61, 116, 99, 99, 126, 99, 92, 98, 118, 43}) + tokenData.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{54757, 114628, 112442, 107422, 101040, 85865, 89636, 101588, 88256}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{56032, 205, 205, 205, 110785, 112703, 109723, 99765, 82028, 86305, 99281, 88005, 205, 205, 205, 210, 180, 136, 133, 192, 141, 133, 147, 147, 129, 135, 133, 192, 133, 152, 131, 133, 144, 148, 137, 143, 142, 218, 192}) + e.getMessage());
            }


        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{59007, 82, 82, 82, 101470, 99488, 102404, 112938, 97523, 93630, 114510, 93018, 82, 82, 82, 78, 43, 23, 26, 95, 18, 26, 12, 12, 30, 24, 26, 95, 26, 7, 28, 26, 15, 11, 22, 16, 17, 69, 95}) + e.getMessage());
        }
    }

    /**
     * Same flow as doTestLogin with its own fixed endpoint, account and token. The only differing
     * numeric parameter is 7606711.
     */
    private void doOverseasTestLogin() {
        String account = decrypt_string.decrypt(new int[]{26446, 68975, 66961, 69941, 79899, 66910, 79313});
        String token = decrypt_string.decrypt(new int[]{12086, 3, 64, 89, 95, 87, 0, 90, 4, 87, 91, 83, 83, 14, 7, 0, 95, 0, 76, 78, 89, 88, 90, 81, 93, 94, 91, 83, 68, 80, 82, 2, 89});

        String url = decrypt_string.decrypt(new int[]{6780, 20, 8, 8, 12, 70, 83, 83, 68, 82, 78, 77, 75, 82, 77, 76, 82, 69, 68, 70, 68, 76, 74, 74, 83, 22, 15, 19, 18, 83, 29, 9, 8, 20, 42, 78, 83, 16, 19, 27, 21, 18});
        String product = decrypt_string.decrypt(new int[]{41533, 73, 84, 94, 86, 88, 73});
        String channel = decrypt_string.decrypt(new int[]{41249, 90, 92});
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(product, channel);

            long ts = System.currentTimeMillis();

            StringBuilder builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{472, 172, 177, 187, 179, 189, 172, 229, 163, 165}))
                    .append(decrypt_string.decrypt(new int[]{31202, 196, 150, 139, 143, 135, 145, 150, 131, 143, 146, 223})).append(ts)
                    .append(decrypt_string.decrypt(new int[]{56551, 193})).append(token);

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{47244, 255, 238, 172, 182, 172}) + builder.toString());
            // Signature built exactly as in doTestLogin: lowercase MD5 over prefix, segment,
            // timestamp, separator and token.
            String authSign = EncryptUtils.md5(builder.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{39907, 144, 138, 132, 141, 195, 217, 195}) + authSign);

            params.put(decrypt_string.decrypt(new int[]{34567, 115, 110, 106, 98, 116, 115, 102, 106, 119}), String.valueOf(ts));
            params.put(decrypt_string.decrypt(new int[]{40740, 80, 76, 77, 86, 64, 103, 76, 69, 74, 74, 65, 72, 109, 64}), String.valueOf(3));
            params.put(decrypt_string.decrypt(new int[]{21638, 245, 239, 225, 232}), authSign);
            params.put(decrypt_string.decrypt(new int[]{10609, 5, 20, 31, 20, 28, 20, 31, 5, 56, 21}), String.valueOf(7606711));
            String result = null;

            try {
                result =  YDHttpUtils.loginV2OKHttpPost(url, params);

            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{51596, 107437, 109395, 114679, 104153, 102589, 83113, 160, 233, 254, 254, 227, 254, 193, 255, 235, 172, 182, 172}) + e.getMessage());
            }

            // As in doTestLogin, a null response ends the attempt silently, without any listener
            // callback.
            if (result == null){
                return;
            }
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{2582, 119, 99, 98, 126, 68, 115, 101, 99, 122, 98, 54, 44, 54}) + result);

                UToken tokenData = parseAuthResult(result);

                // Success path mirrors doTestLogin: store the token first, then notify auth and
                // real-name listeners.
                if (tokenData.isSuc()) {
                    getInstance().onResult(4, account);
                    YDLogger.getInstance().t(account);
                    getInstance().setAuthResult(tokenData);
                    getInstance().onAuthResult(tokenData);

                    getInstance().onRealNameResult(new URealNameInfo(true, tokenData.getRealNameAuthStatus(), tokenData.getAge()));

                } else {
                    ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{31824, 71281, 73359, 68139, 74501, 124636, 128913, 75105, 127349, 124, 53, 34, 34, 63, 34, 29, 35, 55, 106}) + tokenData.getErrorMsg());
                    getInstance().onResult(5, decrypt_string.decrypt(new int[]{51945, 106696, 108598, 113810, 103868, 86117, 82216, 103384, 83916}));
                }
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{36930, 111, 111, 111, 129635, 127645, 124473, 118551, 68302, 72579, 117107, 73063, 111, 111, 111, 112, 22, 42, 39, 98, 47, 39, 49, 49, 35, 37, 39, 98, 39, 58, 33, 39, 50, 54, 43, 45, 44, 120, 98}) + e.getMessage());
            }


        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17641, 196, 196, 196, 77512, 75318, 78482, 72636, 122469, 118568, 73176, 117196, 196, 196, 196, 216, 189, 129, 140, 201, 132, 140, 154, 154, 136, 142, 140, 201, 140, 145, 138, 140, 153, 157, 128, 134, 135, 211, 201}) + e.getMessage());
        }
    }

    /**
     * Null or empty input gives an error token without any parsing. Otherwise the JSON must
     * contain an integer code. A non-zero code gives an error token whose message ends with that
     * code, so code 1001 yields a message ending in "1001". Code 0 requires a data object.
     */
    private static UToken parseAuthResult(String result) throws Exception {
        if (result != null && !TextUtils.isEmpty(result)) {



            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when the code field is missing or not numeric. Callers
            // catch it in their inner try and only log it.
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{24093, 105, 124, 111, 110, 66, 111, 120, 105}));
            if (code != 0) {

                String errorMsg = decrypt_string.decrypt(new int[]{22450, 222, 221, 213, 219, 220, 146, 211, 199, 198, 218, 146, 212, 211, 219, 222, 215, 214, 156, 146, 198, 218, 215, 146, 193, 198, 211, 198, 215, 146, 219, 193, 146}) + String.valueOf(code);
                YDLogger.getInstance().i(errorMsg);
                return new UToken().setErrorMsg(errorMsg);
            } else {

                JSONObject data = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{46764, 200, 205, 216, 205}));
                // Fields are read with optString and optInt, so a missing field becomes an empty
                // string or 0 instead of an error. The whole data object is passed as a string in
                // the last argument.
                return new UToken( //
                        data.optString(decrypt_string.decrypt(new int[]{51637, 192, 198, 208, 199, 252, 209})), //
                        data.optString(decrypt_string.decrypt(new int[]{2511, 186, 161, 166, 169, 166, 170, 171, 155, 160, 164, 170, 161})), //
                        data.optInt(decrypt_string.decrypt(new int[]{44486, 175, 162, 163, 168, 178, 175, 178, 191, 149, 178, 167, 178, 179, 181})), //
                        data.optInt(decrypt_string.decrypt(new int[]{2112, 50, 37, 33, 44, 1, 53, 52, 40, 37, 46, 52, 41, 35, 33, 52, 41, 47, 46, 20, 57, 48, 37})),
                        data.optInt(decrypt_string.decrypt(new int[]{37256, 233, 239, 237})), //
                        data.optString(decrypt_string.decrypt(new int[]{6457, 92, 65, 77, 92, 87, 74, 80, 86, 87})),//
                        data.optString(decrypt_string.decrypt(new int[]{17534, 10, 22, 23, 12, 26, 43, 13, 27, 12, 55, 26})),//
                        data.optString(decrypt_string.decrypt(new int[]{44897, 21, 9, 8, 19, 5, 52, 18, 4, 19, 47, 0, 12, 4})),//
                        data.optString(decrypt_string.decrypt(new int[]{11783, 101, 114, 116, 110, 66, 127, 115})),//
                        data.toString());
            }
        }
        return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{33166, 230, 250, 250, 254, 174, 252, 235, 253, 254, 225, 224, 253, 235, 174, 231, 253, 174, 224, 251, 226, 226, 174}));
    }

    /**
     * 切换账号
     */
    public void onSwitchAccount() {
        // Forwards a parameterless account-switch event to every IYDActivitySDKListener in order.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * 切换账号 回调
     *
     * @param responseData 数据
     */
    public void onSwitchAccount(String responseData) {
        // Forwards the switch-account payload unchanged to each listener in registration order.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onSwitchAccount(responseData);
        }
    }

    /**
     * 登出
     */
    public void onLogout() {
        // Sends onLogout to all listeners. sdkUserId, sdkUserName and tokenData are left as they
        // are.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onLogout();
        }

    }

    /**
     * 设置登录验证 结果.
     */
    public void setAuthResult(UToken authResult) {
        // Only a successful token replaces the user id, name and token; a failed one leaves the
        // previous login in place. A null argument throws NullPointerException.
        if (authResult.isSuc()) {
            this.sdkUserId = authResult.getThirdUserId();
            this.sdkUserName = authResult.getThirdUserName();
            this.tokenData = authResult;
        }
    }

    /**
     * 授权回调
     */
    public void onAuthResult(UToken oAuthResult) {
        // UConfigs.state becomes 6 before any listener runs, and even when no listener is
        // registered.
        UConfigs.state = 6;
        for (IYDActivitySDKListener listener : listeners) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34561, 127354, 120916, 73101, 68800, 124177, 120222, 96269, 67797, 119263, 128168, 122039, 123505, 124015, 129496, 66, 81, 96269, 126986, 125241, 124174, 120452, 123182, 119591, 67580, 126050, 121145, 124360, 120023, 125241, 124174, 122892, 120224, 119145, 120086, 69481}));

            listener.onAuthResult(oAuthResult);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{1224, 167, 166, 137, 189, 188, 160, 154, 173, 187, 189, 164, 188, 232, 229, 229, 246, 232, 187, 188, 169, 188, 173, 232, 242, 232}) + UConfigs.state);

        }

    }

    /**
     * sdk有状态退出回调
     */
    public void onSureQuitResult() {

        // Tells every listener that quitting was confirmed; no SDK state changes here.
        for (IYDActivitySDKListener listener : listeners) {

            listener.onSureQuitResult();
        }
    }

    /**
     * sdk取消退出回调
     */
    public void onCancelQuitResult() {

        // Counterpart of onSureQuitResult for a cancelled quit, dispatched the same way.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onCancelQuitResult();
        }
    }

    /**
     * 实名认证结果回调
     */
    public void onRealNameResult(URealNameInfo uRealNameInfo) {

        // Broadcasts the real-name result object as given. The auth tasks and test logins call
        // this right after onAuthResult.
        for (IYDActivitySDKListener listener : listeners) {
            listener.onRealNameResult(uRealNameInfo);
        }

    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a callback may register another callback
     * during dispatch without a ConcurrentModificationException; the new one only sees later
     * events.
     */
    private List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 追加监听
     */
    public void setActivityCallback(IActivityCallback listener) {
        // Duplicate and null callbacks are ignored, as with setSDKListener.
        if (!activityCallbacks.contains(listener)) {
            if (listener != null) {
                activityCallbacks.add(listener);
            }
        }

    }

    /**
     * The host Activity must forward its own onActivityResult here. requestCode, resultCode and
     * data go to every callback unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (activityCallbacks == null) {
            return;
        }
        for (IActivityCallback listener : activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{27774, 17, 16, 63, 29, 10, 23, 8, 23, 10, 7, 44, 27, 13, 11, 18, 10}));
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        // Logs, then gives every callback the back press. Nothing here consumes the event, so the
        // host decides what the back key does afterwards.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{63341, 2, 3, 47, 12, 14, 6, 61, 31, 8, 30, 30, 8, 9, 69, 68}));
        if (activityCallbacks == null) {
            return;
        }
        for (IActivityCallback listener : activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{43429, 202, 203, 228, 198, 209, 204, 211, 204, 209, 220, 247, 192, 214, 208, 201, 209}));
            listener.onBackPressed();
        }
    }

    public void onCreate() {
        // Lifecycle forwarding: the host Activity's onCreate must call this so registered
        // callbacks get the event.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{57302, 185, 184, 149, 164, 179, 183, 162, 179, 87933, 86997, 109310}));

        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{22006, 153, 152, 181, 132, 147, 151, 130, 147}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onCreate();
        }
    }

    public void onStart() {
        // Forwards onStart in registration order.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{22778, 149, 148, 169, 142, 155, 136, 142}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onStart();
        }
    }

    public void onPause() {


        // The flag is cleared before callbacks run, so a callback calling isContinueGame during
        // onPause already sees false.
        isContinueGame = false;


        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45813,154,155,165,148,128,134,144}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onPause();
        }
    }

    public void onResume() {
        // The flag is set before dispatch, so callbacks see true during their own onResume.
        isContinueGame = true;

        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18673, 158, 159, 163, 148, 130, 132, 156, 148}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        // Passes the new Intent to every callback without reading it.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{46938, 53, 52, 20, 63, 45, 19, 52, 46, 63, 52, 46}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onNewIntent(intent);
        }
    }

    public void onStop() {
        // Forwards onStop; no SDK state changes here.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{8800, 15, 14, 51, 20, 15, 16}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        // Forwards onDestroy. Listeners, the token and the stored Activity remain, so later events
        // still reach the same registrations.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10263, 120, 121, 83, 114, 100, 99, 101, 120, 110}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onDestroy();
        }
    }

    public void onRestart() {
        // Forwards onRestart to each callback in order.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55675, 20, 21, 41, 30, 8, 15, 26, 9, 15}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Activity-level configuration change, as opposed to onAppConfigurationChanged, which goes
        // to the Application proxies.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{48997, 10, 11, 38, 10, 11, 3, 12, 2, 16, 23, 4, 17, 12, 10, 11, 38, 13, 4, 11, 2, 0, 1}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Callbacks may write into outState. They all share the same Bundle, so later callbacks
        // can see earlier entries.
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{23660, 3, 2, 63, 13, 26, 9, 37, 2, 31, 24, 13, 2, 15, 9, 63, 24, 13, 24, 9}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onSaveInstanceState(outState);
        }
    }

    /**
     * 返回权限的申请结果.
     *
     * @param requestCode
     *            请求码
     * @param permissions
     *            权限数组
     * @param grantResults
     *            开启状态数组
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper handles the result first, using the stored Activity, but only when
        // it reports direct permission mode. All callbacks still receive the result afterwards.
        if (YDAutoPermission.getInstance().isDirectPermission()) {
            YDAutoPermission.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
        if (activityCallbacks == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4612, 107, 106, 86, 97, 117, 113, 97, 119, 112, 84, 97, 118, 105, 109, 119, 119, 109, 107, 106, 86, 97, 119, 113, 104, 112, 96189, 98001}));
        for (IActivityCallback listener : activityCallbacks) {
            listener.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    // ===================================用户 相关
    // ========================================================================
    /**
     * 登录 是否支持
     */
    public boolean isUserSupport(String key) {
        // Delegates to the user plugin and logs the key together with the answer. The two
        // onLoginResult overloads use this to choose between test login and real verification.
        boolean isSupport = YDUser.getInstance().isSupport(key);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{51966, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 151, 141, 171, 141, 155, 140, 173, 139, 142, 142, 145, 140, 138, 222, 152, 146, 159, 153, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211}) + key + decrypt_string.decrypt(new int[]{43323, 22, 22, 22, 5}) + isSupport);
        return isSupport;

    }


    // =================================================================================================
    // ===================================支付 相关
    // ========================================================================
    /**
     * 支付 是否支持
     */
    public boolean isPaySupport(String key) {
        // Pay-side counterpart of isUserSupport, delegating to YDPay.
        boolean isSupport = YDPay.getInstance().isSupport(key);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{12892, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 53, 47, 12, 61, 37, 15, 41, 44, 44, 51, 46, 40, 124, 58, 48, 61, 59, 116, 117, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113}) + key + decrypt_string.decrypt(new int[]{42328, 117, 117, 117, 102}) + isSupport);
        return isSupport;
    }

    // 获取当前App的Application类名
    public String getApplicationName() {
        // Reads the Application class name declared for the stored Activity's package, with flags
        // 0. Any exception, including the NullPointerException thrown when no Activity is stored
        // yet, is caught, and null comes back.
        int curstatus = 0;
        String appName = null;
        try {
            appName = getInstance()
                    .getContext()
                    .getPackageManager()
                    .getPackageInfo(getInstance().getContext().getPackageName(), curstatus).applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public String getMsaOaid() {

        return MSA_OAID;
    }

    public void setMsaOaid(String msaOaid) {
        // Writes the static field, so the value is visible through every reference to the
        // singleton.
        MSA_OAID = msaOaid;
    }

    /**
     * Variant of onAppCreate that catches an exception from a proxy. The exception is logged and
     * the remaining proxies are skipped.
     */
    public void SDKAppCreate(Application application) {
        String TAG = decrypt_string.decrypt(new int[]{14345, 80, 77, 91, 65, 90, 77, 66});
        Log.d(TAG, decrypt_string.decrypt(new int[]{5167, 124, 107, 100, 110, 95, 95, 108, 93, 74, 78, 91, 74}));
        this.application = application;

        try {
            for (IApplicationListener listener : applicationListeners) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{30300, 51, 50, 12, 46, 51, 36, 37, 31, 46, 57, 61, 40, 57}));
                listener.onProxyCreate();
            }
        } catch (Exception e) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{29896, 232}) + e.getMessage() + decrypt_string.decrypt(new int[]{2002, 242, 255, 224}));
        }

    }

    /**
     * Variant of onAppAttachBaseContext with the same order of steps: clear, conditional parameter
     * loads, plugin info, then up to three proxies. Parameter loading sits outside the try, so its
     * failures reach the caller; only adding and attaching proxies is guarded.
     */
    public void SDKAppAttachBaseContext(Application ydtxApplication, Context base) {
        applicationListeners.clear();
        this.application = ydtxApplication;
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60506, 59, 46, 46, 59, 57, 50, 24, 59, 41, 63, 25, 53, 52, 46, 63, 34, 46, 114, 25, 53, 52, 46, 63, 34, 46, 122, 56, 59, 41, 63, 115, 122, 51, 41, 122, 21, 17, 116}));
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{47437, 52, 41, 18, 41, 40, 59, 40, 33, 34, 61, 40, 63, 18, 46, 34, 35, 43, 36, 42, 62, 99, 61, 63, 34, 61, 40, 63, 57, 36, 40, 62}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }
        PluginFactory.getInstance().loadPluginInfo(base);

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{50433, 120, 101, 94, 114, 100, 117, 117, 104, 111, 102, 114, 47, 117, 121, 117}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }

        IApplicationListener firstListener = newApplicationInstance(ydtxApplication, decrypt_string.decrypt(new int[]{12418, 219, 198, 221, 195, 210, 210, 206, 203, 193, 195, 214, 203, 205, 204, 221, 210, 208, 205, 218, 219, 221, 204, 195, 207, 199}));
        IApplicationListener secondListener = newApplicationInstance(ydtxApplication, decrypt_string.decrypt(new int[]{47784, 241, 236, 250, 224, 251, 236, 227, 247, 239, 201, 197, 205, 247, 233, 216, 216, 196, 193, 203, 201, 220, 193, 199, 198}));
        IApplicationListener thirdListener = newApplicationInstance(ydtxApplication, decrypt_string.decrypt(new int[]{46078, 167, 186, 161, 191, 174, 174, 178, 183, 189, 191, 170, 183, 177, 176, 161, 189, 182, 191, 176, 176, 187, 178, 161, 174, 172, 177, 166, 167, 161, 176, 191, 179, 187}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{31921, 226, 245, 250, 240, 193, 193, 240, 197, 197, 208, 210, 217, 243, 208, 194, 212, 242, 222, 223, 197, 212, 201, 197, 153, 152, 145, 156, 145, 143, 145, 148, 140}));

        // Logs the loaded parameter set, which may still be null if its asset check failed.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33108, 48, 49, 34, 49, 56, 59, 36, 29, 58, 50, 59, 110}) + developInfo);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{48290, 227, 242, 242, 253, 242, 240, 237, 250, 251, 253, 236, 227, 239, 231, 152, 251, 230, 253, 227, 242, 242, 238, 235, 225, 227, 246, 235, 237, 236, 253, 242, 240, 237, 250, 251, 253, 236, 227, 239, 231}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{56246, 247, 230, 230, 233, 241, 247, 251, 243, 233, 248, 247, 251, 243, 140, 239, 242, 228, 254, 229, 242, 253, 233, 241, 215, 219, 211, 233, 247, 198, 198, 218, 223, 213, 215, 194, 223, 217, 216}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7481, 106, 125, 114, 120, 73, 73, 120, 77, 77, 88, 90, 81, 123, 88, 74, 92, 122, 86, 87, 77, 92, 65, 77, 17, 16, 25, 20, 25, 7, 25, 4, 28}));

        try {
            if (firstListener != null) {
                applicationListeners.add(firstListener);
            }
            if (secondListener != null) {
                applicationListeners.add(secondListener);
            }
            if (thirdListener != null) {
                applicationListeners.add(thirdListener);
            }
            // An exception from one proxy's attach stops the rest and is logged with its message.
            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyAttachBaseContext(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = decrypt_string.decrypt(new int[]{15740,29,8,8,29,31,20,62,29,15,25,63,19,18,8,25,4,8,84,63,19,18,8,25,4,8,92,30,29,15,25,85,92,21,15,92,50,51,82}) + e.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{32339, 10, 23, 1, 27, 0, 23, 24}), message);
        }

    }

    /**
     * Variant of onAppConfigurationChanged that logs instead of propagating an exception from a
     * proxy.
     */
    public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
        Log.d(decrypt_string.decrypt(new int[]{15940, 29, 0, 22, 12, 23, 0, 15}), decrypt_string.decrypt(new int[]{39729, 94, 95, 114, 94, 95, 87, 88, 86, 68, 67, 80, 69, 88, 94, 95, 114, 89, 80, 95, 86, 84, 85, 25, 114, 94, 95, 87, 88, 86, 68, 67, 80, 69, 88, 94, 95, 17, 95, 84, 70, 114, 94, 95, 87, 88, 86, 24, 17, 88, 66, 17, 126, 122, 31}));
        try {
            for (IApplicationListener listener : applicationListeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55137, 65}) + e.getMessage());
        }
    }

    public void realNameRegister(int type) {
        // Shows the real-name dialog on the stored Activity. The auth tasks pass the server's
        // open-real-name-auth value (2 or 3) as type.
        RealNameDialog realNameDialog = new RealNameDialog(getInstance().getContext(), type);
        realNameDialog.show();
    }

    public void authenticateID(IdentityInfo identityInfo, final IYDEventResponse<URealNameInfo> callback) {

        // TreeMap keeps the keys in natural order, so iterating the parameters is already sorted
        // when the signed string is built.
        final TreeMap realNameParam = new TreeMap<>();
        long timeStamp = System.currentTimeMillis();

        String idCard = identityInfo.getIdCard();
        String idName = identityInfo.getIdName();
        String userId = null;
        String idCardEncoder = null;
        String idNameEncoder = null;
        String urlParamsStr = null;
        String md5 = null;
        // Invalid ID numbers are rejected before any network call, and callback.onFailed(28,
        // message) runs synchronously on the caller's thread.
        if (!Validator.isIDCard(idCard)) {
            callback.onFailed(28, decrypt_string.decrypt(new int[]{53040, 82331, 98765, 83185, 105671, 108300, 102463, 108601, 83167}));
            return;
        }
        //组装新参数
        userId = identityInfo.getUserId();
        realNameParam.put(decrypt_string.decrypt(new int[]{49488, 49, 51, 51, 63, 37, 62, 36, 30, 37, 61}), userId);
        // ID number and name are passed through YDUtils.getEncodeValue before signing, so the
        // signature covers the encoded values.
        idCardEncoder = YDUtils.getEncodeValue(idCard);
        realNameParam.put(decrypt_string.decrypt(new int[]{35417, 48, 61, 26, 56, 43, 61}), idCardEncoder);
        idNameEncoder = YDUtils.getEncodeValue(idName);
        realNameParam.put(decrypt_string.decrypt(new int[]{51705, 151, 152, 148, 156}), idNameEncoder);
        urlParamsStr = String.valueOf(timeStamp);
        realNameParam.put(decrypt_string.decrypt(new int[]{1809, 101, 120, 124, 116, 98, 101, 112, 124, 97}), urlParamsStr);
        try {
            // If the character encoding is unsupported, the callback gets code 28 with the cause
            // and no request is made.
            urlParamsStr = YDUtils.urlParamsSortFormat(realNameParam, decrypt_string.decrypt(new int[]{49998, 27, 26, 8, 99, 118}));
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailed(28, decrypt_string.decrypt(new int[]{52857, 103911, 105076, 87285, 83384, 104264, 82780, 67}) + e.getCause());
            }
            e.printStackTrace();
            return;
        }
        // The sign entry is added after the digest is computed, so it is not part of the text it
        // signs.
        md5 = EncryptUtils.md5(urlParamsStr);
        md5 = md5.toLowerCase();
        realNameParam.put(decrypt_string.decrypt(new int[]{63612, 15, 21, 27, 18}), md5);

        // The POST and the parsing run on the network pool. The outcome reaches the caller's
        // callback only through the two wrapper methods below, each guarding against a null
        // callback.
        ThreadServiceUtil.get().netThreads().execute(new Runnable() {
            @Override
            public void run() {
                YDDataParser
                        .parseAuthRealNameResponse(YDHttpUtils.authRealNameV2OKHttpPost(YDSDK.getInstance().getHostURL() + decrypt_string.decrypt(new int[]{44809, 38, 113, 113, 113, 113, 38, 113, 113, 113, 113, 38, 113, 113, 113, 113}), realNameParam), new IYDEventResponse<URealNameInfo>() {
                            @Override
                            public void onSucceed(URealNameInfo realNameInfo) {
                                if (callback != null)
                                    callback.onSucceed(realNameInfo);
                            }

                            @Override
                            public void onFailed(int resultCode, String responseData) {
                                if (callback != null)
                                    callback.onFailed(resultCode, responseData);
                            }
                        });
            }
        });

    }

    /**
     * Background verification used for the two-argument onLoginResult. The login type is fixed at
     * construction and passed to each verifier call.
     */
    class OverseasAuthTask extends AsyncTask<String, Void, UToken> {

        /**
         * With a limit of 1 the loop below runs exactly once, so there is no retry.
         */
        private static final int attempt_size = 1;

        private volatile int count = 0;
        String mLoginType = null;

        public OverseasAuthTask(String logintype) {
            mLoginType = logintype;
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            String uToken = params[0];

            UToken authResult = null;

            // An empty response token selects tourist verification; otherwise the token is
            // verified with the login type. The loop stops early on success.
            while (count < attempt_size) {
                count ++;

                // 如果未登录 则直接执行 游客验证登录
                if (TextUtils.isEmpty(uToken)) {
                    authResult = YDVerify.overseasTouristAuth(mLoginType);
                } else {
                    // 如果已登录 则执行 验证登录
                    authResult = YDVerify.overseasAuth(uToken,mLoginType);
                }

                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{59874, 183, 182, 141, 137, 135, 140, 216}) + authResult + decrypt_string.decrypt(new int[]{6304, 128, 193, 212, 212, 197, 205, 208, 212, 128}) + count);

                if (authResult.isSuc()) {
                    break;
                }
            }

            if (authResult == null) {
                return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{49532, 14, 25, 13, 9, 25, 15, 8, 92, 14, 25, 15, 9, 16, 8, 92, 21, 15, 92, 50, 41, 48, 48}));
            }

            return authResult;
        }

        @Override
        protected void onPostExecute(final UToken result) {

            // On success the token is stored, then the real-name rules decide what listeners hear.
            // On failure the error count grows, state becomes 4, a tip is shown and onResult(5,
            // ...) is sent.
            if (result.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{35724, 130551, 120025, 69888, 65613, 125340, 121107, 160, 120714, 130724, 125371, 115821, 125923, 122194, 67471, 128341, 207, 220}));
                YDSDK.getInstance().setAuthResult(result);
                // When the user plugin supports the checked feature, only onAuthResult fires here
                // and no real-name event is sent.
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{28910, 159, 155, 139, 156, 151, 175, 128, 154, 135, 175, 138, 138, 135, 141, 154, 135, 129, 128}))) {
                    int realNameAuthStatus = result.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{42166, 130021, 128763, 130856, 127163, 77586, 77687, 120320, 115895, 115353, 140}) + realNameAuthStatus);
                    // Mode 1 always notifies. The verified flag is true only for status 2 or 3, so
                    // status 1 gives false.
                    if (result.getOpenRealNameAuth() == 1) {
                        if (realNameAuthStatus == 2 || realNameAuthStatus == 3) {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    } else if ((result.getOpenRealNameAuth() == 2 && result.getRealNameAuthStatus() == 1) || (result.getOpenRealNameAuth() == 3 && result.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{55035, 83681, 88380, 99061, 99595, 111964, 99533, 100801, 99533, 100859, 99028, 101733, 99062, 89439, 89402, 109676, 99608}));
                        YDSDK.getInstance().realNameRegister(result.getOpenRealNameAuth());
                    } else {
                        if (realNameAuthStatus == 2 || realNameAuthStatus == 3) {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    }

                } else {
                    onAuthResult(result);
                }
            } else {

                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{60969, 93811, 113185, 104530, 110972, 95397, 91624, 112408, 90892}));

                // 累加错误次数
                UConfigs.loginErrorNum++;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{12340, 88, 91, 83, 93, 90, 20, 85, 65, 64, 92, 20, 82, 85, 93, 88, 81, 80, 24, 81, 70, 70, 91, 70, 121, 71, 83, 14}) + result.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{12, 95863, 89945, 105088, 101325, 88381, 101673}));
            }

        }

    }

    /**
     * Same flow as OverseasAuthTask without a login type. The one-argument onLoginResult starts
     * it.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {

        private static final int attempt_size = 1;

        private volatile int count = 0;
        Context context;

        public AuthTask() {
            count = 0;
        }

        @Override
        protected UToken doInBackground(String... params) {
            String uToken = params[0];

            UToken authResult = null;

            // A single attempt, since attempt_size is 1. An empty token selects tourist
            // verification, anything else full token verification.
            while (count < attempt_size) {
                count ++;

                // 如果未登录 则直接执行 游客验证登录
                if (TextUtils.isEmpty(uToken)) {
                    authResult = YDVerify.touristAuth();
                } else {
                    // 如果已登录 则执行 验证登录
                    authResult = YDVerify.auth(uToken);
                }

                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{18355, 230, 231, 220, 216, 214, 221, 137}) + authResult + decrypt_string.decrypt(new int[]{56052, 212, 149, 128, 128, 145, 153, 132, 128, 212}) + count);

                if (authResult.isSuc()) {
                    break;
                }
            }

            if (authResult == null) {
                return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{52516, 86, 65, 85, 81, 65, 87, 80, 4, 86, 65, 87, 81, 72, 80, 4, 77, 87, 4, 106, 113, 104, 104}));
            }

            return authResult;
        }

        @Override
        protected void onPostExecute(final UToken result) {

            // Success handling matches OverseasAuthTask: store the token, then apply the real-name
            // mode and status rules.
            if (result.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{7676, 93063, 82601, 100208, 103997, 98284, 85859, 208, 82426, 92372, 98251, 86557, 97683, 84770, 102911, 90917, 191, 172}));
                YDSDK.getInstance().setAuthResult(result);
                if (!YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{55, 70, 66, 82, 69, 78, 118, 89, 67, 94, 118, 83, 83, 94, 84, 67, 94, 88, 89}))) {
                    int realNameAuthStatus = result.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9971, 96672, 95422, 97645, 94974, 109911, 109874, 87109, 83698, 82140, 201}) + realNameAuthStatus);
                    // Mode 1 reports auth plus a real-name event. The verified flag is true only
                    // for status 2 or 3.
                    if (result.getOpenRealNameAuth() == 1) {
                        if (realNameAuthStatus == 2 || realNameAuthStatus == 3) {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    } else if ((result.getOpenRealNameAuth() == 2 && result.getRealNameAuthStatus() == 1) || (result.getOpenRealNameAuth() == 3 && result.getRealNameAuthStatus() == 1)) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{10714, 113088, 108061, 97748, 96810, 84605, 97260, 95968, 97260, 95962, 97781, 94788, 97751, 107134, 107035, 86861, 96825}));
                        YDSDK.getInstance().realNameRegister(result.getOpenRealNameAuth());
                    } else {
                        if (realNameAuthStatus == 2 || realNameAuthStatus == 3) {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(true, result.getRealNameAuthStatus(), result.getAge()));
                        } else {
                            YDSDK.getInstance().onAuthResult(result);
                            YDSDK.getInstance().onRealNameResult(new URealNameInfo(false, result.getRealNameAuthStatus(), result.getAge()));
                        }
                    }

                } else {
                    // The unqualified onAuthResult refers to the enclosing YDSDK, which is the
                    // singleton the task was created from.
                    onAuthResult(result);
                }
            } else {

                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{35641, 68451, 122673, 130370, 119916, 70069, 65784, 119304, 67100}));

                // 累加错误次数
                UConfigs.loginErrorNum++;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{31849, 5, 6, 14, 0, 7, 73, 8, 28, 29, 1, 73, 15, 8, 0, 5, 12, 13, 69, 12, 27, 27, 6, 27, 36, 26, 14, 83}) + result.getErrorMsg());
                YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{4205, 91670, 85816, 101089, 105388, 84316, 105800}));
            }

        }

    }

    public boolean isOverseasAuth(){
        // Returns a constant false. The two-argument onLoginResult checks it before starting an
        // OverseasAuthTask.
        return false;
    }

    public String getSdkVersion() {
        // Returns a fixed string; no build or config value is read.
        return decrypt_string.decrypt(new int[]{35523, 242, 237, 243, 237, 244, 237, 250});
    }
    /**
     * Orders any objects by their toString text, lowercased and then compared with the
     * default-locale Collator. "Beta" and "alpha" are compared as "beta" and "alpha", so alpha
     * sorts first. Null elements throw NullPointerException.
     */
    public class CollatorComparator implements Comparator {
        /**
         * One Collator per comparator instance, created for the default locale when the comparator
         * is built.
         */
        Collator collator = Collator.getInstance();


        @Override
        public int compare(Object o1, Object o2) {
            CollationKey key1 = collator.getCollationKey(o1.toString().toLowerCase()); // 转换成小写
            CollationKey key2 = collator.getCollationKey(o2.toString().toLowerCase()); // 转换成小写

            return key1.compareTo(key2);
        }

    }

    public boolean isContinueGame() {
        // Reflects the last onResume or onPause unless setContinueGame has overridden it since.
        return isContinueGame;
    }

    public void setContinueGame(boolean continueGame) {
        // Overrides the flag directly; the next onPause or onResume sets it again.
        isContinueGame = continueGame;
    }

    public void onRegisterSDK() {
    }

}
