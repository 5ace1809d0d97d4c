package com.ralnevan.insight;

public class CrashType {
}
