/*
 * Normalises a URL once, at construction. When the parsed scheme equals one fixed value, the
 * scheme is replaced by another fixed value and the rebuilt string is kept. a() returns that
 * stored result.
 */
package com.yandex.metrica.networktasks.impl;

import android.net.Uri;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class b {
    private final String url;

    public b(String str) {
        this.url = rewriteScheme(str);
    }

    // Swaps the URL's scheme for another one when it matches the expected scheme
    private final String rewriteScheme(String str) {
        // Null or empty input skips parsing and is returned as is, so a() may return null.
        if (!(str == null || str.length() == 0)) {
            Uri uri = Uri.parse(str);
            Intrinsics.checkNotNullExpressionValue(uri, decrypt_string.decrypt(new int[]{19659, 190, 185, 162}));
            String scheme = uri.getScheme();
            if (Intrinsics.areEqual(decrypt_string.decrypt(new int[]{27533, 229, 249, 249, 253}), scheme)) {
                return uri.buildUpon().scheme(decrypt_string.decrypt(new int[]{42205, 181, 169, 169, 173,
                        174})).build().toString();
            }
            return str;
        }
        return str;
    }

    public final String a() {
        return this.url;
    }
}
