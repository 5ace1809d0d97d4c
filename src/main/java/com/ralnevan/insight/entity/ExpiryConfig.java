package com.ralnevan.insight.entity;

public class ExpiryConfig {
}
