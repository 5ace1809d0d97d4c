/*
 * Message with two strings, two ints and presence bits in zzd. The shared default instance zzb is
 * registered with zzhk at class load, and new zzke builders from zzc start from it.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzki extends zzhk implements zzin {
    private static final zzki zzb = new zzki();
    String zzh = decrypt_string.decrypt(new int[]{19521});
    int zze;
    /**
     * Copies the value just given to zzh, so both strings start out equal; this works only because
     * zzh is declared and initialized first.
     */
    String zzf = this.zzh;
    int zzg;
    int zzd;

    static {
        zzhk.zzx(zzki.class, zzb);
    }

    private zzki() {
    }

    static zzki zzB() {
        return zzb;
    }

    public static zzke zzc() {
        return (zzke) zzb.zzm();
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Shifted switch: method 1 returns 1, 3 the schema whose validator is zzkf.zza, 4 a new
        // zzki, 5 a new zzke, 6 zzb, and any other value null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                zzhm fieldInfo = zzkf.zza;

                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{38984, 50, 50, 44}), decrypt_string.decrypt(new int[]{16109, 151, 151, 136}), decrypt_string.decrypt(new int[]{38580, 206, 206, 210}), decrypt_string.decrypt(new int[]{8472, 98, 98, 127}), fieldInfo, decrypt_string.decrypt(new int[]{28512, 26, 26, 8})};

                return zzu(zzb, decrypt_string.decrypt(new int[]{64076, 72, 72, 76, 77, 77, 73, 72, 76, 76, 76, 77, 125512, 76, 78, 125508, 77, 72, 123456, 78, 73, 125508, 79}), objects);

            case 3:
                return new zzki();

            case 4:
                return new zzke(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
