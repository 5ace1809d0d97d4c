package com.qq.e.comm.plugin.fs.tracking;

import com.qq.e.comm.plugin.preload.view.FrameInfo;

/**
 * Hears the progress that VideoProgressTracker polls from a player: its state, the duration and
 * the position in milliseconds. Returning false stops further calls.
 */
public interface ProgressListener {
    boolean onProgress(FrameInfo state, int duration, int position);
}
