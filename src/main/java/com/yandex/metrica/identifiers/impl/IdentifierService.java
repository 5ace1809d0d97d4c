package com.yandex.metrica.identifiers.impl;

import android.os.RemoteException;

/**
 * A bound identifier service. Its proxies implement one name of each call (the id as fetchId or
 * getIdentifier, the tracking flag as isEnabled or isLimitAdTrackingEnabled); the other name of
 * the same call hands on to it.
 */
public interface IdentifierService extends AdvertisingInfo {
    default String fetchId() throws RemoteException {
        return getIdentifier();
    }

    default String getIdentifier() throws RemoteException {
        return fetchId();
    }

    @Override
    default String getId() throws RemoteException {
        return fetchId();
    }

    @Override
    default boolean isEnabled() throws RemoteException {
        return isLimitAdTrackingEnabled();
    }

    default boolean isLimitAdTrackingEnabled() throws RemoteException {
        return isEnabled();
    }
}
