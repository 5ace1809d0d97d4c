/*
 * Carries a single callback with no arguments and no result across a Binder boundary.
 * IRangeRegistrar sends an IRemoteNotifier's binder to its receiver, which can then call onNotify
 * back into the process that created the notifier. The Proxy sends transaction 1 containing only
 * the interface token. The stub checks the token, runs onNotify and answers with just the
 * no-exception header, so the caller waits for onNotify to finish and sees any exception it
 * reports.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRemoteNotifier extends IInterface {
   void onNotify() throws RemoteException;

   public abstract static class IRemoteNotifierStub extends Binder implements IRemoteNotifier {
      /**
       * Registering under the descriptor lets asInterface return this stub itself when the
       * notifier is used in its own process.
       */
      public IRemoteNotifierStub() {
         this.attachInterface(this, decrypt_string.decrypt(new int[]{60409, 154, 150, 148, 215, 138, 138, 215, 152, 151, 157, 139, 150, 144, 157, 215, 138, 150, 154, 144, 152, 149, 155, 152, 138, 156, 215, 157, 150, 142, 151, 149, 150, 152, 157, 156, 139, 215, 157, 156, 137, 156, 151, 157, 215, 176, 189, 150, 142, 151, 149, 150, 152, 157, 189, 144, 138, 146, 170, 137, 152, 154, 156, 184, 144, 157, 149, 186, 152, 149, 149, 155, 152, 154, 146}));
      }

      /**
       * Returns null for a null binder, which is how a null notifier passed to IRangeRegistrar
       * arrives on the receiving side. Otherwise it returns the local object or a new Proxy.
       */
      public static IRemoteNotifier asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{14311, 132, 136, 138, 201, 148, 148, 201, 134, 137, 131, 149, 136, 142, 131, 201, 148, 136, 132, 142, 134, 139, 133, 134, 148, 130, 201, 131, 136, 144, 137, 139, 136, 134, 131, 130, 149, 201, 131, 130, 151, 130, 137, 131, 201, 174, 163, 136, 144, 137, 139, 136, 134, 131, 163, 142, 148, 140, 180, 151, 134, 132, 130, 166, 142, 131, 139, 164, 134, 139, 139, 133, 134, 132, 140}));
            return (IRemoteNotifier)(localInterface != null && localInterface instanceof IRemoteNotifier?(IRemoteNotifier)localInterface:new Proxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{21896, 235, 231, 229, 166, 251, 251, 166, 233, 230, 236, 250, 231, 225, 236, 166, 251, 231, 235, 225, 233, 228, 234, 233, 251, 237, 166, 236, 231, 255, 230, 228, 231, 233, 236, 237, 250, 166, 236, 237, 248, 237, 230, 236, 166, 193, 204, 231, 255, 230, 228, 231, 233, 236, 204, 225, 251, 227, 219, 248, 233, 235, 237, 201, 225, 236, 228, 203, 233, 228, 228, 234, 233, 235, 227});
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            // The token check above runs first, so onNotify is invoked only for callers that wrote
            // this interface's descriptor.
            this.onNotify();
            // This header is the whole reply; the proxy reads it to detect an exception from
            // onNotify.
            reply.writeNoException();
            return true;
         // interface descriptor query
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static IRemoteNotifier getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      private static class Proxy implements IRemoteNotifier {
         /**
          * Fallback used only when transact returns false.
          */
         public static IRemoteNotifier sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void onNotify() throws RemoteException {
            // Pooled parcels are returned in the finally block whether transact succeeds, fails or
            // throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{57104, 115, 127, 125, 62, 99, 99, 62, 113, 126, 116, 98, 127, 121, 116, 62, 99, 127, 115, 121, 113, 124, 114, 113, 99, 117, 62, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 62, 116, 117, 96, 117, 126, 116, 62, 89, 84, 127, 103, 126, 124, 127, 113, 116, 84, 121, 99, 123, 67, 96, 113, 115, 117, 81, 121, 116, 124, 83, 113, 124, 124, 114, 113, 115, 123}));
               // A blocking two-way call. If it is not handled and a default implementation is
               // set, onNotify runs there instead. Otherwise readException rethrows any exception
               // sent back by the stub.
               if(!this.mRemote.transact(1, data, reply, 0) && IRemoteNotifier.IRemoteNotifierStub.getDefaultImpl() != null) {
                  IRemoteNotifier.IRemoteNotifierStub.getDefaultImpl().onNotify();
               } else {
                  reply.readException();
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
