/*
 * Builder for zzlk that takes any of six message types; each method calls zzj(), passes the held
 * zzlk and its argument to a matching zzlk.access$ method that does the storing, and returns this.
 */
package com.google.android.gms.internal.play_billing;

public final class zzli extends zzhg implements zzin {
    zzli(zzlj marker) {
        super(zzlk.zzB());
    }

    public final zzli zza(zzjz productRequest) {
        zzj();
        // Takes a finished zzjz directly, unlike zzjx.zza, which builds its zzki from a builder.
        zzlk.access$13400((zzlk) this.zza, productRequest);
        return this;
    }

    public final zzli zzm(zzkd productDetails) {
        zzj();
        zzlk.access$13500((zzlk) this.zza, productDetails);
        return this;
    }

    public final zzli zzn(zzkl purchase) {
        zzj();
        zzlk.access$13600((zzlk) this.zza, purchase);
        return this;
    }

    public final zzli zzo(zzku consumeRequest) {
        zzj();
        zzlk.access$13700((zzlk) this.zza, consumeRequest);
        return this;
    }

    public final zzli zzp(zzlq extra) {
        zzj();
        zzlk.access$13800((zzlk) this.zza, extra);
        return this;
    }

    public final zzli zzq(zzlu signature) {
        zzj();
        zzlk.access$13900((zzlk) this.zza, signature);
        return this;
    }
}
