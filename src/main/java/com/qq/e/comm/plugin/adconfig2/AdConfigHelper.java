/*
 * Resolves integer, float, flag and integer-list settings for ad components, and checks whether a
 * component's view is visible enough. Most getters take an AdData2 and look the value up in tiers.
 * With no ad data they read a global key from the plugin's local data store. Otherwise they try a
 * key picked by the ad's type through one of the keyFor mappings, then a base key in ConfigStore,
 * and some finally read a property of the ComponentAttribute with a hard-coded default. The
 * private getCached* helpers provide the first tiers for the public getters that add the component
 * tier. Two static fields hold shared state: an enable switch read on first use, and a timestamp
 * that recordTime sets and isRecent tests.
 */
package com.qq.e.comm.plugin.adconfig2;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.util.Set;

public class AdConfigHelper {
    /**
     * -1 means the stored switch has not been read yet. isEnabled replaces it with the stored
     * value on its first call, and nothing in this class resets it, so later changes to the stored
     * value are not seen.
     */
    private static int enabledState = -1;
    /**
     * Starts at 0 until recordTime runs. isRecent measures elapsed time against it.
     */
    private static long lastRecordTime;

    public static int getMinDelay(AdData2 adData) {
        String KEY_MIN_DELAY = decrypt_string.decrypt(new int[]{39664, 131, 132, 147, 134, 153, 157});
        int minDelay = 500;
        // Without ad data only the global stored value is read. With ad data the lookup is scoped
        // by the ad's trace id. Both fall back to 500 when the key is absent.
        if (adData == null) {
            minDelay = PluginRuntime.getInstance().getDataStore().getInt(KEY_MIN_DELAY, minDelay);
        } else {
            minDelay = PluginRuntime.getInstance().getDataStore()
                .getInt(KEY_MIN_DELAY, adData.getTraceId(), minDelay);
        }
        return minDelay;
    }

    public static int getBatchSize(AdData2 adInfos, ComponentAttribute componentAttribute) {
        // A positive count from the config tiers wins. getCachedCount already defaults to 1, so
        // the component property is reached only when the configured value is explicitly 0 or
        // less, and only then is componentAttribute dereferenced.
        int batchSize = getCachedCount(adInfos);
        int componentSize = 1;
        if (batchSize > 0) {
            return batchSize;
        }
        String KEY_BATCH_SIZE = decrypt_string.decrypt(new int[]{20704, 130, 131});
        // The initial 1 in componentSize is the default here, so an absent or non-integer property
        // still yields 1.
        componentSize = componentAttribute.properties.optInt(KEY_BATCH_SIZE, componentSize);
        SdkLogger.log(decrypt_string.decrypt(new int[]{12116, 51, 48, 32, 11, 32, 53, 51, 11, 39, 49, 58, 39, 59, 38}), decrypt_string.decrypt(new int[]{48513, 126494, 116894, 126615, 121286, 127873, 121286, 76870, 120246, 120480, 121073, 127742, 116905, 101777, 197, 210, 205, 126531, 121073, 126397, 122775, 126173, 123668, 126397, 187, 161, 164, 242, 101776}), Integer.valueOf(componentSize));
        return componentSize;
    }

    public static int getRetryLimit(ComponentAttribute componentAttribute) {
        String KEY_RETRY_LIMIT = decrypt_string.decrypt(new int[]{43904, 244, 244, 243});
        int defaultValue = -1;
        // -1 marks an absent or non-integer property, matching the unset marker that isNonNegative
        // tests against.
        int componentSize = componentAttribute.properties.optInt(KEY_RETRY_LIMIT, defaultValue);
        SdkLogger.log(decrypt_string.decrypt(new int[]{36626, 117, 118, 102, 77, 102, 115, 117, 77, 97, 119, 124, 97, 125, 96}), decrypt_string.decrypt(new int[]{20535, 78426, 73271, 78426, 76571, 73403, 80662, 121317, 69265, 116287, 65547, 73544, 75039, 90151, 115, 100, 123, 66549, 79175, 65547, 13, 23, 18, 68, 90150}), Integer.valueOf(componentSize));
        return componentSize;
    }

    public static long getTimeoutMillis(String traceId) {
        String KEY_REQUEST_TIMEOUT = decrypt_string.decrypt(new int[]{43326, 80, 75, 77, 83, 87});
        int defaultValue = 3;
        // The stored value is scaled by 1000. Because the multiplier is the long 1000L, the
        // product is done in long arithmetic: the default 3 gives 3000, and large stored values
        // cannot overflow int.
        return PluginRuntime.getInstance().getDataStore().getInt(KEY_REQUEST_TIMEOUT, traceId, defaultValue) * 1000L;
    }

    public static Component findVisibleComponent(Set<Component> components, int screenHeight, int visibleThresPercentage) {
        // Returns the first component that passes, in the Set's own iteration order, so with an
        // unordered set the winner among several qualifying components is not fixed. An empty set
        // or no match gives null.
        for (Component component : components) {
            if (isVisibleEnough(component, screenHeight, visibleThresPercentage)) {
                return component;
            }
        }
        return null;
    }

