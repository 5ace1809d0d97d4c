package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** A billing-service callback that receives one result Bundle. */
public interface zzai extends IInterface {
    void zza(Bundle bundle) throws RemoteException;
}
