package com.bytedance.sdk.component.eventlog.api.strategy;

/**
 * The upload/cache strategy a host's log connection creates (openadsdk's DeviceInfoReporter makes
 * one from its cache config). Nothing in the pipeline calls members on it, so it has none.
 */
public interface UploadStrategy {
}
