package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

/**
 * Small message of two private booleans, zze and zzf, plus presence bits in zzd; zzc returns the
 * shared default zzb, which is registered with zzhk at class load.
 */
public final class zzkx extends zzhk implements zzin {
    private boolean zze;
    private int zzd;
    private boolean zzf;
    private static final zzkx zzb = new zzkx();

    static {
        zzhk.zzx(zzkx.class, zzb);
    }

    private zzkx() {
    }

    static zzkx zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Method minus one selects the case: 1 gives the byte 1, 3 a schema from three names, 4 a
        // new zzkx, 5 a new zzkv builder, 6 zzb, and anything else null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{33263, 149, 149, 139}), decrypt_string.decrypt(new int[]{20450, 152, 152, 135}), decrypt_string.decrypt(new int[]{37275, 225, 225, 253})};

                // The schema array holds three field names and no validator or class entries,
                // paired here with the info string.
                return zzu(zzb, decrypt_string.decrypt(new int[]{46143, 59, 61, 63, 62, 62, 61, 61, 63, 63, 63, 62, 107576, 63, 61, 107576, 62}), objects);

            case 3:
                return new zzkx();

            case 4:
                return new zzkv(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
