/*
 * Holds the shared state of an ad load: config and ad URLs, source and ad id, a ready flag, timing
 * values, counters and a state int, with one instance built when the class loads. Each method
 * other than the constructor hands its arguments to gdtadv and returns what that call gives back,
 * so the behavior sits behind those calls. Package-private static helpers let the callback and
 * task classes in this package read and change a manager. Network callbacks report progress,
 * failure and config through them, and edge analytics and delayed tasks report availability
 * through dispatchAvailability.
 */
package com.qq.e.comm.plugin.report;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsCallback;
import com.qq.e.comm.plugin.config.AdInfoData;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import yaq.gdtadv;

public class AdLoadManager {

    /**
     * Built once in the static block below by formatting two strings from decrypt_string.decrypt
     * into a pattern from the same source.
     */
    private static final String sTag;
    private static final AdLoadManager sInstance;
    /**
     * Boxed Boolean with no initializer, so it stays null until something assigns it.
     */
    private static Boolean sDebugEnabled;

    private String mConfigUrl;
    private String mAdUrl;
    private long mStartTime;
    private String mSource;
    /**
     * Boxed like sDebugEnabled, so it starts as null rather than false.
     */
    private Boolean mReady;
    private AnalyticsCallback mEdgeAnalytics;
    private boolean mFirstLoad = true;
    private Runnable mTimeoutTask;
    /**
     * Plain ArrayList with no synchronization of its own; it holds objects of the interface that
     * DelayedRetryCallback implements.
     */
    private List<LoadCompleteListener> mListeners = new ArrayList<LoadCompleteListener>();
    /**
     * Single-thread executor: tasks submitted here run one at a time, in submission order, off the
     * caller's thread.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * All three counters start at zero; only mSuccessCount passes 0 explicitly, and the
     * no-argument AtomicLong constructor gives the same value.
     */
    private AtomicLong mRequestCount = new AtomicLong();
    private AtomicLong mSuccessCount = new AtomicLong(0);
    private AtomicLong mFailCount = new AtomicLong();

    /**
     * volatile, so a value written on one thread is seen by reads on other threads without
     * locking.
     */
    private volatile int mState;
    private long mLastReportTime;
    private long mLoadStartTime;
    private long mLoadDuration;

    /**
     * Public even though a shared instance exists in sInstance, so callers can create more
     * managers; mState starts at 69 and the three timing fields at zero.
     */
    public AdLoadManager() {
        mState = 69;
        mLastReportTime = 0L;
        mLoadStartTime = 0L;
        mLoadDuration = 0L;
    }

    static {
        // Runs once at class load: the tag is formatted before sInstance is constructed, so sTag
        // is already set when the constructor runs.
        Object[] sTagArgs = { decrypt_string.decrypt(new int[]{43093, 38, 49, 62, 123, 48, 123, 36, 36, 123, 54, 58, 56}), decrypt_string.decrypt(new int[]{13778, 167, 162, 182, 179, 166, 183}) };
        sTag = String.format(decrypt_string.decrypt(new int[]{18426, 146, 142, 142, 138, 137, 192, 213, 213, 223, 137, 213, 223, 137}), sTagArgs);
        sInstance = new AdLoadManager();
    }

    private String buildRequestUrl(final ConfigManager configManager, final AdInfoData adInfoData, final DeviceInfo deviceInfo, final AdInfo adInfo, final Context mContext) {
        // Takes the config, ad info, device info and context, and returns whatever gdtadv produces
        // for them; a result that is not a String would throw ClassCastException at the cast.
        return (String)gdtadv.getobjresult(206, 0, this, configManager, adInfoData, deviceInfo, adInfo, mContext);
    }

    // 以下静态方法供同包的回调类访问本类状态
    static String updateSource(final AdLoadManager manager, final String source) {
        return (String) gdtadv.getobjresult(207, 1, manager, source);
    }

    private void notifyStateChanged(final int first, final int second) {
        gdtadv.getVresult(208, 0, this, first, second);
    }

    private void notifyProgress(final int current, final int total, final int code) {
        gdtadv.getVresult(209, 0, this, current, total, code);
    }

    private void notifyFailure(final int code, final String message, final int extra) {
        gdtadv.getVresult(210, 0, this, code, message, extra);
    }

    private void notifyAvailability(final int index, final boolean available) {
        gdtadv.getVresult(211, 0, this, index, available);
    }

    /**
     * RetryRunnable calls this after it has sent a report and set loading to false.
     */
    static void continueLoad(final AdLoadManager manager) {
        gdtadv.getVresult(212, 1, manager);
    }

    static void dispatchProgress(final AdLoadManager manager, final int current, final int total, final int code) {
        gdtadv.getVresult(213, 1, manager, current, total, code);
    }

    /**
     * ConfigRequestCallback passes its failures here, always with extra 0: the transport code from
     * onError, 3005 for a non-200 status, 3000 for an empty body, 3001 for IOException and 5001
     * for JSONException.
     */
    static void dispatchFailure(final AdLoadManager manager, final int code, final String message, final int extra) {
        gdtadv.getVresult(214, 1, manager, code, message, extra);
    }

    /**
     * EdgeResultListener reports true here; DelayedRetryCallback and AsyncDispatchTask report
     * false for their index.
     */
    static void dispatchAvailability(final AdLoadManager manager, final int index, final boolean available) {
        gdtadv.getVresult(215, 1, manager, index, available);
    }

