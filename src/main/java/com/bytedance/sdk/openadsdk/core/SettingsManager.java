package com.bytedance.sdk.openadsdk.core;

public class SettingsManager {
}
