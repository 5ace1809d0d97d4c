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

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String appKey, int clientType, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
