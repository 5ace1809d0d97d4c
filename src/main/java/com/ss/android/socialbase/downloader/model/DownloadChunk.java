/*
 * Holds one byte range of a download: a start and end offset, an atomic current position, a
 * threshold length, a thread id and a status. A chunk may be split into child chunks that keep a
 * reference back to it. Chunks are rebuilt from a database Cursor, a Parcel or the Builder, and
 * are written back through toContentValues or bindTo with the same seven values in the same order.
 * A status of -1 marks a chunk that was never given a parent; for such a chunk with children, the
 * current and remaining offsets come from the children rather than from its own counter.
 * setProgressListener records a checkpoint that isThresholdReached and calculateRemaining measure
 * from, and split reports its result to that listener.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.executor.DownloadRunnable;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadChunk implements Parcelable {
    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(final Parcel parcel) {
            return new DownloadChunk(parcel);
        }

        @Override
        public DownloadChunk[] newArray(final int n) {
            return new DownloadChunk[n];
        }
    };
    private static final String TAG;
    /**
     * Running 1-based placeholder position used only inside bindTo, which resets it to 0 on each
     * call.
     */
    private int bindIndex;
    private List<DownloadChunk> children;
    /**
     * Holds an absolute file position rather than a byte count: split seeds each child with its
     * start position, and toContentValues stores the value through getCurrentOffset.
     */
    private AtomicLong downloadedBytes;
    private long endOffset;
    private AtomicBoolean finished;
    private int index;
    /**
     * Position captured by updateSnapshot or supplied through Builder.setThreadId. It is the base
     * for calculateRemaining and, while status is -1, for isThresholdReached.
     */
    private long lastCheckpoint;
    private DownloadChunk parent;
    /**
     * Non-null while a runnable is attached (isDownloading). setFinished clears it.
     */
    private DownloadRunnable progressListener;


    private int threadId;
    /**
     * Number of bytes this chunk is expected to cover. Progress is measured against it, and split
     * divides it among the children.
     */
    private long threshold;
    private long startOffset;
    private boolean retryable;
    private volatile boolean reused;
    /**
     * -1 unless a parent was set, in which case it holds the parent's threadId (see setParent).
     */
    private AtomicInteger status;


    /**
     * Maps the Builder fields as follows: indexValue to index, start to startOffset, end to the
     * current position, downloaded to endOffset, length to threshold, thresholdValue to threadId,
     * and threadIdValue to lastCheckpoint. A null builder leaves every field at its default, and
     * the getters fall back to 0, -1 or false for the null atomics.
     */
    private DownloadChunk(final Builder builder) {
        if (builder == null) {
            return;
        } else {
            this.index = builder.indexValue;
            this.startOffset = builder.start;
            this.downloadedBytes = new AtomicLong(builder.end);
            this.endOffset = builder.downloaded;
            this.threshold = builder.length;
            this.threadId = builder.thresholdValue;
            this.lastCheckpoint = builder.threadIdValue;
            this.status = new AtomicInteger(-1);
            // Status starts at -1 and setParent overwrites it with the parent's threadId when a
            // parent is given, so a built child is not treated as not started.
            this.setParent(builder.parent);
            this.finished = new AtomicBoolean(false);
        }
    }

    /**
     * Index, threadId, start and end are read without checking that their columns exist. Three
     * optional columns, when absent, leave the current position at 0, the status at -1 and the
     * threshold at 0. lastCheckpoint is not read and stays 0.
     */
    public DownloadChunk(final Cursor cursor) {
        if (cursor == null) {
            return;
        } else {
            this.index = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14937, 6, 48, 61})));
            this.threadId = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45591, 116, 127, 98, 121, 124, 94, 121, 115, 114, 111})));
            this.startOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{20186, 169, 174, 187, 168, 174, 149, 188, 188, 169, 191, 174})));
            final int columnIndex3 = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{22099, 48, 38, 33, 28, 53, 53, 32, 54, 39}));
            if (columnIndex3 != -1) {
                this.downloadedBytes = new AtomicLong(cursor.getLong(columnIndex3));
            } else {
                this.downloadedBytes = new AtomicLong(0L);
            }
            this.endOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39813, 224, 235, 225, 202, 227, 227, 246, 224, 241})));
            final int columnIndex4 = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{28746, 34, 37, 57, 62, 9, 34, 63, 36, 33, 3, 36, 46, 47, 50}));
            if (columnIndex4 != -1) {
                this.status = new AtomicInteger(cursor.getInt(columnIndex4));
            } else {
                this.status = new AtomicInteger(-1);
            }
            final int columnIndex5 = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{15000, 251, 240, 237, 246, 243, 219, 247, 246, 236, 253, 246, 236, 212, 253, 246}));
            if (columnIndex5 != -1) {
                this.threshold = cursor.getLong(columnIndex5);
            }
            this.finished = new AtomicBoolean(false);
        }
    }

    /**
     * Reads the seven values in exactly the order writeToParcel writes them. Parent, children,
     * listener, lastCheckpoint and finished are not carried, so isFinished reports false until
     * setFinished is called.
     */
    protected DownloadChunk(final Parcel in) {
        this.index = in.readInt();
        this.startOffset = in.readLong();
        this.downloadedBytes = new AtomicLong(in.readLong());
        this.endOffset = in.readLong();
        this.threshold = in.readLong();
        this.threadId = in.readInt();
        this.status = new AtomicInteger(in.readInt());
    }


    /**
     * 将当前块的状态快照转换为 ContentValues 对象，便于持久化存储。
     *
     * @return 包含当前块关键字段的 ContentValues，包含索引、线程ID、起始位置、当前进度、结束位置、阈值以及状态等信息。
     */
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();  // 创建用于存储块属性的 ContentValues 对象
        contentValues.put(decrypt_string.decrypt(new int[]{34982, 249, 207, 194}), this.index);  // 插入当前块的索引值
        contentValues.put(decrypt_string.decrypt(new int[]{32414, 253, 246, 235, 240, 245, 215, 240, 250, 251, 230}), this.threadId);  // 插入当前块关联的线程ID
        contentValues.put(decrypt_string.decrypt(new int[]{38381, 158, 153, 140, 159, 153, 162, 139, 139, 158, 136, 153}), this.startOffset);  // 插入块的起始位置
        // Stores getCurrentOffset rather than the raw counter, so a parent with status -1 and
        // children saves the position derived from its children.
        contentValues.put(decrypt_string.decrypt(new int[]{49509, 6, 16, 23, 42, 3, 3, 22, 0, 17}), this.getCurrentOffset());  // 插入当前已下载的偏移量
        contentValues.put(decrypt_string.decrypt(new int[]{8253, 88, 83, 89, 114, 91, 91, 78, 88, 73}), this.endOffset);  // 插入块的结束位置
        contentValues.put(decrypt_string.decrypt(new int[]{29395, 176, 187, 166, 189, 184, 144, 188, 189, 167, 182, 189, 167, 159, 182, 189}), this.threshold);  // 插入块的下载阈值
        contentValues.put(decrypt_string.decrypt(new int[]{17268, 28, 27, 7, 0, 55, 28, 1, 26, 31, 61, 26, 16, 17, 12}), this.getStatus());  // 插入块的当前状态
        return contentValues;  // 返回填充好的 ContentValues 对象
    }


    /**
     * Binds index, threadId, start, current, end, threshold and status to placeholders 1 through
     * 7. The statement's columns must follow this order, which matches toContentValues.
     */
    public void bindTo(final SQLiteStatement sqLiteStatement) {
        if (sqLiteStatement == null) {
            return;
        } else {
            this.bindIndex = 0;
            // Clearing the bindings first keeps values from an earlier chunk bound to the same
            // statement from carrying over.
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindLong(++this.bindIndex, (long) this.index);
            sqLiteStatement.bindLong(++this.bindIndex, (long) this.threadId);
            sqLiteStatement.bindLong(++this.bindIndex, this.startOffset);
            sqLiteStatement.bindLong(++this.bindIndex, this.getCurrentOffset());
            sqLiteStatement.bindLong(++this.bindIndex, this.endOffset);
            sqLiteStatement.bindLong(++this.bindIndex, this.threshold);
            sqLiteStatement.bindLong(++this.bindIndex, (long) this.getStatus());
        }
    }

    /**
     * A null status reads as -1, which isNotStarted treats the same as an explicit -1.
     */
    public int getStatus() {
        if (this.status == null) {
            return -1;
        } else {
            return this.status.get();
        }
    }

    public void setStatus(final int n) {
        if (this.status == null) {
            this.status = new AtomicInteger(n);
        } else {
            this.status.set(n);
        }
    }

    public boolean isFinished() {
        if (this.finished == null) {
            return false;
        } else {
            return this.finished.get();
        }
    }

    public void setProgressListener(final DownloadRunnable progressListener) {
        this.progressListener = progressListener;
        this.updateSnapshot();
    }

    /**
     * Dropping the listener makes isDownloading false once a finished flag is set, whatever its
     * value.
     */
    public void setFinished(final boolean b) {
        if (this.finished == null) {
            this.finished = new AtomicBoolean(b);
        } else {
            this.finished.set(b);
        }
        this.progressListener = null;
    }

    /**
     * The child's status becomes the parent's threadId; for example, a parent with threadId 3
     * gives its child status 3. Passing null keeps the current status.
     */
    public void setParent(final DownloadChunk parent) {
        this.parent = parent;
        if (parent != null) {
            this.setStatus(parent.getThreadId());
        }
    }

    public boolean isNotStarted() {
        return this.getStatus() == -1;
    }

    /**
     * A chunk with status -1 looks at its own children, while any other chunk looks at its
     * parent's children. It returns element 0 of that list, which may itself be null, or null when
     * there is no list.
     */
    public DownloadChunk getFirstChunk() {
        DownloadChunk parent;
        if (!this.isNotStarted()) {
            parent = this.parent;
        } else {
            parent = this;
        }
        if (parent != null && parent.hasChildren()) {
            return parent.getChildren().get(0);
        }
        return null;
    }

    public boolean hasChildren() {
        return this.children != null && this.children.size() > 0;
    }

    public void setChildren(final List<DownloadChunk> children) {
        this.children = children;
    }

    public List<DownloadChunk> getChildren() {
        return this.children;
    }

    /**
     * 判断当前块是否已准备好进行写入操作，考虑父块与子块的加载顺序和阈值状态。
     *
     * @return 如果当前块可以进行写入，则返回 true；否则返回 false
     */
    public boolean isReadyToWrite() {
        // 如果父块为空，说明当前块为根块，可以安全写入
        if (this.parent == null) {
            return true;
        }

        // 如果父块没有子块，当前块不能写入
        if (!this.parent.hasChildren()) {
            return false;
        }

        // 遍历父块的所有子块，按照顺序检查每个子块的状态
        for (int i = 0; i < this.parent.getChildren().size(); i++) {
            // 获取第 i 个子块
            final DownloadChunk sibling = this.parent.getChildren().get(i);

            // 如果子块为空，跳过该子块（不做处理）
            if (sibling == null) {
                continue;
            }

            // 获取当前块在子块集合中的索引
            final int currentIndex = this.parent.getChildren().indexOf(this);

            // 如果当前块在该子块之后，需要检查该子块是否已达到阈值
            // 若未达到阈值，当前块不能写入
            if (currentIndex > i && !sibling.isThresholdReached()) {
                return false;
            }

            // 如果该子块就是当前块，并且前面的所有块都满足条件，则当前块可以写入
            if (currentIndex == i) {
                return true;
            }
        }

        // 在子块集合中未找到当前块，则当前块不可写入
        return false;
    }


    public void setRetryable(final boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * 判断当前块的下载进度是否达到或超过设定的阈值。
     * <p>
     * 计算逻辑如下：
     * 1. 若当前块状态为 "未开始"，则从起始偏移量或上次检查点中较大的值开始计算已下载部分；
     * 2. 否则，以当前块的起始偏移量作为基准；
     * 3. 当前偏移量减去基准偏移量后，若大于等于预设阈值，则认为已达到阈值。
     *
     * @return 若下载进度达到或超过阈值，返回 true；否则返回 false
     */
    public boolean isThresholdReached() {
        // 初始化基准偏移量为当前块的起始偏移量
        long base = this.startOffset;

        // 如果当前块处于“未开始”状态
        if (this.isNotStarted()) {
            // 从上次记录的检查点与起始偏移量中选取较大值作为基准
            base = (this.lastCheckpoint > this.startOffset) ? this.lastCheckpoint : this.startOffset;
        }

        // 判断当前偏移量与基准偏移量之差是否达到或超过阈值
        return this.getCurrentOffset() - base >= this.threshold;
    }


    /**
     * Returns the current position of the first non-null sibling after this chunk in the parent's
     * list. For example, with children [A, B, C], A gets B's position and C gets -1. It also
     * returns -1 without a parent or list.
     */
    public long getNextStartOffset() {
        if (this.parent != null && this.parent.getChildren() != null) {
            // indexOf compares with equals, which this class does not override, so this chunk is
            // found by identity.
            final int index = this.parent.getChildren().indexOf(this);
            boolean foundSelf = false;
            for (int i = 0; i < this.parent.getChildren().size(); ++i) {
                final DownloadChunk downloadChunk = this.parent.getChildren().get(i);
                if (downloadChunk == null) {
                    continue;
                }
                // This check comes before the index test, so the loop returns the sibling on the
                // iteration right after this chunk is matched, skipping nulls.
                if (foundSelf) {
                    return downloadChunk.getCurrentOffset();
                }
                if (index != i) {
                    continue;
                }
                foundSelf = true;
            }
        }
        return -1L;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setThreadId(final int threadId) {
        this.threadId = threadId;
    }

    public void setThreshold(final long threshold) {
        this.threshold = threshold;
    }

    public int getIndex() {
        return this.index;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    /**
     * Returns the raw counter with no regard to children, or 0 when it was never created.
     */
    public long getDownloadedBytes() {
        if (this.downloadedBytes != null) {
            return this.downloadedBytes.get();
        }
        return 0L;
    }

    /**
     * 获取当前下载偏移量，综合考虑子块和已下载字节数。
     * <p>
     * 如果当前块尚未开始但存在子块，遍历所有子块，找出其中已完成的块（达到阈值），并记录其最大下载字节数；
     * 如果找到一个未达到阈值的子块，则直接返回该子块的下载字节数；
     * 否则返回所有已完成块中的最大下载字节数。
     * </p>
     * <p>
     * 否则，直接返回当前块的已下载字节数（不考虑子块）。
     * </p>
     *
     * @return 当前可确认的下载偏移量（字节数）
     */
    public long getCurrentOffset() {
        // 判断当前块是否尚未开始且拥有子块
        if (this.isNotStarted() && this.hasChildren()) {
            long maxChildDownloadedBytes = 0;

            // 遍历所有子块，寻找合适的偏移量
            for (int i = 0; i < this.children.size(); i++) {
                final DownloadChunk child = this.children.get(i);
                if (child == null) {
                    continue; // 跳过空子块
                }

                // 如果子块尚未完成（未达到阈值），则返回其下载字节数作为当前偏移量
                if (!child.isThresholdReached()) {
                    // Children are checked in list order, so the first one still below its
                    // threshold decides the result. For example, if A has reached its threshold at
                    // 5000 and B is at 7000 without reaching it, the result is 7000.
                    return child.getDownloadedBytes();
                }

                // 记录已完成块中最大的下载字节数
                if (maxChildDownloadedBytes < child.getDownloadedBytes()) {
                    maxChildDownloadedBytes = child.getDownloadedBytes();
                }
            }

            // 返回所有已完成块中的最大下载字节数作为当前偏移量
            return maxChildDownloadedBytes;
        }

        // 如果当前块已开始或无子块，直接返回自身已下载的字节数
        return this.getDownloadedBytes();
    }


    /**
     * Creates the counter when it is null, for example on a chunk built from a null builder.
     */
    public void setDownloadedBytes(final long n) {
        if (this.downloadedBytes != null) {
            this.downloadedBytes.set(n);
        } else {
            this.downloadedBytes = new AtomicLong(n);
        }
    }

    /**
     * Returns covered bytes, the current position minus the start. With children, it instead sums
     * each non-null child's current minus start; for children starting at 0 and 100 and now at 50
     * and 130, that gives 50 + 30 = 80.
     */
    public long getRemainingBytes() {
        long downloadedBytes = this.getCurrentOffset() - this.startOffset;
        if (this.hasChildren()) {
            downloadedBytes = 0L;
            for (int i = 0; i < this.children.size(); ++i) {
                final DownloadChunk downloadChunk = this.children.get(i);
                if (downloadChunk == null) {
                    continue;
                }
                downloadedBytes += downloadChunk.getCurrentOffset() - downloadChunk.getStartOffset();
            }
        }
        return downloadedBytes;
    }

    public long getEndOffset() {
        return this.endOffset;
    }

    public long getThreshold() {
        return this.threshold;
    }

    /**
     * Called from setProgressListener, so the checkpoint marks where the newly attached runnable
     * began.
     */
    public void updateSnapshot() {
        this.lastCheckpoint = this.getCurrentOffset();
    }

    /**
     * 计算当前块剩余的下载字节数，考虑阈值与检查点的关系。
     * <p>
     * 逻辑说明：
     * </p>
     * <p>
     * 当前块的下载偏移量：通过 {@link #getCurrentOffset()} 获取；
     * </p>
     * <p>
     * 如果 `isFinalCheck` 为 true 或当前偏移量不等于上次检查点，则使用当前偏移量与上次检查点的差值计算剩余；
     * </p>
     * <p>
     * 否则使用当前偏移量与起始偏移量的差值计算剩余；
     * </p>
     * <p>
     * 最终剩余值不能小于 0。
     * </p>
     *
     * @param isFinalCheck 为 true 时始终使用当前偏移与检查点的差值
     * @return 剩余需要下载的字节数
     */
    public long calculateRemaining(final boolean isFinalCheck) {
        // Example with threshold 1000, start 0 and checkpoint 200: at position 500 the result is
        // 1000 - 300 = 700. If the position still equals the checkpoint 200 and isFinalCheck is
        // false, the start is used instead, giving 1000 - 200 = 800.
        long remaining = 0L;

        // 获取当前下载偏移量
        final long currentOffset = this.getCurrentOffset();

        // 默认使用阈值与当前偏移与检查点之间的差值计算剩余值
        remaining = this.threshold - (currentOffset - this.lastCheckpoint);

        // 如果不是最终检查并且当前偏移与检查点相等，则改用当前偏移与起始偏移的差值
        if (!isFinalCheck && currentOffset == this.lastCheckpoint) {
            remaining = this.threshold - (currentOffset - this.startOffset);
        }

        // The debug line is built and logged before the clamp below, so a negative intermediate
        // value can appear in the log.
        final StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{39360, 163, 175, 174, 180, 165, 174, 180, 140, 165, 174, 167, 180, 168, 250}));
        sb.append(this.threshold);

        sb.append(decrypt_string.decrypt(new int[]{60176, 48, 115, 101, 98, 95, 118, 118, 99, 117, 100, 42}));
        sb.append(this.getCurrentOffset());

        sb.append(decrypt_string.decrypt(new int[]{13919, 127, 48, 51, 59, 16, 57, 57, 44, 58, 43, 101}));
        sb.append(this.lastCheckpoint);

        sb.append(decrypt_string.decrypt(new int[]{50966, 54, 100, 115, 98, 119, 127, 120, 90, 115, 120, 44}));
        sb.append(remaining);

        DownloadLogger.debug(decrypt_string.decrypt(new int[]{49454, 106, 65, 89, 64, 66, 65, 79, 74, 109, 70, 91, 64, 69}), sb.toString());

        // 确保剩余值不低于0
        if (remaining < 0L) {
            remaining = 0L;
        }

        return remaining;
    }


    /**
     * 将当前数据块按照指定分段数量进行切分，生成子块列表，并设置父子关系。
     * <p>
     * 此方法仅在当前块未开始下载、尚未存在子块时执行切分操作。
     * 切分后，第一个子块获得除其余子块阈值之外的剩余阈值并继承当前块的线程信息，其余子块按平均长度分配阈值。
     * 若设置了进度监听器，则通知其第一个子块的结束位置与剩余阈值。
     *
     * @param segmentCount        切分段数，必须大于0
     * @param totalContentLength  文件总长度，在结束位置为 0 时用于计算第一个子块的阈值
     * @return 切分后的子块列表，若无法切分则返回null
     */
    public List<DownloadChunk> split(final int segmentCount, final long totalContentLength) {
        // 检查是否可以进行切分：当前块必须未开始下载，且不能已有子块
        if (!this.isNotStarted() || this.hasChildren()) {
            // Returning null here also makes a second call a no-op, because the first successful
            // split sets the children.
            return null;
        }

        // 创建用于存放子块的列表
        final List<DownloadChunk> list = new ArrayList<DownloadChunk>();

        // 获取当前已下载字节数作为分段起始偏移
        long offset = this.getDownloadedBytes();

        // 计算当前剩余需下载字节数
        final long bytesToSplit = this.calculateRemaining(true);

        //单个分割块的阈值大小
        // 每段平均分配的字节数
        final long bytesPerSegment = bytesToSplit / segmentCount;

        // segmentCount must be nonzero by this point, because the division above throws
        // ArithmeticException for 0.
        DownloadLogger.debug(DownloadChunk.TAG, decrypt_string.decrypt(new int[]{101, 23, 0, 17, 4, 12, 11, 41, 0, 11, 95}) + bytesToSplit + decrypt_string.decrypt(new int[]{46581, 213, 145, 156, 131, 156, 145, 144, 182, 157, 128, 155, 158, 179, 154, 135, 167, 144, 128, 134, 144, 213, 150, 157, 128, 155, 158, 166, 156, 143, 144, 207}) + bytesPerSegment + decrypt_string.decrypt(new int[]{47715, 67, 0, 22, 17, 17, 6, 13, 23, 67, 11, 12, 16, 23, 67, 7, 12, 20, 13, 15, 12, 2, 7, 32, 11, 22, 13, 8, 67, 10, 13, 7, 6, 27, 89}) + this.threadId);

        // 循环创建每个子段
        for (int i = 0; i < segmentCount; ++i) {
            long from;
            long to;
            long length;

            // Example with start 0, end 999, position 0, checkpoint 0, threshold 1000 and 4
            // segments: each segment gets 250 bytes, giving the ranges 0-249, 250-499, 500-749 and
            // 750-999. With a single segment, this first branch handles it, so the end offset is
            // never used.
            if (i == 0) {
                // 第一段使用当前块原始起始位置
                from = this.getStartOffset();
                // The first child starts at the parent's start but ends relative to the current
                // position, so bytes already written stay inside it.
                to = offset + bytesPerSegment - 1;
                length = bytesPerSegment;
            } else if (i == segmentCount - 1) {
                // 最后一段使用原块的结束位置或根据剩余字节数调整
                from = offset;
                to = this.getEndOffset();
                // The end-offset length is used when the end lies beyond the offset. Otherwise,
                // for example with an open end of 0, the last child takes the leftover: 1003 bytes
                // over 4 segments gives 250 each and 1003 - 750 = 253 for the last.
                length = (to > offset) ? (to - offset + 1) : (bytesToSplit - (segmentCount - 1) * bytesPerSegment);
            } else {
                // 中间段按标准长度切分
                from = offset;
                to = offset + bytesPerSegment - 1;
                length = bytesPerSegment;
            }

            // 构建子块并添加至列表
            final DownloadChunk chunk = new Builder(this.index)
                    .setIndex(-i - 1)
                    .setStart(from)
                    .setEnd(offset)
                    .setThreadId(offset)
                    .setDownloaded(to)
                    .setLength(length)
                    .setParent(this)
                    .build();

            DownloadLogger.debug(DownloadChunk.TAG, decrypt_string.decrypt(new int[]{26098, 150, 155, 132, 155, 150, 151, 210, 129, 135, 144, 210, 145, 154, 135, 156, 153, 210, 200, 210}) + i + decrypt_string.decrypt(new int[]{5248, 160, 243, 244, 225, 242, 244, 207, 230, 230, 243, 229, 244, 186}) + from + decrypt_string.decrypt(new int[]{23654, 70, 5, 19, 20, 41, 0, 0, 21, 3, 18, 92}) + offset + decrypt_string.decrypt(new int[]{46286, 238, 171, 160, 170, 129, 168, 168, 189, 171, 186, 244}) + to + decrypt_string.decrypt(new int[]{42367, 95, 28, 16, 17, 11, 26, 17, 11, 51, 26, 17, 69}) + length);

            // Each child gets threadId -i-1, the start from, a current position and checkpoint
            // both equal to offset, the end to and the threshold length. Its status is this
            // chunk's threadId through setParent.
            list.add(chunk);
            // The offset advances by the segment length even after the first child, so later
            // children follow on from the current position rather than from the start.
            offset += bytesPerSegment;
        }

        // 初始化已分配的总阈值大小
        long totalThreshold = 0L;

        // 从后往前累加除第一个之外的子块阈值（用于后续扣除）
        for (int i = list.size() - 1; i > 0; --i) {
            // Sums the thresholds of children 1 to n-1 only; the first child's threshold is set
            // from this total below.
            final DownloadChunk segment = list.get(i);
            if (segment != null) {
                // 累加每个子块的阈值大小
                totalThreshold += segment.getThreshold();
            }
        }

        DownloadLogger.debug(DownloadChunk.TAG, decrypt_string.decrypt(new int[]{10483, 129, 150, 134, 128, 150, 176, 155, 134, 157, 152, 176, 156, 157, 135, 150, 157, 135, 191, 150, 157, 201}) + totalThreshold);

        // 将第一个子块的阈值设置为剩余未分配的阈值
        final DownloadChunk firstChunk = list.get(0);
        if (firstChunk != null) {
            long newChunkThreshold = 0L;
            // An end of 0 means an open range, so the span is taken from totalContentLength
            // instead of the end offset.
            if (this.getEndOffset() == 0L) {
                newChunkThreshold = totalContentLength - this.getStartOffset();
            } else {
                newChunkThreshold = this.getEndOffset() - this.getStartOffset() + 1L;
            }

            // In the example above, the first child's threshold is (999 - 0 + 1) - 750 = 250. The
            // first child also takes over this chunk's threadId instead of -1.
            firstChunk.setThreshold(newChunkThreshold - totalThreshold);

            // 设置线程编号
            firstChunk.setThreadId(this.threadId);

            // 如果存在进度监听器，通知其更新当前进度和剩余阈值
            if (this.progressListener != null) {
                // Passes the first child's end and this chunk's threshold less the other
                // children's share. Nothing else in this class reads the listener's response.
                this.progressListener.onProgress(firstChunk.getEndOffset(), this.getThreshold() - totalThreshold);
            }
        }

        // 设置当前块的子块列表
        this.setChildren(list);

        return list;
    }

    public int getThreadId() {
        return this.threadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, using 0 and -1 in place of a null position
     * or status.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.index);
        parcel.writeLong(this.startOffset);
        parcel.writeLong((this.downloadedBytes != null) ? this.downloadedBytes.get() : 0L);
        parcel.writeLong(this.endOffset);
        parcel.writeLong(this.threshold);
        parcel.writeInt(this.threadId);
        parcel.writeInt((this.status != null) ? this.status.get() : -1);
    }

    static {
        TAG = "f";
    }

    /**
     * The setter names do not match the fields they feed. See the private constructor for the
     * mapping.
     */
    // ---- Names that the worker and the response handler use. The stored columns are: download id
    // (index), chunk index (threadId), start, current and end offsets, the content length
    // (threshold) and the host chunk's index (status, -1 for a host chunk).

    public int getId() {
        return getIndex();
    }

    public void setId(int id) {
        setIndex(id);
    }

    public int getChunkIndex() {
        return getThreadId();
    }

    public void setChunkIndex(int chunkIndex) {
        setThreadId(chunkIndex);
    }

    public int getHostChunkIndex() {
        return getStatus();
    }

    /** A chunk of its own (not a sub-chunk of another). */
    public boolean isHostChunk() {
        return isNotStarted();
    }

    public long getContentLength() {
        return getThreshold();
    }

    public boolean hasSubChunks() {
        return hasChildren();
    }

    public List<DownloadChunk> getSubChunks() {
        return getChildren();
    }

    /** The first sub-chunk of this host chunk, if it was split. */
    public DownloadChunk getSubChunk() {
        return getFirstChunk();
    }

    public List<DownloadChunk> divideSubChunks(int count, long totalBytes) {
        return split(count, totalBytes);
    }

    public void setCurrentOffset(long offset) {
        setDownloadedBytes(offset);
    }

    /** All bytes of the chunk are in: the current offset passed the end (an open end never is). */
    public boolean isDownloaded() {
        if (isFinished()) {
            return true;
        }
        long end = getEndOffset();
        // For example, an end of 999 with a current position of 1000 counts as downloaded, while
        // an end of 0 never does unless the finished flag is set.
        return end > 0 && getCurrentOffset() > end;
    }

    /** A runnable is writing this chunk now. */
    public boolean isDownloading() {
        return progressListener != null;
    }

    public boolean isReused() {
        return reused;
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    /** A sub-chunk's offset is also kept on its host chunk, so the host needs the update too. */
    public boolean needsOffsetSync() {
        return !isHostChunk() && parent != null;
    }

    /** The host of this sub-chunk has a furthest offset over all its sub-chunks. */
    public boolean hasMaxOffset() {
        return parent != null && parent.hasChildren();
    }

    /** The furthest current offset of the host's sub-chunks. */
    public long getMaxOffset() {
        // Includes this chunk itself, since it is one of the parent's children. Without a parent
        // or any non-null child, the result stays -1.
        long max = -1;
        if (parent != null && parent.getChildren() != null) {
            for (DownloadChunk child : parent.getChildren()) {
                if (child != null) {
                    max = Math.max(max, child.getCurrentOffset());
                }
            }
        }
        return max;
    }

    /**
     * Any value not set stays 0, and without setParent the built chunk keeps status -1.
     */
    public static class Builder {
        private long downloaded;
        private long end;
        private int indexValue;
        private long length;
        private DownloadChunk parent;
        private long start;
        private int thresholdValue;
        private long threadIdValue;

        public Builder(final int indexValue) {
            this.indexValue = indexValue;
        }

        public Builder setStart(final long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(final long end) {
            this.end = end;
            return this;
        }

        public Builder setDownloaded(final long downloaded) {
            this.downloaded = downloaded;
            return this;
        }

        public Builder setLength(final long length) {
            this.length = length;
            return this;
        }

        public Builder setIndex(final int thresholdValue) {
            this.thresholdValue = thresholdValue;
            return this;
        }

        public Builder setParent(final DownloadChunk parent) {
            this.parent = parent;
            return this;
        }

        public Builder setThreadId(final long threadIdValue) {
            this.threadIdValue = threadIdValue;
            return this;
        }

        // Names used by the worker; each fills the field that the stored column of that name holds.
        public Builder currentOffset(final long offset) {
            return setEnd(offset);
        }

        public Builder endOffset(final long offset) {
            return setDownloaded(offset);
        }

        public Builder contentLength(final long length) {
            return setLength(length);
        }

        public Builder oldOffset(final long offset) {
            return setThreadId(offset);
        }

        public DownloadChunk build() {
            return new DownloadChunk(this);
        }
    }
}
