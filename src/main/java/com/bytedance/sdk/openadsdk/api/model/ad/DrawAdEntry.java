package com.bytedance.sdk.openadsdk.api.model.ad;

/** A loaded draw (full-screen video feed) ad as the host gets it. */
public interface DrawAdEntry extends AdEntry {
}
