package com.ralnevan.insight.storage2;

public interface StreamWriter {
}
