package com.qq.e.comm.plugin.fs.tracking;

import java.lang.ref.WeakReference;

/** A listener registered with VideoProgressTracker: held weakly, named for logs, active until it declines. */
class TrackedEntry {
    WeakReference<ProgressListener> listener;
    String name;
    boolean active = true;
}
