package com.vivo.mobilead.lottie;

/** An animation's timeline: the frames it starts and ends at. */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
