// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the builder base. Setters change zza after zzj(); zzf() hands zza out, and a later setter
// works on a copy so a built message does not change.
package com.google.android.gms.internal.play_billing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class zzhg {
    protected zzhk zza;
    private boolean built;

    protected zzhg(zzhk defaultInstance) {
        this.zza = defaultInstance == null ? null : defaultInstance.newMessage();
    }

    protected final void zzj() {
        if (!built) {
            return;
        }
        zzhk copy = zza.newMessage();
        try {
            for (Field field : zza.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(zza));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        zza = copy;
        built = false;
    }

    public final zzhk zzf() {
        built = true;
        return zza;
    }
}
