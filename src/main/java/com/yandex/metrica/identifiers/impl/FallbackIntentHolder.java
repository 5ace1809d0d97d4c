/*
 * Holds the one Intent, with a fixed action and target package, that FallbackInfoProvider's
 * default constructor uses to bind the fallback service. getIntent returns the same Intent object
 * on every call, so a caller that mutates it changes it for every later bind.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Intent;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackIntentHolder {

    private static final Intent INSTANCE = new Intent(
        decrypt_string.decrypt(new int[]{27429, 70, 74, 72, 11, 80, 74, 65, 76, 86, 11, 74, 85, 64, 75, 65, 64, 83, 76, 70, 64, 11, 106, 117, 96, 107, 108, 97, 118, 122, 118, 96, 119, 115, 108, 102, 96}))
        .setPackage(decrypt_string.decrypt(new int[]{50881, 162, 174, 172, 239, 169, 180, 160, 182, 164, 168, 239, 169, 182, 168, 165}));

    static {
        Intrinsics.checkNotNullExpressionValue(
            INSTANCE,
            decrypt_string.decrypt(new int[]{51041, 40, 15, 21, 4, 15, 21, 73, 67, 2, 14, 12, 79, 20, 14, 5, 8, 18, 79, 14, 17, 4, 15, 5, 4, 124743, 0, 2, 10, 0, 6, 4, 73, 67, 2, 14, 12, 79, 9, 20, 0, 22, 4, 8, 79, 9, 22, 8, 5, 67, 72})
        );
    }

    public static final Intent getIntent() {
        return INSTANCE;
    }
}
