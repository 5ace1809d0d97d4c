package com.bytedance.sdk.openadsdk.model.ad.data;

/** One ad of a loaded page of ads. */
public interface AdInfo {
}
