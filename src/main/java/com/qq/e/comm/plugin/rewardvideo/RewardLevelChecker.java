package com.qq.e.comm.plugin.rewardvideo;

/** Whether a shown ad's render level is one of the reward layouts (see RewardLevels). */
public class RewardLevelChecker {

    public static boolean isRewardLevel(int level) {
        return RewardLevels.isSupported(level);
    }
}
