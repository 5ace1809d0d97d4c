/*
 * Binder-style stub whose constructor supplies a decoded string to zzar; zzb handles only code 1,
 * extracting a Bundle and calling zza, which subclasses supply.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzah extends zzar implements zzai {

    public zzah() {
        super(decrypt_string.decrypt(new int[]{
                57816, 187, 183, 181, 246, 185, 182, 188, 170, 183, 177, 188, 246, 174, 189, 182, 188, 177, 182, 191, 246, 186, 177, 180, 180, 177, 182, 191, 246, 145, 145, 182, 153, 168, 168, 154, 177, 180, 180, 177, 182, 191, 145, 171, 153, 180, 172, 189, 170, 182, 185, 172, 177, 174, 189, 154, 177, 180, 180, 177, 182, 191, 151, 182, 180, 161, 153, 174, 185, 177, 180, 185, 186, 180, 189, 155, 185, 180, 180, 186, 185, 187, 179
        }));
    }

    @Override
    protected final boolean zzb(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes other than 1 yield false and leave both parcels untouched; code 1 yields true once
        // zza returns.
        if (i != 1) return false;
        Bundle bundle = (Bundle) zzas.zza(parcel, Bundle.CREATOR);
        zzas.zzb(parcel);
        zza(bundle);
        return true;
    }

}
