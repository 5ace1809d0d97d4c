package com.ralnevan.insight.crash;

public interface CrashHandlerCallback {
}
