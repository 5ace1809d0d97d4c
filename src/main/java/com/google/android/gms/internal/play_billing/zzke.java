/*
 * Builder that sets the four fields of a zzki; each setter calls zzj() before writing and ORs its
 * own bit into zzd: 1 for zze, 2 for zzf, 4 for zzg and 8 for zzh.
 */
package com.google.android.gms.internal.play_billing;

public final class zzke extends zzhg implements zzin {
    zzke(zzkh marker) {
        super(zzki.zzB());
    }

    public final zzke zza(String packageName) {
        zzj();
        ((zzki) this.zza).zzd |= 8;
        ((zzki) this.zza).zzh = packageName;
        return this;
    }

    public final zzke zzm(String versionName) {
        zzj();
        versionName.getClass();
        ((zzki) this.zza).zzd |= 2;
        ((zzki) this.zza).zzf = versionName;
        return this;
    }

    public final zzke zzn(int versionCode) {
        zzj();
        ((zzki) this.zza).zzd |= 1;
        ((zzki) this.zza).zze = versionCode;
        return this;
    }

    /**
     * Stores platform minus one, so 1 becomes 0.
     */
    public final zzke zzo(int platform) {
        zzj();
        ((zzki) this.zza).zzg = platform - 1;
        ((zzki) this.zza).zzd |= 4;
        return this;
    }
}
