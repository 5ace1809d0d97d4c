package com.ss.android.downloadlib.jump;

public class DownloadUtils2 {
}
