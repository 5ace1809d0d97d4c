package com.uc.crashsdk;

public class CrashConfig {
}
