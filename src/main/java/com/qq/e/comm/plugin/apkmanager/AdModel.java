/*
 * Defines a cross-process interface for creating, querying, updating and controlling APK download
 * tasks, along with the Binder code that carries each call between processes. ApkManagerStub is
 * the receiving side: a concrete subclass implements the eighteen methods, and onTransact unpacks
 * each incoming Parcel and dispatches it to them by transaction code. ApkManagerProxy is the
 * calling side: each method writes the interface token and its arguments, calls transact with the
 * matching code, and reads the reply back in the same order. asInterface chooses between the two,
 * handing back the local object when one is registered in this process and a new proxy otherwise.
 * A nullable ApkDownloadTask travels as an int flag, 1 for present and 0 for null, followed by the
 * parcelled task. When transact reports false and the static defaultImpl is set, the proxy calls
 * defaultImpl instead of reading the reply.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

/**
 * Every method can throw RemoteException because the proxy implementation makes a blocking
 * transact call into another process. What the returned int codes and booleans mean is decided by
 * the stub subclass, not by this interface.
 */
public interface AdModel extends IInterface {

    /**
     * Sent as transaction code 2, with the url written as a single string.
     */
    int createTask(String url) throws RemoteException;

    /**
     * Sent as code 8; a null task is allowed and arrives on the other side as null.
     */
    int addTask(com.qq.e.comm.plugin.apkmanager.ApkDownloadTask task) throws RemoteException;

    /**
     * Sent as code 1, the lowest code in the dispatch switch.
     */
    int getStatusByUrl(String url) throws RemoteException;

    /**
     * Sent as code 7; a null reply comes back as a 0 flag with no task following it.
     */
    ApkDownloadTask getTaskById(int id) throws RemoteException;

    /**
     * Sent as code 6; the null encoding is the same as for getTaskById.
     */
    ApkDownloadTask getTaskByUrl(String url) throws RemoteException;

    /**
     * Sent as code 5. The list is rebuilt from the reply, so it is a new copy and not the
     * service's own collection.
     */
    java.util.List<com.qq.e.comm.plugin.apkmanager.ApkDownloadTask> getAllTasks() throws RemoteException;

    /**
     * Sent as code 3 and returns a list copy, as getAllTasks does.
     */
    java.util.List<com.qq.e.comm.plugin.apkmanager.ApkDownloadTask> getPendingTasks() throws RemoteException;

    /**
     * Sent as code 4 and returns a list copy, as getAllTasks does.
     */
    java.util.List<com.qq.e.comm.plugin.apkmanager.ApkDownloadTask> getActiveTasks() throws RemoteException;

    /**
     * Sent as code 9. The service receives a deserialized copy of the task, so any change it makes
     * is never written back to the caller's object.
     */
    int getTaskStatus(com.qq.e.comm.plugin.apkmanager.ApkDownloadTask task) throws RemoteException;

    /**
     * Sent as code 10, with the string written before the int and read back in that same order.
     */
    int getTaskProgress(String url, int progress) throws RemoteException;

    /**
     * Sent as code 17. The boolean crosses the wire as the int 1 or 0, after the optional task.
     */
    boolean updateTask(com.qq.e.comm.plugin.apkmanager.ApkDownloadTask task, boolean invalidateFilePath) throws RemoteException;

    /**
     * Sent as code 18 as two ints followed by a 64-bit long, so byte counts above
     * Integer.MAX_VALUE survive the call.
     */
    boolean updateProgress(int taskId, int progress, long downloadedBytes) throws RemoteException;

    /**
     * Sent as code 16, with the same one-way task copy as getTaskStatus.
     */
    boolean deleteTask(com.qq.e.comm.plugin.apkmanager.ApkDownloadTask task) throws RemoteException;

    /**
     * Sent as code 15, with the same one-way task copy as getTaskStatus.
     */
    boolean pauseTask(com.qq.e.comm.plugin.apkmanager.ApkDownloadTask task) throws RemoteException;

    /**
     * Sent as code 13; the url and the int go in that order.
     */
    boolean startTask(String url, int retryPeriod) throws RemoteException;

