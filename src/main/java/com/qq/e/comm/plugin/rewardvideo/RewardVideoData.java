package com.qq.e.comm.plugin.rewardvideo;

/** What a reward video event carries to its listeners (ListenerRegistry.Entry.payload). */
public class RewardVideoData {
}
