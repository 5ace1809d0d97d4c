/*
 * Writes one segment's buffer nodes into the download's temporary file, starting at the segment's
 * last known offset, and advances the segment tracker by each node's size. The constructor opens
 * the writer and wraps this sink, together with the node pool, in a BufferedChunkSink that
 * getStream returns. A failed seek closes the writer and raises BaseException 1054.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;

class FileChunkSink implements ChunkSink {
    private final Segment tracker;
    private final ChunkSink stream;
    private final RandomFileWriter writer;

    public FileChunkSink(DownloadInfo downloadInfo, NodePool nodePool, Segment segment) throws BaseException {
        this.tracker = segment;
        this.writer = openWriter(downloadInfo, segment);
        // The tracker and writer are assigned before this, so the sink handed to the buffered
        // stream already has both.
        this.stream = new BufferedChunkSink(nodePool, this);
    }

    public ChunkSink getStream() {
        return this.stream;
    }

    @Override // com.ss.android.socialbase.downloader.segment.ChunkSink
    public void write(BufferNode bufferNode) throws IOException {
        // Only the first size bytes of the node are written. The tracker advances only after the
        // write returns, so a throwing write adds nothing.
        this.writer.write(bufferNode.data, 0, bufferNode.size);
        this.tracker.addOffset(bufferNode.size);
    }

    public void flush() throws IOException {
        this.writer.flush();
    }

    /**
     * Syncs only what the writer's buffer has already passed on, so flush should come first.
     */
    public void sync() throws IOException {
        this.writer.sync();
    }

    public void close() {
        IoUtils.safeClose(new Closeable[]{this.writer});
    }

    public Segment getTracker() {
        return this.tracker;
    }

    private RandomFileWriter openWriter(DownloadInfo downloadInfo, Segment segment) throws BaseException {
        // The per-download setting is read with a default of -1 when it is absent.
        RandomFileWriter fileWriter = IoUtils.createRandomFileWriter(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(), DownloadSettings.forDownloadId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{6652, 154, 144, 137, 143, 148, 163, 158, 137, 154, 154, 153, 142, 163, 143, 149, 134, 153, 163, 158, 133, 136, 153}), -1));
        try {
            // Seeking puts the first write at the segment's last known offset rather than at the
            // start of the file.
            fileWriter.seek(segment.getLastKnownOffset());
            return fileWriter;
        } catch (IOException e) {
            // Closes the writer that was already opened before the exception is rethrown.
            IoUtils.safeClose(new Closeable[]{fileWriter});
            throw new BaseException(1054, e);
        }
    }
}
