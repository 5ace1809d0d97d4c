package com.uc.crashsdk.util;

public class CrashUtils {
}
