/*
 * Shader factory for a vertical gradient that starts at the bottom edge in startColor and reaches
 * endColor at endPosition of the height, measured upward; for example, height 200 and endPosition
 * 0.6 reach endColor 120 pixels above the bottom.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

    private final int[] colors;

    private final float[] positions;

    public GradientShaderFactory(final int startColor, final int endColor, final float endPosition) {
        colors = new int[] {startColor, endColor};
        positions = new float[] {0f, endPosition};
    }

    @Override
    public Shader resize(final int width, final int height) {
        return new LinearGradient(0f, height, 0f, 0f, colors, positions, LinearGradient.TileMode.MIRROR);
    }
}
