/*
 * Stores and reads back one string per pid in the store held by PreloadTaskFactory's config for
 * that pid. sendEvent logs the path and, for type 1, puts a one-entry map under buildKey(pid).
 * fetchExtra reads that same key back for type 1 and otherwise returns a default string. Both
 * catch every Exception, so a null config or a failing store never reaches the caller.
 */
package com.bytedance.sdk.component.lb.log;

import android.content.Context;

import com.bytedance.sdk.component.lb.preload.PreloadTaskFactory;
import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventReporter {
    public static void sendEvent(Context context, int type, String path, int pid) {
        try {
            Map<String, String> eventMap = new LinkedHashMap<>();
            if (type == 1) {
                // Only type 1 fills the map. Other types still log, and they hand an empty map to
                // the store's put.
                eventMap.put(buildKey(pid), path);
            }
            Logger3.log(decrypt_string.decrypt((new int[]{15169, 12, 52, 45, 53, 40, 17, 51, 46, 34, 36, 50, 50, 7, 40, 45, 36, 20, 53, 40, 45, 50})), decrypt_string.decrypt((new int[]{63844, 23, 5, 18, 1, 32, 5, 16, 5, 68, 89, 68})) + path);
            // If getConfig(pid) returns null, the NullPointerException is silently caught. The
            // store is null-checked before each use.
            if (PreloadTaskFactory.getInstance().getConfig(pid).getStore() != null) {
                PreloadTaskFactory.getInstance().getConfig(pid).getStore().put(context, eventMap);
            }
        } catch (Exception e) {

        }
    }

    public static String fetchExtra(Context context, int type, int pid) {
        String strValue = decrypt_string.decrypt((new int[]{51330}));
        try {
            Object value = (String) strValue;
            if (type == 1) {
                if (PreloadTaskFactory.getInstance().getConfig(pid).getStore() != null) {
                    value = PreloadTaskFactory.getInstance().getConfig(pid).getStore().get(context, buildKey(pid), strValue);
                }
            }
            if (!(value instanceof String)) {
                value = strValue;
            }
            return (String) value;
        } catch (Exception e) {
        }

        return strValue;
    }

    /**
     * The key is a fixed prefix followed by the decimal pid. For pid 7 it is the prefix plus "7",
     * so each pid gets its own entry.
     */
    private static String buildKey(int key) {
        return decrypt_string.decrypt((new int[]{5689, 77, 87, 90, 102, 90, 86, 87, 95, 80, 94})) + key;
    }

}
