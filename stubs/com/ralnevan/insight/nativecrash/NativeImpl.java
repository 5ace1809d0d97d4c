// Stand-in for the crash SDK's native method table (its native library is not here): every call
// does no work and returns null, zero or false.
package com.ralnevan.insight.nativecrash;

public final class NativeImpl {
    private NativeImpl() {
    }

    public static boolean a(boolean enable) {
        return false;
    }

    public static int a(int key, String value) {
        return 0;
    }

    public static int b(int key) {
        return 0;
    }

    public static boolean c(String path) {
        return false;
    }

    public static int f() {
        return 0;
    }

    public static boolean h() {
        return false;
    }

    public static int h(String path) {
        return 0;
    }

    public static boolean i(String path) {
        return false;
    }

    public static String getRuntimeFlag() {
        return null;
    }

    public static boolean hasNativeCrash() {
        return false;
    }

    public static boolean isNativeCrashed() {
        return false;
    }

    public static int lockFile(String path) {
        return 0;
    }

    public static void unlockFile(int fd) {
    }

    public static String readFile(String path) {
        return null;
    }

    public static void release() {
    }

    public static int write(int fd, String text) {
        return 0;
    }
}
