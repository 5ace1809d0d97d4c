package com.ralnevan.insight.notify;

public class CrashNotifier {
}
