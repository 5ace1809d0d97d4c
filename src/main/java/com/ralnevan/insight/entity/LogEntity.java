package com.ralnevan.insight.entity;

public class LogEntity {
}
