/*
 * Factory that pairs a network task with its host request sender and returns an f runnable for
 * them. Each call builds a new d instance, so no d state is shared between the runnables it
 * creates.
 */
package com.yandex.metrica.networktasks.impl;

import com.common.decrypt_string;
import com.yandex.metrica.networktasks.api.NetworkTask;

import kotlin.jvm.internal.Intrinsics;

public final class e {
    public final f a(NetworkTask networkTask, c hostRequestSender) {
        Intrinsics.checkNotNullParameter(networkTask, decrypt_string.decrypt(new int[]{22226, 188, 183, 166, 165, 189,
                160, 185, 134, 179, 161, 185}));
        Intrinsics.checkNotNullParameter(hostRequestSender, decrypt_string.decrypt(new int[]{34840, 106, 119, 119, 108,
                76, 112, 106, 125, 121, 124, 75, 108, 121, 108, 125, 75, 119, 109, 106, 123, 125}));
        return new f(networkTask, hostRequestSender, new d());
    }
}
