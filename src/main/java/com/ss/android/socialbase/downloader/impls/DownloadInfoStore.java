package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The in-memory copy of the download records, their chunks and segments (what every read is served from). */
public class DownloadInfoStore implements DownloadChunkStore {
    private final SparseArray<DownloadInfo> downloadInfoMap = new SparseArray<>();
    private final SparseArray<List<DownloadChunk>> chunkListMap = new SparseArray<>();
    private final SparseArray<Map<Long, Segment>> segmentMap = new SparseArray<>();

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public SparseArray<DownloadInfo> getDownloadInfos() {
        return downloadInfoMap;
    }

    public SparseArray<List<DownloadChunk>> getChunkListMap() {
        return chunkListMap;
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        return downloadInfoMap.get(downloadId);
    }

    private synchronized List<DownloadInfo> select(Matcher matcher) {
        List<DownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < downloadInfoMap.size(); i++) {
            DownloadInfo info = downloadInfoMap.valueAt(i);
            if (info != null && matcher.matches(info)) {
                result.add(info);
            }
        }
        return result;
    }

    private interface Matcher {
        boolean matches(DownloadInfo info);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return select(info -> true);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(final String url) {
        return TextUtils.isEmpty(url) ? new ArrayList<>()
                : select(info -> url.equals(info.getUrl()) || url.equals(info.getTaskKey()));
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(final String name) {
        return TextUtils.isEmpty(name) ? new ArrayList<>() : select(info -> name.equals(info.getName()));
    }

    /** Records whose file name without its extension is the given one. */
    @Override
    public List<DownloadInfo> getDownloadInfosByFileName(final String fileNameNoExtension) {
        if (TextUtils.isEmpty(fileNameNoExtension)) {
            return new ArrayList<>();
        }
        return select(info -> {
            String name = info.getName();
            if (name == null) {
                return false;
            }
            int dot = name.lastIndexOf('.');
            return fileNameNoExtension.equals(dot < 0 ? name : name.substring(0, dot));
        });
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(final String url) {
        return select(info -> (TextUtils.isEmpty(url) || url.equals(info.getUrl())) && info.getRealStatus() != -3);
    }

    @Override
    public synchronized List<DownloadChunk> getDownloadChunks(int downloadId) {
        return chunkListMap.get(downloadId);
    }

    private synchronized DownloadInfo setStatus(int downloadId, int status) {
        DownloadInfo info = downloadInfoMap.get(downloadId);
        if (info != null) {
            info.setStatus(status);
        }
        return info;
    }

    @Override
    public DownloadInfo onDownloadPrepare(int downloadId) {
        return setStatus(downloadId, 1);
    }

    @Override
    public synchronized DownloadInfo onDownloadConnected(int downloadId, long totalBytes, String etag, String name) {
        DownloadInfo info = setStatus(downloadId, 3);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.seteTag(etag);
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(info.getName())) {
                info.setName(name);
            }
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo onDownloadProgress(int downloadId, long curBytes) {
        DownloadInfo info = setStatus(downloadId, 4);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo onDownloadPaused(int downloadId, long curBytes) {
        DownloadInfo info = setStatus(downloadId, -2);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo onDownloadFailed(int downloadId, long curBytes) {
        DownloadInfo info = setStatus(downloadId, -1);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo onDownloadCompleted(int downloadId, long totalBytes) {
        DownloadInfo info = setStatus(downloadId, -3);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.setCurBytes(totalBytes);
        }
        return info;
    }

    @Override
    public DownloadInfo onDownloadRetry(int downloadId) {
        return setStatus(downloadId, 5);
    }

    @Override
    public DownloadInfo onDownloadWaiting(int downloadId) {
        return setStatus(downloadId, -7);
    }

    @Override
    public DownloadInfo onDownloadIntercepted(int downloadId) {
        return setStatus(downloadId, -5);
    }

    @Override
    public DownloadInfo updateDownloadStatus(int downloadId, int status) {
        return setStatus(downloadId, status);
    }

    @Override
    public synchronized boolean updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        DownloadInfo old = downloadInfoMap.get(info.getId());
        downloadInfoMap.put(info.getId(), info);
        return old == null || old != info;
    }

    @Override
    public synchronized void cacheDownloadInfo(DownloadInfo info) {
        if (info != null) {
            downloadInfoMap.put(info.getId(), info);
        }
    }

    @Override
    public synchronized boolean removeDownloadInfo(int downloadId) {
        boolean existed = downloadInfoMap.get(downloadId) != null;
        downloadInfoMap.remove(downloadId);
        return existed;
    }

    @Override
    public synchronized boolean removeDownloadTaskData(int downloadId) {
        boolean existed = removeDownloadInfo(downloadId);
        removeAllDownloadChunks(downloadId);
        removeSegments(downloadId);
        return existed;
    }

    @Override
    public synchronized void clearData() {
        downloadInfoMap.clear();
        chunkListMap.clear();
        segmentMap.clear();
    }

    @Override
    public synchronized void addDownloadChunk(DownloadChunk chunk) {
        if (chunk == null) {
            return;
        }
        List<DownloadChunk> chunks = chunkListMap.get(chunk.getId());
        if (chunks == null) {
            chunks = new CopyOnWriteArrayList<>();
            chunkListMap.put(chunk.getId(), chunks);
        }
        chunks.add(chunk);
    }

    @Override
    public void persistDownloadChunk(DownloadChunk chunk) {
        addDownloadChunk(chunk);
    }

    @Override
    public synchronized void removeAllDownloadChunks(int downloadId) {
        chunkListMap.remove(downloadId);
    }

    @Override
    public synchronized void setDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        if (chunks == null) {
            chunkListMap.remove(downloadId);
        } else {
            chunkListMap.put(downloadId, new CopyOnWriteArrayList<>(chunks));
        }
    }

    @Override
    public void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        setDownloadChunks(downloadId, chunks);
    }

    private synchronized DownloadChunk findChunk(int downloadId, int chunkIndex, int hostChunkIndex) {
        List<DownloadChunk> chunks = chunkListMap.get(downloadId);
        if (chunks == null) {
            return null;
        }
        for (DownloadChunk chunk : chunks) {
            if (chunk.getChunkIndex() == chunkIndex && hostChunkIndex < 0) {
                return chunk;
            }
            if (hostChunkIndex >= 0 && chunk.getChunkIndex() == hostChunkIndex && chunk.hasSubChunks()) {
                for (DownloadChunk sub : chunk.getSubChunks()) {
                    if (sub.getChunkIndex() == chunkIndex) {
                        return sub;
                    }
                }
            }
        }
        return null;
    }

    /** Sets the current offset of a host chunk. */
    @Override
    public void updateDownloadChunk(int downloadId, int chunkIndex, long curOffset) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex, -1);
        if (chunk != null) {
            chunk.setCurrentOffset(curOffset);
        }
    }

    @Override
    public void updateSubDownloadChunk(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex, hostChunkIndex);
        if (chunk != null) {
            chunk.setCurrentOffset(curOffset);
        }
    }

    @Override
    public void updateSubDownloadChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status) {
        DownloadChunk chunk = findChunk(downloadId, chunkIndex, hostChunkIndex);
        if (chunk != null) {
            chunk.setStatus(status);
        }
    }

    public void updateChunkOffset(int downloadId, int chunkIndex, long curOffset) {
        updateDownloadChunk(downloadId, chunkIndex, curOffset);
    }

    public void updateSubChunkOffset(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset) {
        updateSubDownloadChunk(downloadId, chunkIndex, hostChunkIndex, curOffset);
    }

    @Override
    public synchronized List<Segment> getSegments(int downloadId) {
        Map<Long, Segment> map = segmentMap.get(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public synchronized Map<Long, Segment> getSegmentMap(int downloadId) {
        return segmentMap.get(downloadId);
    }

    @Override
    public synchronized boolean updateSegments(int downloadId, Map<Long, Segment> segments) {
        if (segments == null) {
            segmentMap.remove(downloadId);
        } else {
            segmentMap.put(downloadId, new HashMap<>(segments));
        }
        return true;
    }

    @Override
    public synchronized void removeSegments(int downloadId) {
        segmentMap.remove(downloadId);
    }

    @Override
    public boolean ensureCacheReady() {
        return true;
    }

    @Override
    public boolean isCacheReady() {
        return true;
    }
}
