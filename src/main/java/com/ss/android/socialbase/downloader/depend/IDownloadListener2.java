/*
 * Carries download lifecycle events (start, pause, cancel, retry, success, several failure kinds,
 * progress, speed change, interception, waiting for network) and one service-state query across a
 * Binder boundary. Callers get an instance from Stub.asInterface. It returns the local object when
 * the binder lives in this process and otherwise wraps the binder in Proxy. Each Proxy method
 * writes the interface token and its arguments, then sends a fixed transaction code.
 * Stub.onTransact checks the token, reads the arguments back in the same order and dispatches to
 * the matching abstract method, so both sides must agree on every code number and argument layout.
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

/**
 * Every method declares RemoteException because a Proxy call goes through the Binder transport and
 * can fail there; a Stub subclass called in the same process runs directly.
 */
public interface IDownloadListener2 extends IInterface {
  /**
   * The only method with a result: it travels as transaction code 1, and the reply carries an int
   * after the exception header.
   */
  int getServiceState() throws RemoteException;
  
  void onCancel(DownloadInfo downloadInfo) throws RemoteException;
  
  /**
   * The three methods that take an exception (onError code 11, onFailed code 7, onFirstFailed code
   * 12) share one layout: the DownloadInfo flag and body first, then the BaseException flag and
   * body.
   */
  void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;
  
  void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;
  
  void onFirstFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;
  
  void onIntercept(DownloadInfo downloadInfo) throws RemoteException;
  
  void onPause(DownloadInfo downloadInfo) throws RemoteException;
  
  void onProgress(DownloadInfo downloadInfo) throws RemoteException;
  
  void onRetry(DownloadInfo downloadInfo) throws RemoteException;
  
  void onSpeedChanged(DownloadInfo downloadInfo) throws RemoteException;
  
  void onSuccess(DownloadInfo downloadInfo) throws RemoteException;
  
  void onWaitingNetwork(DownloadInfo downloadInfo) throws RemoteException;
  
  void onStart(DownloadInfo downloadInfo) throws RemoteException;
  
  /**
   * Server side of the contract: a subclass supplies the callback bodies, and this class turns
   * incoming transactions into calls on them.
   */
  abstract class Stub extends Binder implements IDownloadListener2 {
    /**
     * Fallback that Proxy methods use when transact returns false; it is the single static slot
     * held in Proxy.sDefaultImpl.
     */
    public static IDownloadListener2 getDefaultImpl() {
      return IDownloadListener2.Stub.Proxy.sDefaultImpl;
    }
    
    public Stub() {
      // Registers this object under the descriptor so that queryLocalInterface with the same
      // string in this process returns it; the string must be identical to the one checked in
      // asInterface, onTransact and every Proxy method.
      attachInterface(this, decrypt_string.decrypt(new int[] { 
            30042, 57, 53, 55, 116, 41, 41, 116, 59, 52, 
            62, 40, 53, 51, 62, 116, 41, 53, 57, 51, 
            59, 54, 56, 59, 41, 63, 116, 62, 53, 45, 
            52, 54, 53, 59, 62, 63, 40, 116, 62, 63, 
            42, 63, 52, 62, 116, 19, 30, 53, 45, 52, 
            54, 53, 59, 62, 27, 51, 62, 54, 22, 51, 
            41, 46, 63, 52, 63, 40 }));
    }
    
