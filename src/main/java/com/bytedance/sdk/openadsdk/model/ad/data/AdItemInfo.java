package com.bytedance.sdk.openadsdk.model.ad.data;

/** One ad item of a list the host shows. */
public interface AdItemInfo {
}
