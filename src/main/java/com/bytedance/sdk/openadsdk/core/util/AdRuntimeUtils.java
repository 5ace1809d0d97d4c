/*
 * Static helpers for the ad runtime: checking for and launching other apps and intents, reading
 * typed fields from an AdModel and its extra JSON, building request URLs and event parameter maps,
 * and caching settings, version and user-agent values in volatile static fields. Getters like
 * getRetryLimit and getMaxDiskCache read a SharedConfigStore entry once and keep it in a static
 * field, treating 0 as not yet loaded, while getCachedIntB uses -1 for that. putAdExtra and
 * putAdInfo hand an ad to another screen either inline as JSON or under a key, and
 * parseAdFromIntent reads either form back. The one-time setups registerComponents and
 * reportAdInfoOnce are guarded by plain static booleans, and the last block holds thin forwarding
 * methods for other callers.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.engine.executor.RequestExecutor;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.config2.ActionInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlInterceptor;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.click.AdBridgeLoader;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.AdStatusMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.ClickMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.ClientInfoMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.ConfigQueryMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.FeedbackMethod;
import com.bytedance.sdk.openadsdk.core.endcard.web.page.EndCardWebPage;
import com.bytedance.sdk.openadsdk.core.endcard.web.page.FunctionDescPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.page.IntentLaunchHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.page.PermissionPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.page.PrivacyPopupHandler;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.LayoutMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.MediaStateMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.ResultMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.TimingMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.TrackingMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.TransferMethod;
import com.bytedance.sdk.openadsdk.core.web.bridge.method.ViewEventMethod;
import com.bytedance.sdk.openadsdk.util.StorageUtils;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.device.DeviceUtils;
import com.bytedance.sdk.openadsdk.web.agent.UserAgentFallback;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRuntimeUtils {
    private static String uploadInitKey = "upload_init";
    private static volatile String cachedText = "";
    /**
     * Caches for getPreloadLimit (A), getRetryLimit (B) and getCacheLimit (C). A value of 0 means
     * not loaded yet, so a stored 0 is read from the store again on every call.
     */
    public static volatile int cachedIntA;
    public static volatile int cachedIntB;
    public static volatile int cachedIntC;
    /**
     * Backs getCachedIntB. Here -1 marks not loaded, so unlike the fields above a stored 0 is
     * cached.
     */
    public static volatile int cachedIntD = -1;
    /**
     * Returned by getLastLoadTime; starts at -1.
     */
    private static long lastLoadTime = -1;
    /**
     * Caches for getMaxDiskCache (A), getCachedLongB (B) and getCachedLongC (D); 0 means not
     * loaded.
     */
    public static volatile long cachedLongA;
    public static volatile long cachedLongB;
    public static volatile long cachedLongD;
    /**
     * Backs getSettingString, where an empty value or one equal to that method's default counts as
     * unset.
     */
    public static volatile String cachedSettingValue;
    /**
     * Written by filterNetworkValue and sanitizeHeader. Each holds a fixed placeholder when
     * nothing was configured, the rejected configured value when it lacked the expected marker, or
     * null once a configured value was accepted.
     */
    public static String lastValidIp;
    public static String lastValidHost;
    private static int pendingCount;

    /**
     * Starts the package's launcher activity and returns true when the start call returned without
     * throwing. Without package-query permission the install cannot be checked, so the launch is
     * tried directly and only a missing launch intent reports false. Both paths add the same
     * boolean extra under a fixed key. Any Throwable, such as a failed activity start, gives
     * false.
     */
    public static boolean openAppIfInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            boolean canQuery = canQueryInstalledApps(context);
            String encrypt3 = decrypt_string.decrypt(new int[]{57532, 239, 232, 253, 238, 232, 227, 243, 242, 240, 229, 227, 250, 243, 238, 227, 253, 242, 248, 238, 243, 245, 248});

            if (!canQuery) {
                Intent intent = getLaunchIntent(context, packageName);
                if (intent == null) {
                    return false;
                }
                intent.putExtra(encrypt3, true);
                context.startActivity(intent);
                return true;
            } else if (isAppInstalled(context, packageName)) {
                Intent intent2 = getLaunchIntent(context, packageName);
                if (intent2 == null) {
                    return false;
                }
                intent2.putExtra(encrypt3, true);
                // On this path the start goes through ActivityUtils; the path above calls
                // context.startActivity directly.
                ActivityUtils.startActivity(context, intent2, null);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns null when the package has no launcher activity. The context must be non-null.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }

        // Below API 33 the fixed category is added, and hasCategory keeps it from being added
        // twice.
        if (Build.VERSION.SDK_INT < 33) {
            String encrypt3 = decrypt_string.decrypt(new int[]{40989, 124, 115, 121, 111, 114, 116, 121, 51, 116, 115, 105, 120, 115, 105, 51, 126, 124, 105, 120, 122, 114, 111, 100, 51, 81, 92, 72, 83, 94, 85, 88, 79});
            if (!intent.hasCategory(encrypt3)) {
                intent.addCategory(encrypt3);
            }
        }

        // Clearing the package leaves the target to the component that getLaunchIntentForPackage
        // already set on the intent.
        intent.setPackage(null);
        // 2097152 is Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED. 268435456 is
        // Intent.FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
        intent.addFlags(2097152);
        intent.addFlags(268435456);
        return intent;
    }

    /**
     * A null context or empty name gives false. With query permission the answer comes from
     * PackageManager, where an unknown package throws and gives false. Without it, marker files
     * decide, but only when settings enable that check; otherwise the result is false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (canQueryInstalledApps(context)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                installed = info != null;
            } catch (Throwable e) {
                installed = false;
            }
        } else if (AdSdkContext.getSettings().isMarkerCheckEnabled()) {
            installed = hasInstallMarker(packageName);
        }
        return installed;
    }

    /**
     * True when either of two marker files exists for the package. The second file is checked only
     * when the first is missing.
     */
    private static boolean hasInstallMarker(String packageName) {
        File file1 = getMarkerFile(decrypt_string.decrypt(new int[]{63721, 141, 136, 157, 136}), packageName);
        boolean exists = file1.exists();

        if (!exists) {
            File file2 = getMarkerFile(decrypt_string.decrypt(new int[]{37829, 168, 160, 161, 172, 164}), packageName);
            return file2.exists();
        }

        return exists;
    }

    /**
     * Builds a marker path. The directory comes from an environment variable, or a fixed fallback
     * when that variable is unset. The file name joins a fixed prefix, the marker kind, a fixed
     * separator and the package name.
     */
    private static File getMarkerFile(String encrypt2, String encrypt3) {
        String encrypt4 = decrypt_string.decrypt(new int[]{24205, 200, 213, 217, 200, 223, 195, 204, 193, 210, 222, 217, 194, 223, 204, 202, 200});
        String encrypt5 = System.getenv(encrypt4);
        String encrypt6 = decrypt_string.decrypt(new int[]{40696, 185, 150, 156, 138, 151, 145, 156, 215});
        String encrypt7 = encrypt5 == null ? decrypt_string.decrypt(new int[]{41050, 117, 41, 62, 57, 59, 40, 62}) : encrypt5;
        return new File(encrypt7, encrypt6 + encrypt2 + decrypt_string.decrypt(new int[]{39114, 229}) + encrypt3);
    }

    /**
     * Like openIntent, this returns false before resolving anything when the app lacks
     * package-query permission. Here the caller decides whether a cached answer may be used;
     * openIntent always resolves afresh.
     */
    public static boolean tryOpenIntent(Context context, Intent intent, boolean useCache) {
        if (intent == null || context == null) {
            return false;
        }
        if (!canQueryInstalledApps(context)) {
            return false;
        }
        return openIntentCached(context, intent, useCache);
    }

    public static boolean openIntent(Context context, Intent intent) {
        if (intent == null || context == null) {
            return false;
        }
        if (!canQueryInstalledApps(context)) {
            return false;
        }
        return openIntentCached(context, intent, false);
    }

    /**
     * Reports whether some activity can handle the intent's data URI; nothing is started. An
     * intent without data gives false. The URI string is the cache key. With useCache,
     * AdFlagCache.getFreshFlag is asked with a maximum age of one day (24 × 60 × 60 × 1000 =
     * 86,400,000 ms), and a non-null answer is returned as is. Otherwise the package manager is
     * queried and its answer saved, so a fresh query refreshes the cache even when useCache is
     * false.
     */
    public static boolean openIntentCached(Context context, Intent intent, boolean useCache) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        String uriString = uri.toString();

        if (useCache) {
            Boolean flag = AdFlagCache.getFreshFlag(uriString, 24L * 60L * 60L * 1000L);

            if (flag != null) {
                return flag;
            }
        }

        boolean canHandle = canHandleIntent(context, intent);
        AdFlagCache.saveFlag(uriString, canHandle);
        return canHandle;
    }

    /**
     * Lists the distinct package names whose activities resolve a fixed-action intent, in the
     * order the package manager returns them. Both the settings switch and the device controller
     * must allow app queries; otherwise the list is empty.
     */
    public static List<String> getInstalledBrowserPackages() {
        List<String> packages = new ArrayList<>();

        if (AdSdkContext.getSettings().isBrowserQueryEnabled() && SdkManager.getInstance().getDeviceController().canQueryApps()) {
            String encrypt2 = decrypt_string.decrypt(new int[]{35365, 68, 75, 65, 87, 74, 76, 65, 11, 76, 75, 81, 64, 75, 81, 11, 68, 70, 81, 76, 74, 75, 11, 104, 100, 108, 107});
            Intent intent = new Intent(encrypt2);
            PackageManager packageManager = AdSdkContext.getContext().getPackageManager();
            // PackageManager.MATCH_ALL exists from API 23, so older devices always get an empty
            // list.
            if (Build.VERSION.SDK_INT >= 23) {
                List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                for (ResolveInfo info : infos) {
                    if (info.activityInfo == null) {
                        continue;
                    }
                    String encrypt3 = info.activityInfo.packageName;
                    if (TextUtils.isEmpty(encrypt3)) {
                        continue;
                    }
                    // A package with several matching activities appears once; contains keeps
                    // first-seen order.
                    if (!packages.contains(encrypt3)) {
                        packages.add(encrypt3);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * Formats the first-install time and the current time with the same fixed pattern in
     * Locale.ROOT and compares the two strings. The result is true when the current string sorts
     * after the install string. It is also true when the package lookup or the formatting fails.
     */
    public static boolean isNewInstall() {
        boolean result = true;

        try {
            PackageManager packageManager = AdSdkContext.getContext().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(AdSdkContext.getContext().getPackageName(), 0);
            SimpleDateFormat encrypt2 = new SimpleDateFormat(decrypt_string.decrypt(new int[]{37436, 69, 69, 69, 69, 113, 113, 88, 88}), Locale.ROOT);
            String encrypt3 = encrypt2.format(info.firstInstallTime);
            String encrypt4 = encrypt2.format(System.currentTimeMillis());
            result = encrypt4.compareTo(encrypt3) > 0;
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * True when at least one activity matches under MATCH_DEFAULT_ONLY, meaning one that accepts
     * the default category. Any failure gives false.
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        boolean result = false;
        try {
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infos != null && infos.size() > 0) {
                result = true;
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    /**
     * On the main thread the work is posted to the main handler, so it runs after the current
     * message finishes rather than inside the caller. On any other thread it runs at once on that
     * thread.
     */
    public static void runOpenPendingUrls() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdRuntimeUtils.openPendingUrls();
                }
            });
        } else {
            openPendingUrls();
        }
    }

    /**
     * Settings can force the result: -1 means derive it from the ad, 1 gives 1, and any other
     * value gives 0. When deriving, a non-null action info wins even if its value is empty; the
     * template flag is read only when action info is null. The chosen text must parse as an
     * integer. A non-numeric value or a null ad is caught, logged and leaves 0. Example: an action
     * info value of "3" gives 3 whatever the template says.
     */
    public static int getAdType(AdModel ad) {
        int result = 0;

        int adTypeVal = AdSdkContext.getSettings().getAdTypeSwitch();
        if (adTypeVal != -1) {
            if (adTypeVal == 1) {
                result = 1;
            }
        } else {
            try {
                ActionInfo actionInfo = ad.getActionInfo();
                AdModel.AdTemplate template = ad.getAdTemplate();
                if (actionInfo != null) {
                    String actionValue = actionInfo.getUrl();
                    if (!TextUtils.isEmpty(actionValue)) {
                        result = Integer.valueOf(actionValue).intValue();
                    }
                } else if (template != null) {
                    String templateValue = template.getTemplateFlag();
                    if (!TextUtils.isEmpty(templateValue)) {
                        result = Integer.valueOf(templateValue).intValue();
                    }
                }
            } catch (Exception e) {
                LogUtils.error(decrypt_string.decrypt(new int[]{25575, 147, 139}), e.getMessage());
            }
        }
        return result;
    }

    /**
     * The skip flag is one-shot: when it is set, this run is consumed and the flag is cleared so
     * the next run proceeds. At most getPendingUrlLimit URLs are taken, in list order. Each is
     * wrapped in a fixed-action intent and passed to tryOpenIntent with caching, which only
     * records whether an activity can handle it. Example: a limit of 2 with three URLs checks the
     * first two.
     */
    private static void openPendingUrls() {
        List<String> urls;
        AdConfigManager settings = AdSdkContext.getSettings();
        if (SdkManager.getInstance().shouldSkipPendingUrls()) {
            SdkManager.getInstance().setSkipPendingUrls(false);
            return;
        }
        if (settings.isPendingUrlOpenDisabled()) {
            return;
        }
        urls = settings.getPendingUrls();
        if (urls == null) {
            return;
        }

        int limit = settings.getPendingUrlLimit();
        int index = 0;
        while (index < limit && index < urls.size()) {
            String encrypt2 = urls.get(index);
            Uri uri = Uri.parse(encrypt2);
            String encrypt3 = decrypt_string.decrypt(new int[]{11300, 69, 74, 64, 86, 75, 77, 64, 10, 77, 74, 80, 65, 74, 80, 10, 69, 71, 80, 77, 75, 74, 10, 114, 109, 97, 115});
            Intent intent = new Intent(encrypt3);
            intent.setData(uri);
            tryOpenIntent(AdSdkContext.getContext(), intent, true);
            index++;
        }
    }

    /**
     * True when the manager singleton exists and has not been disabled.
     */
    public static boolean isSdkReady() {
        return SdkManager.getInstance() != null && !SdkManager.getInstance().isDisabled();
    }

    /**
     * Builds a URI from a fixed scheme prefix and the URI-encoded package name, then starts it
     * with a fixed action. A non-activity context gets FLAG_ACTIVITY_NEW_TASK (268435456). True
     * only means the start call returned; any exception gives false.
     */
    public static boolean openDeepLink(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            StringBuilder sb = new StringBuilder();
            String encrypt3 = decrypt_string.decrypt(new int[]{63289, 77, 92, 85, 3});
            sb.append(encrypt3);
            sb.append(Uri.encode(packageName));
            String uriString = sb.toString();
            Uri uri = Uri.parse(uriString);

            String encrypt4 = decrypt_string.decrypt(new int[]{31053, 44, 35, 41, 63, 34, 36, 41, 99, 36, 35, 57, 40, 35, 57, 99, 44, 46, 57, 36, 34, 35, 99, 9, 4, 12, 1});
            Intent intent = new Intent(encrypt4, uri);
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }

            ActivityUtils.startActivity(context, intent, null);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Maps a type name to a numeric code. The hash code picks at most one candidate name, and
     * equals confirms it, so a different string with a colliding hash still falls through. The
     * candidate's index then selects the code. A null name throws NullPointerException at the
     * hashCode call.
     */
    public static int mapTypeNameToCode(String encrypt2) {
        int index = -1;
        switch (encrypt2.hashCode()) {
            case -1695837674:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{22001, 147, 144, 159, 159, 148, 131, 174, 144, 149}))) {
                    index = 0;
                }
                break;
            case -1364000502:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{13129, 59, 44, 62, 40, 59, 45, 44, 45, 22, 63, 32, 45, 44, 38}))) {
                    index = 1;
                }
                break;
            case -764631662:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{50805, 19, 0, 25, 25, 6, 22, 7, 16, 16, 27, 42, 28, 27, 1, 16, 7, 6, 1, 28, 1, 28, 20, 25, 42, 20, 17}))) {
                    index = 2;
                }
                break;
            case 174971131:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{37504, 243, 240, 236, 225, 243, 232, 223, 225, 228}))) {
                    index = 3;
                }
                break;
            case 564365438:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{15467, 8, 10, 8, 3, 14, 52, 24, 27, 7, 10, 24, 3, 52, 10, 15}))) {
                    index = 4;
                }
                break;
            case 1844104722:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{58970, 51, 52, 46, 63, 40, 59, 57, 46, 51, 53, 52}))) {
                    index = 5;
                }
                break;
            case 1912999166:
                if (encrypt2.equals(decrypt_string.decrypt(new int[]{5871, 139, 157, 142, 152, 176, 142, 139}))) {
                    index = 6;
                }
                break;
        }

        // Indices 3 and 4 both give 4. Every other index, including the -1 of an unmatched name,
        // reaches the return of 1 below.
        switch (index) {
            case 0:
                return 2;
            case 1:
                return 7;
            case 2:
                return 5;
            case 3:
            case 4:
                return 4;
            case 5:
                return 3;
            case 6:
                return 6;
        }

        return 1;
    }

    /**
     * Reads the ad's type code from its extra JSON and turns it into a label with getTypeLabel.
     * Returns null for a null ad or when anything throws.
     */
    public static String getTypeName(AdModel ad) {
        String typeName = null;

        if (ad == null) {
            return typeName;
        }
        try {
            int typeCode = getTypeCode(ad);
            typeName = getTypeLabel(typeCode);
        } catch (Throwable e) {
            typeName = null;
        }

        return typeName;
    }

    /**
     * Returns null for null or empty text, and for text that is not a valid JSON object; the parse
     * error is printed rather than thrown.
     */
    public static JSONObject parseJsonObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json = null;
        if (text != null && !text.isEmpty()) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * True only for type code 9; a null ad gives false.
     */
    public static boolean isTypeNine(AdModel ad) {
        if (ad == null) {
            return false;
        }

        int typeCode = getTypeCode(ad);
        return typeCode == 9;
    }

    /**
     * Needs both type code 5 and render type 7.
     */
    public static boolean isTypeFiveFlag7(AdModel ad) {
        if (ad == null) {
            return false;
        }

        boolean isTypeFive = false;
        int typeCode = getTypeCode(ad);
        isTypeFive = typeCode == 5;
        int renderType = ad.getRenderType();
        return renderType == 7 && isTypeFive;
    }

    /**
     * Type codes 5, 1 and 2 count as interactive here.
     */
    public static boolean isInteractiveType(AdModel ad) {
        if (ad == null) {
            return false;
        }

        int typeCode = getTypeCode(ad);
        return typeCode == 5 || typeCode == 1 || typeCode == 2;
    }

    /**
     * Type codes 3 and 4; a null ad gives false.
     */
    public static boolean isDownloadType(AdModel ad) {
        if (ad == null) {
            return false;
        }

        boolean result = false;
        int typeCode = getTypeCode(ad);
        result = typeCode == 3 || typeCode == 4;
        return result;
    }

    /**
     * Reads a string field from the extra JSON, parses it as a JSON object, takes a nested object
     * and reads an int from it. Values 3 and 6 enable; everything else, including a missing int
     * read as 0, disables. A missing or empty string fails the parse, and a missing nested object
     * throws NullPointerException. Both are caught, logged and give false.
     */
    public static boolean isAppDownloadEnabled(AdModel ad) {
        boolean result = false;

        if (ad == null) {
            return result;
        }

        JSONObject extra = ad.getExtraJson();
        if (extra == null) {
            return result;
        }

        String dataText = extra.optString(decrypt_string.decrypt(new int[]{32305, 82, 94, 92, 65, 93, 88, 80, 95, 82, 84, 110, 85, 80, 69, 80}));
        String message;

        try {
            JSONObject data = new JSONObject(dataText);
            JSONObject appInfo = data.optJSONObject(decrypt_string.decrypt(new int[]{10078, 63, 58}));
            int value = appInfo.optInt(decrypt_string.decrypt(new int[]{53812, 68, 70, 93, 87, 93, 90, 83, 107, 64, 77, 68, 81}));
            return ((value == 3 || value == 6) ? true : false);
        } catch (Exception e) {
            message = decrypt_string.decrypt(new int[]{32370, 23, 0, 0, 29, 0, 72}) + e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{32025, 77, 118, 118, 117, 76, 109, 112, 117, 106}), message);
        }

        return false;
    }

    /**
     * Needs the ad, its download info and a non-empty URL. Each is checked before the next call,
     * so a null ad or null info gives false.
     */
    public static boolean hasDownloadUrl(AdModel ad) {
        boolean hasUrl = ad != null
                && ad.getDownloadInfo() != null
                && !TextUtils.isEmpty(ad.getDownloadInfo().getUrl());

        return hasUrl;
    }

    /**
     * Chooses between two fixed texts by hasDownloadUrl, so a null ad gets the second text.
     */
    public static String getDownloadButtonText(AdModel ad) {
        String text;

        text = hasDownloadUrl(ad)
                ? decrypt_string.decrypt(new int[]{17222, 34, 35, 35, 54, 42, 47, 40, 45, 25, 32, 39, 47, 42})
                : decrypt_string.decrypt(new int[]{64969, 160, 167, 186, 189, 168, 165, 165, 172, 173});

        return text;
    }

    /**
     * Reads an int field of the ad's extra JSON, giving 0 when the JSON or the field is missing or
     * not numeric. The ad must be non-null. The type checks above and getTypeName all build on
     * this value.
     */
    public static int getTypeCode(AdModel ad) {
        int value = 0;
        JSONObject json = ad.getExtraJson();
        if (json != null) {
            value = json.optInt(decrypt_string.decrypt(new int[]{20264, 73, 76, 119, 91, 68, 71, 92, 119, 92, 81, 88, 77}), 0);
        }

        return value;
    }

    /** The ad's display mode; 0 for no ad. */
    public static int getDisplayMode(AdModel ad) {
        return ad == null ? 0 : ad.getDisplayMode();
    }

    /**
     * Same pattern as getTypeCode for another int field. checkNetworkAllowed uses it to pick the
     * network rule.
     */
    public static int getSubType(AdModel ad) {
        int value = 0;
        JSONObject json = ad.getExtraJson();
        if (json != null) {
            value = json.optInt(decrypt_string.decrypt(new int[]{47389, 111, 116, 105}), 0);
        }

        return value;
    }

    /**
     * Starts from a fixed default and keeps it when the extra JSON or its field is missing. The ad
     * must be non-null.
     */
    public static String getTitle(AdModel ad) {
        String title = decrypt_string.decrypt(new int[]{822});

        JSONObject json = ad.getExtraJson();
        if (json != null) {
            title = json.optString(decrypt_string.decrypt(new int[]{50093, 206, 216, 222, 217, 194, 192, 200, 223, 242, 196, 201}), title);
        }

        return title;
    }

    /**
     * Parses the text and reads one long field. Empty or invalid text and a missing field all give
     * 0.
     */
    public static long parseLongField(String text) {
        long value = 0;
        JSONObject json = parseJsonObject(text);
        value = getLongValue(json);
        return value;
    }

    private static long getLongValue(JSONObject json) {
        if (json == null) {
            return 0;
        }

        long value = json.optLong(decrypt_string.decrypt(new int[]{47106, 119, 107, 102}), 0);
        return value;
    }

    /**
     * Parses the text and reads one int field, with 0 for empty or invalid text or a missing
     * field.
     */
    public static int parseIntField(String text) {
        int value = 0;
        JSONObject json = parseJsonObject(text);
        value = getIntValue(json);
        return value;
    }

    private static int getIntValue(JSONObject json) {
        if (json == null) {
            return 0;
        }

        int value = json.optInt(decrypt_string.decrypt(new int[]{45624, 77, 76}), 0);
        return value;
    }

    /**
     * Parses the text and reads the same double field that getDoubleField reads; any miss gives 0.
     */
    public static double parseDoubleField(String text) {
        double value = 0;
        JSONObject json = parseJsonObject(text);
        value = getDoubleValue(json);
        return value;
    }

    /**
     * Reads that double field straight from the ad's extra JSON. The ad must be non-null.
     */
    public static double getDoubleField(AdModel ad) {
        double value = 0;
        JSONObject json = ad.getExtraJson();
        value = getDoubleValue(json);
        return value;
    }

    private static double getDoubleValue(JSONObject json) {
        if (json == null) {
            return 0;
        }

        double value = json.optDouble(decrypt_string.decrypt(new int[]{36155, 75, 90, 88, 80, 100, 79, 82, 86, 94}), 0);
        return value;
    }

    public static long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Starts from a fixed default and keeps it when the extra JSON or its field is missing.
     */
    public static String getUrlField(AdModel ad) {
        String value = decrypt_string.decrypt(new int[]{33969});

        JSONObject json = ad.getExtraJson();
        if (json != null) {
            value = json.optString(decrypt_string.decrypt(new int[]{39375, 189, 170, 190, 144, 166, 171}), value);
        }

        return value;
    }

    /**
     * Returns the caller's default unchanged when there is no extra JSON or the field is absent.
     */
    public static String getOptString(AdModel ad, String defaultValue) {
        JSONObject json = ad.getExtraJson();
        if (json != null) {
            defaultValue = json.optString(decrypt_string.decrypt(new int[]{117, 7, 28, 1}), defaultValue);
        }

        return defaultValue;
    }

    /**
     * Int field of the extra JSON with 0 as the default; getCountField below follows the same
     * pattern. The ad must be non-null.
     */
    public static int getStatusField(AdModel ad) {
        int value = 0;

        JSONObject json = ad.getExtraJson();
        if (json != null) {
            value = json.optInt(decrypt_string.decrypt(new int[]{57042, 162, 160, 187, 177, 187, 188, 181}), 0);
        }

        return value;
    }

    public static int getCountField(AdModel ad) {
        int value = 0;

        JSONObject json = ad.getExtraJson();
        if (json != null) {
            value = json.optInt(decrypt_string.decrypt(new int[]{53712, 160, 162, 185, 179, 181}), 0);
        }

        return value;
    }

    /**
     * Prefers the report info's app name and falls back to the ad title, returning the title even
     * when it is empty too. Only a null ad gets the fixed default.
     */
    public static String getAppDisplayName(AdModel ad) {
        String result = decrypt_string.decrypt(new int[]{29625});
        if (ad == null) {
            return result;
        }

        ReportInfo report = ad.getReportInfo();
        String name = null;
        if (report != null) {
            name = report.getAppName();
        }

        if (TextUtils.isEmpty(name)) {
            name = ad.getTitle();
        }

        result = name;
        return result;
    }

    /**
     * Takes the first non-empty of developer name, brand name and source name, then a fixed
     * default. The ad must be non-null.
     */
    public static String getPublisherName(AdModel ad) {
        String name;

        if (ad.getReportInfo() != null && !TextUtils.isEmpty(ad.getReportInfo().getDeveloperName())) {
            name = ad.getReportInfo().getDeveloperName();
        } else if (!TextUtils.isEmpty(ad.getBrandName())) {
            name = ad.getBrandName();
        } else if (!TextUtils.isEmpty(ad.getSourceName())) {
            name = ad.getSourceName();
        } else {
            name = decrypt_string.decrypt(new int[]{47383});
        }

        return name;
    }

    /**
     * Takes the source name, then the description, then a fixed default. The ad must be non-null.
     */
    public static String getFallbackName(AdModel ad) {
        String name;

        if (!TextUtils.isEmpty(ad.getSourceName())) {
            name = ad.getSourceName();
        } else if (!TextUtils.isEmpty(ad.getDescription())) {
            name = ad.getDescription();
        } else {
            name = decrypt_string.decrypt(new int[]{62659});
        }

        return name;
    }

    /**
     * Reads a system property, inserts the default locale's language and country after the last
     * occurrence of a fixed separator, and escapes every character outside printable ASCII. An
     * exception during the read substitutes a fixed text. A null property returns a fixed text
     * with no editing.
     */
    public static String getEscapedHttpAgent() {
        String encrypt2 = decrypt_string.decrypt(new int[]{45820, 148, 136, 136, 140, 210, 157, 155, 153, 146, 136});
        String raw;
        try {
            raw = System.getProperty(encrypt2);
        } catch (Exception e) {
            String encrypt3 = decrypt_string.decrypt(new int[]{17066, 223, 196, 225, 196, 197, 221});
            raw = encrypt3;
        }

        StringBuilder result = new StringBuilder();
        if (raw == null) {
            String encrypt3 = decrypt_string.decrypt(new int[]{43216});
            return encrypt3;
        }

        String encrypt4 = decrypt_string.decrypt(new int[]{6509, 86});
        // The split falls just after the first character of the last match. Without a match the
        // text keeps its original form.
        int index = raw.lastIndexOf(encrypt4);
        if (index != -1 && raw.length() > index) {
            String head = raw.substring(0, index + 1);
            String tail = raw.substring(index + 1);
            String encrypt5 = decrypt_string.decrypt(new int[]{52959, 255});
            String encrypt7 = decrypt_string.decrypt(new int[]{46398, 19});
            // Locale language and country inserted after the last separator
            String encrypt9 = encrypt5 + Locale.getDefault().getLanguage() + encrypt7 + Locale.getDefault().getCountry() + encrypt4;
            raw = head.concat(encrypt9).concat(tail);
        }

        int len = raw.length();
        // Codes 32 through 126 are kept. Any other char, including tabs and non-ASCII letters, is
        // replaced by its numeric code formatted with a fixed pattern, as in escapeNonPrintable.
        for (int i = 0; i < len; i++) {
            char c = raw.charAt(i);
            if (c > 31 && c < 127) {
                result.append(c);
            } else {
                String encrypt10 = decrypt_string.decrypt(new int[]{27223, 11, 34, 114, 103, 99, 47});
                String hex = String.format(encrypt10, (int) c);
                result.append(hex);
            }
        }

        return result.toString();
    }

    /**
     * Current user-agent text, empty at start. refreshUserAgent fills it from the store, and
     * saveUserAgent replaces it with a fresh reading.
     */
    private static volatile String userAgent = "";

    /**
     * Returns the cached value when it is set. Otherwise the empty value is handed to
     * UserAgentFallback.resolve, and the result is not stored here.
     */
    public static String getCachedUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        return UserAgentFallback.resolve(userAgent);
    }

    /**
     * Loads the stored user agent into userAgent. The stored form is a JSON object with a string
     * field and a long time field. With no stored agent, saveUserAgent runs on the calling thread.
     * When the stored agent is older than the age below, it is returned now and refreshed on a
     * pool thread. A malformed entry or missing field throws, the error is swallowed, and the
     * current userAgent is returned.
     */
    public static String refreshUserAgent() {

        try {
            SharedConfigStore cacheUA = SharedConfigStore.getInstance();
            String encrypt2 = decrypt_string.decrypt(new int[]{17620, 167, 176, 191, 139, 184, 187, 183, 181, 184, 139, 163, 177, 182, 139, 161, 181});
            String encrypt3 = decrypt_string.decrypt(new int[]{20604});
            String encrypt4 = cacheUA.getStringPref(encrypt2, encrypt3);
            long savedTime = 0;
            String savedAgent = null;

            if (!TextUtils.isEmpty(encrypt4)) {
                JSONObject uaJson = new JSONObject(encrypt4);
                String encrypt5 = decrypt_string.decrypt(new int[]{42584, 46, 57, 52, 45, 61});
                savedAgent = uaJson.getString(encrypt5);
                String encrypt6 = decrypt_string.decrypt(new int[]{34677, 1, 28, 24, 16});
                savedTime = uaJson.getLong(encrypt6);
                userAgent = savedAgent;
            }

            if (TextUtils.isEmpty(savedAgent)) {
                saveUserAgent();
            } else {
                // Refresh in the background once the stored value is older than three days
                if (System.currentTimeMillis() - savedTime > 259200000L) {
                    String encrypt7 = decrypt_string.decrypt(new int[]{6594, 182, 182, 239, 181, 167, 160, 183, 163});
                    PoolConfig.execute(new NamedTask(encrypt7) {
                        @Override
                        public void run() {
                            saveUserAgent();
                        }
                    });
                }
            }

        } catch (Throwable e) {
        }

        return userAgent;
    }

    /**
     * Reads and stores the user agent. Below API 17 it comes from a web view, which must be
     * created on the main thread. Off the main thread that work is posted there, and the posted
     * task stores its own result. Both sub-branches return before the store write below, which
     * only the API 17+ path reaches. Failures are swallowed and leave the previous value.
     */
    private static void saveUserAgent() {

        try {
            if (Build.VERSION.SDK_INT < 17) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    userAgent = escapeNonPrintable(new SSWebView(AdSdkContext.getContext()).getUserAgentString());
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                userAgent = escapeNonPrintable(new SSWebView(AdSdkContext.getContext()).getUserAgentString());
                                SharedConfigStore cacheUA = SharedConfigStore.getInstance();
                                String encrypt2 = decrypt_string.decrypt(new int[]{26431, 76, 91, 84, 96, 83, 80, 92, 94, 83, 96, 72, 90, 93, 96, 74, 94});
                                cacheUA.putTimedString(encrypt2, userAgent);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                return;
            } else {
                // WebSettings.getDefaultUserAgent, available from API 17, needs no web view
                // instance.
                userAgent = escapeNonPrintable(WebSettings.getDefaultUserAgent(AdSdkContext.getContext()));
            }

            SharedConfigStore cacheUA = SharedConfigStore.getInstance();
            String encrypt3 = decrypt_string.decrypt(new int[]{25927, 52, 35, 44, 24, 43, 40, 36, 38, 43, 24, 48, 34, 37, 24, 50, 38});

            cacheUA.putTimedString(encrypt3, userAgent);
        } catch (Throwable e) {
        }
    }

    /**
     * Keeps printable ASCII (codes 32 to 126) and replaces every other char with its code
     * formatted by a fixed pattern. Null or empty text gives a fixed text. Example: in "a\tb" only
     * the tab, code 9, is replaced.
     */
    public static String escapeNonPrintable(String text) {
        if (TextUtils.isEmpty(text)) {
            String encrypt2 = decrypt_string.decrypt(new int[]{11423});
            return encrypt2;
        }

        StringBuilder result = new StringBuilder();
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c > 31 && c < 127) {
                result.append(c);
            } else {
                String encrypt3 = decrypt_string.decrypt(new int[]{21786, 70, 111, 63, 42, 46, 98});
                String hex = String.format(encrypt3, (int) c);
                result.append(hex);
            }
        }

        return result.toString();
    }

    /**
     * A random version-4 UUID in its 36-character text form, new on every call.
     */
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();

        return uuid;
    }

    /**
     * Filled lazily by getPackageName2; volatile so other threads see the value once it is set.
     */
    private static volatile String packageName;

    /**
     * Caches the host package name after the first successful read. While the SDK context is null,
     * or the read throws and is logged, it returns the current value (null at first) and tries
     * again on the next call.
     */
    @HungeonFlag
    public static String getPackageName2() {

        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }

        if (AdSdkContext.getContext() != null) {
            try {
                packageName = AdSdkContext.getContext().getPackageName();
            } catch (Throwable e) {
                String encrypt2 = decrypt_string.decrypt(new int[]{30647, 227, 216, 216, 219, 226, 195, 222, 219, 196});
                String encrypt3 = decrypt_string.decrypt(new int[]{22940, 200, 243, 243, 240, 201, 232, 245, 240, 239, 188, 251, 249, 232, 204, 253, 255, 247, 253, 251, 249, 210, 253, 241, 249, 188, 232, 244, 238, 243, 235, 239, 188, 249, 228, 255, 249, 236, 232, 245, 243, 242, 188, 166});
                LogUtils.debug(encrypt2, encrypt3, e);
            }
        }

        return packageName;
    }

    /**
     * Both fields are filled by a single package lookup in either getter below, so the first call
     * to one also serves the other.
     */
    private static volatile String versionCode;
    private static volatile String versionName;

    /**
     * Returns the version code as text. The lookup runs only while the field is empty and the SDK
     * context exists. A failed lookup is logged and leaves the field null, so it is retried next
     * time.
     */
    public static String getVersionCodeString() {

        if (TextUtils.isEmpty(versionCode) && AdSdkContext.getContext() != null) {
            try {
                String packageName = getPackageName2();
                PackageInfo info = AdSdkContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(info.versionCode);
                versionName = info.versionName;
            } catch (Throwable e) {
                String encrypt2 = decrypt_string.decrypt(new int[]{3810, 182, 141, 141, 142, 183, 150, 139, 142, 145});
                String encrypt3 = decrypt_string.decrypt(new int[]{40677, 177, 138, 138, 137, 176, 145, 140, 137, 150, 197, 130, 128, 145, 179, 128, 151, 150, 140, 138, 139, 166, 138, 129, 128, 197, 145, 141, 151, 138, 146, 150, 197, 128, 157, 134, 128, 149, 145, 140, 138, 139, 197, 223});
                LogUtils.debug(encrypt2, encrypt3, e);
            }
        }
        return versionCode;
    }

    /**
     * Mirror of getVersionCodeString, keyed on versionName. An app whose version name is null
     * repeats the lookup on every call.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName) && AdSdkContext.getContext() != null) {
            try {
                String packageName = getPackageName2();
                PackageInfo info = AdSdkContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(info.versionCode);
                versionName = info.versionName;
            } catch (Throwable e) {
                String encrypt2 = decrypt_string.decrypt(new int[]{60732, 104, 83, 83, 80, 105, 72, 85, 80, 79});
                String encrypt3 = decrypt_string.decrypt(new int[]{65431, 195, 248, 248, 251, 194, 227, 254, 251, 228, 183, 240, 242, 227, 193, 242, 229, 228, 254, 248, 249, 217, 246, 250, 242, 183, 227, 255, 229, 248, 224, 228, 183, 242, 239, 244, 242, 231, 227, 254, 248, 249, 183, 173});
                LogUtils.debug(encrypt2, encrypt3, e);
            }
        }
        return versionName;
    }

    /**
     * A cached value that is empty or equal to the fixed default is treated as unset. In that case
     * the store is read again on every call until it holds something else.
     */
    public static String getSettingString() {
        boolean isEmpty = TextUtils.isEmpty(cachedSettingValue);
        String encrypt2 = decrypt_string.decrypt(new int[]{51072, 176});

        if (!isEmpty && !cachedSettingValue.equals(encrypt2)) {
            return cachedSettingValue;
        }

        SharedConfigStore cacheSetting = SharedConfigStore.getInstance();
        String encrypt3 = decrypt_string.decrypt(new int[]{56916, 32, 59, 32, 53, 56, 11, 57, 49, 57, 59, 38, 45});
        cachedSettingValue = cacheSetting.getStringPref(encrypt3, encrypt2);

        return cachedSettingValue;
    }

    /**
     * Scans a fixed file line by line for the first line containing the key. That line is split by
     * a fixed pattern, and the second part is logged and returned. No match gives null. A matching
     * line with no second part throws; like any read error, that is printed and gives null. The
     * readers are closed on every path.
     */
    public static String readValueFromFile(Context context, String key) {
        String encrypt3 = decrypt_string.decrypt(new int[]{40666, 245, 170, 168, 181, 185, 245, 183, 191, 183, 179, 180, 188, 181});

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(encrypt3);
            bufferedReader = new BufferedReader(fileReader, 4096);
            String line;
            do {
                line = bufferedReader.readLine();
            } while (line != null && !line.contains(key));

            if (line == null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
                return null;
            }

            String encrypt5 = decrypt_string.decrypt(new int[]{23639, 11, 36, 124});
            String[] parts = line.split(encrypt5);

            String encrypt7 = decrypt_string.decrypt(new int[]{22139, 47, 20, 20, 23, 46, 15, 18, 23, 8});
            String encrypt8 = decrypt_string.decrypt(new int[]{63568, 55, 53, 36, 4, 63, 36, 49, 60, 29, 53, 61, 63, 34, 41, 112, 109, 112});
            LogUtils.info(encrypt7, encrypt8 + parts[1]);
            String value = parts[1];

            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
            try {
                fileReader.close();
            } catch (Exception e) {
            }

            return value;
        } catch (Throwable e) {
            e.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception closeError) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception closeError) {
                }
            }
        }

        return null;
    }

    /**
     * From API 17 this is Runtime.availableProcessors. Older devices count the entries of a fixed
     * directory whose names fully match a fixed pattern. A missing directory, a failed listing or
     * any error gives 0.
     */
    public static int getCpuCount() {
        int count = 0;

        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 0);
        }

        String encrypt2 = decrypt_string.decrypt(new int[]{22619, 116, 40, 34, 40, 116, 63, 62, 45, 50, 56, 62, 40, 116, 40, 34, 40, 47, 62, 54, 116, 56, 43, 46, 116});
        try {
            File dir = new File(encrypt2);
            if (dir.exists()) {
                File[] files;
                files = dir.listFiles(new FilenameFilter() {
                    private Pattern cpuPattern = Pattern.compile(decrypt_string.decrypt(new int[]{55408, 46, 19, 0, 5, 43, 64, 93, 73, 45, 91, 84}));

                    @Override
                    public boolean accept(File dir, String filename) {
                        return cpuPattern.matcher(filename).matches();
                    }
                });

                if (files != null) {
                    count = Math.max(files.length, 0);
                }

            }
        } catch (Throwable e) {
        }

        return count;
    }

    /**
     * Caches only a positive stored value, so a stored 0 or negative number is read from the store
     * again on every call. getPreloadLimit and getCacheLimit below follow the same rule with their
     * own keys.
     */
    public static int getRetryLimit() {

        if (cachedIntB > 0) {
            return cachedIntB;
        }
        SharedConfigStore cacheRetry = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{26989, 14, 29, 24, 50, 14, 3, 25});
        cachedIntB = cacheRetry.getIntPref(encrypt2, 0);
        return cachedIntB;
    }

    public static int getPreloadLimit() {

        if (cachedIntA > 0) {
            return cachedIntA;
        }
        SharedConfigStore cachePreload = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{40908, 175, 188, 185, 147, 161, 173, 180, 147, 170, 190, 169, 189});
        cachedIntA = cachePreload.getIntPref(encrypt2, 0);
        return cachedIntA;
    }

    public static int getCacheLimit() {

        if (cachedIntC > 0) {
            return cachedIntC;
        }
        SharedConfigStore cacheClean = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{59928, 123, 104, 109, 71, 117, 113, 118, 71, 126, 106, 125, 105});
        cachedIntC = cacheClean.getIntPref(encrypt2, 0);
        return cachedIntC;
    }

    /**
     * Reads count files and returns the largest value found. Each path is a fixed prefix, the
     * index and a fixed suffix, for indices count-1 down to 0, and each file's first line is
     * parsed as an int. The maximum starts at 0, so negative values never win and no readable file
     * gives 0. An unreadable file or non-numeric line is logged and skipped. Example: count 3 with
     * values 4, 9 and 7 gives 9.
     */
    public static int readMaxLogIndex(int count) {
        int maxValue = 0;

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        // Pre-decrement means the body sees count-1 first and stops after index 0. A count of 0 or
        // less reads nothing.
        while (--count >= 0) {
            try {
                String encrypt2 = decrypt_string.decrypt(new int[]{3737, 182, 234, 224, 234, 182, 253, 252, 239, 240, 250, 252, 234, 182, 234, 224, 234, 237, 252, 244, 182, 250, 233, 236, 182, 250, 233, 236});
                StringBuilder pathBuilder = new StringBuilder(encrypt2);
                pathBuilder.append(count);
                String encrypt3 = decrypt_string.decrypt(new int[]{54411, 164, 232, 251, 254, 237, 249, 238, 250, 164, 232, 251, 254, 226, 229, 237, 228, 212, 230, 234, 243, 212, 237, 249, 238, 250});
                pathBuilder.append(encrypt3);
                String encrypt4 = pathBuilder.toString();
                fileReader = new FileReader(encrypt4);
                bufferedReader = new BufferedReader(fileReader);
                String line = bufferedReader.readLine();
                int value = Integer.parseInt(line);
                if (value > maxValue) {
                    maxValue = value;
                }
                try {
                    bufferedReader.close();
                    fileReader.close();
                } catch (Exception closeError) {
                }
            } catch (Throwable e) {
                String encrypt4 = decrypt_string.decrypt(new int[]{27147, 95, 100, 100, 103, 94, 127, 98, 103, 120});
                try {
                    LogUtils.error(encrypt4, e.getMessage());
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }

                        if (fileReader != null) {
                            fileReader.close();
                        }
                    } catch (Exception closeError) {
                    }
                }
            }
        }

        return maxValue;
    }

    /**
     * Same file scan as readMaxLogIndex, but keeps the smallest value, with 0 standing for no
     * value yet. Example: values 5, 3 and 8 in read order give 5, then 3, then 3. Because 0 is
     * also that marker, any value read after a 0 replaces it, and no readable file gives 0.
     */
    public static int readMinLogIndex(int count) {
        int minValue = 0;

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        while (--count >= 0) {
            try {
                String encrypt2 = decrypt_string.decrypt(new int[]{51022, 97, 61, 55, 61, 97, 42, 43, 56, 39, 45, 43, 61, 97, 61, 55, 61, 58, 43, 35, 97, 45, 62, 59, 97, 45, 62, 59});
                StringBuilder pathBuilder = new StringBuilder(encrypt2);
                pathBuilder.append(count);
                String encrypt3 = decrypt_string.decrypt(new int[]{24574, 209, 157, 142, 139, 152, 140, 155, 143, 209, 157, 142, 139, 151, 144, 152, 145, 161, 147, 151, 144, 161, 152, 140, 155, 143});
                pathBuilder.append(encrypt3);
                String encrypt4 = pathBuilder.toString();
                fileReader = new FileReader(encrypt4);
                bufferedReader = new BufferedReader(fileReader);
                String line = bufferedReader.readLine();
                int value = Integer.parseInt(line);
                if (value < minValue || minValue == 0) {
                    minValue = value;
                }
                try {
                    bufferedReader.close();
                    fileReader.close();
                } catch (Exception closeError) {
                }
            } catch (Throwable e) {
                String encrypt4 = decrypt_string.decrypt(new int[]{987, 143, 180, 180, 183, 142, 175, 178, 183, 168});
                try {
                    LogUtils.error(encrypt4, e.getMessage());
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }

                        if (fileReader != null) {
                            fileReader.close();
                        }
                    } catch (Exception closeError) {
                    }
                }
            }
        }

        return minValue;
    }

    /**
     * Same positive-only caching as getRetryLimit, for a long setting.
     */
    public static long getMaxDiskCache(Context context) {

        if (cachedLongA > 0) {
            return cachedLongA;
        }
        SharedConfigStore cacheMaxDisk = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{53500, 149, 146, 136, 153, 142, 146, 157, 144, 163, 143, 136, 147, 142, 157, 155, 153});
        cachedLongA = cacheMaxDisk.getLongPref(encrypt2, 0L);
        return cachedLongA;
    }

    /**
     * Total size of the data partition, computed as block count times block size. The long getters
     * are used from API 18 and the int getters before that. Any failure gives 0.
     */
    public static long getTotalStorageBytes() {
        long totalBytes = 0;

        try {
            File dataDir = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDir.getPath());
            long totalBlocks, blockSize;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();
            } else {
                blockSize = statFs.getBlockSize();
                totalBlocks = statFs.getBlockCount();
            }
            totalBytes = totalBlocks * blockSize;
        } catch (Throwable e) {
            totalBytes = 0;
        }
        return totalBytes;
    }

    /**
     * Same positive-only caching under its own key.
     */
    public static long getCachedLongB(Context context) {

        if (cachedLongB > 0) {
            return cachedLongB;
        }
        SharedConfigStore cacheX = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{58244, 226, 246, 225, 225, 219, 247, 240, 235, 246, 229, 227, 225});
        cachedLongB = cacheX.getLongPref(encrypt2, 0L);

        return cachedLongB;
    }

    /**
     * Backed by cachedLongD, with the same positive-only caching.
     */
    public static long getCachedLongC(Context context) {

        if (cachedLongD > 0) {
            return cachedLongD;
        }
        SharedConfigStore cacheY = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{4633, 106, 125, 122, 120, 107, 125, 70, 106, 109, 118, 107, 120, 126, 124});
        cachedLongD = cacheY.getLongPref(encrypt2, 0L);

        return cachedLongD;
    }

    /**
     * Total size of the volume holding the app's external files directory, computed only while the
     * storage state equals a fixed value; otherwise 0. A null directory or a StatFs failure is
     * caught, logged and also gives 0. The int getters are used, but both values are widened to
     * long before multiplying.
     */
    public static long getExternalStorageSize() {
        long totalBytes = 0;

        try {
            if (isStorageStateMatch()) {
                File dir = AdSdkContext.getContext().getExternalFilesDir(null);
                StatFs statFs = new StatFs(dir.getPath());
                long blockSize = statFs.getBlockSize();
                long totalBlocks = statFs.getBlockCount();
                totalBytes = totalBlocks * blockSize;
            }
        } catch (Throwable e) {
            String encrypt2 = decrypt_string.decrypt(new int[]{56405, 1, 58, 58, 57, 0, 33, 60, 57, 38});
            LogUtils.error(encrypt2, e.getMessage());
        }
        return totalBytes;
    }

    /**
     * Compares a fixed state string with the state StorageUtils reports. A failed read counts as
     * no match.
     */
    private static boolean isStorageStateMatch() {
        boolean matches = false;
        String encrypt2 = decrypt_string.decrypt(new int[]{1297, 124, 126, 100, 127, 101, 116, 117});

        try {
            matches = encrypt2.equals(StorageUtils.getStorageState());
        } catch (Throwable e) {
            matches = false;
        }

        return matches;
    }

    /**
     * Unlike the other cached getters, this uses -1 as the unset marker. Any non-negative value, 0
     * included, is cached after one read. A store that yields -1 is read again each time.
     */
    public static int getCachedIntB(Context context) {

        if (cachedIntD >= 0) {
            return cachedIntD;
        }
        SharedConfigStore cacheZ = SharedConfigStore.getInstance();
        String encrypt2 = decrypt_string.decrypt(new int[]{4825, 176, 170, 134, 171, 182, 182, 173});
        cachedIntD = cacheZ.getIntPref(encrypt2, -1);

        return cachedIntD;
    }

    /**
     * True when either of two fixed paths exists; the second is checked only when the first is
     * missing. A failed check gives false.
     */
    public static boolean hasRootMarker() {
        String encrypt2 = decrypt_string.decrypt(new int[]{23628, 99, 63, 53, 63, 56, 41, 33, 99, 46, 37, 34, 99, 63, 57});
        String encrypt3 = decrypt_string.decrypt(new int[]{18326, 185, 229, 239, 229, 226, 243, 251, 185, 238, 244, 255, 248, 185, 229, 227});

        try {
            File file1 = new File(encrypt2);
            if (!file1.exists()) {
                File file2 = new File(encrypt3);
                if (!file2.exists()) {
                    return false;
                }
            }

            return true;
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Builds an event map: always the duration, the ad id when it is non-empty, and the primary
     * video's resolution and size when the ad has one. A dimension entry from playInfo is then
     * added through putVersionInfo. A null ad leaves only the duration and the playInfo entry.
     */
    public static Map<String, Object> buildTrackParams(long duration, AdModel ad, VideoInfo2 playInfo) {
        Map<String, Object> params = new HashMap<>();

        String encrypt2 = decrypt_string.decrypt(new int[]{60198, 80, 79, 66, 67, 73, 121, 85, 82, 71, 84, 82, 121, 66, 83, 84, 71, 82, 79, 73, 72});
        params.put(encrypt2, duration);
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.getAdId())) {
                String adId = ad.getAdId();
                String encrypt3 = decrypt_string.decrypt(new int[]{48480, 3, 18, 5, 1, 20, 9, 22, 5, 63, 9, 4});
                params.put(encrypt3, adId);
            }
            VideoInfo2 videoInfo = VideoInfoWrapper.getOrCreatePrimaryVideo(ad);
            if (videoInfo != null) {
                String resolution = videoInfo.getResolution();
                String encrypt4 = decrypt_string.decrypt(new int[]{54729, 191, 160, 173, 172, 166, 150, 187, 172, 186, 166, 165, 188, 189, 160, 166, 167});
                params.put(encrypt4, resolution);
                long totalSize = videoInfo.getTotalSize();
                String encrypt6 = decrypt_string.decrypt(new int[]{8649, 191, 160, 173, 172, 166, 150, 186, 160, 179, 172});
                params.put(encrypt6, totalSize);
            }
        }
        putVersionInfo(params, playInfo);
        return params;
    }

    /**
     * Map for a video event of a non-null ad. It holds the id and load time, and the primary
     * video's size, resolution and buffer size when present. An unfinished load also gets the
     * error code and message. An empty message is replaced by a fixed text, so that field is never
     * blank.
     */
    public static Map<String, Object> buildVideoParams(boolean completed, AdModel ad, long duration, long errorCode, String errorMessage) {
        Map<String, Object> params = new HashMap<>();

        String adId = ad.getAdId();
        String encrypt6 = decrypt_string.decrypt(new int[]{2856, 75, 90, 77, 73, 92, 65, 94, 77, 119, 65, 76});
        params.put(encrypt6, adId);

        long loadTime = duration;
        String encrypt7 = decrypt_string.decrypt(new int[]{36010, 198, 197, 203, 206, 245, 222, 195, 199, 207});
        params.put(encrypt7, loadTime);

        VideoInfo2 videoInfo = VideoInfoWrapper.getOrCreatePrimaryVideo(ad);
        if (videoInfo != null) {
            long totalSize = videoInfo.getTotalSize();
            String encrypt9 = decrypt_string.decrypt(new int[]{9204, 130, 157, 144, 145, 155, 171, 135, 157, 142, 145});
            params.put(encrypt9, totalSize);

            String resolution = videoInfo.getResolution();
            String encrypt11 = decrypt_string.decrypt(new int[]{25557, 163, 188, 177, 176, 186, 138, 167, 176, 166, 186, 185, 160, 161, 188, 186, 187});
            params.put(encrypt11, resolution);

            // From API 23 the video's own buffer size is reported; older devices report the total
            // size in its place.
            final long bufferSize = Build.VERSION.SDK_INT >= 23 ? (long) videoInfo.getBufferSize() : videoInfo.getTotalSize();
            String encrypt12 = decrypt_string.decrypt(new int[]{20562, 36, 59, 54, 55, 61, 13, 34, 32, 55, 62, 61, 51, 54, 13, 33, 59, 40, 55});
            params.put(encrypt12, bufferSize);
        }

        if (!completed) {
            long code = errorCode;
            String encrypt14 = decrypt_string.decrypt(new int[]{29270, 51, 36, 36, 57, 36, 9, 53, 57, 50, 51});
            params.put(encrypt14, code);

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = decrypt_string.decrypt(new int[]{29759, 74, 81, 84, 81, 80, 72, 81});
            }
            String message = errorMessage;
            String encrypt15 = decrypt_string.decrypt(new int[]{57646, 75, 92, 92, 65, 92, 113, 67, 75, 93, 93, 79, 73, 75});
            params.put(encrypt15, message);
        }

        return params;
    }

    /**
     * Same shape as buildVideoParams without the video fields: the id and load time, plus the
     * error code and message (defaulted when empty) when not completed.
     */
    public static Map<String, Object> buildEndCardParams(boolean completed, AdModel ad, long duration, long errorCode, String errorMessage) {
        Map<String, Object> params = new HashMap<>();

        String adId = ad.getAdId();
        String encrypt6 = decrypt_string.decrypt(new int[]{27801, 250, 235, 252, 248, 237, 240, 239, 252, 198, 240, 253});
        params.put(encrypt6, adId);

        long loadTime = duration;
        String encrypt7 = decrypt_string.decrypt(new int[]{52700, 176, 179, 189, 184, 131, 168, 181, 177, 185});
        params.put(encrypt7, loadTime);

        if (!completed) {
            long code = errorCode;
            String encrypt9 = decrypt_string.decrypt(new int[]{2965, 240, 231, 231, 250, 231, 202, 246, 250, 241, 240});
            params.put(encrypt9, code);

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = decrypt_string.decrypt(new int[]{56160, 21, 14, 11, 14, 15, 23, 14});
            }
            String message = errorMessage;
            String encrypt10 = decrypt_string.decrypt(new int[]{48329, 172, 187, 187, 166, 187, 150, 164, 172, 186, 186, 168, 174, 172});
            params.put(encrypt10, message);
        }

        return params;
    }

    /**
     * Play-event map for a non-null ad: the id, the start time, the primary video's size and
     * resolution when present, then putVersionInfo.
     */
    public static Map<String, Object> buildPlayParams(AdModel ad, long startTime, VideoInfo2 playInfo) {
        Map<String, Object> params = new HashMap<>();

        String adId = ad.getAdId();
        String encrypt2 = decrypt_string.decrypt(new int[]{21445, 166, 183, 160, 164, 177, 172, 179, 160, 154, 172, 161});
        params.put(encrypt2, adId);

        long startTs = startTime;
        String encrypt3 = decrypt_string.decrypt(new int[]{45168, 18, 5, 22, 22, 21, 2, 3, 47, 4, 25, 29, 21});
        params.put(encrypt3, startTs);

        VideoInfo2 videoInfo = VideoInfoWrapper.getOrCreatePrimaryVideo(ad);
        if (videoInfo != null) {
            long totalSize = videoInfo.getTotalSize();
            String encrypt5 = decrypt_string.decrypt(new int[]{7343, 217, 198, 203, 202, 192, 240, 220, 198, 213, 202});
            params.put(encrypt5, totalSize);
            String resolution = videoInfo.getResolution();
            String encrypt7 = decrypt_string.decrypt(new int[]{10781, 107, 116, 121, 120, 114, 66, 111, 120, 110, 114, 113, 104, 105, 116, 114, 115});
            params.put(encrypt7, resolution);
        }
        putVersionInfo(params, playInfo);
        return params;
    }

    /**
     * Adds a text built from playInfo's width and height with a fixed format in the default
     * locale. This happens only when the map lacks that key and playInfo is non-null, so a value
     * put earlier under the same key wins. Formatting errors are swallowed.
     */
    private static void putVersionInfo(Map<String, Object> map, VideoInfo2 playInfo) {
        String encrypt2 = decrypt_string.decrypt(new int[]{26547, 197, 218, 215, 214, 220, 236, 193, 214, 192, 220, 223, 198, 199, 218, 220, 221});
        if (!map.containsKey(encrypt2) && playInfo != null) {
            try {
                int width = playInfo.getWidth();
                int height = playInfo.getHeight();
                Locale locale = Locale.getDefault();

                String encrypt3 = decrypt_string.decrypt(new int[]{33908, 81, 16, 163, 81, 16});
                String encrypt4 = String.format(locale, encrypt3, width, height);
                map.put(encrypt2, encrypt4);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Compiles a fixed pattern on each call and reports whether it occurs anywhere in the text;
     * this is find, not a full match. Null text or any failure gives false.
     */
    public static boolean matchesPattern(String text) {
        String encrypt2 = decrypt_string.decrypt(new int[]{902, 221, 85382, 171, 105507, 219});

        try {
            Pattern pattern = Pattern.compile(encrypt2);
            Matcher matcher = pattern.matcher(text);

            if (matcher.find()) {
                return true;
            }

            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * From API 24 this is the first locale of the context's configuration; before that, the JVM
     * default. A failure, such as a null context, is logged and gives a fixed fallback.
     */
    public static String getLanguageCode(Context context) {
        String language = null;

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                language = locale.getLanguage();
            } else {
                Locale locale = Locale.getDefault();
                language = locale.getLanguage();
            }
        } catch (Exception e) {
            String encrypt2 = decrypt_string.decrypt(new int[]{45842, 70, 125, 125, 126, 71, 102, 123, 126, 97});
            LogUtils.error(encrypt2, e.toString());
            String encrypt3 = decrypt_string.decrypt(new int[]{26404});
            language = encrypt3;
        }

        return language;
    }

    /**
     * Ads that PlayableConfig2 reports as interactive never count. Otherwise interaction types 4
     * and 5 give true and all others false. A null ad gives false.
     */
    public static boolean isDirectDownloadType(AdModel ad) {
        boolean result = false;

        if (ad == null) {
            return false;
        }

        if (PlayableConfig2.isInteractive(ad)) {
            return false;
        }

        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 5:
            case 4:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Opens the landing page and returns true only when AdOpener.open was called. The checks run
     * in order: null ad, landing disabled on the ad, then either skip flag. An empty landing URL
     * is replaced by the download fallback URL only when download info exists, its open mode is 1
     * and the fallback is non-empty. Any Throwable, including a null typeName reaching
     * mapTypeNameToCode, gives false.
     */
    public static boolean tryOpenLanding(boolean skipFirst, boolean skipSecond, AdModel ad, String typeName) {

        if (ad == null)
            return false;

        try {
            if (!ad.isLandingOpenEnabled())
                return false;

            if (skipFirst) {
                return false;
            }

            if (skipSecond) {
                return false;
            }

            String url = ad.getLandingUrl();

            if (TextUtils.isEmpty(url) && ad.getDownloadInfo() != null && ad.getDownloadInfo().getOpenMode() == 1) {

                if (!TextUtils.isEmpty(ad.getDownloadInfo().getFallbackUrl())) {
                    url = ad.getDownloadInfo().getFallbackUrl();
                }
            }

            if (!TextUtils.isEmpty(url)) {
                AdOpener.open(AdSdkContext.getContext(), url, ad, mapTypeNameToCode(typeName), typeName, null);
                return true;
            }

        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Checks the current connection against the rule that settings give for the ad's sub type.
     * Rule 1 needs Wi-Fi; 2 accepts Wi-Fi, 4G or 5G; 3 always blocks; 5 accepts Wi-Fi or 5G; any
     * other rule allows. A null ad is always allowed.
     */
    public static boolean checkNetworkAllowed(AdModel ad) {
        boolean allowed = true;

        if (ad == null) {
            return allowed;
        }

        int subType = getSubType(ad);
        int targetNetwork = AdSdkContext.getSettings().getNetworkType(subType);
        switch (targetNetwork) {
            case 1:
                allowed = NetworkUtils.isWifi(AdSdkContext.getContext());
                break;
            case 2:
                allowed = NetworkUtils.is4G(AdSdkContext.getContext()) || NetworkUtils.isWifi(AdSdkContext.getContext()) || NetworkUtils.is5G(AdSdkContext.getContext());
                break;
            case 3:
                allowed = false;
                break;
            case 5:
                allowed = NetworkUtils.isWifi(AdSdkContext.getContext()) || NetworkUtils.is5G(AdSdkContext.getContext());
                break;
            default:
                break;
        }

        return allowed;
    }

    // Returns the configured host only if it contains the expected marker, otherwise the default host.
    private static String sanitizeHeader(String host) {
        String disabledScheme;

        String encrypt2 = decrypt_string.decrypt(new int[]{44440, 249, 232, 241, 181, 249, 251, 251, 253, 235, 235, 182, 232, 249, 246, 255, 247, 244, 241, 246, 181, 235, 252, 243, 181, 236, 247, 237, 236, 241, 249, 247, 169, 182, 251, 247, 245});
        // The fallback host is returned in both rejection cases. lastValidHost gets a fixed
        // placeholder when nothing was configured, the rejected value when the marker is missing,
        // and null on acceptance.
        if (TextUtils.isEmpty(host)) {
            disabledScheme = decrypt_string.decrypt(new int[]{46955, 14, 6, 27, 31, 18});
            lastValidHost = disabledScheme;
            return encrypt2;
        }

        String encrypt3 = decrypt_string.decrypt(new int[]{12261, 132, 149, 140, 200, 132, 134, 134, 128, 150, 150});
        if (!host.contains(encrypt3)) {
            lastValidHost = host;
            return encrypt2;
        }

        lastValidHost = null;
        return host;
    }

    // Returns the configured host only if it contains the expected marker, otherwise the default host.
    private static String filterNetworkValue(String host) {
        String emptyValue;

        String encrypt2 = decrypt_string.decrypt(new int[]{46111, 115, 112, 120, 50, 126, 111, 118, 49, 111, 126, 113, 120, 112, 115, 118, 113, 50, 108, 123, 116, 50, 107, 112, 106, 107, 118, 126, 112, 50, 125, 49, 124, 112, 114, 48, 108, 122, 109, 105, 118, 124, 122, 48, 45, 48, 126, 111, 111, 64, 115, 112, 120, 48});
        // Same rule as sanitizeHeader, recorded in lastValidIp: a fixed placeholder for an empty
        // value, the rejected value when the marker is missing, and null on acceptance.
        if (TextUtils.isEmpty(host)) {
            emptyValue = decrypt_string.decrypt(new int[]{34737, 212, 220, 193, 197, 200});
            lastValidIp = emptyValue;
            return encrypt2;
        }

        String encrypt3 = decrypt_string.decrypt(new int[]{30078, 13, 27, 12, 8, 23, 29, 27, 81, 76, 81, 31, 14, 14, 33, 18, 17, 25});
        if (!host.contains(encrypt3)) {
            lastValidIp = host;
            return encrypt2;
        }

        lastValidIp = null;
        return host;
    }

    /**
     * Primary host, with NetworkHelper's parameters when available and no tracking parameters.
     */
    public static String buildUrl(String path) {
        return buildUrlWithType(path, false, 0);
    }

    /**
     * Secondary host, which is first checked by sanitizeHeader.
     */
    public static String buildSecondaryUrl(String path) {
        return buildUrlWithType(path, false, 1);
    }

    public static String buildUrl(String path, boolean withTracking) {
        return buildUrlWithType(path, withTracking, 0);
    }

    /**
     * Formats a fixed template with the host and path. The primary host is used as configured; any
     * other type goes through sanitizeHeader. When NetworkHelper is available, its common
     * parameters are appended unless tracking was requested. If it reads file content, the URL and
     * that content are passed to NetworkHelper.replaceDefault. With tracking, appendTrackingParams
     * adds its parameters last.
     */
    private static String buildUrlWithType(String path, boolean withTracking, int type) {
        String host;

        String encrypt2 = decrypt_string.decrypt(new int[]{50859, 195, 223, 223, 219, 216, 145, 132, 132, 142, 216, 142, 216});
        if (type == 0) {
            host = AdSdkContext.getSettings().getPrimaryHost();
        } else {
            host = sanitizeHeader(AdSdkContext.getSettings().getSecondaryHost());
        }

        String url = String.format(encrypt2, host, path);
        if (NetworkHelper.isAvailable()) {
            if (!withTracking) {
                url = NetworkHelper.appendParams(url);
            }

            String replacement = NetworkHelper.readFileContent(decrypt_string.decrypt(new int[]{13787, 175, 190, 168, 175, 146, 171, 245, 175, 163, 175}));
            if (replacement != null) {
                url = NetworkHelper.replaceDefault(url, replacement);
            }
        }

        if (withTracking) {
            url = appendTrackingParams(url);
        }

        return url;
    }

    /**
     * Appends three query parameters, the last being the app's version code. Any exception returns
     * the URL unchanged.
     */
    private static String appendTrackingParams(String url) {
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            String encrypt2 = decrypt_string.decrypt(new int[]{6673, 112, 120, 117});
            String encrypt3 = decrypt_string.decrypt(new int[]{1705, 152, 154, 158, 152});
            builder.appendQueryParameter(encrypt2, encrypt3);
            String encrypt4 = decrypt_string.decrypt(new int[]{29516, 40, 41, 58, 37, 47, 41, 19, 60, 32, 45, 56, 42, 35, 62, 33});
            String encrypt5 = decrypt_string.decrypt(new int[]{19226, 123, 116, 126, 104, 117, 115, 126});
            builder.appendQueryParameter(encrypt4, encrypt5);
            String encrypt6 = decrypt_string.decrypt(new int[]{3142, 48, 35, 52, 53, 47, 41, 40, 25, 37, 41, 34, 35});
            builder.appendQueryParameter(encrypt6, getVersionCodeString());
            return builder.toString();
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Builds the log-host URL. The configured log host passes through filterNetworkValue. The
     * current time is formatted with a fixed pattern in the default locale and added as a query
     * parameter. NetworkHelper's common parameters come last.
     */
    public static String buildUrlWithTimestamp() {
        String url = decrypt_string.decrypt(new int[]{17198, 70, 90, 90, 94, 93, 20, 1, 1, 11, 93});

        String host = filterNetworkValue(AdSdkContext.getSettings().getLogHost());
        url = String.format(url, host);

        SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{16246, 15, 15, 15, 15, 59, 59, 18, 18, 41, 62, 62, 27, 27, 5, 5}));
        long now = new Long(System.currentTimeMillis());
        String date = dateFormat.format(new Date(now));

        String encrypt4 = decrypt_string.decrypt(new int[]{45048, 156, 153, 140, 157, 140, 145, 149, 157});
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter(encrypt4, date)
                .toString();

        url = NetworkHelper.appendParams(url);
        return url;
    }

    /**
     * Fills a fixed template with a fixed host path and appends NetworkHelper's common parameters;
     * no settings are read.
     */
    public static String buildLogUrl() {
        String encrypt2 = decrypt_string.decrypt(new int[]{64895, 30, 15, 15, 19, 16, 24, 81, 29, 6, 11, 26, 27, 30, 17, 28, 26, 81, 17, 26, 11, 80, 12, 26, 13, 9, 22, 28, 26, 80, 77, 80, 30, 15, 15, 32, 19, 16, 24, 32, 11, 26, 12, 11, 80});
        String encrypt3 = decrypt_string.decrypt(new int[]{13277, 181, 169, 169, 173, 174, 231, 242, 242, 248, 174});
        String url = String.format(encrypt3, encrypt2);
        url = NetworkHelper.appendParams(url);
        return url;
    }

    /**
     * Runtime.maxMemory in whole mebibytes: divided by 1024 × 1024 and truncated. Example:
     * 268,435,456 bytes gives 256. Returns -1 if the read throws.
     */
    public static int getMaxMemoryMb() {
        int megabytes = -1;

        try {
            long bytes = Runtime.getRuntime().maxMemory();
            double bytesValue = (double) bytes;
            double scaled = bytesValue * 1.0;
            double divisor = 1.0 * 1024 * 1024;
            double result = scaled / divisor;
            megabytes = (int) result;
        } catch (Exception e) {
        }

        return megabytes;
    }

    /**
     * Same conversion for Runtime.freeMemory, the unused part of the current heap.
     */
    public static int getFreeMemoryMb() {
        int megabytes = -1;

        try {
            long bytes = Runtime.getRuntime().freeMemory();
            double bytesValue = (double) bytes;
            double scaled = bytesValue * 1.0;
            double divisor = 1.0 * 1024 * 1024;
            double result = scaled / divisor;
            megabytes = (int) result;
        } catch (Exception e) {

        }

        return megabytes;
    }

    /**
     * Same conversion for Runtime.totalMemory, the heap currently reserved.
     */
    public static int getTotalMemoryMb() {
        int megabytes = -1;

        try {
            long bytes = Runtime.getRuntime().totalMemory();
            double bytesValue = (double) bytes;
            double scaled = bytesValue * 1.0;
            double divisor = 1.0 * 1024 * 1024;
            double result = scaled / divisor;
            megabytes = (int) result;
        } catch (Exception e) {
        }

        return megabytes;
    }

    /**
     * If the text contains the first fixed marker, every occurrence of it is replaced; otherwise
     * the second marker is tried. Text with neither marker, like empty text, returns the fixed
     * default rather than the text itself.
     */
    public static String replaceDomain(String text) {
        String result = decrypt_string.decrypt(new int[]{54311});
        if (TextUtils.isEmpty(text)) {
            return result;
        }

        String encrypt2 = decrypt_string.decrypt(new int[]{27538, 217, 222, 222, 217});
        if (text.contains(encrypt2)) {
            String encrypt4 = decrypt_string.decrypt(new int[]{50226, 125, 98, 98, 125});
            result = text.replace(encrypt2, encrypt4);
        } else {
            String encrypt3 = decrypt_string.decrypt(new int[]{52380, 247, 240, 240, 247});
            if (text.contains(encrypt3)) {
                String encrypt4 = decrypt_string.decrypt(new int[]{50127, 160, 191, 191, 160});
                result = text.replace(encrypt3, encrypt4);
            }
        }

        return result;
    }

    /**
     * True when the two times are less than one day (86,400,000 ms) apart and fall on the same
     * local day by getDayIndex. The distance check is a cheap early exit, since a gap of a day or
     * more cannot share a day.
     */
    public static boolean isSameDay(long time1, long time2) {
        long diff = time2 - time1;
        if (diff < 1 * 24 * 60 * 60 * 1000 && diff > -1 * 24 * 60 * 60 * 1000) {
            long day1 = getDayIndex(time1);
            long day2 = getDayIndex(time2);
            return day1 == day2;
        }
        return false;
    }

    /**
     * Shifts the UTC time by the default zone's offset at that instant and counts whole days.
     * Example: an offset of +8 h (28,800,000 ms) and a time of 82,800,000 give 111,600,000 /
     * 86,400,000 = 1. Integer division rounds toward zero, so local times just before the epoch
     * also get index 0.
     */
    public static long getDayIndex(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / (1 * 24 * 60 * 60 * 1000);
    }

    // False when the app targets and runs on API 30+ without the permission checked below.
    public static boolean canQueryInstalledApps(Context context) {
        boolean missingPermission = false;

        // A null context falls back to the SDK context. If that is also null, the result is false.
        if (context == null) {
            context = AdSdkContext.getContext();
            if (context == null) {
                String encrypt2 = decrypt_string.decrypt(new int[]{4538, 202, 219, 200, 219, 215, 201, 154, 217, 213, 212, 206, 223, 194, 206, 154, 211, 201, 154, 212, 207, 214, 214});
                LogUtils.debug(encrypt2);
                return false;
            }
        }

        ApplicationInfo app = context.getApplicationInfo();
        if (app.targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30) {
            if (context.checkSelfPermission(decrypt_string.decrypt(new int[]{505, 152, 151, 157, 139, 150, 144, 157, 215, 137, 156, 139, 148, 144, 138, 138, 144, 150, 151, 215, 168, 172, 188, 171, 160, 166, 184, 181, 181, 166, 169, 184, 186, 178, 184, 190, 188, 170})) != PackageManager.PERMISSION_GRANTED) {
                missingPermission = true;
            }
        }
        String encrypt3 = decrypt_string.decrypt(new int[]{18957, 110, 108, 99, 45, 124, 120, 104, 127, 116, 45, 108, 97, 97, 45, 125, 108, 110, 102, 108, 106, 104, 45, 48, 45});
        // The result is appended to a fixed label and logged at debug level.
        encrypt3 += !missingPermission;
        LogUtils.debug(decrypt_string.decrypt(new int[]{48778, 222, 229, 229, 230, 223, 254, 227, 230, 249}), encrypt3);
        return !missingPermission;
    }

    /**
     * Absolute gap in whole days, truncated, plus one. Example: 0 ms gives "1", and 36 hours gives
     * 1 + 1 = "2".
     */
    public static String getDayDiffString(long time1, long time2) {
        time1 = Math.abs(time2 - time1);
        return String.valueOf(((int) (time1 / (24 * 60 * 60 * 1000))) + 1);
    }

    /**
     * Parses the config's value as a decimal int. A null config, a null value or non-numeric text
     * gives 0.
     */
    public static int parseIntValue(AdFetchConfig config) {
        int result = 0;

        if (config == null) {
            result = 0;
        } else {
            try {
                String value = config.getValue();
                result = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * The package name followed by a fixed suffix. A null package name becomes the text "null"
     * through string concatenation.
     */
    public static String getPackageWithSuffix() {

        String encrypt2 = decrypt_string.decrypt(new int[]{59579, 149, 212, 203, 222, 213, 218, 223, 200, 223, 208, 149, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 149, 239, 239, 228, 235, 250, 245, 252, 244, 247, 242, 245});
        String result = AdRuntimeUtils.getPackageName2() + encrypt2;

        return result;
    }

    /**
     * The target SDK level, widened to long and logged. Returns -1 when the application info
     * cannot be read, for example for a null context.
     */
    public static long getTargetSdk(Context context) {
        int version = -1;

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            version = appInfo.targetSdkVersion;

            String encrypt2 = decrypt_string.decrypt(new int[]{21640, 220, 231, 231, 228, 221, 252, 225, 228, 251});
            Object[] logArgs = {decrypt_string.decrypt(new int[]{52965, 145, 132, 151, 130, 128, 145, 182, 129, 142, 179, 128, 151, 150, 140, 138, 139, 197, 216, 197}), version};
            LogUtils.info(encrypt2, logArgs);
        } catch (Throwable e) {
        }

        return version;
    }

    /**
     * ApplicationInfo.minSdkVersion exists from API 24, so older devices, like any failure, return
     * -1.
     */
    public static long getMinSdkVersion(Context context) {
        int version = -1;

        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 24) {
                ApplicationInfo app = context.getApplicationInfo();
                version = app.minSdkVersion;

                String encrypt2 = decrypt_string.decrypt(new int[]{56984, 204, 247, 247, 244, 205, 236, 241, 244, 235});
                Object[] logArgs = {decrypt_string.decrypt(new int[]{11410, 255, 251, 252, 193, 246, 249, 196, 247, 224, 225, 251, 253, 252, 178, 175, 178}), version};
                LogUtils.info(encrypt2, logArgs);
            }
        } catch (Throwable e) {
        }

        return version;
    }

    /**
     * Class name of the activity that the package's launch intent resolves to. An empty name, a
     * package without a launch intent or one that cannot be resolved gives the fixed default,
     * because the NullPointerException is caught.
     */
    public static String getLaunchActivityName(String packageName) {
        String className = decrypt_string.decrypt(new int[]{35266});
        if (TextUtils.isEmpty(packageName)) {
            return className;
        }

        try {
            PackageManager packageManager = AdSdkContext.getContext().getPackageManager();
            className = packageManager.getLaunchIntentForPackage(packageName).resolveActivity(packageManager).getClassName();
        } catch (Exception e) {
        }

        return className;

    }

    /**
     * Copies seven values from the source bundle under fixed keys into a new bundle under other
     * fixed keys. Absent keys read as Bundle defaults (0, null, 0f or false) and are still
     * written. The first boolean is copied only in mode 0. The source bundle must be non-null.
     */
    public static Bundle copyBundleParams(int mode, Bundle bundle) {
        String encrypt3 = decrypt_string.decrypt(new int[]{22957, 206, 204, 193, 193, 207, 204, 206, 198, 242, 200, 213, 217, 223, 204, 242, 198, 200, 212, 242, 223, 200, 218, 204, 223, 201, 242, 204, 192, 194, 216, 195, 217});
        int sourceInt = bundle.getInt(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{8055, 20, 22, 27, 27, 21, 22, 20, 28, 40, 18, 15, 3, 5, 22, 40, 28, 18, 14, 40, 5, 18, 0, 22, 5, 19, 40, 25, 22, 26, 18});
        String sourceString = bundle.getString(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{58855, 132, 134, 139, 139, 133, 134, 132, 140, 184, 130, 159, 147, 149, 134, 184, 140, 130, 158, 184, 130, 149, 149, 136, 149, 184, 132, 136, 131, 130});
        int extraInt = bundle.getInt(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{13087, 124, 126, 115, 115, 125, 126, 124, 116, 64, 122, 103, 107, 109, 126, 64, 116, 122, 102, 64, 122, 109, 109, 112, 109, 64, 114, 108, 120});
        String extraString = bundle.getString(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{20866, 225, 227, 238, 238, 224, 227, 225, 233, 221, 231, 250, 246, 240, 227, 221, 233, 231, 251, 221, 240, 231, 245, 227, 240, 230, 221, 242, 240, 237, 242, 237, 241, 231});
        float ratio = bundle.getFloat(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{18652, 191, 189, 176, 176, 190, 189, 191, 183, 131, 185, 164, 168, 174, 189, 131, 183, 185, 165, 131, 170, 181, 184, 185, 179, 131, 191, 179, 177, 172, 176, 185, 168, 185, 131, 174, 185, 171, 189, 174, 184});
        boolean firstFlag = bundle.getBoolean(encrypt3);
        encrypt3 = decrypt_string.decrypt(new int[]{65262, 141, 143, 130, 130, 140, 143, 141, 133, 177, 139, 150, 154, 156, 143, 177, 133, 139, 151, 177, 135, 157, 177, 157, 139, 156, 152, 139, 156, 177, 152, 139, 156, 135, 136, 151});
        boolean secondFlag = bundle.getBoolean(encrypt3);
        Bundle result = new Bundle();

        encrypt3 = decrypt_string.decrypt(new int[]{29733, 87, 64, 82, 68, 87, 65, 122, 64, 93, 81, 87, 68, 122, 78, 64, 92, 122, 64, 87, 87, 74, 87, 122, 70, 74, 65, 64});
        result.putInt(encrypt3, extraInt);

        encrypt3 = decrypt_string.decrypt(new int[]{12297, 123, 108, 126, 104, 123, 109, 86, 108, 113, 125, 123, 104, 86, 98, 108, 112, 86, 108, 123, 123, 102, 123, 86, 100, 122, 110});
        result.putString(encrypt3, extraString);

        encrypt3 = decrypt_string.decrypt(new int[]{55846, 84, 67, 81, 71, 84, 66, 121, 67, 94, 82, 84, 71, 121, 77, 67, 95, 121, 84, 67, 81, 71, 84, 66, 121, 72, 71, 75, 67});
        result.putString(encrypt3, sourceString);

        encrypt3 = decrypt_string.decrypt(new int[]{60487, 53, 34, 48, 38, 53, 35, 24, 34, 63, 51, 53, 38, 24, 44, 34, 62, 24, 53, 34, 48, 38, 53, 35, 24, 38, 42, 40, 50, 41, 51});
        result.putInt(encrypt3, sourceInt);

        encrypt3 = decrypt_string.decrypt(new int[]{21981, 175, 184, 170, 188, 175, 185, 130, 184, 165, 169, 175, 188, 130, 182, 184, 164, 130, 175, 184, 170, 188, 175, 185, 130, 173, 175, 178, 173, 178, 174, 184});
        result.putFloat(encrypt3, ratio);

        encrypt3 = decrypt_string.decrypt(new int[]{17333, 199, 208, 194, 212, 199, 209, 234, 208, 205, 193, 199, 212, 234, 222, 208, 204, 234, 220, 198, 234, 198, 208, 199, 195, 208, 199, 234, 195, 208, 199, 220, 211, 204});
        result.putBoolean(encrypt3, secondFlag);

        if (mode == 0) {
            encrypt3 = decrypt_string.decrypt(new int[]{27032, 234, 253, 239, 249, 234, 252, 199, 253, 224, 236, 234, 249, 199, 243, 253, 225, 199, 240, 249, 235, 199, 238, 241, 252, 253, 247, 199, 251, 247, 245, 232, 244, 253, 236, 253, 199, 234, 253, 239, 249, 234, 252});
            result.putBoolean(encrypt3, firstFlag);
        }
        return result;
    }

    /**
     * Joins the values in order, with a fixed separator after every element but the last. An empty
     * array gives empty text and null gives a fixed text. Example: {4, 7} gives 4, the separator,
     * then 7.
     */
    public static String joinIntArray(int[] values) {
        if (values == null) {
            return decrypt_string.decrypt(new int[]{13797});
        }

        StringBuilder builder = new StringBuilder();
        for (int k = 0; k < values.length; k++) {
            if (k < values.length - 1) {
                String encrypt2 = decrypt_string.decrypt(new int[]{13366, 26});
                int value = values[k];
                builder.append(value + encrypt2);
            } else {
                int value = values[k];
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * Splits by a fixed regex and parses each part. The array has one slot per part, and a part
     * that is not an int leaves 0 in its slot. Empty text gives an empty array. String.split drops
     * trailing empty parts, so a trailing separator adds no slot.
     */
    public static int[] splitToIntArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return new int[0];
        }

        int[] result = null;
        String encrypt2 = decrypt_string.decrypt(new int[]{33966, 130});
        String parts[] = text.split(encrypt2);
        result = new int[parts.length];

        for (int j = 0; j < parts.length; j++) {
            try {
                int value = Integer.parseInt(parts[j]);
                result[j] = value;
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * One-shot guards for reportAdInfoOnce and registerComponents. Each flag is set before its
     * work runs, so a failed or skipped run is not retried in this process.
     */
    private static boolean preloadStarted = false;
    private static int sessionCounter = 0;
    private static boolean componentsRegistered = false;

    /**
     * Reports device feature support once per process on a pool thread. The flag is set before the
     * task is queued, so below API 23, where the task does nothing, later calls report nothing
     * either. Failures inside the task are swallowed.
     */
    public static void reportAdInfoOnce(final Context context, final AdModel ad) {
        if (preloadStarted) {
            return;
        }

        preloadStarted = true;

        String encrypt2 = decrypt_string.decrypt(new int[]{5305, 218, 209, 220, 218, 210, 230, 209, 216, 203, 221, 206, 216, 203, 220, 230, 201, 220, 203, 212, 208, 202, 202, 208, 214, 215, 230, 208, 215, 223, 214});
        PoolConfig.execute(new NamedTask(encrypt2) {
            @Override
            public void run() {

                try {
                    if (Build.VERSION.SDK_INT < 23) {
                        return;
                    }

                    // Feature names, per-feature support flags and per-feature grant flags
                    StringBuilder featureNames = new StringBuilder();
                    StringBuilder supportFlags = new StringBuilder();
                    StringBuilder grantFlags = new StringBuilder();

                    String encrypt3;
                    String flagOn = decrypt_string.decrypt(new int[]{26465, 80});
                    String flagOff = decrypt_string.decrypt(new int[]{39550, 78});

                    // Each of the six checks appends exactly one flag to both flag strings in a
                    // fixed order, so position k always describes the same feature. Names are
                    // appended only for supported features, so featureNames does not line up
                    // position by position with the flags.
                    boolean isSenarySupported = DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagSenary);
                    if (isSenarySupported) {
                        encrypt3 = decrypt_string.decrypt(new int[]{47649, 108, 72, 66, 83, 78, 81, 73, 78, 79, 68, 126});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);

                        encrypt3 = decrypt_string.decrypt(new int[]{7255, 54, 57, 51, 37, 56, 62, 51, 121, 39, 50, 37, 58, 62, 36, 36, 62, 56, 57, 121, 5, 18, 20, 24, 5, 19, 8, 22, 2, 19, 30, 24});
                        // For this feature the grant flag comes from a separate permission check.
                        // The next three features are marked granted as soon as they are
                        // supported.
                        grantFlags.append((DeviceUtils.checkPermission(context, encrypt3) ? flagOn : flagOff));
                    } else {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    }

                    boolean isQuinarySupported =
                            DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagQuinary);
                    if (!isQuinarySupported) {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    } else {
                        encrypt3 = decrypt_string.decrypt(new int[]{12994, 143, 163, 165, 167, 182, 173, 175, 167, 182, 167, 176, 157});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);
                        grantFlags.append(flagOn);
                    }

                    boolean isQuaternarySupported =
                            DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagQuaternary);
                    if (!isQuaternarySupported) {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    } else {
                        encrypt3 = decrypt_string.decrypt(new int[]{1162, 203, 233, 233, 239, 230, 239, 248, 229, 231, 239, 254, 239, 248, 213});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);
                        grantFlags.append(flagOn);
                    }

                    boolean isTertiarySupported =
                            DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagTertiary);
                    if (!isTertiarySupported) {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    } else {
                        encrypt3 = decrypt_string.decrypt(new int[]{28438, 81, 111, 100, 121, 73});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);
                        grantFlags.append(flagOn);
                    }

                    boolean isSecondarySupported =
                            DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagSecondary);
                    if (!isSecondarySupported) {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    } else {
                        encrypt3 = decrypt_string.decrypt(new int[]{48589, 142, 172, 160, 168, 191, 172, 146});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);
                        encrypt3 = decrypt_string.decrypt(new int[]{19917, 172, 163, 169, 191, 162, 164, 169, 227, 189, 168, 191, 160, 164, 190, 190, 164, 162, 163, 227, 142, 140, 128, 136, 159, 140});
                        grantFlags.append((DeviceUtils.checkPermission(context, encrypt3) ? flagOn : flagOff));

                    }

                    boolean isPrimarySupported =
                            DeviceUtils.isFeatureSupported(context, DeviceUtils.featureFlagPrimary);
                    if (!isPrimarySupported) {
                        supportFlags.append(flagOff);
                        grantFlags.append(flagOff);
                    } else {
                        encrypt3 = decrypt_string.decrypt(new int[]{47588, 180, 140, 139, 144, 139});
                        featureNames.append(encrypt3);
                        supportFlags.append(flagOn);

                        // This feature's grant flag comes from DeviceUtils.hasStoragePermission
                        // rather than a named permission.
                        grantFlags.append((DeviceUtils.hasStoragePermission(context) ? flagOn : flagOff));

                    }

                    // The three strings and two fixed entries go into the event's extra JSON,
                    // which is logged against the ad.
                    JSONObject extra = new JSONObject();

                    encrypt3 = decrypt_string.decrypt(new int[]{2330, 106, 118, 123, 99, 123, 120, 118, 127, 69, 123, 108, 123, 115, 118, 123, 120, 118, 127, 69, 114, 123, 104, 126, 109, 123, 104, 127, 69, 116, 123, 119, 127});
                    extra.put(encrypt3, featureNames.toString());

                    encrypt3 = decrypt_string.decrypt(new int[]{54889, 25, 5, 8, 16, 8, 11, 5, 12, 54, 8, 31, 8, 0, 5, 8, 11, 5, 12, 54, 1, 8, 27, 13, 30, 8, 27, 12, 54, 10, 6, 13, 12});
                    extra.put(encrypt3, supportFlags.toString());

                    encrypt3 = decrypt_string.decrypt(new int[]{43538, 98, 126, 115, 107, 115, 112, 126, 119, 77, 115, 100, 115, 123, 126, 115, 112, 126, 119, 77, 122, 115, 96, 118, 101, 115, 96, 119, 77, 115, 103, 102, 122, 77, 113, 125, 118, 119});
                    extra.put(encrypt3, grantFlags.toString());

                    encrypt3 = decrypt_string.decrypt(new int[]{12711, 215, 203, 198, 222, 198, 197, 203, 194, 248, 194, 209, 194, 201, 211});
                    String encrypt4 = decrypt_string.decrypt(new int[]{22735, 159, 131, 144, 188, 171, 164, 144, 167, 174, 189, 171, 184, 174, 189, 170, 144, 171, 170, 187, 170, 172, 187});
                    extra.put(encrypt3, encrypt4);

                    encrypt3 = decrypt_string.decrypt(new int[]{11366, 3, 11, 4, 3, 2, 3, 2, 57, 7, 2});
                    encrypt4 = decrypt_string.decrypt(new int[]{30655, 207, 211, 222, 198, 222, 221, 211, 218, 224, 203, 205, 222, 220, 212});
                    EventLogger.logEvent(ad, encrypt3, encrypt4, extra);
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Attaches an ad to an intent for another screen; a null ad is ignored. With the ad cache
     * disabled, the full ad JSON travels as an extra. Otherwise only a key travels, and the ad is
     * stored for lookup: through ComponentLookup in the main process, or as encoded JSON in a
     * CacheFactory prefs store elsewhere. parseAdFromIntent looks for both forms.
     */
    public static void putAdExtra(Intent intent, AdModel ad) {

        if (ad == null) {
            return;
        }

        if (!AdSdkContext.getSettings().isAdCacheEnabled()) {
            String adJson = ad.toJson().toString();
            String encrypt2 = decrypt_string.decrypt(new int[]{40282, 55, 47, 54, 46, 51, 5, 42, 40, 53, 57, 63, 41, 41, 5, 55, 59, 46, 63, 40, 51, 59, 54, 55, 63, 46, 59});
            intent.putExtra(encrypt2, adJson);
            return;
        }

        // The key is the hash code text followed by the unique key. Example: hash code 123 and
        // unique key "k9" give "123k9".
        String cacheKey = String.valueOf(ad.hashCode()) + ad.getUniqueKey();
        String encrypt2 = decrypt_string.decrypt(new int[]{63687, 170, 178, 171, 179, 174, 152, 183, 181, 168, 164, 162, 180, 180, 152, 170, 166, 179, 162, 181, 174, 166, 171, 170, 162, 179, 166, 152, 172, 162, 190});
        intent.putExtra(encrypt2, cacheKey);

        if (ContextUtils.isMainProcess(AdSdkContext.getContext())) {
            ComponentLookup.put(cacheKey, ad);
        } else {
            String encrypt3 = decrypt_string.decrypt(new int[]{9406, 205, 206, 225, 211, 219, 202, 223});
            PrefsHandle prefs = CacheFactory.get(encrypt3);
            String encoded = EncodeUtils.encode(ad.toJson().toString());
            prefs.put(cacheKey, encoded);
        }
    }

    /**
     * Maps each of the five page activity classes to a code that getActivityClass maps back. An
     * unknown class or null gives 0, the same code as TTWebPageActivity.
     */
    public static int getActivityType(Class activityClass) {
        if (TTWebPageActivity.class.equals(activityClass)) {
            return 0;
        } else if (TTNativePageActivity.class.equals(activityClass)) {
            return 2;
        } else if (TTVideoWebPageActivity.class.equals(activityClass)) {
            return 3;
        } else if (TTVideoScrollWebPageActivity.class.equals(activityClass)) {
            return 4;
        } else if (TTPlayableWebPageActivity.class.equals(activityClass)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of getActivityType. Any code outside 1 to 4 gives TTWebPageActivity.
     */
    public static Class getActivityClass(int type) {

        switch (type) {
            case 4:
                return TTVideoScrollWebPageActivity.class;
            case 3:
                return TTVideoWebPageActivity.class;
            case 2:
                return TTNativePageActivity.class;
            case 1:
                return TTPlayableWebPageActivity.class;
            default:
                return TTWebPageActivity.class;
        }
    }

    /**
     * Map version of putAdExtra, using the same two forms. A null ad or null map is ignored.
     */
    public static void putAdInfo(Map<String, Object> map, AdModel ad) {

        if (ad == null) {
            return;
        }

        if (map == null) {
            return;
        }

        if (!AdSdkContext.getSettings().isAdCacheEnabled()) {
            String adJson = ad.toJson().toString();
            String encrypt2 = decrypt_string.decrypt(new int[]{56824, 149, 141, 148, 140, 145, 167, 136, 138, 151, 155, 157, 139, 139, 167, 149, 153, 140, 157, 138, 145, 153, 148, 149, 157, 140, 153});
            map.put(encrypt2, adJson);
            return;
        }

        String cacheKey = String.valueOf(ad.hashCode()) + ad.getUniqueKey();
        String encrypt2 = decrypt_string.decrypt(new int[]{25938, 63, 39, 62, 38, 59, 13, 34, 32, 61, 49, 55, 33, 33, 13, 63, 51, 38, 55, 32, 59, 51, 62, 63, 55, 38, 51, 13, 57, 55, 43});
        map.put(encrypt2, cacheKey);

        if (ContextUtils.isMainProcess(AdSdkContext.getContext())) {
            ComponentLookup.put(cacheKey, ad);
        } else {
            String encrypt3 = decrypt_string.decrypt(new int[]{7726, 93, 94, 113, 67, 75, 90, 79});
            PrefsHandle prefs = CacheFactory.get(encrypt3);
            String encoded = EncodeUtils.encode(ad.toJson().toString());
            prefs.put(cacheKey, encoded);
        }
    }

    /**
     * Recovers an ad attached to an intent, trying in order: the inline JSON extra,
     * ComponentLookup by the key extra, then the encoded JSON in the prefs store. Inline JSON that
     * fails to parse is logged, and the key path is tried next. On the prefs path the entry is
     * removed in the finally block whether or not parsing succeeds, so it can be read only once. A
     * missing entry or a failed parse gives null.
     */
    public static AdModel parseAdFromIntent(Intent intent) {
        String cacheKey;
        AdModel ad;

        String encrypt2 = decrypt_string.decrypt(new int[]{53401, 205, 246, 246, 245, 204, 237, 240, 245, 234});
        if (intent == null) {
            return null;
        }

        try {
            String encrypt3 = decrypt_string.decrypt(new int[]{56901, 40, 48, 41, 49, 44, 26, 53, 55, 42, 38, 32, 54, 54, 26, 40, 36, 49, 32, 55, 44, 36, 41, 40, 32, 49, 36});
            String adJson = intent.getStringExtra(encrypt3);
            if (!TextUtils.isEmpty(adJson)) {

                ad = AdModelFactory.parse(new JSONObject(adJson));
                if (ad != null) {
                    return ad;
                }
            }
        } catch (Exception e) {
            String encrypt3 = decrypt_string.decrypt(new int[]{13351, 64, 66, 83, 106, 70, 83, 66, 85, 78, 70, 75, 106, 66, 83, 70, 7, 65, 85, 72, 74, 7, 78, 73, 83, 66, 73, 83, 7, 65, 70, 78, 75, 66, 67});
            LogUtils.debug(encrypt2, encrypt3, e);
        }

        String encrypt4 = decrypt_string.decrypt(new int[]{14549, 184, 160, 185, 161, 188, 138, 165, 167, 186, 182, 176, 166, 166, 138, 184, 180, 161, 176, 167, 188, 180, 185, 184, 176, 161, 180, 138, 190, 176, 172});
        cacheKey = intent.getStringExtra(encrypt4);
        ad = ComponentLookup.get(cacheKey, AdModel.class);
        if (ad != null) {
            return ad;
        } else {
            String encrypt5 = decrypt_string.decrypt(new int[]{12195, 208, 211, 252, 206, 198, 215, 194});
            PrefsHandle prefs = CacheFactory.get(encrypt5);
            String defaultValue = decrypt_string.decrypt(new int[]{50935});
            String stored = prefs.get(cacheKey, defaultValue);
            String json = EncodeUtils.decode(stored);
            try {
                if (TextUtils.isEmpty(json)) {
                    StringBuilder messageBuilder = new StringBuilder();
                    String encrypt6 = decrypt_string.decrypt(new int[]{23913, 14, 12, 29, 36, 8, 29, 12, 27, 0, 8, 5, 36, 12, 29, 8, 73, 15, 27, 6, 4, 73, 2, 12, 31, 8, 73, 15, 8, 0, 5, 12, 13, 73, 69, 73, 4, 13, 92});
                    messageBuilder.append(encrypt6);
                    messageBuilder.append(cacheKey);
                    String message = messageBuilder.toString();
                    LogUtils.error(encrypt2, message);
                    return null;
                }

                return AdModelFactory.parse(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
                String encrypt6 = decrypt_string.decrypt(new int[]{64213, 178, 176, 161, 152, 180, 161, 176, 167, 188, 180, 185, 152, 176, 161, 180, 245, 179, 167, 186, 184, 245, 190, 176, 163, 180, 245, 179, 180, 188, 185, 176, 177});
                LogUtils.debug(encrypt2, encrypt6, e);
            } finally {
                prefs.remove(cacheKey);
            }
        }

        return null;
    }

    /**
     * Registers the bridge handlers with RequestExecutor under fixed names, once per process. The
     * flag is set first, so a repeated call returns at once. Each handler is a new instance, and
     * the two ResultMethod names get separate instances.
     */
    public static void registerComponents() {
        if (componentsRegistered) {
            return;
        }

        componentsRegistered = true;

        RequestExecutor executor = RequestExecutor.getInstance();

        AdStatusMethod adStatusMethod = new AdStatusMethod();
        executor.register(decrypt_string.decrypt(new int[]{26036, 219, 196, 209, 218, 235, 199, 213, 199, 199, 235, 216, 221, 194, 209}), adStatusMethod);

        ViewEventMethod viewEventMethod = new ViewEventMethod();
        executor.register(decrypt_string.decrypt(new int[]{15091, 156, 131, 150, 157, 172, 158, 154, 157, 154, 146, 131, 131}), viewEventMethod);

        IntentLaunchHandler intentLaunchHandler = new IntentLaunchHandler();
        executor.register(decrypt_string.decrypt(new int[]{17927, 104, 119, 98, 105, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98}), intentLaunchHandler);

        ClientInfoMethod clientInfoMethod = new ClientInfoMethod();
        executor.register(decrypt_string.decrypt(new int[]{63543, 83, 88, 64, 89, 91, 88, 86, 83}), clientInfoMethod);

        MediaStateMethod mediaStateMethod = new MediaStateMethod();
        executor.register(decrypt_string.decrypt(new int[]{31575, 56, 39, 50, 57, 8, 36, 52, 63, 50, 58, 50}), mediaStateMethod);

        EndCardWebPage pageLoadMethod = new EndCardWebPage();
        executor.register(decrypt_string.decrypt(new int[]{28359, 168, 183, 162, 169, 152, 183, 168, 171, 174, 164, 190}), pageLoadMethod);

        TrackingMethod trackingMethod = new TrackingMethod();
        executor.register(decrypt_string.decrypt(new int[]{37781, 231, 240, 229, 250, 231, 225, 202, 240, 227, 240, 251, 225, 202, 224, 246, 253, 244, 252, 251}), trackingMethod);

        TimingMethod timingMethod = new TimingMethod();
        executor.register(decrypt_string.decrypt(new int[]{17634, 144, 135, 146, 141, 144, 150, 189, 145, 150, 131, 150, 145, 189, 151, 129, 138, 131, 139, 140}), timingMethod);

        LayoutMethod layoutMethod = new LayoutMethod();
        executor.register(decrypt_string.decrypt(new int[]{59146, 111, 100, 110, 85, 105, 107, 120, 110}), layoutMethod);

        ConfigQueryMethod configQueryMethod = new ConfigQueryMethod();
        executor.register(decrypt_string.decrypt(new int[]{24848, 115, 127, 125, 125, 127, 126, 79, 96, 127, 96, 101, 96}), configQueryMethod);

        FunctionDescPopupHandler textInfoMethod = new FunctionDescPopupHandler();
        executor.register(decrypt_string.decrypt(new int[]{27449, 93, 92, 74, 90, 102, 73, 86, 73, 76, 73}), textInfoMethod);

        PermissionPopupHandler accessPromptMethod = new PermissionPopupHandler();
        executor.register(decrypt_string.decrypt(new int[]{15456, 16, 5, 18, 13, 9, 19, 19, 9, 15, 14, 63, 16, 15, 16, 21, 16}), accessPromptMethod);

        PrivacyPopupHandler settingsMethod = new PrivacyPopupHandler();
        executor.register(decrypt_string.decrypt(new int[]{44320, 80, 82, 73, 86, 65, 67, 89, 127, 80, 79, 80, 85, 80}), settingsMethod);

        FeedbackMethod feedbackMethod = new FeedbackMethod();
        executor.register(decrypt_string.decrypt(new int[]{8009, 45, 32, 58, 37, 32, 34, 44, 22, 57, 38, 57, 60, 57}), feedbackMethod);

        TransferMethod transferMethod = new TransferMethod();
        executor.register(decrypt_string.decrypt(new int[]{19231, 123, 112, 104, 113, 115, 112, 126, 123, 64, 111, 112, 111, 106, 111}), transferMethod);

        ResultMethod resultMethodA = new ResultMethod();
        executor.register(decrypt_string.decrypt(new int[]{47100, 142, 153, 139, 157, 142, 152, 163, 157, 155, 157, 149, 146}), resultMethodA);

        ResultMethod resultMethodB = new ResultMethod();
        executor.register(decrypt_string.decrypt(new int[]{56550, 148, 131, 145, 135, 148, 130, 185, 133, 137, 136, 146, 143, 136, 147, 131}), resultMethodB);

        ClickMethod clickMethod = new ClickMethod();
        executor.register(decrypt_string.decrypt(new int[]{28361, 170, 165, 166, 186, 172, 150, 187, 172, 190, 168, 187, 173}), clickMethod);
    }

    /**
     * Adds a parameter only when the ad's item info duration equals 1 and the URL is non-empty. If
     * the URL already contains the fixed separator, the other joiner is used; otherwise the
     * separator itself. Then come a fixed name and the value: 2 while the bridge loader is
     * disabled, otherwise item info's count. Example: with the bridge disabled, the URL ends with
     * that name followed by 2.
     */
    public static String appendVideoFlag(AdModel ad, String url) {

        if (ad == null)
            return url;

        ItemInfo itemInfo = ad.getItemInfo();
        if (itemInfo == null)
            return url;

        int mode = itemInfo.getDuration();
        if (mode != 1)
            return url;

        if (TextUtils.isEmpty(url))
            return url;

        StringBuilder builder = new StringBuilder(url);

        String encrypt2 = decrypt_string.decrypt(new int[]{50572, 179});
        int index = url.indexOf(encrypt2);

        if (index != -1) {
            String encrypt3 = decrypt_string.decrypt(new int[]{3509, 147});
            builder.append(encrypt3);
        } else {
            builder.append(encrypt2);
        }

        String encrypt4 = decrypt_string.decrypt(new int[]{10989, 130, 157, 136, 131, 178, 128, 136, 153, 133, 130, 137, 208});
        builder.append(encrypt4);

        if (!AdBridgeLoader.getInstance().isEnabled()) {
            builder.append(2);
        } else {
            int level = itemInfo.getCount();
            builder.append(level);
        }

        url = builder.toString();
        return url;
    }

    /**
     * Decides whether a URL may be opened. An empty URL and a null state are let through, and
     * state 1 blocks everything else. URLs with either of two fixed prefixes pass. So do URLs not
     * starting with either web prefix, URLs without a host, and any URL while the allowlist is
     * empty. Otherwise the host must equal an entry or be a subdomain of it.
     */
    public static boolean shouldOpenUrl(String url, AtomicInteger state) {

        if (TextUtils.isEmpty(url))
            return true;

        if (state == null)
            return true;

        int stateValue = state.get();
        if (stateValue == 1) {
            return false;
        } else {

            String encrypt2 = decrypt_string.decrypt(new int[]{14179, 1, 26, 23, 6, 7, 2, 13, 0, 6});
            String encrypt3 = decrypt_string.decrypt(new int[]{39702, 120, 119, 98, 127, 96, 115, 119, 102, 102});
            if (url.startsWith(encrypt2) || url.startsWith(encrypt3)) {
                return true;
            }

            String encrypt4 = decrypt_string.decrypt(new int[]{20142, 198, 218, 218, 222, 221, 148});
            String encrypt5 = decrypt_string.decrypt(new int[]{39602, 218, 198, 198, 194, 136});
            boolean isWebUrl = url.startsWith(encrypt4) || url.startsWith(encrypt5);

            if (!isWebUrl) {
                return true;
            }

            // The allowlist is loaded lazily; loadAllowedHosts runs again on each call while the
            // set stays empty.
            if (WebUrlInterceptor.allowedSchemes.isEmpty()) {
                loadAllowedHosts();
            }

            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return true;
            }

            Set<String> allowedHosts = WebUrlInterceptor.allowedSchemes;
            if (allowedHosts.isEmpty()) {
                return true;
            }

            for (String allowed : allowedHosts) {
                if (TextUtils.isEmpty(allowed)) {
                    continue;
                }
                // An entry matches only that exact host or one of its subdomains.
                String suffix = allowed.startsWith(".") ? allowed : "." + allowed;
                // Example: the entry "example.com" matches "example.com" and "a.example.com" but
                // not "badexample.com". The entry ".example.com" matches "a.example.com" but not
                // "example.com" itself. Both comparisons ignore case, the suffix check through
                // Locale.ROOT lower-casing.
                if (host.equalsIgnoreCase(allowed) || host.toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }

            return false;
        }

    }

    /**
     * Adds each first capture group of a fixed pattern found in the configured text to the shared
     * allowlist set. Empty captures are skipped, a null config or bad pattern is swallowed, and
     * entries are only ever added here. When the config is non-empty but yields nothing, a fixed
     * entry is added. The set is then no longer empty, so shouldOpenUrl stops reloading and checks
     * hosts against that entry instead of allowing all.
     */
    public static void loadAllowedHosts() {
        String config = AdSdkContext.getSettings().getAllowedHostConfig();

        try {
            String encrypt3 = decrypt_string.decrypt(new int[]{33615, 19, 51, 19, 51, 103, 20, 46, 98, 53, 14, 98, 21, 127, 98, 118, 97, 98, 18, 100, 102, 19, 17});
            Pattern pattern = Pattern.compile(encrypt3);
            Matcher matcher = pattern.matcher(config);

            while (matcher.find()) {
                String result = matcher.group(1);
                if (TextUtils.isEmpty(result)) {
                    continue;
                }
                WebUrlInterceptor.allowedSchemes.add(result);
            }
        } catch (Throwable e) {
        }

        if (!TextUtils.isEmpty(config)) {
            if (WebUrlInterceptor.allowedSchemes.isEmpty()) {
                String encrypt4 = decrypt_string.decrypt(new int[]{12891, 62, 54, 43, 47, 34});
                WebUrlInterceptor.allowedSchemes.add(encrypt4);
            }
        }

    }

    /**
     * An intent with no data URI gets FLAG_ACTIVITY_NEW_TASK (268435456). A scheme that settings
     * mark gets 805339136, a combined set that also contains the new-task bit. Any other scheme
     * gets the new-task flag alone.
     */
    public static void applyIntentFlags(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            intent.addFlags(268435456);
            return;
        }
        String scheme = uri.getScheme();
        boolean isSpecialScheme = AdSdkContext.getSettings().isNewTaskScheme(scheme);

        if (isSpecialScheme) {
            intent.addFlags(805339136);
        } else {
            intent.addFlags(268435456);
        }
    }

    /**
     * Reads the app's label resource. An app whose label is not a resource has labelRes 0, which
     * fails the lookup and gives the fixed fallback, as does any other exception.
     */
    public static String getAppLabel(Context context) {
        String label = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            label = context.getResources().getString(labelRes);
        } catch (Exception e) {
            label = decrypt_string.decrypt(new int[]{62337});
        }

        return label;
    }

    /**
     * 1 maps to 2, 2 to 4, and 3, 4, 7 and 8 to 5; every other value, 0 included, gives 3.
     */
    public static int mapTypeToCode(int adType) {
        switch (adType) {
            case 2:
                return 4;
            case 1:
                return 2;
            case 3:
            case 4:
            case 7:
            case 8:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * Codes 3 and 4 share a label. Codes 5, 0 and any unlisted code get the default label.
     */
    public static String getTypeLabel(int adType) {
        switch (adType) {
            case 2:
                return decrypt_string.decrypt(new int[]{43546, 115, 116, 110, 127, 104, 123, 121, 110, 115, 117, 116});
            case 1:
                return decrypt_string.decrypt(new int[]{14892, 78, 77, 66, 66, 73, 94, 115, 77, 72});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{30873, 234, 233, 245, 248, 234, 241, 198, 248, 253});
            case 6:
                return decrypt_string.decrypt(new int[]{58357, 134, 129, 135, 144, 148, 152});
            case 7:
                return decrypt_string.decrypt(new int[]{1695, 237, 250, 232, 254, 237, 251, 250, 251, 192, 233, 246, 251, 250, 240});
            case 8:
                return decrypt_string.decrypt(new int[]{10144, 198, 213, 204, 204, 211, 195, 210, 197, 197, 206, 255, 201, 206, 212, 197, 210, 211, 212, 201, 212, 201, 193, 204, 255, 193, 196});
            case 9:
                return decrypt_string.decrypt(new int[]{14415, 43, 61, 46, 56, 16, 46, 43});
            default:
                return decrypt_string.decrypt(new int[]{58996, 17, 25, 22, 17, 16, 17, 16, 43, 21, 16});
        }
    }

    /**
     * Descriptions for codes 1 to 7; any other code gives null.
     */
    public static String getTypeDescription(int adType) {
        switch (adType) {
            case 1:
                return decrypt_string.decrypt(new int[]{55698, 247, 255, 240, 247, 246, 247, 246, 205, 243, 246, 205, 254, 243, 252, 246, 251, 252, 245, 226, 243, 245, 247});
            case 2:
                return decrypt_string.decrypt(new int[]{50955, 105, 106, 101, 101, 110, 121, 84, 106, 111, 84, 103, 106, 101, 111, 98, 101, 108, 123, 106, 108, 110});
            case 3:
                return decrypt_string.decrypt(new int[]{9125, 204, 203, 209, 192, 215, 196, 198, 209, 204, 202, 203, 250, 201, 196, 203, 193, 204, 203, 194, 213, 196, 194, 192});
            case 4:
                return decrypt_string.decrypt(new int[]{56305, 130, 129, 157, 144, 130, 153, 174, 144, 149, 174, 157, 144, 159, 149, 152, 159, 150, 129, 144, 150, 148});
            case 5:
                return decrypt_string.decrypt(new int[]{38485, 51, 32, 57, 57, 38, 54, 39, 48, 48, 59, 10, 60, 59, 33, 48, 39, 38, 33, 60, 33, 60, 52, 57, 10, 52, 49, 10, 57, 52, 59, 49, 60, 59, 50, 37, 52, 50, 48});
            case 6:
                return decrypt_string.decrypt(new int[]{33908, 16, 6, 21, 3, 43, 21, 16, 43, 24, 21, 26, 16, 29, 26, 19, 4, 21, 19, 17});
            case 7:
                return decrypt_string.decrypt(new int[]{14828, 158, 137, 155, 141, 158, 136, 137, 136, 179, 154, 133, 136, 137, 131, 179, 128, 141, 130, 136, 133, 130, 139, 156, 141, 139, 137});
        }

        return null;
    }

    // ---- the forms other callers use for the values above ----

    /** The ad's event tag: its type name. */
    public static String getEventTag(AdModel ad) {
        return getTypeName(ad);
    }

    /** The ad's slot type (see getAdType). */
    public static int getAdSlotType(AdModel ad) {
        return getAdType(ad);
    }

    /**
     * Same result as getAdSlotType.
     */
    public static int getSlotType(AdModel ad) {
        return getAdType(ad);
    }

    public static boolean isVideoAd(AdModel ad) {
        return AdModel.isVideoAd(ad);
    }

    /** True when the app may not write to shared storage, so a download has to go through the system. */
    public static boolean isStoragePermissionDenied(Context context) {
        return context == null || !com.bytedance.sdk.openadsdk.core.permission.AppOpsPermissionChecker
                .isPermissionGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A URL on the primary ad host. */
    public static String buildPageUrl(String path) {
        return buildUrl(path);
    }

    /** A URL on the secondary ad host. */
    public static String buildAdUrl(String path) {
        return buildSecondaryUrl(path);
    }

    /**
     * Both version-code forms return the text cached by getVersionCodeString.
     */
    public static String getVersionCode() {
        return getVersionCodeString();
    }

    public static String getAppVersionCode() {
        return getVersionCodeString();
    }

    /**
     * All three package-name forms return the value cached by getPackageName2.
     */
    public static String getPackageName() {
        return getPackageName2();
    }

    public static String getAppPackageName() {
        return getPackageName2();
    }

    public static String getHostPackageName() {
        return getPackageName2();
    }

    /**
     * Answers only with the package-query permission check; no settings are read.
     */
    public static boolean isAppStatusCheckEnabled(Context context) {
        return canQueryInstalledApps(context);
    }

    /** The channel the ad was delivered through, as text; null when the ad has none. */
    public static String getChannel(AdModel ad) {
        return ad == null || ad.getChannel() == 0 ? null : String.valueOf(ad.getChannel());
    }

    /** Whether the ad shows its end card when its video ends. */
    public static boolean shouldShowEndCard(AdModel ad) {
        return AdModel.isEndCard(ad);
    }

    /** True when at least one app of the comma-separated package list is installed. */
    public static boolean checkAppStatus(Context context, String packageList) {
        // Names are trimmed and empty items skipped. The scan stops at the first installed app,
        // and without query permission each check falls to isAppInstalled's marker-file path.
        if (context == null || TextUtils.isEmpty(packageList)) {
            return false;
        }
        for (String name : packageList.split(",")) {
            if (!TextUtils.isEmpty(name.trim()) && isAppInstalled(context, name.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The ad's video player type (its play config's play type; 1 = the system player). */
    public static int getPlayerType(AdModel ad) {
        return ad == null ? 0 : ad.getPlayType();
    }

    /** The default params of a video event: the track params for the position and the config's active video. */
    public static Map<String, Object> getVideoEventParams(long position, AdModel ad,
                                                          com.bykv.vk.openvk.component.video.api.model.VideoConfig config) {
        // A null config passes null play info, so putVersionInfo adds no dimension entry.
        return buildTrackParams(position, ad, config == null ? null : config.getActive());
    }
}
