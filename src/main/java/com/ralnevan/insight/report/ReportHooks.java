package com.ralnevan.insight.report;

public class ReportHooks {
}
