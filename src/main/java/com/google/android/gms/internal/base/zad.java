/*
 * Defines one Feature with version 1 and a one-element array holding that same instance, both
 * built once in the static initializer.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zad {

    public static final Feature zaa;
    public static final Feature[] zab;

    static {
        zaa = new Feature(decrypt_string.decrypt(new int[]{
                64029, 94, 81, 84, 88, 83, 73, 66, 73, 88, 81, 88, 80, 88, 73, 79, 68
        }), 1L);
        zab = new Feature[]{zaa};
    }

}
