/*
 * Builds zzlx messages: the builder wraps a zzlx, and zza calls zzj() before setting bit value 2
 * in zzd and setting zzf.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlv extends zzhg implements zzin {
    private zzlv() {
        super(null);
    }

    /**
     * The marker argument is unused; zzlx.zzB() supplies the shared default as the builder's
     * starting message.
     */
    zzlv(zzlw marker) {
        super(com.google.android.gms.internal.play_billing.zzlx.zzB());
    }

    // Always stores true; the argument is not read.
    public final zzlv zza(boolean enabled) {
        zzj();
        ((com.google.android.gms.internal.play_billing.zzlx) this.zza).zzd |= 2;
        ((com.google.android.gms.internal.play_billing.zzlx) this.zza).zzf = true;
        return this;
    }
}
