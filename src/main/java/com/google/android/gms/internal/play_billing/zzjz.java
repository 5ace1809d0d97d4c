/*
 * Message with presence bits zzd, an int zzg, a zzki field zzh and one zzf slot whose kind is
 * named by zze, which starts at 0. A single static default instance zzb is registered with zzhk at
 * class load, and it is the starting point for parsing, for new zzjx builders from zzc and for the
 * schema that zzd returns.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzjz extends zzhk implements zzin {
    private static final zzjz zzb = new zzjz();
    zzki zzh;
    Object zzf;
    int zze = 0;
    int zzg;
    int zzd;

    static {
        zzhk.zzx(zzjz.class, zzb);
    }

    private zzjz() {
    }

    static zzjz zzB() {
        return zzb;
    }

    /**
     * Parses data through zzhk.zzq using the default instance and the given registry, then casts
     * the result; bad input surfaces as zzhr.
     */
    public static zzjz zzC(byte[] data, zzgw extensionRegistry) throws zzhr {
        return (zzjz) zzhk.zzq(zzb, data, extensionRegistry);
    }

    public static zzjx zzc() {
        return (zzjx) zzb.zzm();
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // The switch works on method minus one, so method 1 yields the byte 1, 3 the field schema,
        // 4 a new zzjz, 5 a new zzjx, 6 the default zzb, and any other value yields null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                zzhm fieldInfo = zzka.zza;

                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{48066, 184, 184, 164}), decrypt_string.decrypt(new int[]{26448, 42, 42, 53}), decrypt_string.decrypt(new int[]{9329, 11, 11, 21}), decrypt_string.decrypt(new int[]{57014, 204, 204, 209}), fieldInfo, decrypt_string.decrypt(new int[]{6290, 232, 232, 250}), zzlb.class};

                return zzu(zzb, decrypt_string.decrypt(new int[]{708, 192, 199, 197, 197, 197, 192, 199, 196, 196, 196, 197, 72392, 196, 198, 70349, 197, 192, 248, 196}), objects);

            case 3:
                return new zzjz();

            case 4:
                return new zzjx(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
