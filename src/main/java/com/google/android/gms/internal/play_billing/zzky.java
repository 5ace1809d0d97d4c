/*
 * Builds a zzlb starting from its default instance, with one setter that writes a single int field
 * and its presence bit.
 */
package com.google.android.gms.internal.play_billing;

public final class zzky extends zzhg implements zzin {
    zzky(zzla marker) {
        super(zzlb.zzB());
    }

    /**
     * Stores code minus one, so 1 becomes 0.
     */
    public final zzky zza(int code) {
        zzj();
        ((zzlb) this.zza).zze = code - 1;
        ((zzlb) this.zza).zzd |= 1;
        return this;
    }
}
