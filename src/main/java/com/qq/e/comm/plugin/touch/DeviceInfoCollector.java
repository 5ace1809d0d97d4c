/*
 * Decorates another InfoProvider with device and touch data. buildInfo first takes the inner
 * provider's AdInfo, then writes network type, an optional local IP, device model, screen metrics,
 * brand, carrier and language onto it. recordTouch writes down/up coordinates in dp into a
 * caller-supplied AdInfo when config switches allow, and may send the extra JSON through
 * ReportManager. The config switches are read lazily from the data store into static fields, so
 * every instance in the process shares them once they are read.
 */
package com.qq.e.comm.plugin.touch;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.net2.DrawableUtils;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;

public class DeviceInfoCollector implements InfoProvider {

    /**
     * Application context rather than the passed one, so a long-lived collector does not hold an
     * Activity; it is also the context used for the px-to-dp conversions.
     */
    private final Context context;
    private final InfoProvider infoProvider;

    /**
     * Lazily loaded config switches; null means the data store has not been read yet. Because they
     * are static, the first value read applies to every instance for the rest of the process.
     */
    private static Boolean touchEnabled;
    private static Boolean extraEnabled;
    private static Boolean ipEnabled;
    /**
     * Local IP captured on first use when IP caching is on and reused on later calls.
     */
    private static String cachedIp;
    private static Boolean ipCached;

    public DeviceInfoCollector(Context context, InfoProvider infoProvider) {
        this.context = context.getApplicationContext();
        this.infoProvider = infoProvider;
    }

