package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of a video ad whose video scrolls away with the page.
 */
public class TTVideoScrollWebPageActivity extends TTWebPageActivity {
}
