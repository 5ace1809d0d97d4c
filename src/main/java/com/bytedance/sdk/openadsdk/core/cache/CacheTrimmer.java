/*
 * Cleans a cache directory on a pool thread. trimInBackground queues a CleanTask, which touches
 * the given folder, lists the files of that folder's parent directory and hands the list to the
 * subclass's trim. The subclass supplies the count and keep limits that trim consults, and
 * totalSize sums a list's lengths for them.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class CacheTrimmer {

    public void trimInBackground(File folder) throws IOException  {
        CleanTask cleanTask = new CleanTask(folder);
        // The call is wrapped so the pool can order it by priority; the NamedTask below takes that
        // same priority and only runs the wrapped task.
        final PriorityFutureTask task = new PriorityFutureTask(cleanTask, 1, 2);
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{59812, 208, 203, 209, 199, 204}), task.getPriority()) {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    private void deleteAndTrim(File folder)  throws IOException  {

        try{
            // A failed touch is logged and swallowed so the listing and trim still run.
            FileUtils.touch(folder);
        }catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{19122, 254, 192, 199, 246, 219, 193, 217, 244, 219, 222, 215}), decrypt_string.decrypt(new int[]{38342, 181, 163, 178, 138, 167, 181, 178, 139, 169, 162, 175, 160, 175, 163, 162, 136, 169, 177, 131, 180, 180, 169, 180}), e);
        }
        // 获取父目录下的文件列表
        List<File> files = FileUtils.listFiles(folder.getParentFile());
        LogUtils.info(decrypt_string.decrypt(new int[]{5998, 29, 30, 2, 15, 29, 6, 34, 1, 15, 10, 47, 10}), decrypt_string.decrypt(new int[]{51511, 123, 69, 66, 115, 94, 68, 92, 113, 94, 91, 82, 23, 67, 88, 66, 84, 95, 126, 89, 117, 86, 84, 92, 80, 69, 88, 66, 89, 83, 23, 81, 94, 91, 82, 68, 25, 68, 94, 77, 82, 31, 30, 23}) + files.size());
        // 交给子类按各自规则清理文件
        trim(files);
    }

    protected abstract boolean withinCountLimit(long totalSize, int count);

    protected abstract boolean withinKeepLimit(File entry, long totalSize, int count);

    protected abstract void trim(List<File> files);

    long totalSize(List<File> files) {
        long size = 0;
        for(File file : files) {
            // File.length is 0 for a file that no longer exists, so vanished entries add nothing
            // to the total.
            size += file.length();
        }
        return size;
    }

    private class CleanTask implements Callable<Void> {

        private final File file;

        // 约束构造函数可见
        private CleanTask(File folder) {
            this.file = folder;
        }

        @Override
        public Void call() throws Exception {
            // Runs on the pool thread; an IOException from deleteAndTrim leaves call instead of
            // being caught here.
            deleteAndTrim(file);
            return null;
        }
    }

}
