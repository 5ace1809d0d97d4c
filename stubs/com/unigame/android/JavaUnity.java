// Stand-in for the bridge that reports ad rewards to the Unity game (com.unigame.android), which is
// not here. Each result is logged and counted, as the game would receive it.
package com.unigame.android;

import android.util.Log;

public final class JavaUnity {
    private static final String TAG = "JavaUnity";
    public static int rewardSuccessCount;
    public static int rewardFailCount;

    private JavaUnity() {
    }

    public static void RewardCallBackSeccess() {
        rewardSuccessCount++;
        Log.d(TAG, "reward success");
    }

    public static void RewardCallBackFail() {
        rewardFailCount++;
        Log.d(TAG, "reward failed");
    }
}
