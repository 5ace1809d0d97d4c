/*
 * Caches one Component per name and type behind a static lock. get() builds a key from the name
 * and the type's canonical name and returns the cached instance when present. Otherwise it loads a
 * class named after the type plus a fixed suffix, creates it with its no-argument constructor and
 * caches it. A failure is logged and null returned, and nothing is cached, so the next call tries
 * again. remove() drops the entry, so the next get builds a new instance.
 */
package com.qq.e.comm.plugin.registry;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.HashMap;

public class ComponentRegistry {
    private static final String TAG = "com.qq.e.comm.plugin.h.a";
    private static final HashMap<String, Component> instances = new HashMap<>();

    private static <T extends Component> String buildKey(String string, Class<T> clazz) {
        // The same name with different types gives separate keys and separate instances.
        return string + decrypt_string.decrypt(new int[]{29615, 240}) + clazz.getCanonicalName();
    }

    public static synchronized <T extends Component> T get(String string, Class<T> clazz) {
        String key = ComponentRegistry.buildKey(string, clazz);
        HashMap<String, Component> hashMap = instances;
        Component component = hashMap.get(key);
        if (component == null) {
            // The registry lock is held while the instance is built, so only one is created per key.
            synchronized (ComponentRegistry.class) {
                // The implementation class is named after the requested type plus a fixed suffix
                try {
                    StringBuilder builder = new StringBuilder().append(clazz.getName());
                    component = (Component) Class.forName(builder.append(decrypt_string.decrypt(new int[]{59076, 141, 169, 180, 168})).toString()).newInstance();
                    // The instance is stored only when creation succeeded.
                    hashMap.put(key, component);
                } catch (Throwable throwable) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{48279, 212, 246, 251, 251, 245, 246, 244, 252, 212, 242, 249, 227, 242, 229, 183, 240, 242, 227, 212, 246, 251, 251, 245, 246, 244, 252, 183, 242, 229, 229, 248, 229}), throwable);
                }
            }
        }
        // The cast is unchecked; null comes back when creation failed.
        return (T) component;
    }

    public static synchronized <T extends Component> void remove(String string, Class<T> clazz) {
        instances.remove(ComponentRegistry.buildKey(string, clazz));
    }
}
