package com.ralnevan.insight.session;

public class DelayedTask {
}
