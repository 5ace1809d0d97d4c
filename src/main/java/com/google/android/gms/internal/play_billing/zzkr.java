package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

/**
 * Message holding a string, a zzki, two booleans, ints zzd and zzf, and collection fields zzg and
 * zzh created by zzhk.zzr() and zzhk.zzs(). Every field is private, zzc exposes the shared default
 * instance zzb, and zzd supplies the schema, fresh instances and zzko builders.
 */
public final class zzkr extends zzhk implements zzin {
    private static final zzkr zzb = new zzkr();
    private String zze = decrypt_string.decrypt(new int[]{4609});
    private zzki zzi;
    private boolean zzj;
    private zzhn zzg = zzhk.zzr();
    private zzho zzh = zzhk.zzs();
    private int zzf;
    private int zzd;
    private boolean zzk;

    static {
        zzhk.zzx(zzkr.class, zzb);
    }

    private zzkr() {
    }

    static zzkr zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        // Method minus one picks the case: 1 gives the byte 1, 4 a new zzkr, 5 a new zzko, 6 the
        // default zzb, and any other value null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // Two validators, zzkp.zza and zzkm.zza, sit among the field names in the objects
                // array along with zzln.class; zzu reads that array together with the info string,
                // so the order of entries is significant.
                zzhm fieldInfo = zzkp.zza;

                zzhm purchaseStatusInfo = zzkm.zza;

                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{27868, 166, 166, 184}), decrypt_string.decrypt(new int[]{50572, 246, 246, 233}), decrypt_string.decrypt(new int[]{45358, 84, 84, 72}), fieldInfo, decrypt_string.decrypt(new int[]{52501, 111, 111, 114}), purchaseStatusInfo, decrypt_string.decrypt(new int[]{62386, 200, 200, 218}), zzln.class, decrypt_string.decrypt(new int[]{58302, 196, 196, 215}), decrypt_string.decrypt(new int[]{45267, 169, 169, 185}), decrypt_string.decrypt(new int[]{51289, 35, 35, 50})};

                return zzu(zzb, decrypt_string.decrypt(new int[]{12908, 104, 107, 108, 109, 109, 107, 107, 108, 110, 108, 109, 74340, 108, 110, 76384, 109, 111, 80448, 104, 119, 105, 74341, 110, 106, 74347, 111, 107, 74347, 104}), objects);

            case 3:
                return new zzkr();

            case 4:
                return new zzko(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
