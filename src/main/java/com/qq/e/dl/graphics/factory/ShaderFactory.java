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

    /**
     * A gradient from a parsed gradient style: contents[0] the colours, contents[2] their positions
     * (or null for even spacing), as StyleParser gives them.
     */
    public static Shader createShader(Object[] contents, float width, float height) {
        if (contents == null || contents.length == 0 || !(contents[0] instanceof int[])) {
            return null;
        }
        int[] colors = (int[]) contents[0];
        float[] positions = contents.length > 2 && contents[2] instanceof float[] ? (float[]) contents[2] : null;
        if (positions == null || positions.length != colors.length || colors.length < 2) {
            return createShader(colors, width, height);
        }
        return new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
    }
}
