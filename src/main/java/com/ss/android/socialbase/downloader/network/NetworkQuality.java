package com.ss.android.socialbase.downloader.network;

/** How fast the network measured recently. */
public enum NetworkQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
