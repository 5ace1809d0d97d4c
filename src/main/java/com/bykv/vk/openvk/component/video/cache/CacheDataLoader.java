package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.cache.download.TaskManager;
import com.bykv.vk.openvk.component.video.util.CacheFiles;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Serves the player from the video's cache file: the finished file when there is one, else the
 * part file that the whole-file download is filling. Reading past what is there starts that
 * download and waits for the bytes (up to the read timeout).
 */
public class CacheDataLoader implements DataLoader {
    private static final long WAIT_STEP_MS = 50;

    private final Context context;
    private final VideoConfig model;
    private RandomAccessFile file;
    private File openedFile;
    private boolean downloadStarted;

    public CacheDataLoader(Context context, VideoConfig model) {
        this.context = context;
        this.model = model;
    }

    private File finalFile() {
        return CacheFiles.getCacheFile(model.getSource(), model.getCoverPath());
    }

    private File partFile() {
        return CacheFiles.getPartFile(model.getSource(), model.getCoverPath());
    }

    /** The file to read from now, reopened when the part file has been completed. */
    private RandomAccessFile current() throws IOException {
        File target = finalFile().exists() ? finalFile() : partFile();
        if (file == null || !target.equals(openedFile)) {
            closeQuietly();
            if (!target.exists()) {
                return null;
            }
            file = new RandomAccessFile(target, "r");
            openedFile = target;
        }
        return file;
    }

    @Override
    public synchronized int read(long position, byte[] buf, int offset, int size) throws IOException {
        long deadline = System.currentTimeMillis() + Math.max(1000, model.getReadTimeout());
        while (true) {
            RandomAccessFile f = current();
            long available = f == null ? 0 : f.length();
            if (f != null && position < available) {
                f.seek(position);
                return f.read(buf, offset, (int) Math.min(size, available - position));
            }
            long length = getLength();
            if (finalFile().exists() || (length > 0 && position >= length)) {
                return -1;
            }
            if (!downloadStarted) {
                downloadStarted = true;
                TaskManager.startPreload(context, model, null);
            }
            if (System.currentTimeMillis() > deadline) {
                throw new IOException("video bytes not cached in time at " + position);
            }
            try {
                Thread.sleep(WAIT_STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
    }

    @Override
    public long getLength() {
        File done = finalFile();
        if (done.exists()) {
            return done.length();
        }
        long size = model.getSizeBytes();
        return size > 0 ? size : -1;
    }

    @Override
    public synchronized void close() {
        closeQuietly();
    }

    private void closeQuietly() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
            openedFile = null;
        }
    }
}
