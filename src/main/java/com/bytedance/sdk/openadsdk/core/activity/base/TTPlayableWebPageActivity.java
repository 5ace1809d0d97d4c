package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The page of a playable ad: the playable game itself runs in the page.
 */
public class TTPlayableWebPageActivity extends TTWebPageActivity {
}
