package com.qq.e.comm.plugin.util.reward;

/** Told when the viewer has earned a reward (the count earned). */
public interface RewardListener {
    void onReward(int reward);
}
