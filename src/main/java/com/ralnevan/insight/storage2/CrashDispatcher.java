package com.ralnevan.insight.storage2;

public class CrashDispatcher {
}
