/*
 * Turns an IBinder into a zzan, reusing the local object when the binder's queryLocalInterface
 * returns one that implements zzan and otherwise wrapping the binder in zzal.
 */
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

public abstract class zzam extends zzar implements zzan {
    public static zzan zzu(IBinder iBinder) {
        // A null binder yields null rather than a wrapper.
        if (iBinder == null) return null;
        IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{
                32594, 49, 61, 63, 124, 51, 60, 54, 32, 61, 59, 54, 124, 36, 55, 60, 54, 59, 60, 53, 124, 48, 59, 62, 62, 59, 60, 53, 124, 27, 27, 60, 19, 34, 34, 16, 59, 62, 62, 59, 60, 53, 1, 55, 32, 36, 59, 49, 55
        }));
        return queryLocalInterface instanceof zzan ? (zzan) queryLocalInterface : new zzal(iBinder);
    }

    protected zzam() {
        super(null);
    }

}
