/*
 * Stand-in for the vivo game-platform app's AIDL interface (the platform app is not part of this
 * build). Stub works in-process only: asInterface returns the local object a service hands out,
 * and null for a remote binder, so without the platform app no session is made.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginResult(String content, String appName, String desc) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IAccountCallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
