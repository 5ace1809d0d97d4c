package com.bytedance.sdk.component.bridge;

/** A host's block list of pages, and of methods on those pages. */
public interface Blocker {
    boolean isBlocked(String url);

    boolean isBlocked(String url, String method);
}
