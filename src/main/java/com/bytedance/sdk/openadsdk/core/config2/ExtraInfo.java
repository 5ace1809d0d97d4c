package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Extra info of an ad for its handlers: the app's rating.
 */
public class ExtraInfo {

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
