package com.qq.e.comm.plugin.preload.view;

/**
 * The product an ad (and its player) belongs to: DIRECT for the full-screen products whose video
 * plays at once (reward video, full-screen video and interstitial), FEED for the others.
 */
public enum ProductType {
    FEED,
    DIRECT
}
