package com.qq.e.comm.plugin.diagnostic;

/** Counts an activity's frames by how many frame intervals each took. */
interface FrameCounter {
    /** Frame counts per bucket of intervals taken: 0-2, 3-8, 9-23, 24-41, 42 and more. */
    final class Stats {
        final int count0To2;
        final int count3To8;
        final int count9To23;
        final int count24To41;
        final int count42Plus;

        Stats(int count0To2, int count3To8, int count9To23, int count24To41, int count42Plus) {
            this.count0To2 = count0To2;
            this.count3To8 = count3To8;
            this.count9To23 = count9To23;
            this.count24To41 = count24To41;
            this.count42Plus = count42Plus;
        }
    }

    void start();

    void stop();

    Stats getStats();
}
