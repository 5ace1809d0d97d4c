/*
 * Mutable state holder with an integer status, a retry count, a start time, a payload and two text
 * fields; its setters return this so calls can be chained.
 */
package com.ss.android.downloadlib.addownload.model;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadState {
    private int state;
    private long startTime;
    private JSONObject payload;
    private int retryCount;

    /**
     * Plain int codes; setState accepts any int without checking it against these values.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_RUNNING = 1;
    public static int STATE_PAUSED = 2;

    private String titleText;
    private String summaryText;

    public DownloadState() {
        this.state = STATE_IDLE;
        this.startTime = 0;
        this.payload = null;
        this.retryCount = 0;
        this.titleText = decrypt_string.decrypt(new int[]{23832});
        // Both texts start from the same decrypt_string result.
        this.summaryText = this.titleText;
    }


    public int getStatus() {
        return state;
    }

    /** For a DownloadUtils.checkInstalledApp result: installed at the wanted version. */
    public boolean isInstalled() {
        return state == STATE_RUNNING;
    }

    public boolean isRunning() {
        return this.state == STATE_RUNNING;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns this so calls such as new DownloadState().setState(STATE_PAUSED).setRetryCount(1)
     * can be chained.
     */
    public DownloadState setState(int state) {
        this.state = state;
        return this;
    }

    public DownloadState setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
