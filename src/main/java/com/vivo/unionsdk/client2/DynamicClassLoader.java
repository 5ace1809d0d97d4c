/*
 * Loads classes from a dex path like DexClassLoader, with an optional fallback loader used in two
 * ways. Names with one fixed prefix skip the dex lookup and go straight to the fallback, and any
 * dex lookup that throws is retried through the fallback. With no fallback set, it acts as a plain
 * DexClassLoader that rethrows failures as ClassNotFoundException.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class DynamicClassLoader extends DexClassLoader {
    public DynamicClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader classLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, classLoader);
    }

    /**
     * Null until setFallbackLoader is called; while null, neither the prefix redirect nor the
     * retry happens.
     */
    private ClassLoader fallbackLoader;

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Names with the prefix never reach the dex lookup, so they resolve only through the
        // fallback even if the dex holds a class of that name.
        if ((fallbackLoader != null) && !TextUtils.isEmpty(className)) {
            if (className.startsWith(decrypt_string.decrypt(new int[]{18284, 15, 3, 1, 66, 26, 5, 26, 3, 66, 25, 2, 5, 3, 2, 31, 8, 7, 66, 3, 28, 9, 2}))) {
                return fallbackLoader.loadClass(className);
            }
        }
        try {
            return super.loadClass(className, resolve);
        } catch (Throwable throwable) {
            String message = decrypt_string.decrypt(new int[]{6702, 66, 65, 79, 74, 109, 66, 79, 93, 93, 2, 14, 64, 65, 90, 14, 72, 65, 91, 64, 74, 14, 91, 93, 75, 14, 65, 92, 71, 73, 71, 64, 14, 77, 66, 79, 93, 93, 14, 66, 65, 79, 74, 75, 92, 2, 14, 77, 66, 79, 93, 93, 14, 19, 14}) + className;
            LOG.d(decrypt_string.decrypt(new int[]{50200, 75, 112, 121, 106, 125, 124, 91, 116, 121, 107, 107, 84, 119, 121, 124, 125, 106}), message);

            if (fallbackLoader == null) {
                // Keeps the original failure as the cause so it is not lost.
                throw new ClassNotFoundException(className, throwable);
            }
            return fallbackLoader.loadClass(className);
        }
    }
}
