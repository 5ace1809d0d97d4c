package com.ralnevan.insight.anr;

public interface LogListener {
}
