package com.ralnevan.insight;

public interface ICrashFilter {
}
