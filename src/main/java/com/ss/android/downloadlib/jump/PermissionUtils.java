package com.ss.android.downloadlib.jump;

public interface PermissionUtils {
}
