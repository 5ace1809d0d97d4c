/*
 * Receives code 1 transactions, reads a Bundle out of the request with Bundle.CREATOR, and
 * forwards it to the subclass hook zza; the string given to the zzar constructor is decoded at
 * construction time.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzaj extends zzar implements zzak {

    public zzaj() {
        super(decrypt_string.decrypt(new int[]{
                18135, 180, 184, 186, 249, 182, 185, 179, 165, 184, 190, 179, 249, 161, 178, 185, 179, 190, 185, 176, 249, 181, 190, 187, 187, 190, 185, 176, 249, 158, 158, 185, 150, 167, 167, 149, 190, 187, 187, 190, 185, 176, 158, 164, 146, 175, 163, 178, 165, 185, 182, 187, 135, 182, 174, 186, 178, 185, 163, 150, 161, 182, 190, 187, 182, 181, 187, 178, 148, 182, 187, 187, 181, 182, 180, 188
        }));
    }

    @Override
    protected final boolean zzb(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) return false;
        Bundle bundle = (Bundle) zzas.zza(parcel, Bundle.CREATOR);
        zzas.zzb(parcel);
        // The Bundle is forwarded exactly as obtained, so a null result from the read reaches zza
        // unchanged.
        zza(bundle);
        return true;
    }

}
