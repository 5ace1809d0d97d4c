/*
 * Defines a message with two private int fields and no setters in this file. Its default instance
 * is built at class load and handed to zzhk.zzx; zzB and zzc both return that same object. zzd
 * answers the base class's numbered requests and gives a new zzlr builder for i=5.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlu extends zzhk implements zzin {
    private static final zzlu zzb = new zzlu();
    private int zzd;
    private int zze;

    static {
        zzhk.zzx(zzlu.class, zzb);
    }

    private zzlu() {
    }

    public static zzlu zzB() {
        return zzb;
    }

    static zzlu zzc() {
        return zzb;
    }

    @Override // com.google.android.gms.internal.play_billing.zzhk
    protected final Object zzd(int i, Object arg, Object extra) {
        int step = i - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step == 4) {
                        return new zzlr(null);
                    }
                    if (step != 5) {
                        return null;
                    }
                    return zzb;
                }
                return new zzlu();
            }
            // Unlike the other messages here, the object list also carries zzls.zza, a zzhm,
            // placed after the two strings that go to zzu.
            zzhm verifier = zzls.zza;
            zzlu instanse = zzb;
            Object [] d = {com.common.decrypt_string.decrypt(new int[]{0x1fd2,0xa8,0xa8,0xb6}),
                    com.common.decrypt_string.decrypt(new int[]{0x6c4a,0x30,0x30,0x2f}),
                    verifier,
            };
            // For the other numbers, i=1 returns the byte 1, i=4 a new zzlu, i=6 the default and
            // the rest null.
            return zzu(instanse, com.common.decrypt_string.decrypt(new int[]{0xd222,0x26,0x23,0x22,0x23,0x23,0x23,0x23,0x22,
                    0x22,0x22,0x23,0x1ca2e,0x22
            }), d);
        }
        return (byte) 1;
    }
}
