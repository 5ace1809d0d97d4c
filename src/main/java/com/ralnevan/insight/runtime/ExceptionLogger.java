package com.ralnevan.insight.runtime;

public class ExceptionLogger {
}
