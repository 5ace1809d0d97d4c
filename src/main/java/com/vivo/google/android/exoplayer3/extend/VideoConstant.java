package com.vivo.google.android.exoplayer3.extend;

/** Constants of the SDK's video layer. */
public final class VideoConstant {

    private VideoConstant() {
    }

    /** The player engine a video view is built on. */
    public enum PlayerType {
        EXO
    }
}