    /**
     * Chooses between a direct reference and a transport wrapper, so callers can use the result
     * the same way in either case.
     */
    public static IDownloadListener2 asInterface(IBinder binder) {
      // A null binder yields null rather than a proxy, so callers must check the result before
      // use.
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[] { 
              28514, 1, 13, 15, 76, 17, 17, 76, 3, 12, 
              6, 16, 13, 11, 6, 76, 17, 13, 1, 11, 
              3, 14, 0, 3, 17, 7, 76, 6, 13, 21, 
              12, 14, 13, 3, 6, 7, 16, 76, 6, 7, 
              18, 7, 12, 6, 76, 43, 38, 13, 21, 12, 
              14, 13, 3, 6, 35, 11, 6, 14, 46, 11, 
              17, 22, 7, 12, 7, 16 }));
      // Only a local object that really implements this interface is returned as is; anything
      // else, including null from queryLocalInterface, falls through to a Proxy.
      if (iInterface != null && iInterface instanceof IDownloadListener2)
        return (IDownloadListener2)iInterface; 
      return new IDownloadListener2.Stub.Proxy(binder);
    }
    
    @Override
    public IBinder asBinder() {
      // The stub itself is the binder, which is what attachInterface registered.
      return (IBinder)this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = decrypt_string.decrypt(new int[] { 
            62941, 190, 178, 176, 243, 174, 174, 243, 188, 179, 
            185, 175, 178, 180, 185, 243, 174, 178, 190, 180, 
            188, 177, 191, 188, 174, 184, 243, 185, 178, 170, 
            179, 177, 178, 188, 185, 184, 175, 243, 185, 184, 
            173, 184, 179, 185, 243, 148, 153, 178, 170, 179, 
            177, 178, 188, 185, 156, 180, 185, 177, 145, 180, 
            174, 169, 184, 179, 184, 175 });
      // The interface transaction code is answered with the descriptor
      if (code != IBinder.INTERFACE_TRANSACTION) {
        switch (code) {
          default:
            // Unrecognised codes go to Binder.onTransact, which returns false for codes it does
            // not handle, so the caller's transact reports false.
            return super.onTransact(code, data, reply, flags);
          case 13:
            // Throws SecurityException when the token the Proxy wrote with writeInterfaceToken
            // does not match this descriptor, before any argument is read.
            data.enforceInterface(descriptor);
            // A leading int of 0 means the caller passed null; any other value means a
            // DownloadInfo body follows in the parcel.
            onSpeedChanged(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            // Writes the exception header that Proxy.readException consumes; if the callback
            // throws, this line is not reached.
            reply.writeNoException();
            return true;
          case 12:
            data.enforceInterface(descriptor);
            // Java evaluates arguments left to right, so the DownloadInfo flag and body are read
            // before the BaseException flag and body, matching the Proxy write order; for a null
            // info and a present exception the parcel holds the token, 0, 1 and then the exception
            // body.
            onFirstFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null,
                data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 11:
            data.enforceInterface(descriptor);
            onError(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null,
                data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 10:
            data.enforceInterface(descriptor);
            onWaitingNetwork(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 9:
            data.enforceInterface(descriptor);
            onIntercept(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 8:
            data.enforceInterface(descriptor);
            onProgress(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 7:
            data.enforceInterface(descriptor);
            onFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null,
                data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 6:
            data.enforceInterface(descriptor);
            onSuccess(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 5:
            data.enforceInterface(descriptor);
            onRetry(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 4:
            data.enforceInterface(descriptor);
            onCancel(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 3:
            data.enforceInterface(descriptor);
            onPause(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 2:
            data.enforceInterface(descriptor);
            onStart(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 1:
            data.enforceInterface(descriptor);
            // The state is computed before anything is written to the reply, so an exception here
            // leaves the header unwritten.
            int serviceState = getServiceState();
            reply.writeNoException();
            // Must follow writeNoException because the Proxy reads the exception header first and
            // the int second.
            reply.writeInt(serviceState);
            return true;
        } 
      } 
      // Reached only for INTERFACE_TRANSACTION, whose reply is the descriptor string alone.
      reply.writeString(descriptor);
      return true;
    }
    
    /**
     * Client side: wraps a remote binder and turns each interface call into one blocking
     * transaction that carries a fixed code.
     */
    private static class Proxy implements IDownloadListener2 {
      /**
       * A static slot shared by every Proxy instance; when non-null, it receives any call whose
       * transact returns false instead of reading that reply.
       */
      public static IDownloadListener2 sDefaultImpl;
      
      /**
       * The binder passed to asInterface; every method sends its transaction through it and
       * asBinder returns it.
       */
      private IBinder remote;
      
      Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public int getServiceState() throws RemoteException {
        // Both parcels come from the platform pool and go back to it in the finally block, on the
        // fallback path and on exceptions as well.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              53838, 45, 33, 35, 96, 61, 61, 96, 47, 32, 
              42, 60, 33, 39, 42, 96, 61, 33, 45, 39, 
              47, 34, 44, 47, 61, 43, 96, 42, 33, 57, 
              32, 34, 33, 47, 42, 43, 60, 96, 42, 43, 
              62, 43, 32, 42, 96, 7, 10, 33, 57, 32, 
              34, 33, 47, 42, 15, 39, 42, 34, 2, 39, 
              61, 58, 43, 32, 43, 60 });
        try {
          data.writeInterfaceToken(descriptor);
          // Flags 0 make the call synchronous, so this thread waits until the remote onTransact
          // returns; code 1 matches case 1 in onTransact.
          boolean transacted = this.remote.transact(1, data, reply, 0);
          // A false result with a default implementation set routes the call to that
          // implementation and skips the reply.
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null)
            return IDownloadListener2.Stub.getDefaultImpl().getServiceState(); 
          // Rethrows an exception that the remote side wrote into the reply; it must come before
          // readInt to keep the reply aligned with the write order.
          reply.readException();
          return reply.readInt();
        } finally {
          // Runs even when readException throws, so the pooled parcels are returned whatever the
          // outcome.
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onCancel(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              39210, 73, 69, 71, 4, 89, 89, 4, 75, 68, 
              78, 88, 69, 67, 78, 4, 89, 69, 73, 67, 
              75, 70, 72, 75, 89, 79, 4, 78, 69, 93, 
              68, 70, 69, 75, 78, 79, 88, 4, 78, 79, 
              90, 79, 68, 78, 4, 99, 110, 69, 93, 68, 
              70, 69, 75, 78, 107, 67, 78, 70, 102, 67, 
              89, 94, 79, 68, 79, 88 });
        try {
          data.writeInterfaceToken(descriptor);
          // Null is encoded as a single 0 int with no body, which the stub decodes back to null
          // rather than failing on a missing object.
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 4 matches case 4, which calls onCancel on the remote stub.
          boolean transacted = this.remote.transact(4, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onCancel(downloadInfo);
            return;
          } 
          // A void method still reads the exception header, so a failure inside the remote
          // callback surfaces to the caller here.
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              7348, 215, 219, 217, 154, 199, 199, 154, 213, 218, 
              208, 198, 219, 221, 208, 154, 199, 219, 215, 221, 
              213, 216, 214, 213, 199, 209, 154, 208, 219, 195, 
              218, 216, 219, 213, 208, 209, 198, 154, 208, 209, 
              196, 209, 218, 208, 154, 253, 240, 219, 195, 218, 
              216, 219, 213, 208, 245, 221, 208, 216, 248, 221, 
              199, 192, 209, 218, 209, 198 });
        try {
          data.writeInterfaceToken(descriptor);
          // The DownloadInfo must be written before the exception, because onTransact reads them
          // in that order.
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (baseException != null) {
            data.writeInt(1);
            baseException.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 11 matches case 11, which decodes both objects and calls onError.
          boolean transacted = this.remote.transact(11, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onError(downloadInfo, baseException);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              45858, 65, 77, 79, 12, 81, 81, 12, 67, 76, 
              70, 80, 77, 75, 70, 12, 81, 77, 65, 75, 
              67, 78, 64, 67, 81, 71, 12, 70, 77, 85, 
              76, 78, 77, 67, 70, 71, 80, 12, 70, 71, 
              82, 71, 76, 70, 12, 107, 102, 77, 85, 76, 
              78, 77, 67, 70, 99, 75, 70, 78, 110, 75, 
              81, 86, 71, 76, 71, 80 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (baseException != null) {
            data.writeInt(1);
            baseException.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 7 matches case 7, which dispatches to onFailed with the same two-object layout as
          // onError.
          boolean transacted = this.remote.transact(7, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onFailed(downloadInfo, baseException);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onFirstFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              42047, 92, 80, 82, 17, 76, 76, 17, 94, 81, 
              91, 77, 80, 86, 91, 17, 76, 80, 92, 86, 
              94, 83, 93, 94, 76, 90, 17, 91, 80, 72, 
              81, 83, 80, 94, 91, 90, 77, 17, 91, 90, 
              79, 90, 81, 91, 17, 118, 123, 80, 72, 81, 
              83, 80, 94, 91, 126, 86, 91, 83, 115, 86, 
              76, 75, 90, 81, 90, 77 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (baseException != null) {
            data.writeInt(1);
            baseException.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 12 matches case 12, which calls onFirstFailed.
          boolean transacted = this.remote.transact(12, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onFirstFailed(downloadInfo, baseException);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onIntercept(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              48419, 64, 76, 78, 13, 80, 80, 13, 66, 77, 
              71, 81, 76, 74, 71, 13, 80, 76, 64, 74, 
              66, 79, 65, 66, 80, 70, 13, 71, 76, 84, 
              77, 79, 76, 66, 71, 70, 81, 13, 71, 70, 
              83, 70, 77, 71, 13, 106, 103, 76, 84, 77, 
              79, 76, 66, 71, 98, 74, 71, 79, 111, 74, 
              80, 87, 70, 77, 70, 81 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 9 matches case 9, which calls onIntercept.
          boolean transacted = this.remote.transact(9, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onIntercept(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onPause(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              52549, 38, 42, 40, 107, 54, 54, 107, 36, 43, 
              33, 55, 42, 44, 33, 107, 54, 42, 38, 44, 
              36, 41, 39, 36, 54, 32, 107, 33, 42, 50, 
              43, 41, 42, 36, 33, 32, 55, 107, 33, 32, 
              53, 32, 43, 33, 107, 12, 1, 42, 50, 43, 
              41, 42, 36, 33, 4, 44, 33, 41, 9, 44, 
              54, 49, 32, 43, 32, 55 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 3 matches case 3, which calls onPause.
          boolean transacted = this.remote.transact(3, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onPause(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              12715, 200, 196, 198, 133, 216, 216, 133, 202, 197, 
              207, 217, 196, 194, 207, 133, 216, 196, 200, 194, 
              202, 199, 201, 202, 216, 206, 133, 207, 196, 220, 
              197, 199, 196, 202, 207, 206, 217, 133, 207, 206, 
              219, 206, 197, 207, 133, 226, 239, 196, 220, 197, 
              199, 196, 202, 207, 234, 194, 207, 199, 231, 194, 
              216, 223, 206, 197, 206, 217 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 8 matches case 8, which calls onProgress; the call is synchronous like the
          // others, so each progress report waits for the remote callback to finish.
          boolean transacted = this.remote.transact(8, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onProgress(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onRetry(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              51996, 127, 115, 113, 50, 111, 111, 50, 125, 114, 
              120, 110, 115, 117, 120, 50, 111, 115, 127, 117, 
              125, 112, 126, 125, 111, 121, 50, 120, 115, 107, 
              114, 112, 115, 125, 120, 121, 110, 50, 120, 121, 
              108, 121, 114, 120, 50, 85, 88, 115, 107, 114, 
              112, 115, 125, 120, 93, 117, 120, 112, 80, 117, 
              111, 104, 121, 114, 121, 110 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 5 matches case 5, which calls onRetry.
          boolean transacted = this.remote.transact(5, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onRetry(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onSpeedChanged(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              4983, 20, 24, 26, 89, 4, 4, 89, 22, 25, 
              19, 5, 24, 30, 19, 89, 4, 24, 20, 30, 
              22, 27, 21, 22, 4, 18, 89, 19, 24, 0, 
              25, 27, 24, 22, 19, 18, 5, 89, 19, 18, 
              7, 18, 25, 19, 89, 62, 51, 24, 0, 25, 
              27, 24, 22, 19, 54, 30, 19, 27, 59, 30, 
              4, 3, 18, 25, 18, 5 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 13 matches case 13, which calls onSpeedChanged.
          boolean transacted = this.remote.transact(13, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onSpeedChanged(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onStart(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              62522, 89, 85, 87, 20, 73, 73, 20, 91, 84, 
              94, 72, 85, 83, 94, 20, 73, 85, 89, 83, 
              91, 86, 88, 91, 73, 95, 20, 94, 85, 77, 
              84, 86, 85, 91, 94, 95, 72, 20, 94, 95, 
              74, 95, 84, 94, 20, 115, 126, 85, 77, 84, 
              86, 85, 91, 94, 123, 83, 94, 86, 118, 83, 
              73, 78, 95, 84, 95, 72 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 2 matches case 2, which calls onStart.
          boolean transacted = this.remote.transact(2, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onStart(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onSuccess(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              19535, 44, 32, 34, 97, 60, 60, 97, 46, 33, 
              43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 
              46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 
              33, 35, 32, 46, 43, 42, 61, 97, 43, 42, 
              63, 42, 33, 43, 97, 6, 11, 32, 56, 33, 
              35, 32, 46, 43, 14, 38, 43, 35, 3, 38, 
              60, 59, 42, 33, 42, 61 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 6 matches case 6, which calls onSuccess.
          boolean transacted = this.remote.transact(6, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onSuccess(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void onWaitingNetwork(DownloadInfo downloadInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[] { 
              34620, 95, 83, 81, 18, 79, 79, 18, 93, 82, 
              88, 78, 83, 85, 88, 18, 79, 83, 95, 85, 
              93, 80, 94, 93, 79, 89, 18, 88, 83, 75, 
              82, 80, 83, 93, 88, 89, 78, 18, 88, 89, 
              76, 89, 82, 88, 18, 117, 120, 83, 75, 82, 
              80, 83, 93, 88, 125, 85, 88, 80, 112, 85, 
              79, 72, 89, 82, 89, 78 });
        try {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null) {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Code 10 matches case 10, which calls onWaitingNetwork; changing either number alone
          // would send this event to another callback.
          boolean transacted = this.remote.transact(10, data, reply, 0);
          if (!transacted && IDownloadListener2.Stub.getDefaultImpl() != null) {
            IDownloadListener2.Stub.getDefaultImpl().onWaitingNetwork(downloadInfo);
            return;
          } 
          reply.readException();
          return;
        } finally {
          // Recycles reply before data, as every other method here does; neither parcel may be
          // used after this point.
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
