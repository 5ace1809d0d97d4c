package com.ss.android.socialbase.downloader.log;

public class Logger {
}
