/*
 * Controls a live-streaming component reached through a bridge and tracks its state in an integer
 * status. Construction registers a LiveBridge wrapping this controller with the component bridge,
 * then asks the host bridge whether the component is present, moving status from 0 to 1. Later
 * status changes arrive through onStatusChanged; status 2 marks the component active and gates
 * sync, queryType, loadExtra and handleLiveResult, which all talk to the component through bridge
 * call code 7. onClose starts the component at most once per instance, after a chain of status,
 * readiness and per-slot limit checks. handleRequest checks incoming URLs against a lazily built
 * set before logging an open event. reportResult logs the outcome and, on success, dispatches the
 * URL and flags an item in the cached ad.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ApiResult;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveBridge;
import com.bytedance.sdk.openadsdk.core.oe.bridge.BridgeEvent;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveReporter;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.settings.SettingsHolder;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.module.common.dispatch.EventDispatcher;
import com.bytedance.sdk.openadsdk.tools.Logger2;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveController extends LiveAdBridge {

    /**
     * Set only when onClose passes every check, so later onClose calls return at the first check
     * and the start call (bridge code 5) is made at most once per instance.
     */
    private final AtomicBoolean liveStarted = new AtomicBoolean(false);

    // live 当前状态
    private volatile int status = 0;

    // 当前 live 有效域名列表
    private volatile Set<String> whitelist;

    /**
     * Version taken from the app's manifest meta-data and formatted by formatVersion; null when
     * the meta-data, its JSON or the package lookup is unavailable. init passes it to updateInfo.
     */
    protected String appVersion;

    // The live component's extra info: written by loadExtra, read by getExtra.
    private volatile JSONObject extraInfo;


    public LiveController() {
        // init runs from the constructor, so registration with both bridges happens as soon as the
        // object is built.
        init();
    }

    public void init() {
        // Runs first so the page URL is already set when the component is registered below;
        // appVersion must also be read before updateInfo uses it.
        refreshConfig();
        appVersion = readAppVersion(AdSdkContext.getContext());

        SdkManager.getInstance().updateInfo(decrypt_string.decrypt(new int[]{51213, 110, 98, 96, 35, 111, 116, 121, 104, 105, 35, 97, 100, 123, 104, 35, 97, 100, 121, 104}), appVersion, slotId, null);

        // bridge is inherited; it is fetched from SdkManager (slot 2) only when not already set,
        // so a bridge assigned earlier is kept.
        if (bridge == null) {
            bridge = SdkManager.getInstance().getBridge(2);
        }
        if (bridge != null) {
            // Call code 9 hands the component a LiveBridge wrapping this controller; with no
            // bridge, only a debug line is logged and status stays unchanged.
            bridge.call(9, ValueSets.create().put(0, new LiveBridge(this)).build(), Void.class);
        } else {
            LogUtils.d(decrypt_string.decrypt(new int[]{44569, 87, 118, 57, 123, 107, 112, 125, 126, 124, 57, 127, 118, 107, 57, 117, 112, 111, 124}));
        }

        Bridge iu = SdkManager.getInstance().getHostBridge();
        // Host bridge call 6 is asked with the same constant key used for updateInfo; a true
        // answer marks the component as present.
        if (iu != null && iu.call(6, ValueSets.create().put(0, decrypt_string.decrypt(new int[]{51213, 110, 98, 96, 35, 111, 116, 121, 104, 105, 35, 97, 100, 123, 104, 35, 97, 100, 121, 104})).build(), Boolean.class)) {
            // Keeps status 2 if it was already reached, so presence detection never downgrades an
            // active component to 1.
            if (status != 2)
                status = 1;
        }
    }

    /**
     * Reads the page URL through host bridge code 8; without a host bridge it returns early and
     * leaves the previously set page URL in place.
     */
    private void refreshConfig() {
        Bridge iu = SdkManager.getInstance().getHostBridge();
        if (iu == null) {
            return;
        }

        String pageUrl = callBridge(iu, 8, String.class);
        setPageUrl(pageUrl);
    }

    /**
     * Works in three stages, each returning null on failure: fetch the application info, parse one
     * meta-data string as JSON, then format one integer field from it.
     */
    private String readAppVersion(Context context) {
        Bundle metaData;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return null;
            }
            metaData = applicationInfo.metaData;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }

        JSONObject json;
        try {
            // If the app has no meta-data, metaData is null and getString throws; the Throwable
            // catch turns that into a null result.
            String str = metaData.getString(decrypt_string.decrypt(new int[]{14192, 42, 53, 37, 35, 47, 32, 60, 37, 55, 57, 62, 47, 60, 57, 38, 53}));
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            json = new JSONObject(str);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }

        try {
            // optInt yields 0 when the field is missing or not numeric, so that case returns "0"
            // rather than null.
            return formatVersion(json.optInt(decrypt_string.decrypt(new int[]{57802, 171, 186, 163, 156, 175, 184, 185, 163, 165, 164, 137, 165, 174, 175})));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * Every call made through this helper passes the same constant key as argument 0; only the
     * operation code and the expected result type differ.
     */
    private <T> T callBridge(Bridge bridge, int code, Class<T> clz) {
        return bridge.call(code, ValueSets.create().put(0, decrypt_string.decrypt(new int[]{37880, 155, 151, 149, 214, 154, 129, 140, 157, 156, 214, 148, 145, 142, 157, 214, 148, 145, 140, 157})).build(), clz);
    }

    /**
     * 在每位数字之间插入分隔符
     */
    private String formatVersion(int version) {
        // Worked example: 405 becomes '4', separator, '0', separator, '5'. A single digit such as
        // 7 gets no separator, and a negative number keeps its '-' as the first character,
        // followed by a separator.
        char[] charArray = String.valueOf(version).toCharArray();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < charArray.length; i++) {
            builder.append(charArray[i]);
            if (i < charArray.length - 1) {
                builder.append(decrypt_string.decrypt(new int[]{32202, 228}));
            }
        }
        return builder.toString();
    }

    /**
     * Checks run in a fixed order: already started, component not present (status 0), already
     * active (2), SDK not ready, and per-slot limit reached. Only when all pass is the component
     * started.
     */
    @Override
    public void onClose() {
        if (liveStarted.get()) {
            LogUtils.i(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{1534, 159, 146, 140, 155, 159, 154, 135, 222, 151, 144, 151, 138, 223}));
            return;
        }

        if (status < 1) {
            LogUtils.i(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{65198, 222, 194, 219, 201, 199, 192, 142, 192, 193, 218, 142, 226, 193, 207, 202, 143}));
            return;
        }

        if (status == 2) {
            LogUtils.i(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{9640, 193, 198, 193, 220, 136, 219, 220, 201, 218, 220, 205, 204, 136, 199, 218, 136, 219, 221, 203, 203, 205, 219, 219, 205, 204, 146}) + status);
            return;
        }

        if (!isLiveReady()) {
            LogUtils.i(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{52080, 25, 30, 25, 4, 80, 28, 25, 6, 21, 80, 22, 17, 25, 28, 21, 20, 78961, 80, 30, 31, 4, 80, 6, 17, 28, 25, 20, 80, 21, 30, 6, 78961}));
            return;
        }

        if (!LiveReporter.isUnderLimit(slotId)) {
            LogUtils.d(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{22376, 4, 1, 30, 13, 72, 27, 12, 3, 72, 1, 6, 1, 28, 72, 11, 26, 9, 27, 0, 72, 5, 7, 26, 13, 72, 28, 0, 9, 6, 72, 11, 7, 6, 27, 13, 11, 29, 28, 1, 30, 13, 72, 93, 72, 28, 1, 5, 13, 27, 72, 68, 72, 4, 1, 30, 13, 72, 24, 4, 29, 15, 1, 6, 72, 0, 9, 12, 72, 29, 6, 1, 6, 27, 28, 9, 4, 4, 13, 12, 72, 73, 72, 41, 24, 24, 72, 11, 7, 4, 12, 72, 27, 28, 9, 26, 28, 72, 31, 1, 4, 4, 72, 26, 13, 25, 29, 13, 27, 28, 72, 6, 13, 31, 72, 4, 1, 30, 13, 72, 24, 4, 29, 15, 1, 6, 72, 108649}));
            // Reaching the per-slot limit is reported before returning, so the refusal is recorded
            // while liveStarted stays false.
            LiveReporter.report(slotId);
            return;
        }

        // The started flag, count and status 4 are set before the bridge call, so a repeated
        // onClose returns early even if the call below is skipped because bridge is null.
        liveStarted.set(true);
        LiveReporter.incrementCount(slotId);
        status = 4;

        if (bridge != null) {
            LogUtils.w(decrypt_string.decrypt(new int[]{55806, 170, 170, 178, 151, 136, 155, 173, 186, 149, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{52987, 151, 146, 141, 158, 168, 191, 144, 185, 137, 146, 159, 156, 158, 219, 146, 149, 146, 143, 219, 146, 149, 141, 148, 144, 158, 219, 206, 206, 203, 203}));

            bridge.call(5, ValueSets.create().put(0, buildParams()).build(), null);
        }

        // Runs whether or not a bridge was available.
        LiveReporter.saveLog(slotId);
    }

    /**
     * The local status here is the runtime mode, not the field; modes 4 and 5 block the start, as
     * do a missing or failed API result and the live-enabled flag being off.
     */
    private boolean isLiveReady() {
        AdConfigManager config = AdSdkContext.getConfigManager();
        ApiResult result = config.getApiResult();

        int status = SdkManager.getInstance().getRuntimeConfig().getMode();

        return result != null && result.isSuccess() && config.isLiveEnabled() && status != 4 && status != 5;
    }

    /**
     * Raw map sent with the start call. The API result fields are added only when a result exists,
     * and the settings flag only when a settings holder exists; the remaining entries are always
     * present.
     */
    private Map buildParams() {
        Map map = new HashMap();

        map.put(decrypt_string.decrypt(new int[]{37215, 62, 47, 47, 0, 49, 62, 50, 58}), AdSdkContext.getContext().getPackageName());

        ApiResult result = AdSdkContext.getConfigManager().getApiResult();
        if (result != null) {
            map.put(decrypt_string.decrypt(new int[]{32818, 66, 83, 64, 70, 92, 87, 64}), result.getMessage());
            map.put(decrypt_string.decrypt(new int[]{36859, 139, 164, 136, 158, 152, 137, 158, 143}), result.getData());
            map.put(decrypt_string.decrypt(new int[]{3673, 62, 6, 56, 41, 41, 48, 61}), String.valueOf(result.getType()));
        }

        map.put(decrypt_string.decrypt(new int[]{62298, 57, 50, 59, 52, 52, 63, 54}), decrypt_string.decrypt(new int[]{5861, 134, 150, 143, 186, 134, 141, 132, 139, 139, 128, 137}));

        map.put(decrypt_string.decrypt(new int[]{61830, 226, 227, 228, 243, 225}), LogUtils.isDebug());
        map.put(decrypt_string.decrypt(new int[]{49129, 140, 138, 182, 129, 134, 154, 157, 182, 136, 153, 153, 128, 141}), decrypt_string.decrypt(new int[]{7889, 224, 226, 230, 224}));

        SettingsHolder gx = AdSdkContext.getConfigManager().getSettingsHolder();
        if (gx != null) {
            boolean flag = gx.isEnabled();
            LogUtils.d(decrypt_string.decrypt(new int[]{18662, 178, 178, 170, 143, 144, 131, 181, 162, 141, 164, 148, 143, 130, 129, 131}), decrypt_string.decrypt(new int[]{35848, 65, 70, 65, 92, 87, 91, 93, 74, 87, 88, 90, 71, 75, 77, 91, 91, 53}), flag);

            map.put(decrypt_string.decrypt(new int[]{59987, 32, 38, 49, 12, 35, 33, 60, 48, 54, 32, 32}), flag);
        }

        map.put(decrypt_string.decrypt(new int[]{52283, 88, 100, 88, 84, 85, 79, 73, 84, 87}), SdkManager.getInstance().getAdInfoItem());

        return map;
    }


    @Override
    public int getStatus() {
        return status;
    }


    @Override
    public void sync() {
        // No-op unless a bridge exists and status is 2; invokeRemote would also refuse a
        // non-active status, but this check skips building the action name.
        if (bridge == null || !isActive()) {
            return;
        }
        invokeRemote(decrypt_string.decrypt(new int[]{16383, 136, 158, 141, 146, 150, 145, 152, 170, 143, 189, 154, 153, 144, 141, 154, 186, 145, 139, 154, 141}));
    }

    /**
     * Sends the action name under a fixed key through bridge code 7 and returns whatever the
     * component answers. Returns null when status is not 2 (with a log line giving the status) or
     * when bridge is null, so callers must type-check the result.
     */
    private Object invokeRemote(String action) {
        if (status != 2) {
            LogUtils.i(decrypt_string.decrypt(new int[]{62120, 252, 252, 228, 193, 222, 205, 251, 236, 195, 234, 218, 193, 204, 207, 205}), decrypt_string.decrypt(new int[]{27549, 254, 252, 241, 241, 206, 244, 240, 237, 241, 248, 216, 229, 237, 252, 243, 249, 208, 248, 233, 245, 242, 249, 189}) + action + decrypt_string.decrypt(new int[]{63539, 19, 85, 82, 90, 95, 86, 87, 19, 85, 92, 65, 19, 67, 95, 70, 84, 90, 93, 19, 64, 71, 82, 71, 86, 19, 14, 19}) + status);
            return null;
        }

        Map map = new HashMap();
        map.put(decrypt_string.decrypt(new int[]{22967, 210, 207, 199, 214, 217, 211, 232, 218, 210, 195, 223, 216, 211, 232, 217, 214, 218, 210}), action);
        if (bridge != null) {
            return bridge.call(7, ValueSets.create().put(0, map).build(), null);
        }
        return null;
    }

    @Override
    public int queryType() {
        // Returns 2 only when the component answers Boolean true; an inactive component, a null
        // answer, false, or any non-Boolean result all give 1.
        if (bridge != null && isActive()) {
            Object valid = invokeRemote(decrypt_string.decrypt(new int[]{27302, 206, 199, 213, 231, 211, 210, 206, 195, 200, 210, 207, 197, 199, 210, 195, 194}));
            if (valid != null && valid instanceof Boolean) {
                return (Boolean) valid ? 2 : 1;
            }
        }

        return 1;
    }

    @Override
    public boolean isActive() {
        return status == 2;
    }


    /**
     * A result that is null or not a JSONObject leaves the previous extraInfo unchanged instead of
     * clearing it.
     */
    private void loadExtra() {
        Object obj = invokeRemote(decrypt_string.decrypt(new int[]{53032, 79, 77, 92, 100, 65, 94, 77, 123, 76, 67, 107, 71, 70, 78, 65, 79}));
        if (obj != null && obj instanceof JSONObject) {
            extraInfo = (JSONObject) obj;
        }
    }

    @Override
    public JSONObject getExtra() {
        // Null until a loadExtra call has received a JSONObject from the active component.
        return extraInfo;
    }

    /**
     * The status is stored before the switch so that loadExtra, called for status 2, passes the
     * status check in invokeRemote. Values other than 2, 1 and -3 are only stored.
     */
    public void onStatusChanged(int newStatus, String version, boolean flag) {
        status = newStatus;

        switch (newStatus) {
            case 2:
                // The stats flag is reported only when flag is false.
                if (!flag)
                    StatsReporter2.getInstance().reportFlag(true);

                Logger2.log(21, decrypt_string.decrypt(new int[]{33668, 181}));
                Logger2.log(20, decrypt_string.decrypt(new int[]{33668, 181}));

                // The page URL is refreshed again once the component is active, and extra info is
                // fetched right after.
                refreshConfig();
                // 加载额外信息
                loadExtra();
                break;
            case 1:
                Logger2.log(21, decrypt_string.decrypt(new int[]{33668, 181}));
                break;
            case -3:
                // For status -3 the reported value carries the version string given by the caller,
                // again only when flag is false.
                if (!flag)
                    StatsReporter2.reportKeyValue(version, decrypt_string.decrypt(new int[]{41375, 252, 240, 242, 177, 253, 230, 235, 250, 251, 177, 243, 246, 233, 250, 177, 243, 246, 235, 250}));
                break;
        }
    }

    public void reportResult(boolean result, String url) {
        // Only used for the debug log below; it records the result, the URL and the current
        // requestKey.
        String s = decrypt_string.decrypt(new int[]{34696, 231, 230, 201, 253, 252, 224, 203, 233, 228, 228, 234, 233, 235, 227, 168, 225, 251, 201, 253, 252, 224, 181}) + result + decrypt_string.decrypt(new int[]{62320, 92, 80, 31, 0, 21, 30, 37, 25, 20, 77}) + url + decrypt_string.decrypt(new int[]{23623, 103, 43, 46, 52, 51, 12, 34, 62, 122, 103}) + requestKey;

        LogUtils.d(decrypt_string.decrypt(new int[]{62778, 110, 110, 118, 83, 76, 95, 105, 126, 81, 120, 72, 83, 94, 93, 95}), s);

        // Extra info is reloaded through a registered task rather than inline.
        ThreadUtils2.registerCallback(new NamedTask(decrypt_string.decrypt(new int[]{29176, 159, 157, 140, 180, 145, 142, 157, 171, 156, 147})) {
            @Override
            public void run() {
                loadExtra();
            }
        });

        if (cachedAd != null && cachedAd.get() != null) {
            com.bytedance.sdk.openadsdk.core.config2.AdModel ad = cachedAd.get();
            // A true result is logged as 2 and false as 1; a constant tag is used when pageTag is
            // null.
            EventLogger.logResult(result ? 2 : 1, pageTag != null ? pageTag : decrypt_string.decrypt(new int[]{60602}), ad);
        }

        // Dispatch and verification happen only for a successful result with a requestKey; with no
        // EventDispatcher registered under that key, the method returns before markVerified.
        if (result && requestKey != null) {
            EventDispatcher dispatcher = ComponentLookup.find(requestKey, EventDispatcher.class);

            if (dispatcher == null) {
                LogUtils.d(
                        decrypt_string.decrypt(new int[]{62778, 110, 110, 118, 83, 76, 95, 105, 126, 81, 120, 72, 83, 94, 93, 95}),
                        decrypt_string.decrypt(new int[]{33098, 37, 36, 11, 63, 62, 34, 9, 43, 38, 38, 40, 43, 41, 33, 106, 38, 35, 57, 62, 47, 36, 47, 56, 106, 35, 57, 106, 36, 63, 38, 38}));
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put(decrypt_string.decrypt(new int[]{38835, 220, 195, 214, 221, 236, 198, 218, 215}), url);
            // Dispatch type 1 carries the reported URL under a single key.
            dispatcher.dispatch(1, map);

            markVerified();
        }
    }

    /**
     * Acts only when the cached ad's cache key equals requestKey. It scans the ad's items for the
     * first one whose integer field equals 10002, sets another field on it to 1, and stops; a
     * JSONException also ends the scan.
     */
    private void markVerified() {
        if (cachedAd == null || cachedAd.get() == null) {
            return;
        }

        AdModel ad = cachedAd.get();

        if (TextUtils.equals(ad.getCacheKey(), requestKey)) {
            AdInfo info = ad.getAdInfo();

            if (info == null) {
                return;
            }

            JSONArray array = info.getItems();
            if (array == null || array.length() == 0) {
                return;
            }

            for (int i = 0, N = array.length(); i < N; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object.optInt(decrypt_string.decrypt(new int[]{3788, 184, 181, 188, 169})) != 10002) {
                    continue;
                }

                try {
                    object.putOpt(decrypt_string.decrypt(new int[]{45309, 142, 137, 156, 137, 136, 142}), 1);
                    break;
                } catch (JSONException e) {
                    break;
                }
            }
        }
    }

    /**
     * Return codes: 12 means no bridge, 11 means the component is not active, 1 means the request
     * was sent. The call goes straight to bridge code 7 with the session info, the event and the
     * ignore flag packed into one Object array, without going through invokeRemote.
     */
    @Override
    public int handleLiveResult(BridgeEvent event, boolean ignore) {
        if (bridge == null) {
            return 12;
        }

        if (!isActive()) {
            return 11;
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put(decrypt_string.decrypt(new int[]{6861, 168, 181, 189, 172, 163, 169, 146, 160, 168, 185, 165, 162, 169, 146, 163, 172, 160, 168}), decrypt_string.decrypt(new int[]{48674, 80, 71, 83, 87, 71, 81, 86, 102, 91, 99, 87, 86, 74}));
        extra.put(decrypt_string.decrypt(new int[]{32595, 54, 43, 35, 50, 61, 55, 12, 62, 54, 39, 59, 60, 55, 12, 35, 50, 33, 50, 62}), new Object[]{SdkManager.getInstance().getSessionInfo(), event, ignore});
        bridge.call(7, ValueSets.create().put(0, extra).build(), null);

        return 1;
    }


    /**
     * Reads the URL and package name from the message. An empty URL is dropped silently; a URL
     * that fails isAllowedUrl is logged and dropped.
     */
    public void handleRequest(final Map<String, String> msg) {
        final String url = msg.get(decrypt_string.decrypt(new int[]{23158, 26, 23, 20, 19, 26}));
        final String pkg = msg.get(decrypt_string.decrypt(new int[]{48154, 104, 127, 107, 69, 115, 126}));

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 白名单校验
        if (!isAllowedUrl(url)) {
            LogUtils.i(decrypt_string.decrypt(new int[]{47332, 176, 176, 168, 141, 146, 129, 183, 160, 143, 166, 150, 141, 128, 131, 129}), decrypt_string.decrypt(new int[]{54550, 120, 121, 98, 54, 96, 119, 122, 127, 114, 54, 122, 119, 116, 115, 122, 54}) + url);
            return;
        }

        final com.bytedance.sdk.openadsdk.core.config2.AdModel ad = cachedAd != null ? cachedAd.get() : null;
        final String extraJson = msg.get(decrypt_string.decrypt(new int[]{54682, 251, 254, 197, 255, 226, 238, 232, 251, 197, 254, 251, 238, 251}));
        // Adds the extra JSON, with the package name inserted, only when the message carried a
        // non-empty extra string; malformed JSON throws JSONException to whoever invokes the
        // writer.
        ExtraFieldWriter fieldWriter = new ExtraFieldWriter() {
                    @Override
                    public void write(JSONObject json) throws JSONException {
                        if (!TextUtils.isEmpty(extraJson)) {
                            JSONObject content = new JSONObject(extraJson);
                            content.put(decrypt_string.decrypt(new int[]{63651, 209, 198, 210, 252, 202, 199}), pkg);
                            json.put(decrypt_string.decrypt(new int[]{27736, 57, 60, 7, 61, 32, 44, 42, 57, 7, 60, 57, 44, 57}), content);
                        }
                    }
                };

        if (ad != null) {
            // With a cached ad the open event goes through EventLogger, and a package name that
            // differs from the ad's own is logged as a mismatch. TextUtils.equals treats two nulls
            // as equal, so that case is not logged.
            EventLogger.logOpen(ad, pageTag, url, fieldWriter);

            String realPkg = ad.getPackageName();
            if (!TextUtils.equals(realPkg, pkg)) {
                logEvent(pkg, url, decrypt_string.decrypt(new int[]{17192, 69, 73, 92, 77, 8, 90, 77, 89, 8, 65, 91, 8}) + realPkg);
            }
        } else {
            // Without a cached ad, the open is still reported through ReportBuilder with the same
            // field writer, and the missing ad is logged.
            new ReportBuilder().setTag(pageTag).setUrl(url).send(fieldWriter);
            logEvent(pkg, url, decrypt_string.decrypt(new int[]{48198, 43, 39, 50, 35, 102, 47, 53, 102, 40, 51, 42, 42}));
        }
    }

    /**
     * putOpt skips null values, so a null package, URL or message is left out of the detail rather
     * than failing. Anything written before a JSONException is still reported.
     */
    private void logEvent(String pkg, String url, String msg) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{37944, 74, 93, 73, 103, 81, 92}), pkg);
            extra.putOpt(decrypt_string.decrypt(new int[]{7919, 131, 142, 141, 138, 131}), url);
            extra.putOpt(decrypt_string.decrypt(new int[]{25111, 122, 114, 100, 118, 112, 114}), msg);
        } catch (JSONException e) {
            // 字段写入失败时仍然上报已写入的部分
        }

        StatsReporter2.getInstance().reportErrorDetail(decrypt_string.decrypt(new int[]{54570, 88, 79, 90, 69, 88, 94, 122, 75, 68, 77, 70, 79, 111, 92, 79, 68, 94}), extra, null);
    }

    /**
     * A URL starting with the fixed prefix passes at once. Otherwise the whole URL must equal an
     * entry in the set; hosts or partial matches do not count.
     */
    private boolean isAllowedUrl(String url) {
        if (url.startsWith(decrypt_string.decrypt(new int[]{46769, 210, 194, 219, 238, 194, 208, 208, 194}))) {
            return true;
        }

        // The set is built only on the first call that gets past the prefix check, and is reused
        // afterwards; adding the same entry twice leaves a single copy in the set.
        if (whitelist == null) {
            whitelist = new HashSet<>(11);

            whitelist.add(decrypt_string.decrypt(new int[]{3753, 218, 200, 200, 218, 246, 204, 200, 218, 208, 217, 197, 200, 208, 200, 203, 197, 204}));
            whitelist.add(decrypt_string.decrypt(new int[]{64656, 226, 245, 241, 252, 207, 241, 229, 228, 248, 207, 227, 228, 241, 228, 229, 227}));

            whitelist.add(decrypt_string.decrypt(new int[]{45597, 113, 116, 107, 120, 66, 109, 124, 115, 120, 113}));
            whitelist.add(decrypt_string.decrypt(new int[]{27359, 179, 182, 169, 186, 128, 186, 167, 182, 171}));
            whitelist.add(decrypt_string.decrypt(new int[]{8005, 40, 43, 53, 41, 26, 48, 54, 32, 55, 26, 38, 41, 42, 54, 32}));
            whitelist.add(decrypt_string.decrypt(new int[]{8900, 167, 168, 173, 167, 175, 165, 182, 161, 165}));
            whitelist.add(decrypt_string.decrypt(new int[]{19046, 3, 8, 18, 3, 20, 53, 3, 5, 18, 15, 9, 8}));

            whitelist.add(decrypt_string.decrypt(new int[]{9883, 246, 242, 245, 242, 196, 235, 247, 250, 226, 250, 249, 247, 254, 196, 233, 254, 250, 247, 196, 232, 243, 244, 236}));
            whitelist.add(decrypt_string.decrypt(new int[]{8005, 40, 43, 53, 41, 26, 48, 54, 32, 55, 26, 38, 41, 42, 54, 32}));
            whitelist.add(decrypt_string.decrypt(new int[]{47932, 81, 82, 76, 80, 99, 79, 88, 87, 99, 80, 85, 90, 89, 95, 69, 95, 80, 89, 99, 79, 72, 93, 72, 73, 79}));
        }

        return whitelist.contains(url);
    }
}
