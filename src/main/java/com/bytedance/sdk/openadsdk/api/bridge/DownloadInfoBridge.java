/*
 * Exposes a DownloadShortInfo over the Bridge protocol. Callers read its fields through numeric
 * keys in values() and invoke equals or hashCode through numeric call types. Each getter reads the
 * wrapped info and returns a fixed default when it is null. Because values() is built from those
 * getters, a null info still yields a complete set.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadInfoBridge implements Bridge {
    private DownloadShortInfo info;

    public DownloadInfoBridge(DownloadShortInfo info) {
        this.info = info;
    }

    public ValueSet values() {
        // Keys 223702 to 223708 map, in order, to id, status, total bytes, current bytes, file
        // name, fail status and the Wi-Fi-only flag.
        return com.bykv.bridge.value.set.util.ValueSets.create().put(223702, getId()).put(223703, getStatus()).put(223704, getTotalBytes()).put(223705, getCurrentBytes()).put(223706, getFileName()).put(223707, getFailStatus()).put(223708, isOnlyWifi()).build();
    }

    public <T> T call(int type, ValueSet args, Class<T> cls) {
        switch (type) {
            case 223700:
                // Type 223700 compares the wrapped info, not this bridge, with the object stored
                // under key 223709 in args. Any unknown type returns null.
                return (T) Boolean.valueOf(equals(args.objectValue(223709, Object.class)));
            case 223701:
                // Type 223701 hands the hash code back to the caller.
                return (T) Integer.valueOf(hashCode());
            default:
                return null;
        }
    }

    /**
     * Delegates to the wrapped info, so a bridge equals the DownloadShortInfo it wraps rather than
     * another bridge. A null info is equal to nothing.
     */
    public boolean equals(Object o) {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.equals(o);
        }
        return false;
    }

    public int hashCode() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.hashCode();
        }
        return 0;
    }

    /**
     * With no info, id, status, total bytes and current bytes all default to -1, failStatus to 0
     * and onlyWifi to false.
     */
    public long getId() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.id;
        }
        return -1;
    }

    public int getStatus() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.fileName;
        }
        // The null-info file name is a fixed string rather than null.
        return decrypt_string.decrypt(new int[]{26693});
    }

    public int getFailStatus() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        DownloadShortInfo downloadShortInfo = this.info;
        if (downloadShortInfo != null) {
            return downloadShortInfo.onlyWifi;
        }
        return false;
    }
}
