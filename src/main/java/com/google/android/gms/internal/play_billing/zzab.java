/*
 * Abstract receiver for incoming binder calls: the constructor hands a decoded string to zzar, and
 * zzb unpacks a Bundle for call code 1 and passes it to zza, which subclasses supply.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzab extends zzar implements zzac {

    public zzab() {
        super(decrypt_string.decrypt(new int[]{
                32023, 116, 120, 122, 57, 118, 121, 115, 101, 120, 126, 115, 57, 97, 114, 121, 115, 126, 121, 112, 57, 117, 126, 123, 123, 126, 121, 112, 57, 94, 94, 121, 86, 103, 103, 85, 126, 123, 123, 126, 121, 112, 80, 114, 99, 86, 123, 99, 114, 101, 121, 118, 99, 126, 97, 114, 85, 126, 123, 123, 126, 121, 112, 88, 121, 123, 110, 83, 126, 118, 123, 120, 112, 94, 121, 99, 114, 121, 99, 84, 118, 123, 123, 117, 118, 116, 124
        }));
    }

    @Override
    protected final boolean zzb(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any code other than 1 returns false, so the call counts as unhandled here and neither
        // parcel is touched.
        if (i != 1) return false;
        Bundle bundle = (Bundle) zzas.zza(parcel, Bundle.CREATOR);
        zzas.zzb(parcel);
        zza(bundle);
        return true;
    }

}
