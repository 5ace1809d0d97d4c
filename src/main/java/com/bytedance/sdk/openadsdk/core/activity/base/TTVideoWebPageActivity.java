package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of a video ad, with the ad's video above the page.
 */
public class TTVideoWebPageActivity extends TTWebPageActivity {
}
