/*
 * Defines one Feature with version 7 and a one-element array containing that same instance, both
 * set once when the class initializes.
 */
package com.google.android.gms.internal.base;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zar {

    public static final Feature zaa;
    public static final Feature[] zab;

    static {
        zaa = new Feature(decrypt_string.decrypt(new int[]{
                13881, 84, 86, 93, 76, 85, 92, 80, 87, 74, 77, 88, 85, 85
        }), 7L);
        zab = new Feature[]{zaa};
    }

}