    @Override
    public AdInfo buildInfo() {
        AdInfo adInfo = infoProvider.buildInfo();
        adInfo.networkType = String.valueOf(DrawableUtils.getNetworkType());

        // A single config int, default 1, drives both IP flags. A value above 0 enables the IP,
        // and exactly 1 also caches it. For example, 2 fetches the IP on every call, and 0 or a
        // negative value omits it.
        if (ipEnabled == null || ipCached == null) {
            int ip = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 62823, 6, 20, 14, 4, 4 }), 1);
            ipEnabled = ip > 0;
            ipCached = ip == 1;
        }

        if (ipEnabled) {
            String ip;
            if (ipCached) {
                // The refetch happens only while the cache is empty. String.valueOf turns a null
                // IP into the text "null", which is not empty, so that text would also stay
                // cached.
                if (TextUtils.isEmpty(cachedIp)) {
                    cachedIp = String.valueOf(DrawableUtils.getLocalIp());
                }
                ip = cachedIp;
            } else {
                ip = String.valueOf(DrawableUtils.getLocalIp());
            }
            adInfo.localIp = ip;
        }

        adInfo.deviceModel = String.valueOf(DrawableUtils.getDeviceModel());
        adInfo.density = String.valueOf(DrawableUtils.getDensityPair().second);
        adInfo.screenWidth = String.valueOf(DrawableUtils.getScreenWidth());
        adInfo.screenHeight = String.valueOf(DrawableUtils.getScreenHeight());
        // The manufacturer field is set from a fixed constant, not queried from the device.
        adInfo.manufacturer = decrypt_string.decrypt(new int[] { 48725, 103 });
        adInfo.brand = DrawableUtils.getBrand();
        adInfo.carrier = DrawableUtils.getCarrier();
        adInfo.language = String.valueOf(DrawableUtils.getLanguage());

        return adInfo;
    }

    public void recordTouch(MotionEvent ev, boolean isRawXY, AdInfo adInfo, int touchOffsetX, int touchOffsetY) {
        // A collected view context or a missing event or target yields no change. Only ACTION_DOWN
        // and ACTION_UP go further; moves and cancels are ignored.
        if (ev == null || adInfo == null || context == null) {
            return;
        }
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return;
        }

        ConfigManager manager = PluginRuntime.getInstance().getDataStore();
        if (touchEnabled == null) {
            // Default 0, so touch capture stays off unless the config value is exactly 1.
            touchEnabled = manager.getInt(decrypt_string.decrypt(new int[] { 18193, 126, 101, 82, 121, 116, 114, 122 }), 0) == 1;
        }
        // Both the config switch and the runtime check from DrawableUtils must hold before any
        // touch field is written.
        if (touchEnabled && DrawableUtils.isTouchEnabled()) {
            JSONObject touchJson = DrawableUtils.getTouchJson();
            // An index missing from the touch JSON becomes -1, which selects the sentinel branch
            // below. Offsets that are missing or unparsable become 0.
            int index = touchJson.optInt(decrypt_string.decrypt(new int[] { 20358, 226, 231, 242, 231 }), -1);
            float offsetX = StringUtil2.parseFloatOr(touchJson.optString(decrypt_string.decrypt(new int[] { 4351, 144, 153, 153, 140, 154, 139, 135 })), 0);
            float offsetY = StringUtil2.parseFloatOr(touchJson.optString(decrypt_string.decrypt(new int[] { 55201, 206, 199, 199, 210, 196, 213, 216 })), 0);
            if (index >= 0) {
                int x;
                int y;
                // Raw screen coordinates subtract only the JSON offset, while view-local
                // coordinates also add the caller's offset. For example, getX 50.7, offsetX 10 and
                // touchOffsetX 20 give (int)40.7 + 20 = 60 px before the dp conversion.
                if (isRawXY) {
                    x = (int) (ev.getRawX() - offsetX);
                    y = (int) (ev.getRawY() - offsetY);
                } else {
                    x = (int) (ev.getX() - offsetX) + touchOffsetX;
                    y = (int) (ev.getY() - offsetY) + touchOffsetY;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    adInfo.downPosition = String.valueOf(index);
                    int dx = DensityUtil2.pxToDp(context, x);
                    int dy = DensityUtil2.pxToDp(context, y);
                    adInfo.downX = String.valueOf(dx);
                    adInfo.downY = String.valueOf(dy);
                    // Index 0 records coordinates only. A positive index also attaches the extra
                    // string and reports event 9300003 with the action code.
                    if (index > 0) {
                        adInfo.downExtra = touchJson.optString(decrypt_string.decrypt(new int[] { 65257, 138, 136, 133, 133, 140, 155 }));
                        ReportParams2 params = new ReportParams2(touchJson);
                        ReportManager.report(9300003, null, action, params);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    adInfo.upPosition = String.valueOf(index);
                    int dx = DensityUtil2.pxToDp(context, x);
                    int dy = DensityUtil2.pxToDp(context, y);
                    adInfo.upX = String.valueOf(dx);
                    adInfo.upY = String.valueOf(dy);
                    if (index > 0) {
                        adInfo.upExtra = touchJson.optString(decrypt_string.decrypt(new int[] { 65257, 138, 136, 133, 133, 140, 155 }));
                        ReportParams2 params = new ReportParams2(touchJson);
                        ReportManager.report(9300003, null, action, params);
                    }
                }
            } else {
                // A negative index still records the position, with -999 as the coordinate
                // sentinel.
                if (action == MotionEvent.ACTION_DOWN) {
                    adInfo.downPosition = String.valueOf(index);
                    adInfo.downX = String.valueOf(-999);
                    adInfo.downY = String.valueOf(-999);
                } else if (action == MotionEvent.ACTION_UP) {
                    adInfo.upPosition = String.valueOf(index);
                    adInfo.upX = String.valueOf(-999);
                    adInfo.upY = String.valueOf(-999);
                }
            }
        }
        // This is independent of the touch switch and also defaults to off. When enabled, it runs
        // on every down and up event even if touch capture is disabled.
        if (extraEnabled == null) {
            extraEnabled = manager.getInt(decrypt_string.decrypt(new int[] { 27033, 255, 250, 218, 241, 252, 250, 242 }), 0) == 1;
        }
        if (extraEnabled) {
            JSONObject device = DrawableUtils.getDeviceJson();
            int index = device.optInt(decrypt_string.decrypt(new int[] { 20358, 226, 231, 242, 231 }), -1);
            adInfo.hiddenPosition = String.valueOf(index);
            // As with touches, only a positive index attaches the extra string and sends a report,
            // here event 9300002 with 0 as the action.
            if (index > 0) {
                adInfo.hiddenExtra = device.optString(decrypt_string.decrypt(new int[] { 65257, 138, 136, 133, 133, 140, 155 }));
                ReportParams2 params = new ReportParams2(device);
                ReportManager.report(9300002, null, 0, params);
            }
        }
    }
}
