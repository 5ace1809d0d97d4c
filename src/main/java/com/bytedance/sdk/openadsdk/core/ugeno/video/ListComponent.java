package com.bytedance.sdk.openadsdk.core.ugeno.video;

/**
 * Marks a ugeno ad view that shows its ads as a list: a click on one of its items makes the
 * clicked ad a list item (source type 1) that takes the list's dynamic template.
 */
public interface ListComponent {
}
