package com.ss.android.socialbase.downloader.utils;

public interface SpeedCalculator {
}
