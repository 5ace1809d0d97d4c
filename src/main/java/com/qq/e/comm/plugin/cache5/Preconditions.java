/*
 * Argument checks that throw the package's checked CacheException instead of runtime exceptions
 * and return the value unchanged when it passes.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;

final class Preconditions {
    static <T> T requireNonNull(T t) throws CacheException {
        if (t != null) {
            return t;
        }
        throw new CacheException(decrypt_string.decrypt(new int[]{11962, 219, 200, 221, 207, 215, 223, 212, 206, 154, 211, 201, 154, 212,
            207, 214, 214}));
    }

    static <T> T requireNonNull(T t, String str) throws CacheException {
        if (t != null) {
            return t;
        }
        throw new CacheException(str);
    }

    /**
     * Throws when z is false, so callers pass the condition that must hold.
     */
    static void checkArgument(boolean z, String str) throws CacheException {
        if (!z) {
            throw new CacheException(str);
        }
    }
}
