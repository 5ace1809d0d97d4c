package com.ralnevan.insight;

public interface ICrashCallback {
}
