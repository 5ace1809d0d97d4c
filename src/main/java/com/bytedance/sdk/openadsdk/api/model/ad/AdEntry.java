package com.bytedance.sdk.openadsdk.api.model.ad;

/** A loaded feed ad as the host gets it (core.component.loader.NativeVideoController). */
public interface AdEntry {
}
