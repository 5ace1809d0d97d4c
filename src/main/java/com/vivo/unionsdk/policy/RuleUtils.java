/*
 * Decides whether shortcut policies still apply to the app whose version code is read through
 * Helpers.getAppVersionCode. filterShortcuts (over published ShortcutInfo extras) and
 * removeExpired (over parsed ShortcutItem objects) run the same three checks: version exclusion
 * list, version range and current time window. An entry fails if any one check fails.
 * isWithinTrialPeriod and isShortcutSupported are separate gates built on stored config, install
 * time, installed packages and the device. All methods are static and share no state.
 */
package com.vivo.unionsdk.policy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RuleUtils {
    /**
     * Returns the ids to remove and leaves the given list unchanged; the caller does the removal.
     */
    public static List<String> filterShortcuts(Context context, List<ShortcutInfo> shortcutInfoList) {
        LOG.d(decrypt_string.decrypt(new int[]{24522,142,179,164,171,167,163,169,153,162,165,184,190,169,191,190,185,159,190,163,166,185}), decrypt_string.decrypt(new int[]{16402,116,123,126,102,119,96,94,115,97,102,65,122,125,96,102,113,103,102,97,50,112,119,116,125,96,119,50,97,123,104,119,50}) + shortcutInfoList.size());
        List<String> removeShortcutIds = new ArrayList<>();
        // The version code is read once, so every shortcut is judged against the same value.
        int versionCode = Helpers.getAppVersionCode(context,decrypt_string.decrypt(new int[]{58188,47,35,33,98,58,37,58,35,98,43,45,33,41}));
        for (ShortcutInfo shortcutInfo : shortcutInfoList) {
            // ShortcutInfo getters need API 25 (N_MR1); on older devices nothing is judged and the
            // returned list is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Only ids with this fixed prefix are judged; shortcuts published under other ids
                // are never returned for removal.
                if (shortcutInfo.getId().startsWith(decrypt_string.decrypt(new int[]{30310,16,15,16,9,57,19,8,15,9,8,57,21,14,9,20,18,5,19,18,57}))) {
                    Intent intent = shortcutInfo.getIntent();
                    // Shortcuts without an intent are left untouched
                    if (intent != null) {
                        String versionInList = intent.getStringExtra(decrypt_string.decrypt(new int[]{42447,168,174,162,170,140,170,161,187,170,189,153,170,189,188,166,160,161,138,183,172,163,186,171,170}));
                        String versionRange = intent.getStringExtra(decrypt_string.decrypt(new int[]{63283,84,82,94,86,112,86,93,71,86,65,101,86,65,64,90,92,93,97,82,93,84,86}));
                        // Missing time extras default to 0, and with timeEnd 0 isNowInRange gives
                        // false (now >= 0 but now > 0), so such a shortcut is marked for removal.
                        long timeStart = intent.getLongExtra(decrypt_string.decrypt(new int[]{43986,183,180,180,183,177,166,187,164,183,147,180,166,183,160}), 0);
                        long timeEnd = intent.getLongExtra(decrypt_string.decrypt(new int[]{31548,89,90,90,89,95,72,85,74,89,126,89,90,83,78,89}), 0);
                        // The && chain short-circuits, so the range and time checks are skipped
                        // once the exclusion list already fails.
                        boolean isValid = isVersionInList(versionCode, versionInList) &&
                                isVersionInRange(versionCode, versionRange) &&
                                isNowInRange(timeStart, timeEnd);
                        if (!isValid) {
                            removeShortcutIds.add(shortcutInfo.getId());
                        }
                    }
                }
            }
        }
        LOG.d(decrypt_string.decrypt(new int[]{24522,142,179,164,171,167,163,169,153,162,165,184,190,169,191,190,185,159,190,163,166,185}), decrypt_string.decrypt(new int[]{17092,162,173,168,176,161,182,136,165,183,176,151,172,171,182,176,167,177,176,183,228,170,161,161,160,228,182,161,169,171,178,161,228}) + removeShortcutIds.size());
        return removeShortcutIds;
    }
    /**
     * Unlike filterShortcuts, this shrinks the caller's list in place, so the list must support
     * Iterator.remove, and removing through the iterator avoids a ConcurrentModificationException
     * during the loop.
     */
    public static void removeExpired(Context context, List<ShortcutItem> policies) {
        LOG.d(decrypt_string.decrypt(new int[]{45079,83,110,121,118,122,126,116,68,127,120,101,99,116,98,99,100,66,99,126,123,100}), decrypt_string.decrypt(new int[]{21221,131,140,137,145,128,151,182,141,138,151,145,134,144,145,150,197,135,128,131,138,151,128,197,150,140,159,128,197}) + policies.size());
        int versionCode = Helpers.getAppVersionCode(context,decrypt_string.decrypt(new int[]{11421,254,242,240,179,235,244,235,242,179,250,252,240,248}));
        Iterator<ShortcutItem> iterator = policies.iterator();
        while (iterator.hasNext()) {
            ShortcutItem shortcutItem = iterator.next();
            boolean isValid = isVersionInList(versionCode, shortcutItem.getVersionInList()) &&
                    isVersionInRange(versionCode, shortcutItem.getVersionRange()) &&
                    isNowInRange(shortcutItem.getStartTime(), shortcutItem.getEndTime());

            if (!isValid) {
                iterator.remove();
            }
        }
        LOG.d(decrypt_string.decrypt(new int[]{45079,83,110,121,118,122,126,116,68,127,120,101,99,116,98,99,100,66,99,126,123,100}), decrypt_string.decrypt(new int[]{36798,216,215,210,202,219,204,237,214,209,204,202,221,203,202,205,158,223,216,202,219,204,158,205,215,196,219,158}) + policies.size());
    }

    // A single bound is a minimum; an empty first bound means only a maximum is given
    public static boolean isVersionInRange(int versionCode, String versionRange) {
        // A null or empty range sets no constraint.
        if (TextUtils.isEmpty(versionRange)) {
            return true;
        }
        String regex = decrypt_string.decrypt(new int[]{63646,178,194,237,180});
        try {
            String[] parts = versionRange.split(regex);
            // String.split drops trailing empty strings, so a lower bound followed only by the
            // separator also lands here; for example, lower bound 100 with version 120 gives 120
            // >= 100, true.
            if (parts.length == 1) {
                return versionCode >= Integer.parseInt(parts[0]);
            }
            // split keeps a leading empty string, so a range that starts with the separator yields
            // an empty first part followed by the maximum.
            if (parts.length == 2 && TextUtils.isEmpty(parts[0])) {
                return versionCode <= Integer.parseInt(parts[1]);
            }
            // Both bounds are inclusive, and parts after the second are ignored; with min 100 and
            // max 200, version 150 passes and 250 fails.
            int min = Integer.parseInt(parts[0]);
            int max = Integer.parseInt(parts[1]);
            return versionCode >= min && versionCode <= max;
        } catch (NumberFormatException e) {
            LOG.e(decrypt_string.decrypt(new int[]{49751,19,46,57,54,58,62,52,4,63,56,37,35,52,34,35,36,2,35,62,59,36}), decrypt_string.decrypt(new int[]{11034,121,114,127,121,113,76,127,104,105,115,117,116,72,123,116,125,127,58,127,98,121,127,106,110,115,117,116}), e);
            return true;
        }
    }

    /**
     * Both ends are inclusive; with start 1000 and end 2000, now 2000 passes and now 2001 fails.
     */
    public static boolean isNowInRange(long timeStart, long timeEnd) {
        long now = System.currentTimeMillis();
        return now >= timeStart && now <= timeEnd;
    }

    // Returns true when the version code is not among the listed versions
    public static boolean isVersionInList(int versionCode, String versionInList) {
        // A null or empty list excludes nothing.
        if (TextUtils.isEmpty(versionInList)) {
            return true;
        }
        String regex = decrypt_string.decrypt(new int[]{55509,249,137,166,255});
        try {
            String[] parts = versionInList.split(regex);
            // Matching is exact string equality with the decimal version code, so an entry such as
            // "0120" or one carrying spaces does not exclude version 120.
            Set<String> versionSet = new HashSet<>(Arrays.asList(parts));
            return !versionSet.contains(String.valueOf(versionCode));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{46489,221,224,247,248,244,240,250,202,241,246,235,237,250,236,237,234,204,237,240,245,234}), decrypt_string.decrypt(new int[]{6996,55,60,49,55,63,2,49,38,39,61,59,58,17,44,55,56,33,48,49,116,49,44,55,49,36,32,61,59,58}), e);
            return true;
        }
    }


    /**
     * True while the first install time plus the configured trial length is still in the future;
     * the trial length is a stored count multiplied by ConfigCache.PERIOD_UNIT_MILLIS.
     */
    public static boolean isWithinTrialPeriod(Context context) {
        String TAG = decrypt_string.decrypt(new int[]{11944,236,209,198,201,197,193,203,251,192,199,218,220,203,221,220,219,253,220,193,196,219});
        long firstInstallTime = ConfigManager.getInstance(context).getFirstInstallTime();
        try {
            ConfigCache configCache = ConfigCache.getInstance();
            // DEFAULT_TRIAL_PERIOD, as a string, is passed as the fallback value for this config
            // key.
            String trialPeriodDays = configCache.getValue(decrypt_string.decrypt(new int[]{29002,41,37,36,62,47,50,62,7,47,36,63,3,36,62,47,56,60,43,38}), String.valueOf(ConfigCache.DEFAULT_TRIAL_PERIOD));
            long effectivePeriod = Integer.parseInt(trialPeriodDays) * ConfigCache.PERIOD_UNIT_MILLIS;
            LOG.d(TAG, decrypt_string.decrypt(new int[]{47908,77,74,80,65,86,71,65,84,80,118,65,85,81,65,87,80,4,77,74,80,65,86,82,69,72,112,77,73,65,4,30,4}) + effectivePeriod
                    + decrypt_string.decrypt(new int[]{29359,143,195,206,220,219,250,223,203,206,219,202,251,198,194,202,143,149,143}) + firstInstallTime
                    + decrypt_string.decrypt(new int[]{39205,5,70,80,87,87,64,75,81,113,76,72,64,5,31,5}) + System.currentTimeMillis());
            // The comparison is strict: with install time T and period P, now equal to T + P
            // already counts as outside the trial.
            return firstInstallTime + effectivePeriod > System.currentTimeMillis();
        } catch (Exception e) {
            // A non-numeric stored period makes this return false, the opposite of the version
            // checks, which default to true on bad input.
            LOG.e(TAG, decrypt_string.decrypt(new int[]{7180,101,98,120,105,126,111,105,124,120,94,105,125,121,105,127,120,54,44,101,98,120,105,126,122,109,96,44,105,126,126,99,126,44}) + e);
            return false;
        }
    }
    /**
     * Shortcuts count as supported only when all four conditions hold: meta-data enabled, second
     * package recent enough, vivo device, and not running in a clone environment.
     */
    public static boolean isShortcutSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isMetaDataEnabled = false;
        // If the first package is absent, its meta-data is never read and isMetaDataEnabled stays
        // false.
        boolean packageInstalled = PackageUtils.isPackageInstalled(decrypt_string.decrypt(new int[]{19952,147,159,157,222,134,153,134,159,222,131,148,155,128,156,133,151,153,158}),packageManager);
        if(packageInstalled) {
            String metaDataFromApp = PackageUtils.getMetaDataFromApp(context, decrypt_string.decrypt(new int[]{19952,147,159,157,222,134,153,134,159,222,131,148,155,128,156,133,151,153,158}), decrypt_string.decrypt(new int[]{47108,87,81,84,84,75,86,80,91,69,84,84,91,64,77,87,69,70,72,65}));
            // equals is called on the constant, so a null meta-data value gives false instead of
            // throwing.
            isMetaDataEnabled = decrypt_string.decrypt(new int[]{28244,101}).equals(metaDataFromApp);
        }
        boolean isSupportedPackageInstalled = false;
        PackageManager secondPackageManager = context.getPackageManager();
        String secondPackageName = decrypt_string.decrypt(new int[]{11204,167,171,169,234,178,173,178,171,234,163,165,169,161});
        if(PackageUtils.isPackageInstalled(secondPackageName,secondPackageManager)){
            // The second package must be installed and also pass PackageUtils.supportVersion for
            // this key before it counts.
            if(PackageUtils.supportVersion(context,secondPackageName,decrypt_string.decrypt(new int[]{16255,44,42,47,47,48,45,43,32,49,58,40,32,57,42,49,60,43,54,48,49,32,57,48,45,32,42,49,54,48,49}),4)){
                isSupportedPackageInstalled = true;
            }
        }
        boolean isVivoMobile = Helpers.isVivoMobile();
        boolean isCloneApp = PackageUtils.isInCloneEnv(context);
        // Running in a clone environment vetoes support even when the other three checks pass.
        boolean isShortcutSupported = isMetaDataEnabled && isSupportedPackageInstalled && isVivoMobile && !isCloneApp;
        // The diagnostic line lists each of the four flags, so a log shows which condition blocked
        // support.
        String isSupportStr =  decrypt_string.decrypt(new int[]{44293,118,109,106,114,68,117,117,65,108,118,100,103,105,96,72,96,107,112,37,108,118,80,107,108,106,107,68,117,110,86,112,117,117,106,119,113,37}) +
                isMetaDataEnabled +
                decrypt_string.decrypt(new int[]{62634,138,195,217,237,203,199,207,233,207,196,222,207,216,249,223,218,218,197,216,222,138}) +
                isSupportedPackageInstalled +
                decrypt_string.decrypt(new int[]{15950,110,39,61,24,39,56,33,3,33,44,39,34,43,110}) +
                isVivoMobile +
                decrypt_string.decrypt(new int[]{13115,27,82,72,114,85,120,87,84,85,94,126,85,77,27}) +
                isCloneApp;

        LOG.d(decrypt_string.decrypt(new int[]{574,122,71,80,95,83,87,93,109,86,81,76,74,93,75,74,77,107,74,87,82,77}),
                isSupportStr);
        return isShortcutSupported;
    }
}
