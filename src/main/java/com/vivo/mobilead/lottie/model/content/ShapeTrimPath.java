package com.vivo.mobilead.lottie.model.content;

/** A trim of shape paths: all paths trimmed as one (SIMULTANEOUSLY) or each on its own (INDIVIDUALLY). */
public final class ShapeTrimPath {

    public enum Type {
        SIMULTANEOUSLY,
        INDIVIDUALLY
    }

    private ShapeTrimPath() {
    }
}
