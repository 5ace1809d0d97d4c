/*
 * Carries one status callback across a Binder boundary. A caller gets an IDownloadStatusListener
 * from asInterface and calls onStatusChanged on it. When the listener is in another process, that
 * call goes to a Proxy, which flattens the download info, the exception and the status into a
 * Parcel and sends transaction 1. The stub's onTransact reads the fields back in the same order
 * and calls the real onStatusChanged. attachInterface, queryLocalInterface, enforceInterface and
 * writeInterfaceToken all take a descriptor string, and it has to be the same on both sides for
 * the local lookup and the interface check to succeed.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadStatusListener extends IInterface {
   void onStatusChanged(DownloadInfo info, BaseException e, int status) throws RemoteException;

   public abstract static class IDownloadStatusListenerStub extends Binder implements IDownloadStatusListener {
      /**
       * Registering the stub under its descriptor lets queryLocalInterface in asInterface return
       * this object itself when caller and stub share a process, so no parceling happens.
       */
      public IDownloadStatusListenerStub() {
         this.attachInterface(this, decrypt_string.decrypt(new int[]{21717, 182, 186, 184, 251, 166, 166, 251, 180, 187, 177, 167, 186, 188, 177, 251, 166, 186, 182, 188, 180, 185, 183, 180, 166, 176, 251, 177, 186, 162, 187, 185, 186, 180, 177, 176, 167, 251, 177, 176, 165, 176, 187, 177, 251, 156, 145, 186, 162, 187, 185, 186, 180, 177, 148, 188, 177, 185, 145, 176, 165, 176, 187, 177}));
      }

      /**
       * Returns null for a null binder. If the binder's local object implements this interface, it
       * returns that object. Otherwise it returns a new Proxy wrapping the binder, so each call
       * with a remote binder allocates a fresh Proxy.
       */
      public static IDownloadStatusListener asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{16776, 235, 231, 229, 166, 251, 251, 166, 233, 230, 236, 250, 231, 225, 236, 166, 251, 231, 235, 225, 233, 228, 234, 233, 251, 237, 166, 236, 231, 255, 230, 228, 231, 233, 236, 237, 250, 166, 236, 237, 248, 237, 230, 236, 166, 193, 204, 231, 255, 230, 228, 231, 233, 236, 201, 225, 236, 228, 204, 237, 248, 237, 230, 236}));
            return (IDownloadStatusListener)(localInterface != null && localInterface instanceof IDownloadStatusListener?(IDownloadStatusListener)localInterface:new Proxy(binder));
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{35534, 173, 161, 163, 224, 189, 189, 224, 175, 160, 170, 188, 161, 167, 170, 224, 189, 161, 173, 167, 175, 162, 172, 175, 189, 171, 224, 170, 161, 185, 160, 162, 161, 175, 170, 171, 188, 224, 170, 171, 190, 171, 160, 170, 224, 135, 138, 161, 185, 160, 162, 161, 175, 170, 143, 167, 170, 162, 138, 171, 190, 171, 160, 170});
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            DownloadInfo info;
            // Each nullable argument is preceded by an int marker. A non-zero marker means the
            // object follows in the parcel; zero means null and nothing follows. The proxy writes
            // 1 or 0 to match.
            if(data.readInt() != 0) {
               info = DownloadInfo.CREATOR.createFromParcel(data);
            } else {
               info = null;
            }

            BaseException exception;
            if(data.readInt() != 0) {
               exception = BaseException.CREATOR.createFromParcel(data);
            } else {
               exception = null;
            }

            // The status int is read last because the proxy writes it after both optional objects.
            // For example, with info null and an exception present, the data holds 0, then 1, then
            // the exception, then the status.
            this.onStatusChanged(info, exception, data.readInt());
            // Writing the no-exception header lets the proxy's readException return normally; no
            // result follows it.
            reply.writeNoException();
            return true;
         // interface descriptor query
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
         default:
            // Codes other than 1 and the descriptor query go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * The Proxy uses this fallback only when transact returns false.
       */
      public static IDownloadStatusListener getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Client side, used when asInterface finds no local object; it holds only the remote binder
       * and parcels every call through it.
       */
      private static class Proxy implements IDownloadStatusListener {
         public static IDownloadStatusListener sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void onStatusChanged(DownloadInfo info, BaseException e, int status) throws RemoteException {
            // Both parcels come from the framework pool and are recycled in the finally block,
            // even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{18252, 47, 35, 33, 98, 63, 63, 98, 45, 34, 40, 62, 35, 37, 40, 98, 63, 35, 47, 37, 45, 32, 46, 45, 63, 41, 98, 40, 35, 59, 34, 32, 35, 45, 40, 41, 62, 98, 40, 41, 60, 41, 34, 40, 98, 5, 8, 35, 59, 34, 32, 35, 45, 40, 13, 37, 40, 32, 8, 41, 60, 41, 34, 40}));
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if(e != null) {
                  data.writeInt(1);
                  e.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               data.writeInt(status);
               // Flag 0 makes a blocking two-way call. If transact returns false and a default
               // implementation is set, the call is replayed on it with the original arguments.
               // Otherwise readException rethrows any exception the stub wrote into the reply.
               if(!this.mRemote.transact(1, data, reply, 0) && IDownloadStatusListener.IDownloadStatusListenerStub.getDefaultImpl() != null) {
                  IDownloadStatusListener.IDownloadStatusListenerStub.getDefaultImpl().onStatusChanged(info, e, status);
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