    static void dispatchConfig(final AdLoadManager manager, final boolean success, final JSONObject config) {
        gdtadv.getVresult(216, 1, manager, success, config);
    }

    private void logMessage(final String message) {
        gdtadv.getVresult(217, 0, this, message);
    }

    private void logMessageWithCode(final String message, final int code) {
        gdtadv.getVresult(218, 0, this, message, code);
    }

    private void logPair(final String key, final String value) {
        gdtadv.getVresult(219, 0, this, key, value);
    }

    private void mergeConfig(final JSONObject first, final JSONObject second) {
        gdtadv.getVresult(220, 0, this, first, second);
    }

    private void applyResult(final boolean success, final int code) {
        gdtadv.getVresult(221, 0, this, success, code);
    }

    private void applyConfig(final boolean success, final JSONObject config) {
        gdtadv.getVresult(222, 0, this, success, config);
    }

    private boolean isStateReady(final int state) {
        return gdtadv.getZresult(223, 0, this, state);
    }

    private static boolean checkPermission(final Context context, final String name, final String value) {
        return gdtadv.getZresult(224, 1, context, name, value);
    }

    /**
     * ConfigResponseHandler passes false here when the response code is 110 and true otherwise,
     * and then asks isReady.
     */
    static boolean applyFlag(final AdLoadManager manager, final boolean flag) {
        return gdtadv.getZresult(225, 1, manager, flag);
    }

    static String currentSource(final AdLoadManager manager) {
        return (String) gdtadv.getobjresult(226, 1, manager);
    }

    static String updateAdId(final AdLoadManager manager, final String adId) {
        return (String) gdtadv.getobjresult(227, 1, manager, adId);
    }

    private void setState(final int state) {
        gdtadv.getVresult(228, 0, this, state);
    }

    private void setSource(final String source) {
        gdtadv.getVresult(229, 0, this, source);
    }

    private void recordEvent(final String event, final String value) {
        gdtadv.getVresult(230, 0, this, event, value);
    }

    private void handleResponse(final JSONObject response) {
        gdtadv.getVresult(231, 0, this, response);
    }

    private long getElapsedTime() {
        return gdtadv.getJresult(232, 0, this);
    }

    static String currentAdId(final AdLoadManager manager) {
        return (String) gdtadv.getobjresult(233, 1, manager);
    }

    private void setAdId(final String adId) {
        gdtadv.getVresult(234, 0, this, adId);
    }

    private void storeValue(final String key, final String value) {
        gdtadv.getVresult(235, 0, this, key, value);
    }

    /**
     * When this returns false after a config response, ConfigResponseHandler overwrites the source
     * with a second fixed string.
     */
    static boolean isReady(final AdLoadManager manager) {
        return gdtadv.getZresult(236, 1, manager);
    }

    /**
     * ConfigResponseHandler and EmptyCheckTask call this right after setting a source; the handler
     * calls it only within 2000 ms of its start time.
     */
    static void finishLoad(final AdLoadManager manager) {
        gdtadv.getVresult(237, 1, manager);
    }

    private void startLoading() {
        gdtadv.getVresult(238, 0, this);
    }

    private void retryLoad() {
        gdtadv.getVresult(239, 0, this);
    }

    private void cancelTimeout() {
        gdtadv.getVresult(240, 0, this);
    }

    public static AdLoadManager getInstance() {
        return (AdLoadManager) gdtadv.getobjresult(241, 1);
    }

    private static boolean isNetworkAvailable() {
        return gdtadv.getZresult(242, 1);
    }

    private void onLoadFinished() {
        gdtadv.getVresult(243, 0, this);
    }

    private void scheduleTimeout() {
        gdtadv.getVresult(244, 0, this);
    }

    public void refresh() {
        gdtadv.getVresult(245, 0, this);
    }

    public void init(final Context context) {
        gdtadv.getVresult(246, 0, this, context);
    }

    public void addListener(final LoadCompleteListener listener) {
        gdtadv.getVresult(247, 0, this, listener);
    }

    public void onConfigReceived(final JSONObject config) {
        gdtadv.getVresult(248, 0, this, config);
    }

    /**
     * Package-private; RetryRunnable sets it to false just before continueLoad.
     */
    void setLoading(final boolean loading) {
        gdtadv.getVresult(249, 0, this, loading);
    }

    public long getStartTime() {
        return gdtadv.getJresult(250, 0, this);
    }

    /**
     * ConfigRequestCallback calls this with true and the parsed body, after a 200 response whose
     * body parses as JSON.
     */
    public void onResult(final boolean success, final JSONObject config) {
        gdtadv.getVresult(251, 0, this, success, config);
    }

    public int getState() {
        return gdtadv.getIresult(252, 0, this);
    }

    public String getConfigUrl() {
        return (String) gdtadv.getobjresult(253, 0, this);
    }

    public String getSource() {
        return (String) gdtadv.getobjresult(254, 0, this);
    }

    public long getLoadDuration() {
        return gdtadv.getJresult(255, 0, this);
    }

    public void resetState() {
        gdtadv.getVresult(256, 0, this);
    }

    public boolean isLoaded() {
        return gdtadv.getZresult(257, 0, this);
    }

    public void release() {
        gdtadv.getVresult(258, 0, this);
    }

    /**
     * Single-callback interface; DelayedRetryCallback implements it to report its index as
     * unavailable.
     */
    public interface LoadCompleteListener {

        void onComplete();
    }

}
