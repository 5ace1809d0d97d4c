/*
 * Exposes one download service over Android Binder IPC. A caller can fetch a DownloadInfo
 * snapshot, two int values and a set of further Binder-backed interfaces, each through a fixed
 * transaction code. Stub is the server side: its onTransact checks the interface token, calls the
 * matching abstract method and writes the result into the reply Parcel. Proxy is the client side:
 * each method writes the token and arguments, calls transact with the same code and unpacks the
 * reply. asInterface chooses between them, and the codes and argument order in Stub and Proxy must
 * stay paired or a call reaches the wrong method.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IDownloadListener2;
import com.ss.android.socialbase.downloader.depend.IDownloadStore;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IDownloadAidl;
import com.ss.android.socialbase.downloader.depend.IDownloadListenerRegistry;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadTaskInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadUriProvider;
import com.ss.android.socialbase.downloader.depend.IRangeRegistrar;
import com.ss.android.socialbase.downloader.depend.IRangeValueProvider;
import com.ss.android.socialbase.downloader.depend.IReadyChecker;

/**
 * When reached through Proxy, each method below is a synchronous cross-process call and may throw
 * RemoteException if the transaction fails. The object-returning methods may return null when the
 * serving side has nothing to hand back.
 */
public interface IDownloadInfoService extends IInterface {
    /**
     * Uses transaction code 1. The result travels as a Parcelable preceded by a presence flag, so
     * a null result survives the round trip.
     */
    DownloadInfo getDownloadInfo() throws RemoteException;

    /**
     * Uses transaction code 15 and takes no arguments. The count comes back as a plain int.
     */
    int getActiveCount() throws RemoteException;

    /**
     * Uses transaction code 16. id is the single int argument, and the result comes back as a
     * Binder wrapped by IDownloadAidl.Stub.
     */
    IDownloadAidl getSegment(int id) throws RemoteException;

    IReadyChecker getDownloadConfig() throws RemoteException;

    IDownloadStore getDownloadStore() throws RemoteException;

    IRangeRegistrar getTaskQueue() throws RemoteException;

    IDownloadTaskInfo getEngine() throws RemoteException;

    IRangeValueProvider getFileHelper() throws RemoteException;

    /**
     * Uses transaction code 3, with id written as the only argument.
     */
    int getTaskStatus(int id) throws RemoteException;

    IDownloadListenerRegistry getSpeedController() throws RemoteException;

    /**
     * Uses transaction code 4. type is marshalled before id, and Stub reads them back in that
     * order.
     */
    IDownloadListener2 getTaskBySlot(int type, int id) throws RemoteException;

    /**
     * Uses transaction code 5, with id as the single int argument.
     */
    IDownloadListener2 getTaskById(int id) throws RemoteException;

    IDownloadNotifier getRetryPolicy() throws RemoteException;

    IDownloadControl getMonitor() throws RemoteException;

    IDownloadUriProvider getNotifier() throws RemoteException;

    IDownloadStatusListener getListener() throws RemoteException;

    /**
     * A service subclasses Stub, implements the interface methods and hands the Stub out as an
     * IBinder. Incoming transactions are decoded in onTransact and dispatched to those methods.
     */
    public static abstract class Stub extends Binder implements IDownloadInfoService {
        public Stub() {

            // Registers this object as the local implementation for the descriptor from
            // decrypt_string.decrypt. asInterface called on this same Binder in-process then finds
            // it through queryLocalInterface and skips Parcel marshalling entirely.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{51309,14,2,0,67,30,30,67,12,3,9,31,2,4,9,67,30,2,14,4,12,1,15,12,30,8,67,9,2,26,3,1,2,12,9,8,31,67,0,2,9,8,1,67,41,2,26,3,1,2,12,9,44,4,9,1,57,12,30,6}));
        }

        /**
         * Converts a raw IBinder into the interface. A null binder gives null, and a binder living
         * in this process gives its attached Stub. Any other binder is wrapped in a new Proxy on
         * each call.
         */
        public static IDownloadInfoService asInterface(IBinder obj) {
            IInterface local;
            if(obj == null) {
                return null;
            }
            else {
                // queryLocalInterface returns the object registered through attachInterface only
                // when the descriptor matches and the binder is local. For a remote binder it
                // returns null.
                local = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{39118,173,161,163,224,189,189,224,175,160,170,188,161,167,170,224,189,161,173,167,175,162,172,175,189,171,224,170,161,185,160,162,161,175,170,171,188,224,163,161,170,171,162,224,138,161,185,160,162,161,175,170,143,167,170,162,154,175,189,165}));
                // The instanceof test rejects a local object that is registered under the same
                // descriptor but does not implement this interface. Such an object falls through
                // to a Proxy.
                if(local != null && local instanceof IDownloadInfoService) {
                    return (IDownloadInfoService)local;
                }

