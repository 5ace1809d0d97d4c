/*
 * Defines a message type with int fields zzd and zzf, a zzho field started from zzs(), and a
 * String field zzg whose starting value comes from decrypt_string. Its single default instance is
 * built at class load, passed to zzhk.zzx and returned by zzc. zzd serves the base class's
 * numbered requests, and on i=5 it creates a zzll builder.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzln extends zzhk implements zzin {
    private static final zzln zzb = new zzln();
    private int zzd;
    private int zzf;
    private zzho zze = zzs();
    /**
     * Field initializers run on every construction, so the default instance and each fresh one
     * from zzd get their own zzho from zzs() and their own decrypted string.
     */
    private String zzg = decrypt_string.decrypt(new int[]{0xc667});

    static {
        zzhk.zzx(com.google.android.gms.internal.play_billing.zzln.class, zzb);
    }

    private zzln() {
    }

    static com.google.android.gms.internal.play_billing.zzln zzc() {
        return zzb;
    }

    @Override // com.google.android.gms.internal.play_billing.zzhk
    protected final Object zzd(int i, Object arg, Object extra) {
        int step = i - 1;
        // The dispatch maps i=1 to the byte 1, i=3 to the zzu result, i=4 to a new instance, i=5
        // to a new zzll and i=6 to the default; everything else returns null.
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step == 4) {
                        return new zzll(null);
                    }
                    if (step != 5) {
                        return null;
                    }
                    return com.google.android.gms.internal.play_billing.zzln.zzb;
                }
                return new com.google.android.gms.internal.play_billing.zzln();
            }
            com.google.android.gms.internal.play_billing.zzln instacsne = zzb;
            // All four entries are strings, handed to zzu together with the encoded string below.
            Object[] d = {com.common.decrypt_string.decrypt(new int[]{0x3310,0x6a,0x6a,0x74}),
                    com.common.decrypt_string.decrypt(new int[]{0xd89b,0xe1,0xe1,0xfe}),
                    com.common.decrypt_string.decrypt(new int[]{0xdfb3,0xc9,0xc9,0xd5}),
                    com.common.decrypt_string.decrypt(new int[]{0x3671,0x0b,0x0b,0x16}),
            };
            return zzu(instacsne, com.common.decrypt_string.decrypt(new int[]{0xbed7,0xd3,0xd4,0xd7,0xd6,0xd6,0xd4,0xd4,0xd7,
                    0xd6,0xd7,0xd6,0xcd,0xd5,0x1aed3,0xd7,
                    0xd4,0x1aedf,0xd6
            }), d);
        }
        return (byte) 1;
    }
}
