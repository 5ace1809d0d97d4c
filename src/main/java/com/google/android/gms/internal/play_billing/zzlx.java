/*
 * Defines a message with an int zzd, a boolean zzf and a private int zze. The default instance is
 * built at class load and passed to zzhk.zzx; zzB returns it, and zzc returns the zzlv builder
 * obtained from it via zzm. zzd answers the base class's numbered requests.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlx extends zzhk implements zzin {
    private static final zzlx zzb = new zzlx();
    int zzd;
    /**
     * zzf and zzd are package-visible, unlike zze, so other code in this package can read or write
     * them directly.
     */
    boolean zzf;
    private int zze;

    static {
        zzhk.zzx(zzlx.class, zzb);
    }

    private zzlx() {
    }

    static zzlx zzB() {
        return zzb;
    }

    public static zzlv zzc() {
        return (zzlv) zzb.zzm();
    }

    @Override // com.google.android.gms.internal.play_billing.zzhk
    protected final Object zzd(int i, Object arg, Object extra) {
        // Shifted by one, i=1 gives the byte 1, i=3 the zzu result, i=4 a new zzlx, i=5 a new zzlv
        // and i=6 the default; any other number gives null.
        int step = i - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step == 4) {
                        return new zzlv(null);
                    }
                    if (step != 5) {
                        return null;
                    }
                    return zzb;
                }
                return new zzlx();
            }
            zzlx instance = zzb;
            // These three strings go to zzu with the encoded string, matching the three instance
            // fields.
            Object [] d = {com.common.decrypt_string.decrypt(new int[]{0x7d6a,0x10,0x10,0xe}),
                com.common.decrypt_string.decrypt(new int[]{0x7df,0xa5,0xa5,0xba}),
                com.common.decrypt_string.decrypt(new int[]{0x2ce8,0x92,0x92,0x8e}),
            };
            return zzu(instance, com.common.decrypt_string.decrypt(new int[]{0x69fa,0xfe,0xf8,0xfa,0xfb,0xfb,0xf8,0xf8,0xfa,
                    0xfa,0xfa,0xfb,0x179fe,0xfa,0xf8,0x179fd,0xfb
            }), d);
        }
        return (byte) 1;
    }
}
