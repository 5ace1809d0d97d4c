// Stand-in for the Lottie renderer's text delegate (outside code): maps a text layer's text to
// the text shown.
package com.bytedance.adsdk.lottie;

public class uy {
    private final LottieAnimationView view;

    public uy(LottieAnimationView view) {
        this.view = view;
    }

    /** The text to show for a layer's text; by default the text itself. */
    public String u(String input) {
        return input;
    }
}
