/*
 * Picks one IdFetcher implementation at construction by testing the lowercased Build.MANUFACTURER
 * against a chain of decoded substrings, and the first match wins. getId then delegates to that
 * fetcher with a 150 ms timeout. When the context was null or no substring matched, getId returns
 * a decoded default instead. Separately, the static readSystemStatus reads integer extras from a
 * sticky broadcast through ContextHolder.context and returns them in a map. It never touches the
 * instance state.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 根据厂商选择设备标识获取方式
 */
public class DeviceIdManager {

    /**
     * 等待超时时间
     */
    private static final long TIMEOUT_MILLIS = 150L;

    /**
     * Stored for createProvider's null check; the constructor selects the fetcher from its
     * parameter directly.
     */
    private Context context;

    /**
     * Null when the context was null or no manufacturer substring matched; getId checks this
     * before delegating.
     */
    private IdFetcher provider;


    /**
     * Leaves provider null, so getId on such an instance always returns the decoded default.
     */
    public DeviceIdManager() {
    }

    public DeviceIdManager(Context context) {
        this.context = context;
        IdFetcher fetcher;
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();

            // Each branch tests substring containment, so order matters. A manufacturer string
            // containing two of the decoded substrings gets the fetcher of the earlier branch.
            if (manufacturer.contains(decrypt_string.decrypt(new int[]{31956, 181, 167, 161, 167}))) {
                fetcher = new ServiceIdFetcher(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{30961, 153, 132, 144, 134, 148, 152}))) {
                fetcher = new OaidProviderV2(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{6229, 57, 48, 59, 58, 35, 58}))) {
                fetcher = new OaidProviderV3(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{64567, 90, 82, 94, 77, 66}))) {
                fetcher = new ProviderIdFetcher(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{36289, 175, 180, 163, 168, 160}))) {
                fetcher = new BundleIdFetcher(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{30944, 143, 142, 133, 144, 140, 149, 147}))) {
                fetcher = new OaidProviderV6(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{27478, 57, 38, 38, 57}))) {
                fetcher = new OaidProviderV7(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{39090, 193, 211, 223, 193, 199, 220, 213}))) {
                fetcher = new OaidProviderV8(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{51489, 87, 72, 87, 78}))) {
                fetcher = new ContentProviderIdProvider(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{24434, 10, 27, 19, 29, 31, 27}))) {
                fetcher = new ReflectiveIdProvider(context);
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{23349, 79, 65, 80}))) {
                fetcher = new ServiceBindIdProvider(context);
            } else {
                // An unrecognised manufacturer leaves no fetcher, which getId turns into the
                // default identifier.
                fetcher = null;
            }
        } else {
            fetcher = null;
        }
        provider = fetcher;
    }

    /**
     * Not used by the constructor, which performs the selection itself.
     */
    private IdFetcher createProvider() {
        // It follows the constructor's branch order and fetcher types, but each test uses its own
        // encoded array.
        if (context == null) {
            return null;
        }

        String manufacturer = Build.MANUFACTURER.toLowerCase();

        if (manufacturer.contains(decrypt_string.decrypt(new int[]{63137, 192, 210, 212, 210}))) {
            return new ServiceIdFetcher(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{51711, 151, 138, 158, 136, 154, 150}))) {
            return new OaidProviderV2(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{38567, 203, 194, 201, 200, 209, 200}))) {
            return new OaidProviderV3(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{2122, 39, 47, 35, 48, 63}))) {
            return new ProviderIdFetcher(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{5438, 80, 75, 92, 87, 95}))) {
            return new BundleIdFetcher(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{39575, 248, 249, 242, 231, 251, 226, 228}))) {
            return new OaidProviderV6(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{50849, 206, 209, 209, 206}))) {
            return new OaidProviderV7(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{31636, 231, 245, 249, 231, 225, 250, 243}))) {
            return new OaidProviderV8(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{3391, 73, 86, 73, 80}))) {
            return new ContentProviderIdProvider(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{11921, 233, 248, 240, 254, 252, 248}))) {
            return new ReflectiveIdProvider(context);
        } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{22854, 60, 50, 35}))) {
            return new ServiceBindIdProvider(context);
        }
        return null;
    }


    /**
     * Returns whatever it gathered before the first failure. The map is empty if there is no
     * context, no sticky intent, or the read fails. It holds three entries if only the later puts
     * fail, and five otherwise.
     */
    public static Map<String, Integer> readSystemStatus() {
        String firstDirectKey = decrypt_string.decrypt(new int[]{51720, 123, 107, 105, 100, 109});
        String secondDirectKey = decrypt_string.decrypt(new int[]{64650, 230, 239, 252, 239, 230});
        String thirdDirectKey = decrypt_string.decrypt(new int[]{20098, 241, 246, 227, 246, 247, 241});
        String firstSourceKey = decrypt_string.decrypt(new int[]{8287, 43, 58, 50, 47, 58, 45, 62, 43, 42, 45, 58});
        String secondSourceKey = decrypt_string.decrypt(new int[]{37197, 59, 34, 33, 57, 44, 42, 40});
        String firstTargetKey = decrypt_string.decrypt(new int[]{7305, 253, 236, 228, 249});
        String secondTargetKey = decrypt_string.decrypt(new int[]{12372, 34, 59, 56});
        Map<String, Integer> map = new HashMap<>();
        if (ContextHolder.context == null) {
            return map;
        }
        int firstSourceValue;
        int secondSourceValue;
        try {
            // Passing a null receiver does not subscribe to anything; Android returns the current
            // sticky Intent matching the filter, or null if there is none.
            Intent stickyIntent = ContextHolder.context.registerReceiver(null,
                    new IntentFilter(decrypt_string.decrypt(new int[]{64249, 152, 151, 157, 139, 150, 144, 157, 215, 144, 151, 141, 156, 151, 141, 215, 152, 154, 141, 144, 150, 151, 215, 187, 184, 173, 173, 188, 171, 160, 166, 186, 177, 184, 183, 190, 188, 189})));
            if (stickyIntent == null) {
                return map;
            }

            // Missing extras default to 0, except the first direct key, which defaults to 100.
            int thirdDirectValue = stickyIntent.getIntExtra(thirdDirectKey, 0);
            int secondDirectValue = stickyIntent.getIntExtra(secondDirectKey, 0);
            int firstDirectValue = stickyIntent.getIntExtra(firstDirectKey, 100);
            firstSourceValue = stickyIntent.getIntExtra(firstSourceKey, 0);

            secondSourceValue = stickyIntent.getIntExtra(secondSourceKey, 0);
            // The three direct values are stored under the same keys they were read with.
            map.put(thirdDirectKey, thirdDirectValue);
            map.put(secondDirectKey, secondDirectValue);
            map.put(firstDirectKey, firstDirectValue);
        } catch (Exception e) {
            return map;
        }

        // These two values are stored under other keys than the ones they were read from.
        try {
            // For example, if the intent carries 5 under firstSourceKey, the map gets
            // firstTargetKey mapped to 5, and firstSourceKey does not appear.
            map.put(firstTargetKey, firstSourceValue);
        } catch (Exception e) {
            return map;
        }

        try {
            map.put(secondTargetKey, secondSourceValue);
        } catch (Exception e) {
            return map;
        }

        return map;

    }


    /**
     * The fetcher's result is returned unchanged, so whatever fetchId yields within the 150 ms
     * limit reaches the caller.
     */
    public final String getId() {
        String defaultId = decrypt_string.decrypt(new int[]{9989});
        String id;
        if (provider == null) {
            return defaultId;
        }
        id = provider.fetchId(TIMEOUT_MILLIS);
        return id;
    }
}