                // In the remote case, every interface call on the returned Proxy becomes a
                // transact on obj.
                return new Proxy(obj);
            }
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it is returned as is. Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        /**
         * Returns the fallback that Proxy methods call when transact reports that a code was not
         * handled. It is null unless Proxy.sDefaultImpl has been assigned.
         */
        public static IDownloadInfoService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by all binder-returning cases and left null when the implementation returns
            // null. In that case writeStrongBinder writes a null binder, which readStrongBinder on
            // the client returns as null.
            IBinder binder = null;
            // Must equal the string Proxy writes with writeInterfaceToken and the one passed to
            // attachInterface. It is rebuilt from decrypt_string.decrypt on every transaction.
            String descriptor = decrypt_string.decrypt(new int[]{12849,82,94,92,31,66,66,31,80,95,85,67,94,88,85,31,66,94,82,88,80,93,83,80,66,84,31,85,94,70,95,93,94,80,85,84,67,31,92,94,85,84,93,31,117,94,70,95,93,94,80,85,112,88,85,93,101,80,66,90});
            switch(code) {
                case 1: {
                    // enforceInterface reads the token the caller wrote first and throws
                    // SecurityException if it names a different interface. Arguments are therefore
                    // read only after the token has been consumed.
                    data.enforceInterface(descriptor);
                    DownloadInfo info = this.getDownloadInfo();
                    // The no-exception header has to come before the payload, because Proxy calls
                    // readException before reading any result.
                    reply.writeNoException();
                    // A leading int of 1 or 0 tells Proxy whether a DownloadInfo follows. Proxy
                    // compares it with 0 before calling CREATOR, so a null result reaches the
                    // caller as null.
                    if(info != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        info.writeToParcel(reply, 1);
                    }
                    else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    IDownloadStore store = this.getDownloadStore();
                    reply.writeNoException();
                    if(store != null) {
                        // Only the Binder behind the store is sent, not its state. The caller
                        // receives a handle, and its calls on that handle are served by this
                        // side's object.
                        binder = store.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // The task id is the only argument, read as one int to match the single
                    // writeInt in Proxy.getTaskStatus. The status goes back as a raw int after the
                    // header.
                    int status = this.getTaskStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the first readInt becomes type
                    // and the second becomes id. This matches the order Proxy.getTaskBySlot writes
                    // them; swapping the writes there would swap the values here.
                    IDownloadListener2 slotListener = this.getTaskBySlot(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if(slotListener != null) {
                        binder = slotListener.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    // Same reply shape as code 4 but with a single id argument; both codes return
                    // an IDownloadListener2 binder.
                    IDownloadListener2 idListener = this.getTaskById(data.readInt());
                    reply.writeNoException();
                    if(idListener != null) {
                        binder = idListener.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    // Codes 6 through 14 each take no arguments and repeat the shape of code 2:
                    // the header, then the returned object's binder or null.
                    IDownloadNotifier notifier = this.getRetryPolicy();
                    reply.writeNoException();
                    if(notifier != null) {
                        binder = notifier.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 7: {
                    data.enforceInterface(descriptor);
                    IDownloadControl control = this.getMonitor();
                    reply.writeNoException();
                    if(control != null) {
                        binder = control.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 8: {
                    data.enforceInterface(descriptor);
                    IReadyChecker checker = this.getDownloadConfig();
                    reply.writeNoException();
                    if(checker != null) {
                        binder = checker.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 9: {
                    data.enforceInterface(descriptor);
                    IDownloadStatusListener statusListener = this.getListener();
                    reply.writeNoException();
                    if(statusListener != null) {
                        binder = statusListener.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 10: {
                    data.enforceInterface(descriptor);
                    IDownloadListenerRegistry registry = this.getSpeedController();
                    reply.writeNoException();
                    if(registry != null) {
                        binder = registry.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 11: {
                    data.enforceInterface(descriptor);
                    IRangeValueProvider valueProvider = this.getFileHelper();
                    reply.writeNoException();
                    if(valueProvider != null) {
                        binder = valueProvider.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 12: {
                    data.enforceInterface(descriptor);
                    IRangeRegistrar registrar = this.getTaskQueue();
                    reply.writeNoException();
                    if(registrar != null) {
                        binder = registrar.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 13: {
                    data.enforceInterface(descriptor);
                    IDownloadTaskInfo taskInfo = this.getEngine();
                    reply.writeNoException();
                    if(taskInfo != null) {
                        binder = taskInfo.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 14: {
                    data.enforceInterface(descriptor);
                    IDownloadUriProvider uriProvider = this.getNotifier();
                    reply.writeNoException();
                    if(uriProvider != null) {
                        binder = uriProvider.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 15: {
                    data.enforceInterface(descriptor);
                    // Code 15 has no arguments. The count is written as a plain int, so Proxy
                    // reads it with readInt and never sees null.
                    int activeCount = this.getActiveCount();
                    reply.writeNoException();
                    reply.writeInt(activeCount);
                    return true;
                }
                case 16: {
                    data.enforceInterface(descriptor);
                    // The segment id is read as the single argument. A null result is sent as a
                    // null binder, like the other object cases.
                    IDownloadAidl segment = this.getSegment(data.readInt());
                    reply.writeNoException();
                    if(segment != null) {
                        binder = segment.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                }
                // INTERFACE_TRANSACTION is the framework's descriptor query. It answers with the
                // descriptor and, unlike the numbered codes, reads no token and writes no
                // exception header.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                default: {
                    // Codes other than 1 to 16 and the descriptor query go to Binder.onTransact.
                    // It handles the framework's own system codes and returns false for the rest,
                    // so the client's transact returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation over a remote IBinder. Each method obtains a pair of Parcels,
         * writes the token and arguments, performs a synchronous transact with flags 0 and decodes
         * the reply. Both Parcels are recycled in a finally block.
         */
        private static class Proxy implements IDownloadInfoService {
            /**
             * The Binder handle this Proxy forwards every call to; it is set once in the
             * constructor.
             */
            private IBinder remote;
            /**
             * Shared by all Proxy instances and read through Stub.getDefaultImpl. When non-null,
             * it serves calls whose transact returned false.
             */
            public static IDownloadInfoService sDefaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override  // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public DownloadInfo getDownloadInfo() throws RemoteException {
                // Parcels come from a pool and must be handed back with recycle. The finally block
                // does this on every path, including the early return through the default
                // implementation.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The token must be the same string that Stub.onTransact enforces. On a mismatch
                // the server throws SecurityException instead of answering.
                String descriptor = decrypt_string.decrypt(new int[]{8805,6,10,8,75,22,22,75,4,11,1,23,10,12,1,75,22,10,6,12,4,9,7,4,22,0,75,1,10,18,11,9,10,4,1,0,23,75,8,10,1,0,9,75,33,10,18,11,9,10,4,1,36,12,1,9,49,4,22,14});
                DownloadInfo result = null;
                try {
                    data.writeInterfaceToken(descriptor);
                    // transact returns false when the server did not handle code 1. Only then, and
                    // only if a default implementation exists, is the call redirected to it;
                    // otherwise execution continues and reads the reply as usual.
                    if(!this.remote.transact(1, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getDownloadInfo();
                            return result;
                        }
                    }

                    // readException consumes the header the Stub wrote and rethrows any exception
                    // reported by the remote side. No result is read after a remote failure.
                    reply.readException();
                    // Mirrors the presence flag written in case 1. A value of 0 leaves result
                    // null; any other value means a DownloadInfo follows, and CREATOR rebuilds it
                    // from the reply.
                    if(reply.readInt() != 0) {
                        result = DownloadInfo.CREATOR.createFromParcel(reply);
                    }
                }
                finally {
                    // Runs after the return value is computed and also when transact or
                    // readException throws, so the pooled Parcels go back to the pool on each
                    // path.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadStore getDownloadStore() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{61812,23,27,25,90,7,7,90,21,26,16,6,27,29,16,90,7,27,23,29,21,24,22,21,7,17,90,16,27,3,26,24,27,21,16,17,6,90,25,27,16,17,24,90,48,27,3,26,24,27,21,16,53,29,16,24,32,21,7,31});
                IDownloadStore result = null;
                try {
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(2, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getDownloadStore();
                            return result;
                        }
                    }

                    reply.readException();
                    // The reply carries only a Binder. asInterface turns it into a usable
                    // IDownloadStore, so when the server is remote, calls on the returned store
                    // are again cross-process.
                    result = IDownloadStore.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public int getTaskStatus(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{56930,1,13,15,76,17,17,76,3,12,6,16,13,11,6,76,17,13,1,11,3,14,0,3,17,7,76,6,13,21,12,14,13,3,6,7,16,76,15,13,6,7,14,76,38,13,21,12,14,13,3,6,35,11,6,14,54,3,17,9});
                    data.writeInterfaceToken(descriptor);
                    // Written after the token, because Stub reads the token first and then one
                    // int.
                    data.writeInt(id);
                    if(!this.remote.transact(3, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            // The fallback result is returned directly, and the finally block
                            // still recycles both Parcels.
                            return Stub.getDefaultImpl().getTaskStatus(id);
                        }
                    }

                    reply.readException();
                    // Reads the raw int the Stub wrote after the header.
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadListener2 getTaskBySlot(int type, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadListener2 result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{43074,33,45,47,108,49,49,108,35,44,38,48,45,43,38,108,49,45,33,43,35,46,32,35,49,39,108,38,45,53,44,46,45,35,38,39,48,108,47,45,38,39,46,108,6,45,53,44,46,45,35,38,3,43,38,46,22,35,49,41});
                    data.writeInterfaceToken(descriptor);
                    // type must come before id. Stub reads the two ints in argument order, so this
                    // write order decides which value lands in which parameter.
                    data.writeInt(type);
                    data.writeInt(id);
                    if(!this.remote.transact(4, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getTaskBySlot(type, id);
                            return result;
                        }
                    }

                    reply.readException();
                    result = IDownloadListener2.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadListener2 getTaskById(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadListener2 result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{20269,78,66,64,3,94,94,3,76,67,73,95,66,68,73,3,94,66,78,68,76,65,79,76,94,72,3,73,66,90,67,65,66,76,73,72,95,3,64,66,73,72,65,3,105,66,90,67,65,66,76,73,108,68,73,65,121,76,94,70});
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(id);
                    if(!this.remote.transact(5, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getTaskById(id);
                            return result;
                        }
                    }

                    reply.readException();
                    // The Binder in the reply comes from case 5 and is unwrapped with
                    // IDownloadListener2.Stub, the same converter getTaskBySlot uses.
                    result = IDownloadListener2.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadNotifier getRetryPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadNotifier result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{64241,146,158,156,223,130,130,223,144,159,149,131,158,152,149,223,130,158,146,152,144,157,147,144,130,148,223,149,158,134,159,157,158,144,149,148,131,223,156,158,149,148,157,223,181,158,134,159,157,158,144,149,176,152,149,157,165,144,130,154});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(6, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getRetryPolicy();
                            return result;
                        }
                    }

                    reply.readException();
                    // Each binder-returning method unwraps the reply with the converter nested in
                    // its own return type, here IDownloadNotifier.Stub.
                    result = IDownloadNotifier.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadControl getMonitor() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadControl result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{10736,147,159,157,222,131,131,222,145,158,148,130,159,153,148,222,131,159,147,153,145,156,146,145,131,149,222,148,159,135,158,156,159,145,148,149,130,222,157,159,148,149,156,222,180,159,135,158,156,159,145,148,177,153,148,156,164,145,131,155});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(7, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getMonitor();
                            return result;
                        }
                    }

                    reply.readException();
                    // For getMonitor, the reply binder from case 7 is wrapped by
                    // IDownloadControl.DownloadControlStub.
                    result = IDownloadControl.DownloadControlStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IReadyChecker getDownloadConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IReadyChecker result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{55268,135,139,137,202,151,151,202,133,138,128,150,139,141,128,202,151,139,135,141,133,136,134,133,151,129,202,128,139,147,138,136,139,133,128,129,150,202,137,139,128,129,136,202,160,139,147,138,136,139,133,128,165,141,128,136,176,133,151,143});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(8, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getDownloadConfig();
                            return result;
                        }
                    }

                    reply.readException();
                    // Case 8 answers by calling getDownloadConfig, and the resulting binder is
                    // wrapped by IReadyChecker.IReadyCheckerStub.
                    result = IReadyChecker.IReadyCheckerStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadStatusListener getListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadStatusListener result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{17401,154,150,148,215,138,138,215,152,151,157,139,150,144,157,215,138,150,154,144,152,149,155,152,138,156,215,157,150,142,151,149,150,152,157,156,139,215,148,150,157,156,149,215,189,150,142,151,149,150,152,157,184,144,157,149,173,152,138,146});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(9, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getListener();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IDownloadStatusListener.IDownloadStatusListenerStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadListenerRegistry getSpeedController() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadListenerRegistry result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{7315,240,252,254,189,224,224,189,242,253,247,225,252,250,247,189,224,252,240,250,242,255,241,242,224,246,189,247,252,228,253,255,252,242,247,246,225,189,254,252,247,246,255,189,215,252,228,253,255,252,242,247,210,250,247,255,199,242,224,248});
                    data.writeInterfaceToken(descriptor);
                    // Code 10 pairs with case 10 in onTransact, which calls getSpeedController and
                    // returns an IDownloadListenerRegistry binder.
                    if(!this.remote.transact(10, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getSpeedController();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IDownloadListenerRegistry.ListenerRegistryStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IRangeValueProvider getFileHelper() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRangeValueProvider result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{55451,248,244,246,181,232,232,181,250,245,255,233,244,242,255,181,232,244,248,242,250,247,249,250,232,254,181,255,244,236,245,247,244,250,255,254,233,181,246,244,255,254,247,181,223,244,236,245,247,244,250,255,218,242,255,247,207,250,232,240});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(11, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getFileHelper();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IRangeValueProvider.IRangeValueProviderStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IRangeRegistrar getTaskQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRangeRegistrar result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{31879,228,232,234,169,244,244,169,230,233,227,245,232,238,227,169,244,232,228,238,230,235,229,230,244,226,169,227,232,240,233,235,232,230,227,226,245,169,234,232,227,226,235,169,195,232,240,233,235,232,230,227,198,238,227,235,211,230,244,236});
                    data.writeInterfaceToken(descriptor);
                    // Code 12 pairs with case 12, which calls getTaskQueue on the serving side.
                    if(!this.remote.transact(12, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getTaskQueue();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IRangeRegistrar.IRangeRegistrarStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadTaskInfo getEngine() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadTaskInfo result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{17696,67,79,77,14,83,83,14,65,78,68,82,79,73,68,14,83,79,67,73,65,76,66,65,83,69,14,68,79,87,78,76,79,65,68,69,82,14,77,79,68,69,76,14,100,79,87,78,76,79,65,68,97,73,68,76,116,65,83,75});
                    data.writeInterfaceToken(descriptor);
                    // Code 13 pairs with case 13, which calls getEngine and returns an
                    // IDownloadTaskInfo binder.
                    if(!this.remote.transact(13, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getEngine();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IDownloadTaskInfo.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadUriProvider getNotifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadUriProvider result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{59543,244,248,250,185,228,228,185,246,249,243,229,248,254,243,185,228,248,244,254,246,251,245,246,228,242,185,243,248,224,249,251,248,246,243,242,229,185,250,248,243,242,251,185,211,248,224,249,251,248,246,243,214,254,243,251,195,246,228,252});
                    data.writeInterfaceToken(descriptor);
                    if(!this.remote.transact(14, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getNotifier();
                            return result;
                        }
                    }

                    reply.readException();
                    result = IDownloadUriProvider.UriProviderStub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public int getActiveCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{11782,101,105,107,40,117,117,40,103,104,98,116,105,111,98,40,117,105,101,111,103,106,100,103,117,99,40,98,105,113,104,106,105,103,98,99,116,40,107,105,98,99,106,40,66,105,113,104,106,105,103,98,71,111,98,106,82,103,117,109});
                    data.writeInterfaceToken(descriptor);
                    // Code 15 sends nothing beyond the token; the reply holds the header followed
                    // by one int.
                    if(!this.remote.transact(15, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getActiveCount();
                        }
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // com.ss.android.socialbase.downloader.model.IDownloadInfoService
            public IDownloadAidl getSegment(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IDownloadAidl result = null;
                try {
                    String descriptor = decrypt_string.decrypt(new int[]{62382,205,193,195,128,221,221,128,207,192,202,220,193,199,202,128,221,193,205,199,207,194,204,207,221,203,128,202,193,217,192,194,193,207,202,203,220,128,195,193,202,203,194,128,234,193,217,192,194,193,207,202,239,199,202,194,250,207,221,197});
                    data.writeInterfaceToken(descriptor);
                    // The segment id follows the token as the only argument, and case 16 reads it
                    // with a single readInt.
                    data.writeInt(id);
                    if(!this.remote.transact(16, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            result = Stub.getDefaultImpl().getSegment(id);
                            return result;
                        }
                    }

                    reply.readException();
                    // A null binder here means getSegment returned null on the serving side.
                    result = IDownloadAidl.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }

    }
}
