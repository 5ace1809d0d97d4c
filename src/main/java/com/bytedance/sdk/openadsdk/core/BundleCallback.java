package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Answers a request of another process with a Bundle (the reward verification round). */
public interface BundleCallback extends IInterface {
    Bundle requestBundle(int round) throws RemoteException;
}
