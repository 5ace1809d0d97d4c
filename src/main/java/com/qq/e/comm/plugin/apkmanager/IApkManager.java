package com.qq.e.comm.plugin.apkmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The APK task calls that DownloadManager2 makes on ApkDownloadService when the SDK runs in
 * several processes (the service's TaskBinder implements them). ApkManagerStub is the binder side;
 * asInterface gives the local object in the same process, else a proxy that sends each call.
 */
public interface IApkManager extends IInterface {
    int getTaskStatus(ApkDownloadTask task) throws RemoteException;
    int createTask(String packageName) throws RemoteException;
    boolean updateProgress(int id, int progress, long size) throws RemoteException;
    boolean updateTask(ApkDownloadTask task, boolean flag) throws RemoteException;
    boolean startTask(String packageName, int version) throws RemoteException;
    int getTaskProgress(String packageName, int version) throws RemoteException;
    List<ApkDownloadTask> getAllTasks() throws RemoteException;
    boolean deleteTask(ApkDownloadTask task) throws RemoteException;
    boolean hasTask(String packageName) throws RemoteException;
    ApkDownloadTask getTaskByUrl(String url) throws RemoteException;
    List<ApkDownloadTask> getActiveTasks() throws RemoteException;
    boolean pauseTask(ApkDownloadTask task) throws RemoteException;
    int addTask(ApkDownloadTask task) throws RemoteException;
    int getStatusByUrl(String url) throws RemoteException;
    List<ApkDownloadTask> getPendingTasks() throws RemoteException;
    boolean cancelTask(int id) throws RemoteException;
    boolean resumeTask(int id) throws RemoteException;
    ApkDownloadTask getTaskById(int id) throws RemoteException;

    /** The state of a package at a version code: the task index that getTaskProgress gives. */
    default int checkPackageState(String packageName, int versionCode) throws RemoteException {
        return getTaskProgress(packageName, versionCode);
    }

    abstract class ApkManagerStub extends Binder implements IApkManager {
        static final String DESCRIPTOR = "com.qq.e.comm.plugin.apkmanager.IApkManager";
        static final int TRANSACTION_getTaskStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_createTask = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_updateTask = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startTask = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getTaskProgress = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getAllTasks = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_deleteTask = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_hasTask = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getTaskByUrl = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getActiveTasks = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_pauseTask = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_addTask = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getStatusByUrl = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getPendingTasks = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_cancelTask = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_resumeTask = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getTaskById = IBinder.FIRST_CALL_TRANSACTION + 17;

        public ApkManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApkManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IApkManager) {
                return (IApkManager) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static void writeTask(Parcel parcel, ApkDownloadTask task) {
            if (task == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                task.writeToParcel(parcel, 0);
            }
        }

        static ApkDownloadTask readTask(Parcel parcel) {
            return parcel.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(parcel) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < IBinder.FIRST_CALL_TRANSACTION || code > TRANSACTION_getTaskById) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getTaskStatus: {
                    int result = getTaskStatus(readTask(data));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_createTask: {
                    int result = createTask(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_updateProgress: {
                    int id = data.readInt();
                    int progress = data.readInt();
                    long size = data.readLong();
                    boolean result = updateProgress(id, progress, size);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateTask: {
                    ApkDownloadTask task = readTask(data);
                    boolean flag = data.readInt() != 0;
                    boolean result = updateTask(task, flag);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startTask: {
                    String packageName = data.readString();
                    int version = data.readInt();
                    boolean result = startTask(packageName, version);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTaskProgress: {
                    String packageName = data.readString();
                    int version = data.readInt();
                    int result = getTaskProgress(packageName, version);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAllTasks: {
                    List<ApkDownloadTask> result = getAllTasks();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_deleteTask: {
                    boolean result = deleteTask(readTask(data));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasTask: {
                    boolean result = hasTask(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTaskByUrl: {
                    ApkDownloadTask result = getTaskByUrl(data.readString());
                    reply.writeNoException();
                    writeTask(reply, result);
                    return true;
                }
                case TRANSACTION_getActiveTasks: {
                    List<ApkDownloadTask> result = getActiveTasks();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    boolean result = pauseTask(readTask(data));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addTask: {
                    int result = addTask(readTask(data));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getStatusByUrl: {
                    int result = getStatusByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPendingTasks: {
                    List<ApkDownloadTask> result = getPendingTasks();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_cancelTask: {
                    boolean result = cancelTask(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resumeTask: {
                    boolean result = resumeTask(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTaskById: {
                    ApkDownloadTask result = getTaskById(data.readInt());
                    reply.writeNoException();
                    writeTask(reply, result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IApkManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getTaskStatus(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeTask(data, task);
                    remote.transact(TRANSACTION_getTaskStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int createTask(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_createTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateProgress(int id, int progress, long size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(progress);
                    data.writeLong(size);
                    remote.transact(TRANSACTION_updateProgress, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateTask(ApkDownloadTask task, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeTask(data, task);
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(TRANSACTION_updateTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean startTask(String packageName, int version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(version);
                    remote.transact(TRANSACTION_startTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTaskProgress(String packageName, int version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(version);
                    remote.transact(TRANSACTION_getTaskProgress, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getAllTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAllTasks, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean deleteTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeTask(data, task);
                    remote.transact(TRANSACTION_deleteTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasTask(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_hasTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ApkDownloadTask getTaskByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    remote.transact(TRANSACTION_getTaskByUrl, data, reply, 0);
                    reply.readException();
                    return readTask(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getActiveTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getActiveTasks, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean pauseTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeTask(data, task);
                    remote.transact(TRANSACTION_pauseTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int addTask(ApkDownloadTask task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeTask(data, task);
                    remote.transact(TRANSACTION_addTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatusByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    remote.transact(TRANSACTION_getStatusByUrl, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getPendingTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPendingTasks, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean cancelTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(TRANSACTION_cancelTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean resumeTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(TRANSACTION_resumeTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ApkDownloadTask getTaskById(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(TRANSACTION_getTaskById, data, reply, 0);
                    reply.readException();
                    return readTask(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
