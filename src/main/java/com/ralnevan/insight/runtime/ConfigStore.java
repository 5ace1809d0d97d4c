package com.ralnevan.insight.runtime;

public class ConfigStore {
}
