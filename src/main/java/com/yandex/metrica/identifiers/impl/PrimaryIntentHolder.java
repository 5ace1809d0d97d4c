/*
 * Holds the one Intent, with a fixed action and package, that ServiceInfoProvider's default
 * constructor binds to. setPackage limits resolution to that single package, so only a service
 * from it can answer the bind. getIntent returns the same shared object every time, so changing it
 * affects all later binds.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Intent;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryIntentHolder {

    private static final Intent INSTANCE = new Intent(
        decrypt_string.decrypt(new int[]{9384, 203, 199, 197, 134, 209, 201, 198, 204, 205, 208, 134, 201, 198, 204, 218, 199, 193, 204, 134, 201, 204, 222, 193, 204, 134, 225, 236, 237, 230, 252, 225, 238, 225, 237, 250, 247, 251, 237, 250, 254, 225, 235, 237}))
        .setPackage(decrypt_string.decrypt(new int[]{51768, 91, 87, 85, 22, 65, 89, 86, 92, 93, 64, 22, 89, 86, 92, 74, 87, 81, 92, 22, 89, 92, 78, 81, 92}));

    static {
        Intrinsics.checkNotNullExpressionValue(
            INSTANCE,
            decrypt_string.decrypt(new int[]{23302, 79, 104, 114, 99, 104, 114, 46, 36, 101, 105, 107, 40, 127, 103, 104, 98, 99, 126, 40, 103, 104, 98, 116, 105, 97056, 105, 107, 40, 127, 103, 104, 98, 99, 126, 40, 103, 104, 98, 116, 105, 111, 98, 40, 103, 98, 112, 111, 98, 36, 47})
        );
    }

    public static final Intent getIntent() {
        return INSTANCE;
    }
}
