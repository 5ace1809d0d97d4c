// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the purchase message, which nothing here fills.
package com.google.android.gms.internal.play_billing;

public final class zzkl extends zzhk implements zzin {
    private static final zzkl zzb = new zzkl();

    static {
        zzhk.zzx(zzkl.class, zzb);
    }

    private zzkl() {
    }

    @Override
    protected final Object zzd(int method, Object arg1, Object arg2) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new zzkl();
            case 6:
                return zzb;
            default:
                return null;
        }
    }
}
