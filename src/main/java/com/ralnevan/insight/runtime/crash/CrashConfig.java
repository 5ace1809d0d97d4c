package com.ralnevan.insight.runtime.crash;

public class CrashConfig {
}
