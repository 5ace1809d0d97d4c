/*
 * Collects device, app and SDK details into a string map and sends it with Downloader2 to one of
 * two endpoints picked by the app type. ReportHelper is a lazily created singleton that keeps the
 * application context, a cached device id and a Handler bound to a background HandlerThread
 * started on creation. report fills the map through fillReportParams, whose last step,
 * fillDeviceIds, may add device identifiers unless entries already in the map match ignoredValues
 * or a second skip rule. fillDeviceIds is public and is also called directly on a fresh map when
 * pay orders are reported.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.cache.OaidInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportHelper {
    /**
     * Twelve values filled in the static initializer; fillDeviceIds adds no device ids when the
     * map entry it checks equals any of them.
     */
    private static final List<String> ignoredValues;
    /**
     * Empty until the first getDeviceId call, then reused for every later report.
     */
    private String deviceId;
    private Context context;
    /**
     * Bound to the looper of the thread started in the constructor, so work posted here runs off
     * the caller's thread.
     */
    private Handler handler;
    private static ReportHelper instance;

    /**
     * Fills the common report fields in place in the map that report passes. Every key is put
     * unconditionally, so values the caller already stored under the same keys are overwritten. It
     * calls getInstance(context), so context must be non-null if the singleton does not exist yet.
     */
    private static void fillReportParams(HashMap<String, String> hashMap, Context context, int n, String string, String string2, String string3, boolean bl) {
        DetailInfo detailInfo;
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // With no id given, the package's DetailInfo supplies both the effective id and the app
        // name; if the package is unknown, the current account stands in for the id and the given
        // app name is kept.
        if (TextUtils.isEmpty(string2)) {
            detailInfo = InfoManager.getInstance().getInfoByPackage(string);
            if (detailInfo != null) {
                string2 = detailInfo.getEffectiveId();
                string3 = detailInfo.getAppName();
            } else {
                string2 = InfoManager.getInstance().getCurrentAccount();
            }
        }
        String productName = Device.getProductName();
        hashMap.put(decrypt_string.decrypt(new int[]{33874, 63, 61, 54, 55, 62}), productName);
        // getDeviceId caches the id and persists a generated UUID, so every report from this
        // install carries the same value.
        String string4 = ReportHelper.getInstance(context).getDeviceId();
        hashMap.put(decrypt_string.decrypt(new int[]{10384, 229, 227, 245, 226, 249, 244}), string4);
        string4 = String.valueOf(System.currentTimeMillis());
        hashMap.put(decrypt_string.decrypt(new int[]{21483, 142, 157, 142, 133, 159, 191, 130, 134, 142}), string4);
        // Date formatting is guarded so a failure only logs and leaves this key out; the numeric
        // timestamp above is still sent.
        try {
            hashMap.put(decrypt_string.decrypt(new int[]{8086, 243, 224, 243, 248, 226, 210, 247, 226, 243}), String.valueOf(new Date(System.currentTimeMillis())));
        }
        catch (Throwable throwable) {
            string4 = throwable.toString();
            LOG.i(decrypt_string.decrypt(new int[]{58100, 160, 134, 149, 151, 159, 185, 149, 154, 149, 147, 145, 134}), string4);
        }
        string4 = Helpers.formatPackageVersion(context);
        hashMap.put(decrypt_string.decrypt(new int[]{48751, 25, 10, 29, 28, 6, 0, 1}), string4);
        string4 = String.valueOf(n);
        hashMap.put(decrypt_string.decrypt(new int[]{2734, 207, 222, 222, 218, 215, 222, 203}), string4);
        hashMap.put(decrypt_string.decrypt(new int[]{19474, 98, 115, 113, 121, 115, 117, 119, 92, 115, 127, 119}), string);
        hashMap.put(decrypt_string.decrypt(new int[]{26271, 239, 244, 248, 241, 254, 242, 250}), decrypt_string.decrypt(new int[]{22357, 54, 58, 56, 123, 35, 60, 35, 58, 123, 38, 49, 62, 37, 57, 32, 50, 60, 59, 123, 38, 49, 62}));
        hashMap.put(decrypt_string.decrypt(new int[]{54830, 65, 94, 75, 64, 71, 74}), string2);
        hashMap.put(decrypt_string.decrypt(new int[]{62593, 242, 244, 227, 238, 241, 228, 239, 232, 229}), string3);
        // Only when ShortcutInitializer is enabled is the version code of a fixed package added,
        // with a suffix appended. The id and app name locals are reused here as scratch, which is
        // safe because their values were already put into the map.
        if (ShortcutInitializer.getInstance().getEnabled()) {
            string3 = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{43566, 77, 65, 67, 0, 88, 71, 88, 65, 0, 93, 74, 69, 94, 66, 91, 73, 71, 64})));
            string2 = new StringBuilder().append(string3).append(decrypt_string.decrypt(new int[]{34245})).toString();
            hashMap.put(decrypt_string.decrypt(new int[]{16937, 72, 89, 66, 127, 76, 91}), string2);
        }
        string2 = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(decrypt_string.decrypt(new int[]{28728, 89, 86, 92, 74, 87, 81, 92, 110, 93, 74}), string2);
        string4 = new StringBuilder().append(decrypt_string.decrypt(new int[]{21947, 200, 223, 208, 228})).append(ClientManager.getInstance().getVersionName()).toString();
        hashMap.put(decrypt_string.decrypt(new int[]{41714, 157, 128, 155, 149, 155, 156, 161, 150, 153, 164, 151, 128}), string4);
        // The flag decides whether channel info is included; the ReportSender overloads default it
        // to true.
        if (bl) {
            string2 = ChannelInfoManager.getInstance().getChannelInfo();
            hashMap.put(decrypt_string.decrypt(new int[]{37309, 222, 213, 220, 211, 211, 216, 209, 244, 211, 219, 210}), string2);
        }
        // Runs last so the checks in fillDeviceIds see every entry already placed in the map.
        ReportHelper.fillDeviceIds(hashMap, context);
    }

    /**
     * Private so instances come only from getInstance. The HandlerThread must be started before
     * getLooper, which returns null for a thread that was never started.
     */
    private ReportHelper(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{41125, 211, 204, 211, 202, 208, 203, 204, 202, 203, 250, 209, 215, 196, 198, 206, 250, 210, 202, 215, 206, 192, 215, 250, 209, 205, 215, 192, 196, 193}));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create one instance. The application context is
     * stored instead of the argument, so an Activity passed in is not retained; after the first
     * call the context argument is ignored.
     */
    public static synchronized ReportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReportHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * A null map is replaced, so callers may pass null. n selects the endpoint: 0 uses the first
     * URL and any other value uses the second. The request has no listener or parser, so its
     * outcome is not observed here.
     */
    public static void report(HashMap<String, String> hashMap, Context context, int n, String string, String string2, String string3, boolean bl) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        ReportHelper.fillReportParams(hashMap, context, n, string, string2, string3, bl);
        int n2 = 0;
        string = n == n2 ? decrypt_string.decrypt(new int[]{63625, 225, 253, 253, 249, 250, 179, 166, 166, 250, 253, 164, 230, 239, 239, 229, 224, 231, 236, 238, 232, 228, 236, 167, 255, 224, 255, 230, 167, 234, 230, 228, 167, 234, 231}) : decrypt_string.decrypt(new int[]{2257, 185, 165, 165, 161, 162, 235, 254, 254, 162, 165, 252, 190, 191, 189, 184, 191, 180, 182, 176, 188, 180, 255, 167, 184, 167, 190, 255, 178, 190, 188, 255, 178, 191});
        Downloader2.request(string, hashMap, null, null);
    }

    /**
     * Synchronized. The lookup order is the cached field, then ConfigManager, then a new
     * random UUID. The new UUID is saved through ConfigManager so later lookups return the same
     * value.
     */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = ConfigManager.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.deviceId)) {
                this.deviceId = UUID.randomUUID().toString();
                ConfigManager.getInstance(this.context).saveUuid(this.deviceId);
            }
        }
        return this.deviceId;
    }

    /**
     * Reads the map's current entries to decide whether to add identifiers and returns early,
     * adding nothing, in two cases. Nothing is added either when the device does not support the
     * id lookup. Otherwise one key always gets the vaid value and another gets an id value, with
     * fallbacks.
     */
    public static void fillDeviceIds(HashMap<String, String> hashMap, Context context) {
        IdInfo idInfo;
        String string;
        String string2 = hashMap.get(decrypt_string.decrypt(new int[]{41627, 240, 254, 226}));
        // An empty entry never matches the ignore list; a match logs and stops.
        if (!TextUtils.isEmpty(string2) && ignoredValues.contains(string2)) {
            LOG.i(decrypt_string.decrypt(new int[]{33278, 170, 140, 159, 157, 149, 179, 159, 144, 159, 153, 155, 140}), decrypt_string.decrypt(new int[]{63759, 110, 107, 107, 78, 121, 110, 99, 102, 107, 70, 107, 124, 95, 110, 125, 110, 98, 124, 35, 47, 97, 96, 123, 47, 110, 99, 99, 96, 120, 46}));
            return;
        }
        String string3 = hashMap.get(decrypt_string.decrypt(new int[]{33300, 123, 100, 113, 122, 125, 112}));
        // Second skip: the first entry equals one of two specific values while another entry is
        // empty or absent.
        if ((TextUtils.equals(string2, decrypt_string.decrypt(new int[]{60791, 70, 71, 78})) || TextUtils.equals(string2, decrypt_string.decrypt(new int[]{26352, 192, 194, 197}))) && TextUtils.isEmpty(string3)) {
            LOG.i(decrypt_string.decrypt(new int[]{33278, 170, 140, 159, 157, 149, 179, 159, 144, 159, 153, 155, 140}), decrypt_string.decrypt(new int[]{23382, 55, 50, 50, 23, 32, 55, 58, 63, 50, 31, 50, 37, 6, 55, 36, 55, 59, 37, 122, 118, 56, 57, 34, 118, 58, 57, 49, 63, 56, 122, 118, 56, 57, 34, 118, 55, 58, 58, 57, 33, 119}));
            return;
        }
        if (Device.isSupportVaid()) {
            idInfo = Device.getDeviceAvalidIds(context);
            string3 = decrypt_string.decrypt(new int[]{42385, 231, 240, 248, 245});
            String string4 = decrypt_string.decrypt(new int[]{55039, 144, 158, 150, 155});
            // Single-character default used when no id is available.
            string = decrypt_string.decrypt(new int[]{31158});
            if (idInfo != null) {
                hashMap.put(string3, idInfo.getVaid());
                // Only OaidInfo supplies a value here; any other IdInfo type yields the default.
                string2 = idInfo instanceof OaidInfo ? ((OaidInfo)idInfo).getValue() : string;
                if (TextUtils.isEmpty(string2)) {
                    // Fall back to the cached value when no fresh one is available.
                    string2 = new CacheStore(context).getValue(string4, string);
                }
                hashMap.put(string4, string2);
            } else {
                hashMap.put(string4, string);
                hashMap.put(string3, string);
            }
        }
    }

    static {
        // Anonymous ArrayList subclass filled by an instance initializer; contains does a linear
        // scan over its twelve entries.
        ignoredValues = new ArrayList<String>() {
            {
                this.add(decrypt_string.decrypt(new int[]{9052, 109, 108, 100}));
                this.add(decrypt_string.decrypt(new int[]{624, 65, 68, 66}));
                this.add(decrypt_string.decrypt(new int[]{9022, 14, 12, 10}));
                this.add(decrypt_string.decrypt(new int[]{43339, 114, 123, 120, 121}));
                this.add(decrypt_string.decrypt(new int[]{30192, 201, 192, 193, 201}));
                this.add(decrypt_string.decrypt(new int[]{21387, 178, 187, 191, 190}));
                this.add(decrypt_string.decrypt(new int[]{48937, 16, 25, 29, 30}));
                this.add(decrypt_string.decrypt(new int[]{32961, 248, 241, 245, 249}));
                this.add(decrypt_string.decrypt(new int[]{27735, 110, 103, 99, 97}));
                this.add(decrypt_string.decrypt(new int[]{31481, 192, 201, 204, 200}));
                this.add(decrypt_string.decrypt(new int[]{8117, 140, 133, 128, 135}));
                this.add(decrypt_string.decrypt(new int[]{12517, 220, 213, 208, 213}));
            }
        };
    }
}
