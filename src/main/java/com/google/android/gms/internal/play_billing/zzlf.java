/*
 * Message type holding one string and two ints, registered with zzhk through one shared default
 * instance. zzhk calls zzd with a method number to get back the field table, a new instance, a
 * zzld builder or that default.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzlf extends zzhk implements zzin {
    /**
     * Declared before the static block, so the instance handed to zzhk.zzx is already constructed.
     */
    private static final zzlf zzb = new zzlf();
    private String zzf = decrypt_string.decrypt(new int[]{4196});
    private int zzd;
    private int zze;

    static {
        zzhk.zzx(zzlf.class, zzb);
    }

    private zzlf() {
    }

    /**
     * Returns the default instance, not a builder. Method 5 yields a zzld.
     */
    static zzlf zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Subtracting one maps method 1 to case 0, while method 2 and any number outside 1 to 6
        // reach default and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // zzle.zza is placed third of four entries, between the strings.
                zzhm fieldInfo = zzle.zza;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{2822, 124, 124, 98}), decrypt_string.decrypt(new int[]{41162, 176, 176, 175}), fieldInfo, decrypt_string.decrypt(new int[]{63803, 65, 65, 93})};

                return zzu(zzb, decrypt_string.decrypt(new int[]{34051, 7, 1, 3, 2, 2, 1, 1, 3, 3, 3, 2, 105743, 3, 1, 103691, 2}), objects);

            case 3:
                return new zzlf();

            case 4:
                return new zzld(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
