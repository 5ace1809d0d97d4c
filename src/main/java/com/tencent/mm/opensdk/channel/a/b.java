/*
 * Derives the check bytes sent with the broadcast in channel.a.a.
 */
package com.tencent.mm.opensdk.channel.a;

import com.common.decrypt_string;

public final class b {
    // Builds the check bytes from the content, the version and the package name.
    public static byte[] a(String content, int version, String packageName) {
        StringBuffer buffer = new StringBuffer();
        if(content != null) {
            buffer.append(content);
        }

        buffer.append(version).append(packageName).append(decrypt_string.decrypt(new int[]{36417, 44, 12, 34, 18, 41, 2, 50, 21, 51}));
        String joined = buffer.toString();
        // Only characters 1 through 8 feed utils.b.c: content "abc" with version 621086720 gives
        // "bc621086". A nine-digit version keeps the joined text long enough for substring.
        byte[] part = joined.substring(1, 9).getBytes();
        String digest = com.tencent.mm.opensdk.utils.b.c(part);
        return digest.getBytes();
    }
}
