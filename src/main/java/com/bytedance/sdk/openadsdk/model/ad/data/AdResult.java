package com.bytedance.sdk.openadsdk.model.ad.data;

/** One result of an ad request. */
public interface AdResult {
}
