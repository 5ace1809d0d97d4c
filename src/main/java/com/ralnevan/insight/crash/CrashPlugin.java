package com.ralnevan.insight.crash;

public class CrashPlugin {
}
