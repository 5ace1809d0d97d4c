package com.qq.e.dl.graphics.factory;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Fill shaders for drawn shapes.
 */
public final class ShaderFactory {
    private ShaderFactory() {
    }

    /**
     * A left-to-right gradient through the colours, evenly spaced, over the given width.
     */
    public static Shader createShader(int[] colors, float width, float height) {
        if (colors == null || colors.length == 0) {
            return null;
        }
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        return new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);
    }
}