    /**
     * Sent as code 14; the boolean reply is decoded from an int, where any nonzero value means
     * true.
     */
    boolean hasTask(String url) throws RemoteException;

    /**
     * Sent as code 12 with only the int id.
     */
    boolean cancelTask(int id) throws RemoteException;

    /**
     * Sent as code 11 with only the int id.
     */
    boolean resumeTask(int id) throws RemoteException;



    /**
     * Abstract receiving side: subclasses supply the eighteen operations, and this class supplies
     * the Binder identity and the Parcel dispatch.
     */
    public static abstract class ApkManagerStub extends Binder implements AdModel {


        /**
         * Registers this object under the descriptor string returned by decrypt_string.decrypt.
         * This registration is what lets queryLocalInterface in asInterface find it when caller
         * and service share a process.
         */
        public ApkManagerStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]
            {4258, 193, 205, 207, 140, 211, 211, 140, 199, 140, 193, 205, 207, 207, 140, 210, 206, 215, 197, 203, 204,
                    140, 195, 210, 201, 207, 195, 204, 195, 197, 199, 208, 140, 235, 230, 205, 213, 204, 206, 205,
                    195, 198, 241, 199, 208, 212, 203, 193, 199
            }));
        }

        /**
         * Turns a raw binder into an AdModel: it returns null for a null binder, the local object
         * when it is registered under the descriptor, and otherwise a new ApkManagerProxy. Each
         * call in the proxy case makes a fresh proxy around the same binder.
         */
        public static AdModel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached with the same descriptor, but only
            // when the binder lives in this process; for a remote binder it yields null.
            IInterface iInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]
            {17627, 184, 180, 182, 245, 170, 170, 245, 190, 245, 184, 180, 182, 182, 245, 171, 183, 174, 188, 178,
                    181, 245, 186, 171, 176, 182, 186, 181, 186, 188, 190, 169, 245, 146, 159, 180, 172, 181, 183,
                    180, 186, 191, 136, 190, 169, 173, 178, 184, 190}));
            // A local hit is returned as-is, so calls in the same process run directly, with no
            // parcelling and no RemoteException from the transport.
            if ((iInterface != null) && (iInterface instanceof AdModel)) {
                return (AdModel) iInterface;
            }
            // Remote case: every method on the returned proxy goes through transact on this
            // binder.
            return new ApkManagerProxy(binder);
        }

        /**
         * Reads the proxy's public static field. It stays null until some caller assigns it, and
         * while it is null every proxy method reads the real reply.
         */
        public static AdModel getDefaultImpl() {
            return ApkManagerProxy.defaultImpl;
        }

        /**
         * The stub is itself the Binder, so it hands back this object to be sent to other
         * processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Every case enforces the token, reads the arguments in the
         * exact order the proxy wrote them, calls the abstract method, writes the no-exception
         * marker and then the result, and returns true to mark the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The descriptor is decoded on every transaction. It must equal the token each proxy
            // method writes, or enforceInterface rejects the call.
            String descriptor = decrypt_string.decrypt(new int[]
            {566, 85, 89, 91, 24, 71, 71, 24, 83, 24, 85, 89, 91, 91, 24, 70, 90, 67, 81, 95, 88, 24, 87, 70, 93, 91,
                    87, 88, 87, 81, 83, 68, 24, 127, 114, 89, 65, 88, 90, 89, 87, 82, 101, 83, 68, 64, 95, 85, 83}
            );
            switch (code) {
                // System query for the interface name. It is answered with the descriptor alone,
                // and no token is read because the caller sends none.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // enforceInterface throws SecurityException when the token at the head of data
                // does not match, so no argument is read from a mismatched call.
                case 1: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _result = getStatusByUrl(_arg0);
                    // writeNoException must come before the result, because the proxy calls
                    // readException first and only then reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _result = createTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // writeTypedList writes the element count first and then each task behind a
                    // presence flag. A null list is written as the count -1, which the proxy's
                    // createTypedArrayList turns back into null.
                    List<ApkDownloadTask> _result = getPendingTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    List<ApkDownloadTask> _result = getActiveTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    List<ApkDownloadTask> _result = getAllTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    ApkDownloadTask _result = getTaskByUrl(_arg0);
                    reply.writeNoException();
                    // Null-safe return encoding: 1 and then the task, or just 0. The proxy tests
                    // this flag before it creates anything from the reply.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // The PARCELABLE_WRITE_RETURN_VALUE flag tells the task it is being
                        // written as a return value rather than as an argument.
                        _result.writeToParcel(reply, ApkDownloadTask.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 7: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    ApkDownloadTask _result = getTaskById(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, ApkDownloadTask.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 8: {
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0;
                    // A zero flag means the caller passed null, so addTask is invoked with null
                    // and the implementation must tolerate that.
                    if ((0 != data.readInt())) {
                        _arg0 = ApkDownloadTask.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The status int is returned, but the task object itself is not written back,
                    // so the caller never sees fields the service sets on its copy.
                    int _result = addTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 9: {
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ApkDownloadTask.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Works on the deserialized copy read just above; the caller's object is left
                    // untouched.
                    int _result = getTaskStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 10: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    // Read after the string because getTaskProgress on the proxy writes url first
                    // and then progress.
                    int _arg1 = data.readInt();
                    int _result = getTaskProgress(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 11: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    boolean _result = resumeTask(_arg0);
                    reply.writeNoException();
                    // Booleans are sent as 1 or 0, and the proxy treats any nonzero value as true.
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 12: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    boolean _result = cancelTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 13: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // The int read second is the retryPeriod argument of startTask.
                    boolean _result = startTask(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 14: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    boolean _result = hasTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 15: {
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ApkDownloadTask.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // pauseTask gets a copy of the task, and any state change it makes is not sent
                    // back.
                    boolean _result = pauseTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 16: {
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ApkDownloadTask.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The same one-way copy applies to deleteTask, whose only reply is the
                    // boolean.
                    boolean _result = deleteTask(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 17: {
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ApkDownloadTask.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // The second argument is read after the whole task, because the proxy writes
                    // the flag and the task before the boolean.
                    _arg1 = (0 != data.readInt());
                    boolean _result = updateTask(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
                case 18: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // readLong must pair with the proxy's writeLong; reading an int here would
                    // misalign every later read.
                    long _arg2 = data.readLong();
                    boolean _result = updateProgress(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt((_result) ? (1) : (0));
                    return true;
                }
            }
            // Codes outside 1 to 18 fall through to Binder's default handling, which returns false
            // when it does not recognize the code either.
            return super.onTransact(code, data, reply, flags);
        }

        // Client-side proxy; the transaction codes match the cases in onTransact.
        private static class ApkManagerProxy implements AdModel {

            /**
             * The binder of the other process, captured once at construction and used for every
             * transact.
             */
            private IBinder remote;
            /**
             * Public, static and shared by every proxy. When set, it is consulted only after
             * transact returns false.
             */
            public static AdModel defaultImpl;

            /**
             * Only asInterface creates proxies, and it passes a non-null binder.
             */
            ApkManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this object, so passing it on to other
             * code keeps pointing at the service.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Each proxy method follows the same steps: obtain two pooled Parcels, write the token
             * and the arguments, transact synchronously, then either delegate or read the reply,
             * and recycle both Parcels whatever the outcome.
             */
            @Override
            public int createTask(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {64671, 252, 240, 242, 177, 238, 238, 177, 250, 177, 252, 240, 242, 242, 177, 239, 243, 234, 248,
                            246, 241, 177, 254, 239, 244, 242, 254, 241, 254, 248, 250, 237, 177, 214, 219, 240, 232,
                            241, 243, 240, 254, 251, 204, 250, 237, 233, 246, 252, 250}
                    ));
                    data.writeString(url);
                    // Flags 0 make the call synchronous, so the reply is filled in before transact
                    // returns. A false status means the receiving side did not handle the code.
                    boolean _status = remote.transact(2, data, reply, 0);
                    // The fallback runs only when both the call went unhandled and defaultImpl is
                    // set; otherwise execution goes on to read the reply.
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().createTask(url);
                    } else {
                        // readException rethrows any exception the service recorded in place of
                        // the no-exception marker, so the int after it is read only on success.
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    // Recycling returns both Parcels to the pool, so they must not be touched
                    // after this finally block. The result has already been copied into a local by
                    // then.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int addTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {30824, 11, 7, 5, 70, 25, 25, 70, 13, 70, 11, 7, 5, 5, 70, 24, 4, 29, 15, 1, 6, 70, 9, 24, 3, 5,
                            9, 6, 9, 15, 13, 26, 70, 33, 44, 7, 31, 6, 4, 7, 9, 12, 59, 13, 26, 30, 1, 11, 13}
                    ));
                    // The nullable-task encoding the stub's case 8 expects: a 1 followed by the
                    // task, or a lone 0.
                    if ((task != null)) {
                        data.writeInt(1);
                        // Flags 0 writes the task as an ordinary argument, unlike the return-value
                        // flag the stub uses on the way back.
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 8 must stay in step with the case that calls addTask in onTransact.
                    boolean _status = remote.transact(8, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().addTask(task);
                    } else {
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getStatusByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {20675, 160, 172, 174, 237, 178, 178, 237, 166, 237, 160, 172, 174, 174, 237, 179, 175, 182, 164,
                            170, 173, 237, 162, 179, 168, 174, 162, 173, 162, 164, 166, 177, 237, 138, 135, 172, 180,
                            173, 175, 172, 162, 167, 144, 166, 177, 181, 170, 160, 166}
                    ));
                    data.writeString(url);
                    // Code 1 matches the first case in onTransact.
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getStatusByUrl(url);
                    } else {
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public ApkDownloadTask getTaskById(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ApkDownloadTask result = null;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {18907, 184, 180, 182, 245, 170, 170, 245, 190, 245, 184, 180, 182, 182, 245, 171, 183, 174, 188,
                            178, 181, 245, 186, 171, 176, 182, 186, 181, 186, 188, 190, 169, 245, 146, 159, 180, 172,
                            181, 183, 180, 186, 191, 136, 190, 169, 173, 178, 184, 190}
                    ));
                    // The id is the only argument, so the stub's case 7 reads just one int.
                    data.writeInt(id);
                    boolean _status = remote.transact(7, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getTaskById(id);
                    } else {
                        reply.readException();
                        // A zero flag means the service returned null, and nothing more is read
                        // from the reply.
                        if ((0 != reply.readInt())) {
                            result = ApkDownloadTask.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public ApkDownloadTask getTaskByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ApkDownloadTask result = null;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {14311, 132, 136, 138, 201, 150, 150, 201, 130, 201, 132, 136, 138, 138, 201, 151, 139, 146, 128,
                            142, 137, 201, 134, 151, 140, 138, 134, 137, 134, 128, 130, 149, 201, 174, 163, 136, 144,
                            137, 139, 136, 134, 131, 180, 130, 149, 145, 142, 132, 130}
                    ));
                    data.writeString(url);
                    // Code 6 pairs with the case that calls getTaskByUrl.
                    boolean _status = remote.transact(6, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getTaskByUrl(url);
                    } else {
                        reply.readException();
                        if ((0 != reply.readInt())) {
                            result = ApkDownloadTask.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public List<ApkDownloadTask> getAllTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<ApkDownloadTask> _result = null;
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {43884, 15, 3, 1, 66, 29, 29, 66, 9, 66, 15, 3, 1, 1, 66, 28, 0, 25, 11, 5, 2, 66, 13, 28, 7, 1,
                            13, 2, 13, 11, 9, 30, 66, 37, 40, 3, 27, 2, 0, 3, 13, 8, 63, 9, 30, 26, 5, 15, 9}
                    ));
                    // No arguments follow the token, so the stub's case 5 reads only the token.
                    boolean _status = remote.transact(5, _data, _reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        _result = ApkManagerStub.getDefaultImpl().getAllTasks();
                    } else {
                        _reply.readException();
                        // createTypedArrayList builds a new ArrayList from the count and flagged
                        // elements, and returns null when the count is -1.
                        _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<ApkDownloadTask> getPendingTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<ApkDownloadTask> result = null;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {48808, 203, 199, 197, 134, 217, 217, 134, 205, 134, 203, 199, 197, 197, 134, 216, 196, 221, 207,
                            193, 198, 134, 201, 216, 195, 197, 201, 198, 201, 207, 205, 218, 134, 225, 236, 199, 223,
                            198, 196, 199, 201, 204, 251, 205, 218, 222, 193, 203, 205}
                    ));
                    // Code 3 is the pending-list call; it shares its encoding with codes 4 and 5.
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getPendingTasks();
                    } else {
                        reply.readException();
                        result = reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public List<ApkDownloadTask> getActiveTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<ApkDownloadTask> result = null;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {43888, 19, 31, 29, 94, 1, 1, 94, 21, 94, 19, 31, 29, 29, 94, 0, 28, 5, 23, 25, 30, 94, 17, 0, 27,
                            29, 17, 30, 17, 23, 21, 2, 94, 57, 52, 31, 7, 30, 28, 31, 17, 20, 35, 21, 2, 6, 25, 19, 21}
                    ));
                    // Code 4 is the active-list call, decoded exactly like getAllTasks.
                    boolean _status = remote.transact(4, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getActiveTasks();
                    } else {
                        reply.readException();
                        result = reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getTaskStatus(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {6874, 185, 181, 183, 244, 171, 171, 244, 191, 244, 185, 181, 183, 183, 244, 170, 182, 175, 189,
                            179, 180, 244, 187, 170, 177, 183, 187, 180, 187, 189, 191, 168, 244, 147, 158, 181, 173,
                            180, 182, 181, 187, 190, 137, 191, 168, 172, 179, 185, 191}
                    ));
                    // The task is serialized into the request only; the reply holds just the int
                    // status.
                    if ((task != null)) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = remote.transact(9, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getTaskStatus(task);
                    } else {
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getTaskProgress(String url, int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {9039, 44, 32, 34, 97, 62, 62, 97, 42, 97, 44, 32, 34, 34, 97, 63, 35, 58, 40, 38, 33, 97, 46, 63,
                            36, 34, 46, 33, 46, 40, 42, 61, 97, 6, 11, 32, 56, 33, 35, 32, 46, 43, 28, 42, 61, 57, 38,
                            44, 42}
                    ));
                    data.writeString(url);
                    // Written after the url, matching the stub's read order for code 10.
                    data.writeInt(progress);
                    boolean _status = remote.transact(10, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().getTaskProgress(url, progress);
                    } else {
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean updateTask(ApkDownloadTask task, boolean invalidateFilePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {24021, 182, 186, 184, 251, 164, 164, 251, 176, 251, 182, 186, 184, 184, 251, 165, 185, 160, 178,
                            188, 187, 251, 180, 165, 190, 184, 180, 187, 180, 178, 176, 167, 251, 156, 145, 186, 162,
                            187, 185, 186, 180, 177, 134, 176, 167, 163, 188, 182, 176}
                    ));
                    if ((task != null)) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The boolean goes after the optional task as 1 or 0, and the stub decodes any
                    // nonzero value as true.
                    data.writeInt(((invalidateFilePath) ? (1) : (0)));
                    boolean _status = remote.transact(17, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().updateTask(task, invalidateFilePath);
                    } else {
                        reply.readException();
                        // Any nonzero int in the reply counts as true.
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean updateProgress(int taskId, int progress, long downloadedBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {10143, 252, 240, 242, 177, 238, 238, 177, 250, 177, 252, 240, 242, 242, 177, 239, 243, 234, 248,
                            246, 241, 177, 254, 239, 244, 242, 254, 241, 254, 248, 250, 237, 177, 214, 219, 240, 232,
                            241, 243, 240, 254, 251, 204, 250, 237, 233, 246, 252, 250}
                    ));
                    data.writeInt(taskId);
                    data.writeInt(progress);
                    // Written as a 64-bit long, after the two ints, to match the stub's readLong.
                    data.writeLong(downloadedBytes);
                    boolean _status = remote.transact(18, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().updateProgress(taskId, progress, downloadedBytes);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {19998, 125, 113, 115, 48, 111, 111, 48, 123, 48, 125, 113, 115, 115, 48, 110, 114, 107, 121, 119,
                            112, 48, 127, 110, 117, 115, 127, 112, 127, 121, 123, 108, 48, 87, 90, 113, 105, 112, 114,
                            113, 127, 122, 77, 123, 108, 104, 119, 125, 123}
                    ));
                    // A null task is sent as a lone 0, and the stub then calls deleteTask with
                    // null.
                    if ((task != null)) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = remote.transact(16, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().deleteTask(task);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean pauseTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {42635, 232, 228, 230, 165, 250, 250, 165, 238, 165, 232, 228, 230, 230, 165, 251, 231, 254, 236,
                            226, 229, 165, 234, 251, 224, 230, 234, 229, 234, 236, 238, 249, 165, 194, 207, 228, 252,
                            229, 231, 228, 234, 239, 216, 238, 249, 253, 226, 232, 238}
                    ));
                    if ((task != null)) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 15 must match the case in onTransact that calls pauseTask.
                    boolean _status = remote.transact(15, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().pauseTask(task);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean startTask(String url, int retryPeriod) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {20008, 75, 71, 69, 6, 89, 89, 6, 77, 6, 75, 71, 69, 69, 6, 88, 68, 93, 79, 65, 70, 6, 73, 88, 67,
                            69, 73, 70, 73, 79, 77, 90, 6, 97, 108, 71, 95, 70, 68, 71, 73, 76, 123, 77, 90, 94, 65,
                            75, 77}
                    ));
                    data.writeString(url);
                    // The int follows the url, in the same order the stub's case 13 reads them.
                    data.writeInt(retryPeriod);
                    boolean _status = remote.transact(13, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().startTask(url, retryPeriod);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean hasTask(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {29614, 205, 193, 195, 128, 223, 223, 128, 203, 128, 205, 193, 195, 195, 128, 222, 194, 219, 201,
                            199, 192, 128, 207, 222, 197, 195, 207, 192, 207, 201, 203, 220, 128, 231, 234, 193, 217,
                            192, 194, 193, 207, 202, 253, 203, 220, 216, 199, 205, 203}
                    ));
                    data.writeString(url);
                    // Code 14 pairs with the case that calls hasTask.
                    boolean _status = remote.transact(14, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().hasTask(url);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean cancelTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {13763, 160, 172, 174, 237, 178, 178, 237, 166, 237, 160, 172, 174, 174, 237, 179, 175, 182, 164,
                            170, 173, 237, 162, 179, 168, 174, 162, 173, 162, 164, 166, 177, 237, 138, 135, 172, 180,
                            173, 175, 172, 162, 167, 144, 166, 177, 181, 170, 160, 166}
                    ));
                    data.writeInt(id);
                    // Code 12, with the id as the only argument.
                    boolean _status = remote.transact(12, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().cancelTask(id);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean resumeTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]
                    {48643, 96, 108, 110, 45, 114, 114, 45, 102, 45, 96, 108, 110, 110, 45, 115, 111, 118, 100, 106,
                            109, 45, 98, 115, 104, 110, 98, 109, 98, 100, 102, 113, 45, 74, 71, 108, 116, 109, 111, 108,
                            98, 103, 80, 102, 113, 117, 106, 96, 102}
                    ));
                    data.writeInt(id);
                    // Code 11, the resume call, is encoded the same way as cancelTask apart from
                    // its code.
                    boolean _status = remote.transact(11, data, reply, 0);
                    if (!_status && ApkManagerStub.getDefaultImpl() != null) {
                        result = ApkManagerStub.getDefaultImpl().resumeTask(id);
                    } else {
                        reply.readException();
                        result = (0 != reply.readInt());
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
