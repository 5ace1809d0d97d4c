/*
 * Tracks one ad view and ends the InfoProvider chain that its two collectors decorate. It owns
 * touchInfo, which buildInfo fills from the ad data and sensor readings and which the collectors'
 * recordTouch calls write into, and sessionInfo, which the setters fill. Construction registers
 * the view in a static weak-reference map and schedules a shared loop. While any registered view
 * is visible, the loop keeps the shared OrientationSensor running, and it re-posts itself only
 * while the app is in the foreground and views remain. A foreground callback restarts the loop
 * after the app returns from the background.
 */
package com.qq.e.comm.plugin.touch;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.codec.OrientationSensor;
import com.qq.e.comm.plugin.codec.ReporterConfig;
import com.qq.e.comm.plugin.codec.SessionManager;
import com.qq.e.comm.plugin.dynamiclayout.ConfigSets;
import com.qq.e.comm.plugin.e.provider.Converter;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoUtils;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class ViewClickTracker implements InfoProvider {

    private static final String TAG = "a";

    /**
     * Weak references keep this registry from holding views alive. Collected entries are pruned in
     * hasVisibleView, and removeView drops an entry explicitly. A repeated viewId replaces the
     * earlier view.
     */
    private static final ConcurrentHashMap<Integer, WeakReference<View>> viewCache = new ConcurrentHashMap<Integer, WeakReference<View>>();

    /**
     * True while a loop chain is posted or running; it limits refreshMonitorLoop to at most one
     * pending chain.
     */
    private static final AtomicBoolean refreshScheduled = new AtomicBoolean(false);
    private static final boolean visibilityCheckEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 29626, 219, 201, 222, 217, 204, 217, 200 }), 1) == 1;

    /**
     * The config value counts tenths of a second, read once at class load. The default 10 gives 10
     * * 100 = 1000 ms between checks.
     */
    private static final long refreshIntervalMs = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 62636, 205, 223, 200, 207, 218, 216 }), 10) * 100L;
    /**
     * A single monitor shared by all trackers; buildInfo reads its sensor values.
     */
    private static final SessionManager monitor = new OrientationSensor(PluginRuntime.getInstance().getAppContext());

    static {
        ActivityTracker.getInstance().addCallback(new ActivityTracker.Callback2() {
            @Override
            public boolean onForeground() {
                // The loop stops itself in the background, so returning to the foreground restarts
                // it, provided views are still registered.
                if (!viewCache.isEmpty()) {
                    scheduleRefresh();
                }
                return false;
            }

            @Override
            public boolean onBackground() {
                return false;
            }
        });
    }

    /**
     * buildInfo returns this same object each time and mutates it in place, so fields not
     * rewritten keep their values from earlier calls.
     */
    private final AdInfo touchInfo = new AdInfo();
    private final AdInfo sessionInfo = new AdInfo();
    private final ViewInfoCollector viewInfoCollector;
    private final DeviceInfoCollector deviceInfoCollector;
    private final AdData2 adData;

    private Converter extraInfoLoader;

    public ViewClickTracker(int viewId, View view, AdData2 adData) {
        this.adData = adData;

        // The view is registered before the loop is scheduled, so the first loop run already sees
        // it.
        viewCache.put(viewId, new WeakReference<View>(view));
        scheduleRefresh();

        // Both collectors receive this as their inner provider, so their buildInfo output starts
        // from touchInfo.
        viewInfoCollector = new ViewInfoCollector(view, adData, this, 0);
        deviceInfoCollector = new DeviceInfoCollector(view.getContext(), this);

        initSessionInfo();
    }

    private static void refreshMonitorLoop() {
        // The monitor runs only while at least one registered view is visible; start and stop are
        // guarded so they are not repeated.
        if (hasVisibleView()) {
            if (!monitor.isRunning()) {
                monitor.start();
            }
        } else {
            if (monitor.isRunning()) {
                monitor.stop();
            }
        }

        // The loop re-posts itself or clears the flag. Clearing it lets a later constructor or
        // foreground callback start a new chain.
        if (ActivityTracker.getInstance().isForeground() && !viewCache.isEmpty()) {
            DelayedTasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshMonitorLoop();
                }
            }, refreshIntervalMs);
        } else {
            refreshScheduled.set(false);
        }
    }

    private void initSessionInfo() {
        AdRequestItem adRequestItem = adData.getShownAd();
        if (adRequestItem != null) {
            sessionInfo.landingUrl = adRequestItem.getLandingUrl();
        }
    }

    private static boolean hasVisibleView() {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[] { 42191, 172, 167, 170, 172, 164, 166, 161, 168, 239, 185, 166, 188, 166, 173, 166, 163, 166, 187, 182 }));
        // ConcurrentHashMap iteration tolerates removing entries during the loop, so views that
        // have been collected are pruned here. The method returns on the first view that
        // qualifies.
        for (Map.Entry<Integer, WeakReference<View>> entry : viewCache.entrySet()) {
            int id = entry.getKey();
            View view = entry.getValue().get();
            if (view == null) {
                viewCache.remove(id);
                continue;
            }

            if (ViewUtils.isVisible(view.getContext(), view,
                    1, true)) {
                // With the check enabled (default config 1), a visible view counts only when the
                // first element of getVisibleState(view, 100) is false.
                if (visibilityCheckEnabled) {
                    if (!(Boolean) ViewUtils.getVisibleState(view, 100).first) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    private static void scheduleRefresh() {
        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }

        // compareAndSet lets only one caller post the first run, so concurrent constructors do not
        // start parallel loops.
        if (refreshScheduled.compareAndSet(false, true)) {
            DelayedTasks.post(new Runnable() {
                @Override
                public void run() {
                    refreshMonitorLoop();
                }
            });
        }
    }

    @Override
    public AdInfo buildInfo() {
        String url = adData.getResolvedUrl();
        // These three fields change only when a resolved URL exists. Otherwise they keep whatever
        // an earlier call wrote.
        if (!TextUtils.isEmpty(url)) {
            touchInfo.resolvedUrl = url;
            touchInfo.durationCache = String.valueOf(adData.getDurationCache());
            Set<String> validRequests = ConfigSets.getSetForType(adData);
            touchInfo.hasTags = validRequests.isEmpty() ? decrypt_string.decrypt(new int[] { 33311, 47 }) : decrypt_string.decrypt(new int[] { 11724, 253 });
        }

        // Version is 2 when the ad has no DSP id, and 1 otherwise.
        touchInfo.version = String.valueOf(TextUtils.isEmpty(adData.getDspId()) ? 2 : 1);
        touchInfo.flag = String.valueOf(adData.isFromCache() ? 1 : 0);

        AdType adType = adData.getRequestParams();
        // The tag label takes the first constant for native ads and for prerendered video ads, and
        // the second constant otherwise.
        if ((adType.isNative() || (adType.isVideo() && adData.isPrerendered()))) {
            touchInfo.tagLabel = decrypt_string.decrypt(new int[] { 11724, 253 });
        } else {
            touchInfo.tagLabel = decrypt_string.decrypt(new int[] { 33311, 47 });
        }

        if (adType.isNative()) {
            AdRequestItem item = adData.getShownAd();
            if (item != null) {
                int level = item.getLevel();
                touchInfo.renderLevel = String.valueOf(level);
                touchInfo.renderMode = RewardVideoUtils.isLandscape(level)
                        ? decrypt_string.decrypt(new int[] { 11724, 253 })
                        : decrypt_string.decrypt(new int[] { 47432, 101, 121 });
            }
        }

        // The sensor fields are written only when the monitor has values, and at least two
        // elements are expected.
        int[] data = monitor.getSensorValues();
        if (data != null) {
            touchInfo.sensorX = String.valueOf(data[0]);
            touchInfo.sensorY = String.valueOf(data[1]);
        }

        // This flag goes to sessionInfo, not to the returned touchInfo.
        sessionInfo.extFlag = decrypt_string.decrypt(new int[] { 11724, 253 });
        touchInfo.dataVersion = String.valueOf(adData.getRenderMode());
        return touchInfo;
    }

    public void setPositionIndex(int index) {
        sessionInfo.positionIndex = String.valueOf(index);
    }

    public void setElapsedTime(long elapsedTime) {
        // A non-positive time is stored as the -999 sentinel.
        if (elapsedTime <= 0) {
            sessionInfo.elapsedTime = String.valueOf(-999);
        } else {
            sessionInfo.elapsedTime = String.valueOf(elapsedTime);
        }
    }

    public void recordTouch(MotionEvent ev, boolean isRawXY) {
        recordTouchWithOffset(ev, isRawXY, 0, 0);
    }

    public void recordTouchWithOffset(MotionEvent ev, boolean isRawXY, int touchOffsetX, int touchOffsetY) {
        // Both collectors write into the same touchInfo: the view collector first, then the device
        // collector.
        viewInfoCollector.recordTouch(ev, isRawXY, touchInfo, touchOffsetX, touchOffsetY);
        deviceInfoCollector.recordTouch(ev, isRawXY, touchInfo, touchOffsetX, touchOffsetY);
    }

    public void setSource(String source) {
        if (source == null) {
            // A null source is replaced by a fixed constant, so the field is never null after this
            // call.
            source = decrypt_string.decrypt(new int[] { 26701 });
        }
        sessionInfo.source = source;
    }

    public void setExtraData(JSONArray extraData) {
        if (extraData != null) {
            sessionInfo.extraData = extraData.toString();
        }
    }

    public void setEnabledFlag(boolean flag) {
        sessionInfo.flag = flag ? decrypt_string.decrypt(new int[] { 29938, 195 }) : decrypt_string.decrypt(new int[] { 717, 253 });
    }

    public void setAcceleration(float[] rate) {
        // Each axis is scaled by 100 and truncated, then the three are joined with a separator
        // constant; for example, 0.123 becomes 12 and -1.5 becomes -150. Fewer than three values
        // give -999.
        if (rate != null && rate.length >= 3) {
            sessionInfo.accelData = (int) (rate[0] * 100) + decrypt_string.decrypt(new int[] { 25058, 206 }) +
                    (int) (rate[1] * 100) + decrypt_string.decrypt(new int[] { 25058, 206 }) +
                    (int) (rate[2] * 100);
        } else {
            sessionInfo.accelData = String.valueOf(-999);
        }
    }

    public void setSensorReading(int[] reading, long readingTime) {
        // Readings are copied only when exactly three values are given, but readingTime is written
        // in every case.
        if (reading != null && reading.length == 3) {
            sessionInfo.readingX = String.valueOf(reading[0]);
            sessionInfo.readingY = String.valueOf(reading[1]);
            sessionInfo.readingZ = String.valueOf(reading[2]);
        }

        sessionInfo.readingTime = String.valueOf(readingTime);
    }

    public void loadReporter(String source) {
        try {
            // Instantiates a Converter by reflection from a class name. If that fails, the stack
            // trace is printed and extraInfoLoader keeps its previous value, which is null on a
            // first call, so convert is skipped.
            extraInfoLoader = (Converter) Class.forName(decrypt_string.decrypt(new int[] { 4224, 227, 239, 237, 174, 241, 241, 174, 229, 174, 227, 239, 237, 237, 174, 240, 236, 245, 231, 233, 238, 174, 229, 174, 228 })).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (extraInfoLoader != null) {
            extraInfoLoader.convert(source, touchInfo, ReporterConfig.DEFAULT);
        }
    }

    public void setShowFlag(boolean showFlag) {
        sessionInfo.closeable = showFlag ? decrypt_string.decrypt(new int[] { 43426, 147 }) : decrypt_string.decrypt(new int[] { 44720, 157, 129 });
    }

    public void setClickArea(int area) {
        // The -999 sentinel passes through and positive areas are kept. Zero and other negative
        // values map to a fixed constant.
        if (area == -999) {
            sessionInfo.clickArea = String.valueOf(-999);
        } else if (area > 0) {
            sessionInfo.clickArea = String.valueOf(area);
        } else {
            sessionInfo.clickArea = decrypt_string.decrypt(new int[] { 27597 });
        }
    }

    public void setStatusCode(int code) {
        // Code 0 maps to a constant and any other code is stored as its number. Note that this
        // writes sessionInfo.renderMode.
        sessionInfo.renderMode = code == 0 ? decrypt_string.decrypt(new int[] { 19474 }) : String.valueOf(code);
    }

    public void setTouchCount(int count) {
        sessionInfo.touchCount = String.valueOf(count);
    }

    public void setPressCount(int count) {
        sessionInfo.pressCount = String.valueOf(count);
    }

    public void setVersion(int version) {
        sessionInfo.version = String.valueOf(version);
    }

    public AdData2 getAdData() {
        return adData;
    }

    public void removeView(int viewId) {
        viewCache.remove(viewId);
    }

    public AdInfo getSessionInfo() {
        return sessionInfo;
    }

}
