package com.uc.crashsdk.export;

public interface ICrashClient {
}
