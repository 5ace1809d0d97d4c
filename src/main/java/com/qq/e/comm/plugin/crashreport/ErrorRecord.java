/*
 * Holds one error for reporting, built either from a live thread and throwable or reloaded from a
 * saved file whose name is the record id. The id is the millisecond timestamp, a decrypted
 * separator and a random UUID. The reload constructor splits that name at the first '-' to recover
 * both parts. The data and file fields stay mutable so later steps can fill them.
 */
package com.qq.e.comm.plugin.crashreport;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.crash.SdkEnv;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.UUID;

class ErrorRecord {
    final String recordId;
    final String uuid;
    final Thread thread;
    final Throwable throwable;
    final long timestamp;
    final long sinceAppStart;
    final StackTraceElement[] stackTrace;
    final boolean mainThread;
    byte[] data;
    File file;

    /**
     * Reload path with no thread, throwable or stack. With no '-' in the name, indexOf gives -1
     * and substring(0, -1) throws.
     */
    public ErrorRecord(String recordId, File file) {
        this.recordId = recordId;
        int p = recordId.indexOf('-');
        this.uuid = recordId.substring(p + 1);
        this.thread = null;
        this.throwable = null;
        this.timestamp = Long.parseLong(recordId.substring(0, p));
        this.sinceAppStart = 0;
        this.stackTrace = null;
        this.file = file;
        this.data = FileUtils2.readBytes(file);
        this.mainThread = false;
    }

    public ErrorRecord(Thread t, Throwable e) {
        this.uuid = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
        this.recordId = this.timestamp + decrypt_string.decrypt(new int[]{2276, 201}) + uuid;
        // Milliseconds since the SDK start time, e.g. 15000 when the error comes 15 s after start.
        this.sinceAppStart = this.timestamp - SdkEnv.getStartTime();
        this.thread = t;
        this.throwable = e;
        this.stackTrace = e.getStackTrace();
        // Compared by identity with the main looper's thread; the uploader uses this flag to pick
        // timeouts and threading.
        this.mainThread = t == Looper.getMainLooper().getThread();
    }
}
