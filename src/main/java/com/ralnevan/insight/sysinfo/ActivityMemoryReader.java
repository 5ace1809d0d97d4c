package com.ralnevan.insight.sysinfo;

public class ActivityMemoryReader {
}
