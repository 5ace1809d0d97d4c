package com.ralnevan.insight.sysinfo;

public class FloatMaps {
}
