/*
 * Abstract handler that accepts call code 1, rebuilds a Bundle from the incoming parcel with
 * Bundle.CREATOR and delivers it to the subclass through zza, leaving the reply parcel unwritten.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzaf extends zzar implements zzag {

    public zzaf() {
        super(decrypt_string.decrypt(new int[]{
                4398, 77, 65, 67, 0, 79, 64, 74, 92, 65, 71, 74, 0, 88, 75, 64, 74, 71, 64, 73, 0, 76, 71, 66, 66, 71, 64, 73, 0, 103, 103, 64, 111, 94, 94, 108, 71, 66, 66, 71, 64, 73, 105, 75, 90, 107, 86, 90, 75, 92, 64, 79, 66, 126, 79, 87, 67, 75, 64, 90, 106, 71, 79, 66, 65, 73, 103, 64, 90, 75, 64, 90, 109, 79, 66, 66, 76, 79, 77, 69
        }));
    }

    @Override
    protected final boolean zzb(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) return false;
        Bundle bundle = (Bundle) zzas.zza(parcel, Bundle.CREATOR);
        // Called between reading the Bundle and dispatching it; the flags argument i2 is never
        // consulted.
        zzas.zzb(parcel);
        zza(bundle);
        return true;
    }

}
