package com.google.android.gms.internal.play_billing;

/**
 * Builder for zzku; each setter calls zzj() and ORs one bit into zzd before storing: token bit 1,
 * orderId bit 2, responseCode bit 4, purchaseTime bit 8.
 */
public final class zzks extends zzhg implements zzin {
    zzks(zzkt marker) {
        super(zzku.zzB());
    }

    public final zzks zza(int responseCode) {
        zzj();
        ((zzku) this.zza).zzd |= 4;
        ((zzku) this.zza).zzg = responseCode;
        return this;
    }

    public final zzks zzm(long purchaseTime) {
        zzj();
        ((zzku) this.zza).zzd |= 8;
        ((zzku) this.zza).zzh = purchaseTime;
        return this;
    }

    public final zzks zzn(String orderId) {
        zzj();
        // getClass() throws NullPointerException on null before any field or bit changes.
        orderId.getClass();
        ((zzku) this.zza).zzd |= 2;
        ((zzku) this.zza).zzf = orderId;
        return this;
    }

    public final zzks zzo(String token) {
        zzj();
        token.getClass();
        ((zzku) this.zza).zzd |= 1;
        ((zzku) this.zza).zze = token;
        return this;
    }
}
