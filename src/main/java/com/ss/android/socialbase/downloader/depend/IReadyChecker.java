/*
 * Carries a no-argument yes/no query across a Binder boundary. A caller gets an IReadyChecker from
 * asInterface: the stub itself in the same process, or a Proxy around a remote binder. The Proxy
 * sends transaction 1 with only the interface token and decodes an int reply as a boolean. The
 * stub's onTransact checks the token, calls isReady and writes the no-exception header plus 1 or
 * 0.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IReadyChecker extends IInterface {
   boolean isReady() throws RemoteException;

   public abstract static class IReadyCheckerStub extends Binder implements IReadyChecker {
      /**
       * attachInterface lets asInterface return this object directly for same-process callers.
       */
      public IReadyCheckerStub() {
         this.attachInterface(this, decrypt_string.decrypt(new int[]{11245, 142, 130, 128, 195, 158, 158, 195, 140, 131, 137, 159, 130, 132, 137, 195, 158, 130, 142, 132, 140, 129, 143, 140, 158, 136, 195, 137, 130, 154, 131, 129, 130, 140, 137, 136, 159, 195, 137, 136, 157, 136, 131, 137, 195, 164, 169, 130, 154, 131, 129, 130, 140, 137, 172, 132, 137, 129, 164, 131, 153, 136, 159, 142, 136, 157, 153, 130, 159}));
      }

      /**
       * Returns null for null, the local object when it implements IReadyChecker, and a new Proxy
       * otherwise.
       */
      public static IReadyChecker asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{59893, 150, 154, 152, 219, 134, 134, 219, 148, 155, 145, 135, 154, 156, 145, 219, 134, 154, 150, 156, 148, 153, 151, 148, 134, 144, 219, 145, 154, 130, 155, 153, 154, 148, 145, 144, 135, 219, 145, 144, 133, 144, 155, 145, 219, 188, 177, 154, 130, 155, 153, 154, 148, 145, 180, 156, 145, 153, 188, 155, 129, 144, 135, 150, 144, 133, 129, 154, 135}));
            return (IReadyChecker)(localInterface != null && localInterface instanceof IReadyChecker?(IReadyChecker)localInterface:new Proxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{39183, 108, 96, 98, 33, 124, 124, 33, 110, 97, 107, 125, 96, 102, 107, 33, 124, 96, 108, 102, 110, 99, 109, 110, 124, 106, 33, 107, 96, 120, 97, 99, 96, 110, 107, 106, 125, 33, 107, 106, 127, 106, 97, 107, 33, 70, 75, 96, 120, 97, 99, 96, 110, 107, 78, 102, 107, 99, 70, 97, 123, 106, 125, 108, 106, 127, 123, 96, 125});
         boolean ready;
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            // enforceInterface must pass before isReady runs; a token written under a different
            // descriptor causes an exception instead.
            ready = this.isReady();
            reply.writeNoException();
            // true is sent as 1 and false as 0, after the no-exception header.
            reply.writeInt(ready?1:0);
            return true;
         // interface descriptor query
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static IReadyChecker getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      private static class Proxy implements IReadyChecker {
         /**
          * Consulted only when transact returns false.
          */
         public static IReadyChecker sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public boolean isReady() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{31007, 124, 112, 114, 49, 108, 108, 49, 126, 113, 123, 109, 112, 118, 123, 49, 108, 112, 124, 118, 126, 115, 125, 126, 108, 122, 49, 123, 112, 104, 113, 115, 112, 126, 123, 122, 109, 49, 123, 122, 111, 122, 113, 123, 49, 86, 91, 112, 104, 113, 115, 112, 126, 123, 94, 118, 123, 115, 86, 113, 107, 122, 109, 124, 122, 111, 107, 112, 109}));
               // The data parcel carries only the interface token, because isReady takes no
               // arguments.
               IBinder remote = this.mRemote;
               // If the remote side reports that transact failed and a default implementation is
               // set, its isReady answer is returned.
               if(!remote.transact(1, data, reply, 0) && IReadyChecker.IReadyCheckerStub.getDefaultImpl() != null) {
                  return IReadyChecker.IReadyCheckerStub.getDefaultImpl().isReady();
               }

               reply.readException();
               // The reply holds the exception header and then the int. Any non-zero value reads
               // as true; for example, 1 gives true and 0 gives false.
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
