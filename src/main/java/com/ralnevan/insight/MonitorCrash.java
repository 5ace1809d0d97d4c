package com.ralnevan.insight;

public class MonitorCrash {
}
