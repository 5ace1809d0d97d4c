// Stand-in for the crash SDK's native method table (its native library is not here): every call
// does no work and returns null, zero or false.
package com.uc.crashsdk;

public class JNIBridge {
    public static long set(int key, String value) {
        return 0L;
    }

    public static long set(int key, boolean value) {
        return 0L;
    }

    public static long set(int key, long value) {
        return 0L;
    }

    public static long cmd(int cmd) {
        return 0L;
    }

    public static long nativeSet(int key, long value, String s1, String s2) {
        return 0L;
    }

    public static long nativeCmd(int cmd, long value, String s1, String s2) {
        return 0L;
    }

    public static void nativeLog(int priority, String tag, String msg) {
    }

    public static void nativeSetForeground(boolean foreground) {
    }

    public static int nativeOpenFile(String path) {
        return 0;
    }

    public static boolean nativeLockFile(int fd, boolean lock) {
        return false;
    }

    public static boolean nativeCloseFile(int fd) {
        return false;
    }

    public static boolean nativeChangeState(String path, String state, boolean flag) {
        return false;
    }
}
