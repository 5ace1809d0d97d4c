package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Binder interface of the download cache service (records and chunks kept by the engine's process).
 * Only in-process binders are resolved by asInterface; a binder from another process gives null and
 * the caller falls back to its own store.
 */
public interface AdExtraInfo extends IInterface {
    void setSyncCallback(DrawableUtils callback) throws RemoteException;

    void flush() throws RemoteException;

    DownloadInfo getDownloadInfo(int downloadId) throws RemoteException;

    List<DownloadInfo> getDownloadInfosByName(String name) throws RemoteException;

    List<DownloadInfo> getDownloadInfosByDomain(String domain) throws RemoteException;

    List<DownloadInfo> getDownloadInfosByStatus(String status) throws RemoteException;

    List<DownloadInfo> queryDownloadInfosByStatus(String status) throws RemoteException;

    List<DownloadInfo> getAllDownloadInfos() throws RemoteException;

    List<DownloadChunk> getDownloadChunks(int downloadId) throws RemoteException;

    void removeDownloadChunks(int downloadId) throws RemoteException;

    void addDownloadChunk(DownloadChunk chunk) throws RemoteException;

    void updateDownloadChunk(DownloadChunk chunk) throws RemoteException;

    void updateChunkBytes(int downloadId, int chunkIndex, long increaseBytes) throws RemoteException;

    void updateChunkOffset(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset) throws RemoteException;

    void updateChunkIndex(int downloadId, int chunkIndex, int hostChunkIndex, int newChunkIndex) throws RemoteException;

    DownloadInfo updateChunkInfo(int downloadId, int chunkIndex) throws RemoteException;

    boolean updateDownloadInfo(DownloadInfo info) throws RemoteException;

    boolean removeDownloadInfo(int downloadId) throws RemoteException;

    boolean removeDownloadData(int downloadId) throws RemoteException;

    void clear() throws RemoteException;

    DownloadInfo markStarted(int downloadId) throws RemoteException;

    DownloadInfo updateProgress(int downloadId, long curBytes, String eTag, String contentMd5) throws RemoteException;

    DownloadInfo updateCurrentOffset(int downloadId, long curOffset) throws RemoteException;

    DownloadInfo updateTotalBytes(int downloadId, long totalBytes) throws RemoteException;

    DownloadInfo markRetrying(int downloadId) throws RemoteException;

    DownloadInfo markCompleted(int downloadId, long totalBytes) throws RemoteException;

    DownloadInfo updateChunkCount(int downloadId, long chunkCount) throws RemoteException;

    DownloadInfo markPrepared(int downloadId) throws RemoteException;

    DownloadInfo markStopped(int downloadId) throws RemoteException;

    boolean isCacheReady() throws RemoteException;

    boolean isCacheValid() throws RemoteException;

    void syncDownloadInfo(DownloadInfo info) throws RemoteException;

    void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks) throws RemoteException;

    void replaceDownloadChunks(int downloadId, List<DownloadChunk> chunks) throws RemoteException;

    abstract class Stub extends Binder implements AdExtraInfo {
        static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.cache.AdExtraInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdExtraInfo asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AdExtraInfo ? (AdExtraInfo) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
