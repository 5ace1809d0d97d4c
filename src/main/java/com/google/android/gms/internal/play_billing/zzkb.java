package com.google.android.gms.internal.play_billing;

/**
 * Builder for zzkd whose setters call zzj() first and return this; zza and zzm share the zzf slot
 * and set zze to 2 or 3, so whichever runs last wins.
 */
public final class zzkb extends zzhg implements zzin {
    zzkb(zzkc marker) {
        super(zzkd.zzB());
    }

    public final zzkb zza(zzlb resultCode) {
        zzj();
        resultCode.getClass();
        ((zzkd) this.zza).zzf = resultCode;
        ((zzkd) this.zza).zze = 2;
        return this;
    }

    public final zzkb zzm(zzlv payloadBuilder) {
        zzj();
        zzlx payload = (zzlx) payloadBuilder.zzf();
        payload.getClass();
        ((zzkd) this.zza).zzf = payload;
        ((zzkd) this.zza).zze = 3;
        return this;
    }

    /**
     * Stores the argument minus one, so 3 becomes 2, and sets bit 1 of zzd.
     */
    public final zzkb zzn(int productRequestStatus) {
        zzj();
        ((zzkd) this.zza).zzg = productRequestStatus - 1;
        ((zzkd) this.zza).zzd |= 1;
        return this;
    }
}