    /**
     * Picks the remote key for the ad's kind by testing the seven kind predicates in order; the
     * first that holds decides. null means the type has no specific key, and isFlagEnabled then
     * uses its base key alone. adType must be non-null because it is dereferenced at once.
     */
    private static String flagKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{38868, 167, 162, 181, 161, 179, 179, 139, 231});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{14104, 107, 110, 121, 109, 127, 127, 71, 32});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{28395, 152, 157, 138, 158, 140, 140, 180, 210});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{11000, 139, 142, 153, 141, 159, 159, 167, 205});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{41, 90, 95, 72, 92, 78, 78, 118, 30});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{30022, 53, 48, 39, 51, 33, 33, 25, 114});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{26775, 228, 225, 246, 226, 240, 240, 200, 161});
        }
        return null;
    }

    /**
     * Same ordered kind-by-kind selection as flagKeyFor, giving the type-specific key for the
     * integer list read by parseIntList. null sends parseIntList straight to its base key.
     */
    private static String intListKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{10254, 125, 106, 111, 118, 104, 107, 81, 61});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{12368, 35, 52, 49, 40, 54, 53, 15, 104});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{30421, 166, 177, 180, 173, 179, 176, 138, 236});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{41618, 225, 246, 243, 234, 244, 247, 205, 167});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{63311, 60, 43, 46, 55, 41, 42, 16, 120});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{12253, 174, 185, 188, 165, 187, 184, 130, 233});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{31474, 129, 150, 147, 138, 148, 151, 173, 196});
        }
        return null;
    }

    /**
     * Same ordered selection, for the first tier of getRetrySpacing. null makes that method skip
     * to its base key.
     */
    private static String retrySpacingKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{40929, 146, 132, 147, 142, 128, 146, 190, 210});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{1424, 227, 245, 226, 255, 241, 227, 207, 168});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{21162, 217, 207, 216, 197, 203, 217, 245, 147});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{15908, 87, 65, 86, 75, 69, 87, 123, 17});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{56284, 175, 185, 174, 179, 189, 175, 131, 235});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{22212, 183, 161, 182, 171, 165, 183, 155, 240});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{46891, 88, 78, 89, 68, 74, 88, 116, 29});
        }
        return null;
    }

    /**
     * Same ordered selection, for the first tier of getPreloadLimit. null skips to the base key.
     */
    private static String preloadLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{62315, 24, 0, 14, 13, 14, 24, 52, 88});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{26415, 92, 68, 74, 73, 74, 92, 112, 23});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{55692, 255, 231, 233, 234, 233, 255, 211, 181});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{42988, 159, 135, 137, 138, 137, 159, 179, 217});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{42802, 65, 89, 87, 84, 87, 65, 109, 5});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{8570, 9, 17, 31, 28, 31, 9, 37, 78});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{1563, 104, 112, 126, 125, 126, 104, 68, 45});
        }
        return null;
    }

    /**
     * Same ordered selection, for the type-specific tier of getCachedCount. null leaves only the
     * base key and its default 1.
     */
    private static String cachedCountKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{54447, 220, 220, 220, 219});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{65213, 206, 206, 206, 201, 226, 212, 213, 206});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{6353, 162, 162, 162, 165, 142, 184, 183, 162});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{3643, 72, 72, 72, 79, 100, 73, 94, 76, 90, 73, 95});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{2454, 229, 229, 229, 226, 201, 244, 247, 248, 248, 243, 228});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{61222, 85, 85, 85, 82, 121, 67, 94, 86, 84, 67, 85, 85});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{11257, 138, 138, 138, 141, 166, 151, 152, 141, 144, 143, 156});
        }
        return null;
    }

    /**
     * Same ordered selection, for the type-specific tier of getFallbackCount.
     */
    private static String fallbackCountKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{57844, 135, 135, 128, 153, 135, 171, 199});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{26729, 26, 26, 29, 4, 26, 54, 81});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{27559, 212, 212, 211, 202, 212, 248, 158});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{9082, 9, 9, 14, 23, 9, 37, 79});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{37825, 178, 178, 181, 172, 178, 158, 246});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{14010, 201, 201, 206, 215, 201, 229, 142});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{4540, 207, 207, 200, 209, 207, 227, 138});
        }
        return null;
    }

    /**
     * Same ordered selection, for the type-specific tier of getCachedLimit, whose base default is
     * 140.
     */
    private static String cachedLimitKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{55787, 152, 152, 152});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{61844, 231, 231, 231, 203, 253, 252, 231});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{22791, 116, 116, 116, 88, 110, 97, 116});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{58596, 151, 151, 151, 187, 150, 129, 147, 133, 150, 128});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{26272, 211, 211, 211, 255, 194, 193, 206, 206, 197, 210});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{5253, 246, 246, 246, 218, 224, 253, 245, 247, 224, 246, 246});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{5986, 17, 17, 17, 61, 12, 3, 22, 11, 20, 7});
        }
        return null;
    }

    /**
     * Same ordered selection, but getConfigInt has no base key behind it, so null there means the
     * result is -1.
     */
    private static String configIntKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{45104, 68, 67, 68, 67, 64, 83, 68, 111, 67, 64, 92, 81, 67, 88});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{53577, 61, 58, 61, 58, 57, 42, 61, 22, 32, 33, 58});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{2200, 236, 235, 236, 235, 232, 251, 236, 199, 241, 254, 235});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{19458, 118, 113, 118, 113, 114, 97, 118, 93, 112, 103, 117, 99, 112, 102});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{9158, 178, 181, 178, 181, 182, 165, 178, 153, 164, 167, 168, 168, 163, 180});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{45891, 55, 48, 55, 48, 51, 32, 55, 28, 37, 38, 38, 39});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{62354, 230, 225, 230, 225, 226, 241, 230, 205, 252, 243, 230, 251, 228, 247});
        }
        return null;
    }

    /**
     * Same ordered selection, for the type-specific tier of getCachedTimeout.
     */
    private static String cachedTimeoutKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{11962, 201, 209, 201, 206, 215});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{64413, 238, 246, 238, 233, 240, 194, 244, 245, 238});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{26625, 114, 106, 114, 117, 108, 94, 104, 103, 114});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{15687, 52, 44, 52, 51, 42, 24, 53, 34, 48, 38, 53, 35});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{50139, 168, 176, 168, 175, 182, 132, 185, 186, 181, 181, 190, 169});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{227, 144, 136, 144, 151, 142, 188, 134, 155, 147, 145, 134, 144, 144});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{32117, 6, 30, 6, 1, 24, 42, 27, 20, 1, 28, 3, 16});
        }
        return null;
    }

    /**
     * Same ordered selection, for the type-specific tier of getCachedInterval.
     */
    private static String cachedIntervalKeyFor(AdType adType) {
        if (adType.isFirstKind()) {
            return decrypt_string.decrypt(new int[]{27485, 46, 54, 46, 41, 41});
        } else if (adType.isSecondKind()) {
            return decrypt_string.decrypt(new int[]{39343, 220, 196, 220, 219, 219, 240, 198, 199, 220});
        } else if (adType.isThirdKind()) {
            return decrypt_string.decrypt(new int[]{4324, 151, 143, 151, 144, 144, 187, 141, 130, 151});
        } else if (adType.isFourthKind()) {
            return decrypt_string.decrypt(new int[]{24282, 169, 177, 169, 174, 174, 133, 168, 191, 173, 187, 168, 190});
        } else if (adType.isFifthKind()) {
            return decrypt_string.decrypt(new int[]{41541, 54, 46, 54, 49, 49, 26, 39, 36, 43, 43, 32, 55});
        } else if (adType.isSixthKind()) {
            return decrypt_string.decrypt(new int[]{58666, 89, 65, 89, 94, 94, 117, 79, 82, 90, 88, 79, 89, 89});
        } else if (adType.isSeventhKind()) {
            return decrypt_string.decrypt(new int[]{19893, 198, 222, 198, 193, 193, 234, 219, 212, 193, 220, 195, 208});
        }
        return null;
    }

    public static void bindControl(AdData2 adData2, Controllable controllable, String traceId) {
    }

    public static void bindControlId(Controllable controller, String traceId) {
    }

    public static boolean isEnabled() {
        // The stored switch is read once and then kept in memory
        if (enabledState == -1) {
            String KEY_FEATURE_ENABLED = decrypt_string.decrypt(new int[]{17918, 141, 156, 153, 139, 140});
            // The default 1 means the feature counts as on when the key has never been stored.
            enabledState = PluginRuntime.getInstance().getDataStore().getInt(KEY_FEATURE_ENABLED, 1);
        }
        // Only exactly 1 enables. A stored 0, or any other value such as 2, disables.
        return enabledState == 1;
    }

    /**
     * Resolves an on/off flag in up to three tiers: a type-specific remote key, a base key, then a
     * component property. Returns true only when the deciding value is exactly 1.
     */
    public static boolean isFlagEnabled(AdData2 adInfos, ComponentAttribute componentAttribute) {
        int isEnabled;
        boolean z = false;
        int flagDefault = -1;
        String KEY_CONFIG_FLAG = decrypt_string.decrypt(new int[]{35342, 105, 106, 122, 81, 122, 111, 105, 81, 125, 107, 96, 125, 97, 124});
        String KEY_FLAG_BASE = decrypt_string.decrypt(new int[]{4762, 233, 236, 251, 239, 253, 253});
        // With no ad data the base key is read from the local store. That result then goes through
        // the same >= 0 test below as the remote one.
        if (adInfos == null) {
            isEnabled = PluginRuntime.getInstance()
                .getDataStore().getInt(KEY_FLAG_BASE, flagDefault);
        } else {
            AdType params = adInfos.getRequestParams();
            String KEY_FLAG_UI2 = flagKeyFor(params);
            // A type-specific value wins over the base key
            if (KEY_FLAG_UI2 != null) {
                // Read with the ad's trace id and response data, defaulting to -1 so an unset type
                // key can be told apart from a configured 0.
                isEnabled = ConfigStore.getIntRemote(KEY_FLAG_UI2, adInfos.getTraceId(), flagDefault, adInfos.getAdData());
                // Any value of 0 or more ends the search. For example, a type value of 0 returns
                // false immediately without consulting the base key, while the default -1 falls
                // through.
                if (isEnabled >= 0) {
                    Object[] objArr = new Object[]{KEY_FLAG_UI2, Integer.valueOf(isEnabled)};
                    SdkLogger.log(KEY_CONFIG_FLAG, decrypt_string.decrypt(new int[]{46613, 119378, 129045, 119378, 81332, 118146, 118842, 123443, 124979, 82, 129386, 115517, 99845, 125303, 120340, 125205, 124774, 47, 53, 48, 102, 57, 53, 124457, 47, 53, 48, 102, 99844}), objArr);
                    return isEnabled == 1;
                }
            }
            isEnabled = ConfigStore.getIntRemote(KEY_FLAG_BASE, adInfos.getTraceId(), flagDefault, adInfos.getAdData());
        }
        // Applies to both the local and the remote base-key result. A configured 0 here also
        // decides, giving false.
        if (isEnabled >= 0) {
            Object[] objArr = new Object[]{KEY_FLAG_BASE, Integer.valueOf(isEnabled)};
            SdkLogger.log(KEY_CONFIG_FLAG, decrypt_string.decrypt(new int[]{18712, 77151, 67352, 77151, 115385, 78479, 77623, 73022, 71486, 95, 67175, 80944, 96520, 76067, 71192, 71787, 34, 56, 61, 107, 52, 56, 71972, 34, 56, 61, 107, 96521}), objArr);
            return isEnabled == 1;
        }
        String KEY_FLAG_DEFAULT = decrypt_string.decrypt(new int[]{24094, 124, 121});
        // Last tier. The property defaults to 1, so with nothing configured anywhere the flag is
        // on. componentAttribute is dereferenced only when both earlier tiers return -1.
        flagDefault = componentAttribute.properties.optInt(KEY_FLAG_DEFAULT, 1);
        Object[] objArr2 = new Object[]{Integer.valueOf(flagDefault)};
        SdkLogger.log(KEY_CONFIG_FLAG, decrypt_string.decrypt(new int[]{31000, 73055, 79640, 73055, 73527, 77118, 75582, 95, 127673, 66191, 79463, 68656, 84232, 92, 75, 84, 76506, 72808, 76068, 72462, 75844, 75661, 76068, 34, 56, 61, 107, 84233}), objArr2);
        if (flagDefault == 1) {
            z = true;
        }
        return z;
    }

    public static boolean isNonNegative(int value) {
        // Equivalent to value >= 0. -1 is the unset marker used throughout this class, so 0 counts
        // as set.
        return value > -1;
    }

    public static void releaseControl(AdData2 adData2, Controllable controllable, String traceId) {
    }

    /**
     * True when recordTime ran less than timeWindow milliseconds ago. Example: recordTime at
     * t=10000 and isRecent(500) at t=10300 gives 300 < 500, so true; at t=10600 it gives false.
     * Before any recordTime call lastRecordTime is 0, so the elapsed time is the full current
     * epoch time and any realistic window gives false.
     */
    public static boolean isRecent(long timeWindow) {
        if (System.currentTimeMillis() - lastRecordTime < timeWindow) {
            // Logs only on the true path. A false result is silent.
            SdkLogger.log(decrypt_string.decrypt(new int[]{26026, 205, 206, 222, 245, 222, 203, 205, 245, 217, 207, 196, 217, 197, 216}), decrypt_string.decrypt(new int[]{54133, 112434, 105845, 112434, 90, 110872, 105845, 110872, 89266, 105979, 84964, 109876}));
            return true;
        }
        return false;
    }

    private static boolean isVisibleEnough(Component component, int screenHeight, int visibleThresPercentage) {
        // A null component or a component without a view never qualifies.
        if (component == null) {
            return false;
        }
        View componentView = component.getView();
        if (componentView == null) {
            return false;
        }
        // The view must first pass ViewUtils.checkVisible against the given screen height. Only
        // then is the threshold considered.
        if (!ViewUtils.checkVisible(componentView.getContext(), componentView, screenHeight, true)) {
            return false;
        }
        // A threshold of 0 or less accepts any visible view without computing overlap.
        if (visibleThresPercentage <= 0) {
            return true;
        }
        // The pair's first element is a Boolean that decides the result: the component qualifies
        // only when it is false. The second element is only logged.
        Pair overlapResult = ViewUtils.getOverlapInfo(componentView, visibleThresPercentage);
        SdkLogger.logInfo(decrypt_string.decrypt(new int[]{12454, 193, 194, 210, 249, 210, 199, 193, 249, 213, 195, 200, 213, 201, 212}), decrypt_string.decrypt(new int[]{25579, 125760, 125549, 70973, 67647, 76896, 105713}) + overlapResult.second);
        return !((Boolean) overlapResult.first).booleanValue();
    }

    public static float getFloatValue() {
        // Reads a string from the local store and parses it as a float, passing 0.0f as
        // parseFloatOr's fallback. The default returned for a missing key is itself a decrypted
        // string and goes through the same parse.
        return StringUtil2.parseFloatOr(PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{21293, 94, 89, 89, 68, 64, 72, 73, 114, 94}), decrypt_string.decrypt(new int[]{20441, 233, 247, 236})), 0.0f);
    }

    public static float getFloatValueAlt() {
        // Same as getFloatValue, but with a different stored key and default string.
        return StringUtil2.parseFloatOr(PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{11554, 81, 86, 86, 75, 79, 71, 70, 125, 86}), decrypt_string.decrypt(new int[]{26120, 56, 38, 58})), 0.0f);
    }

    /**
     * adData2 is dereferenced without a null check. Unlike the tiered getters there is no base-key
     * fallback, so a type without a key, or an unset remote value, gives -1.
     */
    public static int getConfigInt(AdData2 adData2) {
        int value;
        String KEY_CONFIG_INT = configIntKeyFor(adData2.getRequestParams());
        if (KEY_CONFIG_INT != null) {
            value = ConfigStore.getIntRemote(KEY_CONFIG_INT, adData2.getTraceId(), -1, adData2.getAdData());
        } else {
            value = -1;
        }
        return value;
    }

    public static int getLimitFor(AdData2 adData2) {
        int localLimit = -1;
        int remoteLimit;
        // Null ad data returns the -1 unset marker without reading any store.
        if (adData2 == null) {
            return localLimit;
        }
        AdType requestParams = adData2.getRequestParams();
        String ADTRACEL_PER_ITEM_LIMIT = decrypt_string.decrypt(new int[]{53914, 233, 241, 233, 238, 249, 236});
        String KEY_ADTRACEL_PER_SEPRATOR = decrypt_string.decrypt(new int[]{24271, 144});
        // The key combined with the ad type's code wins over the plain key
        remoteLimit = ConfigStore.getIntRemote(ADTRACEL_PER_ITEM_LIMIT + KEY_ADTRACEL_PER_SEPRATOR + requestParams.getCode(), adData2.getTraceId(), -1, adData2.getAdData());
        // Uses >= 0, so a configured 0 is returned. The count getters below instead require a
        // positive value.
        if (remoteLimit >= 0) {
            return remoteLimit;
        }
        // The plain key is read with a null ResponseWrapper, so unlike the first lookup it does
        // not pass the ad's response data.
        return ConfigStore.getIntRemote(ADTRACEL_PER_ITEM_LIMIT, adData2.getTraceId(), -1, (ResponseWrapper) null);
    }

    public static int getWindowSize(AdData2 adInfos, ComponentAttribute componentAttribute) {
        // getCachedLimit already defaults to 140, so the component property is reached only when
        // the configured value is explicitly 0 or less.
        int windowSize = getCachedLimit(adInfos);
        int defaultWindowSize = 140;
        if (windowSize > 0) {
            return windowSize;
        }
        String KEY_WINDOW = decrypt_string.decrypt(new int[]{1139, 17, 5});
        // In that case the property decides, again defaulting to 140. The log records which value
        // was used.
        defaultWindowSize = componentAttribute.properties.optInt(KEY_WINDOW, defaultWindowSize);
        Object[] objArr = new Object[]{Integer.valueOf(defaultWindowSize)};
        SdkLogger.log(decrypt_string.decrypt(new int[]{15292, 219, 216, 200, 227, 200, 221, 219, 227, 207, 217, 210, 207, 211, 206}), decrypt_string.decrypt(new int[]{54770, 99949, 106733, 100068, 111029, 105458, 111029, 107911, 110781, 101204, 105101, 106714, 124386, 182, 161, 190, 99888, 110722, 99790, 112612, 99502, 101223, 99790, 200, 210, 215, 129, 124387}), objArr);
        return defaultWindowSize;
    }

    /**
     * Resolves a count in three tiers: a type-specific remote key, a global key, then the
     * component property. Only positive values end the first two tiers.
     */
    public static int getFallbackCount(AdData2 adData2, ComponentAttribute componentAttribute) {
        int count;
        Object[] objArr;
        // This string serves only as the log tag for the messages below.
        String FALLBACK_KEY = decrypt_string.decrypt(new int[]{35472, 247, 244, 228, 207, 228, 241, 247, 207, 227, 245, 254, 227, 255, 226});
        String GLOBAL_FALLBACK_KEY = decrypt_string.decrypt(new int[]{62450, 129, 129, 134, 159, 129});
        int globalCount = -1;
        if (adData2 == null) {
            // With no ad data the global key comes from the local store, defaulting to -1 so that
            // an unset value reaches the property tier.
            globalCount = PluginRuntime.getInstance().getDataStore().getInt(GLOBAL_FALLBACK_KEY, globalCount);
        } else {
            String fallbackKey = fallbackCountKeyFor(adData2.getRequestParams());
            if (fallbackKey != null) {
                int itemCount = ConfigStore.getIntRemote(fallbackKey, adData2.getTraceId(), globalCount, adData2.getAdData());
                // 0 and -1 both fall through. For example, a type value of 0 is ignored and the
                // global key is read next.
                if (itemCount > 0) {
                    objArr = new Object[]{fallbackKey, Integer.valueOf(itemCount)};
                    SdkLogger.log(FALLBACK_KEY, decrypt_string.decrypt(new int[]{29336, 71391, 81048, 71391, 123743, 72367, 72121, 71656, 81383, 67504, 82568, 77306, 70297, 77208, 74731, 162, 184, 189, 235, 180, 184, 74404, 162, 184, 189, 235, 82569}), objArr);
                    return itemCount;
                }
            }
            // Read with the ad's trace id and response data. The -1 default again lets an unset
            // global value fall to the property.
            globalCount = ConfigStore.getIntRemote(GLOBAL_FALLBACK_KEY, adData2.getTraceId(), globalCount, adData2.getAdData());
        }
        if (globalCount > 0) {
            objArr = new Object[]{GLOBAL_FALLBACK_KEY, Integer.valueOf(globalCount)};
            SdkLogger.log(FALLBACK_KEY, decrypt_string.decrypt(new int[]{8919, 83600, 93399, 83600, 111376, 84704, 84470, 83879, 93608, 88063, 70343, 82668, 97751, 95140, 237, 247, 242, 164, 251, 247, 94955, 237, 247, 242, 164, 70342}), objArr);
            return globalCount;
        }
        // Last tier: the property defaults to 2 and is returned even if it is 0 or negative.
        count = componentAttribute.properties.optInt(decrypt_string.decrypt(new int[]{41545, 43, 42}), 2);
        objArr = new Object[]{Integer.valueOf(count)};
        SdkLogger.log(FALLBACK_KEY, decrypt_string.decrypt(new int[]{33889, 122918, 117345, 122918, 71078, 126038, 126784, 123153, 117534, 127305, 111729, 37, 50, 45, 120739, 123153, 119901, 124535, 120125, 121588, 119901, 91, 65, 68, 18, 111728}), objArr);
        return count;
    }

    public static int getFallbackSize(AdData2 adInfos) {
        // Like getWindowSize without the component tier. Any non-positive configured limit becomes
        // the constant 140.
        int windowSize = getCachedLimit(adInfos);
        if (windowSize > 0) {
            return windowSize;
        }
        Object[] objArr = new Object[]{140};
        SdkLogger.log(decrypt_string.decrypt(new int[]{3743, 248, 251, 235, 192, 235, 254, 248, 192, 236, 250, 241, 236, 240, 237}), decrypt_string.decrypt(new int[]{27745, 126347, 66131, 68530, 67622, 74337, 67622, 72724, 67886, 78535, 74526, 72009, 89201, 81213, 78580, 80989, 91, 65, 68, 18, 89200}), objArr);
        return 140;
    }

    public static int getRefreshInterval(AdData2 adInfos, ComponentAttribute componentAttribute) {
        // getCachedInterval defaults to 45, so the property is consulted only when a non-positive
        // interval is configured explicitly.
        int interval = getCachedInterval(adInfos);
        int defaultInterval = 45;
        if (interval > 0) {
            return interval;
        }
        String KEY_RELOAD_INTERVAL = decrypt_string.decrypt(new int[]{52350, 10, 10});
        // The property also defaults to 45, so an absent property keeps that value.
        defaultInterval = componentAttribute.properties.optInt(KEY_RELOAD_INTERVAL, defaultInterval);
        Object[] objArr = new Object[]{Integer.valueOf(defaultInterval)};
        SdkLogger.log(decrypt_string.decrypt(new int[]{57127, 64, 67, 83, 120, 83, 70, 64, 120, 84, 66, 73, 84, 72, 85}), decrypt_string.decrypt(new int[]{4524, 95169, 90028, 95169, 104574, 85770, 100260, 82320, 89811, 91268, 74172, 232, 255, 224, 82542, 95452, 82320, 95162, 82160, 85817, 82320, 150, 140, 137, 223, 74173}), objArr);
        return defaultInterval;
    }

    public static int getDefaultOne(AdData2 adInfos) {
        // A non-positive configured count is replaced by 1. With nothing configured getCachedCount
        // already returns 1.
        int count = getCachedCount(adInfos);
        if (count > 0) {
            return count;
        }
        Object[] objArr = new Object[]{1};
        SdkLogger.log(decrypt_string.decrypt(new int[]{15586, 133, 134, 150, 189, 150, 131, 133, 189, 145, 135, 140, 145, 141, 144}), decrypt_string.decrypt(new int[]{985, 98867, 93675, 91146, 92062, 85465, 92062, 102942, 93166, 92408, 91817, 85158, 95985, 78793, 86661, 89420, 87013, 227, 249, 252, 170, 78792}), objArr);
        return 1;
    }

    public static int getTimeoutSeconds(AdData2 adInfos, ComponentAttribute componentAttribute) {
        // getCachedTimeout defaults to -1 at every tier. So unless a positive value is configured,
        // the component property decides, defaulting to 60.
        int timeout = getCachedTimeout(adInfos);
        int defaultTimeout = 60;
        if (timeout > 0) {
            return timeout;
        }
        String KEY_TIMEOUT = decrypt_string.decrypt(new int[]{25081, 141, 148});
        defaultTimeout = componentAttribute.properties.optInt(KEY_TIMEOUT, defaultTimeout);
        Object[] objArr = new Object[]{Integer.valueOf(defaultTimeout)};
        SdkLogger.log(decrypt_string.decrypt(new int[]{64067, 36, 39, 55, 28, 55, 34, 36, 28, 48, 38, 45, 48, 44, 49}), decrypt_string.decrypt(new int[]{15396, 89673, 94756, 89673, 111432, 93836, 88477, 92213, 95067, 84236, 68660, 96, 119, 104, 94182, 88404, 93208, 89650, 93560, 90801, 93208, 30, 4, 1, 87, 68661}), objArr);
        return defaultTimeout;
    }

    private static int getCachedCount(AdData2 adInfos) {
        String KEY_BATCH_SIZE_CACHED = decrypt_string.decrypt(new int[]{47275, 216, 216, 216, 223, 244, 202, 199, 199});
        // Without ad data only the local store is read, with 1 as the default.
        if (adInfos == null) {
            return PluginRuntime.getInstance().getDataStore().getInt(KEY_BATCH_SIZE_CACHED, 1);
        }
        String CACHED_COUNT_KEY = cachedCountKeyFor(adInfos.getRequestParams());
        if (CACHED_COUNT_KEY != null) {
            // The type-specific key is read with -1 as its default, so an absent value always
            // falls through to the base key.
            int cachedCount = ConfigStore.getIntRemote(CACHED_COUNT_KEY, adInfos.getTraceId(), -1, adInfos.getAdData());
            if (cachedCount > 0) {
                Object[] objArr = new Object[]{CACHED_COUNT_KEY, Integer.valueOf(cachedCount)};
                SdkLogger.log(decrypt_string.decrypt(new int[]{45277, 186, 185, 169, 130, 169, 188, 186, 130, 174, 184, 179, 174, 178, 175}), decrypt_string.decrypt(new int[]{49919, 108216, 101631, 108216, 86840, 109256, 109022, 108431, 101760, 112599, 127727, 105885, 107262, 105983, 103308, 197, 223, 218, 140, 211, 223, 103107, 197, 223, 218, 140, 127726}), objArr);
                return cachedCount;
            }
        }
        // The base key's default is 1, so with nothing configured the count is 1.
        return ConfigStore.getIntRemote(KEY_BATCH_SIZE_CACHED, adInfos.getTraceId(), 1, adInfos.getAdData());
    }

    private static int getCachedInterval(AdData2 adInfos) {
        String KEY_RELOAD_INTERVAL_CACHED = decrypt_string.decrypt(new int[]{59074, 177, 169, 177, 182, 182, 157, 163, 174, 174});
        if (adInfos == null) {
            // Without ad data only the local store is read, defaulting to 45.
            return PluginRuntime.getInstance().getDataStore().getInt(KEY_RELOAD_INTERVAL_CACHED, 45);
        }
        String CACHED_INTERVAL_KEY = cachedIntervalKeyFor(adInfos.getRequestParams());
        if (CACHED_INTERVAL_KEY != null) {
            // Only a positive type-specific interval wins. Otherwise the base key is read with its
            // own default of 45.
            int cachedInterval = ConfigStore.getIntRemote(CACHED_INTERVAL_KEY, adInfos.getTraceId(), -1, adInfos.getAdData());
            if (cachedInterval > 0) {
                Object[] objArr = new Object[]{CACHED_INTERVAL_KEY, Integer.valueOf(cachedInterval)};
                SdkLogger.log(decrypt_string.decrypt(new int[]{65185, 198, 197, 213, 254, 213, 192, 198, 254, 210, 196, 207, 210, 206, 211}), decrypt_string.decrypt(new int[]{48030, 121331, 128414, 121331, 78412, 124216, 77206, 125858, 128225, 118454, 101262, 124156, 121759, 124062, 125677, 164, 190, 187, 237, 178, 190, 125858, 164, 190, 187, 237, 101263}), objArr);
                return cachedInterval;
            }
        }
        return ConfigStore.getIntRemote(KEY_RELOAD_INTERVAL_CACHED, adInfos.getTraceId(), 45, adInfos.getAdData());
    }

    private static int getCachedLimit(AdData2 adInfos) {
        String WINDOW_SIZE_CACHED = decrypt_string.decrypt(new int[]{64014, 125, 125, 125, 81, 111, 98, 98});
        if (adInfos == null) {
            // Without ad data only the local store is read, defaulting to 140.
            return PluginRuntime.getInstance().getDataStore().getInt(WINDOW_SIZE_CACHED, 140);
        }
        String CACHED_LIMIT_KEY = cachedLimitKeyFor(adInfos.getRequestParams());
        if (CACHED_LIMIT_KEY != null) {
            // Only a positive type-specific limit wins. Otherwise the base key decides with its
            // default of 140.
            int cachedLimit = ConfigStore.getIntRemote(CACHED_LIMIT_KEY, adInfos.getTraceId(), -1, adInfos.getAdData());
            if (cachedLimit > 0) {
                Object[] objArr = new Object[]{CACHED_LIMIT_KEY, Integer.valueOf(cachedLimit)};
                SdkLogger.log(decrypt_string.decrypt(new int[]{49979, 92, 95, 79, 100, 79, 90, 92, 100, 72, 94, 85, 72, 84, 73}), decrypt_string.decrypt(new int[]{50049, 108486, 101761, 108486, 111604, 108238, 105767, 101630, 112297, 127889, 105699, 107392, 105601, 103154, 187, 161, 164, 242, 173, 161, 103357, 187, 161, 164, 242, 127888}), objArr);
                return cachedLimit;
            }
        }
        return ConfigStore.getIntRemote(WINDOW_SIZE_CACHED, adInfos.getTraceId(), 140, adInfos.getAdData());
    }

    private static int getCachedTimeout(AdData2 adInfos) {
        String TIMEOUT_CACHED = decrypt_string.decrypt(new int[]{27107, 144, 136, 144, 151, 142, 188, 130, 143, 143});
        if (adInfos == null) {
            // Unlike the other getCached helpers, every tier here defaults to -1, so an
            // unconfigured timeout yields -1 and callers fall back further.
            return PluginRuntime.getInstance().getDataStore().getInt(TIMEOUT_CACHED, -1);
        }
        String CACHED_TIMEOUT_KEY = cachedTimeoutKeyFor(adInfos.getRequestParams());
        if (CACHED_TIMEOUT_KEY != null) {
            int cachedTimeout = ConfigStore.getIntRemote(CACHED_TIMEOUT_KEY, adInfos.getTraceId(), -1, adInfos.getAdData());
            // A positive type-specific value wins. 0 or less falls through to the base key.
            if (cachedTimeout > 0) {
                Object[] objArr = new Object[]{CACHED_TIMEOUT_KEY, Integer.valueOf(cachedTimeout)};
                SdkLogger.log(decrypt_string.decrypt(new int[]{58429, 90, 89, 73, 98, 73, 92, 90, 98, 78, 88, 83, 78, 82, 79}), decrypt_string.decrypt(new int[]{41592, 114709, 126072, 114709, 77076, 127184, 116673, 128617, 126215, 120656, 103016, 130330, 115321, 130424, 127755, 66, 88, 93, 11, 84, 88, 127556, 66, 88, 93, 11, 103017}), objArr);
                return cachedTimeout;
            }
        }
        return ConfigStore.getIntRemote(TIMEOUT_CACHED, adInfos.getTraceId(), -1, adInfos.getAdData());
    }

    public static long getTimeMillis(AdData2 adInfos) {
        if (adInfos == null) {
            // Without ad data a separate global key is read from the local store. The default 3
            // times 1000L gives 3000.
            String KEY_REQUEST_TIMEOUT = decrypt_string.decrypt(new int[]{34244, 170, 177, 183, 169, 173});
            return PluginRuntime.getInstance().getDataStore().getInt(KEY_REQUEST_TIMEOUT, 3) * 1000L;
        }
        // With ad data the trace-scoped lookup of getTimeoutMillis is used instead.
        return getTimeoutMillis(adInfos.getTraceId());
    }

    public static int getMaxRetryCount(AdData2 adInfos) {
        String MAX_RETRY_LIMIT = decrypt_string.decrypt(new int[]{364, 31, 24, 15, 26, 1, 30});
        int maxRetryLimit = 50;
        // Reads only the local store, never ConfigStore. It is scoped by trace id when ad data
        // exists, and defaults to 50 in both cases.
        if (adInfos == null) {
            maxRetryLimit = PluginRuntime.getInstance().getDataStore().getInt(MAX_RETRY_LIMIT, 50);
        } else {
            maxRetryLimit = PluginRuntime.getInstance().getDataStore()
                .getInt(MAX_RETRY_LIMIT, adInfos.getTraceId(), maxRetryLimit);
        }
        return maxRetryLimit;
    }

    /**
     * Same three-tier structure as getFallbackCount, using retrySpacingKeyFor for the first tier.
     * Here the final property default is -1, so with nothing configured the result is -1.
     */
    public static int getRetrySpacing(AdData2 adInfos, ComponentAttribute componentAttribute) {
        int itemCount = -1;
        // Used only as the log tag.
        String PRELOAD_LIMIT_ITEM = decrypt_string.decrypt(new int[]{3094, 113, 114, 98, 73, 98, 119, 113, 73, 101, 115, 120, 101, 121, 100});
        String KEY_PRELOAD_LIMIT_SP = decrypt_string.decrypt(new int[]{773, 118, 96, 119, 106, 100, 118});
        int count;
        Object[] objArr;
        if (adInfos == null) {
            // With no ad data the local value skips the type tier. It still has to be positive to
            // be returned before the property tier.
            count = PluginRuntime.getInstance().getDataStore().getInt(KEY_PRELOAD_LIMIT_SP, itemCount);
        } else {
            String KEY_PRELOAD_LIMIT_ITEM = retrySpacingKeyFor(adInfos.getRequestParams());
            if (KEY_PRELOAD_LIMIT_ITEM != null) {
                int count2 = ConfigStore.getIntRemote(KEY_PRELOAD_LIMIT_ITEM, adInfos.getTraceId(), itemCount, adInfos.getAdData());
                // Only positive values end a tier. 0 and the -1 default both fall through.
                if (count2 > 0) {
                    objArr = new Object[]{KEY_PRELOAD_LIMIT_ITEM, Integer.valueOf(count2)};
                    SdkLogger.log(PRELOAD_LIMIT_ITEM, decrypt_string.decrypt(new int[]{61735, 103776, 114471, 103776, 103975, 108544, 103633, 91224, 114264, 99343, 114999, 110149, 102694, 110119, 106580, 29, 7, 2, 84, 11, 7, 106779, 29, 7, 2, 84, 114998}), objArr);
                    return count2;
                }
            }
            count = ConfigStore.getIntRemote(KEY_PRELOAD_LIMIT_SP, adInfos.getTraceId(), itemCount, adInfos.getAdData());
        }
        if (count > 0) {
            objArr = new Object[]{KEY_PRELOAD_LIMIT_SP, Integer.valueOf(count)};
            SdkLogger.log(PRELOAD_LIMIT_ITEM, decrypt_string.decrypt(new int[]{7897, 96926, 86233, 96926, 96729, 83966, 97071, 101286, 86438, 93169, 77513, 98018, 82393, 85930, 227, 249, 252, 170, 245, 249, 85733, 227, 249, 252, 170, 77512}), objArr);
            return count;
        }
        // The property's -1 default is returned as is, even though the earlier tiers rejected
        // non-positive values.
        count = componentAttribute.properties.optInt(decrypt_string.decrypt(new int[]{10687, 221, 199}), itemCount);
        objArr = new Object[]{Integer.valueOf(count)};
        SdkLogger.log(PRELOAD_LIMIT_ITEM, decrypt_string.decrypt(new int[]{25699, 65572, 76387, 65572, 66403, 81220, 67426, 72334, 65941, 127383, 126914, 73716, 76572, 69963, 87155, 39, 48, 47, 79777, 65811, 78943, 67189, 79167, 80630, 78943, 89, 67, 70, 16, 87154}), objArr);
        return count;
    }

    /**
     * Same tiered resolution as getRetrySpacing, using preloadLimitKeyFor and a separate base key.
     * It returns -1 when no tier holds a positive value and the property is absent.
     */
    public static int getPreloadLimit(AdData2 adInfos, ComponentAttribute componentAttribute) {
        int itemCount = -1;
        String PRELOAD_LIMIT_TAG = decrypt_string.decrypt(new int[]{51922, 181, 182, 166, 141, 166, 179, 181, 141, 161, 183, 188, 161, 189, 160});
        String KEY_PRELOAD_LIMIT_SP = decrypt_string.decrypt(new int[]{43341, 62, 38, 40, 43, 40, 62});
        int count;
        Object[] objArr;
        if (adInfos == null) {
            count = PluginRuntime.getInstance().getDataStore().getInt(KEY_PRELOAD_LIMIT_SP, itemCount);
        } else {
            String KEY_PRELOAD_LIMIT_ITEM = preloadLimitKeyFor(adInfos.getRequestParams());
            if (KEY_PRELOAD_LIMIT_ITEM != null) {
                int count2 = ConfigStore.getIntRemote(KEY_PRELOAD_LIMIT_ITEM, adInfos.getTraceId(), itemCount, adInfos.getAdData());
                // A positive type-specific limit returns at once and is logged with the key that
                // supplied it.
                if (count2 > 0) {
                    objArr = new Object[]{KEY_PRELOAD_LIMIT_ITEM, Integer.valueOf(count2)};
                    SdkLogger.log(PRELOAD_LIMIT_TAG, decrypt_string.decrypt(new int[]{18833, 77270, 67473, 77270, 77457, 71070, 76903, 122094, 67310, 81081, 96641, 71411, 76176, 71313, 71906, 171, 177, 180, 226, 189, 177, 72109, 171, 177, 180, 226, 96640}), objArr);
                    return count2;
                }
            }
            count = ConfigStore.getIntRemote(KEY_PRELOAD_LIMIT_SP, adInfos.getTraceId(), itemCount, adInfos.getAdData());
        }
        if (count > 0) {
            objArr = new Object[]{KEY_PRELOAD_LIMIT_SP, Integer.valueOf(count)};
            // The base-key value is returned only when positive. 0 reaches the property tier.
            SdkLogger.log(PRELOAD_LIMIT_TAG, decrypt_string.decrypt(new int[]{46928, 119575, 129360, 119575, 118864, 125791, 119462, 74287, 129071, 115320, 100160, 120683, 125008, 124451, 106, 112, 117, 35, 124, 112, 124780, 106, 112, 117, 35, 100161}), objArr);
            return count;
        }
        // The property tier has no positive check, so a configured 0 or negative property is
        // returned unchanged.
        count = componentAttribute.properties.optInt(decrypt_string.decrypt(new int[]{28778, 8, 4}), itemCount);
        objArr = new Object[]{Integer.valueOf(count)};
        SdkLogger.log(PRELOAD_LIMIT_TAG, decrypt_string.decrypt(new int[]{64653, 104650, 111245, 104650, 105357, 106626, 106380, 98912, 104827, 92537, 96044, 100122, 111602, 100773, 117917, 201, 222, 193, 110415, 104957, 109745, 106139, 110033, 107032, 109745, 183, 173, 168, 254, 117916}), objArr);
        return count;
    }

    public static int[] parseIntList(AdData2 adInfos, ComponentAttribute componentAttribute) {
        // The string "-1" is the unset sentinel for every tier below. A stored literal "-1" is
        // therefore treated exactly like an absent value.
        String value = String.valueOf(-1);
        String KEY_INTS = decrypt_string.decrypt(new int[]{36789, 198, 209, 212, 205, 211, 208});
        String jsonValue;
        if (adInfos == null) {
            jsonValue = PluginRuntime.getInstance().getDataStore().getString(KEY_INTS, value);
        } else {
            String INTS_KEY = intListKeyFor(adInfos.getRequestParams());
            if (INTS_KEY != null) {
                // Read through getString3 with the trace id and the ad's response data, defaulting
                // to the sentinel.
                jsonValue = ConfigStore.getString3(INTS_KEY, adInfos.getTraceId(), value, adInfos.getAdData());
            } else {
                jsonValue = value;
            }
            // The base key is tried only while the sentinel is still present, so a non-sentinel
            // type value, even an empty one, stops the search.
            if (value.equals(jsonValue)) {
                jsonValue = ConfigStore.getString3(KEY_INTS, adInfos.getTraceId(), value, adInfos.getAdData());
            }
        }
        if (value.equals(jsonValue)) {
            // The component property is the last source and also defaults to the sentinel.
            jsonValue = componentAttribute.properties.optString(decrypt_string.decrypt(new int[]{2444, 238, 232}), value);
        }
        // Parsing is skipped for the sentinel and for an empty string, both of which end in the
        // {0} result.
        if (!(value.equals(jsonValue) || TextUtils.isEmpty(jsonValue))) {
            // String.split treats its argument as a regular expression, so the decrypted separator
            // is matched as a pattern, not as literal text.
            String[] values = jsonValue.split(decrypt_string.decrypt(new int[]{41813, 121}));
            if (!(values == null || values.length == 0)) {
                int[] result = new int[values.length];
                try {
                    // Integer.parseInt accepts no surrounding spaces and no non-numeric text. For
                    // example, parts "5", "10" and "x" throw on the third, and the partial array
                    // is discarded.
                    for (int i = 0; i < values.length; i++) {
                        result[i] = Integer.parseInt(values[i]);
                    }
                    return result;
                } catch (Exception e) {
                }
            }
        }
        // The fallback is a one-element array holding 0, never an empty array, so callers can
        // always read index 0.
        return new int[]{0};
    }

    public static int getBaseInt(AdData2 adData2) {
        // A single key with no type-specific variant. Both the local and the remote read default
        // to -1.
        String KEY_EXTENSION_INT_VALUE = decrypt_string.decrypt(new int[]{24524, 191, 164, 173, 167, 169, 147, 161, 163, 168, 169, 147, 175, 163, 162, 184, 190, 163, 160});
        if (adData2 == null) {
            return PluginRuntime.getInstance().getDataStore().getInt(KEY_EXTENSION_INT_VALUE, -1);
        }
        return ConfigStore.getIntRemote(KEY_EXTENSION_INT_VALUE, adData2.getTraceId(), -1, adData2.getAdData());
    }

    public static void recordTime() {
        // Sets the timestamp against which isRecent measures its window.
        lastRecordTime = System.currentTimeMillis();
    }

    // The player controller's and the sensor tracker's names for settings above: the visible
    // share a component needs (percent), the screen height it is measured against, the tracker's
    // sensitivity, axis setting and time limit, and the progress threshold.
    public static int getWidth(AdData2 adData2) {
        // Gives -1 for ad types without a key and for unset values. adData2 must be non-null.
        return getConfigInt(adData2);
    }

    public static int getHeight(AdData2 adData2) {
        // Ignores adData2 and returns the screen height reported by ScreenUtil.
        return com.qq.e.dl.util.ScreenUtil.getScreenHeight();
    }

    public static int getSensitivity(AdData2 adData2, ComponentAttribute componentAttribute) {
        // Same tiers and defaults as getWindowSize: 140 unless a positive cached limit or a
        // property value applies.
        return getWindowSize(adData2, componentAttribute);
    }

    public static int getTrackerParams(AdData2 adData2, ComponentAttribute componentAttribute) {
        // Same tiers as getFallbackCount, ending at the property default of 2.
        return getFallbackCount(adData2, componentAttribute);
    }

    public static int getTrackerOptions(AdData2 adData2) {
        // Returns the cached count when positive, otherwise 1.
        return getDefaultOne(adData2);
    }

    public static float getProgressThreshold() {
        // Returns the parsed stored float, with 0.0f as the parse fallback.
        return getFloatValue();
    }
}
