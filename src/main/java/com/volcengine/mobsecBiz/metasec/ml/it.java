/*
 * Registers thirteen handlers with pblb.u under the consecutive keys 268435457 to 268435469. Each
 * handler ignores its four arguments and answers with a device value: it either reads it from the
 * Context supplied by pgla.u().f(), hands that Context to a helper, or returns a fixed decoded
 * constant. The screen handler stores its result in the static fields q0.u and q0.f, so that state
 * is shared across calls. The WiFi handler joins three reflectively read values into one delimited
 * string.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;

import ms.bz.bd.c.Pgl.j1;
import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.p1;
import ms.bz.bd.c.Pgl.pblb;
import ms.bz.bd.c.Pgl.pbly;
import ms.bz.bd.c.Pgl.pgla;
import ms.bz.bd.c.Pgl.q0;
import ms.bz.bd.c.Pgl.r0;
import ms.bz.bd.c.Pgl.t0;

/**
 * 设备信息注册器 - 注册各种设备信息回调
 */
public final class it {

    /**
     * 注册所有设备信息处理器
     */
    public static void u() {

        // 获取屏幕尺寸
        pblb.u(268435457, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // The Context comes from the pgla singleton, and every Context-based handler below
                // uses the same one.
                Context ctx = pgla.u().f();
                String service = decrypt_string.decrypt(new int[]{21971, 164, 186, 189, 183, 188, 164});
                try {
                    // A failure here, such as a null Context or a failed cast, is swallowed by the
                    // empty catch.
                    Display display = ((WindowManager) ctx.getSystemService(service)).getDefaultDisplay();
                    Point point = new Point();
                    // API 17+ uses getRealSize, which reports the full display without subtracting
                    // system decorations. Below API 13 it uses the older getWidth and getHeight,
                    // and API 13 to 16 uses getSize.
                    if (Build.VERSION.SDK_INT >= 17) {
                        display.getRealSize(point);
                        q0.u = point.x;
                        q0.f = point.y;
                    } else if (Build.VERSION.SDK_INT < 13) {
                        q0.u = display.getWidth();
                        q0.f = display.getHeight();
                    } else {
                        display.getSize(point);
                        q0.u = point.x;
                        q0.f = point.y;
                    }
                } catch (Throwable ignored) {
                }
                // The result is width, a decoded separator, then height, for example 1080 and 2340
                // joined by that separator. If the lookup threw, whatever q0 already held is
                // returned instead.
                return q0.u + decrypt_string.decrypt(new int[]{26843, 241}) + q0.f;
            }
        });

        pblb.u(268435458, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // Fixed decoded value, with no device lookup.
                return decrypt_string.decrypt(new int[]{43569, 95, 65});
            }
        });

        pblb.u(268435459, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return decrypt_string.decrypt(new int[]{63014, 72, 86});
            }
        });

        pblb.u(268435460, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // The lookups in this handler and the next three are done entirely by the helper
                // classes.
                return p0.u(pgla.u().f());
            }
        });

        pblb.u(268435461, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return p0.f(pgla.u().f());
            }
        });

        pblb.u(268435462, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return j1.u();
            }
        });

        pblb.u(268435463, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return r0.z(pgla.u().f());
            }
        });

        // 当前连接的 WiFi 信息
        pblb.u(268435464, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // Fallback for the third field when its cleaned value is null or empty.
                String lastDefault = decrypt_string.decrypt(new int[]{50879, 143});
                // Placeholder used for the first or second field when it is null or empty.
                String emptyValue = decrypt_string.decrypt(new int[]{15620, 106, 113, 104, 104});
                // Appended after each of the three fields, including the last.
                String delimiter = decrypt_string.decrypt(new int[]{33441, 250, 157, 128, 159, 252});
                Context ctx = pgla.u().f();

                String firstPart = null;
                String secondPart = null;
                String thirdPart = null;

                // 任一步失败即停止，其后的字段保持为 null
                try {
                    // If getConnectionInfo returns null, the dereference below throws, and all
                    // three parts stay null.
                    WifiInfo wifiInfo = ((WifiManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{38410, 125, 99, 108, 99}))).getConnectionInfo();
                    Class<?> wifiInfoClass = wifiInfo.getClass();

                    // Each method name is decoded into bytes by pbly.u. getDeclaredMethod only
                    // finds no-argument methods declared on the runtime class itself, not on its
                    // superclasses.
                    byte[] decrypt = pbly.u(decrypt_string.decrypt(new int[]{42457, 239, 238, 239, 236, 238, 237, 237, 235, 236, 234, 236, 234, 237, 224, 237, 237}));
                    Method declaredMethod = wifiInfoClass.getDeclaredMethod(new String(decrypt));
                    // setAccessible lets a non-public method be invoked.
                    declaredMethod.setAccessible(true);
                    firstPart = (String) declaredMethod.invoke(wifiInfo);

                    byte[] decrypt2 = pbly.u(decrypt_string.decrypt(new int[]{9830, 80, 81, 80, 83, 81, 82, 83, 85, 83, 85, 82, 95, 82, 82}));
                    Method declaredMethod2 = wifiInfoClass.getDeclaredMethod(new String(decrypt2));
                    declaredMethod2.setAccessible(true);
                    secondPart = (String) declaredMethod2.invoke(wifiInfo);

                    byte[] decrypt3 = pbly.u(decrypt_string.decrypt(new int[]{33962, 156, 157, 156, 159, 157, 158, 158, 147, 157, 154, 158, 155, 156, 158, 156, 158, 157, 152, 156, 159, 157, 153, 157, 153}));
                    Method declaredMethod3 = wifiInfoClass.getDeclaredMethod(new String(decrypt3));
                    declaredMethod3.setAccessible(true);
                    // A non-Integer result fails the cast, and a null result fails the unboxing.
                    // Either one leaves thirdPart null.
                    thirdPart = Integer.toString(((Integer) declaredMethod3.invoke(wifiInfo)).intValue());
                } catch (Throwable ignored) {
                }

                // p1.u receives each part even when it is null.
                String cleanSecond = p1.u(secondPart);
                String cleanFirst = p1.u(firstPart);
                String cleanThird = p1.u(thirdPart);
                StringBuilder sb = new StringBuilder();
                // Example: if only the first lookup succeeded with "a", the output is "a",
                // delimiter, placeholder, delimiter, fallback, delimiter. The final trim only
                // strips surrounding whitespace.
                sb.append((cleanFirst == null || cleanFirst.length() <= 0) ? emptyValue : cleanFirst.trim());
                sb.append(delimiter);
                sb.append((cleanSecond == null || cleanSecond.length() <= 0) ? emptyValue : cleanSecond.trim());
                sb.append(delimiter);
                if (cleanThird != null && cleanThird.length() > 0) {
                    lastDefault = cleanThird.trim();
                }
                sb.append(lastDefault);
                sb.append(delimiter);
                return sb.toString().trim();
            }
        });

        pblb.u(268435465, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return r0.u(pgla.u().f());
            }
        });

        pblb.u(268435466, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // This key is registered but always yields null.
                return null;
            }
        });

        pblb.u(268435467, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // t0.u is called only for its side effect, and the handler returns null.
                t0.u(pgla.u().f());
                return null;
            }
        });

        pblb.u(268435468, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                // Calls u() on the object that t0.u returns for the Context.
                return t0.u(pgla.u().f()).u();
            }
        });

        pblb.u(268435469, new pblb.pgla() {
            @Override
            public Object u(int type, long data, String callback, Object code) throws Throwable {
                return r0.f(pgla.u().f());
            }
        });
    }
}
