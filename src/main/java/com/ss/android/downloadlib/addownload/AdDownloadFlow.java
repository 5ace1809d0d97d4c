package com.ss.android.downloadlib.addownload;

/** Callbacks of the ad-download start flow: the optional wait before a start. */
public interface AdDownloadFlow {
    /** Called once the wait is over and the download may start. */
    interface DoneCallback {
        void onDone();
    }

    /** Receives the wait position read from the server's reply. */
    interface PositionCallback {
        void onPosition(long position);
    }
}
