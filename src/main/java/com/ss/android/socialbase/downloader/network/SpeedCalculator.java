package com.ss.android.socialbase.downloader.network;

/** Averages the download bandwidth from traffic samples and grades it. */
public class SpeedCalculator {
    private static final double SMOOTHING = 0.3;
    private static volatile SpeedCalculator instance;
    private double bytesPerSecond = -1;

    public static SpeedCalculator getInstance() {
        if (instance == null) {
            synchronized (SpeedCalculator.class) {
                if (instance == null) {
                    instance = new SpeedCalculator();
                }
            }
        }
        return instance;
    }

    /** Adds a sample: bytes received over the given milliseconds. */
    public synchronized void addSample(long bytes, long millis) {
        if (bytes < 0 || millis <= 0) {
            return;
        }
        double speed = bytes * 1000.0 / millis;
        bytesPerSecond = bytesPerSecond < 0 ? speed : bytesPerSecond + SMOOTHING * (speed - bytesPerSecond);
    }

    public synchronized double getBytesPerSecond() {
        return bytesPerSecond;
    }

    public synchronized NetworkQuality getNetworkQuality() {
        if (bytesPerSecond < 0) {
            return NetworkQuality.UNKNOWN;
        }
        double kbps = bytesPerSecond * 8 / 1000;
        if (kbps < 150) {
            return NetworkQuality.POOR;
        }
        if (kbps < 550) {
            return NetworkQuality.MODERATE;
        }
        if (kbps < 2000) {
            return NetworkQuality.GOOD;
        }
        return NetworkQuality.EXCELLENT;
    }
}
