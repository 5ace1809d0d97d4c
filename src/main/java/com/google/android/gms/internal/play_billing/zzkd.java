/*
 * Message with an int zzg flagged by bit 1 of zzd and one zzf slot whose kind is recorded in zze,
 * which starts at 0 while the slot is empty. New zzkb builders from zzc start from the shared
 * default zzb, which is registered with zzhk when the class loads.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzkd extends zzhk implements zzin {
    private static final zzkd zzb = new zzkd();
    int zzg;
    Object zzf;
    int zzd;
    int zze = 0;

    static {
        zzhk.zzx(zzkd.class, zzb);
    }

    private zzkd() {
    }

    static zzkd zzB() {
        return zzb;
    }

    public static zzkb zzc() {
        return (zzkb) zzb.zzm();
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Method codes are shifted down by one: 1 gives the byte 1, 3 a schema built from the
        // names array, the info string and the zzlb, zzlx and zzlh classes, 4 a new zzkd, 5 a new
        // zzkb, 6 zzb, and any other code gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                zzhm fieldInfo = zzka.zza;

                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{21002, 112, 112, 108}), decrypt_string.decrypt(new int[]{761, 131, 131, 156}), decrypt_string.decrypt(new int[]{63857, 11, 11, 21}), decrypt_string.decrypt(new int[]{22783, 133, 133, 152}), fieldInfo, zzlb.class, zzlx.class, zzlh.class};

                return zzu(zzb, decrypt_string.decrypt(new int[]{61196, 8, 8, 13, 13, 13, 8, 8, 12, 12, 12, 13, 128768, 12, 14, 48, 12, 15, 48, 12, 8, 48, 12}), objects);

            case 3:
                return new zzkd();

            case 4:
                return new zzkb(null);

            case 5:
                return zzb;

            default:
                return null;

        }
    }
}
