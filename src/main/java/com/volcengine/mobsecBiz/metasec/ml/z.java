/*
 * Three static entry points that forward to n0, all synchronized on z.class so that they never run
 * concurrently. The config lookup wraps the n0 result in f, or returns null when n0 does, and the
 * Context variant passes the probe from source plus a decoded constant.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import com.common.decrypt_string;

import ms.bz.bd.c.Pgl.a;
import ms.bz.bd.c.Pgl.n0;

public final class z {

    public static synchronized void f(String config) {
        n0.u(config);
    }

    /**
     * @return 失败返回 null
     */
    public static synchronized f u(String config) {
        n0.pgla ctx = n0.f(config);
        return ctx != null ? new f(ctx) : null;
    }

    public static synchronized boolean u(Context ctx, u source) {
        a probeBase = source.u();
        return n0.u(ctx, probeBase, decrypt_string.decrypt(new int[]{51682, 178, 133, 142, 128, 139, 152, 145, 145, 134, 137, 189, 143, 142}), null);
    }
}
