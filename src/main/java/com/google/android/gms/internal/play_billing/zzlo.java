/*
 * Builds zzlq messages. The constructor seeds the base builder with zzlq's default instance, and
 * both setters store a non-null zzki into zzlq.zze, set bit 1 of zzd and return this so calls can
 * be chained.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlo extends zzhg implements zzin {
    private zzlo() {
        super(null);
    }

    zzlo(zzlp marker) {
        super(com.google.android.gms.internal.play_billing.zzlq.zzB());
    }

    public final zzlo zza(com.google.android.gms.internal.play_billing.zzke clientInfoBuilder) {
        // zzj() runs first, then the given zzke is turned into a zzki through its zzf(). A null
        // result throws at getClass() before anything is stored.
        zzj();
        com.google.android.gms.internal.play_billing.zzki clientInfo = (com.google.android.gms.internal.play_billing.zzki) clientInfoBuilder.zzf();
        clientInfo.getClass();
        ((com.google.android.gms.internal.play_billing.zzlq) this.zza).zze = clientInfo;
        ((com.google.android.gms.internal.play_billing.zzlq) this.zza).zzd |= 1;
        return this;
    }

    public final zzlo zzm(com.google.android.gms.internal.play_billing.zzki value) {
        zzj();
        value.getClass();
        ((com.google.android.gms.internal.play_billing.zzlq) this.zza).zze = value;
        ((com.google.android.gms.internal.play_billing.zzlq) this.zza).zzd |= 1;
        return this;
    }
}
