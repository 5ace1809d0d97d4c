package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

/**
 * Message of two ints, zze and the presence bits zzd; zzjx and zzkb store it in their zzf slot.
 * zzc hands out zzky builders that start from the default zzb, which is registered when the class
 * loads.
 */
public final class zzlb extends zzhk implements zzin {
    private static final zzlb zzb = new zzlb();
    int zze;
    int zzd;

    static {
        zzhk.zzx(zzlb.class, zzb);
    }

    private zzlb() {
    }

    static zzlb zzB() {
        return zzb;
    }

    public static zzky zzc() {
        return (zzky) zzb.zzm();
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Method 1 gives the byte 1, 4 a new zzlb, 5 a new zzky, 6 zzb, and any other value null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // zzkz.zza is the sole validator and joins the two names in the objects array
                // passed to zzu with the info string.
                zzhm fieldInfo = zzkz.zza;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{64436, 206, 206, 208}), decrypt_string.decrypt(new int[]{28817, 235, 235, 244}), fieldInfo};

                return zzu(zzb, decrypt_string.decrypt(new int[]{6348, 200, 205, 204, 205, 205, 205, 205, 204, 204, 204, 205, 65728, 204}), objects);

            case 3:
                return new zzlb();

            case 4:
                return new zzky(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
