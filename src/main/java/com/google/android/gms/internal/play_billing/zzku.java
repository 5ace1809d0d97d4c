/*
 * Message with strings zze and zzf, int zzg, long zzh and presence bits in zzd. It is filled by
 * the zzks builder from zzc, which starts from the shared default zzb registered with zzhk at
 * class load.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzku extends zzhk implements zzin {
    private static final zzku zzb = new zzku();
    long zzh;
    String zze = decrypt_string.decrypt(new int[]{44418});
    /**
     * Starts with the same value as zze, which is why zze must be declared first.
     */
    String zzf = this.zze;
    int zzg;
    int zzd;

    static {
        zzhk.zzx(zzku.class, zzb);
    }

    private zzku() {
    }

    static zzku zzB() {
        return zzb;
    }

    public static zzks zzc() {
        return (zzks) zzb.zzm();
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Method 1 gives the byte 1, 3 the schema, 4 a new zzku, 5 a new zzks, 6 zzb, and any
        // other value null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // The schema array holds five field names and no validator or class entries.
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{63285, 79, 79, 81}), decrypt_string.decrypt(new int[]{17588, 206, 206, 209}), decrypt_string.decrypt(new int[]{40106, 208, 208, 204}), decrypt_string.decrypt(new int[]{29949, 135, 135, 154}), decrypt_string.decrypt(new int[]{1719, 205, 205, 223})};

                return zzu(zzb, decrypt_string.decrypt(new int[]{45611, 47, 47, 43, 42, 42, 47, 47, 43, 43, 43, 42, 107043, 43, 41, 107043, 42, 40, 107055, 41, 47, 107049, 40}), objects);

            case 3:
                return new zzku();

            case 4:
                return new zzks(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
