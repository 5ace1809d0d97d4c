/*
 * Selects the d implementation at runtime. Nothing is cached, so each call repeats the class
 * lookups and returns a new instance.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;

public abstract class e {
    // Picks the implementation by which of two classes can be loaded, falling back to logging only
    public static d a() {
        Class<?> secondaryMarkerClass = null;
        String primaryClassName = decrypt_string.decrypt(new int[]{6053, 204, 202, 139, 196, 213, 213, 200, 192, 209,
                215, 204, 198, 196, 139, 196, 203, 196, 201, 220, 209, 204, 198, 214, 139, 228, 213, 213, 232, 192,
                209, 215, 204, 198, 196});
        Class<?> primaryMarkerClass = null;
        try {
            // initialize is false, so the lookup only checks that the class is present and runs no
            // static initializer. Any Throwable, such as a missing class or a linkage error,
            // leaves the reference null.
            primaryMarkerClass = Class.forName(primaryClassName, false, j.class.getClassLoader());
        } catch (Throwable ignored) {
        }
        // The first class wins when both are present, so c takes priority over i.
        if (primaryMarkerClass != null) {
            return new c();
        }
        String secondaryClassName = decrypt_string.decrypt(new int[]{49380, 135, 139, 137, 202, 157, 133, 138, 128,
                129, 156, 202, 137, 129, 144, 150, 141, 135, 133, 202, 189, 133, 138, 128, 129, 156, 169, 129, 144,
                150, 141, 135, 133});
        try {
            secondaryMarkerClass = Class.forName(secondaryClassName, false, j.class.getClassLoader());
        } catch (Throwable ignored) {
        }
        return secondaryMarkerClass != null ? new i() : new f();
    }
}
