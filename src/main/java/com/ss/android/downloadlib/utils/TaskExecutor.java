package com.ss.android.downloadlib.utils;

public class TaskExecutor {
}
