/*
 * Fills a zzjz message through chained setters; each setter calls zzj() first, writes into the
 * zzjz held in this.zza and returns this.
 */
package com.google.android.gms.internal.play_billing;

public final class zzjx extends zzhg implements zzin {
    zzjx(zzjy marker) {
        super(zzjz.zzB());
    }

    public final zzjx zza(zzke clientInfo) {
        zzj();
        zzki value = (zzki) clientInfo.zzf();
        value.getClass();
        ((zzjz) this.zza).zzh = value;
        ((zzjz) this.zza).zzd |= 2;
        return this;
    }

    /**
     * Puts resultCode into the shared zzf slot and sets zze to 4 to record which kind of value zzf
     * holds; getClass() throws on null before anything is written.
     */
    public final zzjx zzm(zzlb resultCode) {
        zzj();
        resultCode.getClass();
        ((zzjz) this.zza).zzf = resultCode;
        ((zzjz) this.zza).zze = 4;
        return this;
    }

    /**
     * Stores the argument minus one, so 3 becomes 2, and sets bit 1 of zzd.
     */
    public final zzjx zzn(int productRequestStatus) {
        zzj();
        ((zzjz) this.zza).zzg = productRequestStatus - 1;
        ((zzjz) this.zza).zzd |= 1;
        return this;
    }
}
