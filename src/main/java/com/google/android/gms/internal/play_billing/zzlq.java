/*
 * Defines a message with one zzki field, zze, whose presence is bit 1 of zzd; the zzlo builder
 * writes both. The shared default instance is built at class load and passed to zzhk.zzx. zzB
 * returns it, and zzc returns the zzlo builder obtained from it through zzm.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlq extends zzhk implements zzin {
    private static final zzlq zzb = new zzlq();
    int zzd;
    zzki zze;

    static {
        zzhk.zzx(zzlq.class, zzb);
    }

    private zzlq() {
    }

    static zzlq zzB() {
        return zzb;
    }

    public static zzlo zzc() {
        return (zzlo) zzb.zzm();
    }

    @Override // com.google.android.gms.internal.play_billing.zzhk
    protected final Object zzd(int i, Object arg, Object extra) {
        // With the shift by one, i=1 yields the byte 1, i=3 the zzu result, i=4 a new empty zzlq,
        // i=5 a new zzlo and i=6 the default; other numbers yield null.
        int step = i - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step == 4) {
                        return new zzlo(null);
                    }
                    if (step != 5) {
                        return null;
                    }
                    return zzb;
                }
                return new zzlq();
            }
            zzlq instance = zzb;
            // The two strings here pair with the single zzki field and its zzd presence bits.
            Object [] d = {com.common.decrypt_string.decrypt(new int[]{0xdba8,0xd2,0xd2,0xcc}),
                com.common.decrypt_string.decrypt(new int[]{0x280,0xfa,0xfa,0xe5}),
            };
            return zzu(instance, com.common.decrypt_string.decrypt(new int[]{0xdabc,0xb8,0xbd,0xbc,0xbd,0xbd,0xbd,0xbd,0xbc,
                    0xbc,0xbc,0xbd,0x1cab5,0xbc
            }), d);
        }
        return (byte) 1;
    }
}
