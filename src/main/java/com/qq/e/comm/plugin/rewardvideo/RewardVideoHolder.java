package com.qq.e.comm.plugin.rewardvideo;

/** What a RewardVideoItem keeps of its video while it is shown (set through setVideoHolder). */
public class RewardVideoHolder {
}
