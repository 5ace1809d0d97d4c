package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

/** An identifier service as ServiceInfoProvider reads it: the id and the tracking flag. */
public interface AdvertisingInfo extends IInterface {
    String getId() throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
