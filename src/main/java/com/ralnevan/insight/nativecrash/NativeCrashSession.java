package com.ralnevan.insight.nativecrash;

public class NativeCrashSession {
}
