/*
 * Carries a call that takes two ints and returns a long across a Binder boundary. The Proxy writes
 * both ints into transaction 1 and reads a long back. The stub's onTransact reads the ints, calls
 * computeValue and writes the no-exception header followed by the result. asInterface decides
 * which path a caller takes: the local object when one is registered under the descriptor,
 * otherwise a Proxy.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRangeValueProvider extends IInterface {
   long computeValue(int first, int second) throws RemoteException;

   public abstract static class IRangeValueProviderStub extends Binder implements IRangeValueProvider {
      /**
       * attachInterface makes this stub discoverable through queryLocalInterface, so same-process
       * callers skip the Proxy.
       */
      public IRangeValueProviderStub() {
         this.attachInterface(this, decrypt_string.decrypt(new int[]{26151, 68, 72, 74, 9, 84, 84, 9, 70, 73, 67, 85, 72, 78, 67, 9, 84, 72, 68, 78, 70, 75, 69, 70, 84, 66, 9, 67, 72, 80, 73, 75, 72, 70, 67, 66, 85, 9, 67, 66, 87, 66, 73, 67, 9, 110, 117, 66, 83, 85, 94, 99, 66, 75, 70, 94, 115, 78, 74, 66, 102, 78, 67, 75, 100, 70, 75, 68, 82, 75, 70, 83, 72, 85}));
      }

      /**
       * null in gives null out. A matching local object is returned as is; anything else is
       * wrapped in a new Proxy.
       */
      public static IRangeValueProvider asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{56117, 86, 90, 88, 27, 70, 70, 27, 84, 91, 81, 71, 90, 92, 81, 27, 70, 90, 86, 92, 84, 89, 87, 84, 70, 80, 27, 81, 90, 66, 91, 89, 90, 84, 81, 80, 71, 27, 81, 80, 69, 80, 91, 81, 27, 124, 103, 80, 65, 71, 76, 113, 80, 89, 84, 76, 97, 92, 88, 80, 116, 92, 81, 89, 118, 84, 89, 86, 64, 89, 84, 65, 90, 71}));
            return (IRangeValueProvider)(localInterface != null && localInterface instanceof IRangeValueProvider?(IRangeValueProvider)localInterface:new Proxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{12243, 176, 188, 190, 253, 160, 160, 253, 178, 189, 183, 161, 188, 186, 183, 253, 160, 188, 176, 186, 178, 191, 177, 178, 160, 182, 253, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 253, 183, 182, 163, 182, 189, 183, 253, 154, 129, 182, 167, 161, 170, 151, 182, 191, 178, 170, 135, 186, 190, 182, 146, 186, 183, 191, 144, 178, 191, 176, 166, 191, 178, 167, 188, 161});
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            // Java evaluates arguments left to right, so the first readInt becomes first and the
            // second becomes second, matching the proxy's write order.
            long result = this.computeValue(data.readInt(), data.readInt());
            reply.writeNoException();
            // The long result follows the no-exception header, which is the order the proxy reads
            // them.
            reply.writeLong(result);
            return true;
         // interface descriptor query
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static IRangeValueProvider getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      private static class Proxy implements IRangeValueProvider {
         /**
          * Fallback used only when transact returns false.
          */
         public static IRangeValueProvider sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public long computeValue(int first, int second) throws RemoteException {
            // Both parcels are taken from the pool here and returned in the finally block on every
            // exit, including the early return.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            long result;
            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{54982, 165, 169, 171, 232, 181, 181, 232, 167, 168, 162, 180, 169, 175, 162, 232, 181, 169, 165, 175, 167, 170, 164, 167, 181, 163, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 162, 163, 182, 163, 168, 162, 232, 143, 148, 163, 178, 180, 191, 130, 163, 170, 167, 191, 146, 175, 171, 163, 135, 175, 162, 170, 133, 167, 170, 165, 179, 170, 167, 178, 169, 180}));
               data.writeInt(first);
               data.writeInt(second);
               // When transact succeeds, or no default implementation is set, the reply is
               // decoded. Only a failed transact with a default implementation present falls
               // through to the local call below.
               if(this.mRemote.transact(1, data, reply, 0) || IRangeValueProvider.IRangeValueProviderStub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readLong();
                  return result;
               }

               // The default implementation receives the same two ints, and its long becomes the
               // result.
               result = IRangeValueProvider.IRangeValueProviderStub.getDefaultImpl().computeValue(first, second);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
