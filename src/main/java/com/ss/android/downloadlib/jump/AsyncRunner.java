package com.ss.android.downloadlib.jump;

public interface AsyncRunner {
}
