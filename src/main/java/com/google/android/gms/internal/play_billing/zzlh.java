/*
 * Message type with one zzho list field whose table names zzlf as its only class entry. zzd
 * returns, by method number, 1, that table, a new zzlh, a zzlc builder or the shared default.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzlh extends zzhk implements zzin {
    /**
     * Created before the static block runs, so zzhk.zzx receives a built instance.
     */
    private static final zzlh zzb = new zzlh();
    /**
     * Starts from zzhk.zzs(), so it is non-null once constructed.
     */
    private zzho zzd = zzhk.zzs();

    static {
        zzhk.zzx(zzlh.class, zzb);
    }

    private zzlh() {
    }

    /**
     * Returns the shared default itself, not a builder.
     */
    static zzlh zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // zzlf is the only class listed, following the single string.
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{15222, 12, 12, 18}), zzlf.class};

                return zzu(zzb, decrypt_string.decrypt(new int[]{8688, 244, 241, 240, 240, 241, 241, 241, 240, 241, 240, 241, 235}), objects);

            case 3:
                return new zzlh();

            case 4:
                return new zzlc(null);

            case 5:
                return zzb;

            default:
                return null;
        }
    }
}
