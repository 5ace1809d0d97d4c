package com.ralnevan.insight.anr;

public class TimelineCollector {
}
