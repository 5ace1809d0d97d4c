/*
 * Carries a call with two long bounds and an IRemoteNotifier callback across a Binder boundary and
 * returns a boolean answer. Proxy.registerRange writes start, end and the notifier's binder into
 * transaction 1. The stub's onTransact reads them back in that order and turns the binder back
 * into an IRemoteNotifier through its asInterface. It then replies with the no-exception header
 * followed by the boolean encoded as an int. Because the notifier travels as a binder, the
 * receiving side can later invoke onNotify on it in the caller's process.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRangeRegistrar extends IInterface {
   boolean registerRange(long start, long end, IRemoteNotifier notifier) throws RemoteException;

   public abstract static class IRangeRegistrarStub extends Binder implements IRangeRegistrar {
      /**
       * Registering under the descriptor lets asInterface hand back this very object to callers in
       * the same process.
       */
      public IRangeRegistrarStub() {
         this.attachInterface(this, decrypt_string.decrypt(new int[]{35795, 176, 188, 190, 253, 160, 160, 253, 178, 189, 183, 161, 188, 186, 183, 253, 160, 188, 176, 186, 178, 191, 177, 178, 160, 182, 253, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 253, 183, 182, 163, 182, 189, 183, 253, 154, 151, 188, 164, 189, 191, 188, 178, 183, 151, 186, 160, 184, 128, 163, 178, 176, 182, 146, 186, 183, 191, 155, 178, 189, 183, 191, 182, 161}));
      }

      /**
       * Returns null for a null binder, the local object when it implements IRangeRegistrar, and
       * otherwise a new Proxy around the binder.
       */
      public static IRangeRegistrar asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{57331, 144, 156, 158, 221, 128, 128, 221, 146, 157, 151, 129, 156, 154, 151, 221, 128, 156, 144, 154, 146, 159, 145, 146, 128, 150, 221, 151, 156, 132, 157, 159, 156, 146, 151, 150, 129, 221, 151, 150, 131, 150, 157, 151, 221, 186, 183, 156, 132, 157, 159, 156, 146, 151, 183, 154, 128, 152, 160, 131, 146, 144, 150, 178, 154, 151, 159, 187, 146, 157, 151, 159, 150, 129}));
            return (IRangeRegistrar)(localInterface != null && localInterface instanceof IRangeRegistrar?(IRangeRegistrar)localInterface:new Proxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{18629, 166, 170, 168, 235, 182, 182, 235, 164, 171, 161, 183, 170, 172, 161, 235, 182, 170, 166, 172, 164, 169, 167, 164, 182, 160, 235, 161, 170, 178, 171, 169, 170, 164, 161, 160, 183, 235, 161, 160, 181, 160, 171, 161, 235, 140, 129, 170, 178, 171, 169, 170, 164, 161, 129, 172, 182, 174, 150, 181, 164, 166, 160, 132, 172, 161, 169, 141, 164, 171, 161, 169, 160, 183});
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            // start is read before end to match the proxy's writeLong order. Reversing either side
            // would swap the bounds without any error.
            long start = data.readLong();
            long end = data.readLong();
            // A null binder yields null from asInterface, so a null notifier on the calling side
            // arrives here as null. A non-null one arrives as a proxy into the caller's process,
            // or as the original object when both sides share a process.
            boolean registered = this.registerRange(start, end, IRemoteNotifier.IRemoteNotifierStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            // The boolean follows the no-exception header as 1 or 0; the proxy treats any non-zero
            // int as true.
            reply.writeInt(registered?1:0);
            return true;
         // interface descriptor query
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static IRangeRegistrar getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      private static class Proxy implements IRangeRegistrar {
         /**
          * Fallback consulted only when transact returns false.
          */
         public static IRangeRegistrar sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public boolean registerRange(long start, long end, IRemoteNotifier notifier) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{4885, 118, 122, 120, 59, 102, 102, 59, 116, 123, 113, 103, 122, 124, 113, 59, 102, 122, 118, 124, 116, 121, 119, 116, 102, 112, 59, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 59, 113, 112, 101, 112, 123, 113, 59, 92, 81, 122, 98, 123, 121, 122, 116, 113, 81, 124, 102, 126, 70, 101, 116, 118, 112, 84, 124, 113, 121, 93, 116, 123, 113, 121, 112, 103}));
               data.writeLong(start);
               data.writeLong(end);
               IBinder notifierBinder;
               // Only the notifier's binder crosses the boundary, not the object. A null notifier
               // is sent as a null binder.
               if(notifier != null) {
                  notifierBinder = notifier.asBinder();
               } else {
                  notifierBinder = null;
               }

               data.writeStrongBinder(notifierBinder);
               boolean transacted = this.mRemote.transact(1, data, reply, 0);
               // When the remote side does not handle the transaction and a default implementation
               // exists, its answer is returned instead of reading the reply.
               if(!transacted && IRangeRegistrar.IRangeRegistrarStub.getDefaultImpl() != null) {
                  return IRangeRegistrar.IRangeRegistrarStub.getDefaultImpl().registerRange(start, end, notifier);
               }

               // readException must come before readInt because the stub writes the exception
               // header ahead of the result.
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
