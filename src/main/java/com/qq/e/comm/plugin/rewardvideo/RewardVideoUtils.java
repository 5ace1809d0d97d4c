package com.qq.e.comm.plugin.rewardvideo;

/** Whether a reward layout level shows in landscape (see RewardLevels). */
public class RewardVideoUtils {

    public static boolean isLandscape(int level) {
        return RewardLevels.isLandscapeLevel(level);
    }
}
